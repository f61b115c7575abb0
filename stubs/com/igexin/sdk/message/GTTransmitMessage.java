// Stand-in for the push SDK's pass-through message (com.igexin.sdk.message). Not rebuilt: no push server delivers
// here, so none is ever made.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
