/*
 * Edits one month's class course plan passed in as an Entity1610 extra, with the month number
 * shown in the title. The adapter shows the plan rows and records which positions changed. Saving
 * sends every detail of each changed row to the server as request 2717. On success the activity
 * returns result code 10 and closes. The back key and the left button ask before discarding the
 * edits.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.EditTimeTableAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1610;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTimeTableActivity extends BaseActivity {
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.courselistview_listView)
    MListView listView;
    private Entity1610 entity1610;
    private String TAG=this.getClass().getSimpleName();
    /**
     * Month number from the intent, defaulting to 1, used only in the title.
     */
    private int yueNum;
    private EditTimeTableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_time_table);
        ButterKnife.bind(this);
        // Must run before initView, which reads yueNum and entity1610.
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        setRightTitleClick("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the first three course titles of every plan row; a row with fewer than
                // three details throws here before upData runs.
                List<Entity1610.DataBean.SchoolClassCoursePlanListBean> entity = entity1610.getData().getSchoolClassCoursePlanList();
                for (int i = 0; i < entity.size(); i++) {
                    List<Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean> details = entity.get(i).getClassCoursePlanDetails();
                    LogUtil.v(TAG,details.get(0).getCourseTitle() + ","+details.get(1).getCourseTitle() + ","+details.get(2).getCourseTitle());
                }
                upData();
            }
        });
        setleftBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }
    private void initData() {
        Intent intent = getIntent();
        yueNum = intent.getIntExtra("yueNum", 1);
        entity1610 = (Entity1610) intent.getSerializableExtra("entity1610");
    }

    private void initView() {
        tvTitle.setText("正在编辑"+yueNum+"月课程表");
        adapter = new EditTimeTableAdapter(this);
        listView.setAdapter(adapter);
        adapter.addAll(entity1610.getData().getSchoolClassCoursePlanList());

    }

    private void showDialog() {
        new AlertDialog.Builder(this).setMessage("是否放弃修改课程表").setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    /**
     * Sends whole rows, not single cells. Example: if changePoi is [2] and row 2 has three
     * details, detailList gets three objects, each with id and courseTitle.
     */
    private void upData() {
        JSONObject jsonObject = new JSONObject();
        JSONArray detailList = new JSONArray();
        try {
            List<Integer> changePoi = adapter.getChangePoi();
            if (changePoi.size()==0){
                Toast.makeText(context, "没有修改课程表", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown only after the empty check, so the early return has no dialog to close.
            DialogUtils.show(this);
            for (int i = 0; i < changePoi.size(); i++) {
                // Each value in changePoi is an index into the adapter's list; a position listed
                // twice adds its details twice.
                Entity1610.DataBean.SchoolClassCoursePlanListBean datas = adapter.getDatas().get(changePoi.get(i));
                List<Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean> classCoursePlanDetails = datas.getClassCoursePlanDetails();
                for (int j=0;j<classCoursePlanDetails.size();j++){
                    JSONObject object = new JSONObject();
                    Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean classCoursePlanDetailsBean = classCoursePlanDetails.get(j);
                    String courseTitle = classCoursePlanDetailsBean.getCourseTitle();
                    // Null or empty titles become "", so the key is always present; org.json's put
                    // with a null value would remove the key rather than store it.
                    if (TextUtils.isEmpty(courseTitle)){
                        courseTitle="";
                    }
                    object.put("courseTitle", courseTitle);
                    object.put("id", classCoursePlanDetailsBean.getId());
                    detailList.put(object);
                }
            }
            jsonObject.put("detailList", detailList);
            MyHttpUtils.doNetWork("2717", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    DialogUtils.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    LogUtil.v(TAG,response);
                    DialogUtils.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        // Codes -1 and 4 keep the user on the screen with the server message. Any
                        // other code counts as success, sets result 10 and finishes.
                        if (code == -1 || code == 4) {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "修改课程表成功", Toast.LENGTH_SHORT).show();
                            setResult(10);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back is routed to the confirmation, so unsaved edits are not dropped silently.
        showDialog();
    }
}
