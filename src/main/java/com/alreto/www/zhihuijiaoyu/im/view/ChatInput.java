/*
 * Chat input bar that switches among typing, voice recording, an emoji face board and a more-tools
 * panel, and passes user actions on to a ChatView. updateView is the only path for mode changes:
 * it first undoes the current mode through leavingCurrentState and then shows the new mode's
 * widgets, so only one panel is open at a time and inputMode always names it. The voice panel's
 * touch handler records press, drag and release in isHoldVoiceBtn and isCancelRecoder, and
 * updateVoiceView turns these into start and end recording calls. setChatView must run before text
 * is typed, send is tapped, a face is chosen or the voice panel is touched, because those paths
 * call chatView without a null check.
 */
package com.alreto.www.zhihuijiaoyu.im.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.emoji.ChatEmoji;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceView;
import com.alreto.www.zhihuijiaoyu.im.emoji.OnFaceClickListener;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ChatView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener, OnFaceClickListener {
    private static final String TAG = ChatInput.class.getSimpleName();
    private EditText editText;
    private View btnVoice;
    private View btnKeyboard;
    private TextView voicePanel;
    private ChatView chatView;
    private ImageButton btnSend;
    private ImageButton btnAdd;
    private ImageButton btnEmotion;
    /**
     * True while the input holds text; setSendBtn reads it to show either the send button or the
     * add button.
     */
    private boolean isSendVisible;
    /**
     * Starts as NONE, so the first updateView call with any other mode always goes ahead and
     * leavingCurrentState has nothing to hide.
     */
    private InputMode inputMode = InputMode.NONE;
    private MoreChatTool morePanel;
    /**
     * 表情板
     */
    private FaceView faceView;
    /**
     * 表情实体类
     */
    private ChatEmoji mCustomFace;
    /**
     * Set while the finger is down on the voice panel; updateVoiceView reads it to choose between
     * starting and ending a recording.
     */
    private boolean isHoldVoiceBtn;
    /**
     * Whether releasing discards the recording; set by MOVE and CANCEL and passed to endSendVoice,
     * and ACTION_DOWN clears it for the new gesture.
     */
    private boolean isCancelRecoder;

    public enum InputMode {TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE}

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before initView, because initView's findViewById
        // calls need the children to exist.
        LayoutInflater.from(context).inflate(R.layout.chat_inputt, this);
        initView();
    }

    private void initView() {
        //添加事件
        btnAdd = (ImageButton) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        btnSend = (ImageButton) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnVoice = findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        btnKeyboard = findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(this);
        btnEmotion = (ImageButton) findViewById(R.id.btnEmoticon);
        btnEmotion.setOnClickListener(this);
        morePanel = (MoreChatTool) findViewById(R.id.morePanel);
        faceView = (FaceView) findViewById(R.id.faceView);
        // Runs while isSendVisible still holds its default false, so at start the add button shows
        // and the send button is hidden.
        setSendBtn();
        //语音面板
        voicePanel = (TextView) findViewById(R.id.voice_panel);
        voicePanel.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("voicePanel", "voicePanel" + event.getAction());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        isCancelRecoder = false;
                        updateVoiceView();
                        break;
                    // Each move re-tests the point: inside the panel keeps the release-to-send
                    // look and clears the cancel flag, outside shows the cancel look and sets it;
                    // chatView is told on every move event.
                    case MotionEvent.ACTION_MOVE://这个中点位置超出了按钮会执行取消的方法
                        if (isViewUp(event.getX(), event.getY())) {
                            voicePanel.setText(getResources().getString(R.string.chat_release_send));
                            voicePanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_pressed));
                            isCancelRecoder = false;
                            chatView.cancelBackVoice();
                        } else {
                            //显示取消发送
                            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
                            voicePanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_normal));
                            isCancelRecoder = true;
                            chatView.cancelSendVoice();
                        }
                        break;
                    // No break here, so a cancelled gesture first marks the recording as discarded
                    // and then falls through to ACTION_UP to end it like a release.
                    case MotionEvent.ACTION_CANCEL:
                        // 取消录音后按抬起处理
                        voicePanel.setText(getResources().getString(R.string.chat_press_talk));
                        voicePanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_normal));
                        isCancelRecoder = true;
                        chatView.cancelSendVoice();
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture, so the MOVE and UP events that follow keep
                // arriving at this listener.
                return true;
            }
        });

        //输入框
        editText = (EditText) findViewById(R.id.input);
        editText.addTextChangedListener(this);
        // Gaining focus, for example by tapping the field, switches to TEXT mode and hides any
        // other open panel.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });
        // Records whether the field already holds text; the buttons are not updated here, only by
        // later text changes.
        isSendVisible = editText.getText().length() != 0;
    }


    /**
     * Builds a rectangle from the panel's own origin to its width and height and
     * tests whether the touch point, cut to int, lies inside; the touch handler treats true as
     * still over the button.
     */
    private boolean isViewUp(float x, float y) {//按钮上滑下滑改变信息
        int left = 0;
        int top = 0;
        int right = voicePanel.getWidth();
        int bottom = voicePanel.getHeight();

        Rect rect = new Rect(left, top, right, bottom);
        boolean isUp = rect.contains((int) x, (int) y);
        return isUp;
    }

    /**
     * Asking for the mode already shown does nothing. Otherwise the old mode is undone first; for
     * example, going from VOICE to EMOTICON hides the voice panel, brings back the edit text and
     * voice button, and then shows the face board.
     */
    private void updateView(InputMode mode) {
        if (mode == inputMode)
            return;

        leavingCurrentState();
        // Set before the switch, so the focus callback fired by requestFocus in the TEXT case sees
        // TEXT already and returns at once rather than calling back in.
        inputMode = mode;
        switch (mode) {
            case EMOTICON:
                faceView.setVisibility(View.VISIBLE);//表情替换键
                break;

            case TEXT:
                // The soft keyboard is requested only when the edit text actually took focus.
                if (editText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            case VOICE:
                voicePanel.setVisibility(View.VISIBLE);//录音键
                editText.setVisibility(View.GONE);
                btnVoice.setVisibility(View.GONE);
                btnKeyboard.setVisibility(View.VISIBLE);
                break;

            case MORE://更多功能键
                morePanel.setVisibility(View.VISIBLE);
                morePanel.post(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Reverses exactly what updateView showed for the current mode; NONE and VIDEO fall to the
     * default case and hide nothing.
     */
    private void leavingCurrentState() {
        switch (inputMode) {
            case EMOTICON://表情
                faceView.setVisibility(GONE);
                break;

            case TEXT:
                // The context is cast to Activity, so this view must sit in an Activity; the
                // keyboard is hidden using the token of whatever view has focus, and the edit text
                // drops focus only when some view is focused.
                View view = ((Activity) getContext()).getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    editText.clearFocus();
                }
                break;

            case VOICE:
                voicePanel.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                btnVoice.setVisibility(VISIBLE);
                btnKeyboard.setVisibility(GONE);
                break;

            case MORE:
                morePanel.setVisibility(GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on press and again on release or cancel: on press it starts recording and shows the
     * pressed look, on release it shows the idle look and ends recording, with isCancelRecoder
     * deciding whether it is discarded.
     */
    public void updateVoiceView() {//这个是更新按钮信息

        if (isHoldVoiceBtn) {
            chatView.startSendVoice();
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            //这个是替换图片按钮
            voicePanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_pressed));
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_normal));
            chatView.endSendVoice(isCancelRecoder);
        }
    }

    /**
     * Resets only the panel's text and background; isHoldVoiceBtn and isCancelRecoder are left as
     * they were.
     */
    public void refresh() {//恢复按钮信息
        voicePanel.setText(getResources().getString(R.string.chat_press_talk));
        voicePanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_voice_normal));
    }

    /**
     * The same ChatView goes to the more panel, which builds its tool pages during this call.
     */
    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
        morePanel.updateViewByClassId(chatView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit, and chatView.sending is called once for each change that leaves text in
     * the field, so typing three characters calls it three times.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {//设置按钮
        isSendVisible = s != null && s.length() > 0;
        setSendBtn();
        if (isSendVisible) {
            chatView.sending();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Shows exactly one of the add and send buttons, never both.
     */
    private void setSendBtn() {
        if (isSendVisible) {
            btnAdd.setVisibility(GONE);
            btnSend.setVisibility(VISIBLE);
        } else {
            btnAdd.setVisibility(VISIBLE);
            btnSend.setVisibility(GONE);
        }
    }

    //插入表情
    private void prepareEmoticon() { //表情选择的主方法
        // Registers this view as the face board's click listener; it is called from
        // onFinishInflate.
        faceView.setOnFaceClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity context = ((Activity) getContext());
        int id = v.getId();
        // Each id is tested in its own if, so every button is handled independently of the others.
        if (id == R.id.btn_send) {
            chatView.sendText();
        }

        if (id == R.id.btn_add) {
            // Add and emoticon act as toggles: tapping again while their panel is open returns to
            // TEXT, which also asks for the keyboard.
            updateView(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }
        if (id == R.id.btn_voice) {
            updateView(InputMode.VOICE);
        }
        if (id == R.id.btn_keyboard) {
            updateView(InputMode.TEXT);
        }
        if (id == R.id.btnEmoticon) {
            updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    /**
     * Runs when this view is inflated from XML, after the constructor, so faceView is already set
     * when the listener is added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        prepareEmoticon();
    }

    /**
     * Only the exact category "Emoji" is inserted into the text; any other category, including
     * null, is handled as a custom face that is sent at once.
     */
    @Override
    public void onFaceClick(ChatEmoji emoji) {
        String cate = emoji.getFaceCate();
        if ("Emoji".equals(cate)) {
            doEmojiClick(emoji);
        } else {
            doCustomFaceClick(emoji);
        }
    }

    private void doEmojiClick(ChatEmoji emoji) {
        // The delete icon sends a soft-keyboard delete key to the edit text, and only when the
        // cursor is past the start, so nothing is deleted at position 0.
        if (emoji.getId() == R.drawable.face_del_ico_pressed) {
            int selection = editText.getSelectionStart();
            if (selection > 0) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                editText.dispatchKeyEvent(event);
            }
        }
        // 如果不是删除图标
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            int index = editText.getSelectionStart();
            FaceConversionUtil faceConversionUtil = FaceConversionUtil.getInstace();
            SpannableString spannableString = faceConversionUtil.addFace(getContext(), emoji.getId(), emoji.getCharacter()
                    .toString());
            Editable edit = editText.getEditableText();
            if (index >= 0 && index < edit.length()) {
                edit.insert(index, spannableString);
            } else {
                edit.append(spannableString);
            }
        }
    }

    /**
     * Stores the face so chatView can read it through getCustomFace during sendCustomFace;
     * clearCustomFace sets it back to null.
     */
    private void doCustomFaceClick(ChatEmoji emoji) {
        mCustomFace = emoji;
        chatView.sendCustomFace();
    }

    public ChatEmoji getCustomFace() {
        return mCustomFace;
    }

    public void clearCustomFace() {
        mCustomFace = null;
    }

    /**
     * Request code passed with every permission request made here.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * True on API 21 and above, false below.
     */
    private boolean requestRtmp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 申请摄像头录音权限
     *
     * @param activity
     * @return
     */
    private boolean requestVideo(@NonNull Activity activity) {
        // Below API 23 it returns true at once. Otherwise it requests whichever of CAMERA and
        // RECORD_AUDIO are missing and returns false, and returns true only when both are already
        // granted; the outcome of a request arrives later through the Activity's permission
        // callback with code 100.
        boolean toReturn = false;
        if (afterM()) {
            List<String> permissionsList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CAMERA);
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            if (permissionsList.size() != 0) {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    toReturn = true;
                }
            }
        } else {
            toReturn = true;
        }
        return toReturn;
    }

    private boolean requestCamera(@NonNull Activity activity) {
        // Always returns true without checking anything.
        return true;
    }

    /**
     * 申请录音权限
     *
     * @param activity
     * @return
     */
    private boolean requestAudio(@NonNull Activity activity) {
        // Below API 23 returns true; otherwise returns true only if RECORD_AUDIO is already
        // granted, and when it is not, starts a request with code 100 and returns false.
        boolean toReturn = false;
        if (afterM()) {
            int hasAudioPermission = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (hasAudioPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                toReturn = true;
            }
        } else {
            toReturn = true;
        }
        return toReturn;
    }

    private boolean requestStorage(@NonNull Activity activity) {
        // Always returns true without checking anything.
        return true;
    }

    /**
     * 判断是否是6.0以后的
     *
     * @return
     */
    private boolean afterM() {
        // True on API 23 (M) and above, the level where runtime permission checks apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

}
