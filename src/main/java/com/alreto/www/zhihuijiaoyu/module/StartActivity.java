/*
 * Start screen that gates entry to the app. onCreate parses emoji tables on a background thread
 * and builds the overlay-permission dialog. onStart calls initView, which on customized builds
 * needs the draw-over-other-apps permission, showing the dialog if it is missing, and covers the
 * status bar with a touch-swallowing strip. After 1.5 s on a background thread it requests runtime
 * permissions through MPermissions. A grant leads to start(), which sends users without a token to
 * LoginActivity and otherwise calls tokenLogin, whose server reply chooses between login, school
 * binding and Main3Activity and is cached for offline fallback.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.emoji.CustomFaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    @BindView(R.id.button)
    TextView button;
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private static final int REQUECT_CODE_SDCARD = 2;

    /**
     * Request code for the system overlay settings screen; onActivityResult does not act on it,
     * and the permission is checked again when initView next runs.
     */
    private static final int ASKFOROVERLAY = 2583;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the exit toast.
     */
    private long firstTime = 0;
    /**
     * Built once in onCreate, before onStart, so initView can show it.
     */
    private AlertDialog dialog;
    /**
     * Non-null while the status bar cover is attached; createView uses it to avoid adding a second
     * cover, and onDestroy uses it to remove the cover.
     */
    private View overlayView;

    /**
     * Builds the dialog that asks for the overlay permission. Cancel closes the dialog and
     * finishes this activity. Go-to closes the dialog and opens the system overlay settings for
     * this package.
     */
    private void createRequestDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_goto_confirm_permission, null);
        //提示
        TextView txv1 = (TextView) v.findViewById(R.id.info_1);
        TextView txvCancel = (TextView) v.findViewById(R.id.txv_cancel);
        TextView txvGoTo = (TextView) v.findViewById(R.id.txv_goto);
        // The app name comes from the label resource; if getPackageInfo throws
        // NameNotFoundException, appName stays empty and the fixed fallback name on the else
        // branch is used instead.
        String appName = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String info1;
        if (!TextUtils.isEmpty(appName)) {
            info1 = String.format("该功能需要为\"%s\"软件设置:\"在其他应用上层显示\"权限", appName);
        } else {
            info1 = String.format("该功能需要为\"%s\"软件设置:\"在其他应用上层显示\"权限", "智慧教育");
        }
        txv1.setGravity(Gravity.START);
        // Width limit is in pixels, not dp.
        txv1.setMaxWidth(140);
        txv1.setText(info1);
        // Cancelable, so back or an outside tap only dismisses the dialog without finishing; the
        // next onStart shows it again while the permission is still missing.
        dialog = new AlertDialog.Builder(context).setCancelable(true).setView(v).create();
        txvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: this clicked");
                dialog.dismiss();
                // Without the overlay permission the customized flow cannot go on, so cancelling
                // leaves the start screen entirely.
                finish();
            }
        });

        txvGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The package URI opens this app's own entry on the overlay permission screen, not
                // the general list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ASKFOROVERLAY);
            }
        });
    }



    /**
     * No branch for ASKFOROVERLAY here; returning from settings is handled by initView running
     * again in onStart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //权限确认回调
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        isHideTop(true);

        // Emoji face tables are parsed off the main thread so the start screen appears at once;
        // nothing here waits for them to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaceConversionUtil.getInstace().getFileText(StartActivity.this);
                CustomFaceConversionUtil.getInstace().getFileText(StartActivity.this);
            }
        }).start();

        // Created in onCreate because initView, called from onStart, may call dialog.show().
        createRequestDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first. Returning from settings or from the
        // background rechecks the overlay permission and repeats the permission request;
        // createView's guard prevents a second status bar cover.
        initView();
    }

    private void initView() {
        // Settings.canDrawOverlays exists only from API 23; below that the overlay permission is
        // granted at install, so the else branch skips the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On customized builds without the permission, only the dialog is shown, and no
            // runtime permission request happens until the permission is granted.
            if (MyApp.isCustomized && !Settings.canDrawOverlays(this)) {
                //未获取权限
                dialog.show();
            } else {
                if (MyApp.isCustomized) createView();
                ThreadUtil.runOnBackThread(new Runnable() {
                    @Override
                    public void run() {
                        // The 1.5 s pause keeps the start screen visible before the permission
                        // prompt; sleeping on a background thread leaves the UI responsive.
                        SystemClock.sleep(1500);
                        checkPermission();
                    }
                });
            }
        } else {
            // Same path as the granted case above, used on devices below API 23.
            if (MyApp.isCustomized) createView();
            ThreadUtil.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1500);
                    checkPermission();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Manual retry after a denial; the request is made only when ClickUtils.isFastClick() returns
     * true.
     */
    @OnClick(R.id.button)
    public void onClick() {
        if (ClickUtils.isFastClick()) {
            checkPermission();
        }
    }

    /**
     * Container with an empty onLayout, so its children are never positioned.
     * onInterceptTouchEvent only logs and returns false, so touches still reach its children.
     */
    public class CustomViewGroup extends ViewGroup {
        public CustomViewGroup(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            Log.v("customViewGroup", "**********Intercepted");
            return false;
        }
    }

    // Covers the status bar with a view that swallows all touches
    private void createView() {
        // Already attached, so returning here keeps repeated onStart calls from stacking covers.
        if (overlayView != null) return;
        // Returning true from onTouchEvent consumes every touch that lands on the strip.
        View view = new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return true;
            }
        };

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params;
        // The window type number passed differs from API 26 onward; flags and pixel format are
        // passed as raw ints. The height comes from getNotifyBarHeight, so the strip spans only
        // the status bar area.
        if (Build.VERSION.SDK_INT >= 26) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    getNotifyBarHeight(this), 2038, -2080373464, -2);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    getNotifyBarHeight(this), 2010, -2080373464, -2);
        }
        // TOP gravity pins the strip to the top edge, where the status bar is.
        params.gravity = Gravity.TOP;
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The listener also returns true, so touches are consumed before onTouchEvent would run.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // On API 23 and above, adding this window depends on the overlay permission, which
        // initView checks before calling createView.
        manager.addView(view, params);
        overlayView = view;

    }

    //获取状态栏高度
    public static int getNotifyBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Asks for six permissions in one request under code 2. The outcome comes back through
     * onRequestPermissionsResult and MPermissions, which calls requestSdcardSuccess or
     * requestSdcardFailed.
     */
    public void checkPermission() {
        //动态申请
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE
        );
    }

    private void start() {

        ShowSP sp = ShowSP.getInstance(context);
        sp.getBoolean("isFirst", true);

        LogUtil.e(TAG, "第二次");

        // An empty stored token means the user must log in; otherwise the token is checked against
        // the server by tokenLogin.
        if (TokenUtils.getToken(getApplication()).isEmpty()) {
            // 登录
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            tokenLogin();
        }
    }

    /**
     * Binds the configured school code with request "1302". Any reply code other than -1 retries
     * tokenLogin. Network errors and JSON errors are only logged, so the start screen stays open.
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
                    jsonObject.getString("message");
                    if (code != -1) {
                        // 获取登录信息
                        tokenLogin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the school code with txim=1 as request "1304" and routes on the reply's code. -1 shows
     * the message and opens login; 0 stores the entity and goes on to school binding or the main
     * screen; 4 shows the expired-login message and opens login. For any other code nothing
     * happens and the start screen stays.
     */
    private void tokenLogin() {
        try {
            JSONObject params = new JSONObject()
                    .put("schoolCode", AppInterface.getSchoolCode(this))
                    .put("txim", 1);
            MyHttpUtils.doNetWork("1304", params, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    String s = ShowSP.getInstance(context).getString("entity1203",null);
                    if (s != null) {
                        Entity1203 entity1203 = new Gson().fromJson(s, Entity1203.class);
                        MyApp.setEntity1203(entity1203);
                        Intent intent = new Intent(getApplication(), Main3Activity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1203 entity1203 = new Gson().fromJson(response, Entity1203.class);
                    Intent intent = null;
                    if (entity1203.getCode() == -1) {
                        Toast.makeText(context, entity1203.getMessage(), Toast.LENGTH_SHORT).show();
                        // 登录失败
                        intent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (entity1203.getCode() == 0) {
                        MyApp.setEntity1203(entity1203);
                        // No school or a blank school name means the account is not bound. When
                        // MyApp.isAll is false, it binds automatically with the configured code;
                        // when true, the user picks a school in BindSchoolCodeActvitiy.
                        if (entity1203.getData().getSchool() == null|| TextUtils.isEmpty(entity1203.getData().getSchool().getName())) {
                            if(!MyApp.isAll) {
                                bindCode();
                            }else {
                                intent = new Intent(getApplication(), BindSchoolCodeActvitiy.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Copies the IM signature, identifier, photo, name and school code
                            // into GlobalConstants and into the "runtime" preferences before the
                            // main screen opens.
                            GlobalConstants.sign = entity1203.getData().getUsersig();
                            ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                            GlobalConstants.userid = entity1203.getData().getIdentifier();
                            ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                            GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
                            ShowSP.setString("runtime","icon",GlobalConstants.icon);
                            GlobalConstants.name = entity1203.getData().getUser().getName();
                            ShowSP.setString("runtime", "username", GlobalConstants.name);
                            GlobalConstants.code = entity1203.getData().getSchool().getCode();
                            ShowSP.setString("runtime", "code", GlobalConstants.code);
                            startActivity(new Intent(StartActivity.this, Main3Activity.class));
                            finish();
                        }
                        // Every code-0 reply is cached, including those that lead to binding, so a
                        // later network failure in onError can reuse it.
                        ShowSP.getInstance(context).putString("entity1203",response);
                    } else if (entity1203.getCode() == 4) {
                        // 登录过期
                        intent = new Intent(getApplication(), LoginActivity.class);
                        Toast.makeText(context, entity1203.getMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions dispatches the result to the annotated methods below through the permission
        // proxy for this activity.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // Permission grant is the only path into start().
        start();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        // A denial only shows a toast; the user can retry with the button.
        Toast.makeText(context, "请授予所需权限后重试", Toast.LENGTH_SHORT).show();
    }

    //退出程序
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;// 更新firstTime
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(new View(this));
        // The cover was added straight to the WindowManager, so it must be removed here or it
        // would outlive the activity.
        if (overlayView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView);
            overlayView = null;
        }
    }
}
