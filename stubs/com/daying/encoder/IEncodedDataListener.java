// Stand-in for the phone-camera encoder's frame listener (com.daying.encoder). Not rebuilt.
package com.daying.encoder;

public interface IEncodedDataListener {
    /** One encoded frame: its type, its bytes and their count. */
    void onData(int type, byte[] data, int length);
}
