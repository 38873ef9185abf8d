/*
 * Binds the course-list screen's views on top of the base activity bindings: a radio group, a
 * pull-to-refresh list and three clickable views whose debounced clicks all reach the target's
 * onViewClicked. unbind calls the base unbind, then clears each field and detaches every listener
 * set here.
 */
package com.alreto.www.zhihuijiaoyu.module.teach.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DataBankCourseListActivity_ViewBinding<T extends DataBankCourseListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views kept only so unbind can remove their click listeners later.
   */
  private View tvChoseView;
  private View ivSearchView;
  private View btnBackView;

  @UiThread
  public DataBankCourseListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.listviewData = Utils.findRequiredViewAsType(source, R.id.listview_data, "field 'listviewData'", PullToRefreshListView.class);
    View view;
    // tvChose and ivSearch share one handler that receives the clicked view, so the target must
    // tell them apart by the view it gets.
    view = Utils.findRequiredView(source, R.id.tv_chose, "field 'tvChose' and method 'onViewClicked'");
    target.tvChose = Utils.castView(view, R.id.tv_chose, "field 'tvChose'", TextView.class);
    tvChoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back button calls the no-argument overload instead of passing the view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() runs, and the nulling below uses this local copy.
    T target = this.target;
    super.unbind();

    target.radioGroup = null;
    target.listviewData = null;
    target.tvChose = null;
    target.ivSearch = null;
    target.btnBack = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvChoseView.setOnClickListener(null);
    tvChoseView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
