/*
 * Screen for completing the user's profile. It collects a name, a gender choice and an optional
 * avatar that the picture library picks, crops and compresses, and Glide shows the avatar as a
 * circle. As the View of SelfInfoContract it sends button taps and the system back key to
 * SelfInfoPresenter. It offers getText to read the form, showToast, showDialog and dissmiss for
 * feedback, setUrl to store the uploaded avatar address and gotoActivity to leave. The picked
 * local file path (cutPath) and the uploaded address (url) are kept in fields so they can be read
 * later.
 */
package com.alreto.www.zhihuijiaoyu.module.selfinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioGroup;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.register.RegisterActivity;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.contract.SelfInfoContract;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.model.TEXT_SELF_INFO;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.presenter.SelfInfoPresenter;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.List;

/**
 * 完善个人信息
 */

public class SelfInfoActivity extends BaseActivity implements SelfInfoContract.View {
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.txv_title_right)
    TextView txvTitleRight;
    @BindView(R.id.img_head_icon)
    ImageView imgHeadIcon;
    @BindView(R.id.txv_sub_icon)
    TextView txvSubIcon;
    @BindView(R.id.input_name)
    MaterialEditText inputName;
    @BindView(R.id.rb_mela)
    SmoothRadioButton rbMela;
    @BindView(R.id.rb_female)
    SmoothRadioButton rbFemale;
    @BindView(R.id.rb_none)
    SmoothRadioButton rbNone;
    @BindView(R.id.rg_gender)
    SmoothRadioGroup rgGender;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.top_status)
    View topStatus;


    private SelfInfoPresenter presenter;

    /**
     * url holds whatever setUrl last received and cutPath the local path of the last picked image;
     * both stay null until set, and getText returns them as they are.
     */
    private String url, cutPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        // Created after ButterKnife.bind, so every view this View exposes is already bound when
        // the presenter gets it.
        presenter = new SelfInfoPresenter(this, this);
        txvTitleRight.setText("跳过");
        topTitle.setText("补充跟人信息");

    }

    private void initView() {
    }

    @OnClick({R.id.img_head_icon, R.id.txv_sub_icon, R.id.btn_complete, R.id.top_back, R.id.txv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar image and the text under it both open the picker.
            case R.id.img_head_icon:
            case R.id.txv_sub_icon:
                startPhotoChose();
                break;
            case R.id.btn_complete:
                if (presenter != null) {
                    presenter.onComClicked();
                }
                break;
            case R.id.top_back:
                if (presenter != null) {
                    presenter.onBackClicked();
                }
                break;
            case R.id.txv_title_right:
                if (presenter != null) {
                    presenter.onSkipClicked();
                }
                break;
            default:
                break;
        }
    }

    public void startPhotoChose() {
        // Each call builds a fresh config and installs it globally with PictureConfig.init before
        // opening the picker, so it replaces any config set earlier: crop on, pixel and quality
        // compression on, 512000-byte limit.
        FunctionConfig config = new FunctionConfig();
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setEnableCrop(true);
        config.setCompressFlag(1);
        config.setMaxB(512000); //压缩到500kb以下
        config.setCopyMode(11);//裁剪正方形
        config.setSelectMode(2);  //单选
        PictureConfig.init(config); //初始化配置
        PictureConfig.getPictureConfig().openPhoto(this, this.resultCallback);//开始选图

    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // An empty result only shows a toast and leaves cutPath unchanged.
            if (resultList.size() <= 0) {
                Toast.makeText(SelfInfoActivity.this, "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                // Only the first item is used, and its path is chosen by priority: the compressed
                // file if compression ran, else the crop output if there is one, else the
                // original. For example, a cropped but uncompressed image yields getCutPath().
                if (resultList.get(0).isCompressed()) {
                    cutPath = resultList.get(0).getCompressPath();
                } else if (resultList.get(0).getCutPath() != null) {
                    cutPath = resultList.get(0).getCutPath();
                } else {
                    cutPath = resultList.get(0).getPath();
                }
                Glide.with(getApplicationContext()).load(cutPath).transform(new CircleTransform(getApplicationContext())).into(imgHeadIcon);

            }

        }
    };

    @Override
    public void showToast(String... msg) {
        // Appends a space after every part, e.g. ("a", "b") shows "a b "; a call with no arguments
        // shows nothing.
        if (msg.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : msg) {
                builder.append(s).append(" ");
            }
            ShowUtils.toast(builder.toString());
        }
    }

    @Override
    public void showDialog(String... msg) {
        // The message arguments are ignored; only the shared loading dialog is shown.
        DialogUtils.show(this);
    }

    @Override
    public void dissmiss() {
        DialogUtils.dismiss();
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getText(TEXT_SELF_INFO which) {
        String result = null;
        switch (which) {
            case NAME:
                // Empty input yields null rather than ""; other input is trimmed, so
                // whitespace-only text yields "".
                if (TextUtils.isEmpty(inputName.getText())) {
                    result = null;
                } else {
                    result = inputName.getText().toString().trim();
                }
                break;
            case GENDER:
                // Gender codes: male "1", female "2", and "0" for the none button or no selection
                // at all.
                switch (rgGender.getCheckedRadioButtonId()) {
                    case R.id.rb_female:
                        result = "2";
                        break;
                    case R.id.rb_mela:
                        result = "1";
                        break;
                    default:
                        result = "0";
                }
                break;
            case URL:
                result = url;
                break;
            case CUTPATH:
                result = cutPath;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void gotoActivity(ACTIVITIES which) {
        // Both targets finish this activity so it is not left on the back stack; any other value
        // does nothing.
        switch (which) {
            case REGISTER:
                startActivity(new Intent(SelfInfoActivity.this, RegisterActivity.class));
                finish();
                break;
            case MAIN:
                startActivity(new Intent(SelfInfoActivity.this, Main3Activity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the screen by itself and leaves
        // navigation to the presenter.
        presenter.onBackClicked();
    }
}
