/*
 * Adds a ninety-second resend countdown to a TextView that serves as a get-code button. countDown
 * starts a worker thread that posts the remaining seconds to a Handler. The Handler updates the
 * text on the thread that built the view and restores the button at zero. clear stops the loop,
 * drops queued ticks and restores the button at once. LOOP and hasBackGround are shared by the
 * worker thread, the handler and clear.
 */
package www.yangjun.com.ycpay_ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import www.yangjun.com.ycpay_ui.R;

/**
 * 获取验证码控件
 */
@SuppressLint("AppCompatCustomView")
public class GetMessageCodeTextView extends TextView {
    private boolean hasBackGround;
    private int CHANEG_CODETEXT = 1;
    private int TIME_COUNT = 90;
    private boolean LOOP = true;
    /**
     * Created in a field initializer, so it binds to the constructing thread's Looper, normally
     * the main thread, where view changes are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHANEG_CODETEXT) {
                int time = msg.arg1;
                setText("(" + time + "s)");
                // The zero tick replaces the text "(0s)" with the get-code label and re-enables
                // clicks.
                if (time == 0) {
                    setClickable(true);
                    if(hasBackGround){
                        setBackgroundResource(R.drawable.send_message_button_bg);
                    }
                    setText(R.string.get_messageCode);
                }
            }

        }
    };
    public GetMessageCodeTextView(Context context) {
        super(context);
        setText(R.string.get_messageCode);

    }

    public GetMessageCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void countDown(boolean hasBackGround){
        LOOP = true;
        setClickable(false);
        this.hasBackGround = hasBackGround;
        if (hasBackGround){
            setBackgroundResource(R.drawable.send_message_button_click_bg);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 91 ticks, from 90 down to 0, one second apart, so the label returns after
                // about 90 seconds. LOOP is checked before each tick, which lets clear end the
                // thread.
                for (int i = TIME_COUNT; i >= 0 && LOOP; i--) {
                    Message obtain = Message.obtain();
                    obtain.what = CHANEG_CODETEXT;
                    obtain.arg1 = i;
                    handler.sendMessage(obtain);
                    SystemClock.sleep(1000);
                }


            }
        }).start();
    }
    public void clear(){
        LOOP = false;
        if(handler.hasMessages(CHANEG_CODETEXT)){
            handler.removeMessages(CHANEG_CODETEXT);
        }
        setClickable(true);
        if(hasBackGround){
            setBackgroundResource(R.drawable.send_message_button_bg);
        }
        setText(R.string.get_messageCode);
    }
}
