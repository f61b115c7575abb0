// Stand-in for the push SDK's pass-through message (com.igexin.sdk.message). Not rebuilt: no push server delivers
// here; PushService.transmit hands one to the app as the SDK does.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTMessage {
    private byte[] payload;

    public GTTransmitMessage(String pkgName, String clientId, byte[] payload) {
        super(pkgName, clientId);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
