/*
 * Binds AlterActivity's views from the source view. The back button and the tvUpdata label each
 * get a debounced click listener that passes the clicked view to target.onViewClicked, which must
 * tell the two apart by id. The title and etName views are only looked up. unbind reverses this:
 * it clears the target's four fields, then removes the two listeners through the views kept here.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class AlterActivity_ViewBinding<T extends AlterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held apart from target.btnBack because unbind nulls that field before it removes the listener
   * through this reference.
   */
  private View btnBackView;

  private View tvUpdataView;

  @UiThread
  public AlterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is not in the layout, and uses the description string in
    // its error message, so a layout change fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_updata, "field 'tvUpdata' and method 'onViewClicked'");
    target.tvUpdata = Utils.castView(view, R.id.tv_updata, "field 'tvUpdata'", TextView.class);
    tvUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the fields below can still be cleared through
    // it.
    T target = this.target;

    super.unbind();

    target.btnBack = null;
    target.title = null;
    target.tvUpdata = null;
    target.etName = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvUpdataView.setOnClickListener(null);
    tvUpdataView = null;
  }
}
