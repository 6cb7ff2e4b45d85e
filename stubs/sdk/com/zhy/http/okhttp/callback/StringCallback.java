/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served), written for this build: only the
 * members the app calls. It hands every request on to OkHttp 3; the body comes back as text.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
