/* Stand-in for the cloud IoT SDK's ITuyaDevice: commands to one cloud device. */
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    /** dps: a JSON object of data point id to value, e.g. {"105":true}. */
    void publishDps(String dps, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    /** Drops the listeners this instance registered. */
    void unRegisterDevListener();

    /** Releases the instance: its listeners hear nothing more. */
    void onDestroy();

    void renameDevice(String name, IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void removeDevice(IResultCallback callback);
}
