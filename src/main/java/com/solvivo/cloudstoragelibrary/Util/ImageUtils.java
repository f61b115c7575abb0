/*
 * Copies an existing file into an appname folder under the public Pictures directory. It then asks
 * the media scanner to index the copy so it shows up in the gallery. saveFileToAlbum drives the
 * flow: it creates the folder when needed, copies the file with copyFile, and scans only if the
 * copy exists. I/O errors are printed, not thrown.
 */
package com.solvivo.cloudstoragelibrary.Util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Computed once, when the class loads.
     */
    private static final String rootPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/appname";

    public static void saveFileToAlbum(Context ctx, String srcPath) {
        Log.e("msg", "save_photo_11" + srcPath);

        if(TextUtils.isEmpty(srcPath)) return;

        File srcFile = new File(srcPath);
        if(!srcFile.exists()) return;

        createDirIfNotExist();
        // The copy keeps the source file name, so a file of the same name in the folder is
        // overwritten.
        File dstFile = new File(rootPath + "/" + srcFile.getName());
        copyFile(srcFile,dstFile);
        // copyFile deletes the destination after an I/O error, so this check skips scanning a
        // failed copy.
        if(!dstFile.exists()) return;
        MediaScannerConnection.scanFile(ctx, new String[]{dstFile.getPath()},
                null,null);

        Log.e("msg", "save_photo");
    }

    public static void createDirIfNotExist(){
        File dir = new File(rootPath);
        boolean isDir = dir.exists();
        if(!isDir){
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyFile(File srcFile, File dstFile) {
        // Copying a file onto itself would truncate it before it is read, so that case returns
        // early.
        if (srcFile.getAbsolutePath().equals(dstFile.getAbsolutePath())){
            return;
        }
        try (InputStream is = new FileInputStream(srcFile);
             FileOutputStream fos = new FileOutputStream(dstFile)) {
            int byteRead = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each chunk holds at most 1024
            // bytes.
            while ((byteRead = is.read(buffer)) >= 0) {
                fos.write(buffer, 0, byteRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            dstFile.delete();
        }
    }




}
