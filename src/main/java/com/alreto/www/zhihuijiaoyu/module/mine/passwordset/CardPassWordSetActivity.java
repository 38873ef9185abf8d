/*
 * Sets or changes the payment password, asking for it twice on a PassWordEditText. The first
 * complete entry goes into firstPassword and the field is cleared. A matching second entry is
 * submitted, while a mismatch or a failed request calls reset to start over. The type extra picks
 * the title, the request code and whether verificationCode is sent. On code 0 the cached
 * Entity1203 data is marked as having a payment password and the screen finishes.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.passwordset;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.PassWordEditText;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置（TYPE_SET，3101）或修改（TYPE_EDIT，3102，带短信验证码 verificationCode）支付密码：
 * 输入两遍，一致后提交
 */
public class CardPassWordSetActivity extends BaseActivity {
    /**
     * Values of the type extra. A missing extra counts as TYPE_SET, and any value other than
     * TYPE_EDIT is handled as setting.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_EDIT = 2;

    private TextView tvNotice;
    private PassWordEditText etPassword;
    private int type;
    /**
     * Null while the first entry is pending. It is set after the first entry and cleared by reset.
     */
    private String firstPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_pass_word_set);
        type = getIntent().getIntExtra("type", TYPE_SET);
        setTitle(type == TYPE_EDIT ? "修改支付密码" : "设置支付密码");
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        etPassword = (PassWordEditText) findViewById(R.id.et_password);
        etPassword.setOnTextEndListener(new PassWordEditText.OnTextEndListener() {
            @Override
            public void onTextEndListener(String textString) {
                // For example, entering 123456 and then 123456 submits. Entering 123456 and then
                // 654321 shows the mismatch toast and returns to the first prompt.
                if (firstPassword == null) {
                    firstPassword = textString;
                    tvNotice.setText("请再次输入支付密码");
                    etPassword.setText("");
                } else if (firstPassword.equals(textString)) {
                    submit(textString);
                } else {
                    Toast.makeText(CardPassWordSetActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    reset();
                }
            }
        });
    }

    private void reset() {
        // Clearing firstPassword makes the next complete entry count as a first entry again.
        firstPassword = null;
        tvNotice.setText("请输入6位支付密码");
        etPassword.setText("");
    }

    private void submit(String password) {
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payPassword", password);
            if (type == TYPE_EDIT) {
                // If the caller passed no verificationCode, this is null, and JSONObject.put with
                // a null value removes the key rather than sending it.
                jsonObject.put("verificationCode", getIntent().getStringExtra("verificationCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork(type == TYPE_EDIT ? "3102" : "3101", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                // A failed request restarts entry at the first prompt, so the password must be
                // typed twice again.
                reset();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt returns 0 when code is missing, so such a response takes the success
                    // branch.
                    int code = json.optInt("code");
                    if (code != 0) {
                        Toast.makeText(CardPassWordSetActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                        reset();
                    } else {
                        // Updates the cached Entity1203 in MyApp before finishing, so later reads
                        // of that cache see the payment password as added.
                        MyApp.getEntity1203().getData().setPayPasswordAdded(true);
                        Toast.makeText(CardPassWordSetActivity.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
