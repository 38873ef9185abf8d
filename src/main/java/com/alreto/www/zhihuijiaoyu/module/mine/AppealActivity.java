/*
 * Shows one roll-call appeal in one of two modes chosen by launch extras: an editable form where
 * the user types a reason, picks up to nine images and publishes, or a read-only detail view
 * loaded from the server with agree and disagree buttons. Publishing runs a chain: the loading
 * dialog is created, the compressed paths in imageList are uploaded one at a time by upLoadImage,
 * the returned URLs collect in imageUrl, and reqAppeal posts the text with those URLs. The picker
 * callbacks keep selectMedia and imageList aligned by position, and the shared index field tracks
 * how far the upload has got. Agree and disagree post the same request with a different status
 * value and close the screen on code 0.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FullyGridLayoutManager;
import com.alreto.www.zhihuijiaoyu.adapter.GridImageAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.GridImageBaseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity2518;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseToolbarActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppealActivity extends BaseToolbarActivity {
    boolean isTeacher = false;
    boolean changeAble = false;//是否可编辑申诉
    /**
     * When true the agree/disagree row is shown; it is set only from the launch extra.
     */
    boolean resultChangeAble = false;
    @BindView(R.id.appeal_editText)
    EditText appealEditText;
    @BindView(R.id.chose_image)
    RecyclerView recyclerView;
    @BindView(R.id.ll_teacher_options)
    LinearLayout ll_teacher_options;
    @BindView(R.id.bt_agree)
    Button agree;
    @BindView(R.id.bt_disagree)
    Button disagree;
    private String appealContent;
    /**
     * Read from the launch extra with -1 when absent, and sent as callNameId in the publish and
     * approval requests.
     */
    private Long callNameId;
    private InputMethodManager manager;
    /**
     * Created when publish starts; the upload and publish callbacks dismiss it, so upLoadImage and
     * reqAppeal must only run after it has been set.
     */
    private CustomProgress dialog;
    private Context mContext;
    private List<String> imageUrl;//上传成功后图片的路径
    private GridImageAdapter adapter;//图片适配器
    private GridImageBaseAdapter adapter2;//图片适配器
    private int selectMode = 1;//相册模式
    private int maxSelectNum = 9;//照片选择最大数量
    private boolean isShow = true;//相机，是否显示
    private int selectType = 1;//图片or视频
    private int copyMode = 0; // 拷贝模式
    private boolean enablePreview = true;//是否预览
    private boolean isPreviewVideo = true; // 是否预览视频
    private boolean enableCrop = false;// 是否裁剪
    private int cropW = 0;
    private String TAG = getClass().getSimpleName();
    private int cropH = 0; // 裁剪的宽、高 单位：px
    private int compressW = 0, compressH = 0;// 压缩的宽、高 单位：px
    private boolean isCompress = false;// 是否质量压缩
    private boolean isCheckNumMode = false;//计数模式
    private List<LocalMedia> selectMedia = new ArrayList<>();//返回数据，对应LocalMedia类。包括本地路径，压缩路径等属性
    private List<String> imageList = new ArrayList<>();//选中图片的压缩路径
    private int compressFlag = 1;// 压缩方式
    /**
     * Position in imageList of the image being uploaded; reset to 0 when the chain ends by success
     * or failure, so the next publish starts again from the first image.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        mContext = AppealActivity.this;
        ButterKnife.bind(this);
        bindToolbar(R.id.toolbar);
        enableBackIcon();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // These extras are written by start; when they are missing the screen opens in read-only
        // mode with the teacher row hidden.
        callNameId = getIntent().getLongExtra("callNameId", -1);
        changeAble = getIntent().getBooleanExtra("changeAble", false);
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        resultChangeAble = getIntent().getBooleanExtra("resultChangeAble", false);
        // The visibility of the teacher row depends only on resultChangeAble and not on which mode
        // is chosen below.
        if (resultChangeAble)
            ll_teacher_options.setVisibility(View.VISIBLE);
        else {
            ll_teacher_options.setVisibility(View.GONE);
        }
        // A three-column vertical grid, used by the picker adapter in edit mode and by the
        // read-only image adapter in detail mode.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager1);

        // changeAble picks the mode: the editable publish form here, or the read-only detail with
        // approval buttons in the else branch.
        if (changeAble) {
            setTitle("申诉");
            setRightText("发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appealContent = appealEditText.getText().toString();
                    // An empty reason stops here with a toast, before any dialog is shown or any
                    // network call is made.
                    if (TextUtils.isEmpty(appealContent)) {
                        Toast.makeText(mContext, "请填写申诉理由", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog = DialogUtils.getLoadingDialog(AppealActivity.this, "发送中", true);
                        // With no images the upload step is skipped; otherwise imageUrl gets a
                        // fresh list, so a retry after a failed upload does not keep URLs from the
                        // earlier attempt.
                        if (imageList.size() == 0) {
                            reqAppeal();
                        } else {
                            imageUrl = new ArrayList<>();
                            upLoadImage();
                        }
                    }
                }
            });
            appealEditText.setFocusable(true);
            // The adapter reports taps on the add tile and on the remove control through
            // onAddPicClickListener, which opens the picker or keeps imageList in step with
            // selectMedia.
            adapter = new GridImageAdapter(this, onAddPicClickListener);
            adapter.setSelectMax(maxSelectNum);
            adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // 预览图片、视频、音频
                    PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            setTitle("申诉详情");
            // Read-only mode: the text box cannot take focus and is filled from the server
            // response below.
            appealEditText.setFocusable(false);
            JSONObject json2 = new JSONObject();
            try {
                json2.put("callNameId", getIntent().getLongExtra("callNameId", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Fetches the saved appeal for this roll call; the reason goes into the text box and
            // each resource's photo URL goes into the grid.
            MyHttpUtils.doNetWork("2518", json2, new AESdecodeCallBack() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws IOException {
                    return super.parseNetworkResponse(response, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("2518", response);
                    Entity2518 entity2518 = new Gson().fromJson(response, Entity2518.class);
                    // A null entity or missing data skips filling the views and only passes the
                    // response to the base callback.
                    if (entity2518 == null || entity2518.getData() == null) {
                        super.onResponse(response, id);
                        return;
                    }
                    appealEditText.setText(entity2518.getData().getCallName().getExplainReason());
                    adapter2 = new GridImageBaseAdapter(getImages(entity2518.getData().getCallName().getUserResourceList()));
                    adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        }
                    });
                    recyclerView.setAdapter(adapter2);
                    super.onResponse(response, id);
                }
            });
            // These listeners replace the ones that ButterKnife.bind attached to the same buttons,
            // so in this mode taps post request 2519 instead of reaching onClick.
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject json3 = new JSONObject();
                    try {
                        json3.put("callNameId", callNameId);
                        // Agree sends status 3; the disagree handler below sends 4 in the same
                        // request.
                        json3.put("explainBeforeStatus", 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MyHttpUtils.doNetWork("2519", json3, new AESdecodeCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            Log.i("2519", "response");
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response);
                                // Only code 0 shows the toast and closes the screen; any other
                                // code leaves it open, and a body that is not JSON or has no code
                                // field is only logged.
                                if (object.getInt("code") == 0) {
                                    T.show(AppealActivity.this, "审批成功");
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject json4 = new JSONObject();
                    try {
                        json4.put("callNameId", callNameId);
                        json4.put("explainBeforeStatus", 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MyHttpUtils.doNetWork("2519", json4, new AESdecodeCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            Log.i("2519", response);
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response);
                                if (object.getInt("code") == 0) {
                                    T.show(AppealActivity.this, "审批成功");
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Maps each resource to its photo URL in list order; an empty list gives an empty grid, and a
     * null list throws NullPointerException in the loop.
     */
    private List<String> getImages(List<Entity2518.DataBean.CallNameBean.UserResourceListBean> userResourceList) {
        List<String> images = new ArrayList<>();
        for (Entity2518.DataBean.CallNameBean.UserResourceListBean item : userResourceList)
            images.add(item.getPhotoUrl());
        return images;
    }

    //上传图片
    private void upLoadImage() {
        // Uploads the file at imageList[index] and, on success, calls itself for the next one, so
        // uploads run strictly one after another. Example with three images: imageUrl grows to
        // sizes 1, 2 and 3 while index goes 0, 1, 2; at size 3 it equals imageList's size and
        // reqAppeal runs.
        File file = new File(imageList.get(index));
        MyHttpUtils.upLoad(mContext, file, 1, 3, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure ends the chain: the dialog closes and index goes back to 0,
                // and the URLs already collected stay in imageUrl until the next publish replaces
                // the list.
                dialog.dismiss();
                index = 0;
                LogUtil.e(TAG, "上传图片Error：" + e.getMessage());
                Toast.makeText(AppealActivity.this, "图片上传失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "上传图片Sucess：" + response.toString());
                Entity1103 entity1103 = new Gson().fromJson(response, Entity1103.class);
                // Code -1 ends the chain in the same way and shows the server's message.
                if (entity1103.getCode() == -1) {
                    dialog.dismiss();
                    index = 0;
                    Toast.makeText(AppealActivity.this, entity1103.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first entry of the returned list is used, because each call sends
                    // one file.
                    imageUrl.add(entity1103.getData().getImageUrlList().get(0).getOriginalFileUrl());
                    // Completion is judged by count, so imageUrl must hold only the URLs from this
                    // attempt.
                    if (imageUrl.size() == imageList.size()) {
                        index = 0;
                        reqAppeal();
                    } else {
                        index++;
                        upLoadImage();
                    }
                }
            }
        });
    }

    private void reqAppeal() {
        // Builds the publish body: callNameId, the reason text, and fileUrlList with one entry per
        // uploaded URL, each with seqNum 0, 1, 2… in upload order and type 1; with no images the
        // array is sent empty.
        JSONObject json = new JSONObject();
        try {
            json.put("callNameId", callNameId);
            json.put("content", appealContent);
            JSONArray jsonArray = new JSONArray();
            if (imageList.size() != 0) {
                for (int i = 0; i < imageUrl.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seqNum", i);//顺序号
                    jsonObject.put("type", 1);//图片类型
                    jsonObject.put("url", imageUrl.get(i));//网址
                    jsonArray.put(jsonObject);
                }
            }
            json.put("fileUrlList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both outcomes dismiss the dialog that was created when publish started.
        MyHttpUtils.doNetWork("2006", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "2006:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code other than -1 or 4 counts as success: the screen closes and a
                    // callTheRoll broadcast is sent; for -1 or 4 the server message is shown and
                    // the form stays open for another try.
                    if (!(jsonObject.getInt("code") == -1 || jsonObject.getInt("code") == 4)) {
                        Toast.makeText(mContext, "申诉成功", Toast.LENGTH_SHORT).show();
                        finish();
                        sendBroadcast(new Intent("callTheRoll"));
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

        });
    }

    @OnClick({R.id.bt_agree, R.id.bt_disagree})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agree:

                break;
            case R.id.bt_disagree:

                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*
         * 1.判断是否处于按下状态,因为只需要关闭一次就可以了
         * 2.判断当前页面是否存在焦点窗口，因为并非所有页面都含有输入法
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Activity.onTouchEvent only receives touches that no view has consumed, so the
            // keyboard closes on taps outside views that handle touch.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(AppealActivity
                        .this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setToolbar() {
        enableBackIcon();
    }

    /**
     * A launch helper that writes the four extras onCreate reads; a caller passing changeAble
     * false gets the read-only detail view.
     */
    public static void start(Context context, Long id, boolean changeAble, boolean resultChangeAble, boolean isTeacher) {
        context.startActivity(new Intent(context, AppealActivity.class)
                .putExtra("callNameId", id)
                .putExtra("changeAble", changeAble)
                .putExtra("resultChangeAble", resultChangeAble)
                .putExtra("isTeacher", isTeacher));
    }

    /**
     * Runs when the picker returns: the new selection replaces selectMedia, and imageList is
     * rebuilt with each item's compressed path at the same position, so upload order follows grid
     * order.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            imageList.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                imageList.add(selectMedia.get(i).getCompressPath());
            }
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * 添加或删除图片的点击回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//点击了添加图片或者图片
            // Type 0 opens the picker from the add tile; type 1 removes the item at position.
            switch (type) {
                case 0:
                    //添加图片
                    // 进入相册
                    FunctionConfig config = new FunctionConfig();
                    // The picker is set up from the fields above, but compression is forced on
                    // whatever isCompress says, and passing selectMedia lets the picker start from
                    // the current selection.
                    config.setType(selectType);
                    config.setCopyMode(copyMode);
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
                    //视频秒数
                    config.setRecordVideoSecond(60);
                    config.setCropW(cropW);
                    config.setCropH(cropH);
                    config.setCheckNumMode(isCheckNumMode);
                    config.setCompressQuality(100);
                    config.setImageSpanCount(4);
                    config.setSelectMedia(selectMedia);
                    config.setCompressFlag(compressFlag);
                    config.setMaxB(500 * 1024);
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
                    break;
                case 1:
                    // Removes the item from selectMedia, then rebuilds imageList from what
                    // remains, so the two lists stay aligned by position.
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    imageList.clear();
                    for (int i = 0; i < selectMedia.size(); i++) {
                        imageList.add(selectMedia.get(i).getCompressPath());
                    }
                    break;
            }
        }
    };

}
