/*
 * Shows a centered pop-up grid of shortcut icons, four per row and at most two rows, built from a
 * list of IconBean items. In each item, note is the label, content is the image loaded with Glide,
 * and name is the key that picks the destination. The caller constructs it with the list, calls
 * builder() to inflate the layout, bind views, set up the window and add rows, then calls show().
 * Each tile gets an IconClick that starts an activity for its name. For three names it first sends
 * a request through MyHttpUtils and then opens a screen or shows a toast depending on the reply.
 * The dialog is dismissed after every tap, once the branch for that name has run or sent its
 * request.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1917;
import com.alreto.www.zhihuijiaoyu.entity.Entity2802;
import com.alreto.www.zhihuijiaoyu.entity.Entity3401;
import com.alreto.www.zhihuijiaoyu.entity.IconBean;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.CourseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.NoticeActivity;
import com.alreto.www.zhihuijiaoyu.module.OfficialWebActivity;
import com.alreto.www.zhihuijiaoyu.module.find.ExaminationActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.InnerSourceActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindListActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindPhoneActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolActivity;
import com.alreto.www.zhihuijiaoyu.module.open_class.OpenClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChatJumpActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChoseServiceActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveMainActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Holds the context, the dialog and the icon list, all shared by builder(), the tile click handler
 * and the request callbacks.
 */
public class MoreDialog {
    /**
     * Row container filled by initEvents; it is injected by ButterKnife.bind in builder(), so it
     * is null until builder() has run.
     */
    @BindView(R.id.content)
    LinearLayout content;
    private Context mContext;
    private Dialog dialog;
    private Display display;
    /**
     * Order matters: index 0 to 3 fill the first row and index 4 to 7 fill the second.
     */
    private List<IconBean> courses;

    public void setOnItemClickListener(Choose listener) {
        this.listener = listener;

    }

    private Choose listener;

    /**
     * Only stores the context and list; no dialog exists until builder() is called, so show()
     * before builder() does nothing.
     */
    public MoreDialog(Context context, List<IconBean> list) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        courses = list;
    }

    /**
     * Returns this so the call can be chained as new MoreDialog(ctx, list).builder().show().
     */
    public MoreDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_layout,
                null);
        // Must run before initEvents, which adds rows to the injected content view.
        ButterKnife.bind(this, view);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialog);
        // Android requires window features to be requested before content is set, so this call has
        // to stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击外面消失
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Asks for immersive mode with the navigation bar hidden while the dialog window has
        // focus.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        dialogWindow.setAttributes(params);
        // 设置窗口在布局中
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        //设置窗口的宽度
        lp.width = (int) (GlobalConstants.Screenwidth * 0.89);
        dialogWindow.setAttributes(lp);
        // Row 0 always exists, even for an empty list, in which case no slot is filled; row 1 is
        // added only for five or more items, so items past index 7 never appear.
        initEvents(0);
        if (courses.size() > 4)
            initEvents(1);
        return this;
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    /**
     * Guarded so that it can be called before builder() or after the dialog has closed without
     * effect.
     */
    public void dimiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void itemClick(int background, int id, String name) {
    }

    public interface Choose {
    }

    /**
     * One instance is created per filled tile and keeps the item it was built for, so the click
     * acts on that item's name.
     */
    public class IconClick implements View.OnClickListener {
        public IconClick(IconBean iconBean) {
            this.iconBean = iconBean;
        }

        public IconBean iconBean;

        @Override
        public void onClick(View v) {
            // Names not listed here, and "14", start nothing and only close the dialog.
            switch (iconBean.name) {
                case "1"://官网
                    mContext.startActivity(new Intent(mContext, OfficialWebActivity.class));
                    break;
                case "2":
                    mContext.startActivity(new Intent(mContext, ShowRoomActivity.class));
                    break;
                case "3"://找在线客服
                    // Teachers whose role ids string equals "12" go to ChatJumpActivity; other
                    // teachers and all non-teachers go to ChoseServiceActivity.
                    if (MyApp.isTeacher()) {
                        if (TextUtils.equals(MyApp.getEntity1203().getData().getUser().getRoleIds(),"12")){
                            mContext.startActivity(new Intent(mContext, ChatJumpActivity.class));

                        }else {
                            mContext.startActivity(new Intent(mContext, ChoseServiceActivity.class));

                        }

                    }else {
                        mContext.startActivity(new Intent(mContext, ChoseServiceActivity.class));

                    }

                    break;
                case "4"://报名中心
                    mContext.startActivity(new Intent(mContext, EnrolActivity.class));

                    break;
                case "5":
                    mContext.startActivity(new Intent(mContext, CloudClassActivity.class));

                    break;
                case "6":
                    mContext.startActivity(new Intent(mContext, ClassActivity.class).putExtra("HOMEPAGE_CENTER", 0));

                    break;
                case "7"://直播中心
                    mContext.startActivity(new Intent(mContext, LiveMainActivity.class));
                    break;
                case "8"://消息中心
                    mContext.startActivity(new Intent(mContext, NoticeActivity.class));

                    break;
                case "9":
                    // Cases 9, 10 and 11 open the same activity and differ only in the int passed
                    // to CourseActivity.start.
                    CourseActivity.start(mContext, 3);
                    break;
                case "10":
                    CourseActivity.start(mContext, 4);
                    break;
                case "11":
                    CourseActivity.start(mContext, 2);
                    break;
                case "12"://答卷
                    mContext.startActivity(new Intent(mContext, ExaminationActivity.class));
                    break;
                case "13":
                    // Cases 13, 15 and 16 only send a request; the screen they open is chosen
                    // later in the request callback.
                    getBindCode();
                    break;
                case "14":
                    break;
                case "15"://开通课堂权限
                    checkHasOpenClassper();
                    break;
                case "16"://校内资源
                    checkHasInnerPer();
                    break;
            }
            // Runs after every branch, so the request callbacks still use mContext after the
            // dialog has gone.
            dimiss();
        }
    }

    /**
     * Inflates one four-slot row and fills the slots for items staet*4 through staet*4+3, stopping
     * at the end of the list.
     */
    private void initEvents(int staet) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.more_item_layout, null);
        ImageView iv_one = (ImageView) inflate.findViewById(R.id.iv_one);
        ImageView iv_two = (ImageView) inflate.findViewById(R.id.iv_two);
        ImageView iv_three = (ImageView) inflate.findViewById(R.id.iv_three);
        ImageView iv_four = (ImageView) inflate.findViewById(R.id.iv_four);
        TextView onetv = (TextView) inflate.findViewById(R.id.tv_one);
        TextView twotv = (TextView) inflate.findViewById(R.id.tv_two);
        TextView threetv = (TextView) inflate.findViewById(R.id.tv_three);
        TextView fourtv = (TextView) inflate.findViewById(R.id.tv_four);
        LinearLayout onell = (LinearLayout) inflate.findViewById(R.id.one_ll);
        LinearLayout twoll = (LinearLayout) inflate.findViewById(R.id.two_ll);
        LinearLayout threell = (LinearLayout) inflate.findViewById(R.id.three_ll);
        LinearLayout fourll = (LinearLayout) inflate.findViewById(R.id.four_ll);
        // The index bound caps each row at four items and at the list size; for example, with 6
        // items, staet 1 visits i = 4 and 5, so only slots one and two are filled and slots three
        // and four stay as the layout declares them.
        for (int i = staet * 4; i <= staet * 4 + 3 && i < courses.size(); i++) {
            // Each index maps to exactly one slot by its offset from the row start; offset 0 is
            // slot one.
            if (i == staet * 4) {
                onell.setVisibility(View.VISIBLE);
                onetv.setText(courses.get(i).note);
                Glide.with(mContext).load(courses.get(i).content).into(iv_one);
                onell.setOnClickListener(new IconClick(courses.get(i)));

            }
            if (i == staet * 4 + 1) {
                twoll.setVisibility(View.VISIBLE);
                twotv.setText(courses.get(i).note);
                Glide.with(mContext).load(courses.get(i).content).into(iv_two);
                twoll.setOnClickListener(new IconClick(courses.get(i)));


            }
            if (i == staet * 4 + 2) {
                threell.setVisibility(View.VISIBLE);
                threetv.setText(courses.get(i).note);
                Glide.with(mContext).load(courses.get(i).content).into(iv_three);
                threell.setOnClickListener(new IconClick(courses.get(i)));


            }
            if (i == staet * 4 + 3) {
                fourll.setVisibility(View.VISIBLE);
                fourtv.setText(courses.get(i).note);
                Glide.with(mContext).load(courses.get(i).content).into(iv_four);
                fourll.setOnClickListener(new IconClick(courses.get(i)));

            }
        }
        // Rows appear in call order, so row 0 must be added before row 1.
        content.addView(inflate);
    }

    /**
     * Sends an empty JSON body under request code "3401" and opens OpenClassActivity, passing the
     * returned admin and authority values as extras, only when the reply grants access.
     */
    private void checkHasOpenClassper() {
        JSONObject jsonObject3401 = new JSONObject();

        MyHttpUtils.doNetWork("3401", jsonObject3401, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ShowUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null or empty reply body shows a parameter-error toast instead of being
                // parsed.
                if (response != null && !TextUtils.isEmpty(response)) {
                    Log.e("jiyk", "onResponse: " + response);
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Entity3401 entity = gson.fromJson(response, Entity3401.class);
                    // Access requires code 0, non-null data and authority exactly 1; any other
                    // combination shows the not-a-member toast.
                    if (entity != null && entity.getCode() == 0
                            && entity.getData() != null && entity.getData().getAuthority() == 1) {//代表有权限
                        Intent intent = new Intent(mContext, OpenClassActivity.class);
                        intent.putExtra("admin", entity.getData().getAdmin());
                        intent.putExtra("authority",entity.getData().getAuthority());
                        mContext.startActivity(intent);

                    } else {
                        ShowUtils.toast("您不是该用户组成员，不能查看该功能");
                    }

                } else {
                    ShowUtils.toast("参数有误！");
                }
            }
        });
    }

    /**
     * Same flow as checkHasOpenClassper, but with request code "1917"; on success it opens
     * InnerSourceActivity with no extras.
     */
    private void checkHasInnerPer() {
        JSONObject jsonObject1917 = new JSONObject();

        MyHttpUtils.doNetWork("1917", jsonObject1917, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ShowUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null && !TextUtils.isEmpty(response)) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Entity1917 entity = gson.fromJson(response, Entity1917.class);

                    if (entity != null && entity.getCode() == 0
                            && entity.getData() != null && entity.getData().getAuthority() == 1) {//代表有权限
                        mContext.startActivity(new Intent(mContext, InnerSourceActivity.class));
                    } else {
                        ShowUtils.toast("您不是该用户组成员，不能查看该功能");
                    }

                } else {
                    ShowUtils.toast("参数有误！");
                }
            }
        });
    }

    /**
     * Asks the server, under request code "2802", for the bound accounts and opens the
     * phone-binding screen or the bound-list screen depending on the reply.
     */
    private void getBindCode() {
        // The loading dialog is closed first in both callbacks, so it does not stay on screen
        // after either a reply or an error.
        DialogUtils.show(mContext);
        MyHttpUtils.doNetWork("2802", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismiss();
                ShowUtils.toast("请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.dismiss();
                Gson gson = new Gson();
                Entity2802 entity2802 = gson.fromJson(response, Entity2802.class);
                // A code of -1 shows the server's message; any other code goes on to route by the
                // data.
                if (entity2802.getCode() == -1) {
                    Toast.makeText(mContext, entity2802.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Null data, a null sonList or an empty sonList all lead to BindPhoneActivity
                    // with "Activity" set to "mine"; only a non-empty sonList opens
                    // BindListActivity.
                    if (entity2802.getData() == null) {// 无数据
                        mContext.startActivity(
                                new Intent(mContext, BindPhoneActivity.class).putExtra("Activity", "mine"));
                    } else if (entity2802.getData().getSonList() != null) {//返回的数组不为空
                        if (entity2802.getData().getSonList().size() == 0) {
                            mContext.startActivity(
                                    new Intent(mContext, BindPhoneActivity.class).putExtra("Activity", "mine"));
                        } else {
                            mContext.startActivity(
                                    new Intent(mContext, BindListActivity.class));
                        }
                    } else {
                        mContext.startActivity(
                                new Intent(mContext, BindPhoneActivity.class).putExtra("Activity", "mine"));

                    }

                }
            }
        });
    }
}
