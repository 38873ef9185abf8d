/*
 * Connects BindSchoolCodeActvitiy's annotated fields to views under the source view and sends
 * clicks on top_back and bind to its onViewClicked(View). That method switches on the view id to
 * tell the two apart. unbind reverses the work: it nulls the six fields, then removes both stored
 * click listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.bindschool;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class BindSchoolCodeActvitiy_ViewBinding<T extends BindSchoolCodeActvitiy> extends BaseActivity_ViewBinding<T> {
    /**
     * Both click views are kept so unbind can remove their listeners after the target's fields are
     * nulled.
     */
    private View view2131822298;
    private View view2131820883;

    @UiThread
    public BindSchoolCodeActvitiy_ViewBinding(final T target, View source) {
        super(target, source);

        // Looked up as a plain View with no cast, because the activity only changes its layout
        // params.
        target.topStatus = Utils.findRequiredView(source, R.id.top_status, "field 'topStatus'");
        View view;
        view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
        view2131822298 = view;
        // Passes the clicked view on, since the activity's single handler needs its id to choose
        // between back and bind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.materialEditText = Utils.findRequiredViewAsType(source, R.id.materialEditText, "field 'materialEditText'", MaterialEditText.class);
        target.listSchool = Utils.findRequiredViewAsType(source, R.id.list_school, "field 'listSchool'", ListView.class);
        view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
        target.bind = Utils.castView(view, R.id.bind, "field 'bind'", Button.class);
        view2131820883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the clearing below always acts on this target.
        T target = this.target;

        super.unbind();

        target.topStatus = null;
        target.topBack = null;
        target.topTitle = null;
        target.materialEditText = null;
        target.listSchool = null;
        target.bind = null;

        // Expects unbind to run once; the nulls set here would fail a second call.
        view2131822298.setOnClickListener(null);
        view2131822298 = null;
        view2131820883.setOnClickListener(null);
        view2131820883 = null;

    }
}
