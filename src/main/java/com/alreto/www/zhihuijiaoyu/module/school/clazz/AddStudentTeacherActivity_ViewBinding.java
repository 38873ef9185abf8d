/*
 * Binds the grid and the empty-state image of AddStudentTeacherActivity by view id, on top of the
 * base activity's bindings, and clears them again on unbind.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class AddStudentTeacherActivity_ViewBinding<T extends AddStudentTeacherActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddStudentTeacherActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view has
    // another type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", PullToRefreshGridView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // These fields are nulled after the base unbind, so the activity no longer holds references to
    // these views.
    target.gridView = null;
    target.tipsfornone = null;
  }
}
