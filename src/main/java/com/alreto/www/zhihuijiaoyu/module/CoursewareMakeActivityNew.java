/*
 * Runs the first step of building a courseware: a three-column grid of page images that the user
 * fills from an image picker, reorders by long-press drag and then confirms. All courseware data
 * lives in the shared CoursewareMaker singleton. The grid adapter only renders that data and
 * reports selections back to this activity. Picker results are written into the singleton and then
 * persisted through doSave, which writes to DbManager on an IO thread and reports back on the main
 * thread. Closing either saves, deletes or simply clears the singleton, depending on the user's
 * choice and the courseware's state.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareImageAdapterNew;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.DialogHelper;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.TouchMoveUtil;
import com.alreto.www.zhihuijiaoyu.view.InputDialog;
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
import me.nereo.multi_video_selector.MultiVideoSelector;

public class CoursewareMakeActivityNew extends BaseActivity implements CoursewareImageAdapterNew.OnImageChangedListener {

    /**
     * Starts without extras, so saveClose stays false and a valid "next" moves on to
     * CoursewareEditActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoursewareMakeActivityNew.class);
        context.startActivity(intent);
    }

    /**
     * Starts with save_close set, so a valid "next" only finishes and returns to the caller
     * instead of opening the edit screen.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, CoursewareMakeActivityNew.class);
        intent.putExtra("index", index);
        intent.putExtra("save_close", true);
        context.startActivity(intent);
    }

    private int index;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    /**
     * When true, the "next" button closes this screen after the page-count check rather than
     * continuing to the edit step.
     */
    private boolean saveClose = false;

    protected int provideLayout() {
        return R.layout.activity_courseware_makenew;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_makenew);
        // Registration is needed for onEventMainThread to receive VoiceRecordFaildEvent; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        // Must follow setContentView because the binding looks up rv_images in the inflated
        // layout, and initDisplay below needs rvImages to be set.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave index at 0 and saveClose at false, which matches the
            // no-argument start.
            index = bundle.getInt("index", 0);
            saveClose = bundle.getBoolean("save_close");
        }
        isHideTop(true);

        initDisplay();


    }

    /**
     * Creates a fresh layout manager, drag manager and adapter each time it runs, so it can also
     * be called after a restore. The order matters: the adapter must be wrapped by the drag
     * manager before it is set on the RecyclerView, and attachRecyclerView comes last, once the
     * adapter and animator are in place.
     */
    private void initDisplay() {
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
        }
        if (mWrappedAdapter != null) {
            rvImages.setAdapter(null);
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }
        mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        // Start dragging after long press
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        // With move-initiation off, a plain swipe scrolls the grid and only a long press starts a
        // drag.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);

        // setup dragging item effects
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3_xxxhdpi));

        // Create adapter
        // 初始化图片adapter
        imageAdapter = new CoursewareImageAdapterNew(this);
        // The add tile opens the multi-image picker, and selecting a tile calls back into
        // onSelectChanged.
        imageAdapter.setAddImageListener(addImageListener);
        imageAdapter.setOnSelectChangedListener(this);
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(imageAdapter);

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

        rvImages.setLayoutManager(mLayoutManager);
        rvImages.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        rvImages.setItemAnimator(animator);

        mRecyclerViewDragDropManager.attachRecyclerView(rvImages);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves a serializable snapshot of the singleton only when a courseware exists. Any
        // failure while building it is swallowed, so the rest of the state is still saved, just
        // without the courseware.
        if (CoursewareMaker.getInstance().coursewareExist()) {
            try {
                outState.putSerializable("courseware", CoursewareMaker.getInstance().makeCourseware());
            } catch (Exception e) {

            }

        }
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds the singleton from the snapshot before calling initDisplay again, so the new
        // adapter reads the restored pages.
        if (savedInstanceState != null && savedInstanceState.containsKey("courseware")) {
            try {
                Courseware courseware = (Courseware) savedInstanceState.getSerializable("courseware");
                CoursewareMaker.getInstance().makeCourseware(courseware);
                initDisplay();
            } catch (Exception e) {

            }

        }

    }

    private CoursewareImageAdapterNew imageAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onPause() {
        // Cancels any drag in progress so that no item stays lifted while the activity is not in
        // the foreground.
        mRecyclerViewDragDropManager.cancelDrag();
        // status 1: recording
        if(MsbAudio.getInstance().getStatus() == 1){
            MsbAudio.getInstance().stopRecorder();
        }
        // Set on every pause, whether or not a recording was running.
        recordFaild = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // status 2: playing
        if(MsbAudio.getInstance().getStatus() == 2){
            // Playback is stopped only once the activity is fully hidden, while recording is
            // stopped earlier, in onPause.
            MsbAudio.getInstance().stopPlay();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the drag manager, then the RecyclerView's animator and
        // adapter, then the wrapper chain. The null checks let it run even if initDisplay never
        // completed. EventBus is unregistered after super.onDestroy.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (rvImages != null) {
            rvImages.setItemAnimator(null);
            rvImages.setAdapter(null);
            rvImages = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        imageAdapter = null;
        mLayoutManager = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onSelectChanged(int selected) {
        // Tapping a page hands off to CoursewareMakeActivity at that page index and closes this
        // grid.
        CoursewareMakeActivity.start(this, selected);
        finish();
    }

    @Override
    public void onDeleteImage(int deletePos) {

    }

    @Override
    public void onOrderChanged(int fromPosition, int toPosition) {

    }

    /**
     * The binding wires only back and next to this method. The other cases run only if it is
     * called with those view ids.
     */
    @OnClick({R.id.back, R.id.next})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                handleClose();
                break;
            case R.id.next:
                // "Next" needs at least five pages. For example, a count of 0 or 3 shows the same
                // toast and keeps the user on this screen.
                if (CoursewareMaker.getInstance().getPageCount() == 0) {
                    ShowUtils.toast("至少添加5张图片");
                    return;
                }
                if (CoursewareMaker.getInstance().getPageCount() < 5) {
                    ShowUtils.toast("至少添加5张图片");
                    return;
                }
                // Opened with save_close, so the caller resumes instead of the edit screen being
                // opened.
                if (saveClose) {
                    finish();
                    return;
                }
                Log.i("guoyanfeng", "555555555555555");
                CoursewareEditActivity.start(this);
                finish();

                break;
            // The keep/discard question is asked only when the selected page already has voice or
            // video. The answer is stored in keepAudioVideo and read when REQUEST_CHANGE_IMAGE
            // returns.
            case R.id.btn_change_img: {

                int voiceCnt = CoursewareMaker.getInstance().getVoiceCountByPos(imageAdapter.getSelected());
                int videoCnt = CoursewareMaker.getInstance().getVideoCountByPos(imageAdapter.getSelected());
                if (voiceCnt == 0 && videoCnt == 0) {
                    keepAudioVideo = false;
                    MultiImageSelector.create().showCamera(true).single().limit(420, 420).start(CoursewareMakeActivityNew.this, REQUEST_CHANGE_IMAGE);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否保存语音/视频？");
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepAudioVideo = true;
                            MultiImageSelector.create().showCamera(true).single().limit(420, 420).start(CoursewareMakeActivityNew.this, REQUEST_CHANGE_IMAGE);
                        }
                    });
                    builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepAudioVideo = false;
                            MultiImageSelector.create().showCamera(true).single().limit(420, 420).start(CoursewareMakeActivityNew.this, REQUEST_CHANGE_IMAGE);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            break;
            case R.id.iv_add_video: {
                // Shows a toast and stops when there are no images or the selected page already
                // holds three videos.
                if (imageAdapter.getImgCount() == 0 || CoursewareMaker.getInstance().getVideoCountByPos(imageAdapter.getSelected()) == 3) {
                    if (CoursewareMaker.getInstance().getVideoCountByPos(imageAdapter.getSelected()) == 3) {
                        ShowUtils.toast("最多添加三个视频");

                    } else {
                        ShowUtils.toast("请先添加图片");
                    }
                    return;
                }
            }
            break;
            case R.id.iv_add_text:
                if (imageAdapter.getImgCount() > 0) {
                    // The input dialog is created once and reused. It is shown first and then
                    // given the selected page index and that page's current description.
                    if (inputDialog == null) {
                        inputDialog = new InputDialog(this);
                    }
                    inputDialog.show();
                    inputDialog.setData(imageAdapter.getSelected(), CoursewareMaker.getInstance().getPageDescByPos(imageAdapter.getSelected()));
                } else {
                    ShowUtils.toast("请先添加图片");
                }

                break;
            case R.id.ll_select_video:
                MultiVideoSelector.create().single().start(this, REQUEST_SELECT_VIDEO);
                break;
        }
    }

    /**
     * The picker is opened in multi mode, allowing up to 220 images, and is pre-seeded with the
     * current selection. Its result is therefore the complete new list, which reselectImages
     * applies in onActivityResult.
     */
    private View.OnClickListener addImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MultiImageSelector.create()
                    .showCamera(true) // show camera or not
                    .count(220) // max select image amount
                    .limit(420, 420)
                    .multi() // multi mode
                    .origin(CoursewareMaker.getInstance().getSelectedImgs()) // original selection, used with #.multi()
                    .start(CoursewareMakeActivityNew.this, REQUEST_IMAGE);

        }
    };


    private InputDialog inputDialog;

    /**
     * Request codes that onActivityResult uses to tell picker results apart.
     */
    private static final int REQUEST_IMAGE = 0x100;
    private static final int REQUEST_CHANGE_IMAGE = 0x101;
    private static final int REQUEST_ADD_VIDEO = 0x102;
    private static final int REQUEST_SELECT_VIDEO = 0x103;

    private ArrayList<String> images = new ArrayList<>();

    /**
     * Written by the change-image dialog buttons and passed to replaceImageByPos when the picked
     * image comes back.
     */
    private boolean keepAudioVideo = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the courseware is left untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    //获取返回的图片列表
                    images = data.getStringArrayListExtra("select_result");
                    // An empty or missing list changes nothing. Otherwise the whole selection is
                    // replaced, the grid is refreshed and the result is persisted with save=true,
                    // so the session stays open.
                    if (images != null && images.size() > 0) {
                        CoursewareMaker.getInstance().reselectImages(images);
                        imageAdapter.changeImages();
                        doSave(this, true);
                    }
                    break;
                case REQUEST_CHANGE_IMAGE:
                    //获取返回的图片列表
                    images = data.getStringArrayListExtra("select_result");
                    if (images != null && images.size() > 0) {
                        // Only the first returned path is used, because the change picker runs in
                        // single mode. It replaces the image at the selected page.
                        CoursewareMaker.getInstance().replaceImageByPos(imageAdapter.getSelected(), images.get(0), keepAudioVideo);
                        imageAdapter.changeImages();
                        doSave(this, true);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press that lands outside the grid hides the adapter's delete markers. The event is
        // then dispatched as usual, so the touch still reaches its target.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!TouchMoveUtil.positionInViewGlobal(rvImages, (int) ev.getX(), (int) ev.getY())) {
                    if (imageAdapter != null) {
                        imageAdapter.showDelete(false);
                    }
                }
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onBackPressed() {
        handleClose();
    }

    private void handleClose() {
        // If there are no pages, or the built courseware's state is not 0, the singleton is
        // cleared and the screen closes without asking.
        if (CoursewareMaker.getInstance().getPageCount() == 0 || CoursewareMaker.getInstance().makeCourseware().state != 0) {
            CoursewareMaker.getInstance().clean();
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("是否保存课件？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // save=false makes doSave clear the singleton and finish this activity once the
                // write succeeds.
                doSave(CoursewareMakeActivityNew.this, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Discarding removes the stored record as well as the in-memory draft before
                // closing.
                DbManager.deleteCourseware(CoursewareMaker.getInstance().makeCourseware());
                CoursewareMaker.getInstance().clean();
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Static so that other screens can also persist the singleton. The write happens on an IO
     * thread, and the result is handled on the main thread. With save=true the in-memory draft is
     * kept; with save=false it is cleared after the write, and a CoursewareMakeActivityNew context
     * is finished.
     */
    public static void doSave(final Context context, final boolean save) {
        // The loading dialog can be cancelled by the user, but the background write keeps running
        // either way.
        DialogHelper.showLoadingDialog(context, "保存中").setCancelable(true);

        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                try {
                    int cid = DbManager.updateCourseware(CoursewareMaker.getInstance().makeCourseware());
                    CoursewareMaker.getInstance().updateSelectedImgs();
                    if (!save) {
                        // Clearing happens only after makeCourseware has been written, so the
                        // saved record is complete before the draft is dropped.
                        CoursewareMaker.getInstance().clean();
                    }
                    e.onNext(cid);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }

            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (save) {
                            // For a save=true call from CoursewareMakeActivity, the handler
                            // returns right after dismissing the dialog and skips the -2 toast.
                            if (context instanceof CoursewareMakeActivity) {
                                return;
                            }
                        } else {
                            if (context instanceof CoursewareMakeActivityNew) {
                                ((CoursewareMakeActivityNew) context).finish();
                            }
                        }

                        // When updateCourseware returns -2, a "courseware is being published"
                        // toast is shown. Any other id produces no message.
                        if (integer == -2) {
                            ShowUtils.toast("课件正在发布中");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception from the write arrives here. The dialog is dismissed and a
                        // save-failed toast is shown, and the draft is not cleared.
                        throwable.printStackTrace();
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast("保存失败");
                    }
                });


    }

    private boolean recordFaild = false;
    /**
     * EventBus delivers this on the main thread, so the toast and recorder stop can run directly.
     */
    public void onEventMainThread(VoiceRecordFaildEvent event) {
        recordFaild = true;
        MsbAudio.getInstance().stopRecorder();
        ShowUtils.toast("录制失败");
    }
}
