// Stands in for the XXPermissions library's result callback (com.hjq.permissions), which Maven Central doesn't serve.
package com.hjq.permissions;

import java.util.List;

/**
 * Answer to {@link XXPermissions#request}. onGranted gets the granted permissions and whether every
 * requested one was granted; onDenied gets the denied ones and whether the system will no longer ask.
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
