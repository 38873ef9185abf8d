/*
 * Lists a class's members in a pull-to-refresh list loaded page by page through request "2719". It
 * also lets the user open a member's screen or add a teacher or student through a popup. onCreate
 * binds views, reads classId, attaches the adapter, requests the first page and then installs
 * listeners. pageNo always holds the next page to ask for: initData sends it and advances it, and
 * a pull-down or a result code 1 resets it to 1 and clears the adapter before reloading.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MemberListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddStudentTeacherActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.Serializable;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员的界面
 */

public class MemberActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    /**
     * Latest response whose code was not -1.
     */
    private Entity2719 entity27199;
    private MemberListAdapter memberListAdapter;
    /**
     * Next page to request; starts at 1, advanced by each initData call and reset to 1 on a full
     * reload.
     */
    private int pageNo=1;
    /**
     * Row count asked for in every page request.
     */
    private int pageSize=15;
    private String TAG=getClass().getSimpleName();
    private View popView;
    private PopupWindow popupWindow;
    private TextView titlePop;
    private TextView text1, text2;
    private TextView cancle;
    /**
     * Class whose members are listed; sent with every request and passed to the add screen, -1
     * when the extra is missing.
     */
    private int classId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        //添加点击事件
        setRightClick(R.drawable.pay_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
        //列表的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its header row at position 0, so position 1 maps
                // to adapter item 0; request code 0 lets onActivityResult reload on return.
                startActivityForResult(new Intent(MemberActivity.this, StudentWordsActivity.class)
                                .putExtra("list", (Serializable) memberListAdapter.getItem(position - 1))
                        ,0);
            }
        });
        //设置刷新模式,可上拉，可下拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //添加刷新接口
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1 and empties the adapter so the fresh first page replaces the
                // list instead of being appended to it.
                pageNo = 1;
                memberListAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo already points at the next unseen page, so no change is needed here.
                initData();
            }
        });
    }

    private void initView() {
        setTitle("成员");

        // The list starts visible; onResponse swaps in the empty-state image only if the first
        // page comes back empty.
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        //接受传递过来的classId，因为是int型，可以这么接受
        classId = getIntent().getIntExtra("classId", -1);
        //初始化得适配器
        memberListAdapter = new MemberListAdapter(MemberActivity.this);
        //为列表添加适配器，先进去在说数据的填充
        listView.setAdapter(memberListAdapter);


    }

    private void initData() {
        //定制的加载框
        final CustomProgress dialog = DialogUtils.getLoadingDialog(MemberActivity.this, "加载中", true);
        //发送请求数据->2719班级成员
        JSONObject jsonObject = new JSONObject();
        // Remembers the page actually sent, because the post-increment below sends the old value
        // and advances the counter: pageNo 3 sends 3 and leaves 4.
        final int requestPageNo = pageNo;
        try {
            jsonObject.put("classId", classId);
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            LogUtil.e(TAG, "slkdfhi " + classId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2719", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls the counter back only if nothing moved it since this request: sent 3,
                // counter 4, so it returns to 3 and the next pull-up retries page 3; if a
                // pull-down reset it meanwhile, it is left alone.
                if (pageNo == requestPageNo + 1) {
                    pageNo = requestPageNo;
                }
                //关闭加载框
                dialog.dismiss();
                // Ends the pull indicator whether or not data arrived.
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog("2719response:" + response, 4000, TAG);
                dialog.dismiss();
                listView.onRefreshComplete();

                Entity2719 entity2719 = new Gson().fromJson(response, Entity2719.class);
                // Code -1 marks a failed request; the server's page-out-of-range message is shown
                // as the all-loaded toast and any other message is shown as is.
                if (entity2719.getCode() == -1) {
                    if (entity2719.getMessage().equals("页码超出范围")) {
                        Toast.makeText(getApplication(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplication(), entity2719.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    entity27199 = entity2719;
                    // The counter has already advanced, so pageNo 2 means this response is page 1;
                    // an empty first page shows the empty-state image in place of the list.
                    if (entity2719.getData().getMemberList().size() == 0&&pageNo==2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    //填充数据
                    if (entity2719.getData().getPageNo() == entity2719.getData().getTotalPage()) {
                        Toast.makeText(getApplication(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    }
                    // Appends, so pages accumulate until a reload clears the adapter.
                    memberListAdapter.addAll(entity2719.getData().getMemberList());
                }


            }
        });
    }

    /**
     * 对话框的设置
     */
    private void showdialog() {
        String[] leixing = new String[]{"添加老师", "添加学生"};
        // A new view and popup are built on every tap of the add button.
        popView = getLayoutInflater().inflate(R.layout.coures_list_dialog_vie, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background is set so setOutsideTouchable can take effect; older platform versions
        // ignore outside touches on a PopupWindow without one.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);

        titlePop = (TextView) popView.findViewById(R.id.title_pop);
        titlePop.setText("选择添加类别");

        text1 = (TextView) popView.findViewById(R.id.button1);
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        text1.setText("添加老师");
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "which" 0 asks the add screen for a teacher and 1 for a student; request code 0
                // ties its result to the reload in onActivityResult.
                startActivityForResult(new Intent(MemberActivity.this, AddStudentTeacherActivity.class)
                        .putExtra("classId", classId)
                        .putExtra("which", 0),0);
                popupWindow.dismiss();
            }
        });
        text2 = (TextView) popView.findViewById(R.id.button2);
        text2.setText("添加学生");
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MemberActivity.this, AddStudentTeacherActivity.class)
                        .putExtra("classId", classId)
                        .putExtra("which", 1),0);
                popupWindow.dismiss();
            }
        });
        cancle = (TextView) popView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // listView only supplies the window to attach to; the popup is centred on screen.
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
        //设置透明背景
        ColorDrawable cd = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from screens started with request code 0 triggers a full reload from
        // page 1.
        if (requestCode == 0 && resultCode == 1) {
            pageNo = 1;
            memberListAdapter.clear();
            initData();
        }
    }
}
