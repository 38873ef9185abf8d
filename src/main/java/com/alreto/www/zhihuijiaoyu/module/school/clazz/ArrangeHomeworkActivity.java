/*
 * Lets a teacher post either a homework assignment or an exam, chosen by whether a "classId" extra
 * was passed. The user types the content, picks a deadline in a time picker and can choose images
 * in a picture selector; the compressed paths of those images are kept in imageList. On submit,
 * onClick checks the input. upLoadImage then sends the images one at a time and collects the
 * returned URLs in imageUrl. Only after the last upload does reqHomeWork post the content, the
 * deadline and the URL list. classId, datad, imageList, imageUrl and index are shared across these
 * steps, and they are reset so that a new selection or a failed upload does not mix with an
 * earlier one.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FullyGridLayoutManager;
import com.alreto.www.zhihuijiaoyu.adapter.GridImageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtils;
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

public class ArrangeHomeworkActivity extends BaseActivity {

    @BindView(R.id.post_homework)
    LinearLayout postHomework;
    @BindView(R.id.post_homework_edit)
    EditText postHomeworkEdit;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.post_commit)
    TextView postCommit;
    @BindView(R.id.choose_date)
    TextView chooseDate;
    private Context mContext;
    @BindView(R.id.title)
    TextView title;
    private CustomProgress dialog;
    private int courseId;
    /**
     * This is -1 when the intent has no "classId". Any other value switches the whole screen into
     * exam mode: the title and hint, the trade code, the date format and the future-time check.
     */
    private int classId;
    private int kaoshi;
    public static int COURSE = 2;
    public static int CLASS = 1;
    //获取当前的ManegerInput实例
    private InputMethodManager manager;
    private String timeContent;
    /**
     * Holds the deadline string as formatted by getTime. It stays null until a future time is
     * picked, and while it is null onClick refuses to submit.
     */
    private String datad;
    private String homeWorkContent;
    /**
     * Holds the server URLs of uploaded images, in the same order as imageList. It stays null
     * until the first submit that has images.
     */
    private List<String> imageUrl;
    private long dataMillscond;
    private long ssreturnTime;
    @BindView(R.id.chose_image)
    RecyclerView choseImage;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private int selectMode = 1;
    private int maxSelectNum = 9;//最多上传的图片数量
    // 是否显示拍照按钮
    private boolean isShow = true;
    // 图片或者音频
    private int selectType = 1;
    private int copyMode = 0;
    // 是否开启预览
    private boolean enablePreview = true;
    // 是否开启预览视频
    private boolean isPreviewVideo = true;
    // 是否开启裁剪
    private boolean enableCrop = false;
    // 裁剪宽高
    private int cropW = 0;
    private int cropH = 0;
    // 压缩宽高
    private int compressW = 0;
    private int compressH = 0;
    // 是否开启压缩
    private boolean isCompress = false;
    // 是否开启数量选则模式
    private boolean isCheckNumMode = false;
    private int compressFlag = 1;
    /**
     * selectMedia is the selection shown in the grid; imageList holds the compressed file paths
     * that will be uploaded from it.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    private String TAG=getClass().getSimpleName();
    /**
     * Position in imageList of the image being uploaded. It is reset to 0 on failure, on
     * completion and on a new selection, so the next batch starts at the first image.
     */
    private int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_homework);
        mContext = this;
        ButterKnife.bind(this);
        isHideTop(true);
        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        courseId = getIntent().getIntExtra("courseId", -1);
        classId = getIntent().getIntExtra("classId", -1);
        kaoshi = getIntent().getIntExtra("kaoshi", -1);
        // Exam mode relabels the title and the edit hint; homework mode keeps whatever the layout
        // defines.
        if (classId!=-1){
            title.setText("发布考试");
            postHomeworkEdit.setHint("发布考试...");
        }

        initImage();
    }

    /*
    * 上传图片
    * */
    private void upLoadImage() {
        // Uploads only imageList[index]; the next upload is started from onResponse, so uploads
        // run one after another and URLs are appended in selection order. Example with three
        // images: the responses add URLs 1, 2 and 3, and after the third imageUrl.size() equals
        // imageList.size() (3), so reqHomeWork runs.
        File file=new File(imageList.get(index));
        MyHttpUtils.upLoad(mContext, file, 1, 4, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error aborts the whole batch: the dialog closes and index restarts,
                // and the next submit starts over with a new imageUrl list.
                dialog.dismiss();
                index=0;
                LogUtil.e(TAG,"上传图片Error："+e.getMessage());
                Toast.makeText(context,"图片上传失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG,"上传图片Sucess："+response.toString());
                Entity1103 entity1103=new Gson().fromJson(response,Entity1103.class);
                // Code -1 means the server rejected the file. Its message is shown and no further
                // images are sent.
                if(entity1103.getCode()==-1){
                    dialog.dismiss();
                    index=0;
                    Toast.makeText(context,entity1103.getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    // Only the first entry of the returned list is used, because each call sends
                    // exactly one file.
                    imageUrl.add(entity1103.getData().getImageUrlList().get(0).getOriginalFileUrl());
                    if(imageUrl.size()==imageList.size()){
                        index=0;
                        reqHomeWork();
                    }else{
                        index++;
                        upLoadImage();
                    }
                }
            }
        });

    }

    private void initImage() {
        // Shows a three-column grid of the selected images. The adapter's add-picture and delete
        // events go to onAddPicClickListener, and tapping an image previews selectMedia at that
        // position.
        recyclerView = (RecyclerView) findViewById(R.id.chose_image);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // Caps the grid at maxSelectNum (9), the same limit handed to the picker in onAddPicClick.
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureConfig.getPictureConfig().externalPicturePreview(mContext, position, selectMedia);
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 opens the picker; type 1 deletes the image at the given position.
            switch (type) {
                case 0:
                    // A new config is built on every open and passed to PictureConfig.init before
                    // openPhoto. It carries the current selectMedia, and the picker's result comes
                    // back through resultCallback.
                    FunctionConfig config = new FunctionConfig();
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
                    config.setRecordVideoSecond(60);
                    config.setCropW(cropW);
                    config.setCropH(cropH);
                    config.setCheckNumMode(isCheckNumMode);
                    config.setCompressQuality(100);
                    config.setImageSpanCount(4);
                    config.setSelectMedia(selectMedia);
                    config.setCompressFlag(compressFlag);
                    config.setMaxB(512000);
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
                    break;
                case 1:
                    // 删除单张图片
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    LogUtil.e("callBack_result",""+selectMedia.size());
                    imageList.clear();
                    for (int i=0;i<selectMedia.size();i++){
                        imageList.add(selectMedia.get(i).getCompressPath());
                        LogUtil.e("callBack_result",""+selectMedia.get(i).getPath());
                    }
                    break;
            }
        }
    };

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list replaces the selection as a whole. imageList, any earlier imageUrl
            // entries and index are reset so that a later submit uploads only these files.
            selectMedia = resultList;
            LogUtil.e("callBack_result",""+selectMedia.get(0).getPath());
            LogUtil.e("callBack_result",""+selectMedia.size());
            imageList.clear();
            if(imageUrl!=null){
                imageUrl.clear();
            }
            index=0;
            // Paths are collected and the grid refreshed only when the first item reports that it
            // was compressed. Otherwise imageList stays empty and a submit sends no images.
            if (selectMedia.get(0).isCompressed()) {
                for (int i = 0; i < selectMedia.size(); i++) {
                    LogUtil.e("callBack_result",""+selectMedia.get(i).getCompressPath());
                    imageList.add(selectMedia.get(i).getCompressPath());
                }
                if (selectMedia != null) {
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @OnClick({R.id.post_homework_edit, R.id.back_image, R.id.post_commit, R.id.choose_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.post_commit:
                homeWorkContent = postHomeworkEdit.getText().toString();
                timeContent = chooseDate.getText().toString();
                // The checks run in order, first the content and then the deadline. Each failure
                // shows a toast and stops before any network work starts.
                if (TextUtils.isEmpty(homeWorkContent)) {
                    if (classId!=-1){
                        Toast.makeText(mContext, "请输入考试内容！", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext, "请输入作业内容！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                } else {
                    if (TextUtils.isEmpty(datad)) {
                        Toast.makeText(mContext, "请输入截止日期！", Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        // The dialog is created before either path because reqHomeWork and the
                        // upload callbacks both dismiss it.
                        dialog = DialogUtils.getLoadingDialog(this, "正在上传图片...", false);
                        // With no images, the request goes out at once. Otherwise a fresh imageUrl
                        // list is started, and reqHomeWork is called from the last upload
                        // callback.
                        if(imageList.size()==0){
                            reqHomeWork();
                        }else{
                            imageUrl=new ArrayList<>();
                            upLoadImage();
                        }

                    }
                }
                break;
            case R.id.choose_date:
                shoeChooseDate();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN for touches that reach the activity, the soft keyboard is hidden, but
        // only when a focused view still holds a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /*
    * 请求网络
    * */
    private void reqHomeWork() {
        String tradCode = "";
        JSONObject json = new JSONObject();
        try {
            // Exam mode sends trade code 2516 with classId and homework mode sends 2503 with
            // courseId. Both send the datad string as endDate, along with the content.
            if (classId!=-1){
                tradCode = "2516";
                json.put("classId", classId);
                json.put("endDate", datad);
            }else{
                tradCode = "2503";
                json.put("courseId", courseId);
                json.put("endDate", datad);
            }

            json.put("content", homeWorkContent);
            JSONArray jsonArray = new JSONArray();
            // URL entries are added only when images were selected, so imageUrl is read only after
            // onClick has created it. Each entry gets seqNum equal to its upload order and type 1;
            // for two images that gives seqNum 0 and then 1. With no images, fileUrlList is an
            // empty array.
            if(imageList.size()!=0){
                for (int i=0;i<imageUrl.size();i++){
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
        // Copied into a final local so the anonymous callback can use it in its log tag.
        final String finalTradCode = tradCode;
        MyHttpUtils.doNetWork(tradCode, json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG+finalTradCode,"布置作业Sucess:"+response.toString());
                Entity2505 entity2505=new Gson().fromJson(response,Entity2505.class);
                // Codes -1 and 4 show the server's message and keep the screen open. Code 0
                // confirms and closes the screen. Any other code only dismisses the dialog.
                if(entity2505.getCode()==-1||entity2505.getCode()==4){
                    Toast.makeText(context,entity2505.getMessage(),Toast.LENGTH_SHORT).show();
                }else if(entity2505.getCode()==0){
                    if(classId!=-1){
                        Toast.makeText(context,"发布考试成功！",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,"布置作业成功！",Toast.LENGTH_SHORT).show();
                    }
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

    /*
       * 选择日期
       * */
    private void shoeChooseDate() {
        // The picker offers year through minute within a fixed range and opens on the current
        // time; the built picker has its date set again just before it is shown.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2119, 11, 28);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                long chosen = date.getTime();
                // In homework mode the chosen time is cut to the whole hour before the future
                // check, because getTime keeps only the hour. For example, at 10:20 a pick of
                // 10:45 becomes 10:00 and is rejected, while exam mode would accept it.
                if (classId == -1) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    chosen = c.getTimeInMillis();
                }
                if (chosen <= System.currentTimeMillis()) {
                    Toast.makeText(mContext, "选择时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a future time updates the label, datad and dataMillscond; a rejected
                    // pick leaves the previous deadline in place.
                    chooseDate.setText(getTime(date));
                    datad = getTime(date);

                    dataMillscond = TimeUtils.time(getTime(date));
                    LogUtil.e(TAG,"时间：" + datad);
                }

            }
        }).setDate(selectedDate)//设置默认时间
                .setRangDate(startDate, endDate)//设置合法时间范围
                .setContentSize(20)//字体大小
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)//此处修改日期为年月日时分
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    /*
        * 时间
        * */
    private String getTime(Date date) {
        SimpleDateFormat format;
        // Homework deadlines keep only the hour, so 14:37 is sent as hour 14 with no minutes; exam
        // deadlines keep minutes and seconds.
        if (classId==-1){
            format = new SimpleDateFormat("yyyy-MM-dd HH");
        }else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        return format.format(date);
    }
    public boolean isNull(String s) {
        // Returns true for null, for the empty string, and for the text "null" in any letter case.
        return s == null || s.equals("") || s.equalsIgnoreCase("null");
    }

    /**
     * 转毫秒的方法
     */
    private long time(String dateTime) {
        // Strips dashes, colons and spaces, then parses the result with the pattern for the
        // current mode. On a ParseException the calendar keeps the current time, and that value is
        // returned.
        String time3 = dateTime.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        long msTime;
        Calendar c = Calendar.getInstance();
        try {
            if (classId==-1){
                c.setTime(new SimpleDateFormat("yyyy-MM-dd HH").parse(time3));
            }else{
                c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time3));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        msTime = c.getTimeInMillis();

        return msTime;
    }
}
