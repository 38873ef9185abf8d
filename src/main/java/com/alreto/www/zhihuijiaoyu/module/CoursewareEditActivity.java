/*
 * Runs the screen where the user sets a courseware's basic information: cover image, title,
 * description, category and tags. The courseware being edited lives in the CoursewareMaker
 * singleton. The text watcher, the crop broadcast receiver and onActivityResult write user input
 * into it, and renderUI copies it back into the views on create and on a new intent. Picking a
 * cover goes through the image selector, then UCrop, then the result handler. After every change,
 * checkShowNext relabels the start button using checkCondition. The next button validates, moves
 * the cover into the courseware's save path, updates the database row and starts the upload
 * service.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.FileUtils;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareEditTagAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.oss.UploadService;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.LoopViewDialog;
import com.alreto.www.zhihuijiaoyu.view.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.angmarch.views.NiceSpinner;

/*
 * 课件制作-基本信息
 */
public class CoursewareEditActivity extends BaseActivity implements View.OnClickListener, NiceSpinner.SpinnerEventListener {

    /**
     * These views are assigned by ButterKnife.bind in onCreate through the generated _ViewBinding
     * class, so they are null before that call.
     */
    @BindView(R.id.tv_add_image)
    TextView tvAddImage;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_classify_title)
    EditText classifyTitle;
    @BindView(R.id.first_classify)
    NiceSpinner firstClassify;
    @BindView(R.id.second_classify)
    NiceSpinner secondClassify;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.et_classify_desc)
    EditText classifyDesc;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.name)
    TextView name;
    /**
     * Current cover location, either a local file path or a string starting with "http"; an empty
     * or null value makes checkCondition fail first with the cover message.
     */
    private String coverImgPath;
    /**
     * Set from the "save_close" extra that startModify puts in; it switches the ready label
     * between save and next, and in handleClose it keeps the maker from being cleaned.
     */
    private boolean saveClose = false;
    /**
     * Request codes for the image selector and the add-tag screen, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x100;
    private static final int REQUEST_ADD_TAG = 0x101;
    private static final String firstCate = "分类选择(必填)";
    private static final String secondCate = "二级分类(必填)";
    ArrayList<String> first = new ArrayList<>();
    ArrayList<String> second = new ArrayList<>();
    /**
     * Listens for "app.action.crop_data" broadcasts carrying a LocalMedia list under
     * "select_result" and takes the first item's cut path as the new cover.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("app.action.crop_data")) {
                List<LocalMedia> result = (List<LocalMedia>) intent.getSerializableExtra("select_result");
                if (result == null) {
                    result = new ArrayList<>();
                }
                tvAddImage.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                coverImgPath = result.get(0).getCutPath();
                CoursewareMaker.getInstance().makeCourseware().cover = coverImgPath;
                Courseware courseware = CoursewareMaker.getInstance().makeCourseware();
                String coverFile = courseware.getCoursewareCoverSavePath();
                // A local cover not already at the courseware's save path is copied there and the
                // temporary file deleted, so the courseware points at its own copy; for example a
                // cut path in a temp folder differing from the save path is moved, while an "http"
                // path is kept as is.
                if (!coverImgPath.startsWith("http") && !coverFile.equals(coverImgPath)) {
                    FileUtil.copyFile(coverImgPath, coverFile);
                    FileUtil.deleteFile(coverImgPath);
                    courseware.cover = coverFile;
                }
                // Loads from the save path rather than coverImgPath, decoded at 710x400 in
                // RGB_565, which uses two bytes per pixel.
                ImgLoader.getInstance().showImgConfig(coverFile, ivCover,710,400,Bitmap.Config.RGB_565);
                checkShowNext();
            }
        }
    };
    /**
     * One watcher serves both edit texts; afterTextChanged writes the changed text into the
     * courseware and rechecks the button label.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Tells the fields apart by identity, relying on the Editable passed in being the same
            // object classifyDesc.getText returns; any other Editable is treated as the title.
            if (s == classifyDesc.getText()) {
                CoursewareMaker.getInstance().makeCourseware().description = s.toString();
            } else {
                CoursewareMaker.getInstance().makeCourseware().title = s.toString();
            }
            checkShowNext();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, CoursewareEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities stacked above an existing instance in the task;
     * when the instance is reused, onNewIntent re-reads save_close and re-renders.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CoursewareEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    public static void startModify(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CoursewareEditActivity.class);
        intent.putExtra("save_close", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_edit);
        ButterKnife.bind(this);

        // Intents from start carry no extras, so saveClose stays false for them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            saveClose = bundle.getBoolean("save_close");
        }

        isHideTop(true);
        // Registered here so crop broadcasts reach this screen for as long as it exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app.action.crop_data");
        registerReceiver(receiver, intentFilter);

        classifyTitle.addTextChangedListener(textWatcher);
        classifyDesc.addTextChangedListener(textWatcher);

        firstClassify.setOnItemSelectedListener(selectedListener);
        firstClassify.setSpinnerEventListener(this);
        secondClassify.setOnItemSelectedListener(selectedListener);
        secondClassify.setSpinnerEventListener(this);

        // The tag adapter starts empty and renderUI fills it from the courseware's tag_list.
        tagAdapter = new CoursewareEditTagAdapter(new ArrayList<>(), addTagListener);
        flowLayout.setAdapter(tagAdapter);

        // Runs after the listeners are attached, so the setText calls inside it fire the watcher,
        // which writes the same values back into the courseware.
        renderUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            // Only an intent with extras changes saveClose; a missing key reads as false, while an
            // intent with no extras keeps the previous value.
            saveClose = intent.getBooleanExtra("save_close", false);
        }
        renderUI();
    }

    private void renderUI() {
        if (!CoursewareMaker.getInstance().coursewareExist()) {
        }

        // Views change only when the maker already holds a courseware; otherwise the layout's
        // defaults stay.
        if (CoursewareMaker.getInstance().coursewareExist()) {
            Courseware courseware = CoursewareMaker.getInstance().makeCourseware();
            coverImgPath = courseware.cover;
            tvAddImage.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            ImgLoader.getInstance().showImgConfig(courseware.cover, ivCover,710,400,Bitmap.Config.RGB_565);

            classifyTitle.setText(courseware.title);
            classifyDesc.setText(courseware.description);
            if (!TextUtils.isEmpty(courseware.categoryname)) {
                name.setText(courseware.categoryname);
            }


            // A null tag_list leaves the adapter's current tags untouched.
            if (courseware.tag_list != null) {
                tagAdapter.setTags(courseware.tag_list);
            }
            checkShowNext();
        }
    }

    /**
     * Picks one of three labels; for example a title of "abc" gives the start-making label, while
     * a cover plus a four-character title gives the save label with saveClose true and the next
     * label otherwise.
     */
    private void checkShowNext() {
        if (checkCondition()) {
            if (saveClose) {
                btnStart.setText("保存");
            } else {
                btnStart.setText("下一步");
            }
        } else {
            btnStart.setText("开始制作课件");
        }
    }

    /**
     * Written by checkCondition as a side effect, so it holds the reason for the most recent
     * failed check and is shown as a toast when next is rejected.
     */
    private String checkMsg = "";

    /**
     * The generated binding routes clicks on these four ids here.
     */
    @OnClick({R.id.fl_cover_container, R.id.next, R.id.back, R.id.file})
    void handleClick(View view) {
        switch (view.getId()) {
            // Same as onBackPressed: it opens CoursewareMakeActivityNew and closes this screen.
            case R.id.back:
                CoursewareMakeActivityNew.start(this);
                finish();
                break;
            case R.id.next:
                if (checkCondition()) {
                    Courseware courseware = CoursewareMaker.getInstance().makeCourseware();
                    String coverFile = courseware.getCoursewareCoverSavePath();
                    // Repeats the receiver's move because a cover from the UCrop result still sits
                    // in the cache temp folder, which onDestroy clears.
                    if (!coverImgPath.startsWith("http") && !coverFile.equals(coverImgPath)) {
                        FileUtil.copyFile(coverImgPath, coverFile);
                        FileUtil.deleteFile(coverImgPath);
                        courseware.cover = coverFile;
                    }
                    courseware.title = classifyTitle.getText().toString().trim();
                    // The row is updated before the service starts, so the stored record already
                    // holds the new cover path and trimmed title when the service gets the id.
                    DbManager.getCourseInfoDao().update(courseware);
                    UploadService.onStartService(CoursewareMaker.getInstance().makeCourseware().id);
                    finish();
                } else {
                    ShowUtils.toast(checkMsg);
                }
                break;
            case R.id.fl_cover_container:
                // Single-image pick with the camera offered; the paths come back in
                // onActivityResult under REQUEST_IMAGE.
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start(this, REQUEST_IMAGE);
                break;
            case R.id.file:
                ChoosePerActivity.start(this);
                break;
        }
    }

    /**
     * Checks run in order and the first failure sets checkMsg. The title is trimmed and needs at
     * least four chars, counted as UTF-16 units: "  abc " trims to "abc", length 3, and fails,
     * while four Chinese characters pass.
     */
    private boolean checkCondition() {
        if (TextUtils.isEmpty(coverImgPath)) {
            checkMsg = "请先选择封面";
            return false;
        } else if (TextUtils.isEmpty(classifyTitle.getText().toString().trim())) {
            checkMsg = "请填写标题";
            return false;
        } else if (classifyTitle.getText().toString().trim().length() < 4) {
            checkMsg = "标题长度最少4个字";
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // Only the first returned path is cropped.
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    // The crop output goes into cacheDir/temp, whose folders mkdirs creates if
                    // missing. The timestamped file name keeps repeated crops from overwriting
                    // each other, and the 710:400 ratio and size match the size used to show the
                    // cover.
                    File tempDir = new File(getCacheDir(), "temp");
                    tempDir.mkdirs();
                    UCrop.Options options = new UCrop.Options();

                    options.setIsTakePhoto(false);
                    UCrop.of(Uri.fromFile(new File(path.get(0))), Uri.fromFile(new File(getCacheDir(), String.format("temp/crop-%s.jpeg", System.currentTimeMillis()))))
                            .withAspectRatio(710f, 400f)
                            .withMaxResultSize(710, 400)
                            .withOptions(options)
                            .start(this);
                }
            } else if (requestCode == 69) {
                // result of the UCrop screen
                tvAddImage.setVisibility(View.GONE);
                // coverImgPath now points at the temp crop file; it is moved to the courseware's
                // save path only when next is pressed.
                ivCover.setVisibility(View.VISIBLE);
                Uri resultUri = UCrop.getOutput(data);
                // Resolves the UCrop output Uri to a filesystem path for loading and later
                // copying.
                coverImgPath = FileUtils.getPath(this, resultUri);
                ImgLoader.getInstance().showImgConfig(coverImgPath, ivCover,710,400,Bitmap.Config.RGB_565);
                checkShowNext();
            } else if (requestCode == REQUEST_ADD_TAG && data != null) {
                String newTag = data.getStringExtra("add_new_tag");
                if (!TextUtils.isEmpty(newTag)) {
                    tagAdapter.addTag(newTag);
                }
            }
        } else if (requestCode == 0x04 && resultCode == 0x04) {
            // The category result is matched outside the RESULT_OK branch, on request and result
            // code both 0x04. It sets the shown name and the courseware's category fields in
            // memory, and the database row gets them only when next updates it.
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            // this.name is needed because the local name shadows the field.
            this.name.setText(name);
            categoryid = id;
            Courseware courseware = CoursewareMaker.getInstance().makeCourseware();
            courseware.categoryid = categoryid;
            courseware.categoryname = name;

        }
    }

    private String categoryid;

    @Override
    protected void onDestroy() {
        // Removes the crop temp folder, and with it any cropped cover not yet moved to the save
        // path.
        FileUtil.deleteDir(new File(getCacheDir(), "temp"), false);
        if (CoursewareMaker.getInstance().coursewareExist()) {
            Courseware courseware = CoursewareMaker.getInstance().makeCourseware();
            courseware.getCoursewareCoverSavePath();
        }
        super.onDestroy();
    }

    /**
     * Back goes to CoursewareMakeActivityNew and closes this screen instead of only popping it.
     */
    @Override
    public void onBackPressed() {
        CoursewareMakeActivityNew.start(this);
        finish();

    }


    /**
     * Asks for confirmation before closing, with a "cancel modifying" message when a courseware
     * exists and "cancel making" otherwise. On confirm with a courseware present, the maker is
     * cleaned only when saveClose is false, so in modify mode the courseware stays in the maker.
     */
    private void handleClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (CoursewareMaker.getInstance().coursewareExist()) {
            builder.setMessage("取消修改课件？");
            // A null listener makes the negative button just dismiss the dialog.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!saveClose) {
                        CoursewareMaker.getInstance().clean();
                    }
                    CoursewareEditActivity.this.finish();
                }
            });
        } else {
            builder.setMessage("取消制作课件？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CoursewareEditActivity.this.finish();
                }
            });
        }

        builder.create().show();
    }

    // 选择课程标签
    private CoursewareEditTagAdapter tagAdapter;
    /**
     * Any spinner selection rechecks the button label; clearing the selection does nothing.
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            checkShowNext();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public View.OnClickListener addTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


    LoopViewDialog loopViewDialog;

    @Override
    public void onAdapterNullClick(View view) {
    }

    /**
     * Only the view with id sure is handled, by cancelling loopViewDialog; clicks on other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                loopViewDialog.cancel();
                break;
        }
    }
}
