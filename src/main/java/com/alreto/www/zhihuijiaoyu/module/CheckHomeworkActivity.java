/*
 * Shows a paged, pull-to-refresh list of homework or exam submissions for a student or a teacher,
 * and picks the title, the top-right action and the server request from the launching intent's
 * extras and the user's role. onCreate reads the role. initView then reads the extras and sets up
 * the adapter, initData routes to loadMine or loadMuch, and initListener wires refresh, filtering
 * and score edits. Both loaders share pageNo, the loading dialog and entity2008, the last parsed
 * response, which deleteHomeWork later reads. A teacher's filter screen returns student ids
 * through onActivityResult, which resets paging and reloads.
 */
package com.alreto.www.zhihuijiaoyu.module;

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
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*学生查看作业界面，老师检查作业界面，老师检查考试界面，学生查看作业，考试*/
public class CheckHomeworkActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.homework_list)
    PullToRefreshListView homeworkList;
    private HomeworkFragmentAdapter adapter;
    /**
     * Next page number. loadMuch sends it and then advances it, loadMine only advances it, and
     * both step it back when a page comes back empty, so a first load from 1 leaves it at 2.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Goes into every load request; -1 when the launching intent has no such extra.
     */
    private int teacherCourseJobId = -1;
    /**
     * Passed to the filter screen when kaoshi is not 1.
     */
    private int courseId = -1;
    /**
     * Last parsed response from either loader; deleteHomeWork reads the first job in it, so it is
     * null until a load has succeeded.
     */
    private Entity2008 entity2008;
    /**
     * Loading dialog of the most recent initData call; the loader callbacks dismiss whichever
     * instance this holds when they finish.
     */
    private CustomProgress dialog;
    private boolean other;
    @BindView(R.id.tv_chose)
    TextView tv_chose;
    private int type;//等于1为查作业
    private int roleType;
    private boolean isMine;
    private boolean choiceness;
    /**
     * Student ids chosen in the filter screen, sent as studentIdList by the 2501 request and
     * replaced wholesale in onActivityResult.
     */
    private ArrayList<Integer> list = new ArrayList<>();
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    /**
     * Added to load requests only when non-zero and different from the logged-in user's id.
     */
    private int sonId;
    private int classId;
    /**
     * kaoshi == 1 forces the exam title and makes the filter screen receive classId instead of
     * courseId.
     */
    private int kaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_homework);
        ButterKnife.bind(this);
        // Read before initView because the title and the top-right action depend on it.
        roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
        isHideTop(true);
        // Order matters: initView fills the intent-derived flags that initData and initListener
        // read.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        adapter = new HomeworkFragmentAdapter(CheckHomeworkActivity.this);
        tipsfornone.setVisibility(View.GONE);
        homeworkList.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        teacherCourseJobId = intent.getIntExtra("teacherCourseJobId", -1);
        courseId = intent.getIntExtra("courseId", -1);
        classId = intent.getIntExtra("classId", -1);
        kaoshi = intent.getIntExtra("kaoshi", -1);
        isMine = intent.getBooleanExtra("isMine", false);//我的试卷/作业
        other = intent.getBooleanExtra("other", false);
        choiceness = intent.getBooleanExtra("choiceness", false);//作业/试卷的精选
        sonId = intent.getIntExtra("sonId", 0);
        adapter.setOther(other);
        homeworkList.setAdapter(adapter);
        // Hidden for these views even though the role branch below may still set its text and
        // listener.
        if (other) {
            tv_chose.setVisibility(View.GONE);
        }
        if (roleType == 1) {//学生
            if (isMine) {//查看自己的作业
                tv_chose.setText("删除");
                title.setText("我的作业");
                tv_chose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteHomeWork();
                    }
                });

            } else {
                title.setText("作业精选");
                tv_chose.setVisibility(View.GONE);
            }
        } else if (roleType == 2) {//老师
            // initListener runs after this and sets a new tv_chose listener when MyApp.isTeacher()
            // holds, replacing this empty one.
            tv_chose.setText("筛选");
            tv_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            title.setText("作业列表");
        }
        // Later assignments override earlier ones. This block overrides the role titles; for
        // example, other and choiceness set with type 2 ends with the featured-exam title. The
        // kaoshi check below overrides everything.
        if (other) {
            if (choiceness) {
                if (type == 1)
                    title.setText("作业精选");
                else {
                    title.setText("试卷精选");
                }
            } else {
                if (type == 1) {
                    title.setText("TA的作业");
                } else {
                    title.setText("TA的试卷");
                }
            }
        }
        if (kaoshi == 1) {
            title.setText("我的试卷");
        }
    }

    //老师加载作业:2501
    //学生加载作业/考试：2010，我的作业/TA的作业：2008
    private void initData() {
        // A new dialog is made on every call, including refreshes and page loads, and stored in
        // the field that the loader callbacks dismiss.
        dialog = DialogUtils.getLoadingDialog(CheckHomeworkActivity.this, "加载中", true);
        // For students, their own lists and someone else's non-featured lists use loadMine, and
        // everything else uses 2010. For teachers, someone else's featured list uses 2010, a
        // non-featured one uses loadMine, and the default is 2501.
        if (!MyApp.isTeacher()) {
            LogUtil.e("2010");
            if (isMine) {
                loadMine();
            } else if (other) {
                if (choiceness) {
                    loadMuch("2010");
                } else {
                    loadMine();
                }
            } else {
                loadMuch("2010");
            }
        } else {
            LogUtil.e("2501");
            if (other) {
                if (choiceness) {
                    loadMuch("2010");
                } else {
                    loadMine();
                }
            } else {
                loadMuch("2501");
            }
        }
    }

    private void initListener() {
        // For students this condition matches exactly the cases that initData sends to loadMine;
        // those get pull-down only, while all other views can also pull up for the next page.
        if (isMine || (other && !choiceness)) {
            homeworkList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            homeworkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Clearing the adapter and resetting pageNo to 1 before initData makes the
                    // reload replace the list instead of appending to it.
                    adapter.clear();
                    pageNo = 1;
                    initData();
                }
            });
        } else {
            homeworkList.setMode(PullToRefreshBase.Mode.BOTH);
            homeworkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    adapter.clear();
                    pageNo = 1;
                    initData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // No reset here: initData uses the current pageNo, so the next page is
                    // appended.
                    initData();
                }
            });
        }
        // Request code 5 pairs with the check in onActivityResult.
        if (MyApp.isTeacher()) {
            tv_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (kaoshi == 1) {
                        LogUtil.e("kaoshi2", classId + "");
                        startActivityForResult(new Intent(CheckHomeworkActivity.this, FiltrateActivity.class).putExtra("classId", classId).putExtra("kaoshi", 1), 5);
                    } else {
                        startActivityForResult(new Intent(CheckHomeworkActivity.this, FiltrateActivity.class).putExtra("courseId", courseId), 5);
                    }
                }
            });
        }
        // Row callback: with bool true it toggles chosen between 1 and 0 and leaves any other
        // value unchanged; with bool false it stores the given score and sets status to 1.
        adapter.scoreDis(new HomeworkFragmentAdapter.ScoreDisplay() {
            @Override
            public void scoreDis(int pos, String score, boolean bool) {
                Entity2008.DataBean.StudentCourseJobListBean item = adapter.getItem(pos);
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
                adapter.notifyDataSetChanged();
            }
        });
    }

    /*学生删除作业*/
    public void deleteHomeWork() {
        // Local dialog, separate from the loader's field, dismissed on each path below, including
        // when nothing has been loaded.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(CheckHomeworkActivity.this, "删除作业", true);
        if (entity2008 != null) {
            if (entity2008.getData().getStudentCourseJobList().size() == 0) {
                dialog.dismiss();
                Toast.makeText(context, "你还没有提交作业！", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Targets only the first job of the last loaded response; a JSONException here
                    // leaves the id out of the request.
                    jsonObject.put("studentCourseJobId", entity2008.getData().getStudentCourseJobList().get(0).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyHttpUtils.doNetWork("2009", jsonObject, new AESdecodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        dialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("code");
                            // Code -1 shows the server's message and keeps the screen open; any
                            // other code counts as success.
                            if (code == -1) {
                                Toast.makeText(CheckHomeworkActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CheckHomeworkActivity.this, "删除作业成功！", Toast.LENGTH_SHORT).show();
                                // On success it broadcasts action deleteHomeWork with the poi
                                // extra this screen was launched with (-1 if absent), then clears
                                // the list and closes.
                                int poi = getIntent().getIntExtra("poi", -1);
                                sendBroadcast(new Intent().putExtra("poi", poi).setAction("deleteHomeWork"));
                                adapter.clear();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            dialog.dismiss();
        }
    }

    /*加载我的作业/试卷或TA的作业/试卷*/
    private void loadMine() {
        // Incremented before the request, so after a first load from 1 the response sees 2, the
        // same value loadMuch's post-increment leaves.
        pageNo++;
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, a sonId of 0 or one equal to the user's id adds nothing to the request.
            if (MyApp.getEntity1203().getData().getUser().getId() != sonId && sonId != 0) {
                jsonObject.put("sonId", sonId);
            }
            jsonObject.put("teacherCourseJobId", teacherCourseJobId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2008", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                homeworkList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                homeworkList.onRefreshComplete();
                LogUtil.v(TAG, "2008response:" + response);
                // Stored in the shared field, so deleteHomeWork acts on whatever this response
                // listed.
                entity2008 = new Gson().fromJson(response, Entity2008.class);
                if (entity2008.getCode() == -1) {
                    Toast.makeText(CheckHomeworkActivity.this, entity2008.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty list with pageNo at 2 means the first page was empty, so the
                    // placeholder replaces the list; an empty later page leaves the list shown.
                    if (entity2008.getData().getStudentCourseJobList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        homeworkList.setVisibility(View.GONE);
                    }
                    if (entity2008.getData().getStudentCourseJobList().size() == 0) {
                        // Stepping back makes the next pull-up ask for the same page again.
                        pageNo--;
                        Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2008.getData().getStudentCourseJobList());
                    }
                }
            }
        });
    }

    /*加载一个老师多个作业或者加载一个老师多个考试
    //老师加载作业:2501
    //学生加载作业：2010      学生加载考试：2010
    */
    private void loadMuch(String s) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (s.equals("2501")) {
                JSONArray jsonArray = new JSONArray();
                // Empty until the filter screen returns ids.
                jsonObject.put("studentIdList", list);
                jsonObject.put("teacherCourseJobId", teacherCourseJobId);
            } else {
                if (MyApp.getEntity1203().getData().getUser().getId() != sonId && sonId != 0) {
                    jsonObject.put("sonId", sonId);
                }
                jsonObject.put("teacherCourseJobId", teacherCourseJobId);
            }
            // Post-increment: the request carries the current page, for example 1, and pageNo
            // becomes 2 for the next call and for the response checks.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork(s, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                homeworkList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                homeworkList.onRefreshComplete();
                LogUtil.v(TAG, "2010response:" + response);
                entity2008 = new Gson().fromJson(response, Entity2008.class);
                if (entity2008.getCode() == -1) {
                    Toast.makeText(context, entity2008.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2008.getData().getStudentCourseJobList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        homeworkList.setVisibility(View.GONE);
                    }
                    if (entity2008.getData().getStudentCourseJobList().size() == 0) {
                        pageNo--;
                        Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        // A non-empty page brings the list back if an earlier empty first page had
                        // hidden it.
                        tipsfornone.setVisibility(View.GONE);
                        homeworkList.setVisibility(View.VISIBLE);
                        adapter.addAll(entity2008.getData().getStudentCourseJobList());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the filter screen's result, where both the request code and the result code
        // are 5; the result intent must carry an Integer list extra named list.
        if (requestCode == 5 && resultCode == 5) {
            list.clear();
            list.addAll(data.getIntegerArrayListExtra("list"));
            // Paging is reset and the list cleared so that the filtered results replace the old
            // list, starting from page 1.
            pageNo = 1;
            adapter.clear();
            initData();
        }
    }

    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
