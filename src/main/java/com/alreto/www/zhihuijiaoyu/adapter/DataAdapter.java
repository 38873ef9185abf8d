/*
 * Builds each row of a resource list from PlatformResourceListBean items: a title prefixed with
 * the resource kind, the publisher, a size line and a cover image. Each row has two click targets.
 * The "more" view hands the item to the MoreClick callback given by the owner. The content area
 * opens a video or courseware detail screen, depending on item.type. For courseware, the static
 * steps field of the detail screen is filled just before the screen is started, so that assignment
 * has to stay ahead of the start call.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.bumptech.glide.Glide;

/**
 * 资料（第三个页签）列表：类型、名称、发布者、大小和下载进度；点条目打开视频或课件，点“更多”交给 MoreClick
 */
public class DataAdapter extends MBaseAdapter<Entity1901.DataBean.PlatformResourceListBean> {

    public interface MoreClick {
        void moreClick(Entity1901.DataBean.PlatformResourceListBean item);
    }

    /**
     * Set by the owner and called without a null check, so the constructor needs a non-null value.
     */
    private final MoreClick moreClick;

    public DataAdapter(Context context, int type, MoreClick moreClick) {
        super(context);
        this.moreClick = moreClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when no old one is offered. Every field
        // below is rewritten on each bind, so no data or listener from a previous row stays
        // behind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data_resource, parent, false);
        }
        final Entity1901.DataBean.PlatformResourceListBean item = getItem(position);
        String[] types = {"", "图片", "视频", "电子书", "课件"};
        // The type code indexes the label table; 0 and codes outside 1..4 get no prefix. For
        // example, type 2 gives the label at index 2 plus two spaces, then the name.
        String type = item.type > 0 && item.type < types.length ? types[item.type] + "  " : "";
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(type + item.name);
        ((TextView) convertView.findViewById(R.id.s_title)).setText(item.sysUserName);
        // Converts bytes to megabytes with two decimals: a fileSize of 3145728 gives "3.00M".
        String size = String.format("%.2fM", item.fileSize / 1024.0 / 1024.0);
        // Type 4 entries that carry a page list show the page count first, so 12 pages of that
        // file give "12P/3.00M".
        if (item.type == 4 && item.courseware != null) {
            size = item.courseware.size() + "P/" + size;
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(size + (item.d == null ? "" : item.d));
        Glide.with(context).load(item.coverUrl).placeholder(R.drawable.placeh110).error(R.drawable.placeh110)
                .into((ImageView) convertView.findViewById(R.id.iv_icon));
        // Listeners are set on every bind, so a recycled view acts on the item it now shows, not
        // on the item it was created for.
        convertView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick.moreClick(item);
            }
        });
        convertView.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 2 and 4 respond; a tap on any other type does nothing.
                if (item.type == 2) {
                    VideoDetailActivity.start(context, item.type, item.id + "", item.photoUrl, "");
                } else if (item.type == 4) {
                    // A locally stored courseware with its own steps takes priority over the steps
                    // that came with the list item.
                    Courseware courseware = DbManager.getCoursewareid(item.id + "");
                    CoursewareMakeDetailActivity.steps = courseware == null || courseware.steps == null ? item.courseware : courseware.steps;
                    CoursewareMakeDetailActivity.start(context, item.id + "", item.coverUrl, item.name);
                }
            }
        });
        return convertView;
    }
}
