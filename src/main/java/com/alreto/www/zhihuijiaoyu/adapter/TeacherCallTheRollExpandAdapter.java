/*
 * Backs an expandable roll-call list. Each group is one summary record with its date and
 * attendance counts, and its children are that record's roll-call entries, each with a photo, a
 * name and an appeal state. The record list is the one passed to the constructor, held by
 * reference, and clear and addAll change it in place. Data-set observers are never stored, so
 * notifyDataSetChanged reaches no list view; a view sees changed data only when it next queries
 * the adapter.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;

import java.util.ArrayList;
import java.util.List;

public class TeacherCallTheRollExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflate;
    /**
     * These holder fields are shared by every call and point only at the row being bound during
     * that call.
     */
    GroupViewHolder holder = null;
    ChildViewHolder mChildViewHolder = null;
    private List<Entity2506.DataBean.CallNameTotalInfoListBean> datas;
    private Context mContext;

    public TeacherCallTheRollExpandAdapter(Context context, List<Entity2506.DataBean.CallNameTotalInfoListBean> datas) {
        this.datas = datas;
        this.mContext = context;
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A record whose roll-call list is null has no children.
        return datas.get(groupPosition).getCallNameList() == null ? 0 : datas.get(groupPosition).getCallNameList().size();
    }

    @Override
    public Entity2506.DataBean.CallNameTotalInfoListBean getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getCallNameList().get(childPosition);
    }

    /**
     * Ids are plain positions, which fits hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
        Entity2506.DataBean.CallNameTotalInfoListBean group = getGroup(groupPosition);

        if (convertView == null) {
            // Groups reuse the summary row layout but fill only the date and the five counts, with
            // no person suffix. The name, photo and submit views are never set here.
            convertView = inflate.inflate(R.layout.teacher_total_calltheroll, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.date.setText(group.getCreateTime());
        holder.daoxiao.setText("到校:" + group.getArriveCount());
        holder.chidao.setText("迟到:" + group.getLateCount());
        holder.kuangke.setText("旷课:" + group.getEscapeCount());
        holder.qingjia.setText("请假:" + group.getLeaveCount());
        holder.zaotui.setText("早退:" + group.getEarlyCount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem child = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.item_child_teach_callroll, parent, false);
            mChildViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(mChildViewHolder);
        } else {
            mChildViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The empty click listener makes each child row clickable and absorbs its taps, so a tap
        // leads to no action.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Glide.with(mContext).load(child.getPhoto()).into(mChildViewHolder.icon);
        mChildViewHolder.name.setText(child.getUserName());
        // An appeal state of 1 shows in-appeal; every other value shows handled.
        mChildViewHolder.info.setText(child.getExplainBeforeStatus() == 1 ? "申诉中" : "已处理");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * isEmpty returns false even when there are no groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Both combined ids are 0 for every group and child, so they can't tell rows apart.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }


    class GroupViewHolder {
        TextView date;
        TextView daoxiao;
        TextView chidao;
        TextView kuangke;
        TextView qingjia;
        TextView zaotui;

        GroupViewHolder(View view) {
            date = view.findViewById(R.id.teacher_date);
            daoxiao = view.findViewById(R.id.daoxiao);
            chidao = view.findViewById(R.id.chidao);
            kuangke = view.findViewById(R.id.kuangke);
            qingjia = view.findViewById(R.id.qingjia);
            zaotui = view.findViewById(R.id.zaotui);
        }
    }

    class ChildViewHolder {
        TextView name;
        TextView info;
        ImageView icon;

        ChildViewHolder(View v) {
            icon = v.findViewById(R.id.icon);
            name = v.findViewById(R.id.name);
            info = v.findViewById(R.id.status);
        }
    }
	//清空集合数据
	public void clear() {
		// This also empties the caller's list, since the adapter holds that list by reference.
		datas.clear();
	}
	
	//填充数据
	public void addAll(List<Entity2506.DataBean.CallNameTotalInfoListBean> callNameTotalInfoList) {
		// A null list is replaced by a new one before appending, so addAll also works on an
		// adapter built with null.
		if(datas==null){
			datas=new ArrayList<>();
		}
		datas.addAll(callNameTotalInfoList);
	}

}
