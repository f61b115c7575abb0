// Stands in for the translucentparent library's helper (com.cy.translucentparent), which Maven Central doesn't
// serve: hides and shows the status and navigation bars through the Window.
package com.cy.translucentparent;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusNavigationUtils {

    /** Full screen: status and navigation bars hidden (they come back for a moment on a swipe). */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Leaves full screen: the bars show again. */
    public static void setClearFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
