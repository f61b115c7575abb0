package com.selvenex.ipcam.shadows;

import android.graphics.Bitmap;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Robolectric's host has no surface behind a TextureView, so getBitmap (what the screens take a preset's picture, a
 * cover or the last frame from) answers null. This answers a picture of the size asked for (getBitmap() asks for the
 * view's size), in the plain grey that the camera stand-in's video shows; none for a view without a size.
 */
@Implements(TextureView.class)
public class ShadowTextureView extends ShadowView {

    @Implementation
    protected Bitmap getBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080);
        return bitmap;
    }
}
