/*
 * Hosts the teaching tab: it reads the user's role type and high-role flag from MyApp's session
 * data, and hides the add button for role type 1. It places a new MineCouresFragment into
 * teach_frameLayout through the activity's fragment manager. The "myclass" text opens
 * ClassActivity, and the add button opens AddClassActivity with request code 1. When that screen
 * returns, initView runs again, so a fresh course list replaces the old one and loads its data
 * from page 1.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link TeachFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TeachFragment extends BaseFragment {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.myclass)
    TextView myclass;


    private int roleType;
    private FragmentManager supportFragmentManager;
    private List<BaseFragment> fragments;
    private View view;
    private boolean highRole;
    Unbinder unbinder;

    public TeachFragment() {
        // Required empty public constructor
    }

    public static TeachFragment newInstance() {
        Bundle args = new Bundle();
        TeachFragment fragment = new TeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_teach, container, false);

        unbinder = ButterKnife.bind(this, view);
        // Requires MyApp's session data to be loaded before the view is created. The role type
        // decides whether the add button stays visible.
        roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
        highRole = MyApp.getEntity1203().getData().isIfHighRole();

        // The host activity's manager, not a child manager, places the course list into
        // teach_frameLayout.
        supportFragmentManager = getActivity().getSupportFragmentManager();

        initView();
        initListener();
        return view;
    }

    private void initView() {
        // Users with role type 1 cannot add, so the add button is removed from the layout.
        if (roleType == 1) {
            ivAdd.setVisibility(View.GONE);
        } else if (roleType == 2) {
            if (highRole) {
            } else {
            }
        }

        // A new list and a new fragment are built on each call. Rerunning initView therefore
        // replaces the shown course list with one that starts again at page 1.
        fragments = new ArrayList<>();
        fragments.add(MineCouresFragment.newInstance());

        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.teach_frameLayout, fragments.get(0)).show(fragments.get(0)).commit();
    }

    private void initListener() {
        myclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes HOMEPAGE_CENTER as 1 to ClassActivity.
                startActivity(new Intent(getActivity(), ClassActivity.class)
                .putExtra("HOMEPAGE_CENTER",1));
            }
        });
    }

    /**
     * Sent as JumpType when the add button opens AddClassActivity.
     */
    private final int ADD = 2;


    @OnClick({R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                startActivityForResult(new Intent(getActivity(), AddClassActivity.class)
                        .putExtra("JumpType", ADD), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return to request code 1 rebuilds the course list, whatever the result code.
        if (requestCode == 1) {
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
