// Stand-in for the ad SDK's splash ad listener (com.yd.saas.base.interfaces). Not rebuilt.
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdClose();

    void onAdClick(String url);

    void onAdFailed(YdError ydError);
}
