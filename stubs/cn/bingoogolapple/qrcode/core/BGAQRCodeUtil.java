// Stands in for the QR-code library's util (cn.bingoogolapple.qrcode.core), which Maven Central doesn't serve.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    /** Density-independent pixels to pixels for this context's display, rounded. */
    public static int dp2px(Context context, float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()));
    }
}
