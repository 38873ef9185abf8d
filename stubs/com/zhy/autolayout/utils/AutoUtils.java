/* Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: scales a view's size, margins,
 * padding and text size from the design size to the screen size (see AutoLayoutConifg). */
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {

    /** Scales size, margins, padding and text size. */
    public static void auto(View view) {
        autoSize(view);
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        float sx = config.scaleX();
        float sy = config.scaleY();
        if (sx == 1f && sy == 1f) {
            return;
        }
        view.setPadding(Math.round(view.getPaddingLeft() * sx), Math.round(view.getPaddingTop() * sy),
                Math.round(view.getPaddingRight() * sx), Math.round(view.getPaddingBottom() * sy));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = Math.round(mlp.leftMargin * sx);
            mlp.topMargin = Math.round(mlp.topMargin * sy);
            mlp.rightMargin = Math.round(mlp.rightMargin * sx);
            mlp.bottomMargin = Math.round(mlp.bottomMargin * sy);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * sx);
        }
    }

    /** Scales the width and height that the layout params give in px. */
    public static void autoSize(View view) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext().getApplicationContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width > 0) {
            lp.width = Math.round(lp.width * config.scaleX());
        }
        if (lp.height > 0) {
            lp.height = Math.round(lp.height * config.scaleY());
        }
        view.setLayoutParams(lp);
    }
}
