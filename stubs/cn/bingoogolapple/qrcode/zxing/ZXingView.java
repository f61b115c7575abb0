// Stands in for the QR-code library's ZXing scanning view (cn.bingoogolapple.qrcode.zxing), which Maven Central doesn't
// serve: the phone camera and its reading are QRCodeView's.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
