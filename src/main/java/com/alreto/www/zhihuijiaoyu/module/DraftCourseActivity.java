/*
 * Lists locally saved courseware drafts and lets the user start, pause or resume their upload, or
 * delete them. onCreate binds views, registers on the event bus, sets up the adapter, loads rows
 * from the database on a background thread and builds one popup that every item reuses. The
 * adapter reports an item through moreClick, showPop sets up the popup from that item's upload
 * state, and the chosen action goes to UploadService. UpLoadCompleteEvent later updates the
 * matching rows' state in place.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DraftCourseAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.oss.UpLoadCompleteEvent;
import com.alreto.www.zhihuijiaoyu.oss.UploadService;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class DraftCourseActivity  extends BaseActivity  implements DraftCourseAdapter.MoreClick{
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private int pageNo = 1;
    private int pageSize = 15;
    private String TAG = this.getClass().getSimpleName();

    private DraftCourseAdapter adapter;
    private PopupWindow popupWindow;
    private View popView;
    Courseware data;
    /**
     * Action code for the popup's type button, set by showPop: 0 for a first upload, 1 for pause,
     * 2 for resume. The click handler pauses for 1 or 3 and starts an upload for anything else.
     */
    int type=0;


    public static void start(Context context) {
        Intent starter = new Intent(context, DraftCourseActivity.class);
        context.startActivity(starter);
    }
    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
       // Paired with the unregister in onDestroy. Events posted to the default bus reach
       // onEventMainThread on the UI thread.
       EventBus.getDefault().register(this);

        initView();

        initData();

        initListener();
        // Inflated once and kept, so showPop must reset the visibility, text and listeners of
        // these views on every show.
        popView = getLayoutInflater().inflate(R.layout.draftpopupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
    }
    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
       EventBus.getDefault().unregister(this);
    }

    /**
     * Matches rows by id and copies the new state into each match, then redraws the list.
     */
    public void onEventMainThread(UpLoadCompleteEvent event) {
        if (adapter.getDatas()!=null&&adapter.getDatas().size()>0){
            for (Courseware item: adapter.getDatas()){
                if (item.id==event.id){
                    item.state=event.state;
                  adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        tvTitle.setText("草稿");
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new DraftCourseAdapter(this,this);
        listView.setAdapter(adapter);
        // initListener later replaces this listener with one that behaves the same, and turns
        // pulling off.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                // Cleared first because initData appends with addAll; without this every row would
                // appear twice.
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        setRightClick(R.drawable.pay_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursewareMakeActivityNew.start(DraftCourseActivity.this);
            }
        });
    }

    /**
     * Reads every Courseware row on the io scheduler, keeps those whose dstate is 0, and appends
     * them to the adapter on the main thread.
     */
    private void initData() {
        Observable.create(new ObservableOnSubscribe<List<Courseware>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Courseware>> e) throws Exception {
                try {
                    List<Courseware> c = DbManager.getCourseInfoDao().queryAll();
                    if (c != null) {
                        // An explicit Iterator lets rows be removed while looping; removing inside
                        // a for-each would throw ConcurrentModificationException. For dstate
                        // values 0, 1, 0, only the first and third rows remain.
                        for (Iterator<Courseware> iterator = c.iterator(); iterator.hasNext(); ) {
                            Courseware courseware = iterator.next();
                            if (courseware.dstate!=0){
                                iterator.remove();
                            }
                        }//只保留dstate为0的课件

                    }
                    // Only onNext is emitted, never onComplete. RxJava 2 turns a null list into a
                    // NullPointerException error, which the empty error consumer ignores, so the
                    // shown rows stay as they were.
                    e.onNext(c);
                } catch (Exception e1) {
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Courseware>>() {
                    @Override
                    public void accept(List<Courseware> coursewares) throws Exception {
                        adapter.addAll(coursewares);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void initListener() {
        // With mode DISABLED neither pull gesture is offered, so the refresh listeners run only if
        // the mode is changed.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                pageNo = 1;
                initData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Callback from the adapter's more button: keeps the item and opens the action popup over the
     * list.
     */
    @Override
    public void moreClick(Courseware course) {
        data=course;
        showPop(listView,course);
    }

    /**
     * Picks the type button from the item's state. State 0 with a non-empty cover and title shows
     * upload with type 0. State 0 without a cover falls to the last branch, which hides the button
     * and leaves only delete and cancel. State 1 shows pause and hides delete. States 2 and 3 show
     * upload with type 2.
     */
    private void showPop(final View live_bottom, final Courseware data) {
        popView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.type).setVisibility(View.VISIBLE);
        if (  data.state == 0&&(!TextUtils.isEmpty(data.cover)&&!TextUtils.isEmpty(data.title))) {
            type=0;
            ((TextView)popView.findViewById(R.id.type)).setText("上传");
        } else if (data.state == 1) {
            type=1;
            ((TextView)popView.findViewById(R.id.type)).setText("暂停");
            popView.findViewById(R.id.delete).setVisibility(View.GONE);
        } else if (data.state == 2|| data.state == 3) {
            type=2;
            ((TextView)popView.findViewById(R.id.type)).setText("上传");
        } else {
            popView.findViewById(R.id.type).setVisibility(View.GONE);
        }
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Deletes the row from the database, then removes the same object from the adapter's list,
        // so it disappears without a reload.
        popView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                DbManager.deleteCourseware(data);
                adapter.getDatas().remove(data);
                adapter.notifyDataSetChanged();

            }
        });
        popupWindow.showAtLocation(live_bottom,//parent的view对象
                Gravity.BOTTOM | Gravity.LEFT,//相对于parent的位置
                0,
                0);
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Reads the type field at tap time. Pause stops UploadService without an item id, while
        // any other value starts an upload for this item's id.
        popView.findViewById(R.id.type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (type==1||type==3){
                    //暂停上传
                    UploadService.onStopService();
                }else {
                    //继续上传
                    UploadService.onStartService(data.id);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
