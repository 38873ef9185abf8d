/*
 * Wires CoursewareEditActivity to its layout in the way ButterKnife generates. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it, then attaches
 * debounced click listeners to four views that forward to handleClick. Those four views are kept
 * in fields so unbind can detach their listeners and clear every reference, after which the
 * target's view fields are null.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.TagFlowLayout;

import org.angmarch.views.NiceSpinner;

public class CoursewareEditActivity_ViewBinding<T extends CoursewareEditActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Click-source views, held only so unbind can remove their listeners.
   */
  private View view2131820972;

  private View view2131820971;

  private View view2131820875;

  private View view2131820977;

  @UiThread
  public CoursewareEditActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup fails with an error naming the given field when the id is missing from the
    // layout or the view has another type.
    target.tvAddImage = Utils.findRequiredViewAsType(source, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.classifyTitle = Utils.findRequiredViewAsType(source, R.id.et_classify_title, "field 'classifyTitle'", EditText.class);
    target.firstClassify = Utils.findRequiredViewAsType(source, R.id.first_classify, "field 'firstClassify'", NiceSpinner.class);
    target.secondClassify = Utils.findRequiredViewAsType(source, R.id.second_classify, "field 'secondClassify'", NiceSpinner.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.classifyDesc = Utils.findRequiredViewAsType(source, R.id.et_classify_desc, "field 'classifyDesc'", EditText.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_cover_container, "method 'handleClick'");
    view2131820972 = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been re-enabled, which stops double-taps from running handleClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'handleClick'");
    view2131820971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'handleClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file, "method 'handleClick'");
    view2131820977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, so the clearing below does not
    // rely on what the base class leaves in this.target.
    T target = this.target;
    super.unbind();

    // Nulling the fields drops the activity's references to the layout's views.
    target.tvAddImage = null;
    target.ivCover = null;
    target.classifyTitle = null;
    target.firstClassify = null;
    target.secondClassify = null;
    target.flowLayout = null;
    target.classifyDesc = null;
    target.btnStart = null;
    target.name = null;

    // Removing the listeners drops the views' references back to the target before the fields are
    // cleared.
    view2131820972.setOnClickListener(null);
    view2131820972 = null;
    view2131820971.setOnClickListener(null);
    view2131820971 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820977.setOnClickListener(null);
    view2131820977 = null;
  }
}
