/*
 * Lets a user either create a class or edit an existing class's cover, name and description, with
 * the mode chosen by the integer "JumpType" intent extra (1 edits, 2 adds). onCreate reads the
 * extras and fills the form. The right title button validates the input, then either uploads a
 * newly picked cover first or saves directly. The picker callback stores the chosen image in map
 * and cutPath, upLoadPhoto sends map and replaces photoUrl with the returned URL, and saveData
 * posts the form and returns a result code to the caller. The left back button asks for
 * confirmation before closing.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加班级和班级简介的界面
 * jumpType=2时为添加班级
 * jumpType=1时为更改班级介绍
 * */
public class AddClassActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;
    @BindView(R.id.choose_photo)
    FrameLayout choosePhoto;
    @BindView(R.id.class_name)
    EditText className;
    @BindView(R.id.class_introduce)
    EditText classIntroduce;
    /**
     * Files to upload, rebuilt on each successful pick; it is only filled together with cutPath,
     * so the upload path, which requires a non-empty cutPath, never runs without it.
     */
    private HashMap map;
    /**
     * Local path of the first picked, compressed image; empty until a pick succeeds, and its
     * emptiness tells the save button whether a new cover must be uploaded first.
     */
    private String cutPath;
    /**
     * Cover URL sent with the save; it starts as the caller's URL and is overwritten by the
     * uploaded image's URL before saveData runs.
     */
    private String photoUrl;
    /**
     * The caller's original name and description, compared against the fields to detect an edit
     * that changed nothing.
     */
    private String title, description;
    private int jumpType;
    private int classId;
    private CustomProgress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);
        ButterKnife.bind(this);
        isHideTop(false);
        // Missing extras fall back to -1, which matches neither mode; initView then sets no title
        // and the save button follows the add branch.
        jumpType = getIntent().getIntExtra("JumpType", -1);
        description = getIntent().getStringExtra("description");
        photoUrl = getIntent().getStringExtra("photoUrl");
        title = getIntent().getStringExtra("title");
        classId = getIntent().getIntExtra("classId", -1);
        initView();
        setRightTitle("完成");
        initListener();
    }

    private void initView() {
        if (jumpType == 1) {
            //编辑班级
            setTitle("班级简介");
            // Shows the caller's cover URL, with a fallback drawable if loading fails; cutPath
            // stays empty, so an edit without a new pick keeps this URL.
            Glide.with(this).load(photoUrl).error(R.drawable.gallery).into(ivChoosePhoto);
            className.setText(title);
            classIntroduce.setText(description);
        } else if (jumpType == 2) {
            //添加班级
            setTitle("添加班级");
        }
    }

    private void initListener() {
        setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one is shown. Example: in edit
                // mode with no new photo and both fields equal to title and description, the third
                // check reports that nothing changed and no request is sent.
                if(jumpType == 1){
                    //编辑班级
                    if (TextUtils.isEmpty(className.getText().toString())) {
                        Toast.makeText(context, "请输入班级名称", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(classIntroduce.getText().toString())) {
                        Toast.makeText(context, "请输入班级描述", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(cutPath) && className.getText().toString().equals(title) && classIntroduce.getText().toString().equals(description)) {
                        Toast.makeText(context, "没有修改班级信息", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(cutPath)) {
                        upLoadPhoto();
                    } else {
                        saveData();
                    }
                }else {
                    //添加班级
                    if (TextUtils.isEmpty(cutPath)) {
                        Toast.makeText(context, "请选择封面", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(className.getText().toString())) {
                        Toast.makeText(context, "请输入班级名称", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(classIntroduce.getText().toString())) {
                        Toast.makeText(context, "请输入班级描述", Toast.LENGTH_SHORT).show();
                    } else
                        upLoadPhoto();
                }
            }
        });

        setleftBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
    }

    /**
     * Bound by the generated view binding to the cover frame's debounced click listener.
     */
    @OnClick(R.id.choose_photo)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.choose_photo:
                startPhotoChose();
                break;
        }
    }

    /**
     * Builds the request body from the current fields and photoUrl; classId is added only when
     * editing.
     */
    private void saveData() {
        JSONObject jsonObject = new JSONObject();
        // Read after any upload has replaced photoUrl, so the edit result carries the URL that was
        // saved.
        String url = photoUrl;
        try {
            jsonObject.put("name", className.getText().toString());
            jsonObject.put("description", classIntroduce.getText().toString());
            jsonObject.put("photoUrl", photoUrl);
            if (jumpType == 1) {
                jsonObject.put("classId", classId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tradeCode = "";
        // Edit mode sends trade code 2714 and add mode sends 2711.
        if (jumpType == 1) {
            tradeCode = "2714";
        } else if (jumpType == 2) {
            tradeCode = "2711";
        }
        final String finalTradeCode = tradeCode;
        final String finalUrl = url;
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Dismisses the loading dialog shown by upLoadPhoto; the form stays open for
                // another try.
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, finalTradeCode +"response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A code of -1 or 4 is treated as failure and the server message is shown; any
                    // other code counts as success.
                    if (code == -1 || code == 4) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (jumpType == 1) {
                            Toast.makeText(context, "修改班级成功！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("url", finalUrl);
                            intent.putExtra("title", className.getText().toString());
                            intent.putExtra("description", classIntroduce.getText().toString());
                            // Result code 1 hands the saved cover URL, name and description back
                            // to the caller.
                            setResult(1, intent);
                        } else if (jumpType == 2) {
                            Toast.makeText(context, "添加班级成功！", Toast.LENGTH_SHORT).show();
                            // Add mode returns result code 10 with no data.
                            setResult(10);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startPhotoChose() {
        // Configures the picker to compress the image and crop it to 512 by 512 before handing it
        // back.
        FunctionConfig config = new FunctionConfig();
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setEnableCrop(true);
        config.setCropH(512);
        config.setCropW(512);
        config.setCopyMode(11);
        config.setSelectMode(2);
        config.setCompressFlag(1);
        config.setMaxB(512000);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // An empty result leaves any earlier map and cutPath unchanged.
            if (resultList.size() <= 0) {
                Toast.makeText(AddClassActivity.this, "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                LocalMedia media;
                map = new HashMap();
                for (int i = 0; i < resultList.size(); i++) {
                    media = resultList.get(i);
                    // Each picked file is keyed by the current thread's CPU time in milliseconds,
                    // as a string.
                    map.put(SystemClock.currentThreadTimeMillis() + "", new File(media.getCompressPath()));
                }
                // Only the first item becomes the preview and the cover path.
                cutPath = resultList.get(0).getCompressPath();
                Glide.with(AddClassActivity.this.context).load(cutPath).into(ivChoosePhoto);
            }

        }
    };

    private void upLoadPhoto() {
        // The loading dialog stays up across the upload and the save that follows, and is
        // dismissed by whichever callback ends the chain.
        DialogUtils.show(context);
        MyHttpUtils.upLoadFiles(this, map, 1, 5, 0, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                DialogUtils.dismiss();
                Toast.makeText(context, "图片上传失败！", Toast.LENGTH_SHORT).show();
                LogUtil.v(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "图片上传成功：" + response);
                // The upload reply is parsed with Gson into Entity1103; codes -1 and 4 end the
                // chain here.
                Entity1103 entityUpLoadLogs = new Gson().fromJson(response, Entity1103.class);
                if (entityUpLoadLogs.getCode() == -1 || entityUpLoadLogs.getCode() == 4) {
                    DialogUtils.dismiss();
                    Toast.makeText(context, entityUpLoadLogs.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Takes the first returned image's original file URL as the new cover, then
                    // continues to the save request.
                    photoUrl = entityUpLoadLogs.getData().getImageUrlList().get(0).getOriginalFileUrl();
                    saveData();
                }
            }
        });
    }



    /**
     * Asks for confirmation before leaving, with wording that follows the mode; only the yes
     * button finishes the activity, and it sets no result.
     */
    private void showdialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(jumpType == 1){
            builder.setMessage("是否放弃修改班级");
        }else {
            builder.setMessage("是否放弃添加班级");
        }
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
