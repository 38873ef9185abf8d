/*
 * Binds the view with id webview into SchoolExamWebActivity.webview when constructed and nulls
 * that field on unbind, with no click handling. Lookup throws if the layout lacks the view or if
 * it is not a WebView.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class SchoolExamWebActivity_ViewBinding<T extends SchoolExamWebActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SchoolExamWebActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.webview = null;
  }
}
