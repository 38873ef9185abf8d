/*
 * Each addHeart call adds a 24dp circle in a randomly chosen color at the bottom center. Over 2.5
 * seconds it rises, drifts sideways at random and fades out, then it is removed from the layout.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞动画：每次addHeart从底部中间飘起一颗心，边飘边淡出
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] COLORS = {0xffff4081, 0xffffc107, 0xff03a9f4, 0xff8bc34a};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        // 24dp converted to pixels. Example: at density 3 this is 72px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        final View heart = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[random.nextInt(COLORS.length)]);
        // A 2px white outline.
        shape.setStroke(2, Color.WHITE);
        heart.setBackground(shape);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // The rise is negative because upward translation is negative. It covers the layout height
        // minus the circle, but at least four circle sizes. Example: height 1000 with size 72
        // gives −928.
        float rise = -Math.max(getHeight() - size, size * 4);
        // The sideways drift is between −2 and +2 circle sizes.
        float drift = (random.nextFloat() - 0.5f) * size * 4;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the circle when the animation ends keeps finished circles from piling
                // up as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
