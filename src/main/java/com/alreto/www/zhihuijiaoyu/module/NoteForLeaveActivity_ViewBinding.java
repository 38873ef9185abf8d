/*
 * Connects NoteForLeaveActivity's fields to views found in the source view by id, routes clicks on
 * xiaojia, jujue and pizhun to target.onClick, and unbind reverses both.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class NoteForLeaveActivity_ViewBinding<T extends NoteForLeaveActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view2131821125;

  private View view2131821126;

  private View view2131821127;

  @UiThread
  public NoteForLeaveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or has the wrong type, so the layout must contain all seven ids.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MListView.class);
    target.teacherLinear = Utils.findRequiredViewAsType(source, R.id.teacher_linear, "field 'teacherLinear'", LinearLayout.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.xiaojia, "field 'xiaojia' and method 'onClick'");
    target.xiaojia = Utils.castView(view, R.id.xiaojia, "field 'xiaojia'", TextView.class);
    view2131821125 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any such listener until a
    // runnable posted to the view has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jujue, "field 'jujue' and method 'onClick'");
    target.jujue = Utils.castView(view, R.id.jujue, "field 'jujue'", TextView.class);
    view2131821126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pizhun, "field 'pizhun' and method 'onClick'");
    target.pizhun = Utils.castView(view, R.id.pizhun, "field 'pizhun'", TextView.class);
    view2131821127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Fields are cleared after super.unbind so that the activity no longer holds its views.
    target.listview = null;
    target.teacherLinear = null;
    target.reason = null;
    target.xiaojia = null;
    target.jujue = null;
    target.pizhun = null;
    target.gridView = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // target activity.
    view2131821125.setOnClickListener(null);
    view2131821125 = null;
    view2131821126.setOnClickListener(null);
    view2131821126 = null;
    view2131821127.setOnClickListener(null);
    view2131821127 = null;
  }
}
