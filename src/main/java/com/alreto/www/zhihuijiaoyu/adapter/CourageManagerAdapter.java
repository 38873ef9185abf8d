/*
 * Supplies a ListView with exactly six rows of courage_manager_list_item, each inflated once and
 * then reused. No data is bound, so every row shows only what the layout itself defines.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Description: 勇气达人的ListView适配器
 */
public class CourageManagerAdapter extends MBaseAdapter {

    public CourageManagerAdapter(Context context){
        super(context);
    }

    @Override
    public int getCount() {
        // Fixed count, independent of any list held by the base adapter.
        return 6;
    }
    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.courage_manager_list_item, viewGroup,false);
            ViewHolder contentViewHolder = new ViewHolder(contentView);
            contentView.setTag(contentViewHolder);
            // Scaling runs only when a row is first inflated; recycled rows already carry it.
            AutoUtils.autoSize(contentView);
        } else {
            ViewHolder contentViewHolder = (ViewHolder) contentView.getTag();
        }


        return contentView;
    }

    /**
     * Fields are filled by ButterKnife.bind through CourageManagerAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.list_image)
        ImageView listImage;
        @BindView(R.id.list_headline)
        TextView listHeadline;
        @BindView(R.id.list_icon)
        ImageView listIcon;
        @BindView(R.id.list_teacher)
        TextView listTeacher;
        @BindView(R.id.list_num)
        TextView listNum;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }


}
