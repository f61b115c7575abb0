/*
 * Stand-in for the cloud IoT SDK's PTZ control of one camera: DP codes become the camera's DP ids, and the values
 * go into its data points in InMemoryCloud, so a value written by code reads back by id and vice versa.
 */
package com.tuya.smart.android.camera.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPTZ;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.home.sdk.InMemoryCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PtzControl implements ITuyaIPCPTZ {
    /**
     * The cameras' DP schema for the codes used here: ptz_control is DP 119 (the app looks for 119 before it offers
     * the joystick); 176 and 177 are the cruise time mode and time window that the app reads by id.
     */
    private static final Map<String, String> SCHEMA = new HashMap<>();

    static {
        SCHEMA.put("ptz_stop", "116");
        SCHEMA.put("ptz_control", "119");
        SCHEMA.put("cruise_switch", "174");
        SCHEMA.put("cruise_time_mode", "176");
        SCHEMA.put("cruise_time", "177");
    }

    private final String devId;

    PtzControl(String devId) {
        this.devId = devId;
    }

    @Override
    public <T> void publishDps(String dpCode, T value, IResultCallback callback) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put(dpCode, value instanceof Boolean ? Boolean.valueOf((Boolean) value) : value);
        write(values, callback);
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        DeviceBean device = InMemoryCloud.device(devId);
        String dpId = SCHEMA.get(dpCode);
        if (device == null || dpId == null) {
            return null;
        }
        Object value = device.getDps().get(dpId);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public void setCruiseTiming(String startTime, String endTime, IResultCallback callback) {
        JSONObject window = new JSONObject();
        window.put("t_start", startTime);
        window.put("t_end", endTime);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("cruise_time_mode", "1");
        values.put("cruise_time", window.toString());
        write(values, callback);
    }

    /** Publishes DPs given by code; a code the schema does not know is refused. */
    private void write(Map<String, Object> byCode, IResultCallback callback) {
        InMemoryCloud.publish(devId, () -> {
            Map<String, Object> byId = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : byCode.entrySet()) {
                String dpId = SCHEMA.get(e.getKey());
                if (dpId == null) {
                    throw new InMemoryCloud.CloudError("DP_CODE_UNKNOWN", "no DP " + e.getKey() + " on " + devId);
                }
                byId.put(dpId, e.getValue());
            }
            return byId;
        }, callback);
    }

    @Override
    public void requestCollectionPointList(ITuyaResultCallback<List<CollectionPointBean>> callback) {
        InMemoryCloud.answer(() -> InMemoryCloud.presets(devId), callback::onSuccess, callback::onError);
    }

    @Override
    public void addCollectionPoint(String name, IResultCallback callback) {
        InMemoryCloud.answer(() -> {
            InMemoryCloud.addPreset(devId, name);
            return null;
        }, none -> callback.onSuccess(), callback::onError);
    }

    @Override
    public void deleteCollectionPoints(List<CollectionPointBean> points, IResultCallback callback) {
        InMemoryCloud.answer(() -> {
            InMemoryCloud.deletePresets(devId, points);
            return null;
        }, none -> callback.onSuccess(), callback::onError);
    }

    /** The camera turns to the preset; refused when it is offline or the preset is not its own. */
    @Override
    public void viewCollectionPoint(CollectionPointBean point, IResultCallback callback) {
        InMemoryCloud.answer(() -> {
            InMemoryCloud.turnToPreset(devId, point);
            return null;
        }, none -> callback.onSuccess(), callback::onError);
    }
}
