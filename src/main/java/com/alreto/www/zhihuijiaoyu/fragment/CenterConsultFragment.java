/*
 * Joins a fixed chat room and shows a pull-to-refresh message list with an input box for sending
 * consult messages. Messages are posted to the server as request 1609, keyed by class id or course
 * id depending on the "type" argument, and a successful send clears both the input and the list.
 * The chat-message listener is registered only after the room join succeeds, and onDestroy removes
 * it and leaves the room.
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ConsultFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.alreto.www.zhihuijiaoyu.view.MarqueTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterConsultFragment extends BaseFragment {
    @BindView(R.id.notic_text)
    TextView noticText;
    @BindView(R.id.notice_relative)
    RelativeLayout noticeRelative;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_notice)
    MarqueTextView tvNotice;
    @BindView(R.id.teacher_notice)
    TextView teacherNotice;
    /**
     * Checked before sending; a value of 1 blocks sending with a muted message.
     */
    private int shutUp;
    private View view;
    private Unbinder bind;
    private int classId;
    private String type;

    private ConsultFragmentAdapter adapter;
    private String TAG = getClass().getSimpleName();
    private String chartroomId = "32108695322625";
    private int pageSize = 10;
    /**
     * Every callback is empty, so received messages do not reach the list shown here.
     */
    private EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    public static CenterConsultFragment newInstance(int classId, String type) {
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putString("type", type);
        CenterConsultFragment fragment = new CenterConsultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加入聊天室
        EMClient.getInstance().chatroomManager().joinChatRoom(chartroomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                // The success callback comes from the chat SDK, which may not call it on the main
                // thread.
                Toast.makeText(getActivity(), "成功加入聊天室", Toast.LENGTH_SHORT).show();
                EMClient.getInstance().chatManager().addMessageListener(msgListener);
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        // The view and its bindings are created only once; later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_consult, container, false);
            bind = ButterKnife.bind(this, view);
            classId = getArguments().getInt("classId", -1);
            type = getArguments().getString("type");
            initView();
            initListener();
        }
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initListener() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy covers only the pull-down header, so these labels describe loading history
        // while the pull-up footer keeps its default labels.
        ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("下拉加载历史记录");
        loadingLayoutProxy.setRefreshingLabel("加载中");
        loadingLayoutProxy.setReleaseLabel("松开加载");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pulling down only empties the list and ends the spinner at once; no history is
                // fetched.
                adapter.clear();
                listView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                listView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        noticeRelative.setVisibility(View.GONE);
        tvNotice.setVisibility(View.GONE);
        adapter = new ConsultFragmentAdapter(getContext());
        listView.setAdapter(adapter);
    }

    /**
     * The id goes under "classId" only when type is exactly "class"; any other value, including
     * null, sends it as "courseId".
     */
    private void sendMessade() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "发送消息", true);
        JSONObject jsonObject = new JSONObject();
        try {
            if ("class".equals(type)) {
                jsonObject.put("classId", classId);
            } else {
                jsonObject.put("courseId", classId);
            }
            jsonObject.put("content", etInput.getText().toString().trim());
            jsonObject.put("contentType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1609", jsonObject, new AESdecodeCallBack() {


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
                    // Only code -1 counts as a failure here. If the response is not valid JSON,
                    // the exception is logged and the success path below still runs.
                    if (code == -1) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the input box and the displayed list are both cleared.
                etInput.setText("");
                adapter.clear();
                Toast.makeText(getActivity(), "消息发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Whitespace-only input counts as empty, since the text is trimmed before the check.
        if (TextUtils.isEmpty(etInput.getText().toString().trim()))
            Toast.makeText(getContext(), "请输入信息！", Toast.LENGTH_SHORT).show();
        else if (shutUp == 1) {
            Toast.makeText(getContext(), "你已经被禁言了！", Toast.LENGTH_SHORT).show();
        } else sendMessade();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener and leaves the room that onCreateView joined, so the SDK no longer
        // calls back into this destroyed fragment.
        OkHttpUtils.getInstance().cancelTag("1608");
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().chatroomManager().leaveChatRoom(chartroomId);
    }

}
