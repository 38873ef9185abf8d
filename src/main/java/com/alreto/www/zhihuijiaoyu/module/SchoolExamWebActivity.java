/*
 * Shows a web page whose url, title, id and starting collection state come from the launching
 * intent. The ivMore icon adds the item to the user's collection or removes it. A tap sends
 * request 2403 or 2404 depending on isCollection. On success the flag and icon flip and result
 * code 10 is set for the caller. A loading dialog covers the page load and each request.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolExamWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Sent as schoolExaminationInfoId; it is 0 when the intent carries no id.
     */
    private int id;
    private String loadUrl;
    private String name;
    /**
     * 0 means not collected and any other value means collected. It picks both the icon and the
     * request a tap sends, and only a successful reply changes it.
     */
    private int isCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_exam_web);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        // Dismissed in onPageFinished once the page has loaded.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "", true);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        loadUrl = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        isCollection = intent.getIntExtra("isCollection", 0);
        setTitle(name);
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFixedFontSize(16);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(2);
        }
        // JavaScript is on, and pinch and built-in zoom are enabled while the on-screen zoom
        // buttons stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//可以缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完成后
                dialog.dismiss();
            }
        });
        webview.loadUrl(loadUrl);
    }

    private void initListener() {
        // The starting icon follows the intent value: class_b when not collected, starfillblack
        // when collected.
        if (isCollection == 0) {
            ivMore.setImageResource(R.drawable.class_b);
        } else {
            ivMore.setImageResource(R.drawable.starfillblack);
        }
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ClickUtils.isFastClick() returns true, and isCollection at tap
                // time decides which request is sent.
                if (ClickUtils.isFastClick()) {
                    if (isCollection == 0) {
                        collection();
                    } else {
                        unCollection();
                    }
                }
            }
        });
    }

    /**
     * Posts request 2403 with the stored id. Code -1 shows the server message and leaves the state
     * unchanged. Any other code marks the item collected, shows the filled star and sets result 10
     * so the opening screen can tell something changed. A reply that is not JSON is only logged.
     */
    private void collection() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolExaminationInfoId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2403", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.getInt("code") == -1) {
                        Toast.makeText(SchoolExamWebActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SchoolExamWebActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        isCollection = 1;
                        ivMore.setImageResource(R.drawable.starfillblack);
                        setResult(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like collection but uses request 2404. On success it resets isCollection to 0 and
     * restores the class_b icon. It also sets result 10, so the caller gets the same code
     * whichever way the state changed.
     */
    private void unCollection() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolExaminationInfoId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2404", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.getInt("code") == -1) {
                        Toast.makeText(SchoolExamWebActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SchoolExamWebActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        isCollection = 0;
                        ivMore.setImageResource(R.drawable.class_b);
                        setResult(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
