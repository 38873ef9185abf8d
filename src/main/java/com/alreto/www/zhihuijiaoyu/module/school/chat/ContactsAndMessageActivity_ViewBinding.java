/*
 * Binds the chat screen's frame root and radio group to the target's fields. A debounced click on
 * the back area calls target.onViewClicked(). That back view is looked up only for its click
 * handler and is not stored on the target. unbind clears the two fields after the base class has
 * released its own bindings, then removes the back listener.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ContactsAndMessageActivity_ViewBinding<T extends ContactsAndMessageActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The only reference to the back view, kept so unbind can detach its listener.
   */
  private View viewLlBack;

  @UiThread
  public ContactsAndMessageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.frameRoot = Utils.findRequiredViewAsType(source, R.id.frame_root, "field 'frameRoot'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The description names only the method because this view has no matching field on the target.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the two fields can still be nulled afterwards.
    T target = this.target;
    super.unbind();

    target.frameRoot = null;
    target.radioGroup = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
