/*
 * Fills resource-list rows from Entity2706 AppResourceListBean items and reports taps to an
 * OnResourceListItemClicked listener. For each row getView binds the title, cover image, a type
 * label and a size string, then works out the download badge. Courseware items (type 4) read their
 * state from the courseware table through DbManager. Other types look for the downloaded file
 * under its plain or Base64-encoded name and then for a task in the DownLoadManager. The derived
 * state is also written to the item's downloadState field.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MBaseAdapter;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.Entity2706;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.math.BigDecimal;

public class SourceListAdapter extends MBaseAdapter<Entity2706.DataBean.AppResourceListBean> {

    /**
     * May be null; both click handlers check it before calling. The setter can replace it after
     * construction.
     */
    private OnResourceListItemClicked onInnerSourceItemClicked;
    /**
     * Queried for live task progress of items that are not courseware.
     */
    private DownLoadManager manager;

    public void setOnInnerSourceItemClicked(OnResourceListItemClicked onInnerSourceItemClicked) {
        this.onInnerSourceItemClicked = onInnerSourceItemClicked;
    }

    public SourceListAdapter(Context context, DownLoadManager manager, OnResourceListItemClicked onInnerSourceItemClicked) {
        super(context);
        this.onInnerSourceItemClicked = onInnerSourceItemClicked;
        this.manager = manager;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A row is inflated and auto-sized only when no recycled view is given; recycled views
        // carry their Holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_resource_list_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Entity2706.DataBean.AppResourceListBean item = getItem(position);
        if (item != null && item.getAppResourceDetailList() != null) {
            holder.txvTitle.setText(item.getName());
            Glide.with(context)
                    .load(item.getCoverUrl())
                    .placeholder(R.drawable.placeh110)
                    .error(R.drawable.placeh110)
                    .into(holder.civIcon);

            // Converts bytes to megabytes rounded half-up to two places, e.g. 5,767,168 bytes
            // gives 5.5 and the label "5.50M".
            double fileSize = new BigDecimal(item.getFileSize() / 1024.0 / 1024.0 ).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            String videoLength = String.format("%.2fM", fileSize);

            // 设置文件类型
            switch (item.getType()) {
                case 1: {
                    holder.txvType.setText("图片");
                }
                break;
                case 2: {
                    holder.txvType.setText("视频");
                }
                break;
                case 3: {
                    holder.txvType.setText("电子书");
                }
                break;
                case 4: {
                    // Courseware prefixes its page count, so 12 pages of 5.50M yields "12P/5.50M".
                    videoLength = item.courseware.size()+"P" + "/" + videoLength;
                    holder.txvType.setText("课件");
                }
                break;
            }

            holder.txvSize.setText(videoLength);
            holder.author.setVisibility(View.GONE);

            // 设置下载状态
            holder.isDownload.setVisibility(View.VISIBLE);
            // Visibility and text are reset on every bind because a recycled row may still show
            // the previous item's badge; the branches below only override them.
            holder.isDownload.setText("未下载");


            // Courseware state comes from the database record keyed by the item id as a string;
            // with no record the default badge stays.
            if (item.getType() == 4) {
                Courseware courseware = DbManager.getCourseInfoDao().queryOneid(item.getId()+"");
                if (courseware != null) {
                    holder.isDownload.setVisibility(View.VISIBLE);
                    // dstate 1 shows page progress when known, e.g. downloadedProgress "3" with 12
                    // pages gives "3P/12P". State 2 shows paused, 3 hides the badge and 4 shows
                    // downloaded.
                    if (courseware.dstate == 1) {

                        if (!TextUtils.isEmpty(item.downloadedProgress)) {
                            holder.isDownload.setText(item.downloadedProgress+"P/"+item.courseware.size()+"P");
                        } else {
                            holder.isDownload.setText("正在下载");
                        }
                    } else if (courseware.dstate == 2) {
                        holder.isDownload.setText("暂停");
                    } else if  (courseware.dstate == 3){
                        holder.isDownload.setVisibility(View.GONE);
                    } else if (courseware.dstate == 4) {
                        holder.isDownload.setText("已下载");
                    }

                    // The database state is copied onto the item only when a record exists.
                    item.downloadState = courseware.dstate;
                }

            } else {
                // The task is looked up by an id built from name and type; the file name is built
                // from photo URL, type and name.
                TaskInfo taskInfo = manager.getTaskInfo(EpubHeler.getTaskId(item.getName(), item.getType()));

                String fileName = EpubHeler.getFileName(item.getPhotoUrl(), item.getType(),
                        item.getName());


                File file = new File(FileHelper.getFileDefaultPath(), fileName);
                // encode
                File encodefile = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
                // Checks run in this order: a file under either name means downloaded (state 4).
                // Otherwise a known task means in progress (state 1, with a percent badge).
                // Otherwise the badge is hidden (state 3).
                if (file == null || !file.exists()) {
                    if (encodefile == null || !encodefile.exists()) {
                        if (taskInfo == null) {
                            holder.isDownload.setVisibility(View.GONE);

                            item.downloadState = 3;
                        } else {
                            holder.isDownload.setText(taskInfo.getProgress()+"%");
                            item.downloadState = 1;
                        }
                    } else {
                        holder.isDownload.setVisibility(View.VISIBLE);
                        holder.isDownload.setText("已下载");

                        item.downloadState = 4;
                    }
                } else {
                    holder.isDownload.setVisibility(View.VISIBLE);
                    holder.isDownload.setText("已下载");
                    item.downloadState = 4;
                }
            }


            // Listeners are set again on every bind so each closure captures this position's item
            // rather than the item a recycled row held before.
            holder.imgAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (onInnerSourceItemClicked != null) {
                       onInnerSourceItemClicked.onMoreItemClicked(item);
                   }
                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInnerSourceItemClicked != null) {
                        onInnerSourceItemClicked.onSourceItemClicked(item);
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Caches a row's views; the fields are package-visible so the binding class can assign them.
     */
    public class Holder {
        @BindView(R.id.civ_icon)
        ImageView civIcon;
        @BindView(R.id.txv_title)
        TextView txvTitle;
        @BindView(R.id.txv_type)
        TextView txvType;
        @BindView(R.id.is_download)
        TextView isDownload;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.txv_size)
        TextView txvSize;
        @BindView(R.id.img_action)
        ImageView imgAction;

        /**
         * Looks up every annotated view at once; a required id missing from the row layout makes
         * binding fail.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
