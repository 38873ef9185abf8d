/*
 * Shows a student's roll-call records in a RecyclerView through BaseQuickAdapter. Each row gets
 * its date and creation time, a status label for codes 1–5, and an appeal button whose text and
 * background follow the appeal state. Clicks on the appeal button go to the adapter's child-click
 * listener, which the owner of the adapter registers.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2002;

import java.util.List;

public class CallTheRollRecycAdapter extends BaseQuickAdapter<Entity2002.DataBean.CallNameListBean, BaseViewHolder> {
    public CallTheRollRecycAdapter(@Nullable List<Entity2002.DataBean.CallNameListBean> data) {
        super(R.layout.student_calltheroll, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Entity2002.DataBean.CallNameListBean item) {
        // Date and creation time are joined with no separator between them.
        helper.setText(R.id.date, item.getCallDate()+item.getCreateTime());
        helper.addOnClickListener(R.id.appeal);
        // Appeal states 0 and 1 keep the appeal background, while 3 and 4 remove the background.
        // Any other value leaves the button as the recycled holder last showed it.
        if(item.getExplainBeforeStatus() ==0){
            helper.setText(R.id.appeal,"申诉");
            helper.setBackgroundRes(R.id.appeal,R.drawable.appeal);
        }else if(item.getExplainBeforeStatus() ==1){
            helper.setText(R.id.appeal,"申诉中");
            helper.setBackgroundRes(R.id.appeal,R.drawable.appeal);
        }else if(item.getExplainBeforeStatus() ==3){
            helper.setText(R.id.appeal,"申诉成功");
            helper.getView(R.id.appeal).setBackground(null);
        }else if(item.getExplainBeforeStatus() ==4){
            helper.setText(R.id.appeal,"申诉失败");
            helper.getView(R.id.appeal).setBackground(null);
        }
        // This runs after the appeal state and overrides it. A record with status 1 shows 申诉 on
        // the unappeal background unless its appeal has already succeeded (3). For example, status
        // 1 with appeal state 1 ends up showing 申诉, not 申诉中.
        if(item.getStatus() ==1 && item.getExplainBeforeStatus() !=3){
            helper.setText(R.id.appeal,"申诉");
            helper.setBackgroundRes(R.id.appeal,R.drawable.unappeal);
        }
        switch (item.getStatus()){
            case 1:
                helper.setText(R.id.state_dynamic,"到校");
                break;
            case 2:
                helper.setText(R.id.state_dynamic,"迟到");
                break;
            case 3:
                helper.setText(R.id.state_dynamic,"旷课");
                break;
            case 4:
                helper.setText(R.id.state_dynamic,"早退");
                break;
            case 5:
                helper.setText(R.id.state_dynamic,"请假");
                break;
        }

    }
}
