/* Stand-in for the OkHttpUtils library (com.zhy.http.okhttp), which no registry serves: the callback of a request.
 * parseNetworkResponse runs on the network thread; onResponse, onError and inProgress on the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Download progress (0..1) of {@code total} bytes; FileCallBack reports it. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
