/*
 * Single-callback contract that receives a BleDevice through disConnected.
 */
package com.rensatec.smartvision.Util.comm;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    void disConnected(BleDevice bleDevice);
}
