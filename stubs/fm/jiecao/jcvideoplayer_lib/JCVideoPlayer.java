/* Stand-in for the JieCao video player library (a video renderer), which no registry serves and
 * which can't play here: a view that shows the address and title it is given and keeps the play
 * state. One player plays at a time; the position reached is kept per address until cleared. */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public abstract class JCVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;

    /** The orientation the screen returns to when leaving full screen. */
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private static JCVideoPlayer playing;
    private static final Map<String, Long> savedProgress = new HashMap<>();

    protected String url;
    protected String title;
    protected int currentState = CURRENT_STATE_NORMAL;
    protected boolean fullscreen;
    private long startedAt;
    protected final TextView stateView;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        addView(stateView);
    }

    /** objects[0], if given, is the title. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (playing == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.title = objects.length > 0 && objects[0] != null ? objects[0].toString() : "";
        this.fullscreen = screen == SCREEN_WINDOW_FULLSCREEN;
        showState();
        return true;
    }

    public void startVideo() {
        if (url == null || playing == this) {
            return;
        }
        releaseAllVideos();
        playing = this;
        currentState = CURRENT_STATE_PLAYING;
        startedAt = SystemClock.elapsedRealtime();
        showState();
    }

    public void release() {
        if (playing == this) {
            releaseAllVideos();
        }
    }

    /** Position reached in this address, in ms (0 if none is kept). */
    private static long getSavedProgress(String url) {
        Long progress = savedProgress.get(url);
        return progress == null ? 0 : progress;
    }

    public static void releaseAllVideos() {
        JCVideoPlayer player = playing;
        if (player != null) {
            playing = null;
            savedProgress.put(player.url, getSavedProgress(player.url) + SystemClock.elapsedRealtime() - player.startedAt);
            player.currentState = CURRENT_STATE_NORMAL;
            player.showState();
        }
    }

    public static void clearSavedProgress(Context context, String url) {
        if (url == null) {
            savedProgress.clear();
        } else {
            savedProgress.remove(url);
        }
    }

    /** Leaves full screen if the playing video is in it; true if it was. */
    public static boolean backPress() {
        if (playing != null && playing.fullscreen) {
            playing.setFullscreen(false);
            return true;
        }
        return false;
    }

    void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : NORMAL_ORIENTATION);
        }
        showState();
    }

    protected void showState() {
        String state = currentState == CURRENT_STATE_PLAYING ? "播放中" : "未播放";
        long progress = getSavedProgress(url);
        if (progress > 0) {
            state += "（已看 " + progress / 1000 + " 秒）";
        }
        stateView.setText(title + "\n" + url + "\n" + state + (fullscreen ? " 全屏" : ""));
    }

    /** Turns the playing video to full screen when the device is held sideways. */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            if (playing != null && !playing.fullscreen && Math.abs(x) > 8) {
                playing.setFullscreen(true);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
