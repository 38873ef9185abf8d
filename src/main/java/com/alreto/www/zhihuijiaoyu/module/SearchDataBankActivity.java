/*
 * Searches resources by keyword and shows the results, page by page, in a pull-to-refresh list. A
 * search click or a pull-down resets pageNo to 1, empties the adapter and calls initData; a
 * pull-up calls initData alone to append the next page. initData sends request "2704" and, on
 * success, appends the returned resources to the adapter. A background thread started from
 * initView redraws the list once a second while isNotify is true (set in onResume, cleared in
 * onPause). That thread leaves its loop on the first check after onDestroy clears isRunning.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.alreto.www.zhihuijiaoyu.adapter.DataBankCourseListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2704;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDataBankActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private String TAG = getClass().getSimpleName();
    private int pageNo = 1;
    private int pageSize = 20;
    private int categoryId;
    private DataBankCourseListAdapter adapter;
    private String searchKey = "";
    /**
     * Default category sent with every search; initData replaces it with the "categoryId" extra
     * when that extra was supplied.
     */
    private int platformCategoryId = 500;
    /**
     * Read when the activity object is constructed, before onCreate runs, so MyApp must already
     * hold the 1203 entity by then.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    private Entity2704 entity2704;
    private DownLoadManager manager;
    private int courseId;
    private int id;
    private InputMethodManager inputMethodManager;
    /**
     * Both flags are written on the main thread and read by the refresh thread, hence volatile.
     */
    private volatile boolean isNotify = false;
    private volatile boolean isRunning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data_bank);
        ButterKnife.bind(this);
        manager = DownLoadManager.getInstance();
        isHideTop(true);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNotify = true;
    }

    private void initView() {
        // -1 when the caller passed no course; the value goes straight to the adapter.
        courseId = getIntent().getIntExtra("courseId", -1);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        id = getIntent().getIntExtra("tag", 0);
        adapter = new DataBankCourseListAdapter(this, courseId);
        listView.setAdapter(adapter);
        notifyList();
    }

    // Refreshes the list once a second while the activity is in the foreground
    private void notifyList() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                while (isRunning) {
                    if (isNotify) {
                        // The refresh thread may not touch the adapter itself, so the notify is
                        // posted to the list's UI thread.
                        listView.post(new Runnable() {

                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        });
                    }
                    // Sleeps between passes even while paused, so the thread keeps polling until
                    // isRunning is false.
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isNotify = false;
    }

    private void initData() {
        // With an empty key no request is sent and only the pull-to-refresh spinner is stopped.
        if (!TextUtils.isEmpty(searchKey)) {
            // -1 is the getIntExtra default, meaning no category was passed, so 500 stays in use.
            if (categoryId != -1) {
                platformCategoryId = categoryId;
            }
            final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
            JSONObject jsonObject = new JSONObject();
            try {
                if (MyApp.isCloud()) {
                    jsonObject.put("classSource", 2);
                } else {
                    jsonObject.put("classSource", 1);
                }
                // Post-increment sends the current page and leaves the next one stored. For
                // example, the first search sends 1 and leaves 2 for the next pull-up.
                jsonObject.put("pageNo", pageNo++);
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("platformCategoryId", platformCategoryId);
                jsonObject.put("searchKey", searchKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("2704", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Undoes the increment so a retry asks for the same page again.
                    pageNo--;
                    listView.onRefreshComplete();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    listView.onRefreshComplete();
                    LogUtil.v(TAG, "2704搜索response:" + response);
                    dialog.dismiss();
                    Entity2704 entity2704 = new Gson().fromJson(response, Entity2704.class);
                    // A code of -1 shows the server's message. An empty list shows an end-of-data
                    // toast and leaves the list unchanged. Any other result is appended to the
                    // items already shown.
                    if (entity2704.getCode() == -1) {
                        Toast.makeText(SearchDataBankActivity.this.getApplication(), entity2704.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (entity2704.getData().getPlatformResourceList().size() == 0) {
                        Toast.makeText(SearchDataBankActivity.this.getApplication(), "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2704.getData().getPlatformResourceList());
                    }
                }
            });
        } else {
            listView.onRefreshComplete();
        }
    }

    private void initListener() {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
                // The key is trimmed, so whitespace-only input counts as empty and sends nothing.
                searchKey = etEdit.getText().toString().trim();
                pageNo = 1;
                adapter.clear();
                initData();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only runs for touches no child view consumed, such as taps on empty space, and it
        // hides the keyboard there.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop; the thread may still finish one last sleep.
        isRunning = false;
        super.onDestroy();
    }
}
