/*
 * Download outcome callback; on failure it receives an android.os.Message.
 */
package com.alreto.www.zhihuijiaoyu.interfaze.callback;

import android.os.Message;

/**
 * 下载完成后要做的操作的接口
 */
public interface OnDownLoaderFinishCallBack {

    void onDownLoadSuccess();

    void onDownLoadFaild(Message msg);
}
