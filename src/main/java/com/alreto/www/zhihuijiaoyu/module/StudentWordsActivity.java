/*
 * Detail screen for one class member, passed in the "list" extra, with two action buttons.
 * initView labels the buttons from the member's role, status and mute or head-teacher flags. A tap
 * confirms in a dialog where needed, then builds a request from the same fields and posts it as
 * "2722" through saveStatus. On success the screen sets result 1 and finishes.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.StudentWordsAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentWordsActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Set in initView from the intent extra; every upload reads its id, role, status and flags.
     */
    private Entity2719.DataBean.MemberListBean listBean;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_words);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * The left label decides whether to confirm first. Only "禁言" (mute) asks; "接受", "恢复" and
     * "设为班主任" upload at once.
     */
    private void initListener() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tvLeft.getText().equals("禁言")) {
                    showJinYanDialog();
                } else
                    //上传左侧按钮
                    upLoadLeftStatus();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传右侧按钮
                showRightDialog();

            }
        });
    }

    /**
     * The message follows the right button's label; for any other label the dialog shows only the
     * yes and no buttons. "否" just closes the dialog.
     */
    private void showRightDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (tvRight.getText().equals("移出班级"))
            builder.setMessage("您要把他/她移出班级吗？");
        else if (tvRight.getText().equals("拒绝"))
            builder.setMessage("您要拒绝他/她的申请吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                upLoadRightStatus();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    /**
     * Confirmation used only for muting; "是" sends the same request as a direct left tap.
     */
    private void showJinYanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您要禁止他/她发言吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                upLoadLeftStatus();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        }).show();
    }

    /**
     * Builds the left-button request to match the labels set in initView. Example: student (role
     * 1), current (status 1) and not muted (shutUp 0) sends {"relationId": id, "shutUp": 1}. A
     * current teacher who is not head teacher sends key "isMater" with 1. Any other combination
     * sends only relationId.
     */
    private void upLoadLeftStatus() {
        // Loading dialog from DialogUtils; saveStatus dismisses it on both the error and the
        // response path.
        CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relationId", listBean.getId());
            if (listBean.getRoleType() == 1) {//学生
                if (listBean.getStatus() == 0) {//申请
                    jsonObject.put("status", 1);
                } else if (listBean.getStatus() == 1) {//在读
                    if (listBean.getShutUp() == 0)//正常
                        //禁言
                        jsonObject.put("shutUp", 1);
                    else if (listBean.getShutUp() == 1)//禁言
                        //恢复
                        jsonObject.put("shutUp", 0);
                }
            } else if (listBean.getRoleType() == 2) {//老师
                if (listBean.getStatus() == 0) {//申请
                    jsonObject.put("status", 1);
                } else if (listBean.getStatus() == 1) {//在职
                    if (listBean.getMaster() == 0)//不是班主任
                        //设为班主任
                        jsonObject.put("isMater", 1);
                    else //是班主任
                        listBean.getMaster();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveStatus(jsonObject, dialog);
    }

    /**
     * Right-button request, the same for both roles: an applicant (status 0) gets status -1
     * (reject), and a current member (status 1) gets status -2 (remove from class). Other statuses
     * send only relationId.
     */
    private void upLoadRightStatus() {
        CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relationId", listBean.getId());
            if (listBean.getRoleType() == 1) {//学生
                if (listBean.getStatus() == 0) {//申请
                    //拒绝status  -1
                    jsonObject.put("status", -1);
                } else if (listBean.getStatus() == 1) {//在读
                    //退出班级  -2
                    jsonObject.put("status", -2);
                }
            } else if (listBean.getRoleType() == 2) {//老师
                if (listBean.getStatus() == 0) {//申请
                    //拒绝status    -1
                    jsonObject.put("status", -1);
                } else if (listBean.getStatus() == 1) {//在职
                    jsonObject.put("status", -2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveStatus(jsonObject, dialog);
    }

    /**
     * Posts the status change as request "2722". Code 0 shows the message, sets result code 1 for
     * the calling screen and finishes. Code -1 shows the message and stays open; other codes are
     * only logged.
     */
    private void saveStatus(JSONObject jsonObject, CustomProgress dialog) {
        MyHttpUtils.doNetWork("2722", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();

                LogUtil.e(TAG, "2722response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == -1) {
                        Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else if (code == 0) {
                        Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        setResult(1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        // Depends on the caller putting a MemberListBean under "list"; the title is the member's
        // name.
        listBean = (Entity2719.DataBean.MemberListBean) getIntent().getSerializableExtra("list");
        setTitle(listBean.getUserName());
        // Applicants of either role get 接受 and 拒绝. Current students get 禁言 or 恢复, depending on
        // shutUp, plus 移出班级. Current teachers get 设为班主任, or no left button if they are already
        // head teacher, plus 移出班级.
        if (listBean.getRoleType() == 1) {//学生
            if (listBean.getStatus() == 0) {//申请
                tvLeft.setText("接受");
                tvRight.setText("拒绝");
            } else if (listBean.getStatus() == 1) {//在读
                if (listBean.getShutUp() == 0)//正常
                    //禁言
                    tvLeft.setText("禁言");
                else if (listBean.getShutUp() == 1)//禁言
                    //恢复
                    tvLeft.setText("恢复");
                tvRight.setText("移出班级");
            }
        } else if (listBean.getRoleType() == 2) {//老师
            if (listBean.getStatus() == 0) {//申请
                tvLeft.setText("接受");
                tvRight.setText("拒绝");
            } else if (listBean.getStatus() == 1) {//在职
                if (listBean.getMaster() == 0) {//不是班主任
                    tvLeft.setText("设为班主任");
                    tvRight.setText("移出班级");
                } else if (listBean.getMaster() == 1) {//是班主任
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setText("移出班级");
                }
            }
        }
        // The adapter is built around this single member, not a list.
        StudentWordsAdapter studentWordsAdapter = new StudentWordsAdapter(this, listBean);
        listView.setAdapter(studentWordsAdapter);
    }

}
