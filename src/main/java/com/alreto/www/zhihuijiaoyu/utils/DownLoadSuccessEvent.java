/*
 * Event carrying whether a download succeeded and the downloaded file's path.
 */
package com.alreto.www.zhihuijiaoyu.utils;

public class DownLoadSuccessEvent {
    public boolean isSuccess;
    public String filaPath;//下载成功后的文件的绝对路径

    public DownLoadSuccessEvent(boolean isSuccess, String filaPath) {
        this.isSuccess = isSuccess;
        this.filaPath = filaPath;
    }
}
