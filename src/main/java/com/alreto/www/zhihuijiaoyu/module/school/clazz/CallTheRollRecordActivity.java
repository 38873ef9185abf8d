/*
 * Shows one roll-call summary for a class. onCreate reads the class id and a parcelled summary
 * entry from the launching Intent, binds the views and attaches an empty adapter. It then posts a
 * "2509" request through MyHttpUtils.doNetWork. The AESdecodeCallBack response is parsed with Gson
 * into Entity2509: its per-status counts fill five TextViews, and its name list goes to the
 * adapter. initView must run before initData, because the response callback writes into the
 * adapter that initView creates. Both callbacks dismiss the loading dialog and end the
 * pull-to-refresh state.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CallTheRollRecordAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.entity.Entity2509;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CallTheRollRecordActivity extends BaseActivity {

    @BindView(R.id.record_listView)
    PullToRefreshListView recordListView;
    @BindView(R.id.daoxiao)
    TextView daoxiao;
    @BindView(R.id.chidao)
    TextView chidao;
    @BindView(R.id.kuangke)
    TextView kuangke;
    @BindView(R.id.qingjia)
    TextView qingjia;
    @BindView(R.id.zaotui)
    TextView zaotui;

    /**
     * Summary entry passed under the "list" extra; its id selects which roll-call record the
     * request asks for.
     */
    private Entity2506.DataBean.CallNameTotalInfoListBean listBean;
    /**
     * Class id from the "classId" extra, or -1 when the Intent carries none; it is sent unchanged
     * in the request.
     */
    private int classId;

    private CallTheRollRecordAdapter adapter;
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the last parsed response and is replaced on each reply.
     */
    private Entity2509 entity2509;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_the_roll_record);
        ButterKnife.bind(this);
        setTitle("考勤记录");

        classId = getIntent().getIntExtra("classId", -1);
        listBean = getIntent().getParcelableExtra("list");
        initView();
        initData();
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        // A failed put is only printed, so the request still goes out with whichever fields were
        // set.
        try {
            json.put("callNameTotalId", listBean.getId());
            json.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2509", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                recordListView.onRefreshComplete();
                LogUtil.e(TAG, "SUCESS:" + response.toString());
                entity2509 = new Gson().fromJson(response, Entity2509.class);
                // Codes -1 and 4 count as failures: the server message is shown and no view
                // changes. Any other code is read as success.
                if (entity2509.getCode() == -1 || entity2509.getCode() == 4) {
                    Toast.makeText(context, entity2509.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Each count is shown with the "人" suffix, so an arrive count of 3 displays as
                    // "3人".
                    daoxiao.setText(entity2509.getData().getCallNameTotal().getArriveCount() + "人");
                    chidao.setText(entity2509.getData().getCallNameTotal().getLateCount() + "人");
                    kuangke.setText(entity2509.getData().getCallNameTotal().getEscapeCount() + "人");
                    qingjia.setText(entity2509.getData().getCallNameTotal().getLeaveCount() + "人");
                    zaotui.setText(entity2509.getData().getCallNameTotal().getEarlyCount() + "人");
                    // Rows from the reply are handed to the adapter built in initView.
                    adapter.addAll(entity2509.getData().getCallNameList());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the dialog and refresh indicator are cleared; the labels and
                // list keep their previous contents.
                super.onError(call, e, id);
                dialog.dismiss();
                recordListView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        // The adapter must exist before initData's response arrives, since the success path adds
        // rows to it.
        adapter = new CallTheRollRecordAdapter(this);
        recordListView.setAdapter(adapter);
    }
}
