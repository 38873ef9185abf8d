/*
 * Provides the camera model's photo, movie and light operations; each method returns without doing
 * any work.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.model;

import com.alreto.www.zhihuijiaoyu.module.camera.contract.CameraContract;

public class CameraModel implements CameraContract.Model{
    @Override
    public void doTakePhoto() {

    }

    @Override
    public void doTakeMovie() {

    }

    @Override
    public void doChangeLight() {

    }
}
