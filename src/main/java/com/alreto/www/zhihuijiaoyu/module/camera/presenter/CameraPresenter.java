/*
 * Implements the camera presenter's user requests for photo, movie and light changes and the
 * callbacks that take their JSON results; every method body is empty, so each call has no effect.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.presenter;

import com.alreto.www.zhihuijiaoyu.module.camera.contract.CameraContract;

import org.json.JSONObject;

public class CameraPresenter implements CameraContract.Presenter {

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onTakeMovie() {

    }

    @Override
    public void onChangeLight() {

    }

    @Override
    public void photoToken(JSONObject result) {

    }

    @Override
    public void movieToken(JSONObject result) {

    }

    @Override
    public void lightChanged(JSONObject result) {

    }
}
