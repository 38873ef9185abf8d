/*
 * Turns a raw HTTP reply into a success or failure report for a listener held in t.
 * parseNetworkResponse reads the body as text. onResponse then checks the outer httpCode, parses
 * the businessData string as a nested JSON object and checks its code. A -1 at either level goes
 * to onFail; otherwise the inner object's text goes to onSuccess. onError and onFail cast t to
 * BaseUiListener, so any non-null t must implement it.
 */
package www.yckj.com.ycpay_sdk.callback;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import www.yckj.com.ycpay_sdk.manger.StaticCodes;
import www.yckj.com.ycpay_sdk.ui.BaseUiListener;
import www.yckj.com.ycpay_sdk.utils.LogUtil;

public class NormalCallBack<T> extends Callback<String> {
    private final T t;

    public NormalCallBack(T t) {
        this.t = t;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (t != null) {
            ((BaseUiListener) t).onNetError(StaticCodes.NET_ERROR);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.d("YCPayResponse", response);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // optInt yields 0 when httpCode is absent, so a reply without it is treated as a
            // success and goes on to the businessData check.
            if (jsonObject.optInt("httpCode") == -1) {
                onFail(jsonObject.optString("httpMessage"));
                LogUtil.d("YCPayHttpError", jsonObject.optString("httpMessage"));
            } else {
                String businessData = jsonObject.optString("businessData");
                // A businessData that is missing or not a JSON object makes this constructor throw
                // JSONException, which the catch below reports through onFail.
                JSONObject jsonObject1 = new JSONObject(businessData);
                if (jsonObject1.optInt("code") == -1) {
                    LogUtil.d("YCPayDataError", jsonObject1.optString("message"));
                    onFail(jsonObject1.optString("message"));
                } else {
                    // With no listener, a successful reply is silently dropped and not even logged
                    // by onSuccess.
                    if (t != null) {
                        onSuccess(jsonObject1.toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFail(e.getMessage());
        }
    }

    public void onFail(String message) {
        if (t != null) {
            ((BaseUiListener) t).onRequestError(message);
        }
    }

    /**
     * This base version only logs the inner JSON text, so a caller that needs the data has to
     * override it.
     */
    public void onSuccess(String response) {
        LogUtil.d("response", "resopnse:" + response);
    }
}
