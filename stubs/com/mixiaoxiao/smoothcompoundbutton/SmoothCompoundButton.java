/* Stand-in for the SmoothCompoundButton widgets (com.mixiaoxiao.smoothcompoundbutton), which no registry serves:
 * the checkable button type that their listeners report. */
package com.mixiaoxiao.smoothcompoundbutton;

import android.widget.Checkable;

public interface SmoothCompoundButton extends Checkable {

    interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCompoundButton button, boolean isChecked);
    }
}
