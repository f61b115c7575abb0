/* Stand-in for the cloud IoT SDK's event tracker: there is no analytics service here, so events go to the log. */
package com.tuya.sdk.ota.service;

import android.util.Log;

import java.util.Map;

final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    static void trackEvent(String eventId, Map<String, Object> params) {
        Log.i("AnalyticsTracker", eventId + " " + params);
    }
}
