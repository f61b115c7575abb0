// Stands in for the XXPermissions library (com.hjq.permissions), which Maven Central doesn't serve: checks with
// ContextCompat.checkSelfPermission and requests through the Activity (a headless Fragment receives the result).
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for one permission request: with(context).permission(..).interceptor(..).request(callback).
 * Permissions already granted are answered at once; the others are asked from the Activity. From a
 * plain Context no request can be made, so the answer comes from the check alone.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Makes none of the library's debug-mode checks, such as that each requested permission is
     * declared in the manifest.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (missing.isEmpty() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            answer(missing, false, callback);
            return;
        }
        interceptor.beforeRequest(context, new ArrayList<>(missing),
                () -> PermissionFragment.start(activity, missing, (deniedRuntime) -> {
                    List<String> denied = new ArrayList<>(deniedRuntime);
                    boolean never = false;
                    for (String permission : deniedRuntime) {
                        if (!activity.shouldShowRequestPermissionRationale(permission)) {
                            never = true;
                        }
                    }
                    // The overlay permission is granted in the settings screen: read it again.
                    if (missing.contains(Permission.SYSTEM_ALERT_WINDOW) && !isGranted(activity, Permission.SYSTEM_ALERT_WINDOW)) {
                        denied.add(Permission.SYSTEM_ALERT_WINDOW);
                    }
                    answer(denied, never, callback);
                }));
    }

    private static boolean isGranted(Context context, String permission) {
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        // Checks the permission name exactly as given: the library maps newer permissions such as
        // READ_MEDIA_IMAGES to their older counterparts on older Android versions, but this stub
        // does not, so there it reports them as denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void answer(List<String> denied, boolean never, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            interceptor.granted(context, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.denied(context, denied, never, callback);
        }
    }

    interface ResultListener {
        void onResult(List<String> deniedRuntime);
    }

    /**
     * Invisible fragment that asks for the overlay permission (settings screen) and the runtime
     * permissions, receives the results and removes itself.
     */
    public static final class PermissionFragment extends Fragment {
        private static final int CODE_OVERLAY = 1;
        private static final int CODE_RUNTIME = 2;

        private final List<String> runtime = new ArrayList<>();
        private boolean overlay;
        private ResultListener listener;

        static void start(Activity activity, List<String> missing, ResultListener listener) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.runtime.addAll(missing);
            fragment.overlay = fragment.runtime.remove(Permission.SYSTEM_ALERT_WINDOW);
            fragment.listener = listener;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (overlay) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), CODE_OVERLAY);
            } else {
                requestRuntime();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == CODE_OVERLAY) {
                requestRuntime();
            }
        }

        private void requestRuntime() {
            if (runtime.isEmpty()) {
                finish(new ArrayList<>());
            } else {
                requestPermissions(runtime.toArray(new String[0]), CODE_RUNTIME);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != CODE_RUNTIME) {
                return;
            }
            List<String> denied = new ArrayList<>(runtime);
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    denied.remove(permissions[i]);
                }
            }
            finish(denied);
        }

        private void finish(List<String> deniedRuntime) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onResult(deniedRuntime);
        }
    }
}
