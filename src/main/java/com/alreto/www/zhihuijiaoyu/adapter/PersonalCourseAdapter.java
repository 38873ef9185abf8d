/*
 * Binds courseware rows with cover, name and a combined sync and listing state. A "more" button
 * calls the MoreClick listener. Tapping a row with pages stores those pages in a static field on
 * CoursewareMakeDetailActivity and then starts it.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Course;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

/**
 * 我的课件：封面、名称、同步/上架状态；“更多”交给 MoreClick，点一行浏览课件
 */
public class PersonalCourseAdapter extends MBaseAdapter<Course> {

    /**
     * Receives the row's Course when its "more" button is tapped.
     */
    public interface MoreClick {
        void moreClick(Course data);
    }

    /** 0 我的课件（带“更多”） */
    private final int type;
    /**
     * Called from each row's "more" button.
     */
    private final MoreClick listener;

    public PersonalCourseAdapter(Context context, int type, MoreClick listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.courseware_list_item, parent, false);
        }
        final Course item = getItem(position);
        // The cover is loaded through ImgLoader rather than Glide.
        ImgLoader.getInstance().showImg(item.cover, (ImageView) convertView.findViewById(R.id.iv_cover));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        // Example: privateid 5, publicid 3 and publicstatus 0 reads "已同步到私有  上架审核中". privateid 0
        // with publicid 0 reads just "未同步".
        String state = item.privateid != 0 ? "已同步到私有" : "未同步";
        if (item.publicid != 0) {
            state += item.publicstatus == 0 ? "  上架审核中" : "  已上架";
        }
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(state);
        View more = convertView.findViewById(R.id.iv_more);
        // Only type 0 shows the button, but its click listener is attached for every type.
        more.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.moreClick(item);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A course with a null or empty page list shows a toast and stays here.
                if (item.list == null || item.list.isEmpty()) {
                    ShowUtils.toast("课件没有页面");
                    return;
                }
                // The pages go through a static field that must be set before start, so the
                // activity sees the list of the tapped row.
                CoursewareMakeDetailActivity.steps = item.list;
                CoursewareMakeDetailActivity.start(context, String.valueOf(item.id), item.cover, item.name);
            }
        });
        return convertView;
    }
}
