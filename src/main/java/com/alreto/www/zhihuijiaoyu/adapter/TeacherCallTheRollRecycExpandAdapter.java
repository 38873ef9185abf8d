/*
 * Binds a sectioned roll-call list to a RecyclerView. Each header row summarises one roll call:
 * the teacher's name, photo and creation time, plus counts for arrivals, late, absent, on leave
 * and early leave. The child rows under a header each show one student with an appeal status.
 * Callers build the flat list themselves, wrapping each summary in GroupData and each student in
 * ChildData. The base adapter chooses convertHead or convert from the entity's header flag, and
 * each method casts back to its own wrapper type, so any other SectionEntity subclass in the list
 * fails with a ClassCastException.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;

import java.util.List;

public class TeacherCallTheRollRecycExpandAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {
    public TeacherCallTheRollRecycExpandAdapter(List<SectionEntity> data) {
        // The first layout is used for child rows and the second for section headers, matching
        // convert and convertHead below.
        super(R.layout.item_child_teach_callroll, R.layout.teacher_total_calltheroll, data);
    }

    public static class GroupData extends SectionEntity {
        Entity2506.DataBean.CallNameTotalInfoListBean groupBean;

        public Entity2506.DataBean.CallNameTotalInfoListBean getGroupBean() {
            return groupBean;
        }

        public GroupData(Entity2506.DataBean.CallNameTotalInfoListBean groupBean) {
            // Marking the entity as a header is what routes it to convertHead; the string passed
            // here is only what the base class stores as header text.
            super(true, "header");
            this.groupBean = groupBean;
        }
    }

    public static class ChildData extends SectionEntity {
        Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem childItem;

        public Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem getChildItem() {
            return childItem;
        }

        public ChildData(Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem childItem) {
            // Passing false makes the base adapter treat this entry as a normal row rendered by
            // convert.
            super(false);
            this.childItem = childItem;
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        GroupData groupData = (GroupData) item;
        Entity2506.DataBean.CallNameTotalInfoListBean callNameBean = groupData.getGroupBean();
        helper.setText(R.id.tv_name, callNameBean.getTeacher().getName());
        helper.setText(R.id.teacher_date, callNameBean.getCreateTime());
        // Each count is shown as a label, the number and the unit for people, so a late count of 3
        // renders as "迟到:3人".
        helper.setText(R.id.daoxiao, "到校:" + callNameBean.getArriveCount() + "人");
        helper.setText(R.id.chidao, "迟到:" + callNameBean.getLateCount() + "人");
        helper.setText(R.id.kuangke, "旷课:" + callNameBean.getEscapeCount() + "人");
        helper.setText(R.id.qingjia, "请假:" + callNameBean.getLeaveCount() + "人");
        helper.setText(R.id.zaotui, "早退:" + callNameBean.getEarlyCount() + "人");
        // Loads the teacher photo through Glide and crops it to a circle before placing it in the
        // header icon.
        Glide.with(mContext)
                .load(callNameBean.getTeacher().getPhotoUrl())
                .transform(new CircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_icon));
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntity item) {
        ChildData childData = (ChildData) item;
        Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem childItem = childData.getChildItem();
        Glide.with(mContext)
                .load(childItem.getPhoto())
                .transform(new CircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.icon));
        helper.setText(R.id.name, childItem.getUserName());
        // Only statuses 1, 3 and 4 get a label (appealing, approved, rejected); any other value,
        // including 2, falls through to the blank case.
        if (childItem.getExplainBeforeStatus() == 1) {
            helper.setText(R.id.status, "申诉中");
        }else if (childItem.getExplainBeforeStatus() == 3){
            helper.setText(R.id.status, "已通过");
        }else if (childItem.getExplainBeforeStatus() == 4){
            helper.setText(R.id.status, "已拒绝");
        }else {
            // Rows are recycled, so the status must be cleared explicitly or a previous student's
            // label would remain visible.
            helper.setText(R.id.status, "");
        }
    }
}
