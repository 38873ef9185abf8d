/*
 * Shows a paged message list fetched with request code "2302", sending pageNo and pageSize 20.
 * pageNo is the next page to request: each request posts it and increments it, pull-down resets it
 * to 1 and clears the adapter, and pull-up requests the next page. A network error, a -1 code or
 * an empty page decrements it, so the same page is asked for again. Responses that arrive after
 * the views are unbound dismiss the dialog and return early.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MessageFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {


    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private Unbinder bind;
    private View view;
    private int pageNo = 1, pageSize = 20;
    private MessageFragmentAdapter adapter;
    private String TAG = this.getClass().getSimpleName();

    public static MessageFragment newInstance() {

        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        bind = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getContext(), "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            // For example, the first load sends 1 and leaves 2, and a pull-up sends 2 and leaves
            // 3. If that page is empty, pageNo goes back to 2.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2302", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                // unbind in onDestroy sets listView to null, so a late response only dismisses the
                // dialog.
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                LogUtil.e(TAG, "sucess:" + response.toString());
                Entity1303 json = new Gson().fromJson(response, Entity1303.class);
                // A -1 code rolls back pageNo and shows the server's message instead of adding
                // rows.
                if (json.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(getActivity(), json.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (json.getData().getMessageList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getActivity(), "数据加载完毕哦", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(json.getData().getMessageList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request also rolls pageNo back before the view check, so a retry asks
                // for the same page.
                pageNo--;
                dialog.dismiss();
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        adapter = new MessageFragmentAdapter(getContext());
        listView.setAdapter(adapter);
        // No mode is set here, so which pull directions fire depends on the widget's default or
        // its layout attributes.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released in onDestroy, so the null checks in the network callbacks cover
        // responses that arrive after it.
        bind.unbind();
    }
}
