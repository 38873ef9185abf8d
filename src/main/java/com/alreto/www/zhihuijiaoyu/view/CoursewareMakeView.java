/*
 * Shows one courseware page image and, over it, a PictureTagLayout that holds the page's voice and
 * video tags. The constructor picks the page and loads its image. If the page has no local path,
 * the image is downloaded first. Once the image view has been laid out, a one-shot layout listener
 * fits the image's aspect ratio into the view. It then sizes and centres the tag layer to match
 * and replays the page's stored audio and video onto it. While the view is attached, EventBus
 * events carrying this view's position add more tags.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.utils.ChangeCoursewareTextEvent;
import com.alreto.www.zhihuijiaoyu.utils.CoursewareAddVideoEvent;
import com.alreto.www.zhihuijiaoyu.utils.CoursewareAddVoiceEvent;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.view.photoview.PhotoView;
import com.alreto.www.zhihuijiaoyu.view.touchView.PictureTagLayout;
import com.alreto.www.zhihuijiaoyu.view.touchView.PictureTagView;

import de.greenrobot.event.EventBus;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * @Content 编辑课件显示界面
 */
public class CoursewareMakeView extends FrameLayout{
    PhotoView ivCourseware;
    PictureTagLayout tabs;
    /**
     * -1 means no page slot; isShow() needs a real position before anything is displayed.
     */
    private int position = -1;
    private CoursewarePage page;//页面
    /**
     * Page handed in by the constructor; isShow() prefers it over the CoursewareMaker lookup by
     * position.
     */
    private CoursewarePage transmitPage;
    /**
     * Filled by the layout listener in getProportion(), never before the image view has a size.
     */
    private int width;//实际的childView的宽度
    private int height;//实际的childView的高度
    /**
     * Pixel size of the source image, read by getProportion() before the layout listener uses it.
     */
    private int oWidth;//原始图片宽度
    private int oHeight;//原始图片高度
    /**
     * Selects the rendering: 0 shows the image as is, 1 applies sepia, 2 grayscale, and other
     * values use a third filter.
     */
    public int type;

    public CoursewareMakeView(Context context, int position, CoursewarePage page,int type) {
        super(context);
        this.type = type;
        // The layout must be inflated into this view before initViews(), otherwise findViewById
        // returns null and initDisplay() fails on the tag layer.
        inflate(context,R.layout.view_coursewarre_make,this);
        this.position = position;
        this.transmitPage = page;
        initViews();
        initDisplay();
    }

    public static CoursewareMakeView newInstance(Context context, int position, CoursewarePage page,int type) {
        CoursewareMakeView coursewareMakeView = new CoursewareMakeView(context, position, page,type);
        return coursewareMakeView;
    }

    private void initViews(){
        ivCourseware = (PhotoView)findViewById(R.id.iv_courseware_image);
        tabs = (PictureTagLayout)findViewById(R.id.touch_video);

    }

    @Override
    protected void onAttachedToWindow() {
        // Registered only while attached, so events posted for this position reach the view only
        // while it is on screen.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void initDisplay(){
        // Cleared so the page is always chosen again by isShow(), which reassigns it when it
        // returns true.
        page = null;
        if (isShow()){
            // An empty local path means the image exists only at page.url; it is downloaded and
            // then displayed from the downloaded file.
            if (TextUtils.isEmpty(page.path)) {
                ImgLoader.getInstance().downloadOnly(page.url,new ImgLoader.OnDownloadFinishListener() {
                    @Override
                    public void OnDownloadFinish(String path) {
                        // Measured from the downloaded file, which registers the one-shot
                        // layout listener.
                        getProportion(path);
                        if(type==0){
                            ImgLoader.getInstance().showImg(path, ivCourseware);
                        }else{
                            // For filtered types the whole file is decoded into memory, and
                            // GPUImage returns a new filtered bitmap that replaces it in the view.
                            Bitmap mBitmap = BitmapFactory.decodeFile(path);
                            final GPUImage mGPUImage = new GPUImage(getContext());
                            mGPUImage.setImage(mBitmap);
                            if(type==1){
                                mGPUImage.setFilter(new GPUImageSepiaFilter());
                            }else if(type==2){
                                mGPUImage.setFilter(new GPUImageGrayscaleFilter());
                            }else {
                                mGPUImage.setFilter(new GPUImageSharpenFilter());
                            }
                            mBitmap = mGPUImage.getBitmapWithFilterApplied();
                            ivCourseware.setImageBitmap(mBitmap);
                        }
                    }

                    @Override
                    public void OnDownloadFailed() {

                    }
                });

            } else {
                getProportion(page.path);
                // A path starting with "drawable" stands for the built-in background resource
                // rather than a file.
                if (page.path.startsWith("drawable")) {
                    ivCourseware.setImageResource(R.drawable.img_bg);
                } else {
                    if(type==0){
                        ImgLoader.getInstance().showImg(page.path,ivCourseware);
                    }else{
                        // For a local file, type 1 gets sepia, type 2 grayscale and every other
                        // non-zero type gets sharpen.
                        Bitmap mBitmap = BitmapFactory.decodeFile(page.path);
                        final GPUImage mGPUImage = new GPUImage(getContext());
                        mGPUImage.setImage(mBitmap);
                        if(type==1){
                            mGPUImage.setFilter(new GPUImageSepiaFilter());
                        }else if(type==2){
                            mGPUImage.setFilter(new GPUImageGrayscaleFilter());
                        }else {
                            mGPUImage.setFilter(new GPUImageSharpenFilter());
                        }
                        mBitmap = mGPUImage.getBitmapWithFilterApplied();
                        ivCourseware.setImageBitmap(mBitmap);
                    }

                }
            }
            if (!TextUtils.isEmpty(page.context)) {
            }

        }
    }

    /**
     * A page passed in wins and turns the tag layer's edit flag on. Otherwise the page is looked
     * up by position and the flag is turned off. Page is only assigned when the result is true.
     */
    private boolean isShow() {
        boolean result;
        if (position != -1 && transmitPage != null) {
            result = true;
            page = transmitPage;
            tabs.setIsEndit(true);
        } else if (position != -1 && CoursewareMaker.getInstance().getPageByPos(position) != null) {
            result = true;
            page = CoursewareMaker.getInstance().getPageByPos(position);
            tabs.setIsEndit(false);
        } else {
            result = false;
        }
        return result;
    }



    /**
     * Events for other positions are ignored; every page view receives every event.
     */
    public void onEventMainThread(ChangeCoursewareTextEvent event){
        if (event!=null){
            if (event.position!=position){
                return;
            }
        }


    }

    /**
     * Only the view whose position matches the event adds the voice tag.
     */
    public void onEventMainThread(CoursewareAddVoiceEvent event){
        if (event!=null) {
            if (event.position==position) {
                Log.i("tagdev","addvice");
                addVoice(event.coursewarePageVoice);
            }
        }
    }

    public void onEventMainThread(CoursewareAddVideoEvent event){
        if (event!=null) {
            if (event.position==position) {
                addVideo(event.coursewarePageVideo);
            }
        }
    }

    public void addVoice(CoursewarePageVoice coursewarePageVoice) {
        // Stamps the item with this view's position before handing it to the tag layer, for both
        // replayed and newly added items.
        coursewarePageVoice.fragmentPosition = position;
        tabs.addVoiceItem(coursewarePageVoice);
    }

    public void addVideo(CoursewarePageVideo coursewarePageVideo) {
        coursewarePageVideo.fragmentPosition = position;
        tabs.addVideoItem(coursewarePageVideo);
    }

    //求出实际的宽和高
    private void getProportion(String path) {
        //获取图片宽高
        if(path.startsWith("drawable")){
            // For the built-in background, the resource is fully decoded just to read its size.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.img_bg);
            oWidth = bitmap.getWidth();
            oHeight = bitmap.getHeight();
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth/outHeight without allocating pixels, which makes
            // it cheap.
            options.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。
            BitmapFactory.decodeFile(path, options);
            oWidth = options.outWidth;
            oHeight = options.outHeight;
        }

        //添加标签
        ivCourseware.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on the first layout after registration and then removes itself, so it fires
            // once per getProportion() call and only once the view has non-zero size.
            @Override
            public void onGlobalLayout() {
                if (ivCourseware != null){
                    // removeOnGlobalLayoutListener exists only from API 16 on; older versions need
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT < 16) {
                        ivCourseware.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        ivCourseware.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // Portrait image. If the view is not taller than the width-fitted image
                    // height, the image is fitted to the height instead. Example: a 600x800 image
                    // in a 1080x1200 view fits to 1440 tall at full width, and 1200 <= 1440. So
                    // height becomes 1200, width becomes 1200/800*600 = 900, and the side margin
                    // is (1080-900)/2 = 90.
                    if (oWidth < oHeight){
                        if (ivCourseware.getHeight() <= (int)(ivCourseware.getWidth() / (float)oWidth * oHeight)){
                            height = ivCourseware.getHeight();
                            width = (int)(ivCourseware.getHeight() / (float)oHeight * oWidth);
                            int margin = (ivCourseware.getWidth() - width) / 2;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(margin,0,margin,0);
                            tabs.setLayoutParams(params);
                            // The first value passed to setWh is the height left after subtracting
                            // dip2px(43f) and a tag's height.
                            tabs.setWh(height- (DensityUtil.dip2px(43f)+ PictureTagView.getViewHeight()),width,height);
                        } else {
                            // Portrait image fitted to the width. Example: a 600x800 image in a
                            // 1080x1600 view gives width 1080, height 1440, and top and bottom
                            // margins of (1600-1440)/2 = 80.
                            width = ivCourseware.getWidth();
                            height = (int)(ivCourseware.getWidth() / (float)oWidth * oHeight);
                            int margin = (ivCourseware.getHeight() - height) / 2;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(0,margin,0,margin);
                            tabs.setLayoutParams(params);
                            int h = 0;
                            // When the vertical margin is smaller than dip2px(30f), dip2px(43f) is
                            // also taken off the usable height. Otherwise only one tag height is
                            // subtracted.
                            if (DensityUtil.dip2px(30f) - margin > 0){
                                h = height - (DensityUtil.dip2px(43f) + PictureTagView.getViewHeight());
                            } else {
                                h = height - PictureTagView.getViewHeight();
                            }
                            tabs.setWh(h,width,height);
                        }
                    } else {
                        // Landscape or square images are always fitted to the width and centred
                        // vertically, with the same usable-height rule.
                        width = ivCourseware.getWidth();
                        height = (int)(ivCourseware.getWidth() / (float)oWidth * oHeight);
                        int margin = (ivCourseware.getHeight() - height) / 2;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0,margin,0,margin);
                        tabs.setLayoutParams(params);
                        int h = 0;
                        if (DensityUtil.dip2px(30f) - margin > 0){
                            h = height - (DensityUtil.dip2px(43f) + PictureTagView.getViewHeight());
                        } else {
                            h = height - PictureTagView.getViewHeight();
                        }
                        tabs.setWh(h,width,height);
                    }
                    // Stored tags are added only after setWh, so the tag layer already knows its
                    // fitted size when it places them.
                    if (page.audio != null && page.audio.size() > 0){
                        for (CoursewarePageVoice coursewarePageVoice : page.audio) {
                            addVoice(coursewarePageVoice);
                        }
                    }
                    if (page.videos != null && page.videos.size() > 0){
                        for (CoursewarePageVideo coursewarePageVideo : page.videos) {
                            addVideo(coursewarePageVideo);
                        }
                    }
                }

            }
        });
    }
}
