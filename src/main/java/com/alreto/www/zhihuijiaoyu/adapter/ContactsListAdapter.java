/*
 * Backs an expandable contact list. Each ContactsEntity is a group header showing its name and
 * child count, and its user info list supplies the child rows, which may be group chats or people.
 * addAll appends groups and clear empties them, and both notify the list. Ids are plain positions
 * and hasStableIds returns false, so the list does not rely on ids across data changes.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ContactsEntity;
import com.alreto.www.zhihuijiaoyu.entity.ContactsUserInfo;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：分组（班级群、咨询老师、班主任）及组内的群或人
 */
public class ContactsListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Groups in display order. An index here is the group position the list passes in.
     */
    private List<ContactsEntity> datas = new ArrayList<>();

    public ContactsListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<ContactsEntity> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so the group still appears with a count of 0
        // and no rows.
        List<ContactsUserInfo> list = datas.get(groupPosition).getUserInfoList();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached for child positions counted by getChildrenCount, so the group's list is non-null
        // whenever a child exists.
        return datas.get(groupPosition).getUserInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which fits hasStableIds being false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_group, parent, false);
        }
        ContactsEntity entity = datas.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_child, parent, false);
        }
        ContactsUserInfo info = (ContactsUserInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getName());
        // Group chats and people get different fallback images for loading and for errors.
        int placeholder = info.isGroup() ? R.drawable.ease_group_icon : R.drawable.ease_default_avatar;
        Glide.with(context).load(info.getPhotoUrl()).transform(new CircleTransform(context))
                .placeholder(placeholder).error(placeholder).into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }
}
