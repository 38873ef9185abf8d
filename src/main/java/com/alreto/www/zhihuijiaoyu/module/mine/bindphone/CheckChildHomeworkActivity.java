/*
 * Lists the student submissions for one teacher homework or exam, identified by the
 * teacherCourseJobId extra. It fetches request 2008 and appends the StudentCourseJobList to a
 * HomeworkFragmentAdapter inside a pull-to-refresh list. onCreate sets up the views, runs the
 * first load, then attaches the refresh, filter and score listeners. Refreshes clear the adapter
 * before reloading, and an empty first page swaps the list for a placeholder image. Score entries
 * and selection toggles from the adapter are written back into its items and redrawn.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.HomeworkFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2008;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.FiltrateActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckChildHomeworkActivity extends BaseActivity {

    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.homework_list)
    PullToRefreshListView homeworkList;
    @BindView(R.id.tv_chose)
    TextView tv_chose;

    private String TAG = getClass().getSimpleName();

    private HomeworkFragmentAdapter adapter;
    private boolean isMine;
    private CustomProgress dialog;

    private int type;
    private int teacherCourseJobId;

    private Entity2008 entity2008;
    private int kaoshi;
    private int classId;
    private int courseId;

    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();

    private int pageNo = 1;
    private int pageSize = 15;
    private ArrayList<Integer> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_homework);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        adapter = new HomeworkFragmentAdapter(this);
        homeworkList.setAdapter(adapter);

        // Starts with the list shown; loadMine swaps this only when the first page comes back
        // empty.
        tipsfornone.setVisibility(View.GONE);
        homeworkList.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // A missing type defaults to 1, which shows the homework title; any other value shows the
        // exam title.
        type = intent.getIntExtra("type", 1);
        // Defaults to -1 when absent and is sent unchanged as the only request field in loadMine.
        teacherCourseJobId = intent.getIntExtra("teacherCourseJobId", -1);

        if (type == 1) {
            title.setText("作业详情");
        } else {
            title.setText("考试详情");
        }
    }

    private void initData() {
        //初始化数据
        loadMine();
    }

    private void initListener() {
        // isMine is never assigned in this class and stays false, so the BOTH branch, with
        // separate pull-down and pull-up handlers, is the one taken.
        if (isMine) {
            homeworkList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            homeworkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    adapter.clear();
                    initData();
                }
            });
        } else {
            homeworkList.setMode(PullToRefreshBase.Mode.BOTH);
            homeworkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    adapter.clear();
                    // Resets paging before the reload. loadMine sends no page number, so pageNo
                    // only decides how an empty reply is handled.
                    pageNo = 1;
                    initData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling up also clears the adapter and reloads the full reply rather than
                    // appending to it, and pageNo is left unchanged.
                    adapter.clear();
                    initData();
                }
            });
        }
        // Only teachers get the filter action; for anyone else tv_chose has no listener.
        if (MyApp.isTeacher()) {
            tv_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With kaoshi equal to 1 the filter screen receives classId and the kaoshi
                    // flag, otherwise it receives courseId; both use request code 5.
                    if (kaoshi == 1) {
                        LogUtil.e("kaoshi2", classId + "");
                        startActivityForResult(new Intent(CheckChildHomeworkActivity.this, FiltrateActivity.class).putExtra("classId", classId).putExtra("kaoshi", 1), 5);
                    } else {
                        startActivityForResult(new Intent(CheckChildHomeworkActivity.this, FiltrateActivity.class).putExtra("courseId", courseId), 5);
                    }
                }
            });
        }

        adapter.scoreDis(new HomeworkFragmentAdapter.ScoreDisplay() {
            @Override
            public void scoreDis(int pos, String score, boolean bool) {
                Entity2008.DataBean.StudentCourseJobListBean item = adapter.getItem(pos);
                // bool true means a selection tap: chosen flips between 0 and 1, and any other
                // value is left alone. bool false means a score entry: the score is stored and
                // status is set to 1.
                if (bool) {
                    if (item.getChosen() == 1) {
                        item.setChosen(0);
                    } else if (item.getChosen() == 0) {
                        item.setChosen(1);
                    }
                } else {
                    item.setScore(score);
                    item.setStatus(1);
                    adapter.notifyDataSetChanged();
                }
                // Redraws after either branch so the changed item shows at once.
                adapter.notifyDataSetChanged();
            }
        });

    }


    private void loadMine() {
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("teacherCourseJobId", teacherCourseJobId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2008", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                // Ends the pull indicator on failure too; otherwise the list would stay in its
                // refreshing state.
                homeworkList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                homeworkList.onRefreshComplete();
                LogUtil.v(TAG, "2008response:" + response);
                entity2008 = new Gson().fromJson(response, Entity2008.class);
                // Code -1 shows the server's message and adds nothing; any other code is read as
                // data.
                if (entity2008.getCode() == -1) {
                    Toast.makeText(CheckChildHomeworkActivity.this, entity2008.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // On the first page, an empty list hides the ListView and shows the
                    // tipsfornone image.
                    if (entity2008.getData().getStudentCourseJobList().size() == 0 && pageNo == 1) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        homeworkList.setVisibility(View.GONE);
                    }
                    // Any empty reply steps pageNo back by one, so with pageNo 1 it becomes 0, and
                    // the toast reports that nothing more was loaded.
                    if (entity2008.getData().getStudentCourseJobList().size() == 0) {
                        pageNo--;
                        Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Appends to the adapter; the refresh handlers clear it beforehand so rows
                        // are not doubled.
                        adapter.addAll(entity2008.getData().getStudentCourseJobList());
                    }
                }
            }
        });
    }


    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                // The back image just closes the screen; no result is set here.
                finish();
                break;
        }
    }
}
