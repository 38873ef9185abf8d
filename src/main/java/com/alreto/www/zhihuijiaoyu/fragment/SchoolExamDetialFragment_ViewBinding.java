/*
 * Butter Knife binding for SchoolExamDetialFragment. The constructor looks up the four views by id
 * in the inflated layout and writes them into the fragment's package-visible fields. unbind sets
 * them back to null and drops the target, so calling unbind a second time throws.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class SchoolExamDetialFragment_ViewBinding<T extends SchoolExamDetialFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolExamDetialFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.linearList = Utils.findRequiredViewAsType(source, R.id.linear_list, "field 'linearList'", LinearLayout.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.titleList = Utils.findRequiredViewAsType(source, R.id.title_list, "field 'titleList'", ListView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; a second call is rejected with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearList = null;
    target.tipsfornone = null;
    target.titleList = null;
    target.contentList = null;

    this.target = null;
  }
}
