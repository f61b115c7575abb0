// Stands in for the QR-code library's scanning view (cn.bingoogolapple.qrcode.core), which Maven Central doesn't serve,
// and for the phone camera behind it, which this host doesn't have. The camera sees one code in front of it (put there
// by whoever holds the phone: a test or the start, through holdInFrontOfCamera). While the view spots, it reads that
// code and hands it to the delegate on the main thread a moment later, as the decoder does, and stops spotting; with
// nothing in front of the camera it goes on looking. Without the camera permission the camera doesn't open.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        /** The text of the code that was read. */
        void onScanQRCodeSuccess(String result);
    }

    /** How long the decoder takes to read a code that the camera sees. */
    private static final long DECODE_DELAY_MS = 500;
    private static String inFrontOfCamera;

    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private final Runnable decode = new Runnable() {
        @Override
        public void run() {
            if (!cameraOpen || !spotting || delegate == null) {
                return;
            }
            if (inFrontOfCamera == null) {
                postDelayed(this, DECODE_DELAY_MS);
                return;
            }
            spotting = false;
            delegate.onScanQRCodeSuccess(inFrontOfCamera);
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The code that the phone's camera sees from now on (null: nothing). */
    public static void holdInFrontOfCamera(String code) {
        inFrontOfCamera = code;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOpen = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void startSpotAndShowRect() {
        spotting = true;
        removeCallbacks(decode);
        postDelayed(decode, DECODE_DELAY_MS);
    }

    public void stopCamera() {
        cameraOpen = false;
        spotting = false;
        removeCallbacks(decode);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
