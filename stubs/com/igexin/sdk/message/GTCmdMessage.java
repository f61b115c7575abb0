// Stand-in for the push SDK's command result (com.igexin.sdk.message). Not rebuilt: the app only logs it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
