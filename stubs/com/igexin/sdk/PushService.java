// Stand-in for the push SDK's service (com.igexin.sdk). Not rebuilt: there is no push server here. What the server
// would push comes from a test's own call (transmit, notificationArrived), and is handed to the app as the SDK does:
// it starts the app's GTIntentService, the one its manifest declares, with the message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public class PushService extends Service {
    /** The extra of the intent to the app's GTIntentService that holds the message. */
    static final String EXTRA_MESSAGE = "com.igexin.sdk.message";

    public PushService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A pass-through (transparent) message with this payload arrives for the app. */
    public static void transmit(Context context, byte[] payload) {
        deliver(context, new GTTransmitMessage(context.getPackageName(), "", payload));
    }

    /** The SDK has shown a notification with this payload. */
    public static void notificationArrived(Context context, String title, String content, String payload) {
        deliver(context, new GTNotificationMessage(context.getPackageName(), "", title, content, payload));
    }

    private static void deliver(Context context, Serializable message) {
        try {
            for (ServiceInfo service : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
                if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                    context.startService(new Intent().setClassName(context, service.name).putExtra(EXTRA_MESSAGE, message));
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("the manifest declares no GTIntentService");
    }
}
