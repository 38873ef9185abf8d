/*
 * Builds a JSON envelope for a trade request and posts it asynchronously to the API base URL
 * through OkHttpUtils, handing the response to the given callback. An inner object carries the
 * secret from AccessManger, the caller's data, the trade code, the current time from
 * MyTimeUtils.getTime and a version. That inner object is serialized to a string and placed beside
 * accessKeyId in the outer object. The trade code also tags the request.
 */
package www.yckj.com.ycpay_sdk.utils;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.manger.AccessManger;
import www.yckj.com.ycpay_sdk.manger.ApiManger;

/**
 * 意图: 该类来解析对应的封装数据来返回对应网络请求标志的请求
 */

public class MyHttpUtils {
    /**解析对应数据返回请求,来返回对应的网络请求*/
    public static void doNetWork(Context context, String tradeCode,
                                 JSONObject json,
                                 NormalCallBack callback) {
        //数据结构
        JSONObject js = new JSONObject();

        //拿到管理者对象
        AccessManger instance = AccessManger.getInstance();

        // The inner object is added later as a string, not a nested object, so the server gets
        // requestParam as JSON text.
        JSONObject requestParam = new JSONObject();
        try {
            String accessKeyId = instance.getAccessKeyId();
            String accessKeySecret =instance.getAccessKeySecret();

            //参数解析
            js.put("accessKeyId",accessKeyId);
            // The secret sits in the inner object, while accessKeyId stays at the outer level.
            requestParam.put("accessKeySecret",accessKeySecret);
            requestParam.put("data",json);
            requestParam.put("sign","");
            requestParam.put("tradeCode",tradeCode);
            requestParam.put("tradeTime", MyTimeUtils.getTime());
            requestParam.put("version","1.0");

            //转字符串
            js.put("requestParam",requestParam.toString());
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever fields were already added.
            e.printStackTrace();
        }

        //请求体含有密钥,只记录交易码
        Log.d("MyHttpUtils",""+tradeCode);

        //OkHttp数据请求
        OkHttpUtils.postString()
                .url(ApiManger.BASE_URL)
                .content(js.toString())
                .tag(tradeCode)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(callback);
    }
}
