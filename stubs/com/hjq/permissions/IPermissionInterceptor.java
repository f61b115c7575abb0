// Stands in for the XXPermissions library's interceptor (com.hjq.permissions), which Maven Central doesn't serve.
package com.hjq.permissions;

import android.content.Context;

import java.util.List;

/**
 * Hooks around one {@link XXPermissions} request. Each default hands on unchanged, so an
 * implementation overrides only what it needs, e.g. a rationale dialog in beforeRequest.
 * The context is the Activity the request was made from (or the plain Context given to with()).
 */
public interface IPermissionInterceptor {

    /**
     * Called before the system is asked for permissions that are not granted yet. Run
     * {@code request} to go on with the request; not running it drops the request unanswered.
     */
    default void beforeRequest(Context context, List<String> permissions, Runnable request) {
        request.run();
    }

    /** Called when at least one requested permission is granted. */
    default void granted(Context context, List<String> granted, boolean all, OnPermissionCallback callback) {
        callback.onGranted(granted, all);
    }

    /** Called when at least one requested permission is denied; never: the system will not ask again. */
    default void denied(Context context, List<String> denied, boolean never, OnPermissionCallback callback) {
        callback.onDenied(denied, never);
    }
}
