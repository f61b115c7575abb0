/* Stand-in for the cloud IoT SDK's ITuyaActivator: one running device activation. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
