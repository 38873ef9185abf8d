/*
 * Shows ChooseCourse entries as tags in a FlowLayout, labelled by their name field. Position 0
 * uses a separate layout and keeps that layout's own styling. Every later tag is drawn as selected
 * or unselected according to its choose flag. The adapter only reads the flag; changing which tags
 * are chosen is left to its caller.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.view.FlowLayout;
import com.alreto.www.zhihuijiaoyu.view.TagAdapter;

import java.util.ArrayList;

public class CoursewareDetailTagAdapterNew extends TagAdapter<ChooseCourse> {

    private ArrayList<ChooseCourse> tags = new ArrayList<>();

    public CoursewareDetailTagAdapterNew(ArrayList<ChooseCourse> tags) {
        super(tags);
        this.tags = tags;
    }




    @Override
    public View getView(FlowLayout parent, int position, ChooseCourse s) {
        View view = null;
        // The first tag gets a distinct layout, like the plain-string detail tag adapter.
        if (position == 0){
           view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datail_tagitem_courseware_, parent, false);
        }else{
           view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datail_tagitem_courseware, parent, false);
        }
        TextView tvTag = (TextView)view.findViewById(R.id.tv_tag);
        tvTag.setText(s.name);
        // Position 0 is skipped, so the choose flag never changes the first tag's background or
        // text colour.
        if (position!=0){
            // Chosen tags get the filled background with white text; the others get the outline
            // background with app_green text.
            if (s.choose){
                tvTag.setBackgroundResource(R.drawable.shape_corner_bg_ch);
                tvTag.setTextColor(tvTag.getContext().getResources().getColor(R.color.white));
            }else{
                tvTag.setBackgroundResource(R.drawable.shape_corner_bg);
                tvTag.setTextColor(tvTag.getContext().getResources().getColor(R.color.app_green));
            }
        }
        return view;
    }

    @Override
    public ChooseCourse getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        // A null list yields 0 items; otherwise the count comes from TagAdapter.
        return tags == null ? 0 : super.getCount();
    }

}
