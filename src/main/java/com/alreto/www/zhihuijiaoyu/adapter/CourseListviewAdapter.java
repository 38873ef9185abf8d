/*
 * Fills a ListView with one row per day of a class course plan, binding Entity1610 plan entries
 * from the MBaseAdapter item list. getView reuses a recycled row and its ViewHolder when it can,
 * or inflates and scales a new one. It then writes the day label, places each course detail into
 * the morning, afternoon or evening slot by its type code, and shades rows in alternating colours.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1610;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 课程表列表适配器
 *
 */

public class CourseListviewAdapter extends MBaseAdapter<Entity1610.DataBean.SchoolClassCoursePlanListBean> {


    public CourseListviewAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag, so a recycled convertView brings its
        // already-bound views with it.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.courselistview_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // AutoUtils rescales only newly inflated rows; recycled rows were already scaled when
            // first created.
            AutoUtils.auto(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Entity1610.DataBean.SchoolClassCoursePlanListBean schoolClassCoursePlanListBean = getItem(position);

        long l = schoolClassCoursePlanListBean.getDate().getTime();


        // Takes characters 8 and 9 of the formatted date. A formatted string shorter than 10
        // characters makes substring throw.
        String date = TimeUtils.toData(l).substring(8,10);
        LogUtil.e("da",TimeUtils.toData(l));
        LogUtil.e("date",date);

        // Characters 11 and 12 of the week-annotated string are taken here, with the same length
        // requirement.
        String xingqi = TimeUtils.getFullDateWeekTime(TimeUtils.toData(l)).substring(11,13);
        LogUtil.e("xingqi",xingqi);

        // The label joins the day number, the character 日 and the week text from the entity.
        viewHolder.data.setText(schoolClassCoursePlanListBean.getDate().getDate()+"日"+schoolClassCoursePlanListBean.getWeek());
        // Recycled rows still hold the previous day's courses, so all three slots are emptied
        // before the new ones are filled.
        viewHolder.courseShangwu.setText("");
        viewHolder.courseXiawu.setText("");
        viewHolder.courseWanshang.setText("");
        // Type "1" goes to the morning slot, "2" to the afternoon and "3" to the evening. Other
        // codes are ignored. If several details share a type, the last one wins. A null type
        // throws here.
        for (int i=0;i<schoolClassCoursePlanListBean.getClassCoursePlanDetails().size();i++){
            if (schoolClassCoursePlanListBean.getClassCoursePlanDetails().get(i).getType().equals("1")){
                viewHolder.courseShangwu.setText(schoolClassCoursePlanListBean.getClassCoursePlanDetails().get(i).getCourseTitle());
            }else if (schoolClassCoursePlanListBean.getClassCoursePlanDetails().get(i).getType().equals("2")){
                viewHolder.courseXiawu.setText(schoolClassCoursePlanListBean.getClassCoursePlanDetails().get(i).getCourseTitle());
            }else if (schoolClassCoursePlanListBean.getClassCoursePlanDetails().get(i).getType().equals("3")){
                viewHolder.courseWanshang.setText(schoolClassCoursePlanListBean.getClassCoursePlanDetails().get(i).getCourseTitle());

            }
        }

        // Even positions get white and odd positions get whiteSmoke. For example, rows 0, 1 and 2
        // come out white, whiteSmoke, white.
        if (position%2==0){
            viewHolder.linear.setBackgroundResource(R.color.white);
        }else{
            viewHolder.linear.setBackgroundResource(R.color.whiteSmoke);
        }
        return convertView;
    }

    /**
     * Field-bound holder. The constructor fills the annotated fields from the row view.
     */
    class ViewHolder {
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @BindView(R.id.data)
        TextView data;
        @BindView(R.id.linear)
        LinearLayout linear;
        @BindView(R.id.course_shangwu)
        TextView courseShangwu;
        @BindView(R.id.course_xiawu)
        TextView courseXiawu;
        @BindView(R.id.course_wanshang)
        TextView courseWanshang;
    }
}
