package com.alreto.www.zhihuijiaoyu.module.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.entity.IconBean;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.view.MoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：顶部是学校图片和名称，下面是功能入口。前七个入口直接显示，第八格“更多”打开MoreDialog列出全部入口；
 * 入口的跳转由MoreDialog.IconClick按IconBean.name完成。
 */
public class HomeFragmentNew extends BaseFragment {
    private static final int SHOWN = 7;
    private static final String[][] ICONS = {
            {"1", "学校官网"}, {"2", "校园展厅"}, {"3", "在线客服"}, {"4", "报名中心"},
            {"5", "云课堂"}, {"6", "班级"}, {"7", "直播中心"}, {"8", "消息中心"},
            {"9", "电子书"}, {"10", "课件"}, {"11", "视频"}, {"12", "答卷"},
            {"13", "家长绑定"}, {"15", "公开课"}, {"16", "校内资源"}};

    private final List<IconBean> icons = new ArrayList<>();
    private MoreDialog moreDialog;

    public static HomeFragmentNew newInstance() {
        Bundle args = new Bundle();
        HomeFragmentNew fragment = new HomeFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        ImageView ivSchool = (ImageView) view.findViewById(R.id.iv_school);
        TextView tvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        GridView gridView = (GridView) view.findViewById(R.id.gv_home_icons);

        Entity1203.DataBean.SchoolBean school = MyApp.getEntity1203().getData().getSchool();
        tvSchoolName.setText(school.getName());
        if (!TextUtils.isEmpty(school.getPhotoUrl())) {
            Glide.with(this).load(school.getPhotoUrl()).centerCrop().into(ivSchool);
        }

        icons.clear();
        for (String[] icon : ICONS) {
            IconBean iconBean = new IconBean();
            iconBean.name = icon[0];
            iconBean.note = icon[1];
            icons.add(iconBean);
        }
        moreDialog = new MoreDialog(getActivity(), icons);
        gridView.setAdapter(new IconAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position < SHOWN && position < icons.size()) {
                    moreDialog.new IconClick(icons.get(position)).onClick(v);
                } else {
                    moreDialog.builder().show();
                }
            }
        });
        return view;
    }

    private class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return icons.size() > SHOWN ? SHOWN + 1 : icons.size();
        }

        @Override
        public Object getItem(int position) {
            return position < SHOWN ? icons.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_icon, parent, false);
            }
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView tvIcon = (TextView) convertView.findViewById(R.id.tv_icon);
            IconBean iconBean = (IconBean) getItem(position);
            if (iconBean == null) {
                ivIcon.setImageResource(R.drawable.home_icon_more);
                tvIcon.setText("更多");
            } else {
                ivIcon.setImageResource(R.drawable.home_icon);
                tvIcon.setText(iconBean.note);
            }
            return convertView;
        }
    }
}
