/* Stand-in for the NiceSpinner widget (org.angmarch.views), which no registry serves: a Spinner that, when tapped
 * with no items to offer, tells its SpinnerEventListener instead of opening an empty list. */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

public class NiceSpinner extends Spinner {

    public interface SpinnerEventListener {
        void onAdapterNullClick(View view);
    }

    private SpinnerEventListener spinnerEventListener;

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventListener(SpinnerEventListener listener) {
        spinnerEventListener = listener;
    }

    @Override
    public boolean performClick() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            if (spinnerEventListener != null) {
                spinnerEventListener.onAdapterNullClick(this);
            }
            return true;
        }
        return super.performClick();
    }
}
