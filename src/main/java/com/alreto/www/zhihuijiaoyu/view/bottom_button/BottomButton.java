/*
 * A checkable view that paints a background rectangle, a tinted bitmap, an optional title and a
 * circular press shadow over the bitmap. The constructor reads styled attributes by index into
 * colors, layout type, bitmap, scale fraction and padding. onMeasure then sets rectMain and
 * recomputes padding, the bitmap rectangle and the text origin in that order, and onDraw paints
 * from those fields. Touches on an unchecked button show the shadow while pressed and check the
 * button on release. setColor applies the checked tint or the grey tint and notifies the listener.
 * The type value 0 to 4 selects where the bitmap and title sit; other values match no switch case.
 */
package com.alreto.www.zhihuijiaoyu.view.bottom_button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.R;

public class BottomButton extends View{
    private final static String TAG = "abc";
    private String title;
    /**
     * Fraction of rectMain's height used as the side of the square bitmap; 0.6 on a 100-pixel-high
     * view gives a 60-pixel bitmap.
     */
    private float percentBitmap;
    /**
     * Layout mode shared by setTitle, setBitmapRect and setPadding: 0 shows only a centered
     * bitmap, 1 puts the title below, 2 puts it above, 3 puts the bitmap at the left edge with
     * right-aligned text, and 4 puts the bitmap at the right edge with left-aligned text.
     */
    private int type;
    /**
     * Title color while checked; it is set only when a title is read, otherwise it stays 0.
     */
    int textColor;
    private int shadowColor;
    private boolean isChecked;
    private Bitmap bitmap;
    /**
     * Gap in pixels between the edges and the content; it starts from attribute 7 (default 5), but
     * setPadding overwrites it on every measure.
     */
    private float padding;
    /**
     * Whole view area; its starting 100x100 is the size reported under AT_MOST before the first
     * measure, and later AT_MOST passes reuse the last measured size.
     */
    private Rect rectMain = new Rect(0,0,100,100);
    /**
     * Source rectangle covering the whole bitmap for drawBitmap; it must be reset whenever the
     * bitmap changes.
     */
    private Rect rectSrcBit;
    /**
     * Destination square for the bitmap, also used as the center and diameter of the shadow
     * circle.
     */
    private Rect rectBit = new Rect();
    private Rect rectShadows = new Rect();
    private Paint paintMain = new Paint();
    private Paint paintBit ;
    private Paint paintTitle;
    private Paint paintShadow;
    /**
     * Baseline origin of the title; what textX marks depends on the alignment chosen in setTitle.
     */
    private int textX,textY;
    /**
     * Tint for the bitmap while checked, from attribute 8, default opaque light grey.
     */
    int src_color;
    /**
     * Notified from setColor on every call, not only when the state really changes.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(BottomButton bottomButton,boolean isChecked);
    }

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BottomButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paintMain.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintMain.setAntiAlias(true);
        paintBit = new Paint();
        paintBit.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintBit.setAntiAlias(true);
        paintTitle = new Paint();
        paintTitle.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintTitle.setAntiAlias(true);
        paintTitle.setTextSize(0F);
        paintShadow = new Paint();
        paintShadow.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintShadow.setAntiAlias(true);

        @SuppressLint("Recycle")
        TypedArray  array = context.obtainStyledAttributes(attrs, R.styleable.BottomButton ,defStyleAttr, 0);

        int bg_color = Color.WHITE;
        // Indices follow the order of the BottomButton styleable; a missing attribute keeps the
        // default given in the else branch.
        if (array.hasValue(6)) {
            bg_color = array.getColor(6, 0x44cccccc);
        }
        paintMain.setColor(bg_color);

        if (array.hasValue(1)) {
            type = array.getInt(1, 0);
        }else{
            type = 0;
        }

        if (array.hasValue(0)) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), array.getResourceId(0, R.drawable.btn_add_selected));
        }else{
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_add_unselected);
        }
        // Sized from the bitmap decoded above so that drawBitmap scales the whole image into
        // rectBit.
        rectSrcBit = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        if (array.hasValue(3)) {
            // With base and pbase both 1, getFraction returns the fraction as written, so 60%
            // gives 0.6.
            percentBitmap = array.getFraction(3, 1, 1, 0.6f);
        }else {
            percentBitmap = 0.6f;
        }
        if(array.hasValue(7)){
            padding= array.getDimension(7, 5F);
        }else {
            padding = 5;
        }

        src_color = 0xffcccccc;
        if( array.hasValue(8)){
            src_color = array.getColor(8, 0xffcccccc);
        }else{
            src_color = 0xffcccccc;
        }

        // A title is read only for positive types; a positive type without attribute 4 falls back
        // to 0, so onDraw shows only the bitmap.
        if (type > 0) {
            if (array.hasValue(4)) {
                title = array.getString(4);
                float textSize;
                if (array.hasValue(2)) {
                    textSize = array.getDimension(2, 12F);
                } else {
                    textSize = 12F;
                }

                /*
                注：
                先设置文本颜色，setColor
                然后可以setType；
                 */
                if (array.hasValue(9)) {
                    textColor = array.getColor(9, Color.BLACK);

                } else {
                    textColor = Color.BLACK;
                }

                // The text size must be set before setTitle, because the baselines come from this
                // paint's font metrics.
                paintTitle.setTextSize(textSize);
                // These positions use the default 100x100 rectMain; onMeasure recomputes them once
                // the real size is known.
                setTitle();
                setBitmapRect();
            } else {
                type = 0;
                setBitmapRect();
            }
        }
        if (array.hasValue(5)){
            shadowColor = array.getColor(5, 0x44cccccc);
        }else{
            shadowColor = 0x44cccccc;
        }
        // Alpha 0 keeps the shadow color's RGB but makes the circle invisible until a press.
        setShadowColor(0x00);
        if (array.hasValue(10)){
            isChecked = array.getBoolean(10,false);
        }else{
            isChecked = false;
        }
        // Applies the starting tint; no listener can be registered yet, so nothing is notified.
        setColor();
        array.recycle();
    }

    /**设置文字的显示位置
     * 注：
     * 底边  bottom
     * baseLine  baseline
     * 顶部 top
     *                                  |
     *              leftTop---------rightTop
     *              |                       |
     * ascent-->    |      top   TTTTTTTTTOP  |
     *              |      |x x xxxTxxxxxxx |
     *              | left |__xxxxTxxxxx____|rightBottom
     *              |      |     x         |
     * baseline-->  |      |     x         |
     *              |    bottom XXXXXXXXXXXX|
     *              leftBottom------------rightbottom
     * descent-->   |                       |
     * bottom-->
     * */
    private void setTitle(){
        // Each case sets the alignment and the baseline; in Android font metrics the ascent is
        // negative and the descent positive.
        switch (type){
            case 0:
                //不显示文字
                break;
            case 1:
                //文字图片居中，文字显示在最下方
                paintTitle.setTextAlign(Paint.Align.CENTER);
                textX = rectMain.centerX();
                // Puts the lowest drawn point padding above the bottom: height 100, padding 5 and
                // metrics bottom 3 give baseline 92.
                textY = (int) (rectMain.bottom - padding - paintTitle.getFontMetrics().bottom);
                break;
            case 2:
                //文字图片居中，文字显示在最上方
                paintTitle.setTextAlign(Paint.Align.CENTER);
                textX = rectMain.width() / 2;
                // Subtracting the negative ascent puts the top of the text at padding: padding 5
                // and ascent -11 give baseline 16.
                textY = (int) (padding - paintTitle.getFontMetrics().ascent);
                break;
            case 3:
                //文字图片居中，文字显示在左边
                paintTitle.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned, so the text ends padding to the left of the bitmap; this reads
                // rectBit, which must already be laid out.
                textX = (int) (rectBit.left -padding);
                // Centers the text vertically: height 100, ascent -11 and descent 3 give
                // (100+11-3)/2 = 54, plus top.
                textY = (int) ((rectMain.bottom - rectMain.top - paintTitle.getFontMetrics().ascent - paintTitle.getFontMetrics().descent)/2) + rectMain.top;
                break;
            case 4:
                //文字图片居中，文字显示在右边
                paintTitle.setTextAlign(Paint.Align.LEFT);
                textX = (int) (rectBit.right + padding);
                textY = (int) ((rectMain.bottom - rectMain.top - paintTitle.getFontMetrics().ascent - paintTitle.getFontMetrics().descent)/2) + rectMain.top;
                break;
        }
    }

    /**
     * Only stores the mode; positions change when onMeasure next runs setPadding, setBitmapRect
     * and setTitle.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * 设置阴影颜色
     * 注：
     * 使用时强制转换为int
     * @param alpha 透明度 0-255
     */
    void setShadowColor(int alpha){
        paintShadow.setStyle(Paint.Style.FILL_AND_STROKE);
        // & binds tighter than |, so the top byte comes from alpha and the rest from shadowColor.
        // With shadowColor 0x44cccccc, alpha 0x44 gives 0x44cccccc and alpha 0 gives 0x00cccccc;
        // alpha values above 255 keep only their low 8 bits.
        paintShadow.setColor(alpha<<24&0xFF000000|shadowColor&0x00FFFFFF);
        invalidate();
    }

    /**设置图片位置
     * 注：
     *                       top
     *              leftTop-------------rightTop
     *              |                         |
     *      left    |     top    TTTTTTTTTOP     |right
     *              |     |x x xxx|xxxxxxx    |
     *             L|__xxxxxxxxxx-----xxxxx__|R
     *              |     |     x           |
     *              |     |     x           |
     *              |    bottom IIIIIIIIIIII      |
     *              leftBottom------------rightbottom
     *                       bottom
     * */
        private void setBitmapRect(){
        // Equals percentBitmap times the height, truncated: 0.6 of 100 gives 60. The defaults
        // center the square horizontally (width 200 gives left 70) and place it padding from the
        // top.
        int size = (int) (100*percentBitmap* rectMain.height()/100);
        int left = (rectMain.width()-size)/2;
        int top = (int) padding;
        int right = left+size;
        int bottom = top+size;
        switch (type){
            case 0:
                //只显示图片，图片居中
                top = (rectMain.height()-size)/2;
                bottom = top+size;
                break;
            case 1:
                //文字在下方，图片在顶部居中
                break;
            case 2:
                //文字在上方，图片在底部居中
                bottom = (int) (rectMain.height()-padding);
                top = bottom-size;
                break;
            case 3:
                //单独显示图片文字，图片文字居中，图片在左边居中
                left = (int) padding;
                top = (rectMain.height()-size)/2;
                bottom = top + size;
                right = left+size;
                break;
            case 4:
                //单独显示图片文字，图片文字居中，图片在右边居中
                right = (int) (rectMain.width()-padding);
                left = right-size;
                top = (rectMain.height()-size)/2;
                bottom = top + size;
                break;
        }
        // Types outside 0 to 4 keep the defaults: centered horizontally and padding from the top.
        rectBit.set(left,top,right,bottom);
    }

    /**设置颜色
     * 注：
     *  前提：必须存在文字
     *  调用前提：判断状态设置状态
     */
    void setColor(){
            // SRC_IN keeps the bitmap's alpha and replaces its color, so the image shows as a
            // solid silhouette in the tint.
            if(isChecked) {
                paintTitle.setColor(textColor);
                paintBit.setColorFilter(new PorterDuffColorFilter(src_color, PorterDuff.Mode.SRC_IN));
            }
            else {
                // The unchecked state uses the same fixed light grey for title and bitmap,
                // whatever the attributes say.
                paintTitle.setColor(0xffcccccc);
                paintBit.setColorFilter(new PorterDuffColorFilter(0xffcccccc, PorterDuff.Mode.SRC_IN));
            }

        // Fires even when the state did not change, for example when setIsChecked is called with
        // the current value.
        if (onCheckedChangeListener !=null)
            onCheckedChangeListener.onCheckedChanged(this, isChecked);
        invalidate();
    }

    /**设置四周边距
     * 注：
     * 前提：文字实际为单行的高度；文字等宽高；
     */
    private void setPadding(){
        // Leftover height after the bitmap and one line of text; it reads rectBit as the previous
        // layout left it, because onMeasure calls this before setBitmapRect.
        float delte = rectMain.height()-rectBit.height()-Math.abs(paintTitle.getFontMetrics().ascent);
        switch (type){
            case 0:
                //只显示图片
                padding = delte/2;
                break;
            case 1:
                //文字在下方，图片在顶部居中
                padding = delte/3;
                break;
            case 2:
                //文字在上方，图片在底部居中
                padding = delte/3;
                break;
            case 3:
                //单独显示图片文字，图片文字居中，图片在左边居中
                padding = delte/2;
                break;
            case 4:
                //单独显示图片文字，图片文字居中，图片在右边居中
                padding = delte/2;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: background, then bitmap, then title, then the shadow circle on top,
        // so a press shades over the bitmap.
        canvas.drawRect(rectMain,paintMain);
        canvas.drawBitmap(bitmap, rectSrcBit, rectBit,paintBit);
        // The title is drawn only for positive types that have a title.
        if (type >0 && title != null)
        canvas.drawText(title, textX, textY, paintTitle);
        // Circle with a radius of half the bitmap width, centered on rectBit; its alpha is 0
        // except while pressed.
        canvas.drawCircle(rectBit.centerX(),rectBit.centerY(), rectBit.width()/2, paintShadow);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int width=0;int height=0;
        switch (modeW){
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED takes the larger of the hint and the current rectMain; AT_MOST
                // ignores the parent's limit and reuses rectMain's current size.
                width = Math.max(MeasureSpec.getSize(widthMeasureSpec),rectMain.width());
                break;
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                width = rectMain.width();
                break;
        }
        switch (modeH){
            case MeasureSpec.UNSPECIFIED:
                height = Math.max(MeasureSpec.getSize(heightMeasureSpec),rectMain.height());
                break;
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                height = rectMain.height();
                break;
        }
        // rectMain must be set first because all three following calls read it; setBitmapRect must
        // come before setTitle because types 3 and 4 place text against rectBit.
        rectMain.set(0,0,width,height);
        setPadding();
        setBitmapRect();
        setTitle();
        setMeasuredDimension(width,height);
    }

    /**
     * 设置图片
     * 注：
     * 调用后即刷新图片
     * @param drawable 图片资源ID
     */
    public void setBitmap(int drawable){
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawable);
        // Resets the source rectangle for the new bitmap; rectBit is unchanged, so the image is
        // scaled into the same square.
        rectSrcBit.set(0,0,bitmap.getWidth(),bitmap.getHeight());
        invalidate();
    }

    /**
     * Public way to change the state in either direction, including unchecking; it always notifies
     * the listener through setColor.
     */
    public void setIsChecked(boolean isChecked){
        this.isChecked = isChecked;
        setColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float  x = event.getX();
        float y = event.getY();
        // Checked buttons ignore touches, so only setIsChecked can uncheck them.
        if(!isChecked) {
            // Outside the bounds the press shadow is cleared, so sliding off drops the visual
            // press and an UP there does not check the button.
            if (x > rectMain.right || x < rectMain.left || y > rectMain.bottom || y < rectMain.top){
                setShadowColor(0x00);
                invalidate();
            }else {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A DOWN inside the bounds shows the shadow at alpha 0x44.
                        setShadowColor(0x44);
                        break;
                    case MotionEvent.ACTION_UP:
                        // An UP inside the bounds checks the button (it is unchecked in this
                        // branch), hides the shadow and notifies through setColor.
                        isChecked = !isChecked;
                        setShadowColor(0x00);
                        setColor();
                }
            }
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

}
