/*
 * Runs a leave-request screen: the user types a reason, picks leave and return times with a wheel
 * picker, attaches images if wanted, and fetches the class teacher by classId before sending. On
 * commit, onClick checks the inputs and opens the shared progress dialog. It then either sends at
 * once through reqLeave, or first walks uploadImage through imageList one file at a time,
 * collecting the returned URLs in imageUrl. The picker callbacks keep selectMedia and imageList in
 * step, and reqLeave turns imageUrl into the fileUrlList array. A send the server accepts returns
 * result code 2 and closes the screen.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FullyGridLayoutManager;
import com.alreto.www.zhihuijiaoyu.adapter.GridImageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity2005;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views marked with BindView are filled in by ButterKnife.bind in onCreate, so they are null
 * before that call.
 */
public class AskForLeaveActivity extends BaseActivity {
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.commit_text)
    TextView commitText;
    @BindView(R.id.teachername_text)
    TextView teachername;
    @BindView(R.id.cause_edit)
    EditText causeEdit;
    @BindView(R.id.chose_image)
    RecyclerView choseImage;
    @BindView(R.id.leavetime_text)
    TextView leavetimeText;
    @BindView(R.id.leavetime_relative)
    RelativeLayout leavetimeRelative;
    @BindView(R.id.returntime_text)
    TextView returntimeText;
    @BindView(R.id.returntime_relative)
    RelativeLayout returntimeRelative;
    @BindView(R.id.addteacher_image)
    ImageView addteacherImage;
    private String TAG = getClass().getSimpleName();
    private Context context;
    private GridImageAdapter adapter;
    /**
     * These values feed the FunctionConfig built each time the add button opens the gallery;
     * maxSelectNum also caps the grid adapter.
     */
    private int selectMode = 1;
    private int maxSelectNum = 9;
    private boolean isShow = true;
    /**
     * Read from the launching intent, -1 when the extra is absent, and sent as the only field of
     * the teacher lookup.
     */
    private int classId;
    private Entity2005 entity2005;
    /**
     * Stays 0 until a teacher lookup succeeds; commit refuses to send while it is 0.
     */
    private int teacherId;
    private int selectType = 1;
    private int copyMode = 0;
    private boolean enablePreview = true;
    private boolean isPreviewVideo = true;
    private boolean enableCrop = false;
    private int cropW = 0;
    private int cropH = 0;
    private int compressW = 0;
    private int compressH = 0;
    private boolean isCompress = false;
    /**
     * Current picked media, handed back to the picker config so a reopened gallery starts from
     * this selection.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private boolean isCheckNumMode = false;
    private int compressFlag = 1;
    /**
     * Compressed file paths of selectMedia, in the same order; its size decides whether commit
     * uploads first and when the upload chain is done.
     */
    private List<String> imageList = new ArrayList<>();
    private String cause_editStr;
    private String leavetime_textStr;
    private String returnime_textStr;
    /**
     * Guards the teacher lookup; it turns false only once a teacher with a photo URL is shown, so
     * any other outcome lets the next tap request again.
     */
    private boolean reqTeavher = true;
    /**
     * Created on commit and dismissed by whichever of reqLeave or uploadImage ends the send, on
     * success or failure.
     */
    private CustomProgress dialog;
    /**
     * Holds one URL per finished upload, in imageList order.
     */
    private List<String> imageUrl;
    /**
     * Position in imageList of the file being uploaded; reset to 0 whenever the chain ends.
     */
    private int index = 0;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave);
        context = this;
        ButterKnife.bind(this);
        classId = getIntent().getIntExtra("classId", -1);
        // Used by the time rows and onTouchEvent to hide the soft keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        isHideTop(true);
        initImage();

    }

    private void initData() {
    }

    /**
     * Posts classId under request code "2005" and on success stores the teacher id and shows the
     * teacher's photo and name. The local dialog shadows the field, so it does not touch a pending
     * send.
     */
    private void reqTeacher() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2005", json, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "teacherSuccess:" + response.toString());
                entity2005 = new Gson().fromJson(response, Entity2005.class);
                // Codes -1 and 4 are failures whose server message is shown; any other code is
                // read as carrying a teacher.
                if (entity2005.getCode() == -1 || entity2005.getCode() == 4) {
                    Toast.makeText(context, entity2005.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The id is kept even when no photo URL comes back, so commit can proceed
                    // although the name is not shown.
                    teacherId = entity2005.getData().getTeacher().getId();
                    if (entity2005.getData().getTeacher().getPhotoUrl() != null) {
                        Glide.with(context).load(entity2005.getData().getTeacher().getPhotoUrl())
                                .transform(new CircleTransform(context))
                                .into(addteacherImage);
                        teachername.setText(entity2005.getData().getTeacher().getName());
                        reqTeavher = false;
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.back_image, R.id.commit_text, R.id.cause_edit, R.id.leavetime_relative, R.id.returntime_relative, R.id.addteacher_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            // Checks run in order, and each failure shows a toast and breaks out, so nothing is
            // sent until the reason, both times, their order and the teacher all pass.
            case R.id.commit_text:
                cause_editStr = causeEdit.getText().toString();
                leavetime_textStr = leavetimeText.getText().toString();
                returnime_textStr = returntimeText.getText().toString();
                if (TextUtils.isEmpty(cause_editStr)) {
                    Toast.makeText(context, "请假理由不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A time label still holding its fixed prompt string counts as not picked.
                if (leavetime_textStr.equals("请假时间")) {
                    Toast.makeText(context, "请假时间不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (returnime_textStr.equals("回校时间")) {
                    Toast.makeText(context, "回校时间不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                long ssleavetime = time(leavetime_textStr);
                long ssreturntime = time(returnime_textStr);
                // Both strings become milliseconds through time(); equal times are rejected too,
                // so the return must be strictly later.
                if (ssleavetime >= ssreturntime) {
                    Toast.makeText(this, "请假时间应早于回校时间", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (teacherId == 0) {
                    Toast.makeText(this, "请添加老师", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog must exist before either path starts, because reqLeave and
                // uploadImage dismiss this field when they finish.
                dialog = DialogUtils.getLoadingDialog(context, "发送中", true);
                if (imageList.size() == 0) {
                    reqLeave();
                    break;
                }
                // A new list on each commit keeps URLs from an earlier failed attempt out of this
                // request.
                imageUrl = new ArrayList<>();
                uploadImage();
                break;
            case R.id.leavetime_relative:
                // Hides the keyboard first so it does not cover the picker; the null checks skip
                // this when no view has focus.
                if (AskForLeaveActivity.this.getCurrentFocus() != null
                        && AskForLeaveActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(AskForLeaveActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                ChooseDate(leavetimeText);
                break;
            case R.id.returntime_relative:
                if (AskForLeaveActivity.this.getCurrentFocus() != null
                        && AskForLeaveActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(AskForLeaveActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                ChooseDate(returntimeText);
                break;
            case R.id.addteacher_image:
                if (reqTeavher) {
                    reqTeacher();
                }
                break;
        }
    }

    /**
     * Builds the request from the strings captured at commit time and sends it under code "2004";
     * fileUrlList is always present and is empty when no images were attached.
     */
    private void reqLeave() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", cause_editStr);
            json.put("endDate", returnime_textStr);
            json.put("startDate", leavetime_textStr);
            json.put("teacherId", teacherId);
            JSONArray jsonArray = new JSONArray();
            if (imageList.size() != 0) {
                // Each uploaded URL becomes an entry whose seqNum is its index, so with three
                // images seqNum runs 0, 1, 2 in upload order.
                for (int i = 0; i < imageUrl.size(); i++) {
                    JSONObject fileUrl = new JSONObject();
                    fileUrl.put("seqNum", i);
                    fileUrl.put("type", 1);
                    fileUrl.put("url", imageUrl.get(i));
                    jsonArray.put(fileUrl);
                }
            }
            json.put("fileUrlList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2004", json, new AESdecodeCallBack() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "leaveSucess:" + response.toString());
                Entity2505 entity2505 = new Gson().fromJson(response, Entity2505.class);
                // For -1 and 4 the screen stays open with the server message; any other code
                // closes it with result code 2, but the success toast appears only for code 0.
                if (entity2505.getCode() == -1 || entity2505.getCode() == 4) {
                    Toast.makeText(context, entity2505.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2505.getCode() == 0) {
                        Toast.makeText(context, "请假发送成功！", Toast.LENGTH_SHORT).show();
                    }
                    setResult(2);
                    finish();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });
    }

    /**
     * Uploads imageList[index] and on success recurses for the next file, so files go up strictly
     * one at a time. With three images, after the first response imageUrl has 1 entry and index
     * becomes 1; after the third it has 3, equal to imageList's size, so index resets and reqLeave
     * sends.
     */
    private void uploadImage() {
        File file = new File(imageList.get(index));
        MyHttpUtils.upLoad(context, file, 1, 2, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                // Resetting index lets the next commit restart from the first file.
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
                    // Only the first entry of the returned list is used, giving one URL per
                    // uploaded file.
                    imageUrl.add(entity1103.getData().getImageUrlList().get(0).getOriginalFileUrl());
                    if (imageUrl.size() == imageList.size()) {
                        index = 0;
                        reqLeave();
                    } else {
                        index++;
                        uploadImage();
                    }
                }
            }
        });
    }

    /**
     * Strips dashes, colons and the space, so the 19-character yyyy-MM-dd HH:mm:ss text from
     * getTime becomes 14 digits matching yyyyMMddHHmmss. It then returns epoch milliseconds in the
     * device time zone.
     */
    private long time(String dateTime) {
        String time3 = dateTime.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(time3));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long msTime = c.getTimeInMillis();
        return msTime;
    }

    /**
     * Shows a year-to-second wheel picker opening at the current moment and writes the chosen
     * value, formatted by getTime, into the given label.
     */
    private void ChooseDate(final TextView textView) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December; together
        // they bound the selectable range.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2119, 11, 28);
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  //选中事件回调
                textView.setText(getTime(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.ALL)
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * This format must stay in step with time(), which relies on these separators to rebuild the
     * digits.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void initImage() {
        choseImage = (RecyclerView) findViewById(R.id.chose_image);
        // Three-column grid; add and delete taps come back through onAddPicClickListener, and item
        // taps preview selectMedia at that position.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        choseImage.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(maxSelectNum);
        choseImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(int position, View v) {
                PictureConfig.getPictureConfig().externalPicturePreview(context, position, selectMedia);
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//对图片的处理
            //type 0代表+号按钮
            //type 1代表删除图片
            switch (type) {
                case 0:
                    //打开相册
                    FunctionConfig config = new FunctionConfig();
                    config.setType(selectType);
                    config.setCopyMode(copyMode);
                    // Compression is forced on, so the picker result carries compressed paths that
                    // onSelectSuccess copies into imageList.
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
                    // 1024 * 500 gives 512000.
                    config.setMaxB(1024 * 500);
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    // imageList is rebuilt from the remaining media so both lists keep the same
                    // length and order for the upload chain.
                    imageList.clear();
                    for (int i = 0; i < selectMedia.size(); i++) {
                        imageList.add(selectMedia.get(i).getCompressPath());
                    }
                    adapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Replaces the whole selection with the picker's list. imageList is cleared, then rebuilt and
     * the grid refreshed only when the first item reports being compressed.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            LogUtil.e("callBack_result", selectMedia.size() + "");
            LogUtil.e("callBack_result", selectMedia.get(0).getPath() + "");
            imageList.clear();
            if (selectMedia.get(0).isCompressed()) {
                for (int i = 0; i < selectMedia.size(); i++) {
                    imageList.add(selectMedia.get(i).getCompressPath());
                }


                if (selectMedia != null) {
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (AskForLeaveActivity.this.getCurrentFocus() != null
                    && AskForLeaveActivity.this.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(AskForLeaveActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
