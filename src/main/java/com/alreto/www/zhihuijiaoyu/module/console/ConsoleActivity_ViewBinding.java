/*
 * Connects ConsoleActivity's title bar and WebView to the views of an inflated layout, and sends
 * clicks on the back icon and the right-hand title text to the activity's single
 * onViewClicked(View) handler. The constructor looks up each view by id and fails, naming the
 * quoted field, if a view is missing or has the wrong type. It keeps the two clickable views so
 * that unbind() can later remove their listeners and clear every field it set on the activity.
 */
package com.alreto.www.zhihuijiaoyu.module.console;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ConsoleActivity_ViewBinding<T extends ConsoleActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind() can remove the click listener attached here; txvTitleRightView is kept
   * for the same reason.
   */
  private View topBackView;

  private View txvTitleRightView;

  @UiThread
  public ConsoleActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.topStatus = Utils.findRequiredView(source, R.id.top_status, "field 'topStatus'");
    View view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so onViewClicked can tell the back icon from the title
        // text.
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txv_title_right, "field 'txvTitleRight' and method 'onViewClicked'");
    target.txvTitleRight = Utils.castView(view, R.id.txv_title_right, "field 'txvTitleRight'", TextView.class);
    txvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
  }

  @Override
  public void unbind() {
    // Captures target before super.unbind() runs, so the clearing below does not depend on what
    // the base class leaves in this.target.
    T target = this.target;
    super.unbind();
    target.topStatus = null;
    target.topBack = null;
    target.topTitle = null;
    target.txvTitleRight = null;
    target.content = null;

    topBackView.setOnClickListener(null);
    topBackView = null;

    txvTitleRightView.setOnClickListener(null);
    txvTitleRightView = null;
  }
}
