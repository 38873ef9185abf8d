/*
 * Searches resources by keyword and lists them page by page in a pull-to-refresh list backed by
 * CourseAdapter. A search tap or a pull-down resets to page 1 and clears the list, while a pull-up
 * fetches the next page. Both go through initData, which posts request 1901 and appends the parsed
 * Entity1901 resources. A background thread refreshes the list every second while isNotify is
 * true; onResume sets it and onPause clears it. A "deleteEpub" broadcast, registered in initView
 * and unregistered in onDestroy, deletes the file at filePath.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.Zip4JUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.gridview)
    PullToRefreshListView gridview;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private String TAG = getClass().getSimpleName();
    private IfDeleteEpubReceiver ifDeleteEpubReceiver;
    private DownLoadManager manager;
    private String filePath;
    /**
     * Next page to request. initData sends the value and increments it in the same step, so after
     * a request it is one past the page just asked for.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Empty until the first search, and initData sends nothing while it is empty.
     */
    private String searchKey = "";
    private CourseAdapter adapter;
    /**
     * Sent as type; replaced by categoryId whenever the intent supplied one.
     */
    private int platformCategoryId = 500;
    private int id;
    private Zip4JUtils zip4JUtils;
    private InputMethodManager manager1;
    /**
     * -1 when the intent has no categoryId, in which case platformCategoryId keeps its default.
     */
    private int categoryId;
    /**
     * Written on the main thread by onResume and onPause and read by the refresh thread.
     */
    private volatile boolean isNotify = false;
    private Thread notifyThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        manager = DownLoadManager.getInstance();
        isHideTop(true);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EpubHeler.cleanCache();
        // Turns the periodic refresh back on and redraws at once instead of waiting for the next
        // tick.
        isNotify = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        ifDeleteEpubReceiver = new IfDeleteEpubReceiver();
        registerReceiver(ifDeleteEpubReceiver, new IntentFilter("deleteEpub"));
        zip4JUtils = new Zip4JUtils();
        tipsfornone.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
        manager1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        id = getIntent().getIntExtra("tag", 0);
        // The adapter receives categoryId exactly as passed, -1 included.
        adapter = new CourseAdapter(this, categoryId);
        gridview.setAdapter(adapter);
        notifyList();
    }

    // Refresh the list once a second while the activity is in the foreground
    private void notifyList() {
        notifyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (isNotify) {
                        // The adapter is only touched through post, so notifyDataSetChanged runs
                        // on the UI thread. The loop sleeps one second whether or not a refresh
                        // was posted.
                        gridview.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        notifyThread.start();
    }

    private void initData() {
        if (TextUtils.isEmpty(searchKey)) {
            gridview.onRefreshComplete();
            return;
        }
        if (categoryId != -1) {
            platformCategoryId = categoryId;
        }
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment: the first search sends page 1 and leaves pageNo at 2, which is why
            // the reply handler tests pageNo == 2 to detect an empty first page.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("type", platformCategoryId);
            jsonObject.put("searchKey", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1901", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageNo--;
                gridview.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Completes the pull gesture and dismisses the dialog before parsing, so the UI
                // unblocks even when the reply carries code -1.
                gridview.onRefreshComplete();
                LogUtil.v(TAG, "response:" + response);
                dialog.dismiss();
                Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                if (entity1901.getCode() == -1) {
                    Toast.makeText(context, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // An empty first page hides the list and shows the tipsfornone image instead.
                    if (entity1901.getData().getPlatformResourceList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        gridview.setVisibility(View.GONE);
                    }
                    // An empty page undoes the increment so the next pull-up asks for the same
                    // page again. For example, after pages 1 and 2, requesting page 3 leaves
                    // pageNo at 4, and an empty reply sets it back to 3.
                    if (entity1901.getData().getPlatformResourceList().size() == 0) {
                        pageNo--;
                        Toast.makeText(context, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        // Results are appended, so earlier pages stay until a new search or
                        // pull-down clears the adapter.
                        tipsfornone.setVisibility(View.GONE);
                        gridview.setVisibility(View.VISIBLE);
                        adapter.addAll(entity1901.getData().getPlatformResourceList());
                    }
                }
            }
        });
    }

    private void initListener() {
        // BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
        // page.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                // The keyword is trimmed, so a blank entry becomes empty. The list is still
                // cleared, but initData then returns without sending a request.
                searchKey = etEdit.getText().toString().trim();
                pageNo = 1;
                adapter.clear();
                initData();
                break;
        }
    }

    // Hide the soft keyboard when the screen is touched
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager1.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private void deleteEpub() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    class IfDeleteEpubReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Deletes only when filePath is non-empty; the broadcast intent's contents are not
            // read.
            if (!TextUtils.isEmpty(filePath)) {
                deleteEpub();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the periodic refresh while the screen is not in the foreground.
        isNotify = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notifyThread.interrupt();
        unregisterReceiver(ifDeleteEpubReceiver);
    }
}
