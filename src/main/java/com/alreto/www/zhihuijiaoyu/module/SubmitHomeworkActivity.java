/*
 * Lets the user write a homework description, attach up to nine images chosen through the picture
 * picker, and submit both to the server. On submit, an empty description is rejected. With no
 * images, updataHomeWork sends request "2012" at once. Otherwise updataImage uploads the files in
 * imageList one after another, gathers the returned URLs in imageUrl, and calls updataHomeWork
 * after the last one. selectMedia (the picker's items) and imageList (their compressed paths) are
 * kept in step by the add/delete listener and the picker callback. dialog is created in
 * onViewClicked and dismissed by whichever network callback ends the chain.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FullyGridLayoutManager;
import com.alreto.www.zhihuijiaoyu.adapter.GridImageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitHomeworkActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.chose_image)
    RecyclerView choseImage;
    @BindView(R.id.post_homework_edit)
    EditText postHomeworkEdit;
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private GridImageAdapter adapter;
    /**
     * Picker settings copied into a FunctionConfig each time the add tile is pressed.
     */
    private int selectMode = 1;
    private int   maxSelectNum         = 9;
    private boolean isShow = true;
    private int selectType   = 1;
    private int copyMode = 0;

    private boolean enablePreview = true;
    private boolean isPreviewVideo = true;
    private boolean enableCrop = false;
    private int cropW = 0;
    private int cropH = 0;
    private int compressW = 0;
    private int compressH = 0;
    private boolean isCompress = false;
    private boolean isCheckNumMode = false;
    private int  compressFlag = 1;//压缩框架标志位

    /**
     * Current picker selection; it is handed back to the picker so it reopens with these items,
     * and it is what the preview shows.
     */
    private List<LocalMedia> selectMedia= new ArrayList<>();
    /**
     * Compressed file paths, one per entry of selectMedia and in the same order; an empty list
     * means the submit skips uploading.
     */
    private List<String> imageList= new ArrayList<>();
    private CustomProgress dialog;
    private List<Entity1103.DataBean.ImageUrlListBean> datas= new ArrayList<>();
    /**
     * teacherCourseJobId sent with the homework, read from the "id" extra, or -1 when the extra is
     * missing.
     */
    private int id ;
    /**
     * Position in imageList of the file being uploaded; set back to 0 when the chain ends or
     * fails, so the next submit starts from the first file.
     */
    private int index = 0;
    /**
     * Server URLs of the uploaded images, in upload order; a new list is created on each submit
     * that has images, and it stays null until then.
     */
    private List<String> imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_homework);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("id", -1);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, 1, false);
        choseImage.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // Caps the grid at the same nine items the picker allows.
        adapter.setSelectMax(maxSelectNum);
        choseImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a thumbnail opens a preview of the whole selection, starting at that
                // item.
                PictureConfig.getPictureConfig().externalPicturePreview(context, position, selectMedia);
            }
        });
    }



    /**
     * Builds the "2012" body from the text, the job id and one fileUrlList entry per uploaded URL.
     * It then posts it, and on success notifies the launching screen and closes.
     */
    private void  updataHomeWork(){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("content", postHomeworkEdit.getText().toString());
            jsonObject.put("teacherCourseJobId", id);
            // The array is put in before it is filled; because the object holds the same
            // JSONArray, entries added below still appear in the request.
            jsonObject.put("fileUrlList", jsonArray);

            // Checking imageList first matters because imageUrl is only created when images were
            // chosen; reading it on the no-image path would hit null.
            if (imageList.size() != 0) {
                for (int i=0;i<imageUrl.size();i++) {
                    JSONObject value = new JSONObject();
                    // seqNum is the upload order: with three images the entries get 0, 1 and 2,
                    // matching imageList order.
                    value.put("seqNum", i);
                    value.put("type", 1);
                    value.put("url", imageUrl.get(i));
                    jsonArray.put(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks dismiss the loading dialog, so it must have been created before this
        // call.
        MyHttpUtils.doNetWork("2012", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.v(TAG, "response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // A code of -1 shows the server's message and keeps the screen open; any other
                    // code counts as success.
                    if (json.getInt("code") == -1) {
                        Toast.makeText(SubmitHomeworkActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubmitHomeworkActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
                        // Broadcasts "deleteHomeWork" with the "poi" extra this screen was opened
                        // with (-1 if absent) so a receiver can remove that item.
                        int poi = getIntent().getIntExtra("poi", -1);
                        sendBroadcast(new Intent().putExtra("poi",poi).setAction("deleteHomeWork"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the grid's two actions. Type 0 opens the picker. Type 1 deletes the item at position
     * and rebuilds imageList from the remaining compressed paths, so the two lists stay the same
     * length.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, final int position) {
            switch (type) {
                case 0:
                    //添加图片
                    // 进入相册
                    FunctionConfig config = new FunctionConfig();

                    config.setType(selectType);
                    config.setCopyMode(copyMode);
                    // Compression is always switched on here, so the picker returns the compressed
                    // paths that imageList is built from.
                    config.setCompress(true);
                    config.setEnablePixelCompress(true);
                    config.setEnableQualityCompress(true);
                    config.setMaxSelectNum(maxSelectNum);
                    config.setSelectMode(selectMode);
                    config.setShowCamera(isShow);
                    config.setEnablePreview(enablePreview);
                    config.setEnableCrop(enableCrop);
                    config.setPreviewVideo(isPreviewVideo);
                    config.setRecordVideoDefinition(1);
                    config.setRecordVideoSecond(60);
                    config.setCropW(cropW);
                    config.setCropH(cropH);
                    config.setCheckNumMode(isCheckNumMode);
                    config.setCompressQuality(100);
                    config.setImageSpanCount(4);
                    config.setSelectMedia(selectMedia);
                    config.setCompressFlag(compressFlag);
                    config.setMaxB(1024*500);
                    // The config is installed with init before openPhoto reads it through
                    // getPictureConfig.
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    imageList.clear();
                    for (int i=0; i<selectMedia.size(); i++) {
                        imageList.add(selectMedia.get(i).getCompressPath());
                    }
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    /**
     * Replaces selectMedia with the picker's result. imageList and the grid are rebuilt only when
     * the first returned item reports that it was compressed.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            LogUtil.e("callBack_result", selectMedia.size() + "");

            LogUtil.e("callBack_result", selectMedia.get(0).getPath() + "");
            imageList.clear();
            if (selectMedia.get(0).isCompressed() == true) {
                for (int i=0; i<selectMedia.size(); i++) {
                    imageList.add(selectMedia.get(i).getCompressPath());
                }

                if (selectMedia != null) {
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                }
            }



        }
    };

    /**
     * Uploads imageList[index] and chains itself. Each success adds one URL; when imageUrl holds
     * as many URLs as imageList has paths, the homework is submitted, otherwise index advances and
     * the next file is sent. With three files the calls run for index 0, 1 and 2, and the third
     * success triggers updataHomeWork. Only one upload is in flight at a time.
     */
    private void updataImage() {

            File file = new File(imageList.get(index));
            MyHttpUtils.upLoad(context, file, 1, 4,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed upload dismisses the dialog and resets index; the whole chain stops
                    // and nothing is submitted.
                    dialog.dismiss();
                    index = 0;
                    LogUtil.e(TAG, "上传图片Error：" + e.getMessage());
                    Toast.makeText(context, "图片上传失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e(TAG, "上传图片Sucess：" + response.toString());
                    Entity1103 entity1103 = new Gson().fromJson(response, Entity1103.class);
                    if (entity1103.getCode() == -1) {
                        dialog.dismiss();
                        index = 0;
                        Toast.makeText(context, entity1103.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Keeps the original-file URL of the first entry the server returns for
                        // this upload.
                        imageUrl.add(entity1103.getData().getImageUrlList().get(0).getOriginalFileUrl());
                        if (imageUrl.size() == imageList.size()) {
                            index = 0;
                            updataHomeWork();
                        } else {
                            index ++;
                            updataImage();
                        }

                    }
                }
            });


    }

    /**
     * Back closes the screen; submit validates the text and then picks the direct or the
     * upload-first path.
     */
    @OnClick({R.id.btn_back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.submit:
                String content = postHomeworkEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context,"请输入作业描述！", Toast.LENGTH_SHORT).show();
                } else if (imageList.size() == 0) {
                    dialog = DialogUtils.getLoadingDialog(this, "发送中", true);
                    updataHomeWork();
                } else {
                    // A fresh list per attempt means URLs from an earlier, failed attempt are not
                    // counted toward this one.
                    imageUrl = new ArrayList<String>();
                    dialog = DialogUtils.getLoadingDialog(this, "发送中", true);
                    updataImage();
                }

                break;
        }
    }
}
