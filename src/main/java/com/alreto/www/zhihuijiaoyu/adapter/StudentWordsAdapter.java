/*
 * Shows one class member as four fixed label/value rows: name, mobile, status and join time. The
 * constructor reads the bean once and builds the rows, so later changes to the bean do not appear
 * until a new adapter is made. getView binds column 0 to tv_label and column 1 to tv_value.
 * describe turns roleType, status, master and shutUp into the status text.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;

/**
 * 班级成员的资料：姓名、手机、身份状态、加入时间
 */
public class StudentWordsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each entry is {label, value}, and there are always exactly four entries, so getCount is 4.
     */
    private String[][] rows;

    public StudentWordsAdapter(Context context, Entity2719.DataBean.MemberListBean bean) {
        inflater = LayoutInflater.from(context);
        rows = new String[][]{{"姓名", bean.getUserName()}, {"手机", bean.getMobile()},
                {"身份", describe(bean)}, {"加入时间", bean.getCreateTime()}};
    }

    /**
     * 学生：申请中/在读（禁言中）；老师：申请中/在职（班主任）
     */
    static String describe(Entity2719.DataBean.MemberListBean bean) {
        // Any roleType other than 2 is shown as a student, including 0 and unknown values.
        String role = bean.getRoleType() == 2 ? "老师" : "学生";
        // Status 0 is checked first, so it overrides the master and shutUp flags for both roles.
        // Example: roleType 2, status 0, master 1 gives "老师 · 申请中".
        if (bean.getStatus() == 0) {
            return role + " · 申请中";
        }
        // Example: roleType 2, status 1, master 1 gives "老师 · 班主任". A master value other than 1
        // gives "在职".
        if (bean.getRoleType() == 2) {
            return role + (bean.getMaster() == 1 ? " · 班主任" : " · 在职");
        }
        // Example: roleType 1, status 1, shutUp 0 gives "学生 · 在读". shutUp 1 gives "禁言中".
        return role + (bean.getShutUp() == 1 ? " · 禁言中" : " · 在读");
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_words, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_label)).setText(rows[position][0]);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(rows[position][1]);
        return convertView;
    }
}
