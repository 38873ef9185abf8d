/*
 * Lists locally tracked courseware with a cover, title and download state. The more icon passes
 * the row's course id to the moreClick callback given at construction. Tapping a row calls open.
 * open looks up the downloaded steps in the local database before handing them to the courseware
 * player.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

/**
 * 下载列表：封面、标题、下载状态；“更多”交给 moreClick，点一行打开已下载的课件
 */
public class DCourseAdapter extends MBaseAdapter<Courseware> {

    /**
     * Callback for the per-row more button; it receives that row's course_id.
     */
    public interface moreClick {
        void moreClick(String id);
    }

    /**
     * Indexed by dstate: 1 downloading, 2 paused, 3 not downloaded, 4 downloaded. A value of 0 or
     * anything out of range shows nothing.
     */
    private static final String[] STATES = {"", "下载中", "已暂停", "未下载", "已下载"};
    private final moreClick listener;

    /** type 为列表的资源种类（2 视频、3 电子书、其他课件）；下载列表里都是课件 */
    public DCourseAdapter(Context context, int type, moreClick listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.courseware_list_item, parent, false);
        }
        final Courseware item = getItem(position);
        ImgLoader.getInstance().showImg(item.cover, (ImageView) convertView.findViewById(R.id.iv_cover));
        // 下载时课件名记在 description（DownHelp 不写 title）
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(item.title) ? item.description : item.title);
        ((TextView) convertView.findViewById(R.id.tv_state))
                .setText(item.dstate >= 0 && item.dstate < STATES.length ? STATES[item.dstate] : "");
        // Both listeners are set again on every bind, so a recycled row acts on the item it now
        // shows. The listener passed to the constructor must be non-null for the more tap to work.
        convertView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.moreClick(item.course_id);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
        return convertView;
    }

    /** 只有下载完的课件能打开 */
    private void open(Courseware item) {
        // Two conditions must both hold: the row's own state must be 4, and the database must hold
        // a non-empty step list for the same course_id. If either check fails, a toast is shown
        // and nothing opens.
        Courseware courseware = DbManager.getCoursewareid(item.course_id);
        if (item.dstate != 4 || courseware == null || courseware.steps == null || courseware.steps.isEmpty()) {
            ShowUtils.toast("课件还没有下载完成");
            return;
        }
        // The steps go into the static field before start, so the player finds them when it opens.
        // As in the row, the title falls back to the description when it is empty.
        CoursewareMakeDetailActivity.steps = courseware.steps;
        CoursewareMakeDetailActivity.start(context, item.course_id, item.cover,
                TextUtils.isEmpty(item.title) ? item.description : item.title);
    }
}
