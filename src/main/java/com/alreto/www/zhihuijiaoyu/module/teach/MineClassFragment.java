/*
 * Lists the user's classes from request "2001" in a pull-to-refresh list, or shows a no-class
 * panel when there are none. Each load replaces the whole list. Both pull directions, a tap on the
 * panel and a reload result from the class screen therefore clear the adapter and load again.
 * Tapping a class opens CenterClassDetailActivity. For a class master whose class has no chat
 * group id, request "2912" runs first and its returned ids are stored on the item. For high-role
 * users, a long press asks for confirmation and then deletes the class with request "2712".
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MineClassFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1604;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineClassFragment extends BaseFragment {

	@BindView(R.id.listView)
	PullToRefreshListView listView;
	/**
	 * Released in onDestroyView.
	 */
	Unbinder unbinder;
	private String TAG = getClass().getSimpleName();
	private MineClassFragmentAdapter adapter;
	private View view;
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Read once per view creation from the app-wide entity; it decides whether a long press offers
	 * deletion.
	 */
	private boolean highRole;
	private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
	@BindView(R.id.linear_noclass)
	LinearLayout linearNoclass;
	@BindView(R.id.go_look)
	Button goLook;

	public static MineClassFragment newInstance() {

		Bundle args = new Bundle();

		MineClassFragment fragment = new MineClassFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine_class, container, false);
		// Binding must precede initView and initListener, which use the bound views.
		unbinder = ButterKnife.bind(this, view);
		highRole = MyApp.getEntity1203().getData().isIfHighRole();
		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		adapter = new MineClassFragmentAdapter(getActivity());
		listView.setAdapter(adapter);

	}

	private void initData() {
		final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "正在加载", true);
		// The request body is an empty object, so no page parameters are sent and the reply is
		// treated as the full list.
		JSONObject json = new JSONObject();
		MyHttpUtils.doNetWork("2001", json, new AESdecodeCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				dialog.dismiss();
				listView.onRefreshComplete();
				LogUtil.e(TAG, "失败");
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				dialog.dismiss();
				// After onDestroyView the unbind clears the bound fields, so a reply arriving
				// later finds listView null and stops here.
				if (listView == null) {
					return;
				}
				listView.onRefreshComplete();
				LogUtil.e(TAG, "2001Center成功:" + response.toString());
				Gson gson = new Gson();
				Entity1604 entity1604 = gson.fromJson(response, Entity1604.class);
				// Code -1 is the failure signal; its message is shown and the list is left
				// unchanged.
				if (entity1604.getCode() == -1) {
					Toast.makeText(getActivity(), entity1604.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					// No classes: the list is hidden and the no-class panel is shown; tapping the
					// panel reloads.
					if (entity1604.getData().getSchoolClassList().size() == 0) {
						--pageNo;
						Toast.makeText(getActivity(), "加载完了", Toast.LENGTH_SHORT).show();
						linearNoclass.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						linearNoclass.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Clearing first makes the reply replace the rows instead of being
						// appended to them.
						adapter.clear();
						adapter.addAll(entity1604.getData().getSchoolClassList());
						listView.setAdapter(adapter);
					}
				}
			}
		});

	}

	private void initListener() {
		// Only the pull-down gesture is enabled in this mode.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Positions include the refresh header, so i - 1 is the adapter index; for example, the
		// first class row has i = 1 and maps to item 0.
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
				final Entity1604.DataBean.SchoolClassListBean item = adapter.getItem(i - 1);
				if (highRole) {
					showdialog(i - 1, item.getName());
				}
				// Returning true consumes the long press, so no item click follows, even when
				// deletion is not offered.
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Set from the tapped item on each click and read again when the intent is built,
			// including inside the group-creation callback.
			private boolean ifMaster;

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
				final Entity1604.DataBean.SchoolClassListBean item = adapter.getItem(i - 1);
				ifMaster = item.isIfMaster();
				if (ifMaster) {
					// a master without a chat group gets one created before opening the class
					if (TextUtils.isEmpty(item.getTxgroupId())) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("classId", item.getId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						MyHttpUtils.doNetWork("2912", jsonObject, new AESdecodeCallBack() {
							private int code;
							@Override
							public void onError(Call call, Exception e, int id) {
								super.onError(call, e, id);
							}
							@Override
							public void onResponse(String response, int id) {
								super.onResponse(response, id);
								try {
									JSONObject jsonObject = new JSONObject(response);
									 // Code -1 shows the server's message and does not open the
									 // class.
									 code = jsonObject.optInt("code");
									if(code==-1){
										Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT)
												.show();
									}else {
										// Storing the returned ids on the item means a later tap
										// on it opens directly whenever the returned txgroupId is
										// not empty.
										item.setGroupId(jsonObject.optJSONObject("data").optString("groupId"));
										item.setTxgroupId(jsonObject.optJSONObject("data").optString("txgroupId"));
										// "poi" carries the adapter index of the tapped row.
										startActivityForResult(
												new Intent(getActivity(), CenterClassDetailActivity.class)
														.putExtra("title", item.getName())
														.putExtra("classId", item.getId())
														.putExtra("poi", i - 1)
														.putExtra("photoUrl", item.getPhotoUrl())
														.putExtra("ifMaster", ifMaster)
														.putExtra("groupId", item.getTxgroupId())
														.putExtra("description", item.getDescription()), 10);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						// A master whose class already has a chat group opens the class directly.
						startActivityForResult(
								new Intent(getActivity(), CenterClassDetailActivity.class)
										.putExtra("title", item.getName())
										.putExtra("classId", item.getId())
										.putExtra("poi", i - 1)
										.putExtra("photoUrl", item.getPhotoUrl())
										.putExtra("ifMaster", ifMaster)
										.putExtra("groupId", item.getTxgroupId())
										.putExtra("description", item.getDescription()), 10);
					}
				} else {
					// Non-masters open the class directly with ifMaster false and whatever group
					// id the item holds.
					startActivityForResult(
							new Intent(getActivity(), CenterClassDetailActivity.class)
									.putExtra("title", item.getName())
									.putExtra("classId", item.getId())
									.putExtra("poi", i - 1)
									.putExtra("photoUrl", item.getPhotoUrl())
									.putExtra("ifMaster", ifMaster)
									.putExtra("groupId", item.getTxgroupId())
									.putExtra("description", item.getDescription()), 10);
				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loading does not page, so a pull-down clears and fetches everything again.
				pageNo = 1;
				adapter.clear();
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same as a pull-down: the whole list is cleared and reloaded.
				adapter.clear();
				initData();
			}
		});

	}

	/**
	 * id is the adapter index of the row, not the class id; it is passed on to deleteClass.
	 */
	private void showdialog(final int id, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定要删除" + name)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteClass(id);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * The class id is read from the adapter row at index id, and on success the same index is
	 * removed.
	 */
	private void deleteClass(final int id) {
		// Shared loading dialog, dismissed in both callbacks.
		DialogUtils.show(getActivity());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("classId", adapter.getItem(id).getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyHttpUtils.doNetWork("2712", jsonObject, new AESdecodeCallBack() {
			@Override
			public void onError(Call call, Exception e, int requestId) {
				super.onError(call, e, requestId);
				DialogUtils.dismiss();
			}

			@Override
			public void onResponse(String response, int requestId) {
				super.onResponse(response, requestId);
				DialogUtils.dismiss();
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					// Codes -1 and 4 are both treated as refusals and show the server's message;
					// the row stays.
					if (jsonObject1.getInt("code") == -1 || jsonObject1.getInt("code") == 4) {
						Toast.makeText(getActivity(), jsonObject1.getString("message"), Toast.LENGTH_SHORT)
								.show();
					} else {
						// Removes the row by position and refreshes the list so the change is
						// shown at once.
						adapter.getDatas().remove(id);
						adapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The unbind clears the bound fields, which the null check in the load callback relies on.
		unbinder.unbind();
	}

	@OnClick({R.id.go_look, R.id.linear_noclass})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.linear_noclass:
				// The no-class panel acts as a retry: it clears and reloads from the first page.
				adapter.clear();
				pageNo = 1;
				initData();
				break;
			case R.id.go_look:
				Intent intent = new Intent();
				// Opens ClassActivity with HOMEPAGE_CENTER set to 0.
				intent.putExtra(HOMEPAGE_CENTER , 0);
				intent.setClass(getActivity(), ClassActivity.class);
				startActivity(intent);
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with result code 10 from the class screen triggers a full reload.
		if(requestCode==10&&resultCode==10 ){
			pageNo=1;
			adapter.clear();
			initData();
		}
	}
}
