// Stand-in for the push SDK's notification message (com.igexin.sdk.message). Not rebuilt: no push server delivers
// here; PushService.notificationArrived hands one to the app as the SDK does.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTMessage {
    private String title;
    private String content;
    private String payload;

    public GTNotificationMessage(String pkgName, String clientId, String title, String content, String payload) {
        super(pkgName, clientId);
        this.title = title;
        this.content = content;
        this.payload = payload;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayload() {
        return payload;
    }
}
