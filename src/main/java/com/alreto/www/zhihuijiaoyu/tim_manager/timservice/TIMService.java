/*
 * Bound Android service whose binder returns the running service instance, so a client that binds
 * gets a direct reference and calls its methods on it. isInited always returns true, and the other
 * public methods have empty bodies.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.timservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class TIMService extends Service {
    public class TIMBinder extends Binder {
        /**
         * Hands the bound client the outer service object, not a proxy, so calls run in the
         * service's own process.
         */
        public TIMService getTIMService() {
            return TIMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TIMBinder();
    }

    public boolean isInited() {
        return true;
    }

    public void config() {

    }

    public void login() {

    }

    public void logout() {

    }

    public void startMsgReceiver() {

    }

    public void sendMsg() {

    }

    public void getMessage() {

    }

}
