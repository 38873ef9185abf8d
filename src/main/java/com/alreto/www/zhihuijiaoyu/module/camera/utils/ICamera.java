package com.alreto.www.zhihuijiaoyu.module.camera.utils;

import org.json.JSONObject;

/**
 * 相机状态回调接口
 */
public interface ICamera {

    /**
     * 当相机初始化完成后调用
     */
    void onCameraInit(JSONObject s);

    /**
     * 当相机打开后调用
     */
    void onCameraOpened(JSONObject s);


    /**
     * 当照片拍摄完成后调用
     */
    void onPhotoToken(String s);

    /**
     * 当相机关闭后调用
     */
    void onCameraClosed(JSONObject s);

    /**
     * 当灯光状态改变时调用
     */
    void onLightChanged(JSONObject s);

    /**
     * 闪光灯是否支持
     */
    void lightSupported(boolean isOK);
}
