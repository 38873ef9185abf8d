/*
 * Shows broadcasts in a RecyclerView through BaseQuickAdapter. The base class inflates layoutResId
 * for each row and calls convert with that row's holder and item. convert loads the cover image
 * into iv_icon with Glide and puts the title in tv_name.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2903;

import java.util.List;

public class LiveListRecyclerAdapter extends BaseQuickAdapter<Entity2903.DataBean.BroadcastsBean,BaseViewHolder>{
    /**
     * Kept for Glide.with, which ties each image load to this context.
     */
    private final Context context;

    public LiveListRecyclerAdapter(Context context, int layoutResId, @Nullable List<Entity2903.DataBean.BroadcastsBean> data) {
        super(layoutResId,data);
       this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Entity2903.DataBean.BroadcastsBean item) {

        Glide.with(context).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name,item.getTitle());


    }
}
