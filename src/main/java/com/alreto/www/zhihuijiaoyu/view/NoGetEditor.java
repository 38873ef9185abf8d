/*
 * A MaterialEditText whose getDefaultMovementMethod returns null, so it supplies no default
 * movement method; its three constructors only pass through to the parent.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

public class NoGetEditor extends MaterialEditText {
    public NoGetEditor(Context context) {
        super(context);
    }

    public NoGetEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGetEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return null;
    }
}
