/*
 * Top-level exam screen. When its view is created it sends request "2401" with an empty JSON body.
 * A successful reply is turned into one SchoolExamDetialFragment per category, titled with the
 * category name and shown as a page of the ViewPager linked to the TabLayout. A code of -1 shows
 * the server message instead, and no pages are built. Pending requests tagged "2401" are cancelled
 * when the fragment is destroyed.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2401;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SchoolExamFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String TAG = getClass().getSimpleName();
    private View view;
    private Unbinder bind;
    private OfficialWebPageAdapter adapter;

    public static SchoolExamFragment newInstance() {
        Bundle args = new Bundle();
        SchoolExamFragment fragment = new SchoolExamFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_exam, container, false);
        bind = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // The loading dialog is dismissed in both the error and the response callbacks.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "", true);
        JSONObject jsonObject = new JSONObject();

        MyHttpUtils.doNetWork("2401", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.v(TAG, "response:" + response);
                Entity2401 entity2401 = new Gson().fromJson(response, Entity2401.class);
                // The server reports failure with code -1, and only its message is shown.
                if (entity2401.getCode() == -1) {
                    Toast.makeText(getActivity(), entity2401.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    List<BaseFragment> fragments = new ArrayList<>();
                    List<Entity2401.DataBean.SchoolExaminationCategoryListBeanX> schoolExaminationCategoryList = entity2401.getData().getSchoolExaminationCategoryList();
                    // Titles and fragments are filled in the same loop, so tab title i always
                    // belongs to page i.
                    String[] mTitles = new String[schoolExaminationCategoryList.size()];
                    for (int i = 0; i < schoolExaminationCategoryList.size(); i++) {
                        Entity2401.DataBean.SchoolExaminationCategoryListBeanX bean = schoolExaminationCategoryList.get(i);
                        mTitles[i] = bean.getName();
                        fragments.add(SchoolExamDetialFragment.newInstance(bean));
                    }
                    // The child fragment manager is used because the detail pages are nested
                    // inside this fragment.
                    adapter = new OfficialWebPageAdapter(getChildFragmentManager(), mTitles);
                    adapter.addAll(fragments);
                    viewPager.setAdapter(adapter);
                    // Tabs are linked only after the adapter is set, so they are created from the
                    // adapter's titles.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });

    }

    /**
     * With a limit of 4 pages on each side of the current one, up to nine adjacent categories keep
     * their detail fragments alive, along with their loaded lists, while tabs are switched.
     */
    private void initView() {
        //设置默认缓存的fragment个数
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The "2401" request is cancelled before the views are unbound.
        OkHttpUtils.getInstance().cancelTag("2401");
        bind.unbind();
    }
}
