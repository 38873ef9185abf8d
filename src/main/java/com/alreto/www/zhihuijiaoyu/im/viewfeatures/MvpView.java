package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

/**
 * 网络请求及处理结果回调接口
 */
public interface MvpView {
}
