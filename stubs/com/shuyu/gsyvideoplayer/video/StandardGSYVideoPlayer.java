/* Stand-in for the GSYVideoPlayer library (a video renderer on native decoders), which no registry
 * serves and which can't play here: a view that shows the address and title it is given and keeps
 * the play state (未播放 / 播放中 / 已暂停 / 已释放). */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final TextView stateView;
    private String url;
    private String title;
    private boolean startAfterPrepared = true;
    private boolean needLockFull;
    private int currentState = CURRENT_STATE_NORMAL;
    private boolean released;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        addView(stateView);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        released = false;
        currentState = CURRENT_STATE_NORMAL;
        showState();
        return true;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    /** Whether the full-screen view offers a lock; kept for the state line. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /** Opens the address; playback begins once prepared if startAfterPrepared (nothing to prepare here). */
    public void startPlayLogic() {
        if (url != null && !released) {
            currentState = startAfterPrepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PREPARING;
            showState();
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
            showState();
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
            showState();
        }
    }

    public void release() {
        currentState = CURRENT_STATE_NORMAL;
        released = true;
        showState();
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isReleased() {
        return released;
    }

    private void showState() {
        String state = released ? "已释放" : currentState == CURRENT_STATE_PLAYING ? "播放中"
                : currentState == CURRENT_STATE_PAUSE ? "已暂停" : currentState == CURRENT_STATE_PREPARING ? "已就绪" : "未播放";
        stateView.setText((title == null ? "" : title) + "\n" + (url == null ? "" : url) + "\n" + state + (needLockFull ? "（全屏可锁定）" : ""));
    }
}
