package com.rensatec.smartvision.Util;

import android.content.Context;

/**
 * Gallery saving for the app's screens; the cloud-storage library's ImageUtils does the work.
 */
public class ImageUtils {

    public static void saveFileToAlbum(Context context, String path) {
        com.solvivo.cloudstoragelibrary.Util.ImageUtils.saveFileToAlbum(context, path);
    }
}
