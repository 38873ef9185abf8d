/*
 * Shows a paged message thread with pull-to-refresh and an input box for sending. The arguments
 * id, type and studentId choose the endpoint. Types 3 and 4 load with "1608" and send with "1609",
 * keyed by courseId or classId. Types 1 and 2 load with "1602" and send with "1606". initData
 * fetches one page, reverses it and appends it; a successful send clears the list and reloads from
 * page 1. The last list reply is kept, because a student's send needs the relation id from it.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ConsultFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1602;
import com.alreto.www.zhihuijiaoyu.entity.Entity1607;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultFragment extends BaseFragment {


    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.notic_text)
    TextView noticText;
    @BindView(R.id.notice_relative)
    RelativeLayout noticeRelative;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    private String TAG = getClass().getSimpleName();
    /**
     * pageNo is the next page to load; each load asks for 10 records.
     */
    private int pageNo = 1, pageSize = 10;
    private boolean isLoading = false;

    /**
     * The meaning of id depends on type: a course id for type 3 and a class id for types 4 and 1.
     * For type 2 it is not sent.
     */
    private int id, type, studentId;
    private Unbinder bind;
    private View view;
    private ConsultFragmentAdapter adapter;
    /**
     * Holds the latest parsed list reply; onViewClicked and sendMessade read it for students.
     */
    private Entity1602 entity16022;

    public static ConsultFragment newInstance(int id, int type, int studentId) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        args.putInt("studentId", studentId);
        ConsultFragment fragment = new ConsultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the first load run only on the first call; later calls reuse the
        // cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_consult, container, false);
            bind = ButterKnife.bind(this, view);
            // initView must run first, because the adapter it creates is used in initData's
            // callback.
            initView();
            initData();
            initListener();
        }
        return view;
    }

    private void initNotice() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1607", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "1607response:" + response);
                Entity1607 entity1607 = new Gson().fromJson(response, Entity1607.class);
                if (entity1607.getCode() != -1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    List<Entity1607.DataBean.SchoolAdvertisementListBean> schoolAdvertisementList = entity1607.getData().getSchoolAdvertisementList();
                    for (int i = 0; i < schoolAdvertisementList.size(); i++) {
                        stringBuffer.append(schoolAdvertisementList.get(i).getContent());
                        stringBuffer.append("                          ");
                    }
                    for (int i = 0; i < 2; i++) {
                        stringBuffer.append(stringBuffer);
                    }
                    tvNotice.setText(stringBuffer);
                }
            }
        });
    }

    private void initView() {
        noticeRelative.setVisibility(View.GONE);
        // Selecting the TextView is what lets a marquee-ellipsized text scroll.
        tvNotice.setSelected(true);

        adapter = new ConsultFragmentAdapter(getContext());
        listView.setAdapter(adapter);

    }

    /**
     * Reads the arguments, builds one page request for the type, and appends the reversed page to
     * the adapter.
     */
    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        id = getArguments().getInt("id");
        type = getArguments().getInt("type");
        studentId = getArguments().getInt("studentId");
        // For any type other than 1 to 4, tradeCode stays empty and only the paging and school
        // fields are sent.
        String tradeCode = "";

        JSONObject jsonObject = new JSONObject();
        try {
            // Type 3 sends "1608" with courseId, and type 4 sends "1608" with classId. Type 2
            // sends "1602" with source 2, and type 1 sends "1602" with source 1 plus classId. For
            // types 1 and 2, teachers also send studentId.
            if (type == 3) {
                tradeCode = "1608";
                jsonObject.put("courseId", id);
            } else if (type == 4) {
                tradeCode = "1608";
                jsonObject.put("classId", id);
            } else {
                if (type == 2) {
                    tradeCode = "1602";
                    jsonObject.put("source", 2);
                    if (MyApp.isTeacher()) {
                        jsonObject.put("studentId", studentId);
                    }
                } else if (type == 1) {
                    tradeCode = "1602";
                    jsonObject.put("source", 1);
                    jsonObject.put("classId", id);
                    if (MyApp.isTeacher()) {
                        jsonObject.put("studentId", studentId);
                    }
                }
            }
            // Post-increment sends the current page and advances the field before the reply; the
            // error and empty-page paths step it back.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Steps back so this page is retried, and ends the pull indicator.
                pageNo--;
                dialog.dismiss();
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                listView.onRefreshComplete();
                LogUtil.v(TAG, "1602response:" + response);
                Entity1602 entity1602 = new Gson().fromJson(response, Entity1602.class);
                // Stored even when the code is -1; onViewClicked only checks that the reply and
                // its data are present.
                entity16022 = entity1602;
                if (entity1602.getCode() == -1) {
                    Toast.makeText(getActivity(), entity1602.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty page means the history is exhausted, so the page number is stepped
                    // back.
                    if (entity1602.getData().getCommunicationList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        List<Entity1602.DataBean.CommunicationListBean> datas = new ArrayList<>();

                        int size = entity1602.getData().getCommunicationList().size();
                        // Copies the page in reverse index order; for a page of 3, indices 2, 1
                        // and 0 are appended in that order.
                        for (int i = size - 1; i >= 0; i--) {
                            datas.add(entity1602.getData().getCommunicationList().get(i));
                        }
                        adapter.addAll(datas);
                        // Scrolls toward the end of the list after appending, so the last added
                        // rows come into view.
                        listView.getRefreshableView().smoothScrollToPosition(adapter.getCount());
                    }
                }
            }
        });
    }

    private void initListener() {
        // These labels apply only to the pull-down (start) indicator, which loads history here.
        final ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉加载历史记录");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中");// 刷新时
        startLabels.setReleaseLabel("松开加载");// 下来达到一定距离时，显示的提示
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the rows and restarts at page 1 before reloading.
                adapter.clear();
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads the page that pageNo currently holds.
                initData();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Empty input is rejected before any request is made.
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            Toast.makeText(getActivity(), "请输入信息", Toast.LENGTH_SHORT).show();
        } else {
            // A student can send only after a list reply with data has been stored, because
            // sendMessade reads the relation id from it; teachers skip this check.
            if (!MyApp.isTeacher()) {
                if (entity16022 == null || entity16022.getData() == null) {
                    Toast.makeText(getActivity(), "当前班级无咨询老师！", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessade();
                }
            } else {
                sendMessade();
            }

        }
    }

    /**
     * Chooses the send endpoint by type, posts the text, and on success reloads the thread from
     * page 1.
     */
    private void sendMessade() {

        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "发送消息", true);
        JSONObject jsonObject = new JSONObject();

        String tradeCode = "";
        try {
            // Types 3 and 4 send "1609" keyed by courseId or classId. Other types send "1606" with
            // source set to type.
            if (type == 3) {
                tradeCode = "1609";
                jsonObject.put("courseId", id);
            } else if (type == 4) {
                tradeCode = "1609";
                jsonObject.put("classId", id);
            } else {
                tradeCode = "1606";
                jsonObject.put("source", type);
                if (!MyApp.isTeacher()) {
                    // A student identifies the thread by the relation id from the last list reply;
                    // a teacher sends the student's id.
                    jsonObject.put("teacherCommunicationRelationId", entity16022.getData().getTeacherCommunicationRelationId());
                } else {
                    jsonObject.put("studentId", studentId);
                }
                if (type == 1) {
                    jsonObject.put("classId", id);
                }
            }
            // The text is trimmed before sending, and contentType is fixed at 1.
            jsonObject.put("content", etInput.getText().toString().trim());
            jsonObject.put("contentType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.v(TAG, "1606response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    // Code -1 shows the server message and stops. If the reply is not valid JSON,
                    // the catch falls through to the success steps below.
                    if (code == -1) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On success the input is cleared and the whole thread is reloaded from page 1,
                // rather than the new message being added locally.
                etInput.setText("");
                adapter.clear();
                pageNo = 1;
                initData();
                Toast.makeText(getActivity(), "消息发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
