/*
 * Runs one chat conversation, one-to-one or group, on the Tencent IM SDK. ChatPresenter loads and
 * sends messages and reports back through the ChatView methods here, which wrap each TIMMessage
 * with MessageFactory into messageList, the list ChatAdapter draws. Older history is loaded when
 * the list is scrolled to the top and goes in front; new and sent messages go on the end. Text,
 * custom faces and images from the gallery or the camera can be sent, while recorded voice is not
 * sent and the video, file and card actions only show a toast. The presenter starts in onCreate
 * and stops in onDestroy, and onPause saves the draft and marks the conversation read.
 */
package com.alreto.www.zhihuijiaoyu.im.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.adapters.ChatAdapter;
import com.alreto.www.zhihuijiaoyu.im.emoji.ChatEmoji;
import com.alreto.www.zhihuijiaoyu.im.emoji.CustomFaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.event.FlagEvent;
import com.alreto.www.zhihuijiaoyu.im.model.FaceMessage;
import com.alreto.www.zhihuijiaoyu.im.model.ImageMessage;
import com.alreto.www.zhihuijiaoyu.im.model.Message;
import com.alreto.www.zhihuijiaoyu.im.model.MessageFactory;
import com.alreto.www.zhihuijiaoyu.im.model.TextMessage;
import com.alreto.www.zhihuijiaoyu.im.presenter.ChatPresenter;
import com.alreto.www.zhihuijiaoyu.im.view.ChatInput;
import com.alreto.www.zhihuijiaoyu.im.view.VoiceSendingView;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ChatView;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;
import com.alreto.www.zhihuijiaoyu.utils.RecorderUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 即时通讯聊天界面（单聊、群聊）
 */
public class ChatActivityt extends BaseActivity implements ChatView {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
     */
    private static final int IMAGE_STORE = 200;
    private static final int IMAGE_PHOTO = 300;
    /**
     * 大图浏览看的消息（由图片消息点击时填入）
     */
    public static List<Message> imgAndVideoMessageList = new ArrayList<>();

    /**
     * Oldest message first; the adapter draws this same list, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private ChatInput input;
    private VoiceSendingView voiceSendingView;
    private ChatPresenter presenter;
    /**
     * One recorder per screen, reused for each voice attempt; its file path and length are read
     * after it stops.
     */
    private RecorderUtil recorder = new RecorderUtil();
    private String identify;
    private TIMConversationType type;
    /**
     * Target file of the pending camera shot, kept in a field because onActivityResult reads the
     * picture from this file rather than from the returned intent.
     */
    private File photoFile;

    public static void navToChat(Context context, String identify, TIMConversationType type) {
        // Opens the chat with flag 0.
        navToChat(context, identify, type, 0);
    }

    /**
     * @param flag 会话来源标记，随Intent带给聊天界面（extra "flag"）
     */
    public static void navToChat(Context context, String identify, TIMConversationType type, int flag) {
        Intent intent = new Intent(context, ChatActivityt.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //表情板要用的表情（已加载过则不再加载）
        FaceConversionUtil.getInstace().getFileText(this);
        CustomFaceConversionUtil.getInstace().getFileText(this);
        setContentView(R.layout.activity_chat_im);
        identify = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // An intent without a type extra falls back to C2C, so callers that pass only identify
        // still open a one-to-one chat.
        if (type == null) {
            type = TIMConversationType.C2C;
        }
        // identify is the title until showTitle's lookup replies with a group name or nickname.
        setTitle(identify);
        showTitle();
        input = (ChatInput) findViewById(R.id.input_panel);
        input.setChatView(this);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        listView = (ListView) findViewById(R.id.list);
        adapter = new ChatAdapter(this, R.layout.item_message, messageList);
        listView.setAdapter(adapter);
        // TRANSCRIPT_MODE_NORMAL scrolls to new rows only when the list already shows its bottom,
        // so reading older history is not interrupted.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last first-visible position reported by onScroll, read when scrolling comes to rest.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑到顶部时加载更早的消息
                if (scrollState == SCROLL_STATE_IDLE && firstItem == 0 && messageList.size() > 0) {
                    // The oldest loaded TIMMessage is the anchor, so the presenter fetches the
                    // messages before it; nothing is requested while the list is empty.
                    presenter.getMessage(messageList.get(0).getMessage());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        // Created after the list, adapter and input exist, since its callbacks write into them.
        presenter = new ChatPresenter(this, identify, type);
        presenter.start();
        // Registers for FlagEvent delivery to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 标题：单聊显示对方昵称，群聊显示群名
     */
    private void showTitle() {
        // Both lookups ask for this one id and ignore errors, which leaves identify as the title.
        if (type == TIMConversationType.Group) {
            TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList(identify), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> infos) {
                    // An empty result keeps the current title.
                    if (!infos.isEmpty()) setTitle(infos.get(0).getGroupName());
                }
            });
        } else {
            TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identify), new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMUserProfile> profiles) {
                    // A missing or blank nickname also keeps identify as the title.
                    if (!profiles.isEmpty() && !TextUtils.isEmpty(profiles.get(0).getNickName())) {
                        setTitle(profiles.get(0).getNickName());
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开时保存草稿，标记已读
        presenter.saveDraft(input.getText().toString());
        presenter.readMessages();
    }

    @Override
    protected void onDestroy() {
        // Undoes the event registration and the presenter start made in onCreate.
        EventBus.getDefault().unregister(this);
        presenter.stop();
        super.onDestroy();
    }

    /**
     * 图片下载完成后刷新列表
     */
    public void onEventMainThread(FlagEvent event) {
        // The constant comes first, so a null flag simply fails the check.
        if ("chat_image_load_success".equals(event.flag)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by reference, not by id, so it finds the wrapper only for the exact TIMMessage
     * object held in messageList, and returns null otherwise.
     */
    private Message find(TIMMessage message) {
        for (Message m : messageList) {
            if (m.getMessage() == message) return m;
        }
        return null;
    }

    @Override
    public void showMessage(TIMMessage message) {
        // MessageFactory returns null for messages it has no wrapper for; those are not listed,
        // but the list is still redrawn.
        Message m = MessageFactory.getMessage(message);
        if (m == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Each wrapper is handed the message just before it, or null when the list is empty.
        m.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
        messageList.add(m);
        adapter.notifyDataSetChanged();
        // Jumps to the last row so the new or just-sent message is in view.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 一页更早的消息（新的在前），插到列表前面
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        List<Message> older = new ArrayList<>();
        // The page arrives newest first; walking it backwards builds older oldest first, like
        // messageList. For a page [m3, m2, m1], older becomes [m1, m2, m3], with m1 given null, m2
        // given m1 and m3 given m2.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = MessageFactory.getMessage(messages.get(i));
            if (m != null) {
                m.setHasTime(older.isEmpty() ? null : older.get(older.size() - 1).getMessage());
                older.add(m);
            }
        }
        // The old first row was built with no predecessor; it now gets the last message of older,
        // the one just before it in time.
        if (!messageList.isEmpty() && !older.isEmpty()) {
            messageList.get(0).setHasTime(older.get(older.size() - 1).getMessage());
        }
        // Checked before the insert, because afterwards the list is no longer empty whenever older
        // has entries.
        boolean first = messageList.isEmpty();
        messageList.addAll(0, older);
        adapter.notifyDataSetChanged();
        // On the first load the view jumps to the newest row; on later loads it selects index
        // older.size(), the row that was on top before, so the view stays put. Inserting 20 older
        // rows selects row 20.
        listView.setSelection(first ? adapter.getCount() - 1 : older.size());
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // Matches by message id, as the locator carries only an id; only the first match is marked
        // revoked.
        for (Message m : messageList) {
            if (m.getMessage().getMsgId().equals(locator.getMsgId())) {
                m.setRevoked(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Only the text elements of the draft are put back into the input; other element kinds are
        // dropped.
        StringBuilder sb = new StringBuilder();
        for (TIMElem elem : draft.getElems()) {
            if (elem instanceof TIMTextElem) sb.append(((TIMTextElem) elem).getText());
        }
        input.setText(sb.toString());
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // The message is already in the list from send, so a redraw is enough to show its new
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // find can miss if the list was cleared in between; the redraw and the toast happen either
        // way.
        Message m = find(message);
        if (m != null) m.setSendFail(true);
        adapter.notifyDataSetChanged();
        showToast(getString(R.string.chat_send_fail) + desc);
    }

    @Override
    public boolean canSend() {
        // Sending needs a logged-in user; send checks this before showing anything.
        return TIMManager.getInstance().getLoginUser() != null;
    }

    private void send(Message message) {
        // A wrapper without a TIMMessage is dropped with no message to the user.
        if (message.getMessage() == null) {
            return;
        }
        if (!canSend()) {
            showToast(getString(R.string.chat_not_login));
            return;
        }
        // Shown before it is sent, so the row appears at once and the later success or failure
        // only redraws it.
        showMessage(message.getMessage());
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void sendText() {
        String text = input.getText().toString();
        // Whitespace-only input is not sent and stays in the box; text that is sent keeps its
        // spaces untrimmed.
        if (text.trim().length() == 0) {
            return;
        }
        send(new TextMessage(text));
        input.setText("");
    }

    @Override
    public void sendCustomFace() {
        ChatEmoji face = input.getCustomFace();
        if (face != null) {
            send(new FaceMessage(face));
        }
        // The chosen face is cleared even when none was set.
        input.clearCustomFace();
    }

    /**
     * 从相册选图
     */
    @Override
    public void sendPhoto() {
        // The picked image comes back in onActivityResult under IMAGE_STORE as a Uri, which
        // getPath turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_STORE);
    }

    /**
     * 拍照
     */
    @Override
    public void sendImage() {
        // A new name for each shot, built from the current time in milliseconds, keeps shots from
        // overwriting each other.
        photoFile = new File(FileUtil.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        } catch (RuntimeException e) {
            //没有配置FileProvider时直接用文件Uri
            uri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Write permission lets the camera app store the picture at a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Does nothing when no app can take the picture.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, IMAGE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera result is used only if the file was actually written.
        if (requestCode == IMAGE_PHOTO && photoFile != null && photoFile.exists()) {
            send(new ImageMessage(photoFile.getAbsolutePath()));
        } else if (requestCode == IMAGE_STORE && data != null && data.getData() != null) {
            String path = getPath(data.getData());
            if (path != null) {
                send(new ImageMessage(path));
            }
        }
    }

    private String getPath(Uri uri) {
        // A file Uri already carries the path; other Uris are resolved through the media store's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // query may return null, and an empty cursor also yields null; either way onActivityResult
        // skips sending.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally so the cursor is released on every path.
            cursor.close();
        }
    }

    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        // If recording cannot start, the indicator is hidden again and a failure toast is shown.
        if (recorder.startRecording()) {
            voiceSendingView.showRecording(recorder);
        } else {
            voiceSendingView.setVisibility(View.GONE);
            showToast(getString(R.string.chat_audio_fail));
        }
    }

    /**
     * 录音结束。本即时通讯SDK没有语音元素，录好的语音不能发出，只提示
     */
    @Override
    public void endSendVoice(boolean cancel) {
        voiceSendingView.setVisibility(View.GONE);
        // Stopped first so the file and its length are final before they are checked.
        recorder.stopRecording();
        if (cancel) {
            // A cancelled recording's file is deleted; a recording that is kept stays on disk.
            new File(recorder.getFilePath()).delete();
        } else if (recorder.getTimeInterval() < 1) {
            // A time interval under 1 counts as too short.
            showToast(getString(R.string.chat_audio_too_short));
        } else {
            showToast(getString(R.string.chat_voice_unsupported));
        }
    }

    @Override
    public void cancelBackVoice() {
        // This and cancelSendVoice only switch the indicator between its recording and cancel
        // states; neither touches the recorder.
        voiceSendingView.cancelBack();
    }

    @Override
    public void cancelSendVoice() {
        voiceSendingView.showCancel();
    }

    /**
     * 本即时通讯SDK没有视频、文件和名片消息，界面上也没有这些入口
     */
    @Override
    public void videoAction() {
        showToast(getString(R.string.chat_unsupported));
    }

    @Override
    public void sendFile() {
        showToast(getString(R.string.chat_unsupported));
    }

    @Override
    public void sendVideo(String videoPath) {
        showToast(getString(R.string.chat_unsupported));
    }

    @Override
    public void sendUserCard() {
        showToast(getString(R.string.chat_unsupported));
    }

    @Override
    public void sendGroupCard() {
        showToast(getString(R.string.chat_unsupported));
    }

    @Override
    public void requestCollect() {
        showToast(getString(R.string.chat_unsupported));
    }

    /**
     * 发送按钮：发出输入框里的文字
     */
    @Override
    public void send() {
        sendText();
    }

    /**
     * 输入中；本SDK不传"正在输入"状态
     */
    @Override
    public void sending() {
    }

    @Override
    public void setSendNum() {
    }
}
