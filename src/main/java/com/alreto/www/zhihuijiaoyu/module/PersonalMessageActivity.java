/*
 * Shows the signed-in user's avatar, name and masked phone number, lets the user replace the
 * avatar, and opens screens for editing the nickname or the phone number. An avatar change runs as
 * a chain. The picker result lands in resultCallback, which stores cutPath and opens the loading
 * dialog. upDataIcon uploads that file and keeps the returned image fields, then changeInfo sends
 * the URL to the Tencent IM profile and to request "2601". The shared dialog field is created at
 * the start of the chain and dismissed by its later callbacks. Coming back from the nickname
 * screen with result 10 redraws the view from the cached user.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1103;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.mine.AlterActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.ChangePhoneActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * These three fields are filled from the first image entry of the upload response; changeInfo
     * and the success handler read them.
     */
    private String bucketName = "";//对象空间名称
    private String originaFileKey = "";//原始文件路径
    private String originalFileUrl = "";//原始文件访问路径

    /**
     * Intent extra key sent with the value 0 when the nickname row opens AlterActivity.
     */
    private static String ALTER_INFO = "ALTER_INFO";
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.relative_icon)
    RelativeLayout relativeIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.relative_nick)
    RelativeLayout relativeNick;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.relative_number)
    RelativeLayout relativeNumber;

    private Entity1203.DataBean.UserBean user;
    private String cutPath;
    private CustomProgress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        ButterKnife.bind(this);
        setTitle("个人信息");
        initView();
    }

    private void initView() {
        // Reads the user from MyApp's cached Entity1203, so calling initView again picks up edits
        // stored there.
        user = MyApp.getEntity1203().getData().getUser();
        String photoUrl = user.getPhotoUrl();
        if (TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(R.drawable.person_icon).transform(new CircleTransform(this)).into(image);
        } else {
            Glide.with(this).load(photoUrl).transform(new CircleTransform(this)).into(image);
        }
        tvName.setText(user.getName());
        String mobile = user.getMobile();
        // Masks the middle of the number, for example "13812345678" becomes "138****5678". The
        // value must have at least seven characters, or substring throws.
        tvPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    /**
     * Tapping the avatar image opens the picker; the relative_icon row is bound but its case does
     * nothing.
     */
    @OnClick({R.id.relative_icon, R.id.relative_nick, R.id.relative_number, R.id.image})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.image:
                startPhotoChose();
                break;
            case R.id.relative_icon:
                break;
            case R.id.relative_nick:
                intent.putExtra(ALTER_INFO, 0);
                intent.setClass(PersonalMessageActivity.this, AlterActivity.class);
                // Request code 10 is the one onActivityResult checks before redrawing the view.
                startActivityForResult(intent, 10);
                break;
            case R.id.relative_number:
                intent.setClass(PersonalMessageActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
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
        functionConfig.setCopyMode(11);//裁剪模式
        functionConfig.setSelectMode(2);//选择模式
        functionConfig.setCompressFlag(1);
        // Compression limit of 500 * 1024 = 512000 bytes.
        functionConfig.setMaxB(500 * 1024);
        // init replaces the picker's shared configuration, so it must run before openPhoto. The
        // selection comes back through resultCallback.
        PictureConfig.init(functionConfig);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // An empty selection only shows a toast; no upload starts and no dialog is opened.
            if (resultList.size() <= 0) {
                Toast.makeText(PersonalMessageActivity.this, "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                // Only the first item is used, preferring the compressed file, then the cropped
                // file, then the original path.
                if (resultList.get(0).isCompressed()) {
                    cutPath = resultList.get(0).getCompressPath();
                } else if (resultList.get(0).getCutPath() != null) {
                    cutPath = resultList.get(0).getCutPath();
                } else {
                    cutPath = resultList.get(0).getPath();
                }
                // The dialog is created here, before the upload. Each error or -1 response in the
                // later callbacks dismisses it.
                dialog = DialogUtils.getLoadingDialog(context, "更换头像", true);
                upDataIcon();
            }
        }
    };

    private void upDataIcon() {
        File file = new File(cutPath);
        MyHttpUtils.upLoad(this, file, 1, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.v(TAG, "1103Exception:" + e.getMessage());
                dialog.dismiss();
                Toast.makeText(context, "更换头像失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "1103" + "response:" + response);
                Entity1103 entity1103 = new Gson().fromJson(response, Entity1103.class);
                // A code of -1 ends the chain with the server message. Any other code is treated
                // as success and the first image entry is read.
                if (entity1103.getCode() == -1) {
                    dialog.dismiss();
                    Toast.makeText(context, entity1103.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Entity1103.DataBean.ImageUrlListBean imageUrlListBean = entity1103.getData().getImageUrlList().get(0);
                    bucketName = imageUrlListBean.getBucketName();
                    originaFileKey = imageUrlListBean.getOriginaFileKey();
                    originalFileUrl = imageUrlListBean.getOriginalFileUrl();
                    changeInfo();
                }
            }
        });
    }

    /**
     * Builds the "2601" body {"changeInfo": url, "type": 1} and also sets the same URL as the IM
     * face URL. The IM call only logs its outcome, and the "2601" request is sent without waiting
     * for it.
     */
    private void changeInfo() {
        JSONObject jsonObject = new JSONObject();


        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        try {
            jsonObject.put("changeInfo", originalFileUrl);
            param.setFaceUrl(originalFileUrl);
            jsonObject.put("type", 1);
            TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("devtag", "onError: modify failed:");
                    Log.e("devtag", "onError: " + code + " : " + desc);
                }

                @Override
                public void onSuccess() {
                    Log.e("devtag", "onSuccess: modify suc");

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the JSON threw, in which case the body may be incomplete.
        MyHttpUtils.doNetWork("2601", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "response:" + response);
                // Dismissed before parsing, so every response path closes the dialog.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == -1) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "更换头像失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the URL is written to the cached user, the global icon, and the
                // "runtime" preferences under "icon", so other screens see the new avatar.
                user.setPhotoUrl(originalFileUrl);
                GlobalConstants.icon = originalFileUrl;
                ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                // The image view is reloaded only when the upload returned a non-empty file key.
                if (!TextUtils.isEmpty(originaFileKey)) {
                    Glide.with(context).load(originalFileUrl).transform(new CircleTransform(context)).into(image);
                }
                Toast.makeText(context, "更换头像成功", Toast.LENGTH_SHORT).show();
                // Result code 5 tells the caller the avatar changed.
                setResult(5);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 10; other results leave the view
        // unchanged.
        if (requestCode == 10 && resultCode == 10) {
            initView();
        }
    }

}
