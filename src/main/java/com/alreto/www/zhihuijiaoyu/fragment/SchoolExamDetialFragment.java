/*
 * Shows the exams of one category as two lists: a left list of sub-categories taken from the bean
 * passed to newInstance, and a right pull-to-refresh list filled page by page by request "2402"
 * for the selected sub-category. Choosing another left row, pulling down, or coming back from
 * SchoolExamWebActivity with result 10 resets paging, clears the right adapter and fetches page 1
 * again. Pulling up fetches the next page. The shared pageNo field is posted and then incremented
 * by initRightData. It is decremented again when a request fails or a page comes back empty, so
 * the next pull asks for the same page. initView and initListener both use the bound views, so
 * they run only after ButterKnife.bind.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.SchoolExamDetialAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2401;
import com.alreto.www.zhihuijiaoyu.entity.Entity2402;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.SchoolExamWebActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolExamDetialFragment extends BaseFragment {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.title_list)
    ListView titleList;
    @BindView(R.id.content_list)
    PullToRefreshListView contentList;
    @BindView(R.id.linear_list)
    LinearLayout linearList;
    private View view;
    private Unbinder bind;
    /**
     * Id of the selected sub-category, sent as schoolExaminationCategoryId. It stays 0 when the
     * bean has no sub-categories, but no request is sent in that case.
     */
    private int CategoryId = 0;
    private SchoolExamDetialAdapter title_adapter;
    private SchoolExamDetialAdapter content_adapter;
    /**
     * Next page to request. For example, the first call posts 1 and leaves 2. If page 2 later
     * comes back empty, the counter goes from 3 back to 2.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private Entity2401.DataBean.SchoolExaminationCategoryListBeanX bean;

    /**
     * The bean is stored as a Serializable under "bean", the key initView reads it back from.
     */
    public static SchoolExamDetialFragment newInstance(Entity2401.DataBean.SchoolExaminationCategoryListBeanX bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        SchoolExamDetialFragment fragment = new SchoolExamDetialFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_exam_detial, container, false);
        bind = ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }

    private void initView() {
        // Relies on the fragment having been built through newInstance, which puts the bean in the
        // arguments.
        bean = (Entity2401.DataBean.SchoolExaminationCategoryListBeanX) getArguments().getSerializable("bean");
        // With no sub-categories, the placeholder image is shown and the whole two-list container
        // is hidden.
        if (bean.getSchoolExaminationCategoryList().size() == 0) {
            tipsfornone.setVisibility(View.VISIBLE);
            linearList.setVisibility(View.GONE);
        } else {
            tipsfornone.setVisibility(View.GONE);
            linearList.setVisibility(View.VISIBLE);
        }
        // One adapter class serves both lists; the string passed in is the only thing that tells
        // the two apart.
        title_adapter = new SchoolExamDetialAdapter(getContext(), "L");
        titleList.setAdapter(title_adapter);
        content_adapter = new SchoolExamDetialAdapter(getContext(), "R");
        contentList.setAdapter(content_adapter);
        // Both adapters are attached before this return, so the pull and click handlers in
        // initListener always have adapters to clear or query, even when nothing is loaded.
        if (bean.getSchoolExaminationCategoryList().size() == 0) {
            return;
        }
        // The first sub-category is selected by default. check(0) marks it in the left adapter, so
        // clicking that row again does not refetch.
        CategoryId = bean.getSchoolExaminationCategoryList().get(0).getId();
        title_adapter.addAll(bean.getSchoolExaminationCategoryList());
        title_adapter.check(0);
        initRightData();
    }

    //获取当前分类下的考试信息列表  2402
    private void initRightData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("schoolExaminationCategoryId", CategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks call super first, so the AESdecodeCallBack handling runs before this
        // fragment's own work.
        MyHttpUtils.doNetWork("2402", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment made when the request was built, so a retry asks for the
                // same page.
                pageNo--;
                // The views are nulled by unbind in onDestroy, so a reply that arrives after that
                // must not touch contentList.
                if (contentList != null) {
                    contentList.onRefreshComplete();
                }
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The dialog is dismissed before the null check, so it closes even when the views
                // are already gone.
                dialog.dismiss();
                if (contentList == null) {
                    return;
                }
                contentList.onRefreshComplete();
                Entity2402 entity2402 = new Gson().fromJson(response, Entity2402.class);
                if (entity2402.getCode() == -1) {
                    Toast.makeText(getActivity(), entity2402.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty page means there is no more data. The counter is rolled back and
                    // the existing rows are kept.
                    if (entity2402.getData().getSchoolExaminationInfoList().size() == 0) {
                        Toast.makeText(getContext(), "数据加载完了", Toast.LENGTH_SHORT).show();
                        pageNo--;
                    } else {
                        content_adapter.addAll(entity2402.getData().getSchoolExaminationInfoList());
                    }

                }
            }
        });
    }


    private void initListener() {
        titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // flags marks the row that is currently checked; clicking that same row again is
                // ignored.
                if (!title_adapter.flags[position]) {
                    title_adapter.check(position);
                    Entity2401.DataBean.SchoolExaminationCategoryListBeanX.SchoolExaminationCategoryListBean item = (Entity2401.DataBean.SchoolExaminationCategoryListBeanX.SchoolExaminationCategoryListBean) title_adapter.getItem(position);
                    CategoryId = item.getId();
                    // Paging is reset and the old rows are cleared first, so the new
                    // sub-category's page 1 replaces the previous list instead of being appended
                    // to it.
                    pageNo = 1;
                    content_adapter.clear();
                    initRightData();
                }
            }
        });
        //item点击事件
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one because the pull-to-refresh list places its refresh
                // header ahead of the adapter rows.
                Entity2402.DataBean.SchoolExaminationInfoListBean item = (Entity2402.DataBean.SchoolExaminationInfoListBean) content_adapter.getItem(position - 1);
                // Request code 10 is the one onActivityResult checks for before reloading.
                startActivityForResult(new Intent(getActivity(), SchoolExamWebActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("name", item.getTitile())
                        .putExtra("url", item.getUrl())
                        .putExtra("isCollection", item.getIsCollection()), 10);
            }
        });
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which appends the next
        // page.
        contentList.setMode(PullToRefreshBase.Mode.BOTH);
        contentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                content_adapter.clear();
                pageNo = 1;
                initRightData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initRightData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 for request 10 triggers a reload; any other result leaves the list
        // as it is.
        if (requestCode == 10 && resultCode == 10) {
            content_adapter.clear();
            pageNo = 1;
            initRightData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null, which is why the network callback checks
        // contentList.
        bind.unbind();
    }
}
