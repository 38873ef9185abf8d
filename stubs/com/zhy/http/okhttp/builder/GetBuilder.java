/* Stand-in for the OkHttpUtils library (com.zhy.http.okhttp), which no registry serves: a GET request. */
package com.zhy.http.okhttp.builder;

import okhttp3.RequestBody;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected RequestBody body() {
        return null;
    }
}
