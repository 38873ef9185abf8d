/*
 * Lets the user narrow a resource category through up to three cascading grids and returns the
 * chosen category id to the caller. Selecting an item in one grid stores its id, raises `level`
 * and requests its child categories. The response fills whichever grid matches `level` at the time
 * it arrives. Deselecting drops `level` back and clears the grids below. `level`, `id` and
 * `id_one`..`id_three` are shared by the listeners, the request and the confirm button, which
 * reads `level` to decide which id to return with result code 10.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataBankChoseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1903;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBankChoseActivity extends BaseActivity {
    @BindView(R.id.gridview_one)
    MGridView gridviewOne;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.gridview_two)
    MGridView gridviewTwo;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.gridview_three)
    MGridView gridviewThree;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private DataBankChoseAdapter adapter_one,adapter_two,adapter_three;
    private String TAG = getClass().getSimpleName();
    /**
     * Read once when the activity object is constructed and sent with every category request.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    /**
     * Depth of the current selection: 1 means none, 2 to 4 mean an item is picked in grid one, two
     * or three. It chooses both the grid a response fills and the id that confirm returns.
     */
    private int level = 1;
    /**
     * `id` is the category whose children are requested next; `id_one`..`id_three` keep the id
     * picked at each depth so confirm can return the deepest one.
     */
    private int id,id_one, id_two,id_three;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_bank_chose);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();



    }

    private void initView() {
        setTitle("筛选");
        adapter_one = new DataBankChoseAdapter(this,1);
        gridviewOne.setAdapter(adapter_one);
        adapter_two = new DataBankChoseAdapter(this,2);
        gridviewTwo.setAdapter(adapter_two);
        adapter_three = new DataBankChoseAdapter(this,3);
        gridviewThree.setAdapter(adapter_three);
    }
    private void initData() {
        // Without the extra, the top-level request is sent with -1.
        id = getIntent().getIntExtra("categoryId",-1);
        id_one = id;
        requestCategoryId();
    }

    private void initListener() {
        adapter_one.onItemChangeListener(new DataBankChoseAdapter.ItemChangeListener() {
            @Override
            public void onChange(int i, boolean isSelect) {
                if (isSelect) {
                    // Picking a different first-level item makes any third-level list stale. Grid
                    // two is cleared below in every case, and the refill comes from the new
                    // request.
                    if (id != i){
                        tvLine2.setVisibility(View.GONE);
                        adapter_three.clear();
                    }
                    id = i;
                    level = 2;
                    adapter_two.clear();
                    id_one = i;
                    tvLine1.setVisibility(View.VISIBLE);
                    requestCategoryId();
                } else {
                    level = 1;
                    // Deselecting restores the id passed in by the caller, so confirm at level 1
                    // returns the starting category.
                    id_one = getIntent().getIntExtra("categoryId",-1);
                    id = id_one;
                    tvLine1.setVisibility(View.GONE);
                    adapter_two.clear();
                    adapter_three.clear();
                    tvLine2.setVisibility(View.GONE);
                }
            }
        });

        adapter_two.onItemChangeListener(new DataBankChoseAdapter.ItemChangeListener() {
            @Override
            public void onChange(int i, boolean isSelect) {
                if (isSelect) {
                    // The second-level id becomes the parent for the third grid's request.
                    id = i;
                    level = 3;
                    adapter_three.clear();
                    tvLine2.setVisibility(View.VISIBLE);
                    id_two = i;
                    requestCategoryId();
                } else {
                    level = 2;
                    id_two = 0;
                    tvLine2.setVisibility(View.GONE);
                    adapter_three.clear();
                }
            }

        });
        adapter_three.onItemChangeListener(new DataBankChoseAdapter.ItemChangeListener() {
            @Override
            public void onChange(int i, boolean isSelect) {
                if (isSelect) {
                    id_three = i;
                    level = 4;
                } else {
                    // With no third-level item picked, the second-level id stands in as the
                    // result.
                    id_three = id_two;
                    level = 3;
                }
            }
        });
    }

    private void requestCategoryId() {
        // Cancels any pending request tagged "1903", the same tag passed to doNetWork below, so a
        // slower answer for an older selection is not applied.
        OkHttpUtils.getInstance().cancelTag("1903");
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", 2);
            jsonObject.put("categoryId",id);
            jsonObject.put("schoolId",schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1903", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, "response:" + response);
                Gson gson = new Gson();
                Entity1903 entity1903 = gson.fromJson(response, Entity1903.class);
                // A code of -1 only shows the server message and leaves every grid unchanged.
                if (entity1903.getCode() == -1) {
                    Toast.makeText(context, entity1903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Level 4 is never set before a request, because grid three does not request,
                    // so it has no case here.
                    switch (level){
                        case 1:
                            adapter_one.clear();
                            adapter_two.clear();
                            adapter_three.clear();
                            adapter_one.addAll(entity1903.getData().getPlatformResourceCategoryList());
                            break;
                        case 2:
                            adapter_two.clear();
                            adapter_three.clear();
                            adapter_two.addAll(entity1903.getData().getPlatformResourceCategoryList());
                            break;
                        case 3:
                            adapter_three.clear();
                            adapter_three.addAll(entity1903.getData().getPlatformResourceCategoryList());
                            break;
                    }
                }
            }
        });

    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Example: after picking items in grids one and two, `level` is 3 and `id_two` is
                // returned. With nothing picked, `level` 1 returns the id the caller passed in.
                if (level == 2) {
                    setResult(10, new Intent().putExtra("categoryId",id_one));
                } else if (level ==3) {
                    setResult(10, new Intent().putExtra("categoryId",id_two));
                } else if(level == 1){
                    setResult(10, new Intent().putExtra("categoryId",id));
                }else {
                    setResult(10, new Intent().putExtra("categoryId",id_three));
                }
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }
}
