/*
 * Turns a list of Android permission strings into one readable line for permission prompts. Each
 * public getter calls permissionsToNames with a flag (1 permission name, 2 feature that uses it, 3
 * purpose) and passes the resulting list to listToString, which joins it with the "、" separator.
 * permissionsToNames groups related permissions under one label. It drops permissions whose case
 * needs a newer SDK than the device runs, and it skips strings that match no case. Labels come
 * from string resources, except the flag 2 and 3 texts of some cases, which are hard-coded Chinese
 * literals.
 */
package com.rensatec.smartvision.Util;

import android.content.Context;
import android.os.Build;

import com.rensatec.smartvision.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no state, so the methods need no instance and no particular
 * call order.
 */
public final class PermissionNameConvert {
    /**
     * Flag 1 yields resource labels for every matched case; for example, CAMERA plus RECORD_AUDIO
     * becomes the camera label and the microphone label joined by the separator.
     */
    public static String getPermissionString(Context context, List<String> permissionList) {
        List<String> permissionNames = PermissionNameConvert.permissionsToNames(context, permissionList,1);
        return PermissionNameConvert.listToString(context, permissionNames);
    }

    /**
     * Flag 2 picks the hard-coded feature text where a case defines one; cases that ignore the
     * flag still return their resource label, so one result can mix both kinds of text.
     */
    public static String getPermissionFunction(Context context, List<String> permissionList) {
        List<String> permissionNames = PermissionNameConvert.permissionsToNames(context, permissionList,2);
        return PermissionNameConvert.listToString(context, permissionNames);
    }

    /**
     * Flag 3 picks the hard-coded purpose text, with the same fallback to resource labels for
     * cases that ignore the flag.
     */
    public static String getPermissionPurpose(Context context, List<String> permissionList) {
        List<String> permissionNames = PermissionNameConvert.permissionsToNames(context, permissionList,3);
        return PermissionNameConvert.listToString(context, permissionNames);
    }

    /**
     * list转String
     */
    public static String listToString(Context context, List<String> permissionNames) {
        // An empty list means nothing was recognised, because every entry was unmatched or
        // filtered out by an SDK check; it is shown as the unknown-permission label rather than as
        // an empty string.
        if (permissionNames == null || permissionNames.isEmpty()) {
            return context.getString(R.string.common_permission_unknown);
        }
        StringBuilder strBuilder = new StringBuilder();
        for (String name : permissionNames) {
            // The first name is appended bare and each later one gets the separator in front, so
            // ["A","B","C"] becomes "A、B、C" with no leading or trailing separator.
            if (strBuilder.length() == 0) {
                strBuilder.append(name);
                continue;
            }
            strBuilder.append("、").append(name);
        }
        return strBuilder.toString();
    }


    /**
     * 权限名转字符串集合
     *
     * @param flag 1权限名称  2使用功能  3使用用途
     */
    public static List<String> permissionsToNames(final Context context, final List<String> permissions, final int flag) {
        // Labels appear in the order of their first occurrence in the input, and each label
        // appears at most once.
        List<String> permissionsName = new ArrayList<>();
        // A null context or a null list returns an empty list instead of throwing.
        if (context == null) {
            return permissionsName;
        }
        if (permissions == null) {
            return permissionsName;
        }
        // Strings that match no case fall through the switch and add nothing; a null entry would
        // make the switch on a String throw NullPointerException.
        for (String permission : permissions) {
            String permissionName;
            switch (permission) {
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    // All three location permissions resolve to one shared text per flag, so any
                    // combination of them yields a single entry.
                    if(flag==2){
                        permissionName = "绑定设备";
                    }else if(flag==3){
                        permissionName = "Wifi配置、获取当前位置信息";
                    } else {
                        // On Android 10 (Q) and later, the background label is chosen only when
                        // neither FINE nor COARSE location is in the request; otherwise, and on
                        // older SDKs, the plain location label is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !permissions.contains("android.permission.ACCESS_FINE_LOCATION") && !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            permissionName = context.getString(R.string.common_permission_location_background);
                        } else {
                            permissionName = context.getString(R.string.common_permission_location);
                        }
                    }
                    // This contains check is what merges related permissions: if FINE and COARSE
                    // are both requested, the second one computes the same label and is skipped.
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    // All-files access is listed only on Android 11 (R) and later and ignores the
                    // flag, so it adds its resource label even for flags 2 and 3.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        permissionName = context.getString(R.string.common_permission_all_file_access);
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    // Read and write storage share one text per flag and collapse into one entry.
                    if(flag==2){
                        permissionName = "访问图片、视频、音频";
                    }else if(flag==3){
                        permissionName = "意见反馈、保存图片到相册";
                    } else {
                        permissionName = context.getString(R.string.common_permission_storage);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.ACCESS_MEDIA_LOCATION":
                    // Media location counts only on Android 10 and later; on older devices it is
                    // dropped without a trace.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissionName = context.getString(R.string.common_permission_access_media_location);
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.CAMERA":
                    // Camera has its own hard-coded feature and purpose texts for flags 2 and 3.
                    if(flag==2){
                        permissionName = "扫一扫、视频、拍照";
                    }else if(flag==3){
                        permissionName = "扫描二维码、视频通话、拍照上传";
                    } else {
                        permissionName = context.getString(R.string.common_permission_camera);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.RECORD_AUDIO":
                    // Microphone follows the same flag pattern as the camera case.
                    if(flag==2){
                        permissionName = "对讲";
                    }else if(flag==3){
                        permissionName = "与设备对讲";
                    } else {
                        permissionName = context.getString(R.string.common_permission_microphone);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                    // Image and video permissions count only on Android 13 (TIRAMISU) and later.
                    // Both map to the same text, so requesting both gives one entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if(flag==2){
                            permissionName = "访问图片、视频";
                        }else if(flag==3){
                            permissionName = "保存图片或视频到相册";
                        } else {
                            permissionName = context.getString(R.string.common_permission_image_and_video);
                        }
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                    // This uses the same SDK check and the same texts as the images/video case, so
                    // when requested with them it merges into their entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if(flag==2){
                            permissionName = "访问图片、视频";
                        }else if(flag==3){
                            permissionName = "保存图片或视频到相册";
                        } else {
                            permissionName = context.getString(R.string.common_permission_image_and_video);
                        }
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    // Audio is also limited to Android 13 and later, but it has its own texts, so
                    // it stays a separate entry from images and video.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if(flag==2){
                            permissionName = "访问音乐、音频";
                        }else if(flag==3){
                            permissionName = "保存音乐或音频到本地";
                        } else {
                            permissionName = context.getString(R.string.common_permission_music_and_audio);
                        }
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.NEARBY_WIFI_DEVICES":
                    // Nearby Wi-Fi devices counts only on Android 13 and later and ignores the
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionName = context.getString(R.string.common_permission_nearby_devices);
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    // Calendar read and write share one resource label regardless of the flag.
                    permissionName = context.getString(R.string.common_permission_calendar);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.USE_SIP":
                    // This case and the next two give identical texts for every flag, so any mix
                    // of phone permissions collapses into one entry.
                    if(flag==2){
                        permissionName = "联系客服";
                    }else if(flag==3){
                        permissionName = "拨打电话";
                    } else {
                        permissionName = context.getString(R.string.common_permission_phone);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    if(flag==2){
                        permissionName = "联系客服";
                    }else if(flag==3){
                        permissionName = "拨打电话";
                    } else {
                        permissionName = context.getString(R.string.common_permission_phone);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.ANSWER_PHONE_CALLS":
                    if(flag==2){
                        permissionName = "联系客服";
                    }else if(flag==3){
                        permissionName = "拨打电话";
                    } else {
                        permissionName = context.getString(R.string.common_permission_phone);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    // The label resource depends on the running SDK: call logs on Android 9 (P)
                    // and later, phone below that.
                    permissionName = context.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        R.string.common_permission_call_logs : R.string.common_permission_phone);
                    // Below Android 9 the call-log permissions resolve to the phone label and
                    // merge with any phone permission in the same request.
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.SEND_SMS":
                    // All five messaging permissions share one resource label regardless of the
                    // flag.
                    permissionName = context.getString(R.string.common_permission_sms);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.BODY_SENSORS":
                case "android.permission.BODY_SENSORS_BACKGROUND":
                    // On Android 13 and later, the background-sensors label is chosen only when
                    // BODY_SENSORS itself is absent from the request. If it is present, both
                    // permissions resolve to the plain label and merge.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !permissions.contains("android.permission.BODY_SENSORS")) {
                        permissionName = context.getString(R.string.common_permission_body_sensors_background);
                    } else {
                        permissionName = context.getString(R.string.common_permission_body_sensors);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    // The flag is ignored here; only the SDK level picks between the two resource
                    // labels.
                    permissionName = context.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                        R.string.common_permission_activity_recognition_api30 : R.string.common_permission_activity_recognition_api29);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.SCHEDULE_EXACT_ALARM":
                    permissionName = context.getString(R.string.common_permission_alarms_reminders);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    // Post notifications is listed only on Android 13 and later and ignores the
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionName = context.getString(R.string.common_permission_post_notifications);
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                    // This case is matched by its literal string and, unlike most special-access
                    // cases, it supplies texts for flags 2 and 3.
                    if(flag==2){
                        permissionName = "推送";
                    }else if(flag==3){
                        permissionName = "接收推送消息";
                    } else {
                        permissionName = context.getString(R.string.common_permission_allow_notifications);
                    }

                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    // The overlay permission also has its own feature and purpose texts.
                    if(flag==2){
                        permissionName = "视频";
                    }else if(flag==3){
                        permissionName = "视频悬浮窗口";
                    } else {
                        permissionName = context.getString(R.string.common_permission_display_over_other_apps);
                    }
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.WRITE_SETTINGS":
                    // This case and the following ones through BIND_VPN_SERVICE each map to one
                    // resource label, with no SDK check and no flag handling.
                    permissionName = context.getString(R.string.common_permission_modify_system_settings);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.READ_CONTACTS":
                    // Account and contact permissions share one label and collapse into one entry.
                    permissionName = context.getString(R.string.common_permission_contacts);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "com.android.permission.GET_INSTALLED_APPS":
                    permissionName = context.getString(R.string.common_permission_get_installed_apps);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    permissionName = context.getString(R.string.common_permission_install_unknown_apps);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.PACKAGE_USAGE_STATS":
                    permissionName = context.getString(R.string.common_permission_apps_with_usage_access);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                    permissionName = context.getString(R.string.common_permission_allow_notifications_access);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.PICTURE_IN_PICTURE":
                    permissionName = context.getString(R.string.common_permission_picture_in_picture);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.BIND_VPN_SERVICE":
                    permissionName = context.getString(R.string.common_permission_vpn);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_ADVERTISE":
                case "android.permission.BLUETOOTH_SCAN":
                    // Bluetooth permissions count only on Android 12 (S) and later; below that
                    // they are dropped, and on newer SDKs all three merge into one entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if(flag==2){
                            permissionName = "添加设备";
                        }else if(flag==3){
                            permissionName = "蓝牙配网";
                        } else {
                            permissionName = context.getString(R.string.common_permission_bluetooth);
                        }
                        if (!permissionsName.contains(permissionName)) {
                            permissionsName.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.ACCESS_NOTIFICATION_POLICY":
                    // The last two cases also map to a single resource label each, with no SDK
                    // check and no flag handling.
                    permissionName = context.getString(R.string.common_permission_do_not_disturb_access);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                    permissionName = context.getString(R.string.common_permission_ignore_battery_optimize);
                    if (!permissionsName.contains(permissionName)) {
                        permissionsName.add(permissionName);
                    }
                    break;
            }
        }
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        return permissionsName;
    }
}
