/* Stand-in for the cloud IoT SDK's ITuyaTransferCallback: a listener of the local transfer link (a type only here). */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaTransferCallback {
}
