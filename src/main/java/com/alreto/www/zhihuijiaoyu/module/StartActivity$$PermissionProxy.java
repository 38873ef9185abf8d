/*
 * Routes StartActivity's permission results by request code. Code 2 goes to requestSdcardSuccess
 * when granted and to requestSdcardFailed when denied. Any other code does nothing, and
 * needShowRationale always returns false, so rationale is never used.
 */
package com.alreto.www.zhihuijiaoyu.module;

import com.zhy.m.permission.PermissionProxy;

public class StartActivity$$PermissionProxy implements PermissionProxy<StartActivity> {
            
    @Override
    public void grant(StartActivity source, int requestCode) {
        switch (requestCode) {                  
        case 2:        
            source.requestSdcardSuccess();
            break;                  
        }          
    }      
  
    @Override
    public void denied(StartActivity source, int requestCode) {
        switch (requestCode) {                  
        case 2:        
            source.requestSdcardFailed();
            break;                  
        }          
    }      
  
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;          
    }      
      
    @Override
    public void rationale(StartActivity source, int requestCode) {
    }      
}
