/*
 * Declares the view, model and presenter roles for the camera screen: the view shows dialogs and
 * toasts, the model runs photo, movie and light actions, and the presenter takes user actions and
 * their JSON results.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.contract;

import org.json.JSONObject;

public interface CameraContract {
    interface View{
        void showDialog();
        void dismissDialog();
        void showToast(String... message);
    }

    interface Model{
        void doTakePhoto();
        void doTakeMovie();
        void doChangeLight();
    }

    interface Presenter{
        void onTakePhoto();
        void onTakeMovie();
        void onChangeLight();
        void photoToken(JSONObject result);
        void movieToken(JSONObject result);
        void lightChanged(JSONObject result);
    }
}
