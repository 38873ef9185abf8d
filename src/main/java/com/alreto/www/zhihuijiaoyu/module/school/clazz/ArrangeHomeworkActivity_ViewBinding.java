/*
 * Binds ArrangeHomeworkActivity's views by id to its fields and sends clicks on four of them to
 * its onClick. The constructor looks up each required view and stores it on the target. It also
 * keeps its own reference to each clickable view, so that unbind can later clear the target's
 * fields and remove those listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ArrangeHomeworkActivity_ViewBinding<T extends ArrangeHomeworkActivity> extends BaseActivity_ViewBinding<T> {
  private View postHomeworkEditView;
  private View backImageView;
  private View postCommitView;
  private View chooseDateView;

  @UiThread
  public ArrangeHomeworkActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The findRequired calls fail, using the quoted description, when the id is missing or the
    // view has the wrong type, so every bound field is non-null once construction finishes.
    target.postHomework = Utils.findRequiredViewAsType(source, R.id.post_homework, "field 'postHomework'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.post_homework_edit, "field 'postHomeworkEdit' and method 'onClick'");
    target.postHomeworkEdit = Utils.castView(view, R.id.post_homework_edit, "field 'postHomeworkEdit'", EditText.class);
    postHomeworkEditView = view;
    // Each click goes through a debouncing listener whose doClick hands the view to the activity's
    // single onClick, where a switch decides by id. post_homework_edit has no case there, so its
    // clicks do nothing in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onClick'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_commit, "field 'postCommit' and method 'onClick'");
    target.postCommit = Utils.castView(view, R.id.post_commit, "field 'postCommit'", TextView.class);
    postCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_date, "field 'chooseDate' and method 'onClick'");
    target.chooseDate = Utils.castView(view, R.id.choose_date, "field 'chooseDate'", TextView.class);
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title and choseImage are bound without click listeners.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.choseImage = Utils.findRequiredViewAsType(source, R.id.chose_image, "field 'choseImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() and is then used for the field resets
    // below.
    T target = (T) this.target;
    super.unbind();

    target.postHomework = null;
    target.postHomeworkEdit = null;
    target.backImage = null;
    target.postCommit = null;
    target.chooseDate = null;
    target.title = null;
    target.choseImage = null;

    // Listeners are removed through the saved views, and those references are then nulled, so each
    // binding supports only one unbind.
    postHomeworkEditView.setOnClickListener(null);
    postHomeworkEditView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    postCommitView.setOnClickListener(null);
    postCommitView = null;
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
  }
}
