package www.yangjun.com.ycpay_ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.yangjun.com.ycpay_ui.R;

/**
 * 支付界面的标题栏:左侧返回,中间标题,右侧按钮(设置点击监听后才显示)。
 */
public class TitleBar extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvRight;

    public TitleBar(final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        TextView tvBack = newText(context, R.string.pay_back);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        tvTitle = newText(context, 0);
        tvTitle.setGravity(Gravity.CENTER);
        tvRight = newText(context, R.string.pay_add);
        tvRight.setVisibility(INVISIBLE);

        addView(tvBack, new LayoutParams(height * 2, LayoutParams.WRAP_CONTENT));
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvRight, new LayoutParams(height * 2, LayoutParams.WRAP_CONTENT));
    }

    private TextView newText(Context context, int textId) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        if (textId != 0) {
            textView.setText(textId);
        }
        return textView;
    }

    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setOnClickListener(listener);
    }
}
