/*
 * Lets the user choose a screen tint colour and pushes it to the bound ScreenColor service. Colour
 * changes come from three sources: the ColorSettingTView picker, three preset radio buttons, and
 * four seek bars. Each path updates recordedColor, keeps the other controls in step, and sends a
 * version with reduced alpha to the service. The seek-bar path posts messages to mHandler, which
 * refreshes the labels and the preview. On destroy, the colour and preset choice are saved through
 * ShowSP, and loadMap restores them on the next creation. A dialog leading to the overlay
 * permission settings appears when the service's callback has set needRequest to false.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mixiaoxiao.smoothcompoundbutton.SmoothCompoundButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioGroup;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.services.ScreenColor;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.view.ColorSettingTView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 设置滤镜
 */

public class ColorSettingActivity extends BaseActivity implements DiscreteSeekBar.OnProgressChangeListener {


    @BindView(R.id.et_r)
    TextView etR;
    @BindView(R.id.et_g)
    TextView etG;
    @BindView(R.id.et_b)
    TextView etB;
    @BindView(R.id.et_alpha)
    TextView etAlpha;
    @BindView(R.id.colorSettingTView)
    ColorSettingTView colorSettingTView;
    @BindView(R.id.sb_r)
    DiscreteSeekBar sbR;
    @BindView(R.id.sb_g)
    DiscreteSeekBar sbG;
    @BindView(R.id.sb_b)
    DiscreteSeekBar sbB;
    @BindView(R.id.sb_alpha)
    DiscreteSeekBar sbAlpha;
    @BindView(R.id.radioGroup2)
    SmoothRadioGroup radioGroup2;
    @BindView(R.id.rb_reset)
    SmoothRadioButton rbReset;
    @BindView(R.id.rb_warm)
    SmoothRadioButton rbWarm;
    @BindView(R.id.rb_cold)
    SmoothRadioButton rbCold;

    /**
     * Message codes for mHandler. handleMessage switches on them, so each must differ from the
     * others and from any other what value sent to this handler.
     */
    private static final int CLEAR = 216;
    private static final int SA = 206;
    private static final int SR = 614;
    private static final int SG = 27;
    private static final int SB = 494;
    private static final int DIALOG_DISSMISS = 266;
    /**
     * The colour as the user set it, in ARGB. The alpha seek bar stores its value here as
     * value*230/100, so 100 becomes 230. The alpha is reduced further before the colour reaches
     * the service.
     */
    @ColorInt
    private int recordedColor;

    /**
     * Starts true and is changed only by the service's callback. While it is false, every colour
     * change from the picker shows the permission dialog.
     */
    private boolean needRequest = true;
    private ScreenColor service;
    /**
     * On connect, keeps the service reference and registers the callback that updates needRequest.
     * Until then service is null, and colour changes are not forwarded to it.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            service = ((ScreenColor.MyBinder) iBinder).getMyService();
            service.setConfirmPermission(new ScreenColor.NeedConfirmPermission() {
                @Override
                public void onNeedConfirm(boolean isNeed) {
                    needRequest = isNeed;
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SR:
                    int r = (int) msg.obj;
                    etR.setText("" + r);
                    colorSettingTView.setColor(recordedColor);
                    break;
                case SG:
                    int g = (int) msg.obj;
                    etG.setText("" + g);
                    colorSettingTView.setColor(recordedColor);
                    break;
                case SB:
                    int b = (int) msg.obj;
                    etB.setText("" + b);
                    colorSettingTView.setColor(recordedColor);
                    break;
                case SA:
                    int a = (int) msg.obj;
                    // Shows the raw seek bar value as a percentage, not the stored alpha byte.
                    etAlpha.setText(a + " %");
                    colorSettingTView.setColor(recordedColor);
                    break;
                //clear radioGroup's Selection
                case CLEAR:
                    radioGroup2.clearCheck();
                    break;
                case DIALOG_DISSMISS:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isSeekbar = false;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_color);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initData() {
        // The service arrives asynchronously through connection, so service can still be null
        // during the first colour changes.
        bindService(new Intent(this, ScreenColor.class), connection, BIND_AUTO_CREATE);
        getRecordedColor();
    }


    /**
     * Builds the permission dialog once. showDialogSetting reuses it and onPause dismisses it, so
     * it must exist before either runs; initView calls this during onCreate.
     */
    private void createRequestDialog(Context context) {
        String appName = "";
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_goto_confirm_permission, null);
        TextView txv1 = (TextView) v.findViewById(R.id.info_1);
        TextView txvCancel = (TextView) v.findViewById(R.id.txv_cancel);
        TextView txvGoTo = (TextView) v.findViewById(R.id.txv_goto);
        //get the application label
        PackageManager packageManager = getPackageManager();
        try {
            // Reads the application label resource. If the package lookup fails, appName stays
            // empty and the fixed name in the else branch is used instead.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String info1;
        if (!TextUtils.isEmpty(appName)) {//若是无法查找到应用名,则设置为智慧教育
            info1 = String.format("该功能需要为\"%s\"软件设置:\"在其他应用上层显示\"权限", appName);
        } else {
            info1 = String.format("该功能需要为\"%s\"软件设置:\"在其他应用上层显示\"权限", "智慧教育");
        }
        txv1.setGravity(Gravity.START);
        txv1.setMaxWidth(140);
        txv1.setText(info1);
        dialog = new AlertDialog.Builder(context).setCancelable(true).setView(v).create();
        txvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要在提示框中取消
                Log.e(TAG, "onClick: this clicked");
                mHandler.sendEmptyMessage(DIALOG_DISSMISS);
            }
        });
        txvGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen for the draw-over-other-apps permission, as a new task.
                // The dialog itself stays open.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        // Relies on dialog having been created in initView, which always runs in onCreate.
        dialog.dismiss();
        super.onPause();
    }

    private void initView() {
        setTitle("调色");
        etR.setText("0");
        etG.setText("0");
        etB.setText("0");
        etAlpha.setText("0");
        sbR.setOnProgressChangeListener(this);
        sbG.setOnProgressChangeListener(this);
        sbB.setOnProgressChangeListener(this);
        sbAlpha.setOnProgressChangeListener(this);
        // Creates the dialog before the listeners below are set, because onColorChanged may show
        // it.
        createRequestDialog(this);
        colorSettingTView.setOnColorChanged(new ColorSettingTView.OnColorChanged() {
            @Override
            public void onColorChanged(int color) {
                setSeekBars(color);
                // A negative result from the view clears the preset selection, so a custom colour
                // leaves no preset checked.
                if (colorSettingTView.isChecked() < 0) {
                    radioGroup2.clearCheck();
                }
                recordedColor = color;
                if (service != null && !service.isStarted) {
                    service.start(ColorSettingActivity.this);
                }
                if (service != null) {
                    int colorAlpha = Color.alpha(color);
                    // The service gets alpha*24/256, computed with shifts: for alpha 230,
                    // (3680+1840)>>8 = 21. The RGB bits stay as chosen.
                    int destAlpha = ((colorAlpha << 4) + (colorAlpha << 3)) >> 8;
                    color &= 0x00ffffff;
                    color |= (destAlpha << 24) & 0xff000000;
                    service.setImgColor(color);
                }
                //悬窗权限是否被禁用
                if (!needRequest) {
                    // Shows the permission dialog each time the colour changes while needRequest
                    // is false.
                    showDialogSetting(dialog);
                }
                Log.e(TAG, "onColorChanged: " + Color.alpha(color));

            }
        });
        rbCold.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean b) {
                if (b) colorSettingTView.setColdClor();
            }
        });
        rbWarm.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean b) {
                if (b) colorSettingTView.setWarmClor();
            }
        });
        rbReset.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean b) {
                if (b) colorSettingTView.setDefault();
            }
        });
        // Runs last so the preset listeners above are already in place. Checking a restored button
        // therefore applies its preset through them; with no stored preset, the stored colour goes
        // to setDefault.
        loadMap();

    }

    /**
     * 设置参考
     *
     * @param color
     */
    private void setSeekBars(int color) {
        int RR = Color.red(color);
        int GG = Color.green(color);
        int BB = Color.blue(color);
        int AA = Color.alpha(color);
        sbR.setProgress(RR);
        sbG.setProgress(GG);
        sbB.setProgress(BB);
        // Converts the alpha byte back to a rounded percent: for alpha 115, (11500+115)/230 = 50,
        // and for alpha 230, the result is 100.
        sbAlpha.setProgress((AA * 100 + 115) / 230);
        etR.setText("" + RR);
        etG.setText("" + GG);
        etB.setText("" + BB);
        etAlpha.setText("" + (AA * 100 + 115) / 230);
        // Enables or disables the bars for the colour just set, so the bars reflect the new
        // colour.
        checkSeekBar(RR, GG, BB);
    }

    /**
     * 设置seekbar是否允许接触
     *
     * @param isEnable
     * @param bar
     */
    private void setSeekBarEnable(boolean isEnable, DiscreteSeekBar bar) {
        bar.setEnabled(isEnable);
        bar.setFocusable(isEnable);
        bar.setFocusableInTouchMode(isEnable);
    }


    /**
     * 屏蔽一些滑块
     */
    private void checkSeekBar(int RR, int GG, int BB) {

        // When R+G+B < 255, all three bars are locked. At a sum of 255, the channel at 255 is
        // locked; at 510, the channel at 0 is locked. Otherwise, a zero channel is locked along
        // with one more: R=0, G=200, B=100 locks R and B and leaves G enabled. In the cases where
        // no branch matches, the bars keep their previous state.
        if (RR + BB + GG < 0xff) {
            setSeekBarEnable(false, sbB);
            setSeekBarEnable(false, sbG);
            setSeekBarEnable(false, sbR);
        } else if (RR + BB + GG == 0xff) {
            if (RR == 0xff) {
                setSeekBarEnable(false, sbR);
                setSeekBarEnable(true, sbG);
                setSeekBarEnable(true, sbB);
            } else if (GG == 0xff) {
                setSeekBarEnable(false, sbG);
                setSeekBarEnable(true, sbB);
                setSeekBarEnable(true, sbR);
            } else if (BB == 0xff) {
                setSeekBarEnable(false, sbB);
                setSeekBarEnable(true, sbG);
                setSeekBarEnable(true, sbR);
            }
        } else if (RR + BB + GG == 0xff * 2) {
            if (RR == 0x00) {
                setSeekBarEnable(false, sbR);
                setSeekBarEnable(true, sbG);
                setSeekBarEnable(true, sbB);
            } else if (BB == 0x00) {
                setSeekBarEnable(true, sbR);
                setSeekBarEnable(true, sbG);
                setSeekBarEnable(false, sbB);
            } else if (GG == 0x00) {
                setSeekBarEnable(true, sbR);
                setSeekBarEnable(false, sbG);
                setSeekBarEnable(true, sbB);
            }
        } else {
            if (RR == 0x00) {
                setSeekBarEnable(false, sbR);
                if (GG == 0xff) {
                    setSeekBarEnable(false, sbG);
                    setSeekBarEnable(true, sbB);
                } else {
                    setSeekBarEnable(false, sbB);
                    setSeekBarEnable(true, sbG);
                }
            } else if (GG == 0x00) {
                setSeekBarEnable(false, sbG);
                if (RR == 0xff) {
                    setSeekBarEnable(false, sbR);
                    setSeekBarEnable(true, sbB);
                } else {
                    setSeekBarEnable(true, sbR);
                    setSeekBarEnable(false, sbB);
                }
            } else if (BB == 0x00) {
                setSeekBarEnable(false, sbB);
                if (RR == 0xff) {
                    setSeekBarEnable(false, sbR);
                    setSeekBarEnable(true, sbG);
                } else {
                    setSeekBarEnable(true, sbR);
                    setSeekBarEnable(false, sbG);
                }
            }
        }

    }

    /**
     * 显示设置权限的弹窗
     *
     * @param dialogSetting
     */
    private void showDialogSetting(AlertDialog dialogSetting) {
        // Shows the dialog first, then sets a transparent background, no dimming and a width of
        // 720 pixels on its window.
        dialogSetting.show();
        dialogSetting.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogSetting.getWindow().setDimAmount(0.0f);
        Window window = dialogSetting.getWindow();
        WindowManager.LayoutParams attributes = dialogSetting.getWindow().getAttributes();
        attributes.width = 720;
        window.setAttributes(attributes);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the service and then saves the current colour and preset, so the next creation
        // starts from them.
        unbindService(connection);
        record();
        finish();
    }

    /**
     * 记录操作 color 和 radioButton选择
     */
    private void record() {
        // Maps the checked preset to 0 (reset), 1 (warm) or 2 (cold), and to -1 when none is
        // checked. loadMap reads these same codes.
        int selected = -1;
        switch (radioGroup2.getCheckedRadioButtonId()) {
            case R.id.rb_reset:
                selected = 0;
                break;
            case R.id.rb_warm:
                selected = 1;
                break;
            case R.id.rb_cold:
                selected = 2;
                break;
            default:
                break;
        }
        recordMap(this.recordedColor, selected);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public static void getRecordedColor() {
    }

    /**
     * 记录map
     *
     * @param color
     * @param choosen
     */
    public static void recordMap(int color, int choosen) {
        // Writes through ShowSP.instance under COLOR_SET and COLOR_CHOSEN, which loadMap reads
        // back.
        ShowSP.instance.putInt(COLOR_SET, color);
        ShowSP.instance.putInt(COLOR_CHOSEN, choosen);
    }

    private void loadMap() {
        // With nothing stored, the colour reads as 0 and the preset as -1, so the default branch
        // applies.
        recordedColor = ShowSP.getInstance(this).getInt(COLOR_SET, 0);
        int which = ShowSP.getInstance(this).getInt(COLOR_CHOSEN, -1);
        switch (which) {
            case 0:
                rbReset.setChecked(true);
                break;
            case 1:
                rbWarm.setChecked(true);
                break;
            case 2:
                rbCold.setChecked(true);
                break;
            default:
                colorSettingTView.setDefault(recordedColor);
                break;
        }
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar,
                                  int value, boolean fromUser) {
        //        fromUser是判断是否是手动滑动的
        Log.e(TAG, String.format("ColorSetttingActivity record before = %08X, fromUser = %d", recordedColor, fromUser ? 1 : 0));
        // Acts only when fromUser is true, so progress set from code is ignored here.
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_r:
                    Message msg = new Message();
                    msg.what = SR;
                    msg.obj = value;
                    mHandler.sendMessage(msg);
                    // Replaces only the red byte: for value 0x80, bits 16–23 are cleared and
                    // 0x00800000 is set, leaving alpha, green and blue untouched.
                    recordedColor &= 0xff00ffff;
                    recordedColor |= (value << 16) & 0x00ff0000;
                    break;
                case R.id.sb_g:
                    Message msg1 = new Message();
                    msg1.what = SG;
                    msg1.obj = value;
                    mHandler.sendMessage(msg1);
                    recordedColor &= 0xffff00ff;
                    recordedColor |= (value << 8) & 0x0000ff00;
                    break;
                case R.id.sb_b:
                    Message msg2 = new Message();
                    msg2.what = SB;
                    msg2.obj = value;
                    mHandler.sendMessage(msg2);
                    recordedColor &= 0xffffff00;
                    recordedColor |= (value << 0) & 0x000000ff;
                    break;
                case R.id.sb_alpha:
                    Message msg3 = new Message();
                    msg3.what = SA;
                    msg3.obj = value;
                    mHandler.sendMessage(msg3);
                    // value * 230 / 100
                    recordedColor &= 0x00ffffff;
                    // Multiplication and division bind tighter than the shift, so 50 becomes 115
                    // (0x73) and lands in the alpha byte as 0x73000000.
                    recordedColor |= (value * 230 / 100 << 24) & 0xff000000;
                    break;
                default:
                    break;
            }
            // Re-evaluates which bars may move, using the colour after this change.
            checkSeekBar(Color.red(recordedColor), Color.green(recordedColor), Color.blue(recordedColor));
            if (service != null) {
                mHandler.sendEmptyMessage(CLEAR);
                radioGroup2.clearCheck();
                int colorAlpha = Color.alpha(recordedColor);
                int destAlpha = ((colorAlpha << 4) + (colorAlpha << 3)) >> 8;
                int color = recordedColor & 0x00ffffff;
                color |= (destAlpha << 24) & 0xff000000;
                Log.e(TAG, String.format("window color = %08x", color));
                // A running service receives the colour directly. Otherwise the service is only
                // started, and this colour is not passed along in the same call.
                if (service.isStarted) {
                    service.setImgColor(color);
                } else {
                    service.start(ColorSettingActivity.this);
                }
            }
        }
        Log.e(TAG, String.format("ColorSetttingActivity record after = %08X", recordedColor));
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        //代表用户开始触摸
        seekBar.setIndicatorPopupEnabled(true);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        //代表用户结束滑动seekBar
        seekBar.setIndicatorPopupEnabled(false);
    }

    /**
     * Preference keys shared by recordMap and loadMap; changing them loses previously saved
     * settings.
     */
    public static final String COLOR_SET = "COLOR_SET";
    public static final String COLOR_CHOSEN = "COLOR_CHOSEN";
}
