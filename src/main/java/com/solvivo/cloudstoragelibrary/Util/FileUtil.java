package com.solvivo.cloudstoragelibrary.Util;

import com.rensatec.smartvision.Util.BaseApplication;

import java.io.File;

public class FileUtil {

    /**
     * The folder for downloaded cloud clips (created if missing), in the app's external files.
     */
    public static String getDownloadPath() {
        File dir = new File(BaseApplication.getAppContext().getExternalFilesDir(null), "download");
        dir.mkdirs();
        return dir.getPath();
    }
}
