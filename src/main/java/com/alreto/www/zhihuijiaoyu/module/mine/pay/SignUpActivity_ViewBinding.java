/*
 * Connects SignUpActivity's plSignUp field to the pl_sign_up view in the given source view. unbind
 * clears that field after the parent binding's unbind has run.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SignUpActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if no view with this id exists or if it is not a
        // PullToRefreshListView.
        target.plSignUp = Utils.findRequiredViewAsType(source, R.id.pl_sign_up, "field 'plSignUp'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.plSignUp = null;
    }
}
