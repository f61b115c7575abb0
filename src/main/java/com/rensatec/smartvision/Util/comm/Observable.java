/*
 * Subject contract: add or remove an Observer, and notify observers of a BleDevice.
 */
package com.rensatec.smartvision.Util.comm;

import com.clj.fastble.data.BleDevice;

public interface Observable {
    void addObserver(Observer obs);

    void deleteObserver(Observer obs);

    void notifyObserver(final BleDevice bleDevice);

}
