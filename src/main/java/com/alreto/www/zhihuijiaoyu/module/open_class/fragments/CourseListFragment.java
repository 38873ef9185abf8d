/*
 * Shows one course list, loaded page by page from request 1605 for a type value passed in the
 * arguments. onViewCreated runs initView before initData, because the response callbacks fill the
 * adapter that initView creates. pageNo is shared state: pull-down resets it to 1, pull-up
 * advances it, and failed loads step it back. Tapping a row opens the course detail screen, a long
 * press confirms and then sends request 2710, and coming back from the add screen reloads from
 * page 1.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.open_class.adapters.CourseListAdapter;
import com.alreto.www.zhihuijiaoyu.module.open_class.adapters.OnCourseListItemClicked;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the adapter as its row callback, so row taps arrive in onCourseListItemClicked and
 * long presses in onCourseListItemLongClicked.
 */
public class CourseListFragment extends Fragment implements OnCourseListItemClicked {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String VALUE = "value";
    private static final String TITLE = "title";
    private static final String ISADMIN = "isAdmin";

    /**
     * Sent as "type" in the list request and passed to AddCourseActivity as "classId".
     */
    private int value;
    private String title;
    private boolean isAdmin;
    Unbinder unbinder;
    private final String TAG = "jiyk";
    @BindView(R.id.rc_list_course)
    PullToRefreshListView rcListCourse;
    @BindView(R.id.f_add)
    FloatingActionButton fAdd;

    /**
     * Rows asked for per request; pageNo counts from 1.
     */
    private final int PAGE_SIZE = 10;
    private int pageNo = 1;
    @BindView(R.id.img_none)
    ImageView imgNone;

    private CourseListAdapter adpter;

    /**
     * Request code for AddCourseActivity; onActivityResult reloads the list when it comes back.
     */
    private static final int ADD_COURSE = 123;

    public static CourseListFragment newInstance(int value, String title, boolean isAdmin) {
        CourseListFragment fragment = new CourseListFragment();
        // Also kept on the field, so getTitle returns it even before onCreate reads it back from
        // the arguments.
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putInt(VALUE, value);
        args.putString(TITLE, title);
        args.putBoolean(ISADMIN, isAdmin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: 0, null and false.
        if (getArguments() != null) {
            value = getArguments().getInt(VALUE);
            title = getArguments().getString(TITLE);
            isAdmin = getArguments().getBoolean(ISADMIN);
            Log.e(TAG, "onCreate: " + value + " title = " + title + " isAdmin " + isAdmin);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Kept so onDestroyView can clear the bound views.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData's callbacks use the adapter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        JSONObject json = new JSONObject();
        try {
            // The school id comes from MyApp's stored entity; source is fixed at 3 and type is
            // this fragment's value.
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
            json.put("source", 3);
            json.put("type", value);
            json.put("pageNo", pageNo);
            json.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "initData: "+json );
        MyHttpUtils.doNetWork("1605", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // unbind in onDestroyView nulls the views, so a reply that arrives after the view
                // is gone is dropped here.
                if (rcListCourse == null) {
                    return;
                }
                // Undo the page step so the next pull-up asks for the same page again, e.g. a
                // pull-up from 3 to 4 that fails goes back to 3. A failed first page instead
                // empties the list and shows the empty image.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    pageNo = 1;
                    adpter.clear();
                    adpter.notifyDataSetChanged();
                    imgNone.setVisibility(View.VISIBLE);
                }
                rcListCourse.onRefreshComplete();
                // The toast is shown on every failure, on the first page and on later pages alike.
                ShowUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (rcListCourse == null) {
                    return;
                }
                // Stops the refresh indicator before any branch, including the failure branches.
                rcListCourse.onRefreshComplete();
                // An empty reply, a reply Gson turns into no object, or a nonzero code each undo
                // the page step; a nonzero code shows the server's message.
                if (TextUtils.isEmpty(response)) {
                    ShowUtils.toast("请检查网络");
                    pageNo--;
                } else {
                    Log.e(TAG, "onResponse: " + response);
                    Entity1605 entity1605 = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1605.class);
                    if (entity1605 == null) {
                        ShowUtils.toast("请检查网络");
                        pageNo--;
                    } else if (entity1605.getCode() != 0) {
                        ShowUtils.toast(entity1605.getMessage());
                        pageNo--;
                    } else {//code == 0
                        // Page 1 replaces the rows and later pages append, so a pull-down refresh
                        // does not duplicate entries.
                        if (pageNo == 1) {
                            adpter.clear();
                        }
                        adpter.addAll(entity1605.getData().getCourseList());
                        // The empty image follows the adapter's total row count, not just the rows
                        // from this page.
                        if (adpter.getDatas() == null || adpter.getDatas().size() == 0) {
                            imgNone.setVisibility(View.VISIBLE);
                        } else {
                            imgNone.setVisibility(View.GONE);
                        }
                        adpter.notifyDataSetChanged();
                    }

                }

            }
        });

    }

    private void initView() {
        // The admin flag also goes to the adapter, and this fragment receives the row callbacks.
        adpter = new CourseListAdapter(getContext(),isAdmin,this);
        rcListCourse.setAdapter(adpter);
        if (isAdmin) {
            fAdd.setVisibility(View.VISIBLE);
            fAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends value as classId with JumpType 4; the result returns under ADD_COURSE.
                    startActivityForResult(new Intent(getActivity(), AddCourseActivity.class)
                            .putExtra("classId", value)
                            .putExtra("title", title)
                            .putExtra("JumpType", 4)
                            , ADD_COURSE);
                }
            });
        } else {
            fAdd.setVisibility(View.GONE);
        }

        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        rcListCourse.setMode(PullToRefreshBase.Mode.BOTH);
        rcListCourse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before loading; the failure paths in initData step it back.
                ++pageNo;
                initData();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views, which is what the rcListCourse checks in initData rely on.
        unbinder.unbind();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onCourseListItemClicked(Entity1605.DataBean.CourseListBean bean) {
        Log.e(TAG, "onCourseListItemClicked: " + bean.getTeacherList().toString());
        boolean ifTeacher = bean.isIfTeacher();
        // Non-teachers are also added to the course through request 3403, which runs while the
        // detail screen opens rather than before it.
        if (!MyApp.isTeacher()) {
            addToMyCourse(bean.getId());
        }
        // Only the teacher ids go to the detail screen; getTeacherList must be non-null, as the
        // log line above already dereferences it.
        ArrayList<Integer> teachers = new ArrayList<>();
        List<Entity1605.DataBean.CourseListBean.TeacherListBean> teacherList = bean.getTeacherList();
        for (int i1 = 0; i1 < teacherList.size(); i1++) {
            teachers.add(teacherList.get(i1).getId());
        }
        // onActivityResult has no case for request code 10, so coming back from the detail screen
        // does not reload the list.
        startActivityForResult(
                new Intent(getActivity(), CourseDetailActivity.class)
                        .putExtra("ifTeacher", ifTeacher)
                        .putExtra("id", bean.getId())
                        .putExtra("classId", bean.getClassId())
                        .putExtra("title", bean.getName())
                        .putExtra("photoUrl", bean.getPhotoUrl())
                        .putExtra("description", bean.getDescription())
                        .putExtra("source", bean.getSource())
                        .putExtra("groupId", bean.getTxgroupId())
                        .putIntegerArrayListExtra("teachers", teachers), 10);
    }

    //3403加入我的课程
    private void addToMyCourse(int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A progress dialog stays up until one of the callbacks dismisses it.
        DialogUtils.show(getActivity());
        MyHttpUtils.doNetWork("3403", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ShowUtils.toast("请检查网络！！");
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                // Any reply that parses as JSON shows its message whatever its code; an empty or
                // unparsable reply shows a fixed toast.
                if (TextUtils.isEmpty(response)) {
                    ShowUtils.toast("请检查参数！！");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ShowUtils.toast(jsonObject.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShowUtils.toast("请检查参数！！");
                    }
                }
            }
        });
    }

    @Override
    public void onCourseListItemLongClicked(Entity1605.DataBean.CourseListBean bean) {
        // A long press always asks first; deletion happens only from the dialog's positive button.
        showDelDialog(bean);
    }

    private void showDelDialog(Entity1605.DataBean.CourseListBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle("删除课程")
                .setMessage("是否确定删除当前课程？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doDel(bean);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void doDel(final Entity1605.DataBean.CourseListBean bean) {
        // Read before the request, because the callbacks' own id parameter shadows this name.
        final int id = bean.getId();
        Log.e(TAG, "doDel: " + id);
        DialogUtils.show(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2710", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Codes -1 and 4 count as failure and show the message; any other code removes
                    // the row locally without reloading from the server.
                    if (jsonObject.getInt("code") == -1 ||  jsonObject.getInt("code") == 4) {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        adpter.getDatas().remove(bean);
                        adpter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no code leaves the list unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ADD_COURSE reloads from page 1 whatever the resultCode is, so a cancelled add also
        // refreshes the list.
        switch (requestCode) {
            case ADD_COURSE: {
                pageNo = 1;
                initData();
                break;
            }
        }
    }
}
