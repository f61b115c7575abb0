// Stand-in for the push SDK's notification message (com.igexin.sdk.message). Not rebuilt: no push server delivers
// here, so none is ever made.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTMessage {
    private String title;
    private String content;
    private String payload;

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
