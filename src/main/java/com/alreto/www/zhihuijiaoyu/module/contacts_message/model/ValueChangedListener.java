/*
 * A callback interface with one method, onValueChanged, which takes no arguments and returns
 * nothing.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.model;

public interface ValueChangedListener {
    void onValueChanged();
}
