/*
 * Binds a MineCouresFragment's list, no-class panel and go-look button from the source view, using
 * the same ids as the class fragment binding. Clicks on the panel and on the button both reach
 * OnClick(View). unbind clears everything once and throws on a second call.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MineCouresFragment_ViewBinding<T extends MineCouresFragment> implements Unbinder {
  protected T target;

  private View linearNoclassView;
  private View goLookView;

  @UiThread
  public MineCouresFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with id listView is stored in the field courageManagerList, so the field name and
    // the id differ.
    target.courageManagerList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'courageManagerList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.linear_noclass, "field 'linearNoclass' and method 'OnClick'");
    target.linearNoclass = Utils.castView(view, R.id.linear_noclass, "field 'linearNoclass'", LinearLayout.class);
    linearNoclassView = view;
    // A debounced listener that captures target and passes the tapped view to OnClick, which the
    // panel and the button share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_look, "field 'goLook' and method 'OnClick'");
    target.goLook = Utils.castView(view, R.id.go_look, "field 'goLook'", Button.class);
    goLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a repeated call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courageManagerList = null;
    target.linearNoclass = null;
    target.goLook = null;

    // Listeners are removed so the views stop referencing the fragment through the captured
    // target.
    linearNoclassView.setOnClickListener(null);
    linearNoclassView = null;

    goLookView.setOnClickListener(null);
    goLookView = null;

    this.target = null;
  }
}
