/*
 * Lets the user pick one course and return it to the caller. start opens this screen for a result
 * with request code 3. initData loads the course list once, through request 1910, into
 * ChooseCourseAdapter. The confirm action in the title bar returns the adapter's selected id with
 * result code 3. Pull-to-refresh is disabled, so the list is loaded only from onCreate.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ChooseCourseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.entity.Entity1910;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONObject;

public class ChooseCourseActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private ChooseCourseAdapter adapter;

    /**
     * Callers should match request code 3 here and result code 3 from the confirm action.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChooseCourseActivity.class);
        activity.startActivityForResult(intent, 3);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // tvTitle and setRightTitleClick are inherited from BaseActivity.
        tvTitle.setText("选择课程");
        setRightTitleClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the adapter holds a non-empty id, confirming returns nothing and the
                // screen stays open.
                if (!TextUtils.isEmpty(adapter.id)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", adapter.id);
                    setResult(3, intent);
                    finish();
                }
            }
        });
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new ChooseCourseAdapter(this, 0);
        listView.setAdapter(adapter);
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);
        JSONObject jsonObject = new JSONObject();
        // The request body is empty, and the whole list arrives in one response.
        MyHttpUtils.doNetWork("1910", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                listView.onRefreshComplete();
                LogUtil.showLargeLog("2301Sucess:" + response.toString(), 4000, TAG);
                Entity1910 entity1303 = new Gson().fromJson(response, Entity1910.class);
                // Code -1 shows the server's message and leaves the list empty.
                if (entity1303.getCode() == -1) {
                    Toast.makeText(getApplication(), entity1303.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty list swaps in the placeholder image; addAll still runs and simply
                    // adds nothing.
                    if (entity1303.getData().courseList.size() == 0) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.addAll(entity1303.getData().courseList);

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the dialog is dismissed and the list is left as it was.
                super.onError(call, e, id);
                dialog.dismiss();
                listView.onRefreshComplete();
            }
        });
    }

    private void initListener() {
        // With refresh gestures off, nothing reloads the list after onCreate.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseCourse item = adapter.getItem(position - 1);
            }
        });
    }

}
