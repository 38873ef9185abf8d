/*
 * Shows a paged list of sign-up orders fetched with request "3004". pageNo is the next page to
 * request: initData sends it and advances it, and every failure or empty result steps it back.
 * onResume and pull-down clear the adapter and restart at page 1, while pull-up appends the next
 * page. An empty page switches the list to pull-from-start only, which stops further pull-up loads
 * until a page with data restores both directions. Tapping a row opens Details_Activity for that
 * order.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.SignUpAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3004;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends BaseActivity {


    @BindView(R.id.pl_sign_up)
    PullToRefreshListView plSignUp;

    SignUpAdapter signUpAdapter;
    /**
     * 1-based number of the next page to request.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    public static final int START_PAYMENT = 10;
    /**
     * Request code passed with the details screen; this class has no result handling for it.
     */
    private final int START_DETAILS = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    /**
     * The list is rebuilt from page 1 each time the screen becomes visible, including right after
     * onCreate and on return from the details screen. Clearing first avoids duplicate rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        signUpAdapter.clear();
        pageNo = 1;
        initData();
    }

    private void initView() {
        setTitle("报名缴费");
        signUpAdapter = new SignUpAdapter(PayListActivity.this);
        plSignUp.setAdapter(signUpAdapter);
    }

    private void initData() {

        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // This is a post-increment: the first call sends pageNo 1 and leaves 2 for the next
            // pull-up. Each failure path decrements it back.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("3004", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment so the next attempt requests the same page again.
                pageNo--;
                DialogUtils.dismiss();
                plSignUp.onRefreshComplete();

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The refresh indicator and dialog are stopped before parsing, so they do not stay
                // up even if the body fails to parse.
                plSignUp.onRefreshComplete();
                DialogUtils.dismiss();

                LogUtil.showLargeLog("3004response:" + response, TAG);
                Entity3004 entity3004 = new Gson().fromJson(response, Entity3004.class);
                int code = entity3004.getCode();

                // Codes -1 and 4 are treated as failures: the page number is rolled back and the
                // server's message is shown.
                if (code == -1 || code == 4) {
                    pageNo--;
                    Toast.makeText(context, entity3004.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty page means the end of the list. Rolling back and allowing only
                    // pull-down keeps pull-up from asking for pages past the end.
                    if (entity3004.getData().getJsonArray().size() == 0) {
                        pageNo--;
                        plSignUp.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        Toast.makeText(context, "数据加载完了", Toast.LENGTH_SHORT).show();

                    } else {
                        // Re-enables pull-up, since an earlier empty page may have turned it off.
                        plSignUp.setMode(PullToRefreshBase.Mode.BOTH);
                        signUpAdapter.addAll(entity3004.getData().getJsonArray());

                    }
                }

            }
        });


    }


    private void initListener() {

        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        plSignUp.setMode(PullToRefreshBase.Mode.BOTH);
        plSignUp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                signUpAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });


        plSignUp.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(PayListActivity.this,Details_Activity.class);
                // The refreshable ListView keeps position 0 for the library's header, so the
                // adapter index is position minus one. For example, tapping the first order
                // reports 1 and reads item 0.
                long orderId = signUpAdapter.getItem(position -1).getAppUserSignOrderId();
                startActivityForResult(intent.putExtra("id", String.valueOf(orderId)),START_DETAILS);
            }
        });


    }

}
