/*
 * Shows a paged, pull-to-refresh grid of members that can be added to a class as teachers or
 * students, and submits the chosen ones. The intent supplies the class id and a mode (0 teachers,
 * 1 students), which picks the page title and the roleType sent with each page request. Tapped
 * positions are toggled in list, and the confirm button maps those positions to member ids for the
 * submit request. pageNo is advanced before each page request and rolled back on error or on an
 * empty page, so the next pull-up asks for the same page again.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.AddStudentTeacherAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2720;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentTeacherActivity extends BaseActivity {

    @BindView(R.id.gridView)
    PullToRefreshGridView gridView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private AddStudentTeacherAdapter addStudentTeacherAdapter;
    /**
     * Holds the selected grid positions as strings. The String form makes remove() match by value
     * rather than treat the argument as an index.
     */
    private List<String> list = new ArrayList<>();
    /**
     * pageNo is the next page to request; after the first request it is already 2.
     */
    private int pageNo = 1, pageSize = 15;
    private int classId;
    private int which;// 0 添加老师  1 添加学生
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_teacher);
        ButterKnife.bind(this);
        // initView comes first: it reads classId and which from the intent and creates the
        // adapter, and initData and initListener both use these.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载...", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            // The post-increment sends the current page and moves pageNo on; for example, it sends
            // 1 and leaves pageNo at 2.
            jsonObject.put("pageNo",pageNo++);
            jsonObject.put("pageSize",pageSize);
            // roleType is 2 for teachers and 1 for students; any other value of which sends no
            // roleType.
            if(which==0){
                jsonObject.put("roleType",2);
            }else if(which==1){
                jsonObject.put("roleType",1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2720", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment so that a retry fetches the same page.
                pageNo--;
                dialog.dismiss();
                gridView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                gridView.onRefreshComplete();
                LogUtil.e(TAG, "2720response:" + response);
                Entity2720 entity2720 = new Gson().fromJson(response, Entity2720.class);
                // Code -1 is shown as an error message; any other code is treated as a page of
                // members.
                if (entity2720.getCode() == -1) {
                    Toast.makeText(getApplication(), entity2720.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    //列表为0
                    if (entity2720.getData().getMemberList().size() == 0 && pageNo == 2) {
                        // pageNo is 2 only when the response is for page 1, so an empty first page
                        // swaps the grid for the empty-state image.
                        tipsfornone.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);

                    }
                    if (entity2720.getData().getMemberList().size() == 0) {
                        Toast.makeText(getApplication(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                        // Steps back so that a later pull-up requests this page again instead of
                        // skipping past it.
                        pageNo--;
                    } else {

                        addStudentTeacherAdapter.addAll(entity2720.getData().getMemberList());
                    }
                }

            }
        });

    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping toggles the position: tapping cell 3 twice first adds and then removes
                // "3". notifyDataSetChanged redraws the grid after each toggle.
                if (list.contains(String.valueOf(position))) {
                    list.remove(String.valueOf(position));
                } else {
                    list.add(String.valueOf(position));
                }
                addStudentTeacherAdapter.notifyDataSetChanged();
            }
        });
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down resets to page 1 and clears both the selection and the loaded items,
                // because stored positions would point at different members after a reload.
                pageNo = 1;
                list.clear();
                addStudentTeacherAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up requests the page that pageNo points to and appends its members.
                initData();

            }
        });
    }


    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // classId keeps its initial 0 when the extra is absent. which defaults to -1, which sets
        // no title and sends no roleType.
        classId = getIntent().getIntExtra("classId", classId);
        which = getIntent().getIntExtra("which",-1);
        if(which==0){
            setTitle("添加老师");
        }else if(which==1){
            setTitle("添加学生");
        }
        setRightTitleClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() == 0) {
                    Toast.makeText(getApplication(), "请先选择成员！", Toast.LENGTH_SHORT).show();
                } else {
                    addMember();
                }
            }
        });
        addStudentTeacherAdapter = new AddStudentTeacherAdapter(AddStudentTeacherActivity.this, list);
        gridView.setAdapter(addStudentTeacherAdapter);
    }

    private void addMember() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在提交数据...", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                // Each stored position is parsed back to an int and looked up in the adapter to
                // get that member's id. For example, selections "0" and "4" send the ids of the
                // first and fifth loaded members.
                jsonArray.add(addStudentTeacherAdapter.getItem(Integer.parseInt(list.get(i))).getId());
            }
            jsonObject.put("memberList",jsonArray);
            jsonObject.put("txim",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2721", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "2721response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code -1 keeps the screen open and shows the server message. Any other code
                    // finishes the screen with result 1, and the message is shown only for code 0.
                    if (code == -1) {
                        Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (code == 0) {
                            Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        setResult(1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
