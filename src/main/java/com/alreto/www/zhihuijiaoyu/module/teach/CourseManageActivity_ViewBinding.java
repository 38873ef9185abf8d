/*
 * Attaches the activity's pull-to-refresh course list to its courageManagerList field when
 * constructed, and clears that field in unbind after the base binding's own unbind. No listeners
 * are attached here, so there is nothing more to release.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CourseManageActivity_ViewBinding<T extends CourseManageActivity> extends
		BaseActivity_ViewBinding<T> {
	@UiThread
	public CourseManageActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.courageManagerList =
			Utils.findRequiredViewAsType(source, R.id.courage_manager_list, "field 'courageManagerList'", PullToRefreshListView.class);
	}

	@Override
	public void unbind() {
		// Read before super.unbind() so the field can still be cleared afterwards.
		T target = this.target;

		super.unbind();

		target.courageManagerList = null;
	}
}
