/*
 * Stand-in for the cloud IoT SDK's camera entry point TuyaIPCSdk: P2P sessions, PTZ, alarm messages and picture
 * download for the cameras of InMemoryCloud.
 */
package com.tuya.smart.android.camera.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMsg;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPTZ;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCTool;
import com.tuya.smart.camera.middleware.p2p.CameraP2P;
import com.tuya.smart.home.sdk.InMemoryCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;
import java.util.List;

public final class TuyaIPCSdk {
    private TuyaIPCSdk() {
    }

    public static ITuyaIPCCore getCameraInstance() {
        return devId -> new CameraP2P();
    }

    /** Works for any id; calls for a device the cloud does not know are refused. */
    public static ITuyaIPCPTZ getPTZInstance(String devId) {
        return new PtzControl(devId);
    }

    public static ITuyaIPCMsg getMessage() {
        return CameraMessages::new;
    }

    public static ITuyaIPCTool getTool() {
        return TuyaIPCSdk::downloadEncryptedImg;
    }

    private static final class CameraMessages implements ITYCameraMessage {
        /** One class holding the message codes that the camera's alarms carry. */
        @Override
        public void queryAlarmDetectionClassify(String devId,
                                                ITuyaResultCallback<List<CameraMessageClassifyBean>> callback) {
            InMemoryCloud.answer(() -> {
                List<CameraMessageClassifyBean> classes = new ArrayList<>();
                classes.add(new CameraMessageClassifyBean(InMemoryCloud.alarmCodes(devId)));
                return classes;
            }, callback::onSuccess, callback::onError);
        }

        @Override
        public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes,
                                                 int offset, int limit,
                                                 ITuyaResultCallback<List<CameraMessageBean>> callback) {
            InMemoryCloud.answer(() -> InMemoryCloud.alarmList(devId), callback::onSuccess, callback::onError);
        }
    }

    /**
     * Loads a message picture from a local file, as it is (the key is not needed); there is no network to fetch
     * anything else from.
     */
    private static void downloadEncryptedImg(String url, String key, ITuyaResultCallback<Bitmap> callback) {
        InMemoryCloud.answer(() -> {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null && !"file".equals(scheme)) {
                throw new InMemoryCloud.CloudError("NETWORK_UNAVAILABLE", "no network to fetch " + url);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            if (bitmap == null) {
                throw new InMemoryCloud.CloudError("IMAGE_NOT_FOUND", "no picture at " + url);
            }
            return bitmap;
        }, callback::onSuccess, callback::onError);
    }
}
