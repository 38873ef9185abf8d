/*
 * Wires ChoseServiceActivity's listView, goLook and linearNoclass to their layout views. It routes
 * go_look clicks to onViewClicked through a debouncing listener. The clicked view is kept in a
 * field so that unbind can detach its listener after clearing the target's fields.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ChoseServiceActivity_ViewBinding<T extends ChoseServiceActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131820937;

  @UiThread
  public ChoseServiceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.go_look, "field 'goLook' and method 'onViewClicked'");
    target.goLook = Utils.castView(view, R.id.go_look, "field 'goLook'", Button.class);
    // Keeps the go_look view so unbind can later remove the click listener set just below.
    view2131820937 = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so
    // rapid taps do not start several retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearNoclass = Utils.findRequiredViewAsType(source, R.id.linear_noclass, "field 'linearNoclass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.listView = null;
    target.goLook = null;
    target.linearNoclass = null;

    // Removing the listener drops the anonymous class's reference to the target.
    view2131820937.setOnClickListener(null);
    view2131820937 = null;
  }
}
