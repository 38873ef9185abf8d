/*
 * Shows a paged, pull-to-refresh list of courses of one type for the user's school, loaded with
 * trade code "1605". The first onCreateView call builds and caches the view, sets up the adapter,
 * loads page one and attaches listeners. Tapping a row opens CloudClassDetialActivity; for a
 * teacher whose course has no group id, a group is first requested with "2912". A long press can
 * delete a course with "2710". The detail screen reports a changed isAdd value back through
 * onActivityResult. pageNo is shared by every request: it advances when a request is built and
 * steps back when that page fails or comes back empty.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudClassPagerFragment extends BaseFragment {
    @BindView(R.id.ptrList)
    PullToRefreshListView ptrList;
    private String TAG = getClass().getSimpleName();
    /**
     * pageNo is the next page to ask for; each request asks for pageSize (20) courses.
     */
    private int pageNo = 1, pageSize = 20;
    /**
     * Course type taken from the arguments and sent as "type" in every list request.
     */
    private int value;
    /**
     * The view is cached so that creating the view again returns the existing list instead of
     * inflating and fetching again.
     */
    private View view;
    private Unbinder bind;
    private CloudClassListAdapter adapter;
    private Entity1605 entity;

    /**
     * Stores the type in the arguments, where initView reads it back.
     */
    public static CloudClassPagerFragment newInstance(int value) {
        Bundle args = new Bundle();
        args.putInt("value", value);
        CloudClassPagerFragment fragment = new CloudClassPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and sends the first request, so these steps run once
        // per fragment instance.
        if (view == null) {
            MyApp.setIsCloud(true);

            view = inflater.inflate(R.layout.fragment_cloud_class_pager, container, false);
            bind = ButterKnife.bind(this, view);
            // initView must run before reqCourseList, because it sets value and creates the
            // adapter that the request and its callback use.
            initView();
            reqCourseList();
            initListener();
        }
        return view;
    }

    /**
     * Requests one page and appends its courses to the adapter. For example, after page 1 loads,
     * pageNo is 2; a pull-up sends page 2 and sets pageNo to 3, and if that page is empty pageNo
     * returns to 2, so the next pull-up asks for page 2 again.
     */
    private void reqCourseList() {
        // The loading dialog is dismissed in both callbacks.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getContext(), "正在加载网络...", false);

        JSONObject json = new JSONObject();
        try {
            json.put("source", 2);
            // Post-increment sends the current page and advances the field before any reply
            // arrives; the failure paths below undo this.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
            json.put("type", value);
            // The school id comes from the login data held by MyApp.
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1605", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Steps back so the failed page is requested again, and ends the pull indicator.
                pageNo--;
                dialog.dismiss();
                ptrList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.e(TAG, "1605response：" + response);
                dialog.dismiss();
                try {
                    // Called before parsing, so the pull indicator stops even if parsing throws.
                    ptrList.onRefreshComplete();
                    Entity1605 entity1605 = new Gson().fromJson(response, Entity1605.class);
                    // Code -1 is a server-side failure; its message is shown and the page number
                    // is stepped back.
                    if (entity1605.getCode() == -1) {
                        Toast.makeText(getActivity(), entity1605.getMessage(), Toast.LENGTH_SHORT).show();
                        pageNo--;
                    } else {
                        // An empty course list means there are no more pages, so the page number
                        // is stepped back instead of advanced.
                        if (entity1605.getData().getCourseList().size() == 0) {
                            pageNo--;
                            Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                        } else {
                            entity = entity1605;
                            // Rows are appended, not replaced; a pull-down clears the adapter
                            // before it reloads.
                            adapter.addAll(entity1605.getData().getCourseList());
                        }
                    }
                } catch (Exception e) {
                    // Any parsing or missing-field failure also steps the page number back.
                    pageNo--;
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        value = getArguments().getInt("value");

        adapter = new CloudClassListAdapter(getContext(), false);
        // The empty_view layout is shown while the adapter has no rows.
        ptrList.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null));
        ptrList.setAdapter(adapter);
    }

    private void initListener() {
        // BOTH enables pull-down reload and pull-up load-more, which the OnRefreshListener2 below
        // handles.
        ptrList.setMode(PullToRefreshBase.Mode.BOTH);
        ptrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The list positions are one ahead of the adapter indices, so position - 1 is the
                // adapter index. The same index is sent as "poi" and used for long press.
                final Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                final boolean ifTeacher = item.isIfTeacher();

                if (ifTeacher) {//做老师操作
                    // A teacher's course without a group id gets a group created before the detail
                    // screen opens.
                    if (TextUtils.isEmpty(item.getGroupId())) {//创建群聊
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("courseId", item.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MyHttpUtils.doNetWork("2912", jsonObject, new AESdecodeCallBack() {
                            // Holds the reply code for this callback only.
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
                                    if (code == -1) {
                                        Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The returned group id is stored on the item, so later
                                        // taps on this row take the direct branch below.
                                        item.setGroupId(jsonObject.optJSONObject("data").optString("groupId"));
                                        // Request code 3 is the one that onActivityResult checks;
                                        // "poi" lets the detail screen report which row to update.
                                        startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                                                .putExtra("ifTeacher", ifTeacher)
                                                .putExtra("id", item.getId())
                                                .putExtra("title", item.getName())
                                                .putExtra("isAdd", item.getIsAdd())
                                                .putExtra("poi", position - 1)
                                                .putExtra("description", item.getDescription())
                                                .putExtra("photoUrl", item.getPhotoUrl())
                                                .putExtra("groupId", item.getGroupId())
                                                , 3);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else {
                        // A teacher whose course already has a group opens the detail screen
                        // directly.
                        startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                                .putExtra("ifTeacher", ifTeacher)
                                .putExtra("id", item.getId())
                                .putExtra("title", item.getName())
                                .putExtra("isAdd", item.getIsAdd())
                                .putExtra("poi", position - 1)
                                .putExtra("description", item.getDescription())
                                .putExtra("photoUrl", item.getPhotoUrl())
                                .putExtra("groupId", item.getGroupId())
                                , 3);
                    }
                } else {//做学生操作
                    // Students open the detail screen directly with the same extras.
                    startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                            .putExtra("ifTeacher", ifTeacher)
                            .putExtra("id", item.getId())
                            .putExtra("title", item.getName())
                            .putExtra("isAdd", item.getIsAdd())
                            .putExtra("poi", position - 1)
                            .putExtra("description", item.getDescription())
                            .putExtra("photoUrl", item.getPhotoUrl())
                            .putExtra("groupId", item.getGroupId())
                            , 3);
                }
            }
        });

        ptrList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and clears the rows, so reqCourseList appends to an
                // empty list.
                pageNo = 1;
                adapter.clear();
                reqCourseList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for whatever page pageNo currently holds.
                reqCourseList();
            }
        });

        // Set on the inner ListView. Returning true consumes the long press, so the tap handler
        // does not also fire.
        ptrList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                final boolean ifTeacher = item.isIfTeacher();
                // Delete is offered only to the course's teacher or to users whose login data
                // marks a high role. For other users the press is still consumed but nothing
                // happens.
                if (ifTeacher || MyApp.getEntity1203().getData().isIfHighRole()) {
                    showdialog(position - 1);
                }
                return true;
            }
        });
    }

    /**
     * id is an adapter index, not a course id.
     */
    private void showdialog(final int id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("是否确认删除");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCourse(id);
            }
        });
        // The cancel button only closes the dialog.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * The course object is captured before the request, so removal on success targets that object
     * rather than whatever sits at the index later.
     */
    private void deleteCourse(final int position) {
        DialogUtils.show(getActivity());
        final Entity1605.DataBean.CourseListBean course = adapter.getItem(position);
        JSONObject jsonObject = new JSONObject();
        try {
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
                    JSONObject jsonObject = new JSONObject(response);
                    // Codes -1 and 4 are failures that show the server message; any other code
                    // counts as a successful deletion.
                    if(jsonObject.getInt("code") == -1||jsonObject.getInt("code")==4){
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        // The row is removed locally with no reload, so pageNo stays unchanged.
                        adapter.getDatas().remove(course);
                        adapter.notifyDataSetChanged();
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
        // For request code 3, result code 3 sets the row's isAdd to 1 and result code 10 sets it
        // to 0. A missing "poi" reads as -1 and is ignored.
        if (requestCode == 3) {
            if (resultCode == 3) {
                int poi = data.getIntExtra("poi", -1);
                if (poi != -1) {
                    adapter.getItem(poi).setIsAdd(1);
                }
            } else if (resultCode == 10) {
                int poi = data.getIntExtra("poi", -1);
                if (poi != -1) {
                    adapter.getItem(poi).setIsAdd(0);

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that onCreateView set on first creation.
        MyApp.setIsCloud(false);
    }
}
