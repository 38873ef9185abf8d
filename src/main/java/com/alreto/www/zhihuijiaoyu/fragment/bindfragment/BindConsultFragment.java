/*
 * A chat-style screen for a bound child. On first creation it inflates and binds the layout, then
 * loads the child's status through request "2806" keyed by sonId, and shows or hides a notice bar
 * depending on whether the reply data carries a masterId. Pull-down and pull-up both repeat that
 * request through initData. The send button posts the input text through "1606" or "1609", chosen
 * by type, then clears the list and reloads it. Arguments come from a static factory, and any key
 * that factory did not store reads as 0. The inflated view is cached across view re-creation and
 * bound again on each call, so onDestroyView can unbind it.
 */
package com.alreto.www.zhihuijiaoyu.fragment.bindfragment;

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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ConsultFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1602;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.ConsultFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindConsultFragment extends BaseFragment {

    Unbinder unbinder;
    private View view;
    private Unbinder bind;
    private ConsultFragmentAdapter adapter;
    private String TAG = this.getClass().getSimpleName();

    private int pageNo = 1;
    private int pageSize = 10;
    private boolean isLoading = false;
    private Entity1602 entity16022;
    private int sonId;
    private int id;
    private int type;
    private int studentId;

    /**
     * Builds a ConsultFragment, not this class, carrying id, type and studentId as arguments.
     */
    public static ConsultFragment newInstance(int id, int type, int studentId) {

        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        args.putInt("studentId", studentId);
        ConsultFragment fragment = new ConsultFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Only sonId is stored, so initData reads id, type and studentId as 0; with type 0,
     * sendMessade takes its default branch with trade code "1606" and source 0.
     */
    public static BindConsultFragment newInstance(int sonId) {

        Bundle args = new Bundle();
        args.putInt("sonId",sonId);
        BindConsultFragment fragment = new BindConsultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the one-time setup run only while view is null, so returning to this
        // fragment keeps the list contents and skips the initial request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bind_consult, container, false);
            bind = ButterKnife.bind(this, view);
            initView();
            initData();
            initListener();
        }
        // onDestroyView unbinds and nulls the bound fields even though view is kept, so binding
        // again on every call restores them; unbinder always holds the latest binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The notice bar starts hidden and is shown only by initData's response when no masterId
        // comes back.
        noticeRelative.setVisibility(View.GONE);
        tvNotice.setSelected(true);

        adapter = new ConsultFragmentAdapter(getContext());
        listView.setAdapter(adapter);
    }

    /**
     * Shows the shared loading dialog, then posts "2806" with sonId. Both callbacks dismiss the
     * dialog and end the refresh animation, and they return early once the view is unbound
     * (listView null).
     */
    private void initData() {
        DialogUtils.show(getActivity());
        id = getArguments().getInt("id");
        type = getArguments().getInt("type");
        studentId = getArguments().getInt("studentId");
        sonId=getArguments().getInt("sonId");
        JSONObject jsonObject = new JSONObject();
        try {
            // With a literal key and an int value this put cannot fail; the catch exists only
            // because the exception is checked.
            jsonObject.put("sonId",sonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2806", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                LogUtil.showLargeLog("连线班主任response:"+response,3000,TAG);
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    // A missing or non-object data field counts the same as no masterId and shows
                    // the notice; a reply that is not valid JSON leaves the bar as it was.
                    if(data!=null && data.has("masterId")){
                        noticeRelative.setVisibility(View.GONE);
                    }else{
                        noticeRelative.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initListener() {
        // Only the top header's labels are set here; the bottom footer keeps the library's
        // defaults.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);  // 顶部
        startLabels.setPullLabel("下拉加载历史记录");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中");// 刷新时
        startLabels.setReleaseLabel("松开加载");// 下来达到一定距离时，显示的提示

        // BOTH enables pull-down and pull-up, and each gesture ends when initData's callback calls
        // onRefreshComplete.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears the adapter and resets pageNo before reloading, while pull-up
                // reloads without clearing; the request initData sends does not include pageNo.
                adapter.clear();
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Rejects empty input with a toast. Non-teachers also need entity16022 with data, because
        // sendMessade reads the relation id from it in the default branch.
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            Toast.makeText(getActivity(), "请输入信息", Toast.LENGTH_SHORT).show();
        } else {
            if (!MyApp.isTeacher()) {
                //判断咨询老师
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

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rl_tipsfornone)
    RelativeLayout rlTipsfornone;
    @BindView(R.id.notice_relative)
    RelativeLayout noticeRelative;
    @BindView(R.id.notic_text)
    TextView noticText;


    /**
     * Builds the payload from type. Type 3 sends courseId and type 4 sends classId, both under
     * trade code "1609". Any other type uses "1606" with source set to type, plus the relation id
     * for non-teachers or studentId for teachers, and classId only when type is 1. Example: a
     * teacher with type 1 and id 7 sends source 1, studentId, classId 7, then content and
     * contentType 1.
     */
    private void sendMessade() {
        // The dialog is captured as final so both callbacks dismiss this exact instance.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "发送消息", true);
        JSONObject jsonObject = new JSONObject();
        String tradeCode = "";
        try {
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
                    jsonObject.put("teacherCommunicationRelationId", entity16022.getData().getTeacherCommunicationRelationId());
                } else {
                    jsonObject.put("studentId", studentId);
                }

                if (type == 1) {
                    jsonObject.put("classId", id);
                }
            }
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
                    // Only code -1 stops the flow and shows the server message; any other code, or
                    // a reply that fails to parse, falls through to the success path below.
                    if (code == -1) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // After a send the input is emptied, and the list is cleared and reloaded the same
                // way a pull-down does it.
                etInput.setText("");
                adapter.clear();
                pageNo = 1;
                initData();
                Toast.makeText(getActivity(), "消息发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made by the latest onCreateView; view itself stays cached for
        // reuse.
        unbinder.unbind();
    }
}
