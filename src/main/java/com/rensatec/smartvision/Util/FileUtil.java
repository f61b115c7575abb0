package com.rensatec.smartvision.Util;

import java.io.File;

/**
 * Folders the app writes its own files to.
 */
public class FileUtil {

    /**
     * The folder for device cover pictures (created if missing), in the app's external files.
     */
    public static String getCoverPath() {
        File dir = new File(BaseApplication.getAppContext().getExternalFilesDir(null), "cover");
        dir.mkdirs();
        return dir.getPath();
    }
}
