/*
 * Lists platform resources and routes taps by type. Each row shows the title, the uploader, the
 * size in megabytes, the cover and a download label. The title is prefixed with the kind when
 * categoryId is -1. The download label is built from the DownLoadManager task and from files in
 * the default download folder. A tap opens the video page for type 2, the courseware player for
 * type 4, and the general detail page for anything else.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.module.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.math.BigDecimal;

/**
 * 资料列表（视频、电子书、课件）：封面、名称、上传者、大小和下载进度；点开进各自的详情。
 * categoryId 为 -1 时（搜索全部）名称前标出类别。
 */
public class CourseAdapter extends MBaseAdapter<Entity1901.DataBean.PlatformResourceListBean> {
    private Context context;
    private int categoryId;
    /**
     * The download manager from getInstance, queried on every bind for this row's task.
     */
    private DownLoadManager manager = DownLoadManager.getInstance();

    public CourseAdapter(Context context, int categoryId) {
        super(context);
        this.context = context;
        this.categoryId = categoryId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course, parent, false);
        }
        final Entity1901.DataBean.PlatformResourceListBean item = getItem(position);
        // Only types 2 and 3 have their own label; any other type is labelled as courseware.
        String kind = item.type == 2 ? "视频 " : item.type == 3 ? "电子书 " : "课件 ";
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(categoryId == -1 ? kind + item.getName() : item.getName());
        ((TextView) convertView.findViewById(R.id.s_title)).setText(item.sysUserName);
        // Converts bytes to megabytes, rounded half up to two places. For example, 1572864 bytes
        // gives 1.50, which doubleValue prints as "1.5M".
        BigDecimal size = new BigDecimal(item.getFileSize() / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(size.doubleValue() + "M");
        Glide.with(context).load(item.getCoverUrl()).error(R.drawable.zhanting).into((ImageView) convertView.findViewById(R.id.iv_icon));
        TaskInfo taskInfo = manager.getTaskInfo(EpubHeler.getTaskId(item.getName(), item.getType()));
        String fileName = EpubHeler.getFileName(item.getPhotoUrl(), item.getType(), item.getName());
        String down = "";
        // A task that exists but is not at 100 shows its percent. Otherwise, for any type except
        // courseware, the resource counts as downloaded if the default folder holds the file under
        // its plain name or its Base64-encoded name.
        if (taskInfo != null && taskInfo.getProgress() != 100) {
            down = "已下载" + taskInfo.getProgress() + "%";
        } else if (item.getType() != 4 && (new File(FileHelper.getFileDefaultPath(), fileName).exists()
                || new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes())).exists())) {
            down = "已下载";
        }
        ((TextView) convertView.findViewById(R.id.tv_down)).setText(down);
        // A fresh listener per bind captures the item this row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 2) {
                    VideoDetailActivity.start(context, item.getType(), item.getId() + "", item.getPhotoUrl(), item.getName());
                } else if (item.getType() == 4) {
                    // Steps stored in the local database take priority over the item's own
                    // courseware steps. They are written into the static field before start, so
                    // the player can read them when it opens.
                    Courseware courseware = DbManager.getCoursewareid(item.getId() + "");
                    CoursewareMakeDetailActivity.steps = courseware == null || courseware.steps == null ? item.courseware : courseware.steps;
                    CoursewareMakeDetailActivity.start(context, item.getId() + "", item.getCoverUrl(), item.getName());
                } else {
                    CourseDetailActivity.start(context, item.getType(), item.getId() + "");
                }
            }
        });
        return convertView;
    }
}
