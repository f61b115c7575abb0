/*
 * Stand-in for the cloud IoT SDK's UrlRouter: opens the page that declares the route, i.e. an activity with an
 * intent filter for action VIEW and data "router://&lt;target&gt;". Without one (the SDK's own pages are not here),
 * nothing opens.
 */
package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class UrlRouter {
    private UrlRouter() {
    }

    public static void execute(UrlBuilder builder) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("router://" + builder.target));
        intent.putExtras(builder.extras);
        if (!(builder.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(builder.context.getPackageManager()) == null) {
            Log.w("UrlRouter", "no page for route " + builder.target);
            return;
        }
        builder.context.startActivity(intent);
    }
}
