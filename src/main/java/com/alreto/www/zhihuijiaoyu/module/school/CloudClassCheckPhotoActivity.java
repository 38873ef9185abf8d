/*
 * Shows one image from the intent's url in a PhotoView and offers back, save and favourite
 * actions. Intent extras give the url, name, favourite state and resource id; saving hands a task
 * to the shared DownLoadManager, and the favourite button calls trade "2102" or "2103" and flips
 * the local state and star icon on success. With HOMEPAGE_CENTER equal to 1 the study, bw and comm
 * views are hidden.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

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
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看照片
 */

public class CloudClassCheckPhotoActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.photoview)
    PhotoView ivImage;
    @BindView(R.id.addStudy)
    TextView addStudy;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_bw)
    TextView tvBw;
    @BindView(R.id.tv_comm)
    TextView tvComm;
    private DownLoadManager manager;
    private String url;
    private String TAG = getClass().getSimpleName();
    private int isCollect;
    private int id;
    private String name;
    private static String HOMEPAGE_CENTER="HOMEPAGE_CENTER";
    private int homepage_center;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_class_check_photo);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
    }

    private void initView() {
        manager = DownLoadManager.getInstance();
        // Breakpoint support is turned on for the shared manager before any task is added here.
        manager.setSupportBreakpoint(true);
        // -1 when the extra is absent, which keeps all views visible.
        homepage_center = getIntent().getIntExtra(HOMEPAGE_CENTER,-1);
        if(homepage_center == 1){
            addStudy.setVisibility(View.GONE);
            tvBw.setVisibility(View.GONE);
            tvComm.setVisibility(View.GONE);
        }
        ivImage.enable();
        url = getIntent().getStringExtra("url");
        name=getIntent().getStringExtra("name");
        // isCollect 0 selects the add-favourite call; id falls back to -1 and is still sent as
        // resourceId.
        isCollect=getIntent().getIntExtra("isCollect",0);
        id=getIntent().getIntExtra("id",-1);

        if (TextUtils.isEmpty(url)) {
            // A null url becomes empty so the equals check in onViewClicked cannot throw; Glide
            // falls back to R.drawable.i when loading fails.
            url = "";
        }


        Glide.with(this).load(url).error(R.drawable.i).into(ivImage);

    }


    @OnClick({R.id.btn_back, R.id.iv_collect, R.id.iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_collect:
                collect();
                break;
            case R.id.iv_download:
                // An empty url means no image was given, so saving is refused with a toast.
                if (url.equals("")) {
                    Toast.makeText(context, "图片加载失败，无法保存！", Toast.LENGTH_SHORT).show();
                } else {
                    saveImage();
                }
                break;
        }
    }


    /**
     * 下载图片
     */
    private void saveImage() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(name)){
                // Without a name, the current time in milliseconds becomes the name.
                name = String.valueOf(System.currentTimeMillis());
            }
            // The extension is the text after the last dot: url ".../pic.jpg" with name "abc"
            // gives "1.abc.jpg"; a url without a dot yields the whole url as that last piece.
            String[] split = url.split("\\.");
            String fileName = "1." + name + "." + split[split.length - 1];
            int returnInt = manager.addTask(name + "图片", url, fileName, FileHelper.getFileDefaultPath());
            // 1 needs no message; -1 and 0 report an existing file or one already downloading.
            if (returnInt == 1) {

            } else if (returnInt == -1) {
                Toast.makeText(this, "文件已存在", Toast.LENGTH_SHORT).show();
            } else if (returnInt == 0) {
                Toast.makeText(this, "文件正在下载", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 收藏或取消收藏
     */
    private void collect() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resourceId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tradeCode;
        final String finalToast;
        // isCollect 0 adds the favourite with "2102"; anything else removes it with "2103"; the
        // matching toast is fixed here for the callback.
        if (isCollect == 0) {
            tradeCode = "2102";
            finalToast = "收藏成功";
        } else {
            tradeCode = "2103";
            finalToast = "取消收藏成功";
        }
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code -1 shows the server message and leaves isCollect and the icon
                    // unchanged.
                    if (code == -1) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(context, finalToast, Toast.LENGTH_SHORT).show();
                    // Success flips isCollect between 0 and 1 and swaps the star icon, so the next
                    // click sends the opposite trade.
                    if (isCollect == 0) {
                        isCollect = 1;
                        ivCollect.setImageResource(R.drawable.starfillwhite);
                    } else {
                        isCollect = 0;
                        ivCollect.setImageResource(R.drawable.star_w);
                    }
                } catch (JSONException e) {
                    // Unparsable replies or a missing code field are only printed; state stays as
                    // it was.
                    e.printStackTrace();
                }
            }
        });
    }
}
