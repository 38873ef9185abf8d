/*
 * Shows one chat image message as a zoomable page and picks the best image source it can find
 * locally, downloading one when none is cached. The constructor inflates the layout, wires taps
 * and long-presses to the adapter's listener, and then initData starts loading at once. initData
 * tries, in order, a cached original, an original in the album cache, then the large image, taking
 * it from cache or downloading it first. Every source is decoded by Glide at screen size into the
 * PhotoView. When the large image is shown and an original exists, a size bar offers to download
 * and show the original on click.
 */
package com.alreto.www.zhihuijiaoyu.im.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.imsdk.TIMImage;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.adapters.ImageAndVideoViewAdapter;
import com.alreto.www.zhihuijiaoyu.im.model.ImageMessage;
import com.alreto.www.zhihuijiaoyu.utils.FileSizeUtil;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.view.photoview.PhotoView;
import com.alreto.www.zhihuijiaoyu.view.photoview.PhotoViewAttacher;

/**
 * Every child view is looked up once in the constructor, so the inflated layout must provide the
 * root, pic, loading, size, sizeFrame and no_pic ids.
 */
public class ChatImageItemView extends FrameLayout {
    public PhotoView imageView;
    public ProgressBar progressBar;
    public View noPicV;
    public View sizeFrameV;
    public TextView sizeTV;
    private RelativeLayout root;
    private int position = -1;
    private ImageMessage imageMessage;
    private Context mContext;
    /**
     * Owning adapter's callbacks. This may be null; then taps do nothing, and long-presses are
     * still consumed.
     */
    private ImageAndVideoViewAdapter.OnClickListener onClickListener;

    public ChatImageItemView(Context context, int position, ImageMessage imageMessage, ImageAndVideoViewAdapter.OnClickListener onClickListener) {
        super(context);
        // Inflating with this view as parent attaches the layout's views as children. That is why
        // the findViewById calls below can find them, so this must come first.
        inflate(context, R.layout.gallery_activity_image_detail_item, this);
        this.position = position;
        this.imageMessage = imageMessage;
        this.mContext = context;
        this.onClickListener = onClickListener;

        root = (RelativeLayout) findViewById(R.id.root);
        imageView = (PhotoView) findViewById(R.id.pic);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        sizeTV = (TextView) findViewById(R.id.size);
        sizeFrameV = findViewById(R.id.sizeFrame);
        noPicV = findViewById(R.id.no_pic);

        // Both init methods read the view fields, so they run after the lookups. The image fetch
        // therefore starts during construction, not when the view is attached.
        initListener();
        initData();
    }

    public static ChatImageItemView newInstance(Context context, int position, ImageMessage imageMessage, ImageAndVideoViewAdapter.OnClickListener onClickListener) {
        ChatImageItemView itemView = new ChatImageItemView(context, position, imageMessage, onClickListener);
        return itemView;
    }

    private void initListener() {
        // Returning true consumes the long-press, so the root's click handler does not also fire
        // afterwards.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnLongClick(imageMessage);
                }
                return true;
            }
        });

        // A tap on the photo and a click on the root margin both report OnClickFinish. Tapping
        // anywhere on the page therefore gives the same signal.
        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (onClickListener != null) {
                    onClickListener.OnClickFinish();
                }
            }
        });

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClickFinish();
                }
            }
        });
    }

    private void initData() {
        // Source choice, traced: if the original is in the cache it is used, else if it is in the
        // album cache it is used. Otherwise, when large is non-null, the large image is loaded
        // from cache or downloaded first. If both images are null, no branch runs and the progress
        // bar stays visible.
        final TIMImage oriImage = imageMessage.getOriTIMImage();
        final TIMImage largeImage = imageMessage.getLargeTIMImage();

        progressBar.setVisibility(View.VISIBLE);
        //如果原图的缓存文件存在，则显示高清原图
        if (oriImage != null && FileUtil.isCacheFileExist(oriImage.getUuid())) {
            // The original is being shown, so there is no larger version to offer and the size bar
            // is hidden.
            sizeFrameV.setVisibility(View.GONE);
            // The override to screen width and height plus fitCenter makes Glide decode the bitmap
            // no larger than the screen, keeping its aspect ratio. A large original is therefore
            // not held in memory at full resolution.
            Glide.with(mContext).load(FileUtil.getCacheFilePath(oriImage.getUuid())).override(GlobalConstants.Screenwidth, GlobalConstants.Screenheight).fitCenter().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageDrawable(glideDrawable);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    progressBar.setVisibility(View.GONE);
                }
            });

            //如果原图在相册缓存中存在，则显示高清原图
        } else if (oriImage != null && FileUtil.isCachePathExist(FileUtil.getAlbumCacheFilePath(oriImage.getUuid()))) {
            sizeFrameV.setVisibility(View.GONE);
            Glide.with(mContext).load(FileUtil.getAlbumCacheFilePath(oriImage.getUuid())).override(GlobalConstants.Screenwidth, GlobalConstants.Screenheight).fitCenter().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageDrawable(glideDrawable);

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Of the initData load paths, only the album-cache branch shows the no-picture
                    // view when decoding fails. The others just hide the progress bar.
                    noPicV.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else if (largeImage != null) {
            // The bar appears only when an original exists to upgrade to. If oriImage is null,
            // setSize is not called, so the bar never gets a click handler.
            sizeFrameV.setVisibility(oriImage != null ? View.VISIBLE : View.GONE);
            if (oriImage != null) {
                setSize(oriImage.getSize());
            }

            //如果大图的缓存文件存在，显示大图
            if (FileUtil.isCacheFileExist(largeImage.getUuid())) {
                Glide.with(mContext).load(FileUtil.getCacheFilePath(largeImage.getUuid()))
                        .override(GlobalConstants.Screenwidth, GlobalConstants.Screenheight)
                        .fitCenter().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageDrawable(glideDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                    }

                });

                //如果大图缓存文件不存在，先下载再显示

            } else {
                // The download target is the cache path keyed by the large image's uuid, so the
                // next time this page opens it takes the cached-large branch above. Glide then
                // reads that same path rather than the path argument passed back.
                ImgLoader.getInstance().downloadOnly(mContext, largeImage.getUrl(), FileUtil.getCacheFilePath(largeImage.getUuid()), new ImgLoader.OnDownloadFinishListener() {
                    @Override
                    public void OnDownloadFinish(String path) {
                        isFinish();
                        Glide.with(mContext).load(FileUtil.getCacheFilePath(largeImage.getUuid()))
                                .override(GlobalConstants.Screenwidth, GlobalConstants.Screenheight).fitCenter()
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        isFinish();
                                        progressBar.setVisibility(View.GONE);
                                        imageView.setImageDrawable(glideDrawable);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        progressBar.setVisibility(View.GONE);
                                    }

                                });
                    }

                    @Override
                    public void OnDownloadFailed() {
                        // A failed download only hides the progress bar; the no-picture view is
                        // not shown here.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Builds the "view original" label with an optional size suffix, then installs the click
     * handler that fetches the original. For size 0 or negative, no suffix is added and the label
     * is the bare text.
     */
    private void setSize(long size) {
        String sizeStr = "";
        if (size > 0) {
            // Both calls format the same size. getFormatSize always builds a string, so the
            // parenthesised branch is the one that runs.
            if (getFormatSize(size) == null) {
                sizeStr = "";
            } else {
                sizeStr = "(" + getFormatSize(size) + ")";
            }
        }
        sizeTV.setText("查看原图" + sizeStr);
        sizeFrameV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // The original is re-read from the message at click time rather than captured from
                // initData.
                final TIMImage oriImage = imageMessage.getOriTIMImage();

                // The original is saved under the cache path for its uuid, which is exactly what
                // initData's first branch checks. Reopening this message then shows the original
                // directly, without the size bar.
                ImgLoader.getInstance().downloadOnly(mContext, oriImage.getUrl(), FileUtil.getCacheFilePath(oriImage.getUuid()), new ImgLoader.OnDownloadFinishListener() {
                    @Override
                    public void OnDownloadFinish(String path) {
                        // The progress bar is hidden as soon as the download ends, before
                        // decoding. The size bar is hidden only after a successful decode, so if
                        // decoding fails it stays visible and can be clicked again.
                        progressBar.setVisibility(View.GONE);
                        isFinish();
                        Glide.with(mContext).load(FileUtil.getCacheFilePath(oriImage.getUuid())).override(GlobalConstants.Screenwidth, GlobalConstants.Screenheight).fitCenter().into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                isFinish();
                                imageView.setImageDrawable(glideDrawable);
                                sizeFrameV.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            }
                        });
                    }

                    @Override
                    public void OnDownloadFailed() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void isFinish() {
        if (mContext != null && ((Activity) mContext).isFinishing()) {

        }
    }

    /**
     * Asks FileSizeUtil for the size with argument 3. If that value is below 1, it recomputes with
     * argument 2 and labels it KB; otherwise it labels the first value MB. The number is a double
     * joined to the string as Java prints doubles, so a value of 1.5 yields "1.5MB".
     */
    private String getFormatSize(long size) {
        double m = FileSizeUtil.FormetFileSize(size, 3);
        String retSize;
        if (m < 1) {
            m = FileSizeUtil.FormetFileSize(size, 2);
            retSize = m + "KB";
        } else {
            retSize = m + "MB";
        }
        return retSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
