// Stand-in for the ad SDK's splash ad (com.yd.saas.ydsdk). Not rebuilt: no ad is ever served, so a request answers
// onAdFailed on the main thread and the app goes on.
package com.yd.saas.ydsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;

public class YdSpread {
    private AdViewSpreadListener spreadListener;
    private boolean destroyed;

    public static class Builder {
        private final YdSpread spread = new YdSpread();

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener listener) {
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            spread.spreadListener = listener;
            return this;
        }

        public YdSpread build() {
            return spread;
        }
    }

    public void requestSpread() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && spreadListener != null) {
                spreadListener.onAdFailed(new YdError(-1, "no ad"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
