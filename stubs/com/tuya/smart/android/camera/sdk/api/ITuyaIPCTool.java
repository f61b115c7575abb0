/* Stand-in for the cloud IoT SDK's ITuyaIPCTool: camera helpers. */
package com.tuya.smart.android.camera.sdk.api;

import android.graphics.Bitmap;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface ITuyaIPCTool {
    void downloadEncryptedImg(String url, String key, ITuyaResultCallback<Bitmap> callback);
}
