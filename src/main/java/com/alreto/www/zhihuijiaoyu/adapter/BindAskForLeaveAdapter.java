/*
 * Renders leave-request rows of type Entity2804.DataBean.LeaveListBean, with the same role-based
 * layout as the Entity2003 adapter. getView recycles rows through a ViewHolder stored as the view
 * tag. It first sets visibility for role 2 or role 1, then loads the avatar and fills the name or
 * reason, creation time and status label. Role 2 uses the requester's name and the teacher time
 * view. Role 1 uses the reason, the student time view and a red label for rejected items. For
 * roles other than 1 and 2, the row is returned as inflated or recycled.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2804;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.zhy.autolayout.utils.AutoUtils;

public class BindAskForLeaveAdapter extends MBaseAdapter<Entity2804.DataBean.LeaveListBean> {
    private Context context;
    /**
     * Fixed at construction from MyApp's login data; later role changes are not seen by this
     * instance.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();

    public BindAskForLeaveAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Without a row to recycle, it inflates askforleavedetail, creates the holder and keeps it
        // in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.askforleavedetail,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Scaling runs only for new rows, because a recycled row was already scaled when it
            // was inflated.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (roleType == 2) {
            viewHolder.textNishepi.setVisibility(View.VISIBLE);
            viewHolder.teacherTime.setVisibility(View.VISIBLE);
            viewHolder.studentTime.setVisibility(View.GONE);
            viewHolder.xiaojia.setVisibility(View.VISIBLE);
        } else if (roleType == 1) {
            viewHolder.textNishepi.setVisibility(View.GONE);
            viewHolder.teacherTime.setVisibility(View.GONE);
            viewHolder.studentTime.setVisibility(View.VISIBLE);
            viewHolder.xiaojia.setVisibility(View.VISIBLE);
        }
        // The local named entity2003 holds an Entity2804 item here.
        Entity2804.DataBean.LeaveListBean entity2003 = getItem(position);
        if (roleType == 2) {
            if (entity2003.getLeaveUser() != null) {
                // An empty photo URL is replaced by the fixed string "1". Both placeholder and
                // error images are person_icon.
                String url = "1";
                if (!TextUtils.isEmpty(entity2003.getLeaveUser().getPhotoUrl()))
                    url = entity2003.getLeaveUser().getPhotoUrl();
                Glide.with(context)
                        .load(url)
                        .error(R.drawable.person_icon)
                        .placeholder(R.drawable.person_icon)
                        .into(viewHolder.imageLeave);
                viewHolder.textLeaveName.setText(entity2003.getLeaveUser().getName());
                viewHolder.teacherTime.setText(entity2003.getCreateTime());
            }
            // The labels for -1, 0, 1 and 2 read not approved, awaiting approval, approved and
            // leave cancelled. This branch never touches the label colour.
            int status = entity2003.getStatus();
            if (status == -1) {
                viewHolder.xiaojia.setText("未批准");
            } else if (status == 0) {
                viewHolder.xiaojia.setText("等待审批");
            } else if (status == 1) {
                viewHolder.xiaojia.setText("已批准");
            } else if (status == 2) {
                viewHolder.xiaojia.setText("已销假");
            }
        } else if (roleType == 1) {
            if (entity2003.getLeaveUser() != null) {
                // Here an empty URL means Glide is not called at all, so no fallback image is set.
                String url = entity2003.getLeaveUser().getPhotoUrl();
                if (!TextUtils.isEmpty(url))
                    Glide.with(context)
                            .load(url)
                            .into(viewHolder.imageLeave);
                // For this role the name view shows the reason text, not a person's name.
                viewHolder.textLeaveName.setText(entity2003.getReason());
                viewHolder.studentTime.setText(entity2003.getCreateTime());
            }

            int status = entity2003.getStatus();
            // recycled rows may still carry the red colour of a rejected item
            viewHolder.xiaojia.setTextColor(viewHolder.defaultStatusColors);
            // For example, status -1 turns the label red and reads not approved. Status 2 keeps
            // the restored default colours and reads cancelled.
            if (status == -1) {
                viewHolder.xiaojia.setTextColor(Color.RED);
                viewHolder.xiaojia.setText("未批准");
            } else if (status == 0) {
                viewHolder.xiaojia.setText("审批中");
            } else if (status == 1) {
                viewHolder.xiaojia.setText("批准");
            } else if (status == 2) {
                viewHolder.xiaojia.setText("销假");
            }
        }
        return convertView;
    }

    /**
     * Caches one row's views. It is built once per inflated row and fetched back from the view
     * tag.
     */
    class ViewHolder {
        @BindView(R.id.image_leave)
        ImageView imageLeave;
        @BindView(R.id.text_leave_name)
        TextView textLeaveName;
        @BindView(R.id.text_nishepi)
        TextView textNishepi;
        @BindView(R.id.student_time)
        TextView studentTime;
        @BindView(R.id.teacher_time)
        TextView teacherTime;
        @BindView(R.id.xiaojia)
        TextView xiaojia;
        ColorStateList defaultStatusColors;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read before any colour change, so it holds the layout's original label colours. bind
            // must come first, since xiaojia is null until then.
            defaultStatusColors = xiaojia.getTextColors();
        }
    }
}
