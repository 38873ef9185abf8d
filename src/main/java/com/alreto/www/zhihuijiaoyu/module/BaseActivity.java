/*
 * Base screen that every subclass's content goes through. onCreate and onDestroy add and remove
 * the activity in MyApp's list. Each setContentView overload first rebuilds the shared frame via
 * initBaseLayout, which caches the title-bar views and returns the inner content frame. The
 * title-bar helpers read those cached views, so they only work after setContentView. isHideTop may
 * be called before or after, because the flag is kept and applied whenever the frame is built.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 界面基类：
 * - 创建时登记到MyApp.getAddAllActivities()，销毁时移除（退出登录等场景据此关闭所有界面）；
 * - setContentView把子类布局放进带顶部标题栏的基础布局（activity_base），标题栏有返回键、标题tvTitle、
 *   筛选choose、右侧文字和右侧图标ivMore；自带标题栏的界面用isHideTop(true)隐藏它。
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected TextView tvTitle;
    protected ImageView ivMore;
    protected TextView choose;
    private View topBar;
    private ImageView ivBack;
    private TextView tvRight;
    private boolean hideTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // When MyApp has no list, the activity is simply not tracked, and onDestroy skips removal
        // the same way.
        if (MyApp.getAddAllActivities() != null) {
            MyApp.getAddAllActivities().add(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (MyApp.getAddAllActivities() != null) {
            MyApp.getAddAllActivities().remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call rebuilds the whole base layout, so a second setContentView replaces the
        // previous content and rebinds every title-bar field.
        getLayoutInflater().inflate(layoutResID, initBaseLayout(), true);
    }

    @Override
    public void setContentView(View view) {
        initBaseLayout().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initBaseLayout().addView(view, params);
    }

    /**
     * 设置基础布局，返回放子类布局的容器
     */
    private FrameLayout initBaseLayout() {
        // Calls the superclass directly, because going through this class's setContentView would
        // recurse back here.
        super.setContentView(R.layout.activity_base);
        topBar = findViewById(R.id.base_top_bar);
        ivBack = (ImageView) findViewById(R.id.base_back);
        tvTitle = (TextView) findViewById(R.id.base_title);
        choose = (TextView) findViewById(R.id.base_choose);
        tvRight = (TextView) findViewById(R.id.base_right_text);
        ivMore = (ImageView) findViewById(R.id.base_more);
        // Starts from getTitle(), i.e. the manifest label or any earlier setTitle, because tvTitle
        // did not exist before this point.
        tvTitle.setText(getTitle());
        topBar.setVisibility(hideTop ? View.GONE : View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return (FrameLayout) findViewById(R.id.base_content);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Before setContentView tvTitle is null; a title set then is shown later by
        // initBaseLayout.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 是否隐藏顶部标题栏
     */
    public void isHideTop(boolean hide) {
        hideTop = hide;
        if (topBar != null) {
            topBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 替换返回键的点击事件（默认关闭界面）
     */
    public void setleftBackClick(View.OnClickListener listener) {
        // Needs setContentView first: ivBack is null until then and this throws
        // NullPointerException, as do the other title-bar helpers.
        ivBack.setOnClickListener(listener);
    }

    /**
     * 标题栏右侧文字
     */
    public void setRightTitle(String text) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    public void setRightTitleClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightTitleClick(String text, View.OnClickListener listener) {
        setRightTitle(text);
        setRightTitleClick(listener);
    }

    /**
     * 标题栏右侧图标及其点击事件
     */
    public void setRightClick(int resId, View.OnClickListener listener) {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(resId);
        ivMore.setOnClickListener(listener);
    }

    /**
     * 状态栏高度（像素）
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; a missing resource gives id 0, and the method
        // returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
