/*
 * Subclasses receive the full response body as a string through onSuccess; onFailure is empty, so
 * failed calls never reach the subclass.
 */
package com.solvivo.cloudstoragelibrary.HttpTool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：封装OkHttp3的请求回调
 */

public abstract class BaseCallback implements Callback{

    @Override
    public void onResponse( Call call, Response response) throws IOException {
        // Runs for any HTTP status, not only success codes, and string() reads the whole body into
        // memory.
        onSuccess(response.body().string());
    }

    @Override
    public void onFailure( Call call, IOException e) {

    }

    public abstract void onSuccess(String response);
}
