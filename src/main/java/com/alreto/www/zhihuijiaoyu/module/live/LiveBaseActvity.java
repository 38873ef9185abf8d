/*
 * Base screen for a live room that shows overlay controls over a SurfaceView and runs Tencent IM
 * group operations on the room whose ID comes from the launching intent. onCreate sets the layout,
 * binds the views, registers on the EventBus and reads the room ID, then calls the subclass hooks
 * setOwnerImage and initView; onDestroy unregisters. The join, quit, delete, role, silence and
 * send calls are asynchronous and report only through callbacks. A clear button toggles the
 * overlay controls out of view and back.
 */
package com.alreto.www.zhihuijiaoyu.module.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.view.CircleImageView;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.live.views.MessageView;
import com.alreto.www.zhihuijiaoyu.view.PeriscopeLayout;

import de.greenrobot.event.EventBus;

public abstract  class LiveBaseActvity extends BaseActivity {
    @BindView(R.id.content)
    SurfaceView content;
    @BindView(R.id.img_owner)
    CircleImageView imgOwner;
    @BindView(R.id.owner_name)
    TextView ownerName;
    @BindView(R.id.txv_users)
    TextView txvUsers;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.message_view)
    MessageView messageView;
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;
    @BindView(R.id.img_input)
    ImageView imgInput;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_member_manager)
    ImageView imgMemberManager;
    @BindView(R.id.img_Clear)
    ImageView imgClear;
    /**
     * Group ID read from the "liveroom" intent extra in onCreate; every group call below passes
     * it, so they all target null if the extra is absent.
     */
    private String liveroom;
    private static final int ANCHOR=0x308;
    private static final int AUDIENCE=0xbf;
    /**
     * Group conversation used by sendMessage; it stays null until getConversition is called.
     */
    protected TIMConversation conversiton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.live_base);
        ButterKnife.bind(this);
        // Registering lets EventBus deliver posted TIMMessage and TIMGroupTipsElem objects to the
        // two onEvent methods; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        isHideTop(true);
        liveroom = getIntent().getStringExtra("liveroom");
        // liveroom is assigned before these hooks run, so the subclass can already use the group
        // methods from them.
        setOwnerImage();
        initView();
    }


    /**
     * join a group
     */
    public void joinGroup(){
        // The request carries a fixed "hello" text; the outcome arrives later in the callback, not
        // when this method returns.
        TIMGroupManager groupManager=TIMGroupManager.getInstance();
        groupManager.applyJoinGroup(liveroom, "hello", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                //接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 退出群聊
     */
    public void quite(){
        TIMGroupManager.getInstance().quitGroup(liveroom, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 注销群
     */
    public void realseGroup(){
        // Deletes the group itself, whereas quite only takes the current user out of it.
        TIMGroupManager.getInstance().deleteGroup(liveroom, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     *收消息
     */
    public void onEvent(TIMMessage message){
        // EventBus calls this for each posted TIMMessage; only the sender is logged.
        Log.e(TAG, "onEvent: "+message.getSender() );
    }

    /**
     * 通知消息
     */
    public void onEvent(TIMGroupTipsElem groupElem){
        Log.e(TAG, "onEvent: "+groupElem.getMemberNum() );
    }

    /**
     * set the role of a group member
     */
    public void setAdmin(TIMGroupMemberRoleType type,
                         String id){
        // Builds a request for member id inside liveroom and sets only its role on it.
        TIMGroupManagerExt.ModifyMemberInfoParam param=new TIMGroupManagerExt.ModifyMemberInfoParam(liveroom,id);
        param.setRoleType(type);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     *
     * 禁言
     * @param id 群成员ID
     * @param isSilence true是禁言，false 解禁
     *
     */

    public void setSilence(String id,boolean isSilence){
        TIMGroupManagerExt.ModifyMemberInfoParam param=new TIMGroupManagerExt.ModifyMemberInfoParam(liveroom,id);
        // true applies a fixed silence length of 21600; false passes 0, which the method doc
        // describes as lifting the silence.
        if (isSilence){
            param.setSilence(21600);
        }else{
            param.setSilence(0);
        }
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });

    }

    /**
     * 禁止全员发言
     * @param isSilence
     */
    public void setAllSilence(boolean isSilence){
        TIMGroupManagerExt.ModifyGroupInfoParam param=new TIMGroupManagerExt.ModifyGroupInfoParam(liveroom);
        // One flag on the group info request silences or frees all members at once, unlike
        // setSilence, which targets a single member.
        param.setSilenceAll(isSilence);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 用于实例化当前会话实体类
     */
    public void getConversition(){
        conversiton = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,liveroom);    //获取群会话
    }

    /**
     *
     * 发送消息
     * @param message 消息
     */
    public void sendMessage(@NonNull String message){
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        msg.addElement(elem);
        // Requires getConversition to have run first; otherwise conversiton is null here.
        conversiton.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code列表请参见错误码表
            }
            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected abstract void doExit();

    protected abstract void initView();
    protected abstract void setOwnerImage();


    @OnClick(R.id.img_owner)
    public void onImgOwnerClicked() {
    }

    @OnClick(R.id.img_close)
    public void onImgCloseClicked() {
        doExit();
    }

    @OnClick(R.id.img_input)
    public void onImgInputClicked() {
    }

    @OnClick(R.id.img_like)
    public void onImgLikeClicked() {
    }

    @OnClick(R.id.img_member_manager)
    public void onImgMemberManagerClicked() {
    }

    /**
     * Whether the overlay controls are currently hidden; starts false, meaning shown.
     */
    boolean isCleared;
    @OnClick(R.id.img_Clear)
    public void onImgClearClicked() {
        // The current value is passed before it is flipped. First click: isCleared is false, so
        // the controls are hidden, the icon is set to clear, and isCleared becomes true; the next
        // click passes true, shows them again and sets it back to false.
        showOthers(isCleared);
        isCleared=!isCleared;
    }
    private void showOthers(boolean isCleared) {
        if (isCleared){
            imgInput.setVisibility(View.VISIBLE);
            // The member-manager button is shown only when checkUser returns true; as checkUser
            // returns false, it stays invisible when the other controls come back.
            if ( checkUser()){
                imgMemberManager.setVisibility(View.VISIBLE);
            }else{
                imgMemberManager.setVisibility(View.INVISIBLE);
            }

            imgLike.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            periscopeLayout.setVisibility(View.VISIBLE);
            imgClear.setImageResource(R.drawable.uncllear);
        }else{
            imgClear.setImageResource(R.drawable.clear);
            imgInput.setVisibility(View.INVISIBLE);
            imgMemberManager.setVisibility(View.INVISIBLE);
            imgLike.setVisibility(View.INVISIBLE);
            messageView.setVisibility(View.INVISIBLE);
            periscopeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 检查是不是管理员
     */
    private boolean checkUser() {
        // getSelfInfo is asynchronous, so the role arrives in onSuccess after this method has
        // already returned.
        TIMGroupManagerExt.getInstance().getSelfInfo(liveroom, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                switch (timGroupSelfInfo.getRole()){
                    case GROUP_MEMBER_ROLE_ADMIN:
                        break;
                    case GROUP_MEMBER_ROLE_OWNER:


                        break;
                    case GROUP_MEMBER_ROLE_NOT_MEMBER:
                        break;
                    case GROUP_MEMBER_ROLE_MEMBER:
                        break;
                }
            }
        });
        // The result is fixed at false and does not depend on the role fetched above.
        return  false;
    }


}
