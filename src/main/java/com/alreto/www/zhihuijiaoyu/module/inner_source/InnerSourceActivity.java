/*
 * Lists dictionary entries from request "1918" in a pull-to-refresh list. Tapping an entry opens
 * SourceDetailDir with the entry's value as "type" and its display value as "name". The search
 * icon opens InnerSourceSearchActivity. Pull-down refetches and replaces the list contents, and
 * pull-up does nothing. In onCreate the loading dialog is created before initData, because
 * initData shows it at once.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1918;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.adpter.InnerSourceListAdapter;
import com.alreto.www.zhihuijiaoyu.module.inner_source.adpter.OnInnerSourceItemClicked;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONObject;

public class InnerSourceActivity extends BaseActivity {

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rc_list)
    PullToRefreshListView rcList;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.img_search)
    ImageView imgSearch;

    private InnerSourceListAdapter adpter;
    private CustomProgress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_source);
        ButterKnife.bind(this);
        isHideTop(true);
        // Sizes the top spacer to the status bar height and installs the toolbar.
        setTopView();
        dialog = DialogUtils.getLoadingDialog(this, "正在加载网络....", false);
        initView();
        initData();

    }

    private void initView() {
        // The search icon is made visible and clickable here, so its state in the layout does not
        // matter.
        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setEnabled(true);
        imgSearch.setClickable(true);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InnerSourceActivity.this, InnerSourceSearchActivity.class));
            }
        });

        // Each tapped entry is logged as JSON before being passed on through the intent extras.
        adpter = new InnerSourceListAdapter(this, new OnInnerSourceItemClicked() {
            @Override
            public void onSourceItemClicked(Entity1918.DataBean.CommonDictionaryListBean bean) {
                Log.e("jiyk", "onSourceItemClicked: " + new GsonBuilder().create().toJson(bean));
                Intent intent = new Intent(InnerSourceActivity.this, SourceDetailDir.class);
                intent.putExtra("type", bean.getValue());
                intent.putExtra("name", bean.getShowValue());
                startActivity(intent);
            }
        });
        rcList.setAdapter(adpter);

        // OnRefreshListener2 separates the two pull directions. Only pull-down reloads; pull-up is
        // left empty.
        rcList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }


    /**
     * Runs on first load and on every pull-down, showing the loading dialog each time.
     */
    private void initData() {
        dialog.show();
        MyHttpUtils.doNetWork("1918", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // The refresh indicator is ended in both callbacks, so a failed request does not
                // leave the list stuck in its refreshing state.
                rcList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                rcList.onRefreshComplete();
                Log.e("jiyk", "onResponse: " + response);
                // A null response only closes the dialog and indicator, leaving the current list
                // as it was.
                if (response != null) {

                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Entity1918 entity = gson.fromJson(response, Entity1918.class);

                    // On code 0 with a list, the adapter is cleared before adding. Repeated
                    // pull-downs therefore replace the entries rather than append duplicates.
                    if (entity != null && entity.getCode() == 0 && entity.getData().getCommonDictionaryList() != null) {
                        adpter.clear();
                        adpter.addAll(entity.getData().getCommonDictionaryList());
                    } else {
                        // Falls back to a fixed text when the reply could not be parsed or carries
                        // no message.
                        ShowUtils.toast(entity != null && entity.getMessage() != null ? entity.getMessage() : "数据加载完成，无数据");
                    }
                }
            }
        });
    }


    private void setTopView() {
        int statusHeigh = getStatusBarHeight(this);
        // The cast requires topView to sit inside a ConstraintLayout. Any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = statusHeigh;
        topView.setLayoutParams(params);
        // The toolbar's own title is blanked because tbTitle shows the page title instead.
        toolbar.setTitle("");
        tbTitle.setText("内部资料");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon goes through the same back handling as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
