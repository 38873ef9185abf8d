/*
 * News detail screen that first fills from intent extras and then refreshes from the server. The
 * title and picture URL from the list show at once, and initData sends the "id" extra with code
 * "2303". On a reply with code 0, the "data" object is parsed with Gson into
 * Entity1303.DataBean.MessageListBean. Its title, time, content and picture then replace what was
 * shown.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻动态详情：列表传来 id、图片地址 url 和标题 title，正文由 2303 取得
 */
public class NoticeDetialActivity extends BaseActivity {
    private ImageView ivPicture;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detial);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        setTitle(getIntent().getStringExtra("title"));
        // Shown before the request, so the list's picture appears while the detail loads.
        showPicture(getIntent().getStringExtra("url"));
        initData();
    }

    private void showPicture(String url) {
        // A null or empty URL hides the view entirely instead of leaving an empty box.
        ivPicture.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            // Falls back to R.drawable.zhanting when the image fails to load.
            Glide.with(this).load(url).error(R.drawable.zhanting).into(ivPicture);
        }
    }

    private void initData() {
        // The returned dialog is dismissed in both callbacks.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            // A missing "id" extra sends 0.
            json.put("id", getIntent().getIntExtra("id", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2303", json, new AESdecodeCallBack() {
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
                    JSONObject object = new JSONObject(response);
                    // A non-zero code shows the server message and returns, so the intent-provided
                    // title and picture stay.
                    if (object.getInt("code") != 0) {
                        Toast.makeText(getApplication(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Entity1303.DataBean.MessageListBean item = new Gson().fromJson(object.getJSONObject("data").toString(),
                            Entity1303.DataBean.MessageListBean.class);
                    setTitle(item.getTitle());
                    tvTime.setText(item.getCreateTime());
                    tvContent.setText(item.getContent());
                    // The response's picture URL wins: an empty one hides the picture that was
                    // shown from the intent.
                    showPicture(item.getPictureUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
