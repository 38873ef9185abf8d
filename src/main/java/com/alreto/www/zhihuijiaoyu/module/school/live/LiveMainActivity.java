/*
 * Shows live-broadcast rooms as a header list above a paged two-column grid, which is filtered by
 * the selected tab. Loading starts only after request "2906" returns the user's administrator
 * flag, which controls the add button and long-press deletion. The swipe-refresh, tab, load-more,
 * deletion and activity-result paths all share pageNum, type and data. Before reloading, each path
 * sets pageNum to 1, and the full reloads also clear the header adapter, because the header load
 * appends. Tapping a room opens an anchor, audience, upcoming-room or playback screen, depending
 * on the owner, the password, the tab and the room status.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.LiveListAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.LiveListRecyclerAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2903;
import com.alreto.www.zhihuijiaoyu.entity.Entity2913;
import com.alreto.www.zhihuijiaoyu.entity.LiveRoom;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.live.live_anchor.AnchorActivity;
import com.alreto.www.zhihuijiaoyu.module.live.live_audience.AudienceActivity;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * tvTitle, context, TAG, setTitle and setRightClick are not declared here, so they come from
 * BaseActivity; the ButterKnife fields below must be bound before any method here uses them.
 */
public class LiveMainActivity extends BaseActivity {

    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipRefresh;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This is the pinned tab bar from the activity layout; the header view holds a second group,
     * radioGroup, and the two are kept in sync.
     */
    @BindView(R.id.radioGroup)
    RadioGroup top_RadioGroup;
    /**
     * Wraps the pinned tab bar; the scroll listener shows it only while the header's own tabs have
     * scrolled to or above the top of the screen.
     */
    @BindView(R.id.linear_radio)
    LinearLayout linearRadio;
    /**
     * Stays false until request "2906" succeeds, so no deletion dialog is offered before then; it
     * is also passed on to the upcoming-room screen.
     */
    private boolean isAdm;
    private RadioGroup radioGroup;
    private GridLayoutManager gridLayoutManager;
    private MListView mListView;
    private View normalFootView;
    private View headerView;
    /**
     * Feeds the MListView inside the grid's header, while adapter feeds the grid itself, with that
     * header and a footer around the rows.
     */
    private LiveListAdapter listAdapter;
    private LiveListRecyclerAdapter adapter;
    private int lastVisibleItem;
    /**
     * These are request codes for startActivityForResult; onActivityResult reloads everything for
     * any of the four when the result code is 10.
     */
    private int ANCHOR_CODE = 10;
    private int AUDIENCE_CODE = 20;
    private int CREATE_CODE = 30;
    private int FETURE_CODE = 40;

    /**
     * Sent as the "status" filter of the grid request, and also chooses what a grid tap does; tab
     * index 0 maps to TYPE_FETURE and index 1 to TYPE_OLDE.
     */
    private static int TYPE_FETURE = 0;
    private static int TYPE_OLDE = 3;
    private int type = TYPE_FETURE;
    /**
     * The page counter starts at 1, and every fresh-list path sets it to 1 before loading, because
     * initBodyData clears data only when pageNum is 1.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Grid rows in load order, appended page by page; the click and long-press handlers index into
     * it by the position they receive.
     */
    private ArrayList<Entity2903.DataBean.BroadcastsBean> data;
    /**
     * Only the header tab group sets this flag; the next successful page load consumes it by
     * jumping the grid to position 1, the first row after the header.
     */
    private boolean isRefresh = false;//判断是否是手动点击单选按钮刷新，

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main);
        // Binding must come before the init calls, because each of them touches the bound views.
        ButterKnife.bind(this);
        // Only sends the admin-state request; both lists are loaded later, from its success
        // callback.
        initAdminState();
        initView();
        initListener();

    }

    private void initView() {
        // The spinner starts on, and each load callback turns it off, whether it fails or
        // finishes.
        swipRefresh.setRefreshing(true);
        setTitle("直播");
        // A non-empty "name" extra replaces the default title just set.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        recyclerView.setHasFixedSize(true);
        data = new ArrayList<>();
        adapter = new LiveListRecyclerAdapter(this, R.layout.livelist_gride_item, data);
        gridLayoutManager = new GridLayoutManager(this, 2);
        // Position 0 (header) and the last position (footer) span both columns, and rows span one;
        // for example, if getItemCount() is 6, positions 0 and 5 take width 2 and positions 1 to 4
        // form two rows of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || adapter.getItemCount() - 1 == position) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
        // The header is inflated with no parent and carries both the header list and a second copy
        // of the tab group.
        normalFootView = LayoutInflater.from(this).inflate(R.layout.live_list_footview, null);
        headerView = LayoutInflater.from(this).inflate(R.layout.live_list_header_view, null);
        mListView = headerView.findViewById(R.id.listView);
        radioGroup = headerView.findViewById(R.id.radioGroup);
        // Adding the header makes it position 0, which both the span lookup and the
        // scrollToPosition(1) in initBodyData rely on.
        adapter.addHeaderView(headerView);
        adapter.addFooterView(normalFootView);
        adapter.setEnableLoadMore(true);

        mListView.setFocusableInTouchMode(false);
        listAdapter = new LiveListAdapter(this);
        mListView.setAdapter(listAdapter);

        ivAdd.setFocusableInTouchMode(true);

        // Each tab is tagged with its index, so the check listeners can map a checked id to a
        // type; the loop counts the header group, so the pinned group needs at least as many
        // children.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setTag(i);
            top_RadioGroup.getChildAt(i).setTag(i);
        }

        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        ((RadioButton) top_RadioGroup.getChildAt(0)).setChecked(true);
    }


    private void initAdminState() {
        MyHttpUtils.doNetWork("2906", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.makeText(LiveMainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                swipRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.i("2906 response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // A code of -1 shows the server message and skips loading entirely.
                    if (code == -1) {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // If "data" or "isAdministrator" is missing, a JSONException is thrown,
                        // and the catch below just stops the spinner.
                        isAdm = object.getJSONObject("data").getBoolean("isAdministrator");
                        if (isAdm) {
                            ivAdd.setVisibility(View.VISIBLE);

                        } else {
                            ivAdd.setVisibility(View.GONE);
                        }

                        // Resets to the first page before the first load, so initBodyData clears
                        // the grid list.
                        pageNum = 1;
                        initData();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    swipRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Starts the header and grid requests independently, and neither waits for the other;
     * full-reload callers also clear listAdapter first, because the header load only appends.
     */
    private void initData() {
        initHeaderData();//主播视图的数据
        initBodyData();//获取直播间列表
    }

    private void initHeaderData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The header request asks for status 1, which the grid's tap handler treats as a room
            // that is live now.
            jsonObject.put("status", 1);
            jsonObject.put("txim", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2903", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                swipRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog(response, 3500, TAG);
                Entity2903 entity2903 = new Gson().fromJson(response, Entity2903.class);
                if (entity2903.getCode() == -1) {
                    Toast.makeText(context, entity2903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A null broadcast list leaves the header unchanged; otherwise the results are
                    // appended to whatever listAdapter already holds.
                    if (entity2903.getData().getBroadcasts() != null) {
                        listAdapter.addAll(entity2903.getData().getBroadcasts());
                        listAdapter.notifyDataSetChanged();

                    }
                }

            }
        });

    }

    /**
     * 初始化主体列表数据
     */
    private void initBodyData() {
        // On page 1 the grid is emptied before the request, so stale rows vanish at once; later
        // pages keep the rows and append to them.
        if (pageNum == 1) {
            data.clear();
            adapter.notifyDataSetChanged();

        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // The current tab's type filters the page, so switching tabs together with pageNum = 1
            // replaces the list.
            jsonObject.put("status", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2903", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                swipRefresh.setRefreshing(false);
                // Rolls the page back so the next load-more asks for the same page again; for
                // example, if load-more raised pageNum from 2 to 3 and the request failed, it
                // returns to 2, and the next attempt requests 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Ends the current load-more state so the adapter can request again.
                adapter.loadMoreComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.i("2903", response);
                Entity2903 entity2903 = new Gson().fromJson(response, Entity2903.class);
                if (entity2903.getCode() == -1) {
                    Toast.makeText(LiveMainActivity.this, entity2903.getMessage(), Toast.LENGTH_SHORT).show();
                    swipRefresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    // An empty page marks the end of the list, so the adapter stops asking for
                    // more pages; a non-empty page is appended and reopens load-more.
                    if (entity2903.getData().getBroadcasts().size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        data.addAll(entity2903.getData().getBroadcasts());
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                    // Only a load triggered from the header tabs scrolls back to the first row,
                    // and the flag is cleared so later page loads keep the scroll position.
                    if (adapter.getItemCount() > 0) {
                        if (isRefresh) {
                            recyclerView.scrollToPosition(1);//滑动到第一个数据
                            isRefresh = false;
                        }
                    }
                    swipRefresh.setRefreshing(false);

                }
            }
        });
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A header-list tap builds the LiveRoom extra from the item's chat-room id and
                // broadcast id.
                final Entity2903.DataBean.BroadcastsBean item = listAdapter.getItem(position);
                final LiveRoom value = new LiveRoom();
                value.setChatroomId(item.getChattingRoomId());
                value.setId(String.valueOf(item.getId()));
                // If the room belongs to the signed-in user, the anchor screen opens; anyone else
                // goes to the audience screen, behind a password prompt when the room has a
                // password.
                if (item.getUserId() == MyApp.getEntity1203().getData().getUser().getId()) {
                    switch (590) {
                        case 417:
                            startActivityForResult(new Intent(LiveMainActivity.this, AnchorActivity.class).putExtra("liveroom", value), ANCHOR_CODE);
                            break;
                        case 590:
                            startActivityForResult(new Intent(LiveMainActivity.this, LiveAnchorActivity.class).putExtra("liveroom", value), ANCHOR_CODE);
                            break;

                        default:
                            break;
                    }
                } else {
                    if (!StringUtils.isEmpty(item.getPassword())) {
                        final EditText editText = new EditText(LiveMainActivity.this);
                        new AlertDialog.Builder(LiveMainActivity.this).setTitle("请输入密码").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed text must match the item's password exactly; otherwise
                                // only a "wrong password" message is shown and nothing opens.
                                if (editText.getText().toString().equals(item.getPassword())) {
                                    switch (590) {
                                        case 417:
                                            startActivityForResult(new Intent(LiveMainActivity.this, AudienceActivity.class)
                                                    .putExtra("liveroom", value), AUDIENCE_CODE);
                                            break;
                                        case 590:
                                            startActivityForResult(new Intent(LiveMainActivity.this, LiveAudienceActivity.class)
                                                    .putExtra("liveroom", value), AUDIENCE_CODE);
                                            break;

                                        default:
                                            break;
                                    }
                                } else {
                                    T.show(LiveMainActivity.this, "密码错误");

                                }


                            }
                        }).show();

                    } else {
                        switch (590) {
                            case 417:
                                startActivityForResult(new Intent(LiveMainActivity.this, AudienceActivity.class)
                                        .putExtra("liveroom", value), AUDIENCE_CODE);
                                break;
                            case 590:
                                startActivityForResult(new Intent(LiveMainActivity.this, LiveAudienceActivity.class)
                                        .putExtra("liveroom", value), AUDIENCE_CODE);
                                break;

                            default:
                                break;
                        }


                    }

                }

            }
        });
        /**
         * 刷新事件
         */
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The header list is cleared here because initHeaderData appends; the grid is
                // cleared inside initBodyData, since pageNum is reset to 1 just before initData.
                listAdapter.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                initData();
            }
        });

        // The manager button in the title bar is added only for users whose role flag is set.
        if (MyApp.getEntity1203().getData().isIfHighRole()) {
            setRightClick(R.drawable.livemaneger, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LiveMainActivity.this, ChoseAdministratorActivity.class));
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("onScrollStateChanged", recyclerView.getScrollState() + "_" + newState);
                int[] location = new int[2];
                // Reads the header tab group's on-screen y position; zero or less means it has
                // reached the top, so the pinned copy is shown. This runs only when the scroll
                // state changes, not on every scrolled frame.
                radioGroup.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                if (y > 0) {
                    linearRadio.setVisibility(View.GONE);
                } else {
                    linearRadio.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();//动态获取


            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only administrators get the delete dialog; returning isAdm means the long press
                // counts as handled only for them.
                if (isAdm) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveMainActivity.this);
                    builder.setTitle("注意");
                    builder.setMessage("是否删除该直播间");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject object = new JSONObject();
                            try {
                                // The broadcast id is taken from the grid row at the pressed
                                // position.
                                object.put("broadcastId", data.get(position).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MyHttpUtils.doNetWork("2913", object, new AESdecodeCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("2913", String.valueOf(e.getMessage()));
                                    super.onError(call, e, id);
                                }

                                @Override
                                public String parseNetworkResponse(Response response, int id) throws IOException {
                                    return super.parseNetworkResponse(response, id);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("2913", response);
                                    try {
                                        JSONObject result = new JSONObject(response);
                                        // A code of -1 shows the message and returns without
                                        // reloading; if the JSON cannot be parsed, execution falls
                                        // through and reloads anyway.
                                        if (result.getInt("code") == -1) {
                                            Toast.makeText(LiveMainActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
                                            super.onResponse(response, id);
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Entity2913 entity2913 = new Gson().fromJson(response, Entity2913.class);
                                    // After a deletion, both lists are reloaded from page 1 so the
                                    // removed room disappears.
                                    listAdapter.clear();
                                    pageNum = 1;

                                    initData();
                                    super.onResponse(response, id);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }


                return isAdm;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Entity2903.DataBean.BroadcastsBean bean = data.get(position);

                if (type == TYPE_FETURE) {
                    // On the TYPE_FETURE tab, a status of 1 opens the audience screen directly,
                    // with no result expected; any other status opens the upcoming-room screen for
                    // a result.
                    if (bean.getStatus() == 1) {//正在直播间
                        Intent intent = new Intent(LiveMainActivity.this, LiveAudienceActivity.class);
                        LiveRoom room = new LiveRoom();
                        room.setId(String.valueOf(bean.getId()));
                        room.setChatroomId(bean.getChattingRoomId());
                        intent.putExtra("liveroom", room);
                        startActivity(intent);
                    } else {//未来直播间
                        Intent intent = new Intent(LiveMainActivity.this, FutureLiveActivity.class);
                        intent.putExtra("broadcast_bean", bean);
                        intent.putExtra("isAdministrator", isAdm);
                        intent.putExtra("title", bean.getTitle());
                        startActivityForResult(intent, FETURE_CODE);
                    }

                } else if (type == TYPE_OLDE) {//看回放的
                    // On the TYPE_OLDE tab, a tap plays the recording from the item's recordUrl.
                    VodModeActivity.startActivity(LiveMainActivity.this, null, bean.getRecordUrl(), bean.getTitle());
                }


            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Marks the change as a tab refresh and mirrors the selection onto the pinned
                // group, whose own listener performs the reload; checking a button that is already
                // checked fires no event, so the two listeners do not loop.
                isRefresh = true;
                Integer tag = (Integer) group.findViewById(checkedId).getTag();
                switch (tag) {
                    case 0:
                        type = TYPE_FETURE;
                        break;
                    case 1:
                        type = TYPE_OLDE;

                        break;
                }
                ((RadioButton) top_RadioGroup.getChildAt(tag)).setChecked(true);


            }
        });

        top_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A change on the pinned bar sets the type and reloads page 1; isRefresh is not
                // set here, so a tap that starts on the pinned bar does not scroll the grid.
                Integer tag = (Integer) group.findViewById(checkedId).getTag();
                switch (tag) {
                    case 0:
                        type = TYPE_FETURE;
                        break;
                    case 1:
                        type = TYPE_OLDE;

                        break;
                }
                ((RadioButton) radioGroup.getChildAt(tag)).setChecked(true);
                pageNum = 1;
                initBodyData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request, and the error callback in
                // initBodyData undoes it.
                pageNum++;
                initBodyData();
            }
        });


    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        // The create screen's result is handled in onActivityResult, where a result code of 10
        // reloads both lists.
        startActivityForResult(new Intent(this, CreateLiveActivity.class), CREATE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four request codes share one rule: a result code of 10 clears both lists and reloads
        // from page 1.
        if (requestCode == CREATE_CODE || requestCode == ANCHOR_CODE || requestCode == AUDIENCE_CODE || requestCode == FETURE_CODE) {
            if (resultCode == 10) {
                listAdapter.clear();
                this.data.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                initData();
            }
        }
    }
}
