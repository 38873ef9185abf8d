/*
 * Attaches the six view fields of a BindAskForLeaveAdapter row holder to one row's views and
 * detaches them again. The constructor finds each view by id in the source row and casts it to the
 * field's type. unbind clears every field and then the target, so the holder no longer keeps the
 * views alive.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class BindAskForLeaveAdapter$ViewHolder_ViewBinding<T extends BindAskForLeaveAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public BindAskForLeaveAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view is not of the expected class. The
        // quoted field description is what that error reports.
        target.imageLeave = Utils.findRequiredViewAsType(source, R.id.image_leave, "field 'imageLeave'", ImageView.class);
        target.textLeaveName = Utils.findRequiredViewAsType(source, R.id.text_leave_name, "field 'textLeaveName'", TextView.class);
        target.textNishepi = Utils.findRequiredViewAsType(source, R.id.text_nishepi, "field 'textNishepi'", TextView.class);
        target.studentTime = Utils.findRequiredViewAsType(source, R.id.student_time, "field 'studentTime'", TextView.class);
        target.teacherTime = Utils.findRequiredViewAsType(source, R.id.teacher_time, "field 'teacherTime'", TextView.class);
        target.xiaojia = Utils.findRequiredViewAsType(source, R.id.xiaojia, "field 'xiaojia'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; the first call nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageLeave = null;
        target.textLeaveName = null;
        target.textNishepi = null;
        target.studentTime = null;
        target.teacherTime = null;
        target.xiaojia = null;

        this.target = null;
    }
}
