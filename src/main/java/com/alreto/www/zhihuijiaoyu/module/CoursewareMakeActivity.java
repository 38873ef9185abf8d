/*
 * Runs the screen for editing a courseware page by page. Each page shows an image in a swipeable
 * pager, and the user can pick all images, replace the current one, edit text, or record voice
 * notes by holding a button. All courseware data lives in the shared CoursewareMaker singleton:
 * this activity reads it to draw pages and writes changes back to it. After each change, doSave
 * writes the current courseware to the database on a background thread. EventBus posts each newly
 * recorded voice and delivers recorder failures back here. Closing always moves on to
 * CoursewareMakeActivityNew at the current page.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareMakePageAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.utils.Commons;
import com.alreto.www.zhihuijiaoyu.utils.CoursewareAddVoiceEvent;
import com.alreto.www.zhihuijiaoyu.utils.DialogHelper;
import com.alreto.www.zhihuijiaoyu.utils.FileSizeUtil;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.TouchMoveUtil;
import com.alreto.www.zhihuijiaoyu.view.InputDialog;
import com.alreto.www.zhihuijiaoyu.view.VoiceRecordDialog;
import com.talvirio.audiomodule.MsbAudio;
import com.talvirio.audiomodule.VoiceRecordFaildEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 制作页面
 * 翻页的
 */
public class CoursewareMakeActivity extends BaseActivity {


    /**
     * Request codes that tell results apart in onActivityResult: REQUEST_IMAGE replaces the whole
     * image set, while REQUEST_CHANGE_IMAGE swaps only the image of the current page.
     */
    private static final int REQUEST_IMAGE = 0x100;
    private static final int REQUEST_CHANGE_IMAGE = 0x101;
    //新增视频
    private static final int REQUEST_ADD_VIDEO = 0x102;
    //选择视频
    private static final int REQUEST_SELECT_VIDEO = 0x103;
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.image_pager)
    ViewPager imagePager;
    /**
     * Read from the "save_close" extra, which only the start(Context, int) launcher sets to true.
     */
    private boolean saveClose = false;
    @BindView(R.id.iv_courseware_add_image)
    ImageView ivCoursewareAddImage;
    @BindView(R.id.ll_add_video)
    LinearLayout llAddVideo;
    @BindView(R.id.ll_no_image)
    LinearLayout llNoImage;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.et_step_title)
    EditText etStepTitle;
    @BindView(R.id.ll_extra_container)
    LinearLayout llExtraContainer;

    /**
     * Path of the recording in progress. It is built on ACTION_DOWN and read by both the ACTION_UP
     * path and the timer's onFinish when they create the voice entry.
     */
    private String voiceFile = "";
    /**
     * Elapsed recording time in whole seconds. Timer ticks update it, and it is forced to 300 when
     * the five-minute limit runs out.
     */
    private int recordTime = 0;
    /**
     * Set on each ACTION_MOVE from the finger position. If it is true at ACTION_UP, the recording
     * is dropped instead of added to the page.
     */
    private boolean cancelRecord = false;
    private GestureDetectorCompat gestureDetector;
    /**
     * Receives events only once a recording limit is reached; handleTouch then routes touches
     * here. A tap then shows a toast naming the limit and consumes the event.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The limits are 10 voices on the current page and 50 across the whole courseware.
            // Below both, the tap falls through to the default handling.
            if (CoursewareMaker.getInstance().getVoiceCountByPos(imagePager.getCurrentItem()) != 10 && CoursewareMaker.getInstance().getVoiceCount() < 50) {
                return super.onSingleTapUp(e);
            }

            // The per-page limit is checked first, so a page holding 10 voices reports that limit
            // even if the total has also reached 50.
            if (CoursewareMaker.getInstance().getVoiceCountByPos(imagePager.getCurrentItem()) == 10) {
                ShowUtils.toast("语音录制只能为10条");
            } else if (CoursewareMaker.getInstance().getVoiceCount() >= 50) {
                ShowUtils.toast("语音录制已经超过限制");
            } else {
                ShowUtils.toast("请先添加图片");
            }
            return true;
        }

    };
    private CoursewareMakePageAdapter pageAdapter;

    private boolean recordTimeOver = false;
    /**
     * Five-minute countdown that ticks once per second. It drives the remaining-time label in the
     * dialog and the value of recordTime.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The long division truncates before Math.round sees the value. For example, 297400 ms
            // left gives 297, so the dialog shows 剩余297S and recordTime becomes 3.
            int second = Math.round(millisUntilFinished / 1000);
            recordDialog.showTime(String.format("剩余%dS", second));
            recordTime = 300 - second;
        }


        @Override
        public void onFinish() {
            // Marks the time-out so a later ACTION_UP skips its own save and the voice is not
            // added twice.
            recordTimeOver = true;
            MsbAudio.getInstance().stopRecorder();
            countDownTimer.cancel();
            recordDialog.dismiss();
            // Set to the full 300 seconds, because the last tick can fire while a second or more
            // still remains.
            recordTime = 300;
            CoursewarePageVoice coursewarePageVoice = new CoursewarePageVoice(recordTime, voiceFile);
            // The size comes from FileSizeUtil with unit argument 1, and the fractional part is
            // dropped when it becomes a long. Unlike the ACTION_UP path, no doSave follows here.
            Double size = FileSizeUtil.getOneFileSize(voiceFile, 1);
            coursewarePageVoice.size = size.longValue();
            CoursewareMaker.getInstance().addPageVoice(imagePager.getCurrentItem(), coursewarePageVoice);
            EventBus.getDefault().post(new CoursewareAddVoiceEvent(imagePager.getCurrentItem(), coursewarePageVoice));
        }
    };
    private VoiceRecordDialog recordDialog;

    /**
     * Opens a multi-image picker allowing up to 10 images, with the courseware's current images
     * preselected. The REQUEST_IMAGE result is therefore the complete new list, not just
     * additions.
     */
    private View.OnClickListener addImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MultiImageSelector.create()
                    .showCamera(true)
                    .count(10)
                    .limit(420, 420)
                    .multi()
                    .origin(CoursewareMaker.getInstance().getSelectedImgs())
                    .start(CoursewareMakeActivity.this, REQUEST_IMAGE);
        }
    };
    private InputDialog inputDialog;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Launches with no extras, so index stays 0 and saveClose stays false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoursewareMakeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Pager position to open on, taken from the "index" extra.
     */
    private int index;

    /**
     * Opens the editor at a given page and sets save_close to true.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, CoursewareMakeActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("save_close", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration and view binding happen before the extras are read. The extras are
        // read before initDisplay, because initDisplay uses index.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_make);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // With no extras, index and saveClose keep their defaults of 0 and false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
            saveClose = bundle.getBoolean("save_close");
        }

        initDisplay();
    }

    /**
     * Creates a fresh page adapter over CoursewareMaker's data and attaches a page-change
     * listener. It shows the pager only when pages exist. onRestoreInstanceState calls it again,
     * which creates a new adapter and adds another listener.
     */
    private void initDisplay() {
        ivCoursewareAddImage.setOnClickListener(addImageListener);


        pageAdapter = new CoursewareMakePageAdapter();
        imagePager.setAdapter(pageAdapter);

        // On each page selection, the step label is refreshed and then pageSelectChanged loads
        // that page's title.
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //页面选中
                tvStep.setText("第" + Commons.getStepStr(position) + "步");
                pageSelectChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager and the empty-state placeholder are switched only when pages exist; otherwise
        // their layout visibility stays as it is.
        if (CoursewareMaker.getInstance().getPageCount() > 0) {
            imagePager.setVisibility(View.VISIBLE);
            llNoImage.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        // Drags start on a long press, not on a move, and use a nine-patch shadow while dragging.
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        final NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3_xxxhdpi);
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);

        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);

        final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

        // Only positive indexes are applied, since 0 is already the pager's starting item.
        // pageAdapter is always set by this point.
        if (index > 0 && pageAdapter != null) {
            imagePager.setCurrentItem(index, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores a serialized courseware snapshot so the singleton can be rebuilt if the process
        // is recreated. Any exception while building it is swallowed, and the bundle then simply
        // lacks the key.
        if (CoursewareMaker.getInstance().coursewareExist())
            try {
                outState.putSerializable("courseware", CoursewareMaker.getInstance().makeCourseware());
            } catch (Exception ignore) {

            }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds the singleton from the snapshot, then re-runs initDisplay and refreshes the
        // adapter so the pages match the restored data. Failures are ignored.
        if (savedInstanceState != null && savedInstanceState.containsKey("courseware"))
            try {
                Courseware courseware = (Courseware) savedInstanceState.getSerializable("courseware");
                CoursewareMaker.getInstance().makeCourseware(courseware);
                initDisplay();
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
            } catch (Exception ignore) {

            }
    }

    @Override
    protected void onPause() {
        // An active recording (status 1) is stopped together with its timer and dialog.
        // recordFaild is then set so the remaining MOVE and UP events of that press do nothing and
        // nothing is saved.
        mRecyclerViewDragDropManager.cancelDrag();
        // 1: recording
        if (MsbAudio.getInstance().getStatus() == 1) {
            MsbAudio.getInstance().stopRecorder();
        }
        if (countDownTimer != null) countDownTimer.cancel();
        if (recordDialog != null) recordDialog.cancel();
        recordFaild = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // 2: playing
        if (MsbAudio.getInstance().getStatus() == 2) {
            MsbAudio.getInstance().stopPlay();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Releases the drag manager and the wrapped adapter and clears the references. EventBus
        // unregistration comes last, after super.onDestroy.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //页面选中
    private void pageSelectChanged(int position) {
        // If there is no page at this position, the title field keeps its old text. Playback is
        // still stopped so audio from the previous page does not continue.
        CoursewarePage coursewarePage = CoursewareMaker.getInstance().getPageByPos(position);
        if (coursewarePage != null) {
            if (!TextUtils.isEmpty(coursewarePage.title)) {
                etStepTitle.setText(coursewarePage.title);
                etStepTitle.setHint("第" + Commons.getStepStr(position) + "步:");
            } else {
                // The title is cleared explicitly when empty, so the previous page's title does
                // not stay in the field. Both branches set the same hint.
                etStepTitle.setText("");
                etStepTitle.setHint("第" + Commons.getStepStr(position) + "步:");
            }
        }
        if (MsbAudio.getInstance().getStatus() == 2) {
            MsbAudio.getInstance().stopPlay();
        }
    }


    /**
     * Both back ids go through handleClose. Any id without a matching case reaches default and
     * does nothing.
     */
    @OnClick({R.id.iv_back, R.id.btn_change_img, R.id.iv_add_text, R.id.back, R.id.btn_save, R.id.btn_preview})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.iv_back:
                handleClose();
                break;
            case R.id.btn_change_img:
                // When the current page already holds voice or video, the user is asked whether to
                // keep it. The answer is stored in keepAudioVideo, and onActivityResult reads it
                // when the replacement image arrives.
                int audioCnt = CoursewareMaker.getInstance().getVoiceCountByPos(imagePager.getCurrentItem());
                int videoCnt = CoursewareMaker.getInstance().getVideoCountByPos(imagePager.getCurrentItem());
                if (audioCnt != 0 || videoCnt != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否保存语音/视频？");
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepAudioVideo = true;
                            MultiImageSelector.create()
                                    .showCamera(true)
                                    .single() // single mode
                                    .limit(420, 420)
                                    .start(CoursewareMakeActivity.this, REQUEST_CHANGE_IMAGE);
                        }
                    });
                    builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepAudioVideo = false;
                            MultiImageSelector.create()
                                    .showCamera(true)
                                    .single() // single mode
                                    .limit(420, 420)
                                    .start(CoursewareMakeActivity.this, REQUEST_CHANGE_IMAGE);
                        }
                    });
                    builder.create().show();
                } else {
                    // With no media on the page there is nothing to keep, so the picker opens
                    // directly with keepAudioVideo set to false.
                    keepAudioVideo = false;
                    MultiImageSelector.create()
                            .showCamera(true)
                            .single() // single mode
                            .limit(420, 420)
                            .start(CoursewareMakeActivity.this, REQUEST_CHANGE_IMAGE);
                }

                break;
            case R.id.iv_add_text:
                // The text dialog opens only when the pager has child views, meaning a page is
                // shown. One dialog is reused, and it is filled with the current position and that
                // page's description after show.
                if (imagePager.getChildCount() > 0) {
                    if (inputDialog == null)
                        inputDialog = new InputDialog(this);
                    inputDialog.show();
                    inputDialog.setData(imagePager.getCurrentItem(), CoursewareMaker.getInstance().getPageDescByPos(imagePager.getCurrentItem()));
                }
                break;
            default:
                break;
        }
    }

    //触摸监听
    @OnTouch(R.id.btn_add_audio)
    boolean handleTouch(View v, MotionEvent event) {
        // Uses the same limits as gestureListener. Once either limit is hit, touches go to the
        // gesture detector, which only shows a toast on tap.
        if (CoursewareMaker.getInstance().getVoiceCountByPos(imagePager.getCurrentItem()) != 10 && CoursewareMaker.getInstance().getVoiceCount() < 50) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (recordDialog == null)
                        recordDialog = new VoiceRecordDialog(this);
                    // Resets the per-recording state. The file name is the audio save path plus a
                    // timestamp, for example "<path>voice-12345.mp3".
                    recordTime = 0;
                    recordTimeOver = false;
                    recordFaild = false;
                    cancelRecord = false;
                    recordDialog.showTime("剩余300S");
                    String audioSavePath = CoursewareMaker.getInstance().makeCourseware().getAudioSavePath();
                    voiceFile = String.format("%svoice-%s.mp3", audioSavePath, String.valueOf(System.currentTimeMillis()));
                    // Playback is stopped first because the same MsbAudio instance is about to
                    // start recording.
                    if (MsbAudio.getInstance().getStatus() == 2) {
                        MsbAudio.getInstance().stopPlay();
                    }
                    countDownTimer.start();
                    MsbAudio.getInstance().startRecorder(voiceFile);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (recordFaild) return true;
                    // While the finger stays inside llExtraContainer, recording continues; outside
                    // it, releasing will discard the recording.
                    if (TouchMoveUtil.positionInView(llExtraContainer, (int) event.getX(), (int) event.getY())) {
                        recordDialog.showMsg("手指上滑, 取消录音");
                        cancelRecord = false;
                    } else {
                        recordDialog.showMsg("松开手指, 取消录音");
                        cancelRecord = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // recordFaild is set by a recorder failure or by onPause. In those cases
                    // everything has already been stopped, so the release is ignored.
                    if (recordFaild) return true;
                    MsbAudio.getInstance().stopRecorder();
                    if (countDownTimer != null) countDownTimer.cancel();
                    if (recordDialog != null) recordDialog.dismiss();
                    // Saving is skipped when the user cancelled or when onFinish already added the
                    // voice. For example, a release at recordTime 2 shows the 3-second minimum
                    // toast and adds nothing.
                    if (!cancelRecord && !recordTimeOver) {
                        if (recordTime < 3) {
                            ShowUtils.toast("最少录制时长为3S");
                            break;
                        }
                        CoursewarePageVoice coursewarePageVoice = new CoursewarePageVoice(recordTime, voiceFile);
                        Double size = FileSizeUtil.getOneFileSize(voiceFile, 1);
                        coursewarePageVoice.size = size.longValue();
                        CoursewareMaker.getInstance().addPageVoice(imagePager.getCurrentItem(), coursewarePageVoice);
                        EventBus.getDefault().post(new CoursewareAddVoiceEvent(imagePager.getCurrentItem(), coursewarePageVoice));
                        // save is true, so the courseware state stays loaded in CoursewareMaker
                        // after writing.
                        doSave(this, true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture stops recording and discards it, without adding a voice.
                    MsbAudio.getInstance().stopRecorder();
                    if (countDownTimer != null) countDownTimer.cancel();
                    if (recordDialog != null) recordDialog.dismiss();
                    break;
                default:
                    break;
            }
        } else {
            if (gestureDetector == null) {
                gestureDetector = new GestureDetectorCompat(this, gestureListener);
            }
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Records whether the replaced page keeps its voice and video. It is set before the
     * single-image picker opens and read in REQUEST_CHANGE_IMAGE.
     */
    private boolean keepAudioVideo = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    //选择图片
                    images = data.getStringArrayListExtra("select_result");
                    // An empty REQUEST_IMAGE result hides the pager and shows the no-image
                    // placeholder, without changing CoursewareMaker.
                    if (images != null && images.size() > 0) {

                        // The maker's image list is replaced first, then the adapter redraws from
                        // it, and only then is the courseware saved.
                        CoursewareMaker.getInstance().reselectImages(images);
                        pageAdapter.changeImages();

                        imagePager.setVisibility(View.VISIBLE);
                        llNoImage.setVisibility(View.GONE);


                        doSave(this, true);
                    } else {
                        imagePager.setVisibility(View.GONE);
                        llNoImage.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_CHANGE_IMAGE:
                    //选择图片
                    images = data.getStringArrayListExtra("select_result");
                    if (images != null && images.size() > 0) {
                        // Swaps only the current page's image. keepAudioVideo decides whether that
                        // page's recordings survive.
                        CoursewareMaker.getInstance().replaceImageByPos(imagePager.getCurrentItem(), images.get(0), keepAudioVideo);
                        pageAdapter.changeImage(imagePager.getCurrentItem(), images.get(0));
                        doSave(this, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the most recent picker result.
     */
    private ArrayList<String> images = new ArrayList<>();


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();   //动作(分解动作)
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        handleClose();
    }

    /**
     * The current pager position is passed on, so CoursewareMakeActivityNew opens on the same
     * page. This activity then finishes.
     */
    private void handleClose() {
        CoursewareMakeActivityNew.start(this, imagePager.getCurrentItem());
        finish();
    }


    /**
     * Shows a cancelable loading dialog and writes the courseware through
     * DbManager.updateCourseware on an io thread. It then refreshes the selected images and, when
     * save is false, clears the maker. The result comes back on the main thread.
     */
    public static void doSave(Context context, boolean save) {
        DialogHelper.showLoadingDialog(context, "保存中").setCancelable(true);

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {

                try {
                    int cid = DbManager.updateCourseware(CoursewareMaker.getInstance().makeCourseware());
                    //修改selectedImgs
                    CoursewareMaker.getInstance().updateSelectedImgs();
                    // Clearing happens after the database write, so the written data still comes
                    // from the full in-memory courseware.
                    if (!save)
                        CoursewareMaker.getInstance().clean();
                    e.onNext(cid);
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        // A returned id of -2 shows the "publishing" toast, except when save is
                        // true and the caller is this activity. A plain save from this screen
                        // therefore stays silent.
                        if (!(save && context instanceof CoursewareMakeActivity) && integer == -2) {
                            ShowUtils.toast("课件正在发布中");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception in the write or image refresh dismisses the dialog and
                        // shows a generic save-failure toast.
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast("保存失败");
                    }
                });

    }

    /**
     * Blocks the ACTION_MOVE and ACTION_UP handling of the current press. It is reset only on the
     * next ACTION_DOWN.
     */
    private boolean recordFaild = false;

    /**
     * Called on the main thread when the recorder reports a failure. It stops recording and the
     * timer, closes the dialog, and sets recordFaild so the rest of the press adds nothing.
     */
    public void onEventMainThread(VoiceRecordFaildEvent event) {
        recordFaild = true;
        MsbAudio.getInstance().stopRecorder();
        if (countDownTimer != null) countDownTimer.cancel();
        if (recordDialog != null) recordDialog.dismiss();
        ShowUtils.toast("录制失败");
    }

}
