/*
 * Shows the settings screen: the current cache size and rows that open password change, feedback,
 * about and school-unbind screens. Cache clearing and logout each ask for confirmation in an
 * AlertDialog first. Logout opens the login screen, then finishes every activity in
 * MyApp.getAddAllActivities(). It then calls GlobalConstants.loginout, logs out of the Tencent IM
 * SDK on a background thread, and finishes this screen. The school row is hidden when no school
 * code is stored.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMManager;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.module.mine.AboutUsActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.ChangePassDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.DataCleanManager;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

public class SetActivity extends BaseActivity {


    @BindView(R.id.clean_cache)
    RelativeLayout cleanCache;
    @BindView(R.id.idea_feedback)
    RelativeLayout ideaFeedback;
    @BindView(R.id.about_us)
    RelativeLayout aboutUs;
    @BindView(R.id.cacheSize)
    TextView cacheSize;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.school)
    RelativeLayout school;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        MyApp.activities.add(this);
        initView();
        initData();

        // TextUtils.isEmpty is true for null as well as "", so the unbind row is hidden in both
        // cases.
        if (TextUtils.isEmpty(AppInterface.getSchoolCode(MyApp.getContext()))){
            school.setVisibility(View.GONE);
        }
    }

    private void initData() {
        try {
            // If computing the size throws, the exception is only printed and the label keeps its
            // layout text.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            cacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setTitle("设置");
    }


    @OnClick({R.id.password_set, R.id.clean_cache, R.id.idea_feedback, R.id.about_us,R.id.school,R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_set:
                startActivity(new Intent(this, ChangePassDetialActivity.class));
                break;
            case R.id.clean_cache:
                showDialog();
                break;
            case R.id.idea_feedback:
                startActivity(new Intent(this, IdeaFeedBackActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.school:
                startActivity(new Intent(this,UnBindActivity.class));
                break;
            case R.id.logout:
                // The negative button has an empty handler; the dialog closes on its own and
                // nothing happens.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出登录吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginOut();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                break;
        }
    }


    private void loginOut(){
        // The work hops to a background thread and straight back to the UI thread. So everything
        // below runs on the UI thread except the IM logout.
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Login is started before the loop finishes the other screens, so the app
                        // still has a screen to show.
                        startActivity(new Intent(SetActivity.this, LoginActivity.class));
                        for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
                            MyApp.getAddAllActivities().get(i).finish();
                        }
                        // Runs after the screens are finished.
                        GlobalConstants.loginout();
                        ThreadUtil.runOnBackThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // A null callback means the IM logout's result is not observed.
                                TIMManager.getInstance().logout(null);
                            }
                        });
                        // Finishes this screen explicitly, whether or not it was in the list
                        // above.
                        finish();
                    }
                });
            }
        });
    }

    private void showDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要清楚缓存？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored cache first, then Glide's in-memory images. The size
                        // is then read again so the label shows the value after clearing.
                        DataCleanManager.clearAllCache(context);
                        Glide.get(context).clearMemory();
                        try {
                            cacheSize.setText(DataCleanManager.getTotalCacheSize(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
}
