/*
 * Callbacks a chat screen implements. They show received, revoked or draft messages and report
 * send success or failure with the error code and description. They also start each kind of send:
 * text, image, file, video, cards or custom face. Voice sending has a start, an end whose flag
 * marks cancellation, and cancel-back and cancel hooks.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView extends MvpView {

    void showRevokeMessage(TIMMessageLocator locator);

    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> messageList);

    void clearAllMessage();

    void showDraft(TIMMessageDraft draft);

    void showToast(String msg);

    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    boolean canSend();

    void videoAction();

    void sendPhoto();

    void sendImage();

    void sendFile();

    void sendText();

    void setSendNum();

    void requestCollect();

    void sending();

    void sendCustomFace();

    void sendUserCard();

    void sendGroupCard();

    void send();

    void startSendVoice();

    void endSendVoice(boolean cancel);

    void cancelBackVoice();

    void cancelSendVoice();

    void sendVideo(String videoPath);

}
