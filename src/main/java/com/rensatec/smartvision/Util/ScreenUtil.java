package com.rensatec.smartvision.Util;

public class ScreenUtil {

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dip2px(float dpValue) {
        float scale = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
