/*
 * Provides a full-screen pop-up in which the user requests an SMS verification code for a phone
 * number and confirms the code entered. The constructor checks the number and the type, gets a
 * SendMessageImpl presenter from PayManger with the pop as its listener, then builds the view and
 * wires the clicks. Requesting a code starts the GetMessageCodeTextView countdown and sends the
 * request. A successful reply stores mobileSerial, which the sure button later passes, together
 * with the typed code, to the listener set through setSureButtonListener.
 */
package www.yangjun.com.ycpay_ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.manger.StaticCodes;
import www.yckj.com.ycpay_sdk.presenter.OrderSureImpl;
import www.yckj.com.ycpay_sdk.presenter.SendMessageImpl;
import www.yckj.com.ycpay_sdk.ui.SendMessageListener;

public class GetMessageCodePop extends PopupWindow implements SendMessageListener{
    private final String phoneNum;
    private View view;
    private Context context;
    private int mWidth;
    private int mHeight;
    private EditText et_messageCode;
    private GetMessageCodeTextView tv_getCode;
    private TextView tv_sure;
    /**
     * Starts null, so setSureButtonListener must run before the user taps sure; the sure handler
     * calls this field without a check.
     */
    public OnSureButtonClickListener onSureButtonClickListener;
    private TextView tv_phoneNum;
    /**
     * Stays null until onGetCodeSuccess, so a sure tap made before a successful code request
     * passes null.
     */
    private String mobileSerial;
    private final int type;
    private SendMessageImpl sendMessageImpl;
    private TextView tv_outSide;
    private final int userPaymentProtocolId;
    private OrderSureImpl orderSureImpl;

    public interface OnSureButtonClickListener {
        void onClick(String messageCode, String mobileSerial);

    }

    /**
     * An empty phone number or a type of 0 gets a toast and an early return, before initView and
     * initListener run. The pop is then left without content or click handlers.
     */
    public GetMessageCodePop(Context context, String phoneNum, int payId, int type) {
        super(context);
        this.context = context;
        this.phoneNum = phoneNum;
        this.type = type;
        this.userPaymentProtocolId = payId;
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(context, R.string.phoneNum_empty_notice, Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        if (type==0){
            Toast.makeText(context,R.string.sendMessageType_empty_notice,Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        sendMessageImpl = PayManger.getInstence(context).getSendMessageImpl(this);
        initView();
        initListener();

    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches reach the window, so setOutsideTouchable can
        // dismiss the pop on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(true);
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = LayoutInflater.from(context).inflate(R.layout.send_message_pop_view, null);
        setContentView(view);
        // -1 is MATCH_PARENT, so these calls replace the earlier WRAP_CONTENT height and make the
        // pop fill the screen.
        setHeight(-1);
        setWidth(-1);
        tv_phoneNum = (TextView) view.findViewById(R.id.tv_phoneNum);
        et_messageCode = (EditText) view.findViewById(R.id.et_messageCode);
        tv_getCode = (GetMessageCodeTextView) view.findViewById(R.id.tv_getCode);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_outSide = (TextView) view.findViewById(R.id.tv_outSide);

        StringBuffer phoneStringBuffer = new StringBuffer();
        // Needs at least 11 characters. It keeps indices 0-2 and 7-10 and hides 3-6, so
        // "13000000000" becomes "130****0000".
        phoneStringBuffer.append(phoneNum.substring(0, 3)).append("****").append(phoneNum.substring(7, 11));
        tv_phoneNum.setText(phoneStringBuffer);
        setAnimationStyle(R.style.take_photo_anim);

    }

    private void initListener() {
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_getCode.setClickable(false);
                // The countdown starts, and the button stays disabled, whether or not the send
                // succeeds. The button re-enables itself when the count reaches zero.
                tv_getCode.countDown(true);
                sendMessageImpl.sendMessage(phoneNum,type,userPaymentProtocolId);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the trimmed text, but the listener receives the
                // untrimmed text.
                if(TextUtils.isEmpty(et_messageCode.getText().toString().trim())){
                    Toast.makeText(context,R.string.messageCode_empty_notice,Toast.LENGTH_SHORT).show();
                }else {
                    onSureButtonClickListener.onClick(et_messageCode.getText().toString(), mobileSerial);
                }
            }
        });
        tv_outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onGetCodeSuccess(String mobileSerial) {
        Toast.makeText(context, StaticCodes.SENDMESSAGE_SUCCESS, Toast.LENGTH_SHORT).show();
        // Keeps the serial for the sure button and relabels the masked number as sent, using the
        // same 0-2 and 7-10 masking as initView.
        this.mobileSerial = mobileSerial;
        StringBuffer phoneStringBuffer = new StringBuffer();
        phoneStringBuffer.append(phoneNum.substring(0, 3)).append("****").append(phoneNum.substring(7, 11));
        tv_phoneNum.setText("已发送至  " + phoneStringBuffer);
    }

    @Override
    public void onRequestSuccess(String tag) {

    }

    @Override
    public void onRequestError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String strMsg) {
        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }

    public void setSureButtonListener(OnSureButtonClickListener onSureButtonListener) {
        this.onSureButtonClickListener = onSureButtonListener;
    }

    @Override
    public void setOnDismissListener(final OnDismissListener onDismissListener) {
        // Wraps the given listener so that every dismiss clears the countdown first. The wrapper
        // is installed even when null is passed, so setOnDismissListener(null) still enables the
        // reset. Without any call to this method, dismissing does not reset the countdown.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tv_getCode != null) {
                    tv_getCode.clear();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }
}
