/*
 * View callback for accepting a friend; it asks to open the profile screen.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

public interface AgreeNewFriend extends MvpView {
    /**
     * 跳转到好友信息页面
     */
    void jumpIntoProfileActicity();

}
