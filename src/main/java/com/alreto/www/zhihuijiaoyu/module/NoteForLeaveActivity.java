/*
 * Shows one leave request and lets a teacher close, refuse or approve it. onCreate reads the
 * request bean from the Intent extra "list" along with the ifMaster flag. initView then sets
 * visibility by role, initData fills the reason and two adapters from that same bean, and
 * initListener opens a photo when a grid cell is tapped. A button click sends the leave id and a
 * status as request "2505", and unless the reply code is -1 the screen sets result 10 and closes.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.NoteForLeaveAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.NoteGridAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2003;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteForLeaveActivity extends BaseActivity {

    @BindView(R.id.listview)
    MListView listview;
    @BindView(R.id.teacher_linear)
    LinearLayout teacherLinear;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.xiaojia)
    TextView xiaojia;
    @BindView(R.id.jujue)
    TextView jujue;
    @BindView(R.id.pizhun)
    TextView pizhun;
    @BindView(R.id.gridView)
    MGridView gridView;
    /**
     * Supplied only through the "list" extra; initView, initData and the click handlers all
     * dereference it.
     */
    private Entity2003.DataBean.LeaveListBean list;
    private NoteForLeaveAdapter adapter;
    private boolean ifMaster;
    /**
     * Read at construction, before onCreate, so MyApp.setEntity1203 must already have run when
     * this activity is created.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    private String TAG = getClass().getSimpleName();
    private Context context;
    private int status;
    private NoteGridAdapter noteGridAdapter;
    /**
     * Stays 0 until a request returns code 0, then becomes 1; from then on onClick shows a toast
     * instead of sending another request.
     */
    private int doIt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_for_leave);
        ButterKnife.bind(this);
        list = (Entity2003.DataBean.LeaveListBean) getIntent().getSerializableExtra("list");
        ifMaster = getIntent().getBooleanExtra("ifMaster", false);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into getUserResourceList, so the grid must list
                // resources in that order.
                context.startActivity(new Intent(context, ShowRoomCheckPhotoActivity.class)
                        .putExtra("url", list.getUserResourceList().get(position).getPhotoUrl()));
            }
        });
    }

    private void initData() {

        // The reason is shown only for role types 1 and 2; any other role leaves the text as laid
        // out.
        if (roleType == 1) {
            reason.setText(list.getReason());
        } else if (roleType == 2) {
            reason.setText(list.getReason());
        }
        adapter = new NoteForLeaveAdapter(this, list);
        listview.setAdapter(adapter);
        noteGridAdapter = new NoteGridAdapter(this, list);
        gridView.setAdapter(noteGridAdapter);
    }

    private void initView() {
        context = this;
        setTitle("请假条");
        // Teachers (roleType not 1) never see the list and see the action row only when ifMaster
        // is true; others see the list unless the request status is 0, and never see the action
        // row.
        if (MyApp.isTeacher()) {
            listview.setVisibility(View.GONE);
            if (ifMaster) {
                teacherLinear.setVisibility(View.VISIBLE);
            } else {
                teacherLinear.setVisibility(View.GONE);
            }
        } else {
            listview.setVisibility(View.VISIBLE);
            teacherLinear.setVisibility(View.GONE);
            if (list.getStatus() == 0) {
                listview.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.xiaojia, R.id.jujue, R.id.pizhun})
    public void onClick(View view) {

        if (doIt != 1) {
            switch (view.getId()) {
                case R.id.xiaojia://销假
                    status = 2;
                    aproval(status);

                    break;
                case R.id.jujue://拒绝
                    status = -1;
                    aproval(status);
                    break;
                case R.id.pizhun://批准
                    status = 1;
                    aproval(status);
                    break;
                default:
                    break;
            }
        } else if (doIt == 1) {
            Toast.makeText(context, "不可重复操作！", Toast.LENGTH_SHORT).show();
        }
    }

    //销假，拒绝，批准
    private void aproval(final int status) {
        // The loading dialog is dismissed in both callbacks, so it stays up until the request ends
        // either way.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("leaveId", list.getId());//请假ID
            json.put("status", status);//2 销假, -1 拒绝 1 批准
        } catch (JSONException e) {
        }
        MyHttpUtils.doNetWork("2505", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "审批Sucess:" + response.toString());
                Entity2505 entity2505 = new Gson().fromJson(response, Entity2505.class);
                // Code -1 shows the server message and keeps the screen open. Any other code sets
                // result 10 and finishes, but only code 0 shows the toast for the sent status and
                // sets doIt, so code 3 closes silently.
                if (entity2505.getCode() == -1) {
                    Toast.makeText(context, entity2505.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2505.getCode() == 0) {
                        if (status == 1) {
                            Toast.makeText(context, "您已批准请假！", Toast.LENGTH_SHORT).show();
                        } else if (status == 2) {
                            Toast.makeText(context, "销假成功！", Toast.LENGTH_SHORT).show();
                        } else if (status == -1) {
                            Toast.makeText(context, "您已拒绝请假请求！", Toast.LENGTH_SHORT).show();
                        }
                        doIt = 1;
                    }
                    setResult(10);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });
    }

}
