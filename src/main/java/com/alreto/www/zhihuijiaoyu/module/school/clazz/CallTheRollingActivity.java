/*
 * Shows a class's people for a roll call and sends one status per person to the server; the Intent
 * extra "alter" picks between two modes. When it is 1, request 2509 loads an existing record,
 * keyed by the passed list bean's id and classId, into CallTheRollAlterAdapter, and the toolbar
 * button resends it through 2510. Otherwise request 2507 loads the class's users into
 * CallTheRollingAdapter, and submission goes through 2508. The five radio buttons write a shared
 * code into totalCALL and push it into whichever adapter is active. The adapters collect a map of
 * per-row statuses, which the submit handler pairs by index with the loaded entity's list.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CallTheRollAlterAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.CallTheRollingAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.entity.Entity2507;
import com.alreto.www.zhihuijiaoyu.entity.Entity2509;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseToolbarActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallTheRollingActivity extends BaseToolbarActivity {
    /**
     * Built at runtime from getSimpleName, so a subclass would log under its own class name.
     */
    private String TAG =  this.getClass().getSimpleName();
    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.daoxiao)
    RadioButton daoxiao;
    @BindView(R.id.chidao)
    RadioButton chidao;
    @BindView(R.id.kuangke)
    RadioButton kuangke;
    @BindView(R.id.qingjia)
    RadioButton qingjia;
    @BindView(R.id.zaotui)
    RadioButton zaotui;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private Context context;
    private int classId;
    private Entity2507 entity2507;
    /**
     * Parcelable passed under "list"; only its id is read, as callNameTotalId for requests 2509
     * and 2510.
     */
    private Entity2506.DataBean.CallNameTotalInfoListBean listBean;
    /**
     * Mode flag from the Intent, -1 when absent; only the value 1 selects the edit path, and every
     * other value selects the new-roll-call path.
     */
    private int alter;
    private Entity2509 entity2509;
    private CallTheRollAlterAdapter callTheRollAlterAdapter;
    /**
     * Row index to status map taken from the active adapter on each submit; it is replaced on
     * every tap of the toolbar button.
     */
    private Map map;
    private JSONArray callNameList;
    /**
     * When false the toolbar button is not installed and the back key behaves normally.
     */
    boolean changeAble;
    /**
     * Status code set by the radio buttons and by each 2507 load, then handed to the adapter
     * through setTotalCall.
     */
    private int totalCALL;
    private CallTheRollingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_the_rolling);
        ButterKnife.bind(this);
        bindToolbar(R.id.toolbar);
        enableBackIcon();
        // Read before the toolbar is set up because it decides whether the submit button exists at
        // all.
        changeAble = getIntent().getBooleanExtra("changeAble",false);
        Log.i("changeable",String.valueOf(changeAble));
        setTitle("点名详情");
        if (changeAble) {
            setRightText("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh array on each tap, so a failed or repeated submit never carries
                    // entries from an earlier attempt.
                    callNameList = new JSONArray();
                    if (alter == 1) {
                        int count = 0;
                        map = callTheRollAlterAdapter.getMap();
                        // Walks indexes 0 to size-1 and pairs index i of the map with entry i of
                        // the 2509 call-name list. The map therefore has to hold one Integer key
                        // per row, in list order. For example, a map of size 3 sends three
                        // objects, each with that row's status, its calledUser id and its
                        // callNameId.
                        for(int i=0; i<map.size(); i++) {
                            JSONObject callName = new JSONObject();
                            try {
                                callName.put("status",map.get(i));
                                callName.put("userId",entity2509.getData().getCallNameList().get(i).getCalledUser().getId());
                                callName.put("callNameId",entity2509.getData().getCallNameList().get(i).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callNameList.put(callName);
                            count++;
                        }
                        // The array was created a few lines above, so in practice only count
                        // matters: an empty adapter map produces the toast and no request.
                        if (callNameList!=null && count!=0) {
                            // Passes totalStatus 1, which selects the "submitted" success toast in
                            // the callback.
                            alterCallTheRoll(1, callNameList);
                        } else {
                            Toast.makeText(context,"未选择人员，无法提交！",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        int count = 0;
                        map = adapter.getMap();
                        for(int i=0; i<map.size(); i++) {
                            JSONObject callName = new JSONObject();
                            try {
                                callName.put("status",map.get(i));
                                // The new-roll-call path sends only status and userId, because the
                                // 2508 payload has no existing callNameId to reference.
                                callName.put("userId",entity2507.getData().getUserList().get(i).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callNameList.put(callName);
                            count++;
                        }
                        if (callNameList!=null && count!=0) {
                            submitData(1, callNameList);
                        } else {
                            Toast.makeText(context,"未选择人员，无法提交！",Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }
        // These extras must be read before initView and the loaders, because both branch on alter
        // and the requests send classId, which is -1 when the extra is missing.
        classId = getIntent().getIntExtra("classId",-1);
        listBean = getIntent().getParcelableExtra("list");
        alter = getIntent().getIntExtra("alter",-1);
        LogUtil.e("alter",alter+"");
        // Callbacks and toasts use this field, so it is assigned before any request is started.
        context = this;
        // initView must run first: it creates the adapter that the loaders and initListener then
        // dereference.
        initView();
        if(alter==1) {
            initDetailData();
        } else {
            initData();
        }
        initListener();
    }

    private void initDetailData() {
        // The loading dialog is dismissed in both the response and the error callback, so a failed
        // request does not leave it on screen.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(CallTheRollingActivity.this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("callNameTotalId",listBean.getId());
            json.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request 2509 fetches the stored entries of one roll call, identified by callNameTotalId
        // together with classId.
        MyHttpUtils.doNetWork("2509", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                // Ends the pull-to-refresh indicator, since this loader also serves pull-down
                // refreshes.
                list.onRefreshComplete();
                LogUtil.e(TAG,"点名详情SUCESS:"+response.toString());
                entity2509 = new Gson().fromJson(response,Entity2509.class);
                // A code of -1 means the server message is shown and nothing is added; every other
                // code fills the alter adapter.
                if (entity2509.getCode()==-1) {
                    Toast.makeText(context,entity2509.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    callTheRollAlterAdapter.addAll(entity2509.getData().getCallNameList());
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // On failure the list stays as it was, which after a pull-down refresh means
                // empty, because the adapter was cleared first.
                list.onRefreshComplete();
            }
        });
    }

    private void initListener() {
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (alter==1) {
                    // Clearing before reloading keeps the refresh from appending a second copy of
                    // every row.
                    callTheRollAlterAdapter.clear();
                    initDetailData();
                } else {
                    adapter.clear();
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        if (alter!=1) {
            // Registered only in the new-roll-call mode, because the alter adapter is never
            // created there. When the adapter reports true, all five status buttons are unchecked
            // together.
            adapter.total(new CallTheRollingAdapter.TotalChose() {
                @Override
                public void total(boolean bool) {
                    if (bool) {
                        daoxiao.setChecked(false);
                        chidao.setChecked(false);
                        kuangke.setChecked(false);
                        zaotui.setChecked(false);
                        qingjia.setChecked(false);
                    }
                }
            });
        }
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this,"正在请求网络...",false);
        JSONObject json = new JSONObject();
        try {
            json.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request 2507 returns the class's user list for a new roll call.
        MyHttpUtils.doNetWork("2507", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.showLargeLog("2507response:" + response, 1500, TAG);
                list.onRefreshComplete();
                entity2507 = new Gson().fromJson(response,Entity2507.class);
                if (entity2507.getCode()==-1) {
                    Toast.makeText(context,entity2507.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    // An empty user list swaps the list view for the tipsfornone image; addAll
                    // still runs with the empty list.
                    if (entity2507.getData().getUserList().size()==0) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                    adapter.addAll(entity2507.getData().getUserList());
                    // initData is only reached when alter is not 1, so every successful load
                    // resets the status code to 1, matching the daoxiao button that initView
                    // checks.
                    if (alter!=1) {
                        totalCALL = 1;
                        adapter.setTotalCall(totalCALL);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                list.onRefreshComplete();
            }
        });
    }

    private void initView() {
        // Resets visibility at startup, because initData may later hide the list when the class
        // has no users.
        tipsfornone.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        if (alter==1) {
            callTheRollAlterAdapter = new CallTheRollAlterAdapter(this);
            list.setAdapter(callTheRollAlterAdapter);
        } else {
            // The initial checked button matches the code 1 that initData sets after loading.
            daoxiao.setChecked(true);
            adapter = new CallTheRollingAdapter(this);
            adapter.setHuadong(true);
            list.setAdapter(adapter);
        }
    }

    @OnClick({R.id.daoxiao,R.id.chidao,R.id.kuangke,R.id.qingjia,R.id.zaotui})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daoxiao:
                // Codes per button: daoxiao 1, chidao 2, kuangke 3, zaotui 4, qingjia 5. Note that
                // qingjia is 5 and zaotui is 4, so the codes do not follow the button order in the
                // annotation.
                totalCALL = 1;
                if (alter == 1){
                    callTheRollAlterAdapter.setTotalCall(totalCALL);
                    callTheRollAlterAdapter.notifyDataSetChanged();
                } else {
                    adapter.setTotalCall(totalCALL);
                    // On the new-roll-call path each status change also calls setHuadong(true)
                    // before the refresh; the alter adapter gets no such call.
                    adapter.setHuadong(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.chidao:
                totalCALL = 2;
                if (alter == 1){
                    callTheRollAlterAdapter.setTotalCall(totalCALL);
                    callTheRollAlterAdapter.notifyDataSetChanged();
                } else {
                    adapter.setTotalCall(totalCALL);
                    adapter.setHuadong(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.kuangke:
                totalCALL = 3;
                if (alter == 1){
                    callTheRollAlterAdapter.setTotalCall(totalCALL);
                    callTheRollAlterAdapter.notifyDataSetChanged();
                } else {
                    adapter.setTotalCall(totalCALL);
                    adapter.setHuadong(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.qingjia:
                totalCALL = 5;
                if (alter == 1){
                    callTheRollAlterAdapter.setTotalCall(totalCALL);
                    callTheRollAlterAdapter.notifyDataSetChanged();
                } else {
                    adapter.setTotalCall(totalCALL);
                    adapter.setHuadong(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.zaotui:
                totalCALL = 4;
                if (alter == 1){
                    callTheRollAlterAdapter.setTotalCall(totalCALL);
                    callTheRollAlterAdapter.notifyDataSetChanged();
                } else {
                    adapter.setTotalCall(totalCALL);
                    adapter.setHuadong(true);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * Resends an edited roll call through request 2510, carrying callNameTotalId so the server can
     * identify the record being changed.
     */
    private void alterCallTheRoll(int totalStatus, JSONArray callNameList) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this,"正在提交数据...",false);
        JSONObject json = new JSONObject();
        try {
            json.put("classId",classId);
            json.put("callNameTotalId",listBean.getId());
            json.put("totalStatus",totalStatus);
            json.put("callNameList",callNameList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2510", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG,"修改点名Success:"+response.toString());
                Entity2505 entity2505 = new Gson().fromJson(response,Entity2505.class);
                // As with the loaders, -1 shows the server message and keeps the screen open so
                // the user can retry.
                if (entity2505.getCode()==-1) {
                    Toast.makeText(context,entity2505.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2505.getCode()==0) {
                        // The success toast is shown only when the code is 0 and totalStatus is 0
                        // or 1. Any other code that is not -1 still finishes the screen, just
                        // without a toast.
                        if (totalStatus==0) {
                            Toast.makeText(context,"点名信息保存成功！",Toast.LENGTH_SHORT).show();
                        } else if (totalStatus==1) {
                            Toast.makeText(context,"点名信息提交成功！",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Result code 10 tells the launching screen that a submission went through.
                    setResult(10);
                    finish();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // An error only closes the progress dialog; the activity stays open with its
                // selections intact.
                dialog.dismiss();
            }
        });
    }

    /**
     * Submits a new roll call through request 2508. The callback applies the same code checks and
     * finishing rules as alterCallTheRoll, but this payload has no callNameTotalId.
     */
    private void submitData(final int totalStatus, JSONArray callNameList) {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(context,"正在提交数据...",false);
        JSONObject json = new JSONObject();
        try {
            json.put("classId",classId);
            json.put("totalStatus",totalStatus);
            json.put("callNameList",callNameList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2508", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                LogUtil.e(TAG,"提交数据Success"+response.toString());
                Entity2505 entity2505 = new Gson().fromJson(response,Entity2505.class);
                if (entity2505.getCode()==-1) {
                    Toast.makeText(context,entity2505.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    if (entity2505.getCode()==0) {
                        if (totalStatus==0) {
                            Toast.makeText(context,"点名信息保存成功！",Toast.LENGTH_SHORT).show();
                        } else if (totalStatus==1) {
                            Toast.makeText(context,"点名信息提交成功！",Toast.LENGTH_SHORT).show();
                        }
                    }
                    setResult(10);
                    finish();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only screens opened with changeAble intercept back, so an editable roll call is never
        // dropped without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && changeAble) {
            callTheRollDialog();
            // the dialog decides whether to leave
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The positive button finishes without setting a result; the negative button has no listener,
     * so it just dismisses the dialog and the user stays on the screen.
     */
    private void callTheRollDialog() {
        new AlertDialog.Builder(CallTheRollingActivity.this)
                .setTitle("提示")
                .setMessage("是否放弃这次点名？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }

                })
                .setNegativeButton("取消",null)
                .show();
    }

}
