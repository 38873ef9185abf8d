/*
 * A view for a bottom-bar image. It keeps one anti-aliased paint per PaintType, a main rectangle,
 * an inner background rectangle inset by a fraction, and a bitmap taken from styled attributes.
 * The constructor builds the paints, gives rectMain a starting size of 1200 by 1920 and a main
 * color, then derives rectBack from that size. onMeasure resizes rectMain to the parent's measure
 * spec.
 */
package com.alreto.www.zhihuijiaoyu.view.bottom_button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.R;

import java.util.HashMap;

/**
 * 底部导航栏图片
 * 拟使用在中部圆点状的样式
 * 用法参考 BottomButton
 */

public class BottomImage extends View{
    /**
     * One paint per PaintType value, filled by intiPaint; the map must exist before setRectMain
     * sets a color.
     */
    private HashMap<PaintType,Paint> paints;
    private Rect rectMain = new Rect();
    private RectF rectBack = new RectF();
    private Rect rectBitmap = new Rect();
    private Bitmap imageSrc;
    private float percent;
    private BackType backType;

    public BottomImage(Context context) {
        this(context, null);
    }

    public BottomImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BottomImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run first, because the one-argument call to setRectMain below reads paints.
        intiPaint();
        @SuppressLint("Recycle")
        TypedArray  array = context.obtainStyledAttributes(attrs, R.styleable.BottomImage ,defStyleAttr, 0);
        // Starting size, which the first measure compares against under AT_MOST and UNSPECIFIED.
        setRectMain(1200,1920);
        int rectColor = 0x00000000;
        if (array.hasValue(0)) {
            rectColor = array.getColor(0, 0x00000000);
        }
        setRectMain(rectColor);

        float p = 1;
        if (array.hasValue(5)) {
            // Attribute 5 read as a plain fraction; without it the value is 1, so rectBack covers
            // all of rectMain.
            p = array.getFraction(5, 1, 1, 1.0F);
        }
        // rectBack is derived here from the starting 1200x1920 size and is not recomputed when
        // onMeasure changes rectMain.
        setRectBack(p);

        if (array.hasValue(3)){
            // imageSrc stays null when attribute 3 is absent.
            imageSrc = BitmapFactory.decodeResource(getResources(),array.getResourceId(3, R.drawable.closed));
        }


        array.recycle();
    }

    public void refresh(){
        invalidate();
    }

    /**
     * The argument count chooses the action: one sets the main color, two set the size, three set
     * the size and then the color; any other count does nothing.
     */
    private void setRectMain(int ... args){
        switch (args.length){
            case 1: paints.get(PaintType.MAIN).setColor(args[0]);
                break;
            case 2: rectMain.set(0,0,args[0],args[1]);
                break;
            case 3: rectMain.set(0,0,args[0],args[1]);
                    paints.get(PaintType.MAIN).setColor(args[2]);
                break;
        }
    }

    private void setRectBack(float percent){
        int left = 0,right=rectMain.width(),top = 0,bottom=rectMain.height();
        // Each side is inset by half the fraction, so each dimension keeps (1 - percent) of its
        // length: width 1200 with 0.2 gives left 120 and right 1080. Values of 1 or more keep the
        // full rectangle.
        if(percent <1){
            left = (int)((rectMain.width()*percent)/2);
            right = rectMain.width()-left;
            top = (int)((rectMain.height()*percent)/2);
            bottom = rectMain.height()-top;
        }
        rectBack.set(left,top,right,bottom);
    }

    private void intiPaint(){
        paints = new HashMap<>();
        // The MAIN, BACK and IMAGE paints fill; the OUTLINE paint strokes.
        for (PaintType pT : PaintType.values()){
            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            switch (pT){
                case MAIN:
                case BACK:
                case IMAGE: paint.setStyle(Paint.Style.FILL);
                    break;
                case OUTLINE: paint.setStyle(Paint.Style.STROKE);
                    break;
            }
            paints.put(pT,paint);
        }
    }

    private void setOutLine(){

    }

    private void setBitmap(){

    }

    public void setBitmap(int drawable){

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//TODO 完成
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int width=0;int height=0;
        switch (modeW){
            case MeasureSpec.UNSPECIFIED:
                width = Math.max(MeasureSpec.getSize(widthMeasureSpec),rectMain.width());
                break;
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller of the parent's limit and the current rectMain, unlike
                // BottomButton, which ignores the limit.
                width = Math.min(MeasureSpec.getSize(widthMeasureSpec),rectMain.width());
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
                height = Math.min(MeasureSpec.getSize(heightMeasureSpec),rectMain.height());
                break;
        }
        // Later measures compare against this, so rectMain follows the last measured size.
        rectMain.set(0,0,width,height);

        setOutLine();
        setBitmap();
        setMeasuredDimension(width,height);
    }
}
