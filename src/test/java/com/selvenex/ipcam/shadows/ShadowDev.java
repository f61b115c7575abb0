package com.selvenex.ipcam.shadows;

import com.selvenex.ipcam.dev;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library ipcsdk behind com.selvenex.ipcam.dev under Robolectric: the
 * library is not loaded. The link to the camera is the SocketClient stand-in, which posts its
 * events through dev.onEventMessage as the library does.
 */
@Implements(dev.class)
public class ShadowDev {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
