/*
 * Lets the user pick people from a list fetched from the server and returns their ids to the
 * caller. initView reads courseId, kaoshi and classId from the intent, then initDtat chooses one
 * of two requests by kaoshi and fills FiltrateListViewAdapter. The select-all image toggles every
 * row through the adapter. tv_sure walks the adapter's flags to collect the checked ids and
 * returns them as an integer list under result code 5 before finishing.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FiltrateListViewAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2502;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FiltrateActivity extends BaseActivity {
    /**
     * Starts false, so the first tap on the image selects all rows. Nothing in this file changes
     * it except that tap.
     */
    private boolean checkAll = false;

    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.filtrate_listView)
    PullToRefreshListView filtrateListView;
    private String TAG = getClass().getSimpleName();
    private int courseId;
    private int kaoshi;
    private int classId;
    private FiltrateListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initDtat();
    }

    private void initView() {

        tipsfornone.setVisibility(View.GONE);
        filtrateListView.setVisibility(View.VISIBLE);
        // Missing extras default to -1. A missing "kaoshi" extra therefore falls into the homework
        // branch below.
        courseId = getIntent().getIntExtra("courseId", -1);
        kaoshi = getIntent().getIntExtra("kaoshi", -1);
        classId = getIntent().getIntExtra("classId", -1);//考试
        adapter = new FiltrateListViewAdapter(this);
        filtrateListView.setAdapter(adapter);

    }

    private void initDtat() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        String tradCode = "";
        try {
            // Only kaoshi == 1 sends classId with 2517. Any other value, including the -1 default,
            // sends courseId with 2502.
            if (kaoshi == 1) {//获取考试上传的学生列表

                LogUtil.e("kaoshi3", classId + "");
                jsonObject.put("classId", classId);
                tradCode = "2517";
            } else {
                jsonObject.put("courseId", courseId);//作业
                tradCode = "2502";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous callback can use it in its log tag.
        final String finalTradCode = tradCode;
        MyHttpUtils.doNetWork(tradCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG + finalTradCode, "response:" + response);
                dialog.dismiss();

                // Both trade codes are parsed as Entity2502.
                Entity2502 entity2502 = new Gson().fromJson(response, Entity2502.class);
                if (entity2502.getCode() == -1) {
                    Toast.makeText(FiltrateActivity.this, entity2502.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity2502.getData() != null) {
                    // An empty list swaps in the empty-state image, and addAll still runs with the
                    // empty list.
                    if (entity2502.getData().getUserList().size() == 0) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        filtrateListView.setVisibility(View.GONE);
                    }
                    adapter.addAll(entity2502.getData().getUserList());

                }
            }
        });
    }

    @OnClick({R.id.checkbox, R.id.tv_sure, R.id.back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.checkbox://设置checkBox的状态
                checkAll = !checkAll;
                if (checkAll) {
                    checkbox.setImageResource(R.drawable.checked_black);
                    adapter.checkAll();
                } else {
                    checkbox.setImageResource(R.drawable.checked_gray);
                    adapter.cancleAll();
                }
                break;
            case R.id.tv_sure://返回那些是选中状态的
                ArrayList<Integer> datas = new ArrayList<>();
                // Flags are indexed in parallel with the adapter's items. For example, flags
                // [true, false, true] collect the ids of items 0 and 2.
                List<Boolean> flags = adapter.getFlags();
                for (int i = 0; i < flags.size(); i++) {
                    if (flags.get(i)) {
                        int id = adapter.getItem(i).getId();//获取选中人员的ID，然后通过意图传回去
                        datas.add(id);
                    }
                }
                // Callers must check for result code 5 and read the "list" extra. The back button
                // finishes without setResult, so the caller then gets RESULT_CANCELED.
                setResult(5, new Intent().putIntegerArrayListExtra("list", datas));
                finish();

                break;
            case R.id.back_image:
                finish();
                break;
        }
    }
}
