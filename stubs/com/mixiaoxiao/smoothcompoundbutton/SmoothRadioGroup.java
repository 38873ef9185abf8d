/* Stand-in for the SmoothCompoundButton widgets (com.mixiaoxiao.smoothcompoundbutton), which no registry serves: a
 * RadioGroup of SmoothRadioButtons (one checked at a time, checked id, clearCheck). */
package com.mixiaoxiao.smoothcompoundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SmoothRadioGroup extends RadioGroup {

    public SmoothRadioGroup(Context context) {
        super(context);
    }

    public SmoothRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
