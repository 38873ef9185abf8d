/*
 * Marker interface for received-message callbacks; it declares no methods.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.timservice;

public interface OnMessageReceived {
}
