/*
 * Loads the url given to newInstance in a WebView that fills the fragment, with JavaScript and DOM
 * storage turned on and wide pages scaled to fit the screen. The url travels in the arguments
 * Bundle under "url", so it is still there when the fragment is recreated from its arguments.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 官网的一页：在 WebView 里打开传入的网址
 */
public class OfficialWebDetialFragment extends BaseFragment {

    public static OfficialWebDetialFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        OfficialWebDetialFragment fragment = new OfficialWebDetialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_web_detial, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a plain WebViewClient keeps links that are tapped inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
