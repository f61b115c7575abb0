// Stands in for the Bluetooth LE library's device holder (com.clj.fastble.data), which Maven Central doesn't serve.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A Bluetooth LE device seen or connected. */
public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
