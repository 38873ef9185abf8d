/*
 * Shows a school's classes in a pull-to-refresh list. When the HOMEPAGE_CENTER extra is 1, rows
 * come from request "2001"; otherwise they come from the paged request "1604". The field pageNo is
 * shared by loading, refreshing and result handling: pull-down and a result with request code 10
 * clear the adapter and reset it to 1 before reloading. Tapping a row checks membership level and
 * opens a detail screen. Users with ifHighRole also get an add button and a long-press delete
 * through request "2712", which removes the row by its adapter position.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.alreto.www.zhihuijiaoyu.adapter.ClassAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1604;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.teach.ClassDetialActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassActivity extends BaseActivity {

	private String TAG = this.getClass().getSimpleName();

	@BindView(R.id.listView)
	PullToRefreshListView listView;

	private ClassAdapter adapter;
	/**
	 * Read once in onCreate from the logged-in user data, before initView and initListener, which
	 * both branch on it to show the add button and the long-press delete.
	 */
	private boolean ifHighRole;
	private static String INTENT_POST = "INTENT_POST";

	private int judge;

	private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
	/**
	 * A value of 1 selects request "2001" with pull-down only, and 0 selects request "1604" with
	 * both pull directions. Any other value, including -1 when the extra is absent, loads like 0,
	 * but row taps then open nothing.
	 */
	private int tag;


	/**
	 * The next page to ask for; initData sends the current value and then increments it.
	 */
	private int pageNo = 1, pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class);

		ButterKnife.bind(this);

		// Both extras must be read before initView, and tag before the initial load and
		// initListener, because each of those branches on them.
		tag = getIntent().getIntExtra(HOMEPAGE_CENTER, -1);

		judge = getIntent().getIntExtra(INTENT_POST, -1);
		ifHighRole = MyApp.getEntity1203().getData().isIfHighRole();
		initView();

		if (tag == 1) {
			initCenterData();
		}
		else {
			initData();
		}

		initListener();
	}

	private void initCenterData() {
		// 加载动画
		final CustomProgress dialog = DialogUtils.getLoadingDialog(ClassActivity.this, "正在加载", true);

		// Sends an empty body with no paging fields, so pull-up is disabled for this mode in
		// initListener.
		MyHttpUtils.doNetWork("2001", new JSONObject(), new AESdecodeCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				dialog.dismiss();
				// Ends the pull-to-refresh animation on failure too; otherwise the header would
				// keep spinning.
				listView.onRefreshComplete();

				LogUtil.e(TAG, "失败");
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				dialog.dismiss();
				listView.onRefreshComplete();

				LogUtil.e(TAG, "2001Center成功:" + response.toString());

				Entity1604 entity1604 = new Gson().fromJson(response, Entity1604.class);

				// Only code -1 is treated as failure; any other code falls through and its class
				// list is read.
				if (entity1604.getCode() == -1) {
					Toast.makeText(context, entity1604.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					// An empty list means no more rows; the decrement mirrors the one in initData.
					if (entity1604.getData().getSchoolClassList().size() == 0) {
						pageNo--;
						Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
					} else {
						adapter.addAll(entity1604.getData().getSchoolClassList());
					}
				}
			}
		});

	}

	private void initData() {

		// 加载动画
		final CustomProgress dialog = DialogUtils.getLoadingDialog(ClassActivity.this, "正在加载网络...", true);

		JSONObject json = new JSONObject();
		try {
			// Post-increment: the first call sends 1 and leaves pageNo at 2.
			json.put("pageNo", pageNo++);
			json.put("pageSize", pageSize);

			json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		MyHttpUtils.doNetWork("1604", json, new AESdecodeCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				// Rolls back the increment, so the next pull-up asks for the same page again.
				pageNo--;
				dialog.dismiss();
				listView.onRefreshComplete();

				LogUtil.e(TAG, "失败");
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				dialog.dismiss();
				listView.onRefreshComplete();

				LogUtil.e(TAG, "1604成功:" + response.toString());

				Entity1604 entity1604 = new Gson().fromJson(response, Entity1604.class);

				if (entity1604.getCode() == -1) {
					Toast.makeText(context, entity1604.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					if (entity1604.getData().getSchoolClassList().size() == 0) {
						// For example, if page 3 comes back empty, pageNo was 4 after sending and
						// drops back to 3, so the next pull-up retries page 3.
						pageNo--;
						Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
					} else {
						adapter.addAll(entity1604.getData().getSchoolClassList());
						Log.e("devlog", "onResponse: +class list"+adapter.getDatas().size() );
					}
				}
			}
		});

	}

	private void initView() {

		setTitle("班级");
		if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
			tvTitle.setText(getIntent().getStringExtra("name"));
		}

		adapter = new ClassAdapter(this);
		listView.setAdapter(adapter);

		if (ifHighRole) {
			setRightClick(R.drawable.pay_add, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(ClassActivity.this, AddClassActivity.class).putExtra("JumpType", 2), 10);
				}
			});
		}

	}

	private void initListener() {

		if (ifHighRole) {
			listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The pull-to-refresh list puts its header row at position 0, so the adapter
					// index is position - 1. The same offset is used in the click handler.
					showdialog(position - 1, adapter.getItem(position - 1).getName());
					return true;
				}
			});
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Entity1604.DataBean.SchoolClassListBean item = adapter.getItem(position - 1);

				// Rows whose minimum membership level is above the user's level only show a toast.
				if (MyApp.getEntity1203().getData().getUser().getMembershipLevel() >= adapter.getItem(position - 1).getMinMembershipLevel()) {
					if (tag == 1) {
						Intent intent = new Intent();
						intent.putExtra(HOMEPAGE_CENTER, tag);
						LogUtil.e("数据1", tag+"");

						boolean ifFromClass = false;

                        // ifFromClass is true only when the app's package name contains "xxbt".
                        if (context.getPackageName().contains("xxbt")){
                            ifFromClass = true;
                        }

						startActivityForResult(new Intent(ClassActivity.this.context, CenterClassDetailActivity.class)
								.putExtra("title", item.getName()).putExtra("classId", item.getId())
								.putExtra("poi", position - 1).putExtra("photoUrl", item.getPhotoUrl())
								.putExtra("groupId", item.getTxgroupId()).putExtra("description", item.getDescription())
								.putExtra("ifFromClass", ifFromClass)
								.putExtra("ifMaster", item.isIfMaster()),10);
					} else if (tag == 0){
						// In mode 0, a class not yet joined (isAdd != 1) opens the join screen
						// with request code 2 for a user without high role. Every other case opens
						// the center detail screen with request code 10.
						if (item.getIsAdd() != 1 && !ifHighRole) {
							startActivityForResult(new Intent(ClassActivity.this.getApplication(), ClassDetialActivity.class)
										.putExtra("id", item.getId()).putExtra("isAdd", item.getIsAdd())
										.putExtra("schoolId", item.getSchoolId()).putExtra("title", item.getName())
										.putExtra("poi", position - 1).putExtra("photoUrl", item.getPhotoUrl())
										.putExtra("description", item.getDescription()).putExtra(HOMEPAGE_CENTER, tag)
										,2);
						} else {

							Intent intent = new Intent();
							intent.putExtra(HOMEPAGE_CENTER, tag);
							LogUtil.e("数据1", tag+"");

							boolean ifFromClass = false;

                            if (context.getPackageName().contains("xxbt")){
                                ifFromClass = true;
                            }

							startActivityForResult(new Intent(ClassActivity.this.context, CenterClassDetailActivity.class)
									.putExtra("title", item.getName()).putExtra("classId", item.getId())
									.putExtra("poi", position - 1).putExtra("photoUrl", item.getPhotoUrl())
									.putExtra("groupId", item.getTxgroupId()).putExtra("description", item.getDescription())
									.putExtra("ifFromClass", ifFromClass)
									.putExtra("ifMaster", item.isIfMaster()),10);
						}
					}
				} else {
					Toast.makeText(ClassActivity.this.context, "会员等级不够，没有访问权限！", Toast.LENGTH_SHORT).show();
				}
			}
		});


		// 条目加载监听
		if (tag == 1){
			// Mode 1 allows only pull-down because request "2001" takes no page number.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else 	{
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting pageNo before clearing and reloading makes the list restart from page
				// 1.
				pageNo = 1;
				adapter.clear();
				if (tag == 1) {
					initCenterData();
				} else 	{
					initData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up keeps the current pageNo, which initData has already advanced past the
				// last page loaded.
				if (tag == 1) {
					initCenterData();
				} else 	{
					initData();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When the join screen returns code 2, the row at poi is marked as joined. A poi of -1
		// returns from the whole method, so the code-10 check below is skipped too.
		if (requestCode == 2 && resultCode == 2) {

			int poi = data.getIntExtra("poi", -1);

			if (poi == -1) {
				return;
			}

			adapter.getItem(poi).setIsAdd(1);
		}

		// Both detail and add screens return code 10 to force a full reload from page 1.
		if(requestCode == 10 && resultCode == 10) {
			adapter.clear();
			pageNo = 1;
			if (tag == 1) {
				initCenterData();
			}
			else {
				initData();
			}
		}

	}

	/**
	 * The id parameter is the adapter index, not the class id; deleteClass uses it both to look up
	 * the class id and to remove the row.
	 */
	private void showdialog(final int id, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除" + name).setPositiveButton("确定", new
				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteClass(id);
					}
				})
				.setNegativeButton("取消", new
						DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
	}

	private void deleteClass(final int id) {
		DialogUtils.show(this);
		JSONObject jsonObject = new JSONObject();
		try {
			// The class id is read from the row at this index while the dialog is still open.
			jsonObject.put("classId", adapter.getItem(id).getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyHttpUtils.doNetWork("2712", jsonObject, new AESdecodeCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				DialogUtils.dismiss();
			}

			@Override
			public void onResponse(String response, int requestId) {
				super.onResponse(response, requestId);
				DialogUtils.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Codes -1 and 4 are failures and leave the list unchanged; any other code
					// removes the row locally without reloading.
					if (jsonObject.getInt("code") == -1 || jsonObject.getInt("code") == 4) {
						Toast.makeText(ClassActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						return;

					}
					// remove the deleted class at its list position
					adapter.getDatas().remove(id);
					// The row is removed from the adapter's list directly, so the adapter has to
					// be told to redraw.
					adapter.notifyDataSetChanged();
					Toast.makeText(ClassActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels pending OkHttp requests tagged "1604" so that callbacks do not touch views after
		// the activity is destroyed.
		OkHttpUtils.getInstance().cancelTag("1604");
	}
}
