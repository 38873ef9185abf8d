/*
 * Lets the user pick live-stream administrators. It fetches the candidate list with request 2904
 * and shows it in a three-column grid where tapping an item toggles its choice. On the confirm
 * title button it sends the chosen IDs, together with the record ID, as request 2905. The 2904
 * callback stores the list in mAdministrators and then messages mHandler, which builds the adapter
 * over that same list, so taps change the very objects that getIds later reads. entity2904 is kept
 * from the same response because the confirm handler needs its recordId. A successful save closes
 * the screen two seconds later.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ChoseAdministratorAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2904;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseAdministratorActivity extends BaseActivity {

    @BindView(R.id.rv_adms)
    RecyclerView adms;
    ChoseAdministratorAdapter adapter;
    Entity2904 entity2904;
    private List<Entity2904.DataBean.AdministratorsBean> mAdministrators;
    /**
     * Any message, whatever its content, rebuilds the adapter over the current mAdministrators
     * list. The same handler also delays finish() after a successful save.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter = new ChoseAdministratorAdapter(ChoseAdministratorActivity.this, R.layout.chooseteacher_item,mAdministrators);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Toggling the bean in place lets getIds see the choice without a separate
                        // selection set. Only the tapped row is redrawn.
                        mAdministrators.get(position).switchCheck();
                       adapter.notifyItemChanged(position);

                }
            });
            adms.setAdapter(adapter);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_administrator);
        ButterKnife.bind(this);
        setTitle("直播管理员");
        setRightTitleClick("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the 2904 list has arrived, or after it failed, there is nothing to send,
                // so the tap is ignored.
                if (mAdministrators == null) {
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    // Only administrators whose chosen flag is set are sent; if none are chosen
                    // the list is empty.
                    object.put("administrators", getIds(mAdministrators));
                    object.put("recordId", entity2904.getData().getRecordId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("object", object.toString());
                MyHttpUtils.doNetWork("2905", object, new AESdecodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        e.printStackTrace();
                        DialogUtils.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.i(TAG,response);
                        try {
                            JSONObject object=new JSONObject(response);
                            int code = object.getInt("code");
                            // Only code 0 counts as success; any other code shows the server's
                            // message after the failure prefix.
                            if (code==0){
                                Toast.makeText(ChoseAdministratorActivity.this,"设置成功",Toast.LENGTH_LONG).show();
                                // Waiting 2000 ms gives the user time to read the long toast
                                // before the screen closes.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },2000);
                            }else{
                                Toast.makeText(ChoseAdministratorActivity.this,"设置失败:"+object.getString("message"),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed after the toast whether or not the response
                        // parsed.
                        DialogUtils.dismiss();
                    }
                });
            }
        });
        adms.setLayoutManager(new GridLayoutManager(this, 3));
        initData();
    }

    /**
     * Collects the administratorId of each chosen entry in list order. For example, three entries
     * with chosen flags true, false, true give the first and third IDs.
     */
    private ArrayList<Integer> getIds(List<Entity2904.DataBean.AdministratorsBean> administrators) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Entity2904.DataBean.AdministratorsBean admin:administrators) {
            if (admin.isIsChosen()){
                ids.add(admin.getAdministratorId());
            }
        }
        return ids;

    }

    private void initData() {
        MyHttpUtils.doNetWork("2904", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                Log.i(TAG, response);
                entity2904 = new Gson().fromJson(response, Entity2904.class);
                // Only a code of -1 is treated as failure and shows its message. Any other code is
                // read as success and is expected to carry data with an administrators list.
                if (entity2904.getCode() == -1) {
                    Toast.makeText(context, entity2904.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    mAdministrators = entity2904.getData().getAdministrators();
                    // The list is assigned before the message is sent, so the handler builds the
                    // adapter from it.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

}
