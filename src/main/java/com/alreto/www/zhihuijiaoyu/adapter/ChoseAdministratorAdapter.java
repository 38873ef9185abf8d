/*
 * Lists administrators to choose from in a BaseQuickAdapter. Each row loads the administrator's
 * photo with Glide, shows the name, and shows a check mark when the bean is marked as chosen.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2904;
import com.alreto.www.zhihuijiaoyu.module.school.live.ChoseAdministratorActivity;

import java.util.List;

public class ChoseAdministratorAdapter extends BaseQuickAdapter<Entity2904.DataBean.AdministratorsBean, BaseViewHolder> {
    /**
     * Only the three-argument constructor sets this field. convert passes it to Glide.with for
     * every row.
     */
    private ChoseAdministratorActivity context;

    public ChoseAdministratorAdapter(@LayoutRes int layoutResId, @Nullable List<Entity2904.DataBean.AdministratorsBean> data) {
        super(layoutResId, data);
    }

    public ChoseAdministratorAdapter(@Nullable List<Entity2904.DataBean.AdministratorsBean> data) {
        super(data);
    }

    public ChoseAdministratorAdapter(ChoseAdministratorActivity mContext, int chooseteacher_item, List<Entity2904.DataBean.AdministratorsBean> mAdministrators) {
        super(chooseteacher_item, mAdministrators);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Entity2904.DataBean.AdministratorsBean item) {
        Glide.with(context).load(item.getPhotoUrl()).into((ImageView) helper.getView(R.id.iv_icon));
        // Visibility follows isIsChosen on each bind. Changing the flag on the bean and refreshing
        // that row updates the mark.
        helper.setVisible(R.id.iv_check,item.isIsChosen());
        helper.setText(R.id.tv_name,item.getName());
    }

}
