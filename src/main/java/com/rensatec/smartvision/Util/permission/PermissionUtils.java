/*
 * Static checks for whether the app may open screens from the background or show over the lock
 * screen. Two methods call AppOpsManager.checkOpNoThrow by reflection with fixed op codes. Two
 * read a currentstate column from a vendor permission content provider. The last checks the
 * standard overlay permission. The first four return false whenever the query is unsupported or
 * fails, so false means "not confirmed" rather than "denied".
 */
package com.rensatec.smartvision.Util.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class PermissionUtils {

    private static final String TAG = PermissionUtils.class.getSimpleName();

    /**
     * 小米手机权限确认
     */
    public static boolean isAllowedBackPopPermissionXiaoMi(Context context) {

        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOpNoThrow(int, int, String) is called through reflection, so on a device
            // without that overload the lookup throws and the method returns false.
            Class cls = ops.getClass();
            Class[] argClasses = new Class[]{int.class, int.class, String.class};
            Method method = cls.getMethod("checkOpNoThrow", argClasses);//10021是小米后台弹出界面的权限码
            int mode = (int) method.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as granted; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
            // give false.
            return mode == AppOpsManager.MODE_ALLOWED ? true : false;

        } catch (Exception e) {
            Log.e(TAG, "not support");
        }

        return false;
    }

    public static boolean isAllowedShowLockViewPermissionXiaoMi(Context context) {
        AppOpsManager ops = null;
        // Below KitKat, ops stays null, so ops.getClass throws and the catch leads to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }
        try {
            Class cls = ops.getClass();
            Class[] argClasses = new Class[]{int.class, int.class, String.class};
            Method method = cls.getMethod("checkOpNoThrow", argClasses);
            int mode = (int) method.invoke(ops, 10020, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED ? true : false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isAllowedBackPopPermissionVivo(Context context) {
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{context.getPackageName()};
        Cursor cursor = null;
        try {
            // Looks up this package's row; currentstate 0 means allowed and any other value means
            // denied.
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentstate = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    // The cursor is closed before returning. A query with no row falls through to
                    // the close below and returns false.
                    cursor.close();
                    if (currentstate != 0) {
                        return false;
                    } else {
                        return true;
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    public static boolean isAllowedShowLockViewPermissionVivo(Context context) {
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{context.getPackageName()};
        Cursor cursor = null;
        try {
            // Uses the same query pattern as the background check, against the lock-screen path of
            // the same provider.
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentstate = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    if (currentstate != 0) {
                        return false;
                    } else {
                        return true;
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    //判断弹出窗口及显示在锁屏界面权限
    public static boolean isAllowedBackPopAndShowLockViewPermission(Context context) {

        //当系统大于6.0,且应用的targetSdkVersion >= 23的时候，需要权限适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 the result depends only on the overlay permission; earlier versions
            // always return true.
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

}
