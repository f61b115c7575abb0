/*
 * Stand-in for the cloud IoT SDK's DecryptImageView: an ImageView that shows a cloud picture by its address. A local
 * file shows as it is (the key is not needed); there is no network, so a remote address shows nothing.
 */
package com.tuya.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DecryptImageView extends ImageView {
    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String url) {
        setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setImageURI(String url, byte[] key) {
        setImageURI(url);
    }
}
