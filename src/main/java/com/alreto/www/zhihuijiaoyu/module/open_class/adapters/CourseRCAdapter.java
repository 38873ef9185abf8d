/*
 * Recycler adapter that shows dictionary entries, one row per entry with its display value, and
 * hands each row's delete and rename taps to the one CourseManagerItemClicked given at
 * construction. The holder sets its click listeners again on every setData call, so a tap reports
 * the entry the row currently shows, even after the row is recycled.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3402;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.viewHolder.BaseViewHolder;

public class CourseRCAdapter extends RecyclerArrayAdapter<Entity3402.DataBean.CommonDictionaryListBean> {
    /**
     * May be null; the row click handlers check it and then do nothing.
     */
    private CourseManagerItemClicked courseManagerItemClicked;

    public CourseRCAdapter(Context context,CourseManagerItemClicked courseManagerItemClicked) {
        super(context);
        this.courseManagerItemClicked = courseManagerItemClicked;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same Holder and row layout.
        return new Holder(parent);
    }

    public class Holder extends BaseViewHolder<Entity3402.DataBean.CommonDictionaryListBean> {
        /**
         * Field initializers run right after super(itemView, layout) returns, so these ids are
         * looked up inside the view that constructor built.
         */
        TextView name = getView(R.id.name);
        TextView del = getView(R.id.del);
        TextView rename = getView(R.id.rename);
        public Holder(ViewGroup itemView) {
            super(itemView, R.layout.open_class_course_manager_item);
        }

        @Override
        public void setData(Entity3402.DataBean.CommonDictionaryListBean data) {
            super.setData(data);
            name.setText(data.getShowValue());
            // Each listener captures this call's data, and replacing the listeners on every bind
            // keeps a recycled row from reporting an entry it showed earlier.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(courseManagerItemClicked!=null){
                        courseManagerItemClicked.onDelClicked(data);
                    }
                }
            });
            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(courseManagerItemClicked!=null){
                        courseManagerItemClicked.onRenameClicked(data);
                    }
                }
            });

        }
    }
}
