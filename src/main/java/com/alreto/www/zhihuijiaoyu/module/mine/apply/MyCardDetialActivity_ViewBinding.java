/*
 * Binds MyCardDetialActivity's icon, card-number and name views plus the tvButton label. A
 * debounced click on the label calls target.onViewClicked() with no argument, so that method
 * serves this one button only. unbind clears the four fields and removes the listener.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class MyCardDetialActivity_ViewBinding<T extends MyCardDetialActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Holds the tvButton view so unbind can remove its listener after target.tvButton has been
     * nulled.
     */
    private View view2131822313;

    @UiThread
    public MyCardDetialActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Typed lookups throw during binding if the view under the id has another class.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        view2131822313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped here, because the target method takes no parameter.
                target.onViewClicked();
            }
        });
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_cardNum, "field 'tvCardNum'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.ivIcon = null;
        target.tvButton = null;
        target.tvCardNum = null;
        target.tvName = null;

        view2131822313.setOnClickListener(null);
        view2131822313 = null;
    }
}
