/*
 * Opens the url passed in the intent inside an in-page WebView with JavaScript enabled, shows a
 * title from the intent, and offers a back button and a reload action in its own title row.
 */
package com.alreto.www.zhihuijiaoyu.module.console;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 控制台：在页内打开intent传来的网址（url），标题为title
 */
public class ConsoleActivity extends BaseActivity {

    @BindView(R.id.top_status)
    View topStatus;
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.txv_title_right)
    TextView txvTitleRight;
    @BindView(R.id.content)
    WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console);
        ButterKnife.bind(this);
        // Hides the base top bar; this layout carries its own title row, bound above.
        isHideTop(true);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default label.
        topTitle.setText(TextUtils.isEmpty(title) ? "控制台" : title);
        content.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        content.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            content.loadUrl(url);
        }
    }

    @OnClick({R.id.top_back, R.id.txv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.txv_title_right:
                content.reload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only once there is no earlier
        // page, e.g. after two link taps it takes three presses to exit.
        if (content.canGoBack()) {
            content.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
