/*
 * Shows the school's courses in a pull-to-refresh list and opens a course's detail screen when one
 * is tapped. Courses arrive from request "2011" in pages of 20. pageNo is the next page to ask
 * for: studentCourse sends it and advances it, onError moves it back, and a pull-down or a reload
 * result from the detail screen clears the adapter and sets it to 1 again. initView must run
 * before initData and initListener, because both use the adapter it creates.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CloudClassListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseManageActivity extends BaseActivity {

	private Context context;
	@BindView(R.id.courage_manager_list)
	PullToRefreshListView courageManagerList;
	private CloudClassListAdapter adapter;
	private Entity1605 entity16055;
	private String TAG = getClass().getSimpleName();
	/**
	 * Next page to request; the first load asks for page 1.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Extra key read from the launching intent and passed on unchanged to the detail screen.
	 */
	private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
	/**
	 * Holds -1 when the launching intent has no HOMEPAGE_CENTER extra.
	 */
	private int homepage_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_manage);
		// Must come before initView, which uses the bound list.
		ButterKnife.bind(this);
		context = this;
		initView();
		initData();
		initListener();
	}

	private void initData() {
		studentCourse();
	}

	private void studentCourse() {
		final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);
		JSONObject json = new JSONObject();
		try {
			// Post-increment sends the current page and moves the field on; for example, the first
			// call sends 1 and leaves 2, and a failed call steps back to 1.
			json.put("pageNo", pageNo++);
			json.put("pageSize", pageSize);
			json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyHttpUtils.doNetWork("2011", json, new AESdecodeCallBack() {
			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				dialog.dismiss();
				// The refresh indicator stops whether the call succeeded or the server reported an
				// error.
				courageManagerList.onRefreshComplete();
				LogUtil.v(TAG, "课程Sucess:" + response.toString());
				Gson gson = new Gson();
				Entity1605 entity1605 = gson.fromJson(response, Entity1605.class);
				entity16055 = entity1605;
				// Code -1 is the server's failure signal, and its message is shown instead of
				// data.
				if (entity1605.getCode() == -1) {
					Toast.makeText(context, entity1605.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					// An empty page marks the end of the list, so nothing is appended.
					if (entity1605.getData().getCourseList().size() == 0) {
						Toast.makeText(context, "数据加载完了", Toast.LENGTH_SHORT).show();
					} else {
						// Pages are appended, so a pull-up grows the list; only the reset paths
						// clear it first.
						adapter.addAll(entity1605.getData().getCourseList());
					}

				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				// Undoes the increment made when the request was built, so a retry asks for the
				// same page.
				pageNo--;
				dialog.dismiss();
				courageManagerList.onRefreshComplete();
			}
		});
	}

	private void initListener() {
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		courageManagerList.setMode(PullToRefreshBase.Mode.BOTH);
		// Request code 10 links the detail screen's result back to onActivityResult.
		courageManagerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// position 0 is the pull-to-refresh header
				startActivityForResult(new Intent(CourseManageActivity.this, CourseDetailActivity.class)
						.putExtra("id", adapter.getItem(i - 1).getId())
						.putExtra("classId", adapter.getItem(i - 1).getClassId())
						.putExtra(HOMEPAGE_CENTER, homepage_center)
						.putExtra("title", adapter.getItem(i - 1).getName())
						.putExtra("photoUrl", adapter.getItem(i - 1).getPhotoUrl())
						.putExtra("description", adapter.getItem(i - 1).getDescription()), 10);
			}
		});

		courageManagerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets to the first page and empties the list so the fresh page replaces the old
				// rows instead of being appended.
				pageNo = 1;
				adapter.clear();
				studentCourse();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Fetches the page pageNo points at and appends it.
				studentCourse();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 together with result code 10 reloads; any other result leaves the
		// list as it is.
		if (requestCode == 10 && resultCode == 10) {
			adapter.clear();
			pageNo = 1;
			initData();
		}
	}

	private void initView() {
		setTitle("我的课程");
		// A missing extra yields -1, which is then forwarded to the detail screen as is.
		homepage_center = getIntent().getIntExtra(HOMEPAGE_CENTER, -1);
		adapter = new CloudClassListAdapter(this, true);
		courageManagerList.setAdapter(adapter);
	}
}
