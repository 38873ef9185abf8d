/*
 * Overlay shown while a voice message is being recorded. It inflates a layout with a microphone
 * image, a cancel image and a hint text, then switches between two looks. showRecording shows the
 * microphone and passes that ImageView to RecorderUtil.updateMicStatus. showCancel shows the
 * cancel image instead. cancelBack restores the recording look without calling the recorder.
 */
package com.alreto.www.zhihuijiaoyu.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.RecorderUtil;

public class VoiceSendingView extends RelativeLayout {

    private ImageView showImg;
    private ImageView cancelImg;


    private TextView info;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so the findViewById lookups below must
        // come after this call.
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        showImg  = (ImageView) findViewById(R.id.microphone);
        cancelImg = (ImageView) findViewById(R.id.iv_cancel);
        info = (TextView) findViewById(R.id.hind_info);
    }

    public void showRecording(final RecorderUtil recorder) {
        info.setText("手指上滑，取消发送");
        info.setBackgroundResource(R.color.transparent);
        showImg.setVisibility(VISIBLE);
        cancelImg.setVisibility(GONE);
        recorder.updateMicStatus(showImg);
    }

    /**
     * Works like the overload above, but shows the caller's text in place of the fixed hint.
     */
    public void showRecording(final RecorderUtil recorder, String palyerName) {
        info.setText(palyerName);
        info.setBackgroundResource(R.color.transparent);
        showImg.setVisibility(VISIBLE);
        cancelImg.setVisibility(GONE);
        recorder.updateMicStatus(showImg);
    }

    public void showCancel() {
        info.setText("松开手指，取消发送");
        info.setBackgroundResource(R.color.transparent);
        showImg.setVisibility(GONE);
        cancelImg.setVisibility(VISIBLE);
    }


    public void release() {

    }
    public void cancelBack(){
        info.setText("手指上滑，取消发送");
        info.setBackgroundResource(R.color.transparent);
        showImg.setVisibility(VISIBLE);
        cancelImg.setVisibility(GONE);
    }

}
