/* Stand-in for the cloud IoT SDK's ITYCameraMessage: a camera's alarm messages in the cloud. */
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

public interface ITYCameraMessage {
    void queryAlarmDetectionClassify(String devId, ITuyaResultCallback<List<CameraMessageClassifyBean>> callback);

    /** Times in seconds; msgCodes from a CameraMessageClassifyBean. */
    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset,
                                      int limit, ITuyaResultCallback<List<CameraMessageBean>> callback);
}
