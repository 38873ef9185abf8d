/*
 * Holds the server endpoints the app talks to and maps the build's channel name to a school code.
 * The base address is read once, when the class is initialised, from the system property
 * zhihuijiaoyu.server, with Base1 as the fallback. Every derived endpoint is built from that base
 * at the same moment. getSchoolCode reads the UMENG_CHANNEL meta-data entry from the app's own
 * manifest and returns the matching code from a fixed switch table, so each build flavour
 * identifies its school to the server without runtime configuration.
 */
package com.alreto.www.zhihuijiaoyu.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

public class AppInterface {

    /**
     * Candidate base addresses kept as public constants; Base1 is the one url falls back to when
     * the system property is not set.
     */
    public static String Base1 = "http://www.app.example/appServer";
    public static String Base2 = "http://203.0.113.10:8080/appServer";
    public static String Base5 = "http://203.0.113.11:8080/appServer";
    public static String Base3 = "http://203.0.113.12/appServer";
    public static String Base4 = "http://10.0.1.10:8081/appServer";
    // 运行时可用系统属性 zhihuijiaoyu.server 指向本机的服务（测试与启动器用它）
    public static String url = System.getProperty("zhihuijiaoyu.server", Base1);
    /**
     * These endpoints are concatenated once during class initialisation, so assigning a new value
     * to url afterwards does not change them; each would have to be reassigned as well.
     */
    public static String BaseUrl = url + "/app/trade";
    public static String UpLoad = url + "/appUpload/file";
    public static String UpLoad2 = url + "/appUpload/addClassNCourse";
    public static String H5 = url + "/htmlpage/XXXQ/";
    public static String YXH5 = url + "/htmlpage/YXBK/";
    /**
     * Ends with an open token query parameter, so callers append the token value directly to this
     * string.
     */
    public static String BMH5 = url + "/static/app/studentApplication.html?token=";

    public static String getSchoolCode(Context context) {
        // Stays empty unless a case below matches, so an unknown channel, the zhihuijiaoyu channel
        // or a package lookup failure all return an empty string.
        String schoolCode = "";
        try {
            // GET_META_DATA is required here; without that flag the returned ApplicationInfo
            // carries no metaData bundle.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data at all, metaData is null and this call throws.
            // If only this key is absent, code is null and the switch below throws a
            // NullPointerException. Neither case is caught by the NameNotFoundException handler,
            // so both reach the caller.
            String code = appInfo.metaData.getString("UMENG_CHANNEL");
            LogUtil.v("lihua", context.getPackageName());
            // A switch on a String matches by equals, so the channel name must match a case
            // exactly, including letter case and with no surrounding spaces.
            switch (code) {
                // The default channel maps explicitly to the empty code, which gives the same
                // result as an unmatched name.
                case "zhihuijiaoyu":
                    schoolCode = "";
                    break;
                case "zy":
                    schoolCode = "10000146";
                    break;
                case "yjy":
                    schoolCode = "10000016";
                    break;
                case "lxhs":
                    schoolCode = "10000024";
                    break;
                case "lixiang":
                    schoolCode = "10000115";
                    break;
                case "ddms":
                    schoolCode = "10000027";
                    break;
                case "smhs":
                    schoolCode = "10000043";
                    break;
                case "sthy":
                    schoolCode = "10000147";
                    break;
                case "qmyk":
                    schoolCode = "10000026";
                    break;
                case "qzjy":
                    schoolCode = "10000035";
                    break;
                case "fghs":
                    schoolCode = "10000099";
                    break;
                case "hhl":
                    schoolCode = "10000148";
                    break;
                case "hmys":
                    schoolCode = "10000014";
                    break;
                case "ydjy":
                    schoolCode = "10000011";
                    break;
                case "yxyk":
                    schoolCode = "10000154";
                    break;
                case "zcwj":
                    schoolCode = "10000166";
                    break;
                case "jdms":
                    schoolCode = "10000157";
                    break;
                case "dbms":
                    schoolCode = "10000159";
                    break;
                case "fhhs":
                    schoolCode = "10000097";
                    break;
                case "myg":
                    schoolCode = "10000095";
                    break;
                case "jrhs":
                    schoolCode = "10000032";
                    break;
                case "xjyx":
                    schoolCode = "10000168";
                    break;
                case "yxhs":
                    schoolCode = "10000167";
                    break;
                case "ays":
                    schoolCode = "10000170";
                    break;
                case "ldhs":
                    schoolCode = "10000001";
                    break;
                case "yrys":
                    schoolCode = "10000158";
                    break;
                case "sjms":
                    schoolCode = "10000046";
                    break;
                case "zsys":
                    schoolCode = "10000066";
                    break;
                case "jltms":
                    schoolCode = "10000008";
                    break;
                case "bmh":
                    schoolCode = "10000113";
                    break;
                case "wphs":
                    schoolCode = "10000015";
                    break;
                case "jdjy":
                    schoolCode = "10000175";
                    break;
                case "xrjy":
                    schoolCode = "10000174";
                    break;
                case "jdgj":
                    schoolCode = "10000176";
                    break;
                case "jtys":
                    schoolCode = "10000178";
                    break;
                case "hbhs":
                    schoolCode = "10000177";
                    break;
                case "xmxys":
                    schoolCode = "10000030";
                    break;
                case "kt100":
                    schoolCode = "10000107";
                    break;
                case "yyms":
                    schoolCode = "10000185";
                    break;
                // Maps to the same code as the qzjy channel above, so the server cannot tell these
                // two builds apart by school code.
                case "ymb":
                    schoolCode = "10000035";
                    break;

                case "mghs":
                    schoolCode = "10000189";
                    break;
                case "jxs":
                    schoolCode = "10000190";
                    break;
                case "gmhs":
                    schoolCode = "10000191";
                    break;
                case "xchs":
                    schoolCode = "10000199";
                    break;
                case "dyhs":
                    schoolCode = "10000198";
                    break;
                case "hxdl":
                    schoolCode = "10000197";
                    break;
                case "cqhs":
                    schoolCode = "10000049";
                    break;
                case "dshs":
                    schoolCode = "10000196";
                    break;
                case "shms":
                    schoolCode = "10000074";
                    break;
                case "tsjy":
                    schoolCode = "10000186";
                    break;
                case "ylhs":
                    schoolCode = "10000208";
                    break;
                case "gufenghuayuan":
                    schoolCode = "10000235";
                    break;
                case "ddhs":
                    schoolCode = "10000209";
                    break;
                case "xxbt":
                    schoolCode = "10000195";
                    break;
                case "zm":
                    schoolCode = "10000211";
                    break;
                case "ymhs":
                    schoolCode = "10000213";
                    break;
                case "gths":
                    schoolCode = "10000210";
                    break;
                case "xlhs":
                    schoolCode = "10000135";
                    break;
                case "jhys":
                    schoolCode = "10000212";
                    break;
                case "gdjy":
                    schoolCode = "10000114";
                    break;
                case "cyhs":
                    schoolCode = "10000073";
                    break;
                case "gghs":
                    schoolCode = "10000061";
                    break;
                case "gzod":
                    schoolCode = "10000088";
                    break;
                case "nyjy":
                    schoolCode = "10000220";
                    break;
                case "yljy":
                    schoolCode = "10000215";
                    break;
                case "hymsjy":
                    schoolCode = "10000228";
                    break;
                case "cyjy":
                    schoolCode = "10000231";
                    break;
                case "byjy":
                    schoolCode = "10000226";
                    break;
                case "qscq":
                    schoolCode = "10000227";
                    break;
                case "qtyk":
                    schoolCode = "10000048";
                    break;
                case "lanjinhuashi":
                    schoolCode = "10000232";
                    break;
                case "lyyk":
                    schoolCode = "10000225";
                    break;
                case "zhibomeishu":
                    schoolCode = "10000237";
                    break;
                case "tianshuiyishu":
                    schoolCode = "10000136";
                    break;
                case "dongyuhuashi":
                    schoolCode = "10000239";
                    break;
                case "shanwanghuashi":
                    schoolCode = "10000242";
                    break;
                case "zhijianghuashi":
                    schoolCode = "10000240";
                    break;
                case "xuehuajun":
                    schoolCode = "10000134";
                    break;
                case "dipingxianyishuxuexiao":
                    schoolCode = "10000241";
                    break;
                // The cases are in no particular order, so a new channel can be added anywhere. A
                // repeated case label would not compile, which keeps each channel name mapped
                // exactly once.
                case "dingfeng":
                    schoolCode = "10000246";
                    break;

            }
        } catch (PackageManager.NameNotFoundException e) {
            // Raised only when the app's own package cannot be found; the trace is printed and the
            // empty default is returned.
            e.printStackTrace();
        }
        return schoolCode;
    }
}
