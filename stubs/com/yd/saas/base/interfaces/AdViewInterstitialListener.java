// Stand-in for the ad SDK's interstitial ad listener (com.yd.saas.base.interfaces). Not rebuilt.
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewInterstitialListener {
    void onAdDisplay();

    void onAdClick(String clickUrl);

    void onAdReady();

    void onAdClosed();

    void onAdFailed(YdError ydError);
}
