/*
 * Call order matters here. bindToolbar needs the layout already set so that findViewById can find
 * the Toolbar. enableBackIcon and setRightText use the toolbar field, so before bindToolbar they
 * throw NullPointerException.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 使用布局里自带Toolbar的界面基类：bindToolbar把Toolbar设为ActionBar（setTitle即显示在其上），
 * enableBackIcon显示返回键，setRightText在右侧加一个文字按钮。
 */
public class BaseToolbarActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    private TextView rightText;

    /**
     * 绑定布局中的Toolbar，然后调用setToolbar()做界面自己的设置
     */
    public void bindToolbar(int toolbarId) {
        toolbar = (Toolbar) findViewById(toolbarId);
        // Installed before setToolbar(), so that getSupportActionBar() in enableBackIcon returns
        // this toolbar.
        setSupportActionBar(toolbar);
        setToolbar();
    }

    /**
     * Toolbar绑定后的设置，默认显示返回键；子类可覆盖
     */
    public void setToolbar() {
        enableBackIcon();
    }

    public void enableBackIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Routes the navigation arrow to onBackPressed, so it behaves like the back key, including
        // any subclass override.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setRightText(String text, View.OnClickListener listener) {
        // The TextView is created and added once; later calls only replace its text and listener,
        // so the toolbar never holds more than one.
        if (rightText == null) {
            rightText = new TextView(this);
            // Converts 12 dp to pixels: at density 2.0 the padding is 24 px.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            rightText.setPadding(padding, 0, padding, 0);
            rightText.setTextSize(16);
            rightText.setTextColor(0xFFFFFFFF);
            toolbar.addView(rightText, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        rightText.setText(text);
        rightText.setOnClickListener(listener);
    }
}
