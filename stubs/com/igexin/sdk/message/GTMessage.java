// Part of the stand-in for the push SDK's messages (com.igexin.sdk.message): what a pass-through and a notification
// message both carry, the ids of the app, the task, the message and the client, and the package.
package com.igexin.sdk.message;

abstract class GTMessage {
    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
