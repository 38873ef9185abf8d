/*
 * Shows a paged, pull-to-refresh list of leave requests for one class, loading it from one of two
 * server endpoints chosen by the logged-in user's role. newInstance packs classId and ifMaster
 * into arguments, and onCreateView reads them once and then runs initView, initData and
 * initListener in that order, because the loaders and listeners all use the adapter that initView
 * creates. Pulling down resets the page counter, clears the adapter and reloads page 1, while
 * pulling up asks for the next page. Coming back from the detail or request screens does the same
 * reset and reload. The page counters are shared between the loaders and their callbacks, which
 * roll them back on empty pages and on errors.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.AskForLeaveAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2003;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.NoteForLeaveActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AskForLeaveActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AskForLeaveFragment extends BaseFragment {

    /**
     * Hides BaseFragment's protected TAG with an identical value.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.add_course)
    ImageView addCourse;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.center_course_list)
    PullToRefreshListView listView;
    @BindView(R.id.askforleave_text)
    TextView askforleaveText;
    /**
     * Set from the arguments, and -1 when the argument is absent.
     */
    private int classId;
    private boolean ifMaster;
    /**
     * Next page number to request, one counter per role. Each loader sends the current value and
     * then increments it, so after page 1 has been requested the counter reads 2.
     */
    private int pageNo = 1;
    private int pageNoTeacher = 1;
    private int pageSize = 20;
    /**
     * Cached so that when the view is recreated, the same layout is returned without inflating,
     * binding or loading again.
     */
    private View view;
    private Unbinder bind;

    private AskForLeaveAdapter adapter;
    /**
     * Read once, when the fragment is constructed, from the user held by MyApp. Role 1 uses the
     * student endpoint and role 2 the teacher endpoint.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();

    public static AskForLeaveFragment newInstance(int classId, boolean ifMaster) {
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putBoolean("ifMaster", ifMaster);
        AskForLeaveFragment fragment = new AskForLeaveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads. Later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_center_course, container, false);
            bind = ButterKnife.bind(this, view);
            classId = getArguments().getInt("classId", -1);
            ifMaster = getArguments().getBoolean("ifMaster");
            initView();
            initData();
            initListener();
        }
        return view;
    }

    private void initListener() {
        // BOTH enables the pull-down and pull-up gestures that are handled below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position counts the pull-to-refresh header row
                intent.putExtra("list", (Serializable) adapter.getItem(position - 1));
                intent.putExtra("ifMaster", ifMaster);
                intent.setClass(getActivity(), NoteForLeaveActivity.class);
                // Request code 10 makes onActivityResult reload the list.
                startActivityForResult(intent, 10);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Role 1 takes the student path and every other role the teacher path, whereas
                // initData loads nothing for roles other than 1 or 2.
                if (roleType == 1) {
                    pageNo = 1;
                    // Clearing first makes the fresh page 1 replace the old rows instead of being
                    // appended after them.
                    adapter.clear();
                    studentData();
                } else {
                    pageNoTeacher = 1;
                    adapter.clear();
                    teacherData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is left as it is, so this requests the page after the last one
                // loaded.
                if (roleType == 1) {
                    studentData();
                } else {
                    teacherData();
                }
            }
        });
    }

    private void initData() {
        if (roleType == 1) {
            studentData();
        } else if (roleType == 2) {
            teacherData();
        }
    }

    private void teacherData() {
        // A progress dialog is shown for each request and dismissed in both callbacks.
        DialogUtils.show(getActivity());
        JSONObject object = new JSONObject();
        try {
            // Post-increment sends the current page, for example 1, and leaves the counter at 2.
            object.put("pageNo", pageNoTeacher ++);
            object.put("pageSize", pageSize);
            object.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2504", object, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                // Ends the pull indicator whether the request came from a gesture or from the
                // initial load.
                listView.onRefreshComplete();
                LogUtil.e(TAG, "TeacherSuccess:" + response.toString());
                Entity2003 entity2003 = new Gson().fromJson(response, Entity2003.class);
                // Codes -1 and 4 count as failures here: the server message is shown and the list
                // is left as it was.
                if (entity2003.getCode() == -1 || entity2003.getCode()==4) {
                    Toast.makeText(getActivity(), entity2003.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The counter equals 2 only right after page 1 was requested, so an empty
                    // first page swaps the list for the empty-state image.
                    if (entity2003.getData().getLeaveList().size() == 0 && pageNoTeacher == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // On an empty page the counter is rolled back, so the next pull-up asks for
                    // the same page again. For example, after page 3 was requested the counter
                    // reads 4 and drops back to 3.
                    if (entity2003.getData().getLeaveList().size() == 0) {
                        pageNoTeacher --;
                        Toast.makeText(getActivity(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2003.getData().getLeaveList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoing the increment makes the failed page the one retried next time.
                pageNoTeacher --;
                DialogUtils.dismiss();
                listView.onRefreshComplete();
            }
        });
    }

    private void studentData() {
        DialogUtils.show(getActivity());
        JSONObject object = new JSONObject();
        try {
            // Students are paged with pageNo and filtered by the school id from MyApp, not by
            // classId.
            object.put("pageNo", pageNo ++);
            object.put("pageSize", pageSize);
            object.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2003", object, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                listView.onRefreshComplete();
                LogUtil.e(TAG, "学生请假Success:" + response.toString());
                Entity2003 entity2003 = new Gson().fromJson(response, Entity2003.class);
                // Only code -1 counts as a failure on this endpoint.
                if (entity2003.getCode() == -1) {
                    Toast.makeText(getActivity(), entity2003.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Same first-page empty check as the teacher loader, using pageNo.
                    if (entity2003.getData().getLeaveList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    if (entity2003.getData().getLeaveList().size() == 0) {
                        // Rolls pageNo back so the same page is requested again.
                        pageNo --;
                        Toast.makeText(getActivity(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2003.getData().getLeaveList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment so the failed page is retried.
                pageNo --;
                DialogUtils.dismiss();
                listView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        // The list starts visible and the empty image hidden. INVISIBLE keeps the add_course
        // icon's space in the layout.
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        addCourse.setVisibility(View.INVISIBLE);
        // Teachers get no request text. Students get a 90-pixel bottom margin under the list and a
        // click handler that opens the request screen.
        if (roleType == 2) {
            askforleaveText.setVisibility(View.GONE);
        } else if (roleType == 1) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            l.setMargins(0, 0, 0, 90);
            askforleaveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 2 makes onActivityResult reload the student list.
                    startActivityForResult(new Intent(getContext(), AskForLeaveActivity.class).putExtra("classId", classId), 2);
                    LogUtil.e("classId", (classId + ""));
                }
            });
        }
        // Created here, before initData and initListener, both of which use it.
        adapter = new AskForLeaveAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the student list from page 1 for any resultCode.
        if (requestCode == 2) {
            pageNo = 1;
            adapter.clear();
            studentData();
        }

        // Reloads by role from page 1. The resultCode is not checked.
        if (requestCode == 10) {
            if (roleType == 2) {
                LogUtil.e("10");
                pageNoTeacher = 1;
                adapter.clear();
                teacherData();
            } else if (roleType == 1) {
                pageNo = 1;
                adapter.clear();
                studentData();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkHttp requests tagged "2003" and "2504", the codes passed to
        // MyHttpUtils.doNetWork by the two loaders.
        OkHttpUtils.getInstance().cancelTag("2003");
        OkHttpUtils.getInstance().cancelTag("2504");
    }
}
