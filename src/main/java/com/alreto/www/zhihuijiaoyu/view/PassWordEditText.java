/*
 * An EditText limited to six digits that draws six bordered cells instead of its text, with one
 * filled dot per entered character. The cursor is pinned to the end, so characters are only added
 * or removed at the end. Each text change redraws the view, and reaching six characters passes the
 * full text to the listener.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六格密码输入框：每输入一位在对应格子里画一个圆点，输满六位时回调OnTextEndListener
 */
public class PassWordEditText extends EditText {
    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnTextEndListener onTextEndListener;

    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
        // The length filter stops input at six characters, so the count drawn in onDraw never
        // exceeds the number of cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // Numeric password input, so the keyboard offers digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnTextEndListener(OnTextEndListener onTextEndListener) {
        this.onTextEndListener = onTextEndListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires on every change that leaves exactly six characters, including text set from code.
        // If no listener is set, nothing is reported.
        if (text.length() == PASSWORD_LENGTH && onTextEndListener != null) {
            onTextEndListener.onTextEndListener(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终在末尾
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset on every side so the whole border line stays inside the
        // view.
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - half * 2;
        float height = getHeight() - half * 2;
        // Example: a drawable width of 600px gives 100px cells, with dividers at 100, 200 … 500
        // plus the inset.
        float cell = width / PASSWORD_LENGTH;
        rect.set(half, half, half + width, half + height);
        // The corner radius is twice the stroke width.
        canvas.drawRoundRect(rect, 4 * half, 4 * half, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, half, x, half + height, borderPaint);
        }
        // super.onDraw is not called, so the real characters are never drawn. Only this count of
        // dots shows what was typed.
        int count = getText() == null ? 0 : getText().length();
        // Example: 100px cells and a 60px height give a dot radius of 10px.
        float radius = Math.min(cell, height) / 6;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(half + cell * i + cell / 2, half + height / 2, radius, dotPaint);
        }
    }

    /**
     * 输满密码位数时的回调
     */
    public interface OnTextEndListener {
        void onTextEndListener(String textString);
    }
}
