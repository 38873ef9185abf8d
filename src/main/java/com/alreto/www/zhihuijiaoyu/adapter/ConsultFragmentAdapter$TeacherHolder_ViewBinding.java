/*
 * Fills a TeacherHolder's time, icon, name and content fields from views looked up by id in the
 * row, and nulls them all on unbind. The lookup fails at once if any id is absent or has the wrong
 * widget type.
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

public class ConsultFragmentAdapter$TeacherHolder_ViewBinding<T extends ConsultFragmentAdapter.TeacherHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultFragmentAdapter$TeacherHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.l_time, "field 'tvTime'", TextView.class);
    target.l_ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'l_ivIcon'", ImageView.class);
    target.l_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'l_name'", TextView.class);
    target.l_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'l_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.l_ivIcon = null;
    target.l_name = null;
    target.l_content = null;

    this.target = null;
  }
}
