/*
 * Shows the camera record screen: on creation it runs the BaseActivity setup, then inflates
 * activity_camera_record, and does nothing more.
 */
package com.alreto.www.zhihuijiaoyu.module.camera_record;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

public class CameraRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_record);
    }
}
