/*
 * Wraps Glide behind a lazily created singleton to show images in ImageViews, fetch bitmaps,
 * download files and clear Glide's caches. Each display method treats its string source as a URL
 * when it starts with "http" in any letter case, and otherwise as a local file path. It then
 * builds a Glide request with placeholder, error image, scaling and animation options and binds it
 * to the view. Most methods load through the MyApp application context, while the Context
 * overloads bind the request to the caller's context. Download results and failures reach callers
 * through OnDownloadFinishListener.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.MyApp;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.MaskTransformation;

/**
 * 加载图片处理类
 */
public class ImgLoader {
    private static ImgLoader mInstance;

    private ImgLoader() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each building their own object.
     */
    public static ImgLoader getInstance() {
        if (mInstance == null) {
            synchronized (ImgLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImgLoader();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context) {

    }

    /**
     * @param s        url
     * @param imageView imageview
     */
    public void showIcon(String s,
                         ImageView imageView) {

    }

    /**
     * @param s         url
     * @param imageView imageview
     * @param drawID
     */
    public void showIcon(String s,
                         ImageView imageView, int drawID) {
        // TextUtils.isEmpty is true for both null and "", so a missing source shows drawID at once
        // and starts no Glide request.
        if (TextUtils.isEmpty(s)) {
            imageView.setImageResource(drawID);
        } else {
            if (s.toLowerCase().startsWith("http")) {
                // drawID serves as both placeholder and error image, so the fallback is visible
                // while loading and stays if the load fails. centerCrop fills the view by
                // cropping, and dontAnimate swaps the image in without a transition.
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .placeholder(drawID)
                        .error(drawID)
                        .centerCrop()
                        .dontAnimate()
                        .into(imageView);

            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .placeholder(drawID)
                        .error(drawID)
                        .centerCrop()
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }

    public void showDrawableIcon(int d,
                                 ImageView imageView) {
    }

    public void showImg(String s, ImageView imageView) {
        // A null or empty source does nothing, so the view keeps whatever it showed before. No
        // placeholder is set, a failed load shows img_bg, and fitCenter scales the whole image to
        // fit inside the view.
        if (!TextUtils.isEmpty(s)) {
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()
                        .into(imageView);

            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()
                        .into(imageView);
            }
        }
    }

    public void showImg(int d, ImageView imageView) {
    }

    public void showImgConfig(String s, ImageView imageView, int width, int height,
                              Bitmap.Config config) {
        if (!TextUtils.isEmpty(s)) {
            // A width or height of zero or less falls back to half the screen width. For example,
            // with Screenwidth 1080 and width 0, the image is decoded at 540 pixels wide before
            // centerCrop fills the view.
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .override(width<=0?GlobalConstants.Screenwidth/2:width, height<=0?GlobalConstants.Screenwidth/2:height)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .centerCrop()
                        .into(imageView);

            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .override(width<=0?GlobalConstants.Screenwidth/2:width, height<=0?GlobalConstants.Screenwidth/2:height)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .centerCrop()

                        .into(imageView);

            }

        }
    }

    public void showImgInsideConfig(String s, ImageView imageView, int width, int height,
                                    Bitmap.Config config) {
        // Same size fallback as showImgConfig, but fitCenter keeps the whole image visible and no
        // placeholder is shown while loading.
        if (!TextUtils.isEmpty(s)) {
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .override(width<=0?GlobalConstants.Screenwidth/2:width, height<=0?GlobalConstants.Screenwidth/2:height)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()
                        .into(imageView);

            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .override(width<=0?GlobalConstants.Screenwidth/2:width, height<=0?GlobalConstants.Screenwidth/2:height)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()
                        .into(imageView);

            }

        }
    }

    /**
     * 获取图片的bitmap对象（使用Glide三级缓存加载），加载失败时使用drawId对应的图片
     */
    public Bitmap getBitMap(String url, int drawId) {
        // The FutureTarget's get() blocks until the bitmap is decoded at SIZE_ORIGINAL, meaning
        // full size. Glide's blocking get throws when called on the main thread, so this must run
        // on a background thread.
        try {

            return Glide.with(MyApp.getInstance())
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only when the load was interrupted or failed with an ExecutionException; the
        // drawId resource is decoded as the fallback. Other exceptions from Glide are not caught
        // here.
        return BitmapFactory.decodeResource(MyApp.getInstance().getResources(), drawId);
    }

    public void showImg(String s, ImageView imageView, int drawID) {
        if (TextUtils.isEmpty(s)) {
            imageView.setImageResource(drawID);
        } else {
            // No scaling option is set in either branch, so Glide 3 chooses centerCrop or
            // fitCenter from the ImageView's own scale type.
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .placeholder(drawID)
                        .error(drawID)
                        .crossFade()
                        .dontAnimate()
                        .into(imageView);

            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .placeholder(drawID)
                        .error(drawID)
                        .crossFade()
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }

    /**
     * Skips both the disk and memory caches, so every call fetches and decodes the source again
     * and stores nothing. A changed image at the same URL or path is therefore always shown fresh.
     */
    public void showImgNoCache(String s, ImageView imageView, int drawID) {
        if (TextUtils.isEmpty(s)) {
            imageView.setImageResource(drawID);
        } else {
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .placeholder(drawID)
                        .diskCacheStrategy(
                                DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(drawID)
                        .crossFade()
                        .dontAnimate()
                        .into(imageView);

            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .placeholder(drawID)
                        .diskCacheStrategy(
                                DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(drawID)
                        .crossFade()
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void showImg(int s, ImageView imageView, int drawID) {
        // s is a drawable resource ID; a value of zero or less starts no load and leaves the view
        // unchanged.
        if (s > 0) {
            Glide.with(MyApp.getInstance())
                    .load(s)
                    .placeholder(drawID)
                    .error(drawID)
                    .crossFade()
                    .dontAnimate()
                    .into(imageView);
        }
    }


    /**
     * Draws the image inside a speech-bubble style mask chosen by direct, at exactly width by
     * height with no size fallback.
     */
    public void showImgWithArrowAndListener(String s, ImageView imageView, int width, int height, String direct, RequestListener listener) {
        if (!TextUtils.isEmpty(s)) {
            int drawId;
            // Only the exact string "right" picks the right-side mask; null, "left" or any other
            // value uses left_bg.
            if ("right".equals(direct)) {
                drawId = R.drawable.right_bg_normal;
            } else {
                drawId = R.drawable.left_bg;
            }
            if (s.toLowerCase().startsWith("http")) {
                // The listener sees the result before the view does. In Glide, returning true from
                // its callbacks stops Glide from updating the view itself. CenterCrop runs before
                // MaskTransformation so the mask is applied to an image already cut to the target
                // size, and IMMEDIATE priority moves this request ahead of queued ones.
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .listener(listener)
                        .override(width, height)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .bitmapTransform(new CenterCrop(MyApp.getInstance()), new MaskTransformation(MyApp.getInstance(), drawId))
                        .priority(Priority.IMMEDIATE)
                        .into(imageView);
            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .listener(listener)
                        .override(width, height)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .bitmapTransform(new CenterCrop(MyApp.getInstance()), new MaskTransformation(MyApp.getInstance(), drawId))
                        .priority(Priority.IMMEDIATE)
                        .into(imageView);
            }

        }
    }

    public void showImgAndListener(String s, ImageView imageView, int drawId, RequestListener listener) {
        if (!TextUtils.isEmpty(s)) {
            // Only the URL branch sets DiskCacheStrategy.ALL, which keeps both the downloaded
            // original and the resized result on disk. The file branch uses Glide's default
            // strategy.
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(MyApp.getInstance())
                        .load(s)
                        .listener(listener)
                        .placeholder(drawId)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(drawId)
                        .crossFade()
                        .into(imageView);
            } else {
                Glide.with(MyApp.getInstance())
                        .load(new File(s))
                        .listener(listener)
                        .placeholder(drawId)
                        .error(drawId)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle, so with an Activity the
     * load is paused or cleared along with it, unlike the application-context methods above.
     */
    public void showImgAndListener(Context context, String s, ImageView imageView, int drawId, RequestListener listener) {
        if (!TextUtils.isEmpty(s)) {
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(context)
                        .load(s)
                        .listener(listener)
                        .placeholder(drawId)
                        .error(drawId)
                        .crossFade()
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(new File(s))
                        .listener(listener)
                        .placeholder(drawId)
                        .error(drawId)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    /**
     * Sets no placeholder or error image, which leaves loading and failure handling to the
     * listener.
     */
    public void showImgAndListener(Context context, String s, ImageView imageView, RequestListener listener) {
        if (!TextUtils.isEmpty(s)) {
            if (s.toLowerCase().startsWith("http")) {
                Glide.with(context)
                        .load(s)
                        .listener(listener)
                        .crossFade()
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(new File(s))
                        .listener(listener)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    /**
     * Downloads the raw bytes through Glide, then copies them to path. Success or failure reaches
     * the listener, and a null listener is allowed.
     */
    public void downloadOnly(String url,String path, final OnDownloadFinishListener onDownloadFinishListener) {
        Glide.with(MyApp.getInstance())
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        // The copy must finish before the cached file is deleted. The listener
                        // then gets path, the caller's copy, rather than Glide's cache file.
                        boolean res = FileUtil.copyFile(resource.getAbsolutePath(),path);
                        resource.delete();
                        if (res) {
                            if (onDownloadFinishListener != null) {
                                onDownloadFinishListener.OnDownloadFinish(path);
                            }
                        } else {
                            // A failed copy is routed through onLoadFailed, so the listener gets
                            // the same OnDownloadFailed call as for a network failure.
                            onLoadFailed(null, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (onDownloadFinishListener != null) {
                            onDownloadFinishListener.OnDownloadFailed();
                        }
                    }
                });
    }

    public void downloadOnly(String url, final OnDownloadFinishListener onDownloadFinishListener) {
        Glide.with(MyApp.getInstance())
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        // Reports the file inside Glide's disk cache itself without copying it, so
                        // the path can stop existing after clear() empties that cache.
                        Log.i("ImgLoader",resource.getAbsolutePath());
                            if(onDownloadFinishListener!=null){
                                onDownloadFinishListener.OnDownloadFinish(resource.getAbsolutePath());
                            }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if(onDownloadFinishListener!=null){
                            onDownloadFinishListener.OnDownloadFailed();
                        }
                    }
                });
    }

    /**
     * Same copy-then-delete flow as the path overload above, but bound to the caller's context
     * lifecycle.
     */
    public void downloadOnly(Context context, String url,String path, final OnDownloadFinishListener onDownloadFinishListener) {
        Glide.with(context)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        boolean res = FileUtil.copyFile(resource.getAbsolutePath(),path);
                        resource.delete();
                        if (res) {
                            if (onDownloadFinishListener != null) {
                                onDownloadFinishListener.OnDownloadFinish(path);
                            }
                        } else {
                            onLoadFailed(null, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (onDownloadFinishListener != null) {
                            onDownloadFinishListener.OnDownloadFailed();
                        }
                    }
                });
    }


    /**
     * Receives the final file path when a download succeeds, or OnDownloadFailed when loading or
     * copying fails.
     */
    public interface OnDownloadFinishListener {
        void OnDownloadFinish(String path);

        void OnDownloadFailed();
    }

    public void clear() {
        // Glide only allows clearDiskCache on a background thread and throws on the main thread.
        Glide.get(MyApp.getInstance()).clearDiskCache();
    }

    public void clearMemory() {
        // Glide only allows clearMemory on the main thread.
        Glide.get(MyApp.getInstance()).clearMemory();
    }

}
