/*
 * Shows the contacts screen as an expandable list with pull-to-refresh. onCreateView binds the
 * views and then calls initView, initData and initListener in that order. The order matters:
 * initView creates the data list and ContactsListAdapter that initData and the listeners use.
 * initData sends request "2911"; a successful response is parsed into Entity2911, reshaped on a
 * background thread by formatData into three fixed sections, and handed to the adapter on the UI
 * thread. Tapping a contact opens a chat, as a group or a one-to-one conversation depending on the
 * flag formatData set.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.model;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractFragment extends BaseFragment {


    /**
     * Released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipRefresh;

    /**
     * Holds what was last given to the adapter; it is cleared together with the adapter on
     * refresh, so new results replace old ones instead of piling up.
     */
    private List<ContactsEntity> datas;
    private ContactsListAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contracts_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            /**
             *
             * @param parent 点击组所在的View容器
             * @param v 被点击的组View
             * @param groupPosition 点击的组位置
             * @param id 被点击的组Id
             * @return false 交给默认的展开/收起处理
             */
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves expanding and collapsing the group to ExpandableListView
                // itself.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            /**
             * @param parent 父控件对象
             * @param v 点击子项的view
             * @param groupPosition 点击子项父项的位置
             * @param childPosition 点击子项的子项位置
             * @return true 自己实现
             */
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The cast holds because formatData puts only ContactsUserInfo items into each
                // section's list.
                ContactsUserInfo contactsUserInfo = (ContactsUserInfo) adapter.getChild(groupPosition, childPosition);
                // Entries from the class-group section are flagged as groups and carry a
                // txgroupId, so they open a Group conversation; teacher entries carry an IMID and
                // open a C2C conversation.
                if(contactsUserInfo.isGroup()){
                    ChatActivityt.navToChat(getActivity(),contactsUserInfo.getId(), TIMConversationType.Group);
                }else {
                    ChatActivityt.navToChat(getActivity(),contactsUserInfo.getId(),TIMConversationType.C2C);
                }
                // True marks the click as handled, so the list does nothing further with it.
                return true;
            }
        });
        //下拉刷新
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both must be cleared before refetching because formatData appends: without this,
                // a refresh would show the three sections twice, six headers instead of three.
                datas.clear();
                adapter.clear();
                initData();
            }
        });
    }

    private void initView() {
        datas = new ArrayList<>();
        adapter = new ContactsListAdapter(getActivity());
        expandableListView.setAdapter(adapter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the network callbacks check
        // swipRefresh before using it.
        unbinder.unbind();
    }

    private void initData() {
        // The spinner stays on until one of the two callbacks turns it off.
        swipRefresh.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("txim",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The super calls run first in each override; the overrides then stop the spinner and act
        // on the response string passed to onResponse.
        MyHttpUtils.doNetWork("2911", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (swipRefresh != null) {
                    swipRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (swipRefresh != null) {
                    swipRefresh.setRefreshing(false);
                }
                Entity2911 entity2911 = new Gson().fromJson(response, Entity2911.class);
                int code = entity2911.getCode();
                // Codes -1 and 4 are treated as failures: only the server's message is shown as a
                // toast, and no new data reaches the list.
                if (code==-1||code==4){
                    // getActivity() returns null once the fragment is detached, so the toast is
                    // skipped then.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), entity2911.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reshaping runs off the UI thread; formatData switches back itself before
                    // touching the adapter.
                    ThreadUtil.runOnBackThread(new Runnable() {
                        @Override
                        public void run() {
                            formatData(entity2911);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the sections in a fixed order: class groups, then consultant teachers, then head
     * teachers. Each section keeps the server's list order. An empty server list gives a section
     * with no children, but the section itself is still added.
     */
    private void formatData(Entity2911 entity2911) {
        //班级群
        ContactsEntity groupEntity = new ContactsEntity();
        groupEntity.setName("班级群");
        List<ContactsUserInfo> groupUserInfoList = new ArrayList<>();
        for (int i = 0; i<entity2911.getData().getClassGroupList().size();i++){
            Entity2911.DataBean.ClassGroupListBean classGroupListBean = entity2911.getData().getClassGroupList().get(i);
            ContactsUserInfo contactsUserInfo = new ContactsUserInfo();
            contactsUserInfo.setPhotoUrl(classGroupListBean.getPhotoUrl());
            contactsUserInfo.setName(classGroupListBean.getName());
            contactsUserInfo.setId(classGroupListBean.getTxgroupId());
            // This flag is what onChildClick uses to choose the Group conversation type.
            contactsUserInfo.setGroup(true);
            groupUserInfoList.add(contactsUserInfo);
        }
        groupEntity.setUserInfoList(groupUserInfoList);
        //咨询老师
        ContactsEntity consultantEntity = new ContactsEntity();
        consultantEntity.setName("咨询老师");
        List<ContactsUserInfo> consultantUserInfoList= new ArrayList<>();
        for (int i = 0; i<entity2911.getData().getConsultantList().size();i++){
            Entity2911.DataBean.ConsultantListBean consultantListBean = entity2911.getData().getConsultantList().get(i);
            ContactsUserInfo contactsUserInfo = new ContactsUserInfo();
            contactsUserInfo.setPhotoUrl(consultantListBean.getPhotoUrl());
            contactsUserInfo.setName(consultantListBean.getUserName());
            contactsUserInfo.setId(consultantListBean.getIMID());
            contactsUserInfo.setGroup(false);
            consultantUserInfoList.add(contactsUserInfo);
        }
        consultantEntity.setUserInfoList(consultantUserInfoList);
        //班主任
        ContactsEntity masterEntity = new ContactsEntity();
        masterEntity.setName("班主任");
        List<ContactsUserInfo> masterUserInfoList= new ArrayList<>();
        for (int i = 0; i<entity2911.getData().getMasterList().size();i++){
            Entity2911.DataBean.MasterListBean masterListBean = entity2911.getData().getMasterList().get(i);
            ContactsUserInfo contactsUserInfo = new ContactsUserInfo();
            contactsUserInfo.setId(masterListBean.getIMID());
            contactsUserInfo.setName(masterListBean.getUserName());
            contactsUserInfo.setPhotoUrl(masterListBean.getPhotoUrl());
            contactsUserInfo.setGroup(false);
            masterUserInfoList.add(contactsUserInfo);
        }
        masterEntity.setUserInfoList(masterUserInfoList);

        // Declared final so the UI-thread Runnable can capture it.
        final List<ContactsEntity> result = new ArrayList<>();
        result.add(groupEntity);
        result.add(consultantEntity);
        result.add(masterEntity);
        // datas and the adapter are changed here on the UI thread, not on the background thread
        // that built result.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss();
                datas.addAll(result);
                // Passes the whole datas list; after a refresh has cleared it, that is just the
                // three new sections.
                adapter.addAll(datas);
            }
        });
    }

}
