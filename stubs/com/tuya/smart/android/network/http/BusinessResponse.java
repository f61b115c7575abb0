/* Stand-in for the cloud IoT SDK's BusinessResponse: the reply to a cloud API call (the app reads none of it). */
package com.tuya.smart.android.network.http;

public class BusinessResponse {
}
