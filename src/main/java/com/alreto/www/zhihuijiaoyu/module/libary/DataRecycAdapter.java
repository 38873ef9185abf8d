/*
 * Binds resource-list rows, one per item. Each row gets a title with a colored type badge, the
 * author name, the file size in megabytes and a cover image loaded through Glide. Tapping "more"
 * hands the item to the `MoreClick` callback given to the constructor. Tapping the row opens a
 * video detail screen for type 2 or a courseware detail screen for type 4. Other types do nothing
 * on tap.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;

import java.math.BigDecimal;
import java.util.List;

public class DataRecycAdapter extends BaseQuickAdapter<Entity1901.DataBean.PlatformResourceListBean, DataRecycAdapter.PlatformViewHolder> {
    DownLoadManager mDownLoadManager;
    Context mContext;
    MoreClick moreClick;
    public DataRecycAdapter(Context context, int layoutResId, @Nullable List<Entity1901.DataBean.PlatformResourceListBean> data,MoreClick click) {
        super(layoutResId, data);
        mContext = context;
        mDownLoadManager = DownLoadManager.getInstance();
        moreClick = click;
    }



    public interface MoreClick {
        public void moreClick(Entity1901.DataBean.PlatformResourceListBean item);
    }
    @Override
    protected void convert(PlatformViewHolder helper, final Entity1901.DataBean.PlatformResourceListBean item) {
        mDownLoadManager.getTaskInfo(EpubHeler.getTaskId(item.getName(), item.getType()));
        if (item.getIsCollection() == 0) {
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        // Marks where the badge highlight ends. The labels " 视频  " and " 课件  " have five
        // characters, so 4 covers the leading space, the label and one trailing space. The last
        // space stays uncolored as a gap before the name. The three-character ebook label needs 5.
        int spanStringEnd=4;
        String size="";
        if(item.type ==2){
            spannableStringBuilder.append(" 视频  ");
        }else if(item.type ==3){
            spannableStringBuilder.append(" 电子书  ");
            spanStringEnd = 5;
        }
        else if(item.type ==4){
            spannableStringBuilder.append(" 课件  ");
            // Courseware rows prefix the size with the step count, for example 12 steps gives
            // "12P/".
            size=item.courseware.size()+"P/";
        }
        spannableStringBuilder.append(item.getName());
        // Both spans cover the same range, so the badge shows white text on the `type_` color.
        // Other types get no label, only the name.
        BackgroundColorSpan colorSpanBackground = new BackgroundColorSpan(mContext.getResources().getColor(R.color.type_));
        spannableStringBuilder.setSpan(colorSpanBackground, 0, spanStringEnd, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpanForeground = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        spannableStringBuilder.setSpan(colorSpanForeground, 0, spanStringEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_title, spannableStringBuilder);
        helper.setText(R.id.s_title, item.sysUserName);

        // Converts bytes to megabytes, then rounds half-up to two decimals. For example, 1572864
        // bytes gives 1.50, which `doubleValue` prints as "1.5", so the row shows "1.5M" or
        // "12P/1.5M".
        BigDecimal bigDecimal = new BigDecimal(item.getFileSize() / 1024.0 / 1024.0);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String content = String.valueOf(bigDecimal.doubleValue());
        helper.setText(R.id.tv_content, size+content + "M");
        Glide.with(mContext).load(item.getCoverUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_icon));
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick.moreClick(item);
            }
        });
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.type ==2){
                    VideoDetailActivity.start(mContext, item.type,item.id + "", item.getPhotoUrl(), "");
                }else if(item.type ==4){
                    // Steps saved in the local database take priority over the ones in the list
                    // item. The item's steps are used when no record or no steps are stored.
                    Courseware courseware =DbManager.getCoursewareid(item.id+"");
                    if(courseware==null||courseware.steps==null){
                        // The steps go into a static field of the detail activity, which is
                        // assigned before `start` is called.
                        CoursewareMakeDetailActivity.steps=item.courseware;

                    }else {
                        CoursewareMakeDetailActivity.steps=courseware.steps;
                    }
                    CoursewareMakeDetailActivity.start(mContext, item.id+"",item.getCoverUrl(),item.name);

                }
            }
        });

    }

    class PlatformViewHolder extends BaseViewHolder {
        public PlatformViewHolder(View view) {
            super(view);
        }
    }
}
