/*
 * Feedback form with its own back and submit controls. Submit trims the text and rejects empty
 * input with a toast; otherwise it hides the keyboard and posts the text as "content" through
 * MyHttpUtils.doNetWork with code "2603". A loading dialog covers the request and is dismissed in
 * both callbacks. The screen closes only when the reply has code 0.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class IdeaFeedBackActivity extends BaseActivity {

    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.commit_text)
    TextView commitText;
    @BindView(R.id.idea_editText)
    EditText ideaEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_feed_back);
        ButterKnife.bind(this);
        // Hides the base title bar after setContentView, since the layout supplies back_image and
        // commit_text instead.
        isHideTop(true);
    }

    @OnClick({R.id.back_image, R.id.commit_text, R.id.idea_editText})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.commit_text:
                // Trimmed first, so input of only spaces counts as empty.
                String content = ideaEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入您的意见", Toast.LENGTH_SHORT).show();
                } else {
                    MyUtils.hideKeyboard(ideaEditText);
                    commit(content);
                }
                break;
            case R.id.idea_editText:
                // Tapping the edit text just requests focus for it.
                ideaEditText.requestFocus();
                break;
        }
    }

    private void commit(String content) {
        DialogUtils.show(this);
        JSONObject json = new JSONObject();
        try {
            // The key is a fixed literal, so this put is not expected to throw; the catch only
            // logs.
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2603", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure only the dialog is dismissed, and the typed text stays for another
                // attempt.
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // Code 0 means accepted: thank the user and close. Any other code shows the
                    // server's "message".
                    if (object.getInt("code") == 0) {
                        Toast.makeText(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
