/*
 * Binds the photo viewer screen: a back button, a collect icon and a download icon, each given a
 * debounced click listener, plus a PhotoView and three text views without listeners. All three
 * clickable views call the same target.onViewClicked(View) with the clicked view, so the activity
 * has to tell them apart by id. unbind first lets the base class release its own bindings. It then
 * nulls all seven target fields and removes each listener from the view it was set on.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.bm.library.PhotoView;

public class CloudClassCheckPhotoActivity_ViewBinding<T extends CloudClassCheckPhotoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These three references exist only so unbind can reach the clicked views and clear their
   * listeners.
   */
  private View btnBackView;
  private View ivCollectView;
  private View ivDownloadView;

  @UiThread
  public CloudClassCheckPhotoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The first lookup is both a field and a click binding; castView checks that the found view
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, letting one handler serve back, collect and download.
        target.onViewClicked(p0);
      }
    });
    // The layout id photoview is bound to the field ivImage as a PhotoView, so the layout must use
    // that view type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'ivImage'", PhotoView.class);
    target.addStudy = Utils.findRequiredViewAsType(source, R.id.addStudy, "field 'addStudy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain field with no click handling, like addStudy and tvComm.
    target.tvBw = Utils.findRequiredViewAsType(source, R.id.tv_bw, "field 'tvBw'", TextView.class);
    target.tvComm = Utils.findRequiredViewAsType(source, R.id.tv_comm, "field 'tvComm'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so the fields can still be cleared once the base
    // has finished.
    T target = this.target;

    super.unbind();

    target.btnBack = null;
    target.ivImage = null;
    target.addStudy = null;
    target.ivCollect = null;
    target.ivDownload = null;
    target.tvBw = null;
    target.tvComm = null;

    // Detaching each listener drops the anonymous class's hold on the target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    ivCollectView.setOnClickListener(null);
    ivCollectView = null;

    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
  }
}
