// Stand-in for the push SDK's service (com.igexin.sdk). Not rebuilt: there is no push server here. Started, it does
// what the SDK does once it is up: it gives this installation its client id (kept in the SDK's own store, so the same
// on every start) and hands it to the app's GTIntentService (the one its manifest names). What the server would push
// comes from a test's own call (transmit, notificationArrived) and reaches the app the same way, as the SDK hands it on.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushService extends Service {
    private static final String TAG = "PushService";
    /** The extra of the intent to the app's GTIntentService that holds a message. */
    static final String EXTRA_MESSAGE = "com.igexin.sdk.message";

    public PushService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Class<?> type = intentService(this);
        if (type != null) {
            startService(new Intent(this, type).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(this)));
        }
        return START_STICKY;
    }

    /** A pass-through (transparent) message with this payload arrives for the app. */
    public static void transmit(Context context, byte[] payload) {
        deliver(context, new GTTransmitMessage(context.getPackageName(), clientId(context), payload));
    }

    /** The SDK has shown a notification with this payload. */
    public static void notificationArrived(Context context, String title, String content, String payload) {
        deliver(context, new GTNotificationMessage(context.getPackageName(), clientId(context), title, content, payload));
    }

    private static void deliver(Context context, Serializable message) {
        Class<?> type = intentService(context);
        if (type == null) {
            throw new IllegalStateException("the manifest names no GTIntentService");
        }
        context.startService(new Intent(context, type).putExtra(EXTRA_MESSAGE, message));
    }

    /** The app's GTIntentService; null when its manifest names none. */
    private static Class<?> intentService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                Class<?> type = Class.forName(service.name);
                if (GTIntentService.class.isAssignableFrom(type)) {
                    return type;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.e(TAG, "no intent service: " + e);
        }
        return null;
    }

    private static String clientId(Context context) {
        SharedPreferences store = context.getSharedPreferences("igexin_sdk", MODE_PRIVATE);
        String clientid = store.getString("clientid", "");
        if (clientid.isEmpty()) {
            clientid = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("clientid", clientid).commit();
        }
        return clientid;
    }
}
