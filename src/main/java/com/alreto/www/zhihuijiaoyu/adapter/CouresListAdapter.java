/*
 * Lists the resources of a course with a cover, name and state line. The state line starts with
 * the type label from TYPES. Documents add the download state that the given DownLoadManager
 * reports for the task keyed by name plus "课件". Courseware adds the item's d text when it is
 * present.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1801;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.bumptech.glide.Glide;

/**
 * 课单列表：资源名、类型，文档的下载进度（由下载管理器按“名称+课件”查），课件的下载步数
 */
public class CouresListAdapter extends MBaseAdapter<Entity1801.DataBean.CourseDetailListBean> {

    /**
     * Indexed by type code: 1 image, 2 video, 3 document, 4 courseware. Slot 0 is blank so each
     * code matches its index.
     */
    private static final String[] TYPES = {"", "图片", "视频", "文档", "课件"};
    private final DownLoadManager manager;

    public CouresListAdapter(Context context, DownLoadManager manager) {
        super(context);
        this.manager = manager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coures_list_item, parent, false);
        }
        Entity1801.DataBean.CourseDetailListBean item = getItem(position);
        // Images use their own resource URL as the cover; every other type uses the cover URL.
        String cover = item.getType() == 1 ? item.getResourceUrl() : item.getCoverUrl();
        Glide.with(context).load(TextUtils.isEmpty(cover) ? null : cover).placeholder(R.drawable.placeh110)
                .error(R.drawable.placeh110).centerCrop().into((ImageView) convertView.findViewById(R.id.iv_cover));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        int type = item.getType();
        // Codes outside 1 to 4 give an empty label instead of an out-of-range index.
        String state = type > 0 && type < TYPES.length ? TYPES[type] : "";
        if (type == 3) {
            TaskInfo info = manager.getTaskInfo(item.getName() + "课件");
            if (info != null) {
                // A running task shows its percent, for example "下载中 40%". A stopped task at 100
                // or more shows as downloaded. Otherwise the task shows as paused with its
                // percent. When no task is found, no download text is added.
                state += info.isOnDownloading() ? "  下载中 " + info.getProgress() + "%"
                        : info.getProgress() >= 100 ? "  已下载" : "  已暂停 " + info.getProgress() + "%";
            }
        } else if (type == 4 && item.d != null) {
            state += item.d;
        }
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(state);
        return convertView;
    }
}
