package com.solvivo.cloudstoragelibrary.Util;

import com.rensatec.smartvision.Util.BaseApplication;

import java.io.File;

/**
 * The app's folders (com.rensatec.smartvision.Util.FileUtil), plus the one cloud clips are
 * downloaded to.
 */
public class FileUtil extends com.rensatec.smartvision.Util.FileUtil {

    /**
     * The folder for downloaded cloud clips (created if missing), in the app's external files.
     */
    public static String getDownloadPath() {
        File dir = new File(BaseApplication.getAppContext().getExternalFilesDir(null), "download");
        dir.mkdirs();
        return dir.getPath();
    }
}
