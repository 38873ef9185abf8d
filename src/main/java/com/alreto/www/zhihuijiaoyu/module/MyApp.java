/*
 * Sets up process-wide services when the application starts and holds static state that the rest
 * of the app reads. onCreate runs after the superclass's setup. It records the instance, loads
 * native libraries, and starts the media player, crash reporting and the IM branch chosen by
 * initIM(T_OBS). It then sets up the shared OkHttp client, manifest meta-data flags, Umeng
 * sharing, downloads, the book collection binding and screen size. The logged-in user lives in a
 * static Entity1203, and setEntity1203 must run before getSchoolId, isTeacher or getLoged_user,
 * which dereference it.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alivc.player.AliVcMediaPlayer;
import com.duanqu.qupai.jni.ApplicationGlue;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatuidemo.DemoModel;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.imsdk.TIMLogLevel;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.entity.Entity1101;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.business.InitBusiness;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.tim_manager.config.TIMInit;
import com.alreto.www.zhihuijiaoyu.tim_manager.config.TIMMsgConfig;
import com.alreto.www.zhihuijiaoyu.tim_manager.config.TIMUser;
import com.alreto.www.zhihuijiaoyu.tim_manager.methods.TIMMsgListener;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;

import www.yckj.com.ycpay_sdk.manger.AccessManger;

public class MyApp extends FBReaderApplication {
    /**
     * Holds this package's ApplicationInfo with meta-data, set in onCreate; initUM reads every
     * sharing key from its metaData bundle.
     */
    private ApplicationInfo applicationInfo;
    private DownLoadManager manager;

    /**
     * Becomes true in onCreate only when the UMENG_CHANNEL meta-data is exactly "zhihuijiaoyu";
     * any other channel leaves it false.
     */
    public static boolean isAll = false;

    ////IM类型常量
    public static final int T_OBS = 590;

    //是否是江西有内容
    public static boolean isTeach = false;

    //是否是云添云增版
    public static boolean isCloud = false;
    public static boolean isCustomized = false;
    public static boolean isCustomized_up = false;
    public static String schoolCode = null;

    /**
     * Assigned as the first step after super.onCreate, so getInstance returns null before the
     * application has been created.
     */
    public static MyApp myApp;

    public static MyApp getInstance() {
        return myApp;
    }

    public static Entity1203 getEntity1203() {
        return entity1203;
    }

    /**
     * Null until setEntity1203 is called; the getters that chain through it throw
     * NullPointerException before then.
     */
    private static Entity1203 entity1203;

    /**
     * Only switches DownLoadManager to the user's mobile number; the user object itself is not
     * kept.
     */
    public void setUser(Entity1101.DataBean.UserBean user) {
        DownLoadManager.getInstance().changeUser(user.getMobile());
    }

    public static int getSchoolId() {
        return getEntity1203().getData().getSchool().getId();
    }

    public static List<BaseActivity> getAddAllActivities() {
        return addAllActivities;
    }

    public static void setAddAllActivities(List<BaseActivity> addAllActivities) {
        MyApp.addAllActivities = addAllActivities;
    }

    /**
     * Both lists are replaced with new empty ArrayLists in every onCreate; setAddAllActivities
     * swaps in the caller's list reference without copying it.
     */
    public static List<BaseActivity> activities;
    public static List<BaseActivity> addAllActivities;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // during the setup that follows.
        MultiDex.install(this);
    }

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        // The shared C++ runtime is loaded before the two media libraries; System.loadLibrary
        // throws UnsatisfiedLinkError if a library is absent, which stops startup.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("qupai-media-thirdparty");
        System.loadLibrary("qupai-media-jni");

        ApplicationGlue.initialize(this);

        AliVcMediaPlayer.init(this, "YOUR_ALIVC_BUSINESS_ID");

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //IM配置
        initIM(T_OBS);
        // The static context is set after initIM has run, so getContext() still returns null
        // during the IM setup.
        context = getApplicationContext();
        activities = new ArrayList<>();
        addAllActivities = new ArrayList<>();
        //屏幕适配初始化
        AutoLayoutConifg.getInstance().useDeviceSize();
        //初始化OK请求框架
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        // Registers this client, with 20000 ms connect and read timeouts, as the one OkHttpUtils
        // uses for its requests.
        OkHttpUtils.initClient(okHttpClient);

        try {
            // If the package lookup fails, only the stack trace is printed and isAll stays false.
            applicationInfo =
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel_vale = applicationInfo.metaData.getString("UMENG_CHANNEL");
            LogUtil.v("appdebug", getPackageName());
            switch (channel_vale) {
                case "zhihuijiaoyu": //江西一体化
                    isAll = true;
                    break;
                default:
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Called after the try block so that applicationInfo already holds the manifest meta-data.
        initUM();
        //初始化下载管理类
        manager = DownLoadManager.getInstance();

        // Created and bound eagerly here; getBSInstance returns this instance and only builds a
        // new one while the field is null.
        bookCollectionShadow = new BookCollectionShadow();
        bookCollectionShadow.bindToService(applicationContext, null);

        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        GlobalConstants.Screenheight = dm.heightPixels;
        GlobalConstants.Screenwidth = dm.widthPixels;
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    private static BookCollectionShadow bookCollectionShadow;

    /**
     * Lazily creates and binds a BookCollectionShadow when none exists yet, for example if called
     * before onCreate; otherwise returns the one bound in onCreate.
     */
    public static BookCollectionShadow getBSInstance() {
        if (bookCollectionShadow == null) {
            bookCollectionShadow = new BookCollectionShadow();
            bookCollectionShadow.bindToService(applicationContext, null);
        }
        return bookCollectionShadow;
    }

    ////////////////////////////////IM类型常量///////////////////////////////////

    ////// 即时通讯类型 //////////////////////////////
    public static final int IM_TYPE = T_OBS;

    /**
     * Initialises the Hyphenate client only in the process whose name equals the package name, so
     * any other process of the app that creates the Application skips it; reached from initIM(int)
     * for H_O.
     */
    private void initIM() {

        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        if (processAppName != null && processAppName.equalsIgnoreCase(getPackageName())) {
            DemoModel model = new DemoModel(this);
            model.setSettingMsgNotification(true);//设置接收通知
            model.setSettingMsgSound(true);//设置通知提示音
            EMOptions options = new EMOptions();
            //初始化
            EMClient.getInstance().init(applicationContext, options);

            EMClient.getInstance().setDebugMode(true);
        }
    }

    public static final int H_O = 551;//融云、环信等IM
    public static final int T_EVENTBUS = 417;

    /**
     * 配置即时通讯
     */
    private void initIM(int type) {
        // Picks one IM stack by type: T_EVENTBUS runs initAIM, H_O runs initIM(), and T_OBS starts
        // InitBusiness. Other values do nothing, and onCreate passes T_OBS.
        switch (type) {
            case T_EVENTBUS:
                initAIM();
                break;
            case H_O:
                initIM();
                break;
            case T_OBS: {
                // InitBusiness takes the log level as an int, so the ordinal of TIMLogLevel.OFF is
                // passed.
                int loglvl = TIMLogLevel.OFF.ordinal();
                InitBusiness.start(getApplicationContext(), loglvl);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 为配置即时通讯
     */
    private void initAIM() {
        /**
         * 即时通讯初始化配置
         */
        TIMInit timInit = TIMInit.getInstance().builder();
        //日志输出、腾讯的崩溃日志收集系统
        timInit.addLogCat().addCrashReport();
        timInit.start(this);

        /**
         * - 创建当前需要进行的配置管理器
         * - 调用绑定（必须）
         */
        TIMUser timUser = TIMUser.getInstance().builder();
        timUser.addTimUserConnectionListener()  //网络状态监听
                .addTimUserGroupEventListener() //群事件监听
                .addTimUserStatusListener()     //其他设备强制下线
                .addTimUserRefreshListener()    //刷新回调监听（包含：会话、消息、资料信息、好友资料信息、群主要信息 等信息刷新监听回调）
                .addExtraUserConfig();          //添加额外的属性配置
        timUser.bind();

        //IM 消息配置
        TIMMsgConfig.getInstance().addMessagerListener(new TIMMsgListener());
    }

    /**
     * 友盟配置
     */
    private void initUM() {
        Config.DEBUG = true;//打印调试信息
        // All sharing keys come from manifest meta-data, and the Umeng key is set before any
        // platform is configured.
        UMShareAPI.init(this, applicationInfo.metaData.getString("UMENG_APPKEY"));
        //微信 appid appsecret
        PlatformConfig.setWeixin(applicationInfo.metaData.getString("WX_ID"), applicationInfo.metaData.getString("WX_KEY"));

        // QQ and Weibo are configured only when their id meta-data exists; each id has its last
        // character removed first, so a 7-character stored value passes its first 6.
        String qqId = applicationInfo.metaData.getString("QQ_ID");
        if (qqId != null) {
            qqId = qqId.substring(0, qqId.length() - 1);
            PlatformConfig.setQQZone(qqId, applicationInfo.metaData.getString("QQ_KEY"));
        }
        String wb_key = applicationInfo.metaData.getString("WB_ID");
        if (wb_key != null) {
            wb_key = wb_key.substring(0, wb_key.length() - 1);
            Log.e("umconfig", "initUM: " + wb_key);
            PlatformConfig.setSinaWeibo(wb_key, applicationInfo.metaData.getString("WB_KET"), "http://sns.whalecloud.com");
        }
    }

    /**
     * 获取指定进程ID对应的进程名
     *
     * @return 进程名，未找到时为null
     */
    private String getAppName(int pID) {
        // Scans the running app processes and returns the name of the first one whose pid matches,
        // or null if none does.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    /**
     * Assigns the entity first, then copies the user's mobile number into FileHelper.userID and
     * AccessManger; the entity must carry data with a user, or those copies throw
     * NullPointerException.
     */
    public static void setEntity1203(Entity1203 entity1203) {
        MyApp.entity1203 = entity1203;
        FileHelper.userID = entity1203.getData().getUser().getMobile();
        AccessManger.getInstance().setSystemUserMobile(entity1203.getData().getUser().getMobile());
    }

    //角色是否是老师
    public static boolean isTeacher() {
        // Any roleType other than 1 counts as teacher: roleType 1 gives false, while 2 or 0 give
        // true.
        return getEntity1203().getData().getUser().getRoleType() == 1 ? false : true;
    }

    public static Entity1203.DataBean.UserBean getLoged_user() {//最全用户用户信息
        return getEntity1203().getData().getUser();
    }

    public static boolean isCloud() {
        return isCloud;
    }

    public static void setIsCloud(boolean isCloud) {
        MyApp.isCloud = isCloud;
    }
}
