/*
 * Builds ViewPager pages that are video players, one page per path in the array. Each page
 * inflates the video_item layout, loads the path as a local-file thumbnail through Glide, and sets
 * the same path as the player's source. setImages swaps the array and redraws the pager. Removing
 * a page releases every JCVideoPlayer video before the view is detached.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class GalleryVideoAdapter extends PagerAdapter {
    /**
     * Local file paths, one per page; each entry is used as both the thumbnail file and the video
     * source. A null array means zero pages.
     */
    private String[] images;
    private Context context;
    private Click click;

    public GalleryVideoAdapter(Context context, String[] images, Click click) {
        this.context = context;
        this.images = images;
        this.click = click;
    }

    public interface Click {
        void onClick();
    }

    public void setImages(String[] images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent because the pager expects instantiateItem to attach the view to
        // the container itself, which happens after the player is set up.
        View video = View.inflate(context, R.layout.video_item, null);
        JCVideoPlayerStandard photo = (JCVideoPlayerStandard) video.findViewById(R.id.jv_list);
        Glide.with(context).load(Uri.fromFile(new File(images[position]))).into(photo.thumbImageView);
        photo.setUp(images[position], 0, images[position]);
        container.addView(video);
        return video;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity check is
        // enough to match a view to its page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null && object != null) {
            if (object instanceof View) {
                // The release is global, not limited to this page, so any video still playing
                // stops when any page is destroyed.
                JCVideoPlayer.releaseAllVideos();
                container.removeView((View) object);
            }
        }
    }

    boolean isOut = true;
}
