/*
 * Fills OfficialWebActivity's tab strip and WebView by id during ButterKnife.bind, and nulls both
 * on unbind. Each lookup fails if its id is missing from the layout or holds another view type, so
 * activity_official_web must contain both.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class OfficialWebActivity_ViewBinding<T extends OfficialWebActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OfficialWebActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_official_webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.tabLayout = null;
        target.webView = null;
    }
}
