/*
 * Empty marker interface for group management; it declares no callbacks.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

public interface GroupManageView {
}
