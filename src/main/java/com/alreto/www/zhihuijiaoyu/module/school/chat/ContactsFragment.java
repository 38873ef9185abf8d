/*
 * Loads the user's class groups, consultants and head teachers with request "2911" and shows them
 * as three sections of an ExpandableListView. Tapping an entry opens a group or one-to-one chat.
 * The network callback parses the reply, then formatData builds the sections on a background
 * thread and hands them to the adapter on the UI thread. datas is shared by that thread and the
 * refresh listener, which clears it and the adapter before reloading. The refresh spinner is
 * turned on when a load starts and off in both callbacks.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ContactsListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.ContactsEntity;
import com.alreto.www.zhihuijiaoyu.entity.ContactsUserInfo;
import com.alreto.www.zhihuijiaoyu.entity.Entity2911;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment {


    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Holds the ButterKnife binding so onDestroyView can release the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipRefresh;

    /**
     * Section list filled by formatData and passed whole to the adapter; only pull-to-refresh
     * empties it.
     */
    private List<ContactsEntity> datas;
    private ContactsListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        datas = new ArrayList<>();
        adapter = new ContactsListAdapter(getActivity());
        expandableListView.setAdapter(adapter);

    }

    public void onEvent() {

    }

    /**
     * 监听
     */
    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default expand/collapse behaviour when a section
                // header is tapped.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Children are the ContactsUserInfo objects built in formatData, and their isGroup
                // flag picks the conversation type.
                ContactsUserInfo userInfo = (ContactsUserInfo) adapter.getChild(groupPosition, childPosition);
                // Class groups carry their txgroupId and open a Group chat. Consultants and head
                // teachers carry their IMID and open a C2C chat.
                if(userInfo.isGroup()){
                    ChatActivityt.navToChat(getActivity(),userInfo.getId(), TIMConversationType.Group);
                }else {
                    ChatActivityt.navToChat(getActivity(),userInfo.getId(), TIMConversationType.C2C);
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });

        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied before reloading, because formatData appends three new
                // sections to datas and the adapter then receives all of datas.
                datas.clear();
                adapter.clear();
                initData();
            }
        });
    }

    private void initData() {
        // The spinner shows for both the first load and a refresh, and each callback switches it
        // off.
        swipRefresh.setRefreshing(true);
        JSONObject object = new JSONObject();
        try {
            object.put("txim", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //网络请求联系人
        MyHttpUtils.doNetWork("2911", object, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The null check covers a reply that arrives after onDestroyView, when unbinding
                // has set swipRefresh to null.
                if(swipRefresh != null){
                    swipRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if(swipRefresh != null){
                    swipRefresh.setRefreshing(false);
                }
                LogUtil.showLargeLog("2911response:" + response,TAG);
                final Entity2911 entity2911 = new Gson().fromJson(response, Entity2911.class);
                // Codes -1 and 4 are failures shown as a toast. Any other code is treated as data
                // and formatted.
                if (entity2911.getCode() == -1 || entity2911.getCode() == 4) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), entity2911.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //开启线程进行数据格式化
                    ThreadUtil.runOnBackThread(new Runnable() {
                        @Override
                        public void run() {
                            // Building the sections runs off the UI thread, and formatData posts
                            // the result back to the UI thread itself.
                            formatData(entity2911);
                        }
                    });
                }
            }
        });
    }

    /**
     * 进行数据格式化
     *
     * @param entity2911
     */
    private void formatData(Entity2911 entity2911) {
        // Three sections are built in a fixed order, so group position 0 is class groups, 1 is
        // consultants and 2 is head teachers. An empty source list still yields its section, just
        // with no children. For example, 2 class groups, 0 consultants and 1 head teacher give
        // sections of sizes 2, 0 and 1.
        ContactsEntity contactsGroup = new ContactsEntity();
        contactsGroup.setName("班级群");

        List<ContactsUserInfo> groupUserInfos = new ArrayList<>();
        //班级群信息
        for(int i = 0; i< entity2911.getData().getClassGroupList().size(); i++){
            Entity2911.DataBean.ClassGroupListBean classGroupListBean = entity2911.getData().getClassGroupList().get(i);
            ContactsUserInfo userInfo = new ContactsUserInfo();
            userInfo.setPhotoUrl(classGroupListBean.getPhotoUrl());
            userInfo.setName(classGroupListBean.getName());
            // A group's id is its txgroupId, which the child click passes to navToChat as a Group
            // conversation.
            userInfo.setId(classGroupListBean.getTxgroupId());
            userInfo.setGroup(true);

            groupUserInfos.add(userInfo);
        }
        contactsGroup.setUserInfoList(groupUserInfos);

        //咨询老师信息
        ContactsEntity contactsConsultant = new ContactsEntity();
        contactsConsultant.setName("咨询老师");

        List<ContactsUserInfo> consultantUserInfos = new ArrayList<>();
        for(int i = 0; i< entity2911.getData().getConsultantList().size(); i++){
            Entity2911.DataBean.ConsultantListBean consultantListBean = entity2911.getData().getConsultantList().get(i);
            ContactsUserInfo userInfo = new ContactsUserInfo();
            userInfo.setPhotoUrl(consultantListBean.getPhotoUrl());

            userInfo.setName(consultantListBean.getUserName());
            // A consultant's id is the IMID, the same key ChoseServiceActivity uses to open a C2C
            // chat.
            userInfo.setId(consultantListBean.getIMID());
            userInfo.setGroup(false);

            consultantUserInfos.add(userInfo);
        }

        contactsConsultant.setUserInfoList(consultantUserInfos);

        //班主任信息
        ContactsEntity contactsMaster = new ContactsEntity();
        contactsMaster.setName("班主任");

        List<ContactsUserInfo> MasterUserInfos = new ArrayList<>();
        for(int i=0;i<entity2911.getData().getMasterList().size();i++){
            Entity2911.DataBean.MasterListBean masterListBean = entity2911.getData().getMasterList().get(i);

            ContactsUserInfo userInfo = new ContactsUserInfo();
            userInfo.setId(masterListBean.getIMID());
            userInfo.setName(masterListBean.getUserName());
            userInfo.setPhotoUrl(masterListBean.getPhotoUrl());
            userInfo.setGroup(false);
            MasterUserInfos.add(userInfo);
        }
        contactsMaster.setUserInfoList(MasterUserInfos);

        // Sections are appended to datas on the UI thread, and only the refresh listener clears it.
        final List<ContactsEntity> sections = new ArrayList<>();
        sections.add(contactsGroup);
        sections.add(contactsConsultant);
        sections.add(contactsMaster);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss();
                datas.addAll(sections);
                // The adapter receives the whole of datas on the UI thread, after the background
                // build has finished.
                adapter.addAll(datas);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Callbacks still in flight after this see null view fields.
        unbinder.unbind();
    }

}
