/*
 * Loads the course list for one class page by page through request "1605" and shows it in a
 * pull-to-refresh list. pageNo advances with each request and is rolled back on an error or an
 * empty page, so the next pull asks for the same page again. Pulling down clears the adapter and
 * starts again from page 1, and pulling up appends the next page. The inflated view is cached, so
 * binding and the first load run once per fragment instance.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CouresFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CouresFragment extends BaseFragment {
    private View view;
    private Unbinder bind;
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private CouresFragmentAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 15;

    /**
     * The class id travels in the arguments and is read back by initData on every request.
     */
    public static CouresFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("classId", id);
        CouresFragment fragment = new CouresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance. The cached view skips re-inflating,
        // re-binding and reloading.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_coures, container, false);
            bind = ButterKnife.bind(this, view);
            initView();
            initData();
            initListener();
        }
        return view;
    }

    private void initView() {
        adapter = new CouresFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void initData() {
        // A loading dialog is shown for each request and dismissed in both the error and the
        // response callback.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        int classId = getArguments().getInt("classId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            // The post-increment sends the current page and leaves pageNo pointing at the next
            // one. The first call sends 1 and leaves 2.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("source", 1);
            // The school id comes from the app-wide login entity, so that entity must already be
            // loaded.
            jsonObject.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1605", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Restores the page number so the next pull retries the page that failed.
                pageNo--;
                listView.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "1605response:" + response);
                listView.onRefreshComplete();
                Entity1605 entity1605 = new Gson().fromJson(response, Entity1605.class);
                // Code -1 is handled as an error, and its message is shown. The activity check
                // avoids a toast after the fragment has detached.
                if (entity1605.getCode() == -1) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), entity1605.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (entity1605.getData().getCourseList().size() == 0) {
                        // An empty page undoes the increment, so pulling up again asks for the
                        // same page instead of skipping past it.
                        pageNo--;
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        adapter.addAll(entity1605.getData().getCourseList());
                    }
                }
            }
        });
    }

    private void initListener() {
        // BOTH enables pull-down reload as well as pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset and the adapter cleared before the fetch, so the reload starts
                // again at page 1.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped row only shows a hint that courses are opened from the class screen.
                Toast.makeText(getContext(), "请从我的班级进入课程", Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
