/*
 * Connects EditCloudClassTitleActivity to its layout. The constructor looks up listView and tvAdd
 * in the source view and wires tvAdd's clicks to onViewClicked. unbind clears both fields and the
 * listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class EditCloudClassTitleActivity_ViewBinding<T extends EditCloudClassTitleActivity> extends BaseActivity_ViewBinding<T> {
  private View tvAddView;

  @UiThread
  public EditCloudClassTitleActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A required lookup, so a missing id or wrong view type throws at bind time rather than
    // leaving the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // Kept so unbind can remove the listener; the field on target is cleared separately.
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Saved before super.unbind() sets this.target to null.
    T target = this.target;

    super.unbind();

    target.listView = null;
    target.tvAdd = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
