/*
 * Screen for either editing an existing course's name, description and cover (jumpType 1) or
 * creating a new course with chosen teachers (jumpType 2, 3 or 4). onCreate reads the intent
 * extras, and initView fills the form. In create mode, initView also fetches a teacher list with
 * trade code 2701 into a selectable grid. The "完成" button validates the form. When a new cover was
 * picked, upLoadPhoto uploads it, stores the returned address in url and calls saveData; otherwise
 * saveData runs directly. saveData sends 2713 (edit) or 2702 (create), sets result 2 or 10 and
 * finishes; cutPath and map come from the picker callback, and url from the upload.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.alreto.www.zhihuijiaoyu.adapter.ChooseTeacherAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity2701;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//添加课程
public class AddCourseActivity extends BaseActivity {

    /**
     * Log tag for LogUtil calls.
     */
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;
    @BindView(R.id.choose_photo)
    FrameLayout choosePhoto;
    @BindView(R.id.class_name)
    EditText className;
    @BindView(R.id.class_introduce)
    EditText classIntroduce;
    @BindView(R.id.gridView_chooseteacher)//任课老师
            MGridView gridViewChooseteacher;
    @BindView(R.id.tv_chooseteacher)
    TextView tvChooseteacher;

    /**
     * Compressed cover files keyed by a thread-time string, filled by resultCallback and handed to
     * upLoadFiles; null until a photo is picked, but uploads only start once cutPath is set in the
     * same callback.
     */
    private HashMap map;//照片上传
    //跳转到修改页面的方式  1：课程简介  2：新建校本课程  3：专业课程新建 4：公开课新建
    private int jumpType;
    //课程的标题
    private String title;
    //课程描述
    private String description;
    //课程的id 或者 classId
    private int classId;
    //课程所属的类型
    private int type;
    //图片的网络地址
    private String photoUrl;
    private ChooseTeacherAdapter adapter;

    /**
     * Compress path of the first picked image; empty or null means the cover was not changed,
     * which drives the validation in the finish handler.
     */
    private String cutPath;
    /**
     * Integer list from the "teachers" extra passed to the adapter constructor; null when the
     * extra is absent.
     */
    private ArrayList<Integer> teachers;

    /**
     * Set to the uploaded image address by upLoadPhoto; starting as "" lets saveData call equals
     * without a null check.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course);
        ButterKnife.bind(this);
        // Absent int extras become -1; a jumpType of -1 matches no branch, so no title is set and
        // the finish button does nothing.
        jumpType = getIntent().getIntExtra("JumpType", -1);
        type = this.getIntent().getIntExtra("id", -1);
        description = this.getIntent().getStringExtra("description");
        photoUrl = this.getIntent().getStringExtra("photoUrl");
        title = getIntent().getStringExtra("title");
        classId = getIntent().getIntExtra("classId", -1);

        teachers = this.getIntent().getIntegerArrayListExtra("teachers");

        initView();
        initListener();

    }

    //根据跳转方式初始化界面，新建课程时加载任课老师列表
    private void initView() {
        // Edit mode prefills the form and hides the teacher picker, so adapter stays null and is
        // never used on this path.
        if (jumpType == 1) {
            setTitle("课程简介");
            Glide.with(this).load(photoUrl).error(R.drawable.gallery).into(ivChoosePhoto);
            className.setText(title);
            tvChooseteacher.setVisibility(View.GONE);
            gridViewChooseteacher.setVisibility(View.GONE);
            classIntroduce.setText(description);
        } else if (jumpType == 2) {
            setTitle("添加课程");
            // The request starts before adapter is assigned on the next line; the response handler
            // relies on adapter being set by the time it runs.
            initData();
            adapter = new ChooseTeacherAdapter(AddCourseActivity.this, teachers);
            gridViewChooseteacher.setAdapter(adapter);
        } else if (jumpType == 3 || jumpType == 4) {
            setTitle("添加" + title + "课程");
            initData();
            adapter = new ChooseTeacherAdapter(AddCourseActivity.this, teachers);
            gridViewChooseteacher.setAdapter(adapter);
        }
    }

    //获取老师列表
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        // Only school-based courses filter teachers by class; jumpType 3 and 4 send an empty
        // object.
        if (jumpType == 2) {//校本课程 根据班级id获取教师列表 需要传入班级id
            try {
                jsonObject.put("classId", classId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyHttpUtils.doNetWork("2701", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog(response, 3500, TAG);
                Entity2701 entity2701 = new Gson().fromJson(response, Entity2701.class);
                // Across this screen, codes -1 and 4 mean failure and the server message is shown.
                if (entity2701.getCode() == -1 || entity2701.getCode() == 4) {
                    Toast.makeText(context, entity2701.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // adapter is non-null here because initData is called only from branches that
                    // create it.
                    adapter.addAll(entity2701.getData().getTeacherList());
                }
            }
        });
    }

    private void initListener() {
        //完成按钮
        setRightTitleClick("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpType == 1) {
                    // Edit mode requires both texts to be non-empty.
                    if (TextUtils.isEmpty(className.getText().toString())) {
                        Toast.makeText(context, "请输入课程名称", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(classIntroduce.getText().toString())) {
                        Toast.makeText(context, "请输入课程描述", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(cutPath) &&
                            className.getText().toString().equals(title) &&
                            classIntroduce.getText().toString().equals(description)) {
                        // Rejected when no cover was picked and both texts equal the values passed
                        // in; e.g. changing only the description still saves, with url "" replaced
                        // by photoUrl.
                        Toast.makeText(context, "没有修改课程信息", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断是否有选取图片
                        if (!TextUtils.isEmpty(cutPath)) {
                            // A new cover must be uploaded first, and saveData runs from the
                            // upload response.
                            upLoadPhoto();
                        } else {
                            saveData();
                        }
                    }
                } else if (jumpType == 2 || jumpType == 3 || jumpType == 4) {
                    //判断课程名称是否输入
                    if (TextUtils.isEmpty(className.getText().toString())) {
                        Toast.makeText(context, "请输入课程名称", Toast.LENGTH_SHORT).show();
                    }
                    //判断课程简介是否输入
                    else if (TextUtils.isEmpty(classIntroduce.getText().toString())) {
                        Toast.makeText(context, "请输入课程描述", Toast.LENGTH_SHORT).show();
                    } else {//判断任课老师是否选择了
                        // flags run parallel to the adapter's items and are toggled by changeFlag;
                        // a null array counts as no teacher selected.
                        Boolean[] flags = adapter.getFlags();
                        int count = 0;
                        if (flags != null) {
                            for (int i = 0; i < flags.length; i++) {
                                if (flags[i]) {
                                    count++;
                                }
                            }
                        }
                        if (count == 0) {
                            Toast.makeText(context, "请选择任课老师", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(cutPath)) {//判断是否添加了封面
                            Toast.makeText(context, "请选择封面图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upLoadPhoto();
                        }

                    }

                }


            }
        });
        //左上角的返回
        setleftBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });


        //老师的选择事件
        gridViewChooseteacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap toggles the selection flag at that position.
                adapter.changeFlag(position);
            }
        });
    }

    //保存数据
    private void saveData() {
        // Builds the jumpType-specific payload; description and photoUrl are added for every mode.
        JSONObject jsonObject = new JSONObject();
        try {
            if (jumpType == 1) {
                jsonObject.put("courseId", classId);
                jsonObject.put("name", className.getText().toString());
            } else if (jumpType == 2) {
                // Collects the ids of items whose flag is true; e.g. flags [true,false,true] give
                // the ids of items 0 and 2.
                ArrayList<Integer> teacherId = new ArrayList<>();
                for (int i = 0; i < adapter.getFlags().length; i++) {
                    if (adapter.getFlags()[i]) {
                        teacherId.add(adapter.getItem(i).getId());
                    }
                }
                jsonObject.put("teacherIdList", teacherId);
                jsonObject.put("classId", classId);//班级的id
                jsonObject.put("courseName", className.getText().toString());
                // source is 1, 2 and 3 for jumpType 2, 3 and 4 respectively.
                jsonObject.put("source", 1);
            } else if (jumpType == 3) {
                ArrayList<Integer> teacherId = new ArrayList<>();
                for (int i = 0; i < adapter.getFlags().length; i++) {
                    if (adapter.getFlags()[i]) {
                        teacherId.add(adapter.getItem(i).getId());
                    }
                }
                jsonObject.put("teacherIdList", teacherId);
                jsonObject.put("courseName", className.getText().toString());
                jsonObject.put("source", 2);
                jsonObject.put("type", type);
            } else if (jumpType == 4) {
                ArrayList<Integer> teacherId = new ArrayList<>();
                for (int i = 0; i < adapter.getFlags().length; i++) {
                    if (adapter.getFlags()[i]) {
                        teacherId.add(adapter.getItem(i).getId());
                    }
                }
                jsonObject.put("teacherIdList", teacherId);
                jsonObject.put("courseName", className.getText().toString());
                jsonObject.put("source", 3);
                // jumpType 4 sends classId as type, whereas jumpType 3 sends the "id" extra.
                jsonObject.put("type", classId);
            }
            jsonObject.put("description", classIntroduce.getText().toString());
            //封面图片的网络地址
            if (url.equals("")) {
                url = photoUrl;
            }
            jsonObject.put("photoUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 2713 updates an existing course and 2702 creates one; other jumpTypes leave it "".
        String finalTradeCode = "";
        if (jumpType == 1) {
            finalTradeCode = "2713";
        } else if (jumpType == 2 || jumpType == 3 || jumpType == 4) {
            finalTradeCode = "2702";
        }
        // Copied into a final local so the anonymous callback can capture it.
        final String tradeCode = finalTradeCode;
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Closes the progress dialog opened in upLoadPhoto.
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Dismissed on every response, success or failure.
                DialogUtils.dismiss();
                LogUtil.e(TAG, tradeCode + "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == -1 || code == 4) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (jumpType == 1) {//修该课程成功，通知页面刷新
                            Toast.makeText(context, "修改课程成功！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            intent.putExtra("title", className.getText().toString());
                            intent.putExtra("description", classIntroduce.getText().toString());
                            // Result code 2 returns the edited values to the caller; creation
                            // returns code 10 with no data.
                            setResult(2, intent);
                        } else if (jumpType == 2 || jumpType == 3 || jumpType == 4) {
                            Toast.makeText(context, "添加课程成功！", Toast.LENGTH_SHORT).show();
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

    /**
     * Asks before discarding; a jumpType outside 1 to 4 shows the buttons with no message.
     */
    private void showdialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (jumpType == 1) {
            dialog.setMessage("是否放弃修改课程");
        } else if (jumpType == 2) {
            dialog.setMessage("是否放弃添加课程");

        } else if (jumpType == 3) {
            dialog.setMessage("是否放弃添加课程");
        } else if (jumpType == 4) {
            dialog.setMessage("是否放弃添加公开课");
        }
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation instead of closing at once.
        showdialog();
    }

    @OnClick(R.id.iv_choose_photo)
    public void onViewClicked() {
        startPhotoChose();
    }

    public void startPhotoChose() {
        FunctionConfig functionConfig = new FunctionConfig();
        functionConfig.setCompress(true);//是否压缩
        functionConfig.setEnablePixelCompress(true);//是否像素压缩
        functionConfig.setEnableQualityCompress(true);//是否质量压缩
        functionConfig.setEnableCrop(true);//是否裁剪
        functionConfig.setCopyMode(11);
        functionConfig.setSelectMode(2);//选择模式
        functionConfig.setCompressFlag(1);
        // Crops to 512 by 512 and caps the compressed size at 512 * 1000 = 512000 bytes.
        functionConfig.setCropH(512);//裁剪高
        functionConfig.setCropW(512);//裁剪宽
        functionConfig.setMaxB(512 * 1000);//图片的最大大小


        PictureConfig.init(functionConfig);
        // Picked images arrive in resultCallback.
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);

    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // An empty selection leaves cutPath and map unchanged.
            if (resultList.size() <= 0) {
                Toast.makeText(AddCourseActivity.this, "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                map = new HashMap<>();
                for (int i = 0; i < resultList.size(); i++) {
                    LocalMedia key = resultList.get(i);
                    //压缩后的图片
                    File file = new File(key.getCompressPath());
                    // Each picked file becomes one map entry, keyed by the current thread time in
                    // milliseconds.
                    map.put(SystemClock.currentThreadTimeMillis() + "", file);
                }
                // Only the first image becomes the cover and preview.
                cutPath = resultList.get(0).getCompressPath();
                Glide.with(AddCourseActivity.this).load(cutPath).into(ivChoosePhoto);
            }

        }
    };

    private void upLoadPhoto() {
        DialogUtils.show(context);
        if (jumpType == 3) {//专业课程的classId 是0
            // The field stays 0 afterwards; saveData does not send classId for jumpType 3.
            classId = 0;
        }
        MyHttpUtils.upLoadFiles(AddCourseActivity.this, map, 1, 6, classId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismiss();
                Toast.makeText(context, "图片上传失败！", Toast.LENGTH_SHORT).show();
                LogUtil.v(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "图片上传" + response);
                Entity1103 entityUpLoadLogs = new Gson().fromJson(response, Entity1103.class);
                // On failure the dialog is dismissed here. On success it stays open until
                // saveData's callbacks close it.
                if (entityUpLoadLogs.getCode() == -1 || entityUpLoadLogs.getCode() == 4) {
                    DialogUtils.dismiss();
                    Toast.makeText(context, entityUpLoadLogs.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The first uploaded image's original-file address becomes the cover sent by
                    // saveData.
                    url = entityUpLoadLogs.getData().getImageUrlList().get(0).getOriginalFileUrl();
                    saveData();
                }
            }
        });
    }
}
