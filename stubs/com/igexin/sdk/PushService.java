// Stand-in for the push SDK's service (com.igexin.sdk). Not rebuilt: there is no push server here, so the service
// receives nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    public PushService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
