// Stands in for the Bluetooth LE library's client (com.clj.fastble.BleManager), which Maven Central doesn't serve, and
// for the camera on the other end of the link, which is not rebuilt. It answers as one camera in pairing mode: a scan
// for a name finds that camera, it accepts a connection, and it accepts Wi-Fi details written as JSON
// {"ssid":..,"pwd":..} (a non-empty ssid), replying {"result":1}, or {"result":0} when it cannot use them. Callbacks
// come on the main thread, a moment after the call, as a radio's would.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleManager {

    public interface BleScanCallback {
        /** The devices found advertising the name asked for (empty when none). */
        void onScanFinished(List<BleDevice> found);
    }

    public interface BleGattCallback {
        void onConnectSuccess(BleDevice device);

        void onConnectFail(BleDevice device, String reason);
    }

    public interface BleWriteCallback {
        /** The device's reply to what was written. */
        void onWriteSuccess(byte[] reply);

        void onWriteFailure(String reason);
    }

    private static final long RADIO_DELAY_MS = 500;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> connected = new HashSet<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Scans for devices advertising deviceName. Without a Bluetooth adapter nothing is found.
     */
    public void scan(final String deviceName, final BleScanCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<BleDevice> found = new ArrayList<>();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null && deviceName != null && deviceName.length() > 0) {
                    found.add(new BleDevice(adapter.getRemoteDevice(address(deviceName))));
                }
                callback.onScanFinished(found);
            }
        }, 2 * RADIO_DELAY_MS);
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connected.add(device.getDevice().getAddress());
                callback.onConnectSuccess(device);
            }
        }, RADIO_DELAY_MS);
    }

    public void write(final BleDevice device, final byte[] data, final BleWriteCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connected.contains(device.getDevice().getAddress())) {
                    callback.onWriteFailure("not connected");
                    return;
                }
                int result;
                try {
                    JSONObject wifi = new JSONObject(new String(data, StandardCharsets.UTF_8));
                    result = wifi.optString("ssid").length() > 0 && wifi.has("pwd") ? 1 : 0;
                } catch (JSONException e) {
                    result = 0;
                }
                callback.onWriteSuccess(("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8));
            }
        }, RADIO_DELAY_MS);
    }

    public void disconnect(BleDevice device) {
        connected.remove(device.getDevice().getAddress());
    }

    /** A locally administered MAC address made from the advertised name. */
    private static String address(String deviceName) {
        int hash = deviceName.hashCode();
        return String.format("02:%02X:%02X:%02X:%02X:%02X", deviceName.length() & 0xFF,
                (hash >>> 24) & 0xFF, (hash >>> 16) & 0xFF, (hash >>> 8) & 0xFF, hash & 0xFF);
    }
}
