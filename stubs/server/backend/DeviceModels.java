// The camera models of the backend replacement: what each model offers (its capability set, in the shape that
// getCapabilitySet answers and the list and the settings screens read) and what a new camera of the model holds in
// its settings store (every key the live and settings screens read, in their formats), or, for the cloud-SDK model,
// in its data points.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class DeviceModels {
    /** A Wi-Fi PTZ camera: cruise, indicator LED, colour night vision, cloud storage. */
    static final String PTZ = "C100";
    /** A gun-and-ball camera: two lenses (two channels), PTZ with cruise. */
    static final String GUNBALL = "C302";
    /** A battery camera: low power (asleep between events), PIR with alarm sound and light. */
    static final String BATTERY = "B100";
    /** A camera with a screen: video calls to several phones, a standby picture, speech recognition. */
    static final String SCREEN = "V100";
    /** The cloud-SDK camera: its settings are data points in the cloud, not a settings store here. */
    static final String CLOUD = "C07";

    private static final Gson gson = new Gson();

    private DeviceModels() {
    }

    /** The model's capability set: data.Cap of getCapabilitySet. */
    static JsonObject capabilities(String model) {
        boolean ptz = model.equals(PTZ) || model.equals(GUNBALL) || model.equals(CLOUD);
        boolean battery = model.equals(BATTERY);
        boolean screen = model.equals(SCREEN);
        check(model);
        return obj(
                "Storage", obj("Cloud", true),
                "Video", obj("Channelnum", model.equals(GUNBALL) ? 2 : 1,
                        "Streams", new Object[]{obj("quality", "0,1,2")},
                        "VideoOut", obj("enable", screen, "screen_off", screen, "bgPicChangable", screen,
                                "multicall", screen)),
                "AI", obj("AiSuport", new Object[]{obj("SpeechRecognition", obj("enable", screen))}),
                "PTZ", obj("Cruise", obj("enable", ptz)),
                "Device", obj("Led", obj("enable", !battery), "Fullcolor", !battery,
                        "Lowpower", obj("enable", battery, "person_track", battery, "record_strategy", battery)),
                "Alarm", obj("AlertAlarm", obj("enable", true, "options", obj("volume", battery || screen))));
    }

    /**
     * The settings store of a new camera of the model: numbers, and JSON texts for cruise, auto_maintenance,
     * scrsaver_opt and pir.
     */
    static Map<String, Object> settings(String model) {
        check(model);
        boolean battery = model.equals(BATTERY);
        Map<String, Object> s = new LinkedHashMap<>();
        // state and picture
        s.put("dev_dormancy", 0);
        s.put("signal_strength", 4);
        s.put("wifi_strength", 4);
        s.put("sd_status", 1);
        s.put("sd_storage_mode", battery ? 2 : 3);
        s.put("change_resolution", 1);
        s.put("video_flip", 0);
        s.put("video_watermark", 1);
        s.put("anti_flicker", 50);
        s.put("nightvision_mode", 2);
        s.put("dev_indicator", 1);
        s.put("siren", 0);
        s.put("white_light", 0);
        s.put("dev_volume", 60);
        s.put("SpeechRecognition", model.equals(SCREEN) ? 1 : 0);
        s.put("off_screen_cd", 60);
        // power: mains cameras report a full battery, charging
        s.put("battery_level", battery ? 80 : 100);
        s.put("battery_status", battery ? 1 : 0);
        s.put("correction_voltage", battery ? 3950 : 0);
        s.put("battery_model", battery ? 2 : 0);
        s.put("low_power_threshold", 30);
        s.put("high_power_threshold", 70);
        s.put("dev_dormancy_timeout", 20);
        s.put("network_reconnect_time", 2);
        // motion and alarm
        s.put("motion_detect", 1);
        s.put("motion_sensitivity", 3);
        s.put("alerts_interval", 3);
        s.put("person_detect", 0);
        s.put("person_detect_sensitivity", 3);
        s.put("motion_track", 0);
        s.put("sound_light_alerts_enable", 0);
        s.put("sound_light_alerts_mode", 0);
        s.put("pir_sound_alerts_enable", 0);
        s.put("pir_sound_alerts_volume", 50);
        s.put("pir_light_alerts_enable", 0);
        // JSON texts
        s.put("cruise", gson.toJson(obj("cruise_enable", 0, "cruise_mode", 0, "cruise_time_mode", 0,
                "cruise_time_start", "00:00", "cruise_time_end", "00:00")));
        s.put("auto_maintenance", gson.toJson(obj("enable", 1, "starttime", "02:00", "endtime", "04:00", "cycle", 7,
                "lasttime", "2024-01-01 02:00:00")));
        s.put("scrsaver_opt", gson.toJson(obj("mode", 0, "time", 1800, "id", 0)));
        s.put("pir", gson.toJson(obj("pir_enable", battery ? 1 : 0, "pir_sensitivity", 3,
                "pir_deployed_scheme", new Object[]{obj("id", 1, "enable", 1, "week", new int[]{1, 2, 3, 4, 5, 6, 7},
                        "time_start", "00:00", "time_end", "23:59")})));
        return s;
    }

    /**
     * The data points of a new cloud-SDK camera, by DP id: booleans for switches, texts for enums, numbers for levels
     * (244 signal, 110 storage 1 = card in, 160 volume); 119 (PTZ control) is there, so the joystick is offered.
     */
    static Map<String, Object> dataPoints() {
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("101", Boolean.TRUE);
        dps.put("103", Boolean.FALSE);
        dps.put("104", Boolean.TRUE);
        dps.put("105", Boolean.FALSE);
        dps.put("106", "1");
        dps.put("108", "0");
        dps.put("109", "31457280|1048576|30408704");
        dps.put("110", 1);
        dps.put("119", "0");
        dps.put("120", Boolean.FALSE);
        dps.put("124", "auto");
        dps.put("133", "1");
        dps.put("134", Boolean.TRUE);
        dps.put("150", Boolean.TRUE);
        dps.put("151", "1");
        dps.put("159", Boolean.FALSE);
        dps.put("160", 60);
        dps.put("161", Boolean.FALSE);
        dps.put("170", Boolean.FALSE);
        dps.put("174", Boolean.FALSE);
        dps.put("175", "0");
        dps.put("176", "0");
        dps.put("177", gson.toJson(obj("t_start", "00:00", "t_end", "00:00")));
        dps.put("188", "1");
        dps.put("241", Boolean.TRUE);
        dps.put("242", Boolean.FALSE);
        dps.put("244", 4);
        dps.put("245", gson.toJson(obj("enable", 1, "starttime", "02:00", "endtime", "04:00", "cycle", 7,
                "lasttime", "2024-01-01 02:00:00")));
        return dps;
    }

    private static void check(String model) {
        if (!model.equals(PTZ) && !model.equals(GUNBALL) && !model.equals(BATTERY) && !model.equals(SCREEN)
                && !model.equals(CLOUD)) {
            throw new IllegalArgumentException("no camera model " + model);
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
