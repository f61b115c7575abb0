/* Stand-in for the cloud IoT SDK's User: the signed-in account (the app reads none of its fields). */
package com.tuya.smart.android.user.bean;

public class User {
}
