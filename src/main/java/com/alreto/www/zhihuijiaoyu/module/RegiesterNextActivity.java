/*
 * Second step of registration. It takes the mobile number, password and verification code from the
 * intent and collects an optional avatar, a name and a sex before submitting. Both the complete
 * and skip buttons upload the chosen avatar first through upDataIcon and then call doRegist; with
 * no avatar they call doRegist directly, leaving the image fields empty. A successful "1101"
 * response stores the token and either opens BindCodeActivity or, through bindCode and "1302",
 * returns to LoginActivity. Result code 1 is set before the screen finishes.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1101;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegiesterNextActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_name)
    EditText tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Stays null until an image is picked; it alone decides whether submitting uploads an avatar
     * first.
     */
    private String cutPath;
    private InputMethodManager manager;
    /**
     * Default 1 is sent when the user never opens the sex dialog.
     */
    private int sex = 1;    // 1 男，2 女
    /**
     * These stay empty strings when no avatar is uploaded, and doRegist sends them as they are.
     */
    private String bucketName = "";//对象空间名称
    private String originaFileKey = "";//原始文件路径
    private String originalFileUrl = "";//原始文件访问路径
    private String mobile;
    private String password;
    private String verificationCode;
    private CustomProgress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiester_next);
        ButterKnife.bind(this);
        isHideTop(true);
        initData();
    }

    private void initData() {
        // Kept for onTouchEvent, which hides the keyboard.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        // Values passed from the previous registration screen; each is null if the extra is
        // missing.
        mobile = intent.getStringExtra("mobile");
        password = intent.getStringExtra("password");
        verificationCode = intent.getStringExtra("verificationCode");
        Glide.with(this).load(R.drawable.person_icon).bitmapTransform(new CircleTransform(this)).into(ivIcon);
    }

    @OnClick({R.id.iv_icon, R.id.tv_sex, R.id.back, R.id.tv_jump, R.id.tv_complete})
    public void onClick(View v) {
        // Clicks are acted on only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.iv_icon:
                    startPhotoChose();
                    break;
                case R.id.tv_sex:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final CharSequence[] charSequences = {"男", "女"};
                    builder.setItems(charSequences, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tvSex.setText(charSequences[which]);
                            // Dialog index 0 maps to sex 1 and index 1 maps to sex 2, matching the
                            // order of charSequences.
                            if (which == 0) {
                                sex = 1;
                            } else {
                                sex = 2;
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
                    break;
                case R.id.tv_complete:
                // Skip and complete share one path. Skip still sends whatever name, sex and avatar
                // are already set.
                case R.id.tv_jump:
                    // Created before the network chain starts; the upload error, an upload -1
                    // response, or either "1101" callback dismisses it.
                    dialog = DialogUtils.getLoadingDialog(this,"注册中",true);
                    if (TextUtils.isEmpty(cutPath)) {
                        doRegist();
                    } else {
                        upDataIcon();
                    }
                    break;
            }
        }
    }

    /**
     * 图片的选择
     */
    public void startPhotoChose() {
        FunctionConfig functionConfig = new FunctionConfig();
        functionConfig.setCompress(true);//是否开启压缩
        functionConfig.setEnablePixelCompress(true);
        functionConfig.setEnableQualityCompress(true);
        functionConfig.setEnableCrop(true);//是否开启拍照时裁剪
        functionConfig.setCompressFlag(1);
        // Compression limit of 500 * 1024 = 512000 bytes.
        functionConfig.setMaxB(500 * 1024);
        functionConfig.setCopyMode(11);//裁剪模式
        functionConfig.setSelectMode(2);//选择模式
        PictureConfig.init(functionConfig);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList.size() <= 0) {
                Toast.makeText(RegiesterNextActivity.this, "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                // Only the first item is used, preferring the compressed file, then the cropped
                // file, then the original path. The image is only previewed here and is uploaded
                // on submit.
                if (resultList.get(0).isCompressed()) {
                    cutPath = resultList.get(0).getCompressPath();
                } else if (resultList.get(0).getCutPath() != null) {
                    cutPath = resultList.get(0).getCutPath();
                } else {
                    cutPath = resultList.get(0).getPath();
                }
                Glide.with(getApplicationContext())
                        .load(cutPath)
                        .transform(new CircleTransform(getApplicationContext()))
                        .into(ivIcon);
            }
        }
    };

    private void upDataIcon() {
        File file = new File(cutPath);
        // On failure the dialog closes without a toast, and registration does not run, so the user
        // must submit again.
        MyHttpUtils.upLoad(this, file, 1, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.v(TAG, "1103Exception:" + e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "1103" + "response:" + response);
                Entity1103 entity1103 = new Gson().fromJson(response, Entity1103.class);
                // A -1 code stops with the server message. Otherwise the first image entry's
                // fields are stored and registration continues with them.
                if (entity1103.getCode() == -1) {
                    dialog.dismiss();
                    Toast.makeText(context, entity1103.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Entity1103.DataBean.ImageUrlListBean imageUrlListBean = entity1103.getData().getImageUrlList().get(0);
                    bucketName = imageUrlListBean.getBucketName();
                    originaFileKey = imageUrlListBean.getOriginaFileKey();
                    originalFileUrl = imageUrlListBean.getOriginalFileUrl();
                    doRegist();
                }
            }
        });
    }

    /**
     * Fills the "1101" body from the intent extras, the trimmed name field, the sex and the image
     * fields. A JSONException is only printed and the request is still sent.
     */
    private void doRegist() {
        JSONObject json = new JSONObject();
        try {
            json.put("bucketName", bucketName);
            json.put("mobile", mobile);
            json.put("name", tvName.getText().toString().trim());
            json.put("originaFileKey", originaFileKey);
            json.put("originalFileUrl", originalFileUrl);
            // The password is sent as its MD5 digest, not as plain text.
            json.put("password", MD5Utils.encrypt(password));
            json.put("sex", sex);
            json.put("verificationCode", verificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1101", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.v(TAG, "1101Exception:" + e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // the response carries the login token, so it is not logged
                LogUtil.v(TAG, "1101" + "response received");
                // Dismissed before parsing, so the dialog closes on every response.
                dialog.dismiss();
                Entity1101 entity1101 = new Gson().fromJson(response, Entity1101.class);
                if (entity1101.getCode() == -1) {
                    Toast.makeText(context, entity1101.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The token is stored before the next request, so bindCode's request can run
                    // after it.
                    TokenUtils.setToken(context, entity1101.getData().getToken());
                    // When MyApp.isAll is true, school-code binding is left to BindCodeActivity.
                    // Otherwise the code from AppInterface is bound right away.
                    if (MyApp.isAll) {
                        startActivity(new Intent(getApplication(),BindCodeActivity.class));
                        setResult(1);
                        finish();
                    } else {
                        bindCode();
                    }

                }
            }
        });
    }

    /**
     * Sends the school code under "1302". The loading dialog is already closed at this point, and
     * an error here is only logged, so the screen stays open.
     */
    private void bindCode() {
        JSONObject json = new JSONObject();
        try {
            json.put("schoolCode", AppInterface.getSchoolCode(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1302", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.v(TAG, "Exception:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // A -1 code only shows the message, and navigation to LoginActivity still
                    // happens. Only a JSON parse failure keeps this screen open.
                    if (code == -1) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    startActivity(new Intent(context, LoginActivity.class));
                    // Result code 1 tells the caller that registration finished.
                    setResult(1);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity, meaning no child view consumed it, hides the
        // soft keyboard for the focused view. The event is always passed on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
