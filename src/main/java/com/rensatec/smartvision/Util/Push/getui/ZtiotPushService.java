/*
 * Subclasses the SDK's PushService without changes and only calls the superclass constructor.
 */
package com.rensatec.smartvision.Util.Push.getui;

import com.igexin.sdk.PushService;

public class ZtiotPushService extends PushService {
    public ZtiotPushService() {
        super();
    }
}
