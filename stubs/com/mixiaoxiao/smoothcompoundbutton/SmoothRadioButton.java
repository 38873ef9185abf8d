/* Stand-in for the SmoothCompoundButton widgets (com.mixiaoxiao.smoothcompoundbutton), which no registry serves: a
 * RadioButton that reports each change of its checked state, also when its group unchecks it. */
package com.mixiaoxiao.smoothcompoundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SmoothRadioButton extends RadioButton implements SmoothCompoundButton {
    private SmoothCompoundButton.OnCheckedChangeListener smoothListener;

    public SmoothRadioButton(Context context) {
        super(context);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(SmoothCompoundButton.OnCheckedChangeListener listener) {
        smoothListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && smoothListener != null) {
            smoothListener.onCheckedChanged(this, checked);
        }
    }
}
