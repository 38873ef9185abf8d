/*
 * Binds the feedback screen's back image, commit text and feedback EditText into an
 * IdeaFeedBackActivity, and routes clicks on all three to its single onClick through debounced
 * listeners. The views are kept in this binding so unbind() can later remove those listeners and
 * null the activity's fields.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class IdeaFeedBackActivity_ViewBinding<T extends IdeaFeedBackActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131820833;

  private View view2131820838;

  private View view2131821054;

  @UiThread
  public IdeaFeedBackActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing id makes findRequiredView throw, with the description text naming the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onClick'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    view2131820833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_text, "field 'commitText' and method 'onClick'");
    target.commitText = Utils.castView(view, R.id.commit_text, "field 'commitText'", TextView.class);
    view2131820838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditText gets a click listener too, so taps on the input box also reach target.onClick
    // alongside the two buttons.
    view = Utils.findRequiredView(source, R.id.idea_editText, "field 'ideaEditText' and method 'onClick'");
    target.ideaEditText = Utils.castView(view, R.id.idea_editText, "field 'ideaEditText'", EditText.class);
    view2131821054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fields below are cleared on the same activity.
    T target = this.target;

    super.unbind();

    target.backImage = null;
    target.commitText = null;
    target.ideaEditText = null;

    // Each stored view loses its listener, breaking the listener's reference to the target, and
    // then the view reference is dropped.
    view2131820833.setOnClickListener(null);
    view2131820833 = null;
    view2131820838.setOnClickListener(null);
    view2131820838 = null;
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
  }
}
