// Stand-in for the ad SDK's interstitial ad (com.yd.saas.ydsdk). Not rebuilt: no ad is ever served, so a request
// answers onAdFailed on the main thread, isReady() stays false and the app goes on.
package com.yd.saas.ydsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;

public class YdInterstitial {
    private AdViewInterstitialListener listener;
    private boolean destroyed;

    public static class Builder {
        private final YdInterstitial interstitial = new YdInterstitial();

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            interstitial.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return interstitial;
        }
    }

    public void requestInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailed(new YdError(-1, "no ad"));
            }
        });
    }

    /** No ad is ever loaded. */
    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
        destroyed = true;
    }
}
