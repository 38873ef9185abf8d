/*
 * Places voice and video tag views over a page image, storing each position as a percentage of the
 * image's displayed width and height and turning it back into margins. Voice tags with no position
 * yet are stacked down the left edge, and new video tags start near the top right. A touch on
 * empty space, or a deletion, returns every tag in edit state to normal. setWh must be called
 * before tags are added, because placement divides by those sizes.
 */
package com.alreto.www.zhihuijiaoyu.view.touchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

/**
 * 课件图片上的标签层：放语音、视频标签（PictureTagView），位置按图片宽高的百分比（x、y）存放。
 * 点空白处让所有标签退出编辑状态。
 */
public class PictureTagLayout extends RelativeLayout {

    /** true 时只展示（不能长按编辑） */
    private boolean isEndit;
    /** 标签可放的最大上边距 */
    private int usableHeight;
    /** 图片实际显示的宽高 */
    private int width, height;

    public PictureTagLayout(Context context) {
        super(context);
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsEndit(boolean isEndit) {
        this.isEndit = isEndit;
    }

    public void setWh(int usableHeight, int width, int height) {
        // A negative usable height is stored as 0, which puts every tag on the top edge.
        this.usableHeight = Math.max(0, usableHeight);
        this.width = width;
        this.height = height;
    }

    public void addVoiceItem(CoursewarePageVoice voice) {
        PictureTagView view = new PictureTagView(getContext(), PictureTagView.Direction.Left, true, voice.time, isEndit);
        view.setTag(voice);
        // x and y both 0 mark a voice that has never been placed. A positive height is required
        // because y is computed as a share of it.
        if (voice.x == 0 && voice.y == 0 && height > 0) {
            // 新录的语音：依次排在左侧
            voice.x = percent(DensityUtil.dip2px(10f), width);
            // Voices already in the layout each take one tag height, so a new voice goes below
            // them, but never lower than usableHeight.
            voice.y = percent(Math.min(usableHeight, countVoices() * PictureTagView.getViewHeight()), height);
        }
        addTag(view, voice.x, voice.y);
    }

    public void addVideoItem(CoursewarePageVideo video) {
        PictureTagView view = new PictureTagView(getContext(), PictureTagView.Direction.Right, false, video.duration, isEndit, width);
        view.setTag(video);
        // 新视频先放右上角（标签宽约 60dp），PictureTagView 排版后再记下准确的 x
        addTag(view, video.x == 0 ? percent(width - DensityUtil.dip2px(70f), width) : video.x, video.y);
    }

    public void deleteView(PictureTagView view) {
        removeView(view);
        setAllNormal();
    }

    public void deleteVideoView(PictureTagView view) {
        removeView(view);
        setAllNormal();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down event that reaches the layout itself, not one taken by a tag, resets the
        // tags.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAllNormal();
        }
        return super.onTouchEvent(event);
    }

    private void addTag(PictureTagView view, float x, float y) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Percent back to pixels. Example: 2.8 of 1080 is (int) 30.24 = 30.
        params.leftMargin = (int) (x / 100 * width);
        // The top margin is capped at usableHeight, so a stored y that is too large still keeps
        // the tag in range.
        params.topMargin = Math.min(usableHeight, (int) (y / 100 * height));
        addView(view, params);
    }

    private int countVoices() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof CoursewarePageVoice) {
                count++;
            }
        }
        return count;
    }

    private void setAllNormal() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a PictureTagView, or this cast throws.
            PictureTagView child = (PictureTagView) getChildAt(i);
            if (child.editStatus) {
                child.setStatus(PictureTagView.Status.Normal);
            }
        }
    }

    /** value 占 total 的百分比，精度 0.1 */
    private static float percent(int value, int total) {
        // Returns 0 when the total is 0. Example: 30 of 1080 gives round(27.78) = 28, then 2.8.
        return total == 0 ? 0 : Math.round(value * 1000f / total) / 10f;
    }
}
