/*
 * Shows a class's courses as a paged list that can be pulled in both directions, lets permitted
 * users add or delete courses, and opens a course's detail screen on tap. onCreateView builds the
 * view once and runs initView, initData and initListener in that order, because the adapter made
 * in initView is what later responses and listeners fill and read. The pageNo field is shared by
 * every load: initData sends it and then advances it, and a network error, a code of -1 or an
 * empty page steps it back, so it names the next page to ask for. Pulling down, or a detail or add
 * screen returning result 10, clears the adapter and restarts at page 1.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CloudClassListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddCourseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterCourseFragment extends BaseFragment {

    private View view;
    private String TAG = this.getClass().getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.add_course)
    ImageView addCourse;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.center_course_list)
    PullToRefreshListView listView;
    /**
     * Next page to request. initData sends this value and then increments it, so after a
     * successful first load it is 2.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private CloudClassListAdapter adapter;
    private Entity1605 entity;
    private int classId;
    /**
     * Both role values are read from MyApp when the fragment object is constructed, so they
     * reflect the user data held at that moment; initView and the long-click check use them.
     */
    private boolean highRole = MyApp.getEntity1203().getData().isIfHighRole();
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    private int from;
    @BindView(R.id.askforleave_text)
    TextView askforleaveText;
    private boolean ifMaster;

    /**
     * Packs the three values into the arguments bundle; onCreateView reads classId, and initView
     * reads from and ifMaster.
     */
    public static CenterCourseFragment newInstance(int classId, int from, boolean ifMaster) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("classId", classId);
        args.putBoolean("ifMaster", ifMaster);
        CenterCourseFragment fragment = new CenterCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in a field, so if the fragment's view is created again the
        // same view is returned and no second load or listener setup happens.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_center_course, container, false);
            unbinder = ButterKnife.bind(this, view);
            // Falls back to -1 when no classId argument was supplied, and that -1 is then sent to
            // the server as the class.
            classId = getArguments().getInt("classId",-1);
            initView();
            initData();
            initListener();

        }

        return view;
    }

    private void initData() {
        DialogUtils.show(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("classId", classId);
            // Sends the current page and advances the counter in one step; with pageNo 1 the
            // request asks for page 1 and pageNo becomes 2.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
            json.put("source", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1605", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                listView.onRefreshComplete();
                // Undo the advance made when the request was built, so the next pull asks for the
                // same page again.
                pageNo--;
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                listView.onRefreshComplete();
                LogUtil.e(TAG + "查看数据", "1605response:" + response.toString());
                Entity1605 entity1605 = new Gson().fromJson(response, Entity1605.class);
                // A code of -1 is treated as a failure: the page counter is rolled back and the
                // server's message is shown.
                if (entity1605.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(getContext(), entity1605.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo is 2 only when the request just answered was for page 1, so an empty
                    // first page hides the list and shows the empty-state image instead.
                    if (entity1605.getData().getCourseList().size() == 0&&pageNo==2) {
                        listView.setVisibility(View.GONE);
                        tipsfornone.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        tipsfornone.setVisibility(View.GONE);
                    }
                    // An empty later page means there is nothing more to load, so the counter is
                    // rolled back and the adapter is left unchanged.
                    if (entity1605.getData().getCourseList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Holds the most recent non-empty response.
                        entity = entity1605;
                        adapter.addAll(entity1605.getData().getCourseList());
                    }
                }

            }
        });
    }

    private void initView() {
        listView.setVisibility(View.VISIBLE);
        tipsfornone.setVisibility(View.GONE);
        from = getArguments().getInt("from", -1);
        ifMaster = getArguments().getBoolean("ifMaster");
        // from == 1 always hides the add button; otherwise roleType 1 hides it, roleType 2 shows
        // it only for a master or a high-role user, and any other roleType leaves the layout's own
        // visibility.
        if (from == 1) {
            addCourse.setVisibility(View.GONE);
        } else {
            if (roleType == 1) {
                addCourse.setVisibility(View.GONE);
            } else if (roleType == 2) {
                if (ifMaster || highRole) {
                    addCourse.setVisibility(View.VISIBLE);
                } else {
                    addCourse.setVisibility(View.GONE);
                }
            }
        }
        askforleaveText.setVisibility(View.GONE);
        adapter = new CloudClassListAdapter(getActivity(), false);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.add_course)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.add_course:
                // Uses request code 10; onActivityResult reloads the list only when this code
                // comes back with result code 10.
                startActivityForResult(new Intent(getActivity(), AddCourseActivity.class).putExtra("classId", classId).putExtra("JumpType", 2), 10);
                break;
        }
    }

    private void initListener() {
        // BOTH enables pull-down, which reloads from the start, and pull-up, which appends the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is reset before initData runs, so the request asks for page 1 into
                // an emptied adapter.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Set from the clicked course on every tap and passed to the detail screen as the
            // ifTeacher extra.
            private boolean ifTeacher;

            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {

                // The positions reported by the pull-to-refresh list are one higher than adapter
                // indices, so row position 1 is adapter item 0.
                final Entity1605.DataBean.CourseListBean item = adapter.getItem(i - 1);
                // A source of 2 sets MyApp's cloud flag to true; any other source sets it to false
                // before the detail screen opens.
                if (item.getSource() == 2) {
                    MyApp.setIsCloud(true);
                } else {
                    MyApp.setIsCloud(false);
                }

                ifTeacher = item.isIfTeacher();
                if (ifTeacher) {
                        //如果是老师,需要查询groupId

                        if (TextUtils.isEmpty(item.getGroupId())) {//groupId为空
                            // A teacher whose course has no groupId must fetch it first. The value
                            // returned is stored on the item, so a later tap on the same course
                            // skips this request when the stored value is non-empty.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("courseId", item.getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MyHttpUtils.doNetWork("2912", jsonObject, new AESdecodeCallBack() {
                                private int code;

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        code = jsonObject.optInt("code");
                                        // A code of -1 only shows the server's message and does
                                        // not open the detail screen.
                                        if (code == -1) {
                                            Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            item.setGroupId(jsonObject.optJSONObject("data").optString("groupId"));
                                            startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                                                    .putExtra("title", item.getName())
                                                    .putExtra("id", item.getId())
                                                    .putExtra("isAdd", item.getIsAdd())
                                                    .putExtra("photoUrl", item.getPhotoUrl())
                                                    .putExtra("ifTeacher", ifTeacher)
                                                    .putExtra("description",item.getDescription())
                                                    .putExtra("groupId", item.getGroupId()),10);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {//不为空
                            // Opens the detail screen with the same extras and request code 10 as
                            // the other two branches.
                            startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                                    .putExtra("title", item.getName())
                                    .putExtra("id", item.getId())
                                    .putExtra("isAdd", item.getIsAdd())
                                    .putExtra("photoUrl", item.getPhotoUrl())
                                    .putExtra("ifTeacher", ifTeacher)
                                    .putExtra("description",item.getDescription())
                                    .putExtra("groupId", item.getGroupId()),10);
                        }

                } else {//不是老师
                    startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                            .putExtra("title", item.getName())
                            .putExtra("id", item.getId())
                            .putExtra("isAdd", item.getIsAdd())
                            .putExtra("photoUrl", item.getPhotoUrl())
                            .putExtra("ifTeacher", ifTeacher)
                            .putExtra("description",item.getDescription())
                            .putExtra("groupId", item.getGroupId()),10);
                }
            }
        });
        // Set on the inner ListView, where positions carry the same one-row offset as in the click
        // listener. Returning true consumes the long press even when no dialog is shown.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                // Only a teacher of the course, a high-role user or a master may delete it.
                if (item.isIfTeacher() || highRole || ifMaster) {
                    showdialog(position - 1, item.getName());
                }
                return true;
            }
        });
    }

    //删除课程dialog
    private void showdialog(final int id, String name) {
        // id is an adapter index, and name is shown in the confirmation text. Confirming passes
        // the index on to deleteCourse, while cancelling does nothing beyond closing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否确认删除" + name).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCourse(id);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    //删除课程
    private void deleteCourse(final int position) {
        DialogUtils.show(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            // The course id is taken from the adapter item at the position chosen in the dialog.
            jsonObject.put("courseId", adapter.getItem(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2710", jsonObject, new AESdecodeCallBack() {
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
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Codes -1 and 4 show the server's message; any other code removes the row
                    // from the local list by position without reloading from the server. A missing
                    // code or message throws JSONException, which is only printed.
                    if (jsonObject1.getInt("code") == -1 || jsonObject1.getInt("code") == 4) {
                        Toast.makeText(getActivity(), jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.getDatas().remove(position);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 10 before the list is cleared and
        // reloaded from page 1.
        if (requestCode == 10 && resultCode == 10) {
            adapter.clear();
            pageNo = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkHttpUtils requests tagged "1605", the same string passed as the list request's
        // code.
        OkHttpUtils.getInstance().cancelTag("1605");

    }
}
