// Part of the stand-in for the push SDK's messages (com.igexin.sdk.message): what a pass-through and a notification
// message both carry, the ids of the app, the task, the message and the client, and the package.
package com.igexin.sdk.message;

import java.io.Serializable;
import java.util.UUID;

abstract class GTMessage implements Serializable {
    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;

    /** A message of a new push task for this app's client (the push app id is not known here). */
    GTMessage(String pkgName, String clientId) {
        this.appid = "";
        this.taskId = UUID.randomUUID().toString();
        this.messageId = UUID.randomUUID().toString();
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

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
