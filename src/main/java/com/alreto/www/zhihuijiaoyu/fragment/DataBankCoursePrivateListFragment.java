/*
 * Lists private cloud resources for one category, fetched page by page with trade code "2706",
 * with pull-to-refresh in both directions. newInstance stores the category id and course id as
 * arguments; initView reads them and gives the course id to the adapter. Each request sends
 * classSource 2 when MyApp is in cloud mode, 1 otherwise, with the page and category id. On
 * resume, a non-empty cache_path left by the adapter triggers a prompt to delete that preview
 * file.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.alreto.www.zhihuijiaoyu.adapter.DataBankListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2706;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.Zip4JUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;

import okhttp3.Call;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私有云资源列表
 */

public class DataBankCoursePrivateListFragment extends BaseFragment {


    @BindView(R.id.listview_data)
    com.handmark.pulltorefresh.library.PullToRefreshListView listviewData;
    private View view;
    private Unbinder bind;
    private DataBankListAdapter dataBankListAdapter;
    private int pageNo = 1;
    /**
     * Starts at 507 and changes only together with id when a category comes back in
     * onActivityResult.
     */
    private int platformCategoryId = 507;
    private int pageSize = 10;
    private int id;
    /**
     * Evaluated when the fragment object is created, so MyApp's logged-in data and school must
     * already be loaded by then.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    private String searchKey = "";
    private Zip4JUtils zip4JUtils;
    private DownLoadManager manager;
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private int courseId;

    /**
     * Parameter order is courseId then id; both are stored under their own keys and read back in
     * initView.
     */
    public static DataBankCoursePrivateListFragment newInstance(int courseId, int id) {

        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("courseId", courseId);
        DataBankCoursePrivateListFragment fragment = new DataBankCoursePrivateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so a second onCreateView returns it without
        // rebinding or reloading data.
        if (view == null) {
            view = inflater.inflate(R.layout.databank_private_list, container, false);
            bind = ButterKnife.bind(this, view);
            initView();
            initDatas();
            initListener();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EpubHeler.cleanCache();
        // The adapter stores the path of a previewed file in cache_path; a non-empty path means a
        // file is still on disk.
        if (!StringUtils.isEmpty(dataBankListAdapter.cache_path))
            showdialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        //分类id
        id = getArguments().getInt("id", -1);
        // Both arguments fall back to -1 when absent.
        courseId = getArguments().getInt("courseId", -1);
        manager = DownLoadManager.getInstance();
        dataBankListAdapter = new DataBankListAdapter(getActivity(), courseId);
        listviewData.setAdapter(dataBankListAdapter);
    }

    private void initListener() {
        listviewData.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down resets to page 1 and clears the rows before loading; pull-up loads the next
        // page onto the existing rows.
        listviewData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                dataBankListAdapter.clear();
                initDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initDatas();
            }
        });

    }

    /**
     * Builds an FBReader view intent; CLEAR_TOP brings back an existing reader activity instead of
     * stacking a new one.
     */
    public static Intent defaultIntent(Context context) {
        return new Intent(context, FBReader.class)
                .setAction("android.fbreader.action.VIEW")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result pair 10 carries a "categoryId" extra; -1 means none, and nothing reloads.
        if (requestCode == 10 && resultCode == 10) {
            int categoryId = data.getIntExtra("categoryId", -1);

            if (categoryId != -1) {
                // The chained assignment changes both fields; only id is sent to the server as
                // categoryId.
                id = platformCategoryId = categoryId;
                pageNo = 1;
                dataBankListAdapter.clear();
                initDatas();
            }
        }
    }

    private void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除预览文件？");
        // "Yes" deletes the preview file; "No" keeps it, so the prompt appears again on the next
        // resume.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteEpub();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void deleteEpub() {
        // The path is cleared after deletion so later resumes don't prompt again. The success
        // toast and redraw happen even when there was no path.
        if (!StringUtils.isEmpty(dataBankListAdapter.cache_path)) {

            File file = new File(dataBankListAdapter.cache_path);
            file.delete();
            dataBankListAdapter.cache_path = "";
        }

        dataBankListAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

    }

    private void initDatas() {

        // One loading dialog is shown per request and dismissed in both the error and the response
        // callback.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            if (MyApp.isCloud())
                jsonObject.put("classSource", 2);
            else
                jsonObject.put("classSource", 1);
            // Post-increment sends the current page and leaves the next; the error callback
            // decrements so a retry asks for the same page.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("categoryId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2706", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageNo--;
                dialog.dismiss();
                listviewData.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "2706response:" + response);
                dialog.dismiss();
                listviewData.onRefreshComplete();
                Entity2706 entity2706 = new Gson().fromJson(response, Entity2706.class);
                // A code of -1 means the server rejected the request, and its message is shown.
                if (entity2706.getCode() == -1) {
                    Toast.makeText(getActivity(), entity2706.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty page means everything has been loaded; pageNo stays advanced, so
                    // further pulls ask for later, also empty, pages.
                    if (entity2706.getData().getAppResourceList().size() == 0) {
                        Toast.makeText(getActivity(), "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else
                        dataBankListAdapter.addAll(entity2706.getData().getAppResourceList());
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
