// Stand-in for the push SDK's service (com.igexin.sdk). Not rebuilt: there is no push server here, so no message
// arrives. Started, it does what the SDK does once it is up: it gives this installation its client id (kept in the
// SDK's own store, so the same on every start) and hands it to the app's GTIntentService (the one its manifest names).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

public class PushService extends Service {
    private static final String TAG = "PushService";

    public PushService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String clientid = clientId();
        try {
            ServiceInfo[] services = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                Class<?> type = Class.forName(service.name);
                if (GTIntentService.class.isAssignableFrom(type)) {
                    startService(new Intent(this, type).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientid));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.e(TAG, "no intent service: " + e);
        }
        return START_STICKY;
    }

    private String clientId() {
        SharedPreferences store = getSharedPreferences("igexin_sdk", MODE_PRIVATE);
        String clientid = store.getString("clientid", "");
        if (clientid.isEmpty()) {
            clientid = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("clientid", clientid).commit();
        }
        return clientid;
    }
}
