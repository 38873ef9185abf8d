/*
 * Shows one image from the "url" extra in a zoomable PhotoView and lets the user save it through
 * the shared download manager. Glide loads the image and falls back to a bundled drawable on
 * failure. The save button queues a download task named after the "name" extra, and the manager's
 * return code picks which toast, if any, is shown.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

public class ShowRoomCheckPhotoActivity extends BaseActivity {
    @BindView(R.id.photoview)
    PhotoView photoview;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.back)
    ImageView back;

    private String name;
    private String url;

    private DownLoadManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_photo);
        ButterKnife.bind(this);
        isHideTop(true);

        initView();

    }

    private void initView() {

        manager = DownLoadManager.getInstance();
        manager.setSupportBreakpoint(true);

        photoview.enable();

        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        // A null or empty URL becomes "", so the equals check in onClick never runs on null, and
        // "" then marks the image as unsavable.
        if(TextUtils.isEmpty(url)){
            url="";
        }
        Glide.with(this).load(url).error(R.drawable.zhanting).into(photoview);

    }

    @OnClick({R.id.tv_save, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                if(url.equals("")){
                    Toast.makeText(context, "图片加载失败，无法保存！", Toast.LENGTH_SHORT).show();
                }else{
                    saveImage();
                }
                break;
        }
    }

    private void saveImage() {
        if(TextUtils.isEmpty(name)){
            name=String.valueOf(System.currentTimeMillis());
        }
        // The extension is the text after the last dot in the URL: for a URL ending in "hall.jpg"
        // and the name "Lobby", the task is "Lobby图片" and the file is "1.Lobby.jpg".
        String[] split = url.split("\\.");
        int i = manager.addTask(name + "图片", url, "1." + name + "." + split[split.length - 1], FileHelper.getFileDefaultPath());
        // A result of 1 shows nothing, -1 reports that the file already exists, and 0 reports that
        // it is already downloading.
        if(i==1){

        }else if(i==-1){
            Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show();
        }else if(i==0){
            Toast.makeText(this, "文件正在下载", Toast.LENGTH_SHORT).show();
        }

    }
}
