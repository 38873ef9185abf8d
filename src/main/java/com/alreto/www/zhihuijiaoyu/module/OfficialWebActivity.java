/*
 * Shows a school's official web page in an embedded WebView. onCreate binds the views and calls
 * getOfficialWebView, which posts the current school's id as request "1405". On a success code it
 * calls initNewView, which hides the tab strip, configures the WebView and loads the URL from the
 * response. The response is kept in entity1405 so that initNewView can read it, so initNewView
 * must only run after that assignment. The class also holds a "1403" request that fills mTitles
 * and calls initView, and a "1401" request that only logs its outcome.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1403;
import com.alreto.www.zhihuijiaoyu.entity.Entity1405;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialWebActivity extends BaseActivity {
    @BindView(R.id.activity_official_webview)
    WebView webView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private OfficialWebPageAdapter adapter;
    private ArrayList<BaseFragment> fragments;
    private String[] mTitles;
    /**
     * Set by the 1403 response and read when building the title list.
     */
    private Entity1403 entity1403;
    private String TAG = getClass().getSimpleName();
    /**
     * The activity itself, kept for the Toasts raised inside network callbacks.
     */
    private Context context;
    /**
     * Last 1405 response; initNewView takes the page URL from it.
     */
    private Entity1405 entity1405;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_web);
        ButterKnife.bind(this);
        context = this;
        // Starts the only chain run at creation: the 1405 request, then WebView setup and page
        // load.
        getOfficialWebView();
    }

        /**
         * 1405官网地址接口
         */
        private void getOfficialWebView() {
            // Dismissed in both callbacks, so the dialog closes whether the request succeeds or
            // fails.
            final CustomProgress dailog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
            JSONObject json = new JSONObject();
            try {
                // The school id comes from session data held by MyApp, which must already be
                // loaded when this screen opens.
                json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1405", json, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    dailog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    dailog.dismiss();
                    entity1405 = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1405.class);
                    // Codes 4 and -1 both count as failure: the server's message is shown and no
                    // page is loaded.
                    if (entity1405.getCode() == 4 || entity1405.getCode() == -1) {
                        Toast.makeText(context, entity1405.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        initNewView();
                    }
                }
            });
    }

    /**
     * 获取Webview的标题们
     */
    private void getOfficialTitle() {
        final CustomProgress dailog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1403", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dailog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dailog.dismiss();
                entity1403 = new Gson().fromJson(response, Entity1403.class);
                // Only -1 counts as failure for this request.
                if (entity1403.getCode() == -1) {
                    Toast.makeText(context, entity1403.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // One title per school detail entry, in list order, so mTitles[i] matches
                    // entry i.
                    mTitles = new String[entity1403.getData().getSchoolDetailList().size()];
                    for (int i = 0; i < entity1403.getData().getSchoolDetailList().size(); i++) {
                        mTitles[i] = entity1403.getData().getSchoolDetailList().get(i).getName();
                    }
                    initView();
                }
            }
        });
    }

    /**
     * Sends schoolId 1 and type 1 as request "1401" and only logs success or failure; nothing is
     * displayed.
     */
    private void netWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolId", 1);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1401", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.e("返回", "失败");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.e("返回", "成功" + response.toString());
            }
        });
    }

    private void initNewView() {
        // Only one page is shown, so the tab strip is hidden.
        tabLayout.setVisibility(View.GONE);
        String[] titiles = new String[]{"官网"};
        // Loading dialog with empty text; onPageFinished below dismisses it once the page has
        // loaded.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "", true);
        WebSettings settings = webView.getSettings();
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.requestFocusFromTouch();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        // The WebView's app cache goes in the app's own cache directory.
        String DATABASE_PATH = webView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(DATABASE_PATH);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        // Images load automatically only on KitKat and later; on older versions automatic image
        // loading stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Installing a WebViewClient keeps link navigation inside this WebView and hooks page
        // completion to close the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate is invalid
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
        // entity1405 is set at this point, because only the 1405 success branch calls this method.
        webView.loadUrl(entity1405.getData().getUrl());

    }

    private void initView() {
    }
}
