/*
 * Hosts a single DataBankCoursePrivateListFragment, built from the courseId and id extras of the
 * launching Intent, and uses the Intent's "name" extra as the screen title. It sets result code 10
 * during creation, so the screen always closes with that code. When it is destroyed, it cancels
 * OkHttp requests sent under tag "2705".
 */
package com.alreto.www.zhihuijiaoyu.module.teach.clazz;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2705;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.DataBankCoursePrivateListFragment;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBankCourseContentPrivateListActivity extends BaseActivity {


    private OfficialWebPageAdapter adapter;
    private List<BaseFragment> fragments=new ArrayList<>();
    private Entity2705 entity2705;

    private String TAG = getClass().getSimpleName();
    private int courseId;
    private int id;
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_bank_content_private_list);
        ButterKnife.bind(this);
        // Both ids fall back to -1 when the extra is absent, and that -1 is passed to the fragment
        // unchanged.
        courseId=getIntent().getIntExtra("courseId",-1);
        id=getIntent().getIntExtra("id",-1);
        setTitle(getIntent().getStringExtra("name"));
        initView();
        setResult(10);
    }

    private void initView() {
        // Runs only after courseId and id have been read in onCreate, because newInstance receives
        // their values at this point.
        getSupportFragmentManager().beginTransaction().add(R.id.content, DataBankCoursePrivateListFragment.newInstance(courseId,id)).commit();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops in-flight requests sent under tag "2705" so their callbacks do not arrive after
        // the activity is gone.
        OkHttpUtils.getInstance().cancelTag("2705");
    }
}
