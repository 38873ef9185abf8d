package com.alreto.www.zhihuijiaoyu.module.contacts_message.model;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.alreto.www.zhihuijiaoyu.im.model.TextMessage;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversitionModel {

    private static final String TAG = "jiyk_conversitionModel";
    private TIMConversationType type;
    private String peer;          //对方id
    private String name;          //对方名称
    private String typeName;      //类型名称
    private String lastMessage;   //上一条消息
    private String avater;
    public boolean isHaveNewImage() {
        return haveNewImage;
    }

    public void setHaveNewImage(boolean haveNewImage) {
        this.haveNewImage = haveNewImage;
    }

    private boolean haveNewImage;
    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    private String data;          //最后一条消息的时间

    public ConversitionModel(ValueChangedListener valuechanged) {
        this.valuechanged = valuechanged;
    }

    private ValueChangedListener valuechanged;

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getName() {
        return name;
    }

    public void setC2CName() {
        List<String> users = new ArrayList<>();
        users.add(peer);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, String.format("onError: i = %d : s = %s", i, s));
                name = peer;
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                for (TIMUserProfile profie : timUserProfiles) {
                    Log.e(TAG, "onSuccess: name = " + profie.getNickName() + "avater = " + profie
                            .getFaceUrl());
                    if (profie.getIdentifier().equals(peer)) {
                        name = profie.getNickName();
                        avater = profie.getFaceUrl();
                        valuechanged.onValueChanged();
                    }
                }
            }
        });
    }

    public void setGroupName() {
        List<String> groups = new ArrayList<>();
        groups.add(peer);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groups,
                new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                        for (TIMGroupDetailInfo info : timGroupDetailInfos) {
                            if (info.getGroupId().equals(peer)) {
                                Log.e(TAG, "onSuccess: name = " + info.getGroupName());
                                Log.e(TAG, "onSuccess: faceUrl = " + info.getFaceUrl());
                                name = info.getGroupName();
                                avater = info.getFaceUrl();
                                valuechanged.onValueChanged();
                            }
                        }
                    }
                });
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {

        this.typeName = typeName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(TIMConversationExt ext) {

        if (ext.hasDraft()) {  //有草稿
            TextMessage message = new TextMessage(ext.getDraft());
            lastMessage = message.getSummary() + "[草稿]";
            long timtamp = ext.getDraft().getTimestamp();
            data = TimeUtil.getTimeStr(timtamp);
        } else {
            List<TIMMessage> msg = ext.getLastMsgs(1);
            if (msg != null && msg.size() > 0) {
                long timtamp = msg.get(0).timestamp();
                data = TimeUtil.getTimeStr(timtamp);
                TextMessage message = new TextMessage(msg.get(0));
                lastMessage = TextUtils.isEmpty(message.getSummary()) ? "" : message.getSummary();
            } else {
                lastMessage = "";
                data = "";
            }
        }
        if(ext.getUnreadMessageNum()>0){
            haveNewImage = true;
        }else {
            haveNewImage = false;
        }
        Log.e("jiyk", "setLastMessage: " + lastMessage + " data  = " + data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 根据不同的type类型获得对应的初始化对象
     *
     * @param conv 会话
     */
    public void setInfo(TIMConversation conv) {
        TIMConversationType type = conv.getType();
        //判断获取不同类型的值
        String peer = conv.getPeer();
        this.setPeer(peer);
        switch (type) {
            case C2C:
                this.setC2CName();
                break;
            case Group:
                this.setGroupName();
            default:
                break;
        }
        this.setType(type);
        this.setTypeName(type.name());
        TIMConversationExt ext = new TIMConversationExt(conv);
        this.setLastMessage(ext);

    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
