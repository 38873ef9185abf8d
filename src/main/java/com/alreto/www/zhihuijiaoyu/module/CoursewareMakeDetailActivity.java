/*
 * Shows a courseware's pages full-screen in a ViewPager fed by the static steps list, and keeps a
 * thumbnail strip, a per-page text panel and a page counter in step on every page change. It binds
 * the ScreenColor service so the color dialog can push a tinted overlay color to it, and it shows
 * a permission dialog depending on what the service reports through its NeedConfirmPermission
 * callback. A bottom popup offers adding the course elsewhere, adding the current page image, or
 * downloading; choices come back through onActivityResult and are sent as network requests. A
 * main-thread Handler runs the dialog dismissals and the color button highlight. Callers must fill
 * steps before launching, because initDisplay reads it at once.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareImageAdapterDetail;
import com.alreto.www.zhihuijiaoyu.adapter.CoursewareMakePageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.entity.Entity2512;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.services.ScreenColor;
import com.alreto.www.zhihuijiaoyu.utils.Commons;
import com.alreto.www.zhihuijiaoyu.utils.DownHelp;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.utils.T;
import com.alreto.www.zhihuijiaoyu.view.ColorSettingTView;
import com.talvirio.audiomodule.MsbAudio;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareMakeDetailActivity extends BaseActivity implements CoursewareImageAdapterDetail.OnImageChangedListener, CoursewareMakePageAdapter.Click {
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.fl_text_container)
    View fl_text_container;
    @BindView(R.id.ll_title_container)
    RelativeLayout ll_title_container;
    @BindView(R.id.image_pager)
    ViewPager imagePager;
    @BindView(R.id.ll_extra_container)
    LinearLayout llExtraContainer;
    @BindView(R.id.iv_add_text)
    TextView iv_add_text;
    @BindView(R.id.catalogue)
    TextView cataloguev;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.add_grid)
    TextView addGrid;
    @BindView(R.id.color_set)
    TextView colorSet;
    @BindView(R.id.color_temp_setting)
    ImageView colorTempSetting;
    /**
     * Page list shared by the pager adapter, the counter, the text panel and the download action;
     * it must be set before the activity starts, since initDisplay reads its first element
     * directly.
     */
    public static ArrayList<CoursewarePage> steps;
    @BindView(R.id.expandable_text)
    TextView expand_text_view;
    @BindView(R.id.leng)
    TextView leng;
    @BindView(R.id.hei)
    TextView hei;
    @BindView(R.id.nuan)
    TextView nuan;
    @BindView(R.id.num)
    TextView num;
    /**
     * Page to open on, from the "index" extra; it defaults to 0, and only values above 0 make
     * initDisplay jump.
     */
    private int index;
    private String id;
    private String name;
    private String url;
    private static final String TAG = "abc";
    private View popView;
    private PopupWindow popupWindow;
    private CoursewareMakePageAdapter pageAdapter;
    private CoursewareImageAdapterDetail imageAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean catalogue;
    /**
     * True while the text panel is toggled on; click() reads it when it restores the chrome.
     */
    public boolean show;
    private boolean keepAudioVideo = false;
    /**
     * URL of the page now shown, sent with request "2521" when adding an image; it stays empty
     * until steps has a first page.
     */
    private String imgUrl = "";
    /**
     * Stays -1 when the caller passed no resourceType, and -1 hides the add options in the popup.
     */
    private int resourceType;
    private boolean isHei = false;

    private AlertDialog dialog;//用于提示需要开启浮动权限
    private ArrayList<String> images = new ArrayList<>();
    private ScreenColor service;
    private boolean isBound;
    private AlertDialog dialogSetting;
    /**
     * Last value the service reported through onNeedConfirm; it starts true, so no permission
     * dialog appears before the service has answered.
     */
    private boolean needRequest = true;
    /**
     * True while the color dialog is open; the COLOR_SET_USED message paints the colorSet button
     * blue while it is true.
     */
    private boolean isColorSetUsed;
    /**
     * Last color chosen in the picker; it is saved through ColorSettingActivity.recordMap when the
     * color dialog is dismissed.
     */
    private int recordColor;
    /**
     * What-codes for mHandler; they only need to differ from each other.
     */
    private static final int DIALOG_DISSMISS = 273;
    private static final int ADDIMG = 235;
    private static final int COLOR_DISSMISS = 637;
    private static final int COLOR_SET_USED = 978;

    /**
     * Opens the viewer with the course id, url and name that the download action passes on;
     * resourceType stays -1, so the add options are hidden.
     */
    public static void start(Context context, String id, String url, String name) {
        Intent intent = new Intent(context, CoursewareMakeDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, and also passes resourceType, which decides the popup
     * options and is sent with request "1909".
     */
    public static void start(Context context, String id, String url, String name, int resourceType) {
        Intent intent = new Intent(context, CoursewareMakeDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("resourceType", resourceType);
        context.startActivity(intent);
    }

    /**
     * Opens the viewer at a given page; id, url and name stay null here.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, CoursewareMakeDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("save_close", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initDisplay, which uses the bound views, and index must
        // be read before it too, because initDisplay jumps to that page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_makedetail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
        }
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        resourceType = getIntent().getIntExtra("resourceType", -1);

        initDisplay();
        // The popup is built once here and reused by every showPop call.
        popView = getLayoutInflater().inflate(R.layout.course_popupwindow_new, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
        isHideTop(true);
        // Binding is asynchronous, so service stays null until onServiceConnected; color changes
        // made before then are only recorded.
        isBound = bindService(new Intent(this, ScreenColor.class), connection, BIND_AUTO_CREATE);
    }

    /**
     * The dialog is shown before its window is styled, so the window exists when the attributes
     * are set. A transparent background and zero dim leave the screen behind it visible while
     * colors are tried, and the width is fixed in pixels.
     */
    private void showDialogSetting(AlertDialog dialog) {
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.0f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = 720;
        window.setAttributes(params);
    }

    private void initDisplay() {
        // setColorDialog must run first, because the permission dialog is built with
        // dialogSetting's context.
        setColorDialog();
        createRequestDialog(dialogSetting.getContext());
        colorSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSetting(dialogSetting);
                isColorSetUsed = true;
                mHandler.sendEmptyMessage(COLOR_SET_USED);
            }
        });
        addGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUtils.toast("正在开发中");
            }
        });
        // The adapter gets the same list reference as steps, so later edits through pageAdapter
        // act on that shared list.
        pageAdapter = new CoursewareMakePageAdapter(steps, this);
        if (steps != null && steps.size() > 0) {
            imgUrl = steps.get(0).url;
        }
        imagePager.setAdapter(pageAdapter);
        // The counter starts at the first page; with 5 pages it reads "1/5". Later pages are
        // formatted through Commons.getStepStr. Without pages the counter and text keep the layout's.
        if (steps != null && steps.size() > 0) {
            num.setText("1/" + steps.size() + "");
            if (!TextUtils.isEmpty(steps.get(0).context)) {
                expand_text_view.setText(steps.get(0).context);
            } else {
                expand_text_view.setText("");
            }
        }
        expand_text_view.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Each page selection updates, in order, the thumbnail selection and scroll, imgUrl, the
        // counter and the text panel, and then stops playback through pageSelectChanged.
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (imageAdapter != null) {
                    imageAdapter.setSelected(position);
                }
                if (rvImages != null) {
                    rvImages.scrollToPosition(position);
                }
                imgUrl = steps.get(position).url;
                Log.e("jiyk", "onPageSelected: " + imgUrl);
                CoursewareMakeDetailActivity.this.num.setText(Commons.getStepStr(position) + "/" + steps.size());
                if (!TextUtils.isEmpty(steps.get(position).context)) {
                    CoursewareMakeDetailActivity.this.expand_text_view.setText(steps.get(position).context);
                } else {
                    CoursewareMakeDetailActivity.this.expand_text_view.setText("");
                }
                pageSelectChanged(position);
            }
        });

        // Pager visibility is taken from the CoursewareMaker page count, not from steps.
        if (CoursewareMaker.getInstance().getPageCount() > 0) {
            imagePager.setVisibility(View.VISIBLE);
        }
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageAdapter = new CoursewareImageAdapterDetail(this);
        imageAdapter.setOnSelectChangedListener(this);
        rvImages.setLayoutManager(mLayoutManager);
        rvImages.setAdapter(imageAdapter);

        // Page 0 needs no jump because the pager already starts there. A jump to another page
        // fires onPageSelected, which syncs the counter, text and imgUrl.
        if (index > 0 && pageAdapter != null) {
            imagePager.setCurrentItem(index, true);
        }
        if (CoursewareMaker.getInstance().getPageCount() > 0) {
            pageSelectChanged(imageAdapter.getSelected());
        }

        // leng, hei and nuan pass modes 1, 2 and 3 to pageAdapter.change; only hei keeps a toggle,
        // and each tap flips its highlight between blue and white.
        leng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageAdapter.change(1);
            }
        });
        hei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageAdapter.change(2);
                isHei = !isHei;
                if (isHei) {
                    hei.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                } else {
                    hei.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        nuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageAdapter.change(3);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(imagePager);
            }
        });
    }

    /**
     * Builds the color dialog. The three radio buttons apply presets to the picker, and every
     * picker change is sent to the overlay service with reduced alpha.
     */
    private void setColorDialog() {
        View inflat = LayoutInflater.from(this).inflate(R.layout.dialog_color_setting, null);
        ColorSettingTView settingView = (ColorSettingTView) inflat.findViewById(R.id.img_color_setting);
        RadioGroup rdgSetting = (RadioGroup) inflat.findViewById(R.id.rg_setting);
        RadioButton rbDefault = (RadioButton) inflat.findViewById(R.id.rb_default);
        RadioButton rbWarm = (RadioButton) inflat.findViewById(R.id.rb_warm);
        RadioButton rbCold = (RadioButton) inflat.findViewById(R.id.rb_cold);
        rbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingView.setDefault();
                }
            }
        });
        rbWarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingView.setWarmClor();
                }
            }
        });
        rbCold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingView.setColdClor();
                }
            }
        });
        settingView.setOnColorChanged(new ColorSettingTView.OnColorChanged() {
            @Override
            public void onColorChanged(int color) {
                // A negative isChecked from the picker means a custom color, so no preset radio
                // stays checked.
                if (settingView.isChecked() < 0) {
                    rdgSetting.clearCheck();
                }
                // The overlay service is started on the first color change and not at bind time.
                if (service != null && !service.isStarted) {
                    service.start(CoursewareMakeDetailActivity.this);
                }
                recordColor = color;
                if (service != null) {
                    // 将颜色的透明度缩放为原来的 24/256，RGB 不变
                    int i = (color & 0xFF000000) >> 24;
                    // Masking to the low byte undoes the sign extension of the arithmetic shift,
                    // which makes the value negative when alpha is 0x80 or more.
                    i &= 0x000000FF;
                    // Worked example: with alpha 0xFF, 24 × 255 = 6120, and shifting right by 8
                    // gives 23 (0x17), so 0xFFFF0000 becomes 0x17FF0000.
                    int j = (i << 4) + (i << 3);
                    j = j >> 8;
                    int img = (j << 24) & 0xFF000000;
                    img += color & 0x00FFFFFF;
                    service.setImgColor(img);
                    Log.e(TAG, "onColorChanged: " + String.format("%x", img));
                }
                // When needRequest is false, each color change shows the permission dialog and
                // posts COLOR_DISSMISS, so the color dialog is hidden after this callback returns.
                if (!needRequest) {
                    showDialogSetting(dialog);
                    if (dialog.isShowing()) {
                        mHandler.sendEmptyMessage(COLOR_DISSMISS);
                    }
                }
            }
        });

        dialogSetting = new AlertDialog.Builder(this).setView(inflat).setCancelable(true).create();
        // Dismissing saves the color and the preset choice, then clears the button highlight.
        // Hiding through COLOR_DISSMISS does not dismiss the dialog, so it does neither.
        dialogSetting.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ColorSettingActivity.recordMap(recordColor, settingView.isChecked());
                isColorSetUsed = false;
                mHandler.sendEmptyMessage(COLOR_SET_USED);
            }
        });
        // Restores the saved preset on every show: 0, 1 and 2 check a radio, whose listener
        // applies that preset. Any other value, -1 when nothing is saved, loads the saved custom
        // "COLOR_SET" color, or 0 when none is saved.
        dialogSetting.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                int isChecked = ShowSP.instance.getInt("COLOR_CHOSEN", -1);
                settingView.setIsChecked(isChecked);
                switch (isChecked) {
                    case 0:
                        rdgSetting.check(R.id.rb_default);
                        break;
                    case 1:
                        rdgSetting.check(R.id.rb_warm);
                        break;
                    case 2:
                        rdgSetting.check(R.id.rb_cold);
                        break;
                    default:
                        int defaultColor = ShowSP.instance.getInt("COLOR_SET", 0);
                        settingView.setDefault(defaultColor);
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Status 1 leads to stopping the recorder; playback (status 2) is left for onStop and page
        // changes.
        if (MsbAudio.getInstance().getStatus() == 1) {
            MsbAudio.getInstance().stopRecorder();
        }
        super.onPause();

        // The permission dialog is closed so it does not stay over the settings screen or another
        // app.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // In the customized build, this task is brought back to the front each time the activity
        // pauses.
        if (MyApp.isCustomized) {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            am.moveTaskToFront(getTaskId(), 0);
        }
    }

    @Override
    protected void onStop() {
        if (MsbAudio.getInstance().getStatus() == 2) {
            MsbAudio.getInstance().stopPlay();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The recycler is detached from its adapter and animator before the reference is dropped.
        if (rvImages != null) {
            rvImages.setItemAnimator(null);
            rvImages.setAdapter(null);
            rvImages = null;
        }
        // unbindService runs whenever the bind succeeded, even if no connection has been made yet.
        if (isBound) {
            unbindService(connection);
        }
        imageAdapter = null;
        mLayoutManager = null;
        super.onDestroy();
    }


    /**
     * Stops any playback when the page changes, so audio from one page does not continue on the
     * next.
     */
    private void pageSelectChanged(int position) {
        if (MsbAudio.getInstance().getStatus() == 2) {
            MsbAudio.getInstance().stopPlay();
        }
    }

    /**
     * A thumbnail tap only moves the pager; the pager's onPageSelected then syncs the counter,
     * text and thumbnails.
     */
    @Override
    public void onSelectChanged(int selected) {
        imagePager.setCurrentItem(selected, true);

    }


    @Override
    public void onDeleteImage(int deletePos) {
        pageAdapter.deletePos(deletePos);
        if (imageAdapter.getImgCount() == 0) {
            imagePager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderChanged(int fromPosition, int toPosition) {
        if (pageAdapter != null) {
            pageAdapter.orderChanged(fromPosition, toPosition);
        }
        pageSelectChanged(imageAdapter.getSelected());
    }

    /**
     * The text panel and the catalogue strip exclude each other: opening one hides the other,
     * resets its flag and turns its label white. Each panel's visibility is flipped from its
     * current state, not from the flag.
     */
    @OnClick({R.id.back, R.id.catalogue, R.id.iv_add_text})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_add_text:
                show = !show;
                catalogue = false;
                rvImages.setVisibility(View.GONE);
                fl_text_container.setVisibility(fl_text_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (show) {
                    iv_add_text.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                    cataloguev.setTextColor(getResources().getColor(R.color.white));
                } else {
                    iv_add_text.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.catalogue:
                catalogue = !catalogue;
                show = false;
                rvImages.setVisibility(rvImages.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                fl_text_container.setVisibility(View.GONE);
                if (catalogue) {
                    cataloguev.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                    iv_add_text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    cataloguev.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    /**
     * A tap on a page toggles all chrome. On restore, the thumbnail strip comes back only if
     * catalogue is on, and the text panel comes back only if show is on.
     */
    @Override
    public void click() {
        if (llExtraContainer.getVisibility() == View.VISIBLE) {
            llExtraContainer.setVisibility(View.GONE);
            ll_title_container.setVisibility(View.GONE);
            rvImages.setVisibility(View.GONE);
            fl_text_container.setVisibility(View.GONE);
        } else {
            llExtraContainer.setVisibility(View.VISIBLE);
            ll_title_container.setVisibility(View.VISIBLE);
            if (catalogue) {
                rvImages.setVisibility(View.VISIBLE);
            }
            if (show) {
                fl_text_container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Listeners are set again on the same popView each time it opens. Request code 3 (add course)
     * and ADDIMG (add current image) tell the two ChooseCourseActivity results apart in
     * onActivityResult.
     */
    private void showPop(View view) {
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                Intent intent = new Intent(CoursewareMakeDetailActivity.this, ChooseCourseActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        popView.findViewById(R.id.add_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(CoursewareMakeDetailActivity.this, ChooseCourseActivity.class);
                startActivityForResult(intent, ADDIMG);

            }
        });
        popView.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The download gets the whole shared steps list along with the id, url and name
                // from the intent.
                DownHelp.getDownHelp().setCourse_id("" + id, url, name, steps, "");
            }
        });
        // "add" shows only for users whose role type is 2 and when a resourceType was passed.
        if (2 != MyApp.getEntity1203().getData().getUser().getRoleType() || resourceType == -1) {
            popView.findViewById(R.id.add).setVisibility(View.GONE);
            popView.findViewById(R.id.add__).setVisibility(View.GONE);
        }
        // "add_img" is hidden for non-teachers, when no resourceType was passed, or when
        // resourceType is 2.
        if (!MyApp.isTeacher() || resourceType == -1 || resourceType == 2) {
            popView.findViewById(R.id.add_img).setVisibility(View.GONE);
            popView.findViewById(R.id.add_).setVisibility(View.GONE);
        }
        if (getPackageName().contains("xxbt")) {
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // After showing, the background is set to a fully transparent drawable, with focus and
        // touch enabled.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the overlay-permission prompt. The app name is read from the label resource; if that
     * fails or is empty, a fixed name is used instead.
     */
    private void createRequestDialog(Context content) {
        View v = LayoutInflater.from(content).inflate(R.layout.dialog_goto_confirm_permission, null);
        TextView txv1 = (TextView) v.findViewById(R.id.info_1);
        TextView txvCancel = (TextView) v.findViewById(R.id.txv_cancel);
        TextView txvGoTo = (TextView) v.findViewById(R.id.txv_goto);

        String appName = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String info1 = "";
        if (!TextUtils.isEmpty(appName)) {
            info1 = String.format("该功能需要为\"%s\"软件设置:\"在其他应用上层显示\"权限", appName);
        } else {
            info1 = String.format("该功能需要为\"%s\"软件设置:\"在其他应用上层显示\"权限", "智慧教育");
        }
        txv1.setGravity(Gravity.START);
        txv1.setMaxWidth(140);
        txv1.setText(info1);

        dialog = new AlertDialog.Builder(content).setCancelable(true).setView(v).create();
        txvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: this clicked");
                // Cancel is routed through mHandler, which dismisses the dialog on the main
                // thread.
                mHandler.sendEmptyMessage(DIALOG_DISSMISS);
            }
        });

        txvGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen that grants drawing over other apps; NEW_TASK starts it
                // in its own task.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need resultCode 3 from ChooseCourseActivity. This one sends request "1909"
        // with the chosen course, this courseware's id and resourceType, then toasts the server
        // message.
        if (requestCode == 3 && resultCode == 3) {
            String courseid = data.getStringExtra("id");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("courseid", courseid);
                jsonObject.put("id", id);
                jsonObject.put("resourceType", resourceType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1909", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(CoursewareMakeDetailActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    Toast.makeText(CoursewareMakeDetailActivity.this, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (requestCode == ADDIMG && resultCode == 3) {

            // This local id shadows the field: it is the chosen course, sent with the URL of the
            // page shown when the popup was used.
            String id = data.getStringExtra("id");
            JSONObject json = new JSONObject();
            try {
                json.put("courseId", id);
                json.put("url", imgUrl);
                Log.e("jiyk", "onActivityResult: " + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("2521", json, new AESdecodeCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    T.show(CoursewareMakeDetailActivity.this, "加载出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Log.e("jiyk", "onResponse: " + response);
                    // Nulls are serialized, but only parsing happens here, so only the message is
                    // shown.
                    Entity2512 entity2512 = new GsonBuilder().serializeNulls().create().fromJson(response, Entity2512.class);
                    ShowUtils.toast(entity2512.getMessage());
                }
            });
        }
    }


    /**
     * Created on the main thread when the activity is built, so every branch touches views and
     * dialogs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIALOG_DISSMISS:
                    dialog.dismiss();
                    break;
                case COLOR_DISSMISS:
                    // hide() keeps the dialog for reuse and skips onDismiss, so the color is not
                    // recorded and the button stays highlighted.
                    dialogSetting.hide();
                    break;
                case COLOR_SET_USED:
                    if (isColorSetUsed) {
                        colorSet.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                    } else {
                        colorSet.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
            }
        }
    };
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "onServiceConnected: connected");
            // Keeps the service instance and subscribes to its permission reports, which update
            // needRequest for later color changes.
            CoursewareMakeDetailActivity.this.service = ((ScreenColor.MyBinder) service).getMyService();
            CoursewareMakeDetailActivity.this.service.setConfirmPermission(new ScreenColor.NeedConfirmPermission() {
                @Override
                public void onNeedConfirm(boolean isNeed) {
                    needRequest = isNeed;
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected: service disconnected");
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
