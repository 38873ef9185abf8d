/*
 * Binds and releases VodModeActivity's extra view field on top of the base activity's bindings:
 * the constructor assigns linearRoot from the required R.id.linear_root LinearLayout, and unbind
 * runs the base unbind and then sets linearRoot to null.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class VodModeActivity_ViewBinding<T extends VodModeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public VodModeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.linearRoot = null;
    }
}
