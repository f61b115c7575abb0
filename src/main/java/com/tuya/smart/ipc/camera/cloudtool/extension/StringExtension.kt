/*
 * Splits a URL string at its last "@" into the text before it and the text after it.
 */
package com.tuya.smart.ipc.camera.cloudtool.extension

import android.webkit.URLUtil

fun String?.encryptInfo(): Array<String?> {
    return arrayOfNulls<String>(2).apply {
        this@encryptInfo?.let {
            if (URLUtil.isValidUrl(this@encryptInfo)) {
                if (it.contains("@")) {
                    var lastIndex = it.lastIndexOf("@")
                    try {
                        set(0,it.substring(0, lastIndex))
                        set(1,it.substring(lastIndex + 1))
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
