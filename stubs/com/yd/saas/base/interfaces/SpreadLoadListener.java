// Stand-in for the ad SDK's splash load listener (com.yd.saas.base.interfaces). Not rebuilt. SpreadAd is its member
// type, as the app names it without an import inside its anonymous SpreadLoadListener.
package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

public interface SpreadLoadListener {

    /** A loaded splash ad. */
    interface SpreadAd {
        void show(ViewGroup container);
    }

    void onADLoaded(SpreadAd ad);
}
