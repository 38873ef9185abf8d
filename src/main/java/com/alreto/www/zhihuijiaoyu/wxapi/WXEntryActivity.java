/*
 * Empty subclass that takes all its behaviour unchanged from Umeng's WXCallbackActivity.
 */
package com.alreto.www.zhihuijiaoyu.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
