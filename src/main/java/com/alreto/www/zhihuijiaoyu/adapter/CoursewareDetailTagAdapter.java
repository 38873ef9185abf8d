/*
 * Shows plain string tags in a FlowLayout. The item at position 0 uses its own layout, and every
 * other item uses a shared one. Each tag's text is written into the tv_tag view of the inflated
 * layout.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.FlowLayout;
import com.alreto.www.zhihuijiaoyu.view.TagAdapter;

import java.util.ArrayList;

public class CoursewareDetailTagAdapter extends TagAdapter<String> {

    private ArrayList<String> tags = new ArrayList<>();

    public CoursewareDetailTagAdapter(ArrayList<String> tags) {
        super(tags);
        this.tags = tags;
    }




    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = null;
        // Position 0 inflates the underscore-suffixed layout, which sets the first tag apart from
        // the rest.
        if (position == 0){
           view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datail_tagitem_courseware_, parent, false);
        }else{
           view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datail_tagitem_courseware, parent, false);
        }
        TextView tvTag = (TextView)view.findViewById(R.id.tv_tag);
        tvTag.setText(s);
        return view;
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        // With a null list the count is 0; otherwise it defers to the count kept by TagAdapter.
        return tags == null ? 0 : super.getCount();
    }

}
