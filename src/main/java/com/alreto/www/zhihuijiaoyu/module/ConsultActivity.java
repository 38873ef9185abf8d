/*
 * Consultation screen that reads its parameters from the intent. It shows the class name as the
 * title and adds a ConsultFragment with class id, source and student id into frameLayout.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.ConsultFragment;

/**
 * 老师与一个学生（家长）的咨询对话
 */
public class ConsultActivity extends BaseActivity {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        ButterKnife.bind(this);
        String className = getIntent().getStringExtra("className");
        setTitle(className == null ? "咨询" : className);
        // Reads "source", else the "type" extra, else 2: an intent with only type=1 gives 1, and
        // one with neither gives 2. classId and studentId default to 0.
        int source = getIntent().getIntExtra("source", getIntent().getIntExtra("type", 2));
        //班级咨询（source 1）按班级取消息，学校咨询（source 2）不带班级
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, ConsultFragment.newInstance(getIntent().getIntExtra("classId", 0), source,
                        getIntent().getIntExtra("studentId", 0)))
                .commit();
    }
}
