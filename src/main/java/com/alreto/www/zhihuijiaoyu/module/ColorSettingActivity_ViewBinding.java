/*
 * Binds the color-setting screen's views into its activity: the constructor looks up each view by
 * id in the given root and stores it in the matching field, and unbind clears those fields again.
 * The base binding handles the shared views first in both directions, so this subclass works after
 * super in each. All lookups are required, so a layout missing any of these ids, or holding a
 * different widget type there, fails at bind time with an exception naming the field.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioGroup;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.ColorSettingTView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ColorSettingActivity_ViewBinding<T extends ColorSettingActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ColorSettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup casts to the declared widget class; the quoted field name only appears in the
    // failure message.
    target.colorSettingTView = Utils.findRequiredViewAsType(source, R.id.colorSettingTView, "field 'colorSettingTView'", ColorSettingTView.class);
    target.sbR = Utils.findRequiredViewAsType(source, R.id.sb_r, "field 'sbR'", DiscreteSeekBar.class);
    target.sbG = Utils.findRequiredViewAsType(source, R.id.sb_g, "field 'sbG'", DiscreteSeekBar.class);
    target.sbB = Utils.findRequiredViewAsType(source, R.id.sb_b, "field 'sbB'", DiscreteSeekBar.class);
    target.sbAlpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sbAlpha'", DiscreteSeekBar.class);
    target.etB = Utils.findRequiredViewAsType(source, R.id.et_b, "field 'etB'", TextView.class);
    target.etAlpha = Utils.findRequiredViewAsType(source, R.id.et_alpha, "field 'etAlpha'", TextView.class);
    target.etR = Utils.findRequiredViewAsType(source, R.id.et_r, "field 'etR'", TextView.class);
    target.etG = Utils.findRequiredViewAsType(source, R.id.et_g, "field 'etG'", TextView.class);
    target.rbReset = Utils.findRequiredViewAsType(source, R.id.rb_reset, "field 'rbReset'", SmoothRadioButton.class);
    target.rbWarm = Utils.findRequiredViewAsType(source, R.id.rb_warm, "field 'rbWarm'", SmoothRadioButton.class);
    target.rbCold = Utils.findRequiredViewAsType(source, R.id.rb_cold, "field 'rbCold'", SmoothRadioButton.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'radioGroup2'", SmoothRadioGroup.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() so the fields below are still cleared through this
    // reference whatever the base leaves in this.target.
    T target = this.target;

    super.unbind();

    target.colorSettingTView = null;
    target.sbR = null;
    target.sbG = null;
    target.sbB = null;
    target.sbAlpha = null;
    target.etB = null;
    target.etAlpha = null;
    target.etR = null;
    target.etG = null;
    target.rbReset = null;
    target.rbWarm = null;
    target.rbCold = null;
    target.radioGroup2 = null;
  }
}
