/*
 * Stand-in for the cloud IoT SDK's UrlRouter: opens the page that declares the route, i.e. an activity with an
 * intent filter for action VIEW and data "router://&lt;target&gt;". Without one, the route goes to a page of the SDK
 * itself, which is not rebuilt here: the router takes it and keeps it (taken), as that page would receive it.
 */
package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UrlRouter {
    /** The routes taken for the SDK's own pages, in order, each as the intent that page gets (target and extras). */
    public static final List<Intent> taken = new CopyOnWriteArrayList<>();

    private UrlRouter() {
    }

    public static void execute(UrlBuilder builder) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("router://" + builder.target));
        intent.putExtras(builder.extras);
        if (!(builder.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(builder.context.getPackageManager()) == null) {
            Log.i("UrlRouter", "route " + builder.target + " taken for the SDK's own page");
            taken.add(intent);
            return;
        }
        builder.context.startActivity(intent);
    }
}
