/* Stand-in for the cloud IoT SDK's ITuyaIPCPTZ: pan/tilt, cruise and presets of a camera, by DP code. */
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaIPCPTZ {
    <T> void publishDps(String dpCode, T value, IResultCallback callback);

    /** The DP's current value if it is of the given type, else null. */
    <T> T getCurrentValue(String dpCode, Class<T> type);

    /** Cruise in a daily time window, "HH:mm" to "HH:mm". */
    void setCruiseTiming(String startTime, String endTime, IResultCallback callback);

    void requestCollectionPointList(ITuyaResultCallback<List<CollectionPointBean>> callback);

    void addCollectionPoint(String name, IResultCallback callback);

    void deleteCollectionPoints(List<CollectionPointBean> points, IResultCallback callback);

    void viewCollectionPoint(CollectionPointBean point, IResultCallback callback);
}
