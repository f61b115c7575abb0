// Stand-in for the cloud IoT SDK demo's device-name helper of the cloud tool.
package com.tuya.smart.ipc.camera.cloudtool.activity

import com.tuya.smart.sdk.bean.DeviceBean

/** The name a cloud-tool list shows for the device. */
fun DeviceBean.displayName(): String = name
