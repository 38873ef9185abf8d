/*
 * Attaches the views of a CourseDetailActivity layout to the activity's fields and sends clicks on
 * four of them to its onViewClicked method. The constructor finds each view in the source view,
 * casts it, and stores it on the target. For the four clickable views it also keeps its own
 * reference. unbind then uses those references to clear the target's fields, remove the click
 * listeners and drop the references.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> extends
		BaseActivity_ViewBinding<T> {
	@UiThread
	public CourseDetailActivity_ViewBinding(final T target, View source) {
		super(target, source);

		View view;
		// findRequiredView throws if the id is not in the layout, and the description string names
		// the field and method in that error.
		view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
		target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
		// Kept so unbind can remove this view's listener afterwards.
		ivFinishView = view;
		// The debouncing listener ignores a second click until the first has been handled, so a
		// quick double tap reaches onViewClicked once; all four views share that one handler,
		// which must tell them apart by the view it receives.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName' and method 'onViewClicked'");
		target.tvTitleName = Utils.castView(view, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
		tvTitleNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
		target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
		ivChatView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.three_point, "field 'threePoint' and method 'onViewClicked'");
		target.threePoint = Utils.castView(view, R.id.three_point, "field 'threePoint'", ImageView.class);
		threePointView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The tab layout and pager get no listener, so no separate View reference is kept for
		// them.
		target.courseDetailTab =
			Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'courseDetailTab'", TabLayout.class);
		target.courseDetailViewPager =
			Utils.findRequiredViewAsType(source, R.id.course_detail_viewPager, "field 'courseDetailViewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		// Read before super.unbind() so the target's fields can still be cleared afterwards,
		// whatever the base class does with its own reference.
		T target = this.target;

		super.unbind();

		target.ivFinish = null;
		target.tvTitleName = null;
		target.ivChat = null;
		target.threePoint = null;
		target.courseDetailTab = null;
		target.courseDetailViewPager = null;

		// Removing the listeners stops the views from holding the anonymous listeners, each of
		// which refers to the target activity.
		ivFinishView.setOnClickListener(null);
		ivFinishView = null;
		tvTitleNameView.setOnClickListener(null);
		tvTitleNameView = null;
		ivChatView.setOnClickListener(null);
		ivChatView = null;
		threePointView.setOnClickListener(null);
		threePointView = null;
	}

	/**
	 * Click-bearing views held only so unbind can detach their listeners.
	 */
	private View ivFinishView;

	private View tvTitleNameView;

	private View ivChatView;

	private View threePointView;
}
