/*
 * Plugs into the permission library's request flow. beforeRequest builds a dialog from
 * PermissionNameConvert's names, functions and purposes, and denied shows a toast and then hands
 * the refusal to the caller's callback.
 */
package com.rensatec.smartvision.Util;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.rensatec.smartvision.R;

import java.util.List;

/**
 * Before the system asks, tells the user which permissions are needed and what for; the request
 * goes on only after the user confirms. A refusal is reported in a toast.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void beforeRequest(Context context, List<String> permissions, Runnable request) {
        // The text reads "need X permission, used for Y (Z)", filled in from the same permission
        // list.
        String message = "需要" + PermissionNameConvert.getPermissionString(context, permissions)
                + "权限，用于" + PermissionNameConvert.getPermissionFunction(context, permissions)
                + "（" + PermissionNameConvert.getPermissionPurpose(context, permissions) + "）";
        // Only Confirm runs request; Cancel just closes the dialog, so no system prompt appears.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.hs_notice_when_armed_changing_title))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.Confirm), (dialog, which) -> request.run())
                .setNegativeButton(context.getString(R.string.action_cancel), null)
                .show();
    }

    @Override
    public void denied(Context context, List<String> denied, boolean never, OnPermissionCallback callback) {
        String names = PermissionNameConvert.getPermissionString(context, denied);
        // When never is true, the longer text tells the user to enable the permission in system
        // settings.
        Toast.makeText(context, never ? names + "权限被拒绝，请在系统设置中手动开启" : names + "权限被拒绝",
                Toast.LENGTH_SHORT).show();
        // Forwards the same denied list and never flag, so the caller still gets the refusal after
        // the toast.
        callback.onDenied(denied, never);
    }
}
