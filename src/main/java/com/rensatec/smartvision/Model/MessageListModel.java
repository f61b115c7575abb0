/*
 * Wraps one batch of alarm messages, read from the JSON key alarmMsgs, together with an ossPrefix
 * string; both are exposed through getters and setters.
 */
package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageListModel {

    @SerializedName("alarmMsgs")
    private ArrayList<MessageModel> messages;

    private String ossPrefix;

    public MessageListModel() {
    }

    public MessageListModel(ArrayList<MessageModel> messages, String ossPrefix) {
        this.messages = messages;
        this.ossPrefix = ossPrefix;
    }

    public ArrayList<MessageModel> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<MessageModel> messages) {
        this.messages = messages;
    }

    public String getOssPrefix() {
        return ossPrefix;
    }

    public void setOssPrefix(String ossPrefix) {
        this.ossPrefix = ossPrefix;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList's own toString, so each MessageModel appears however
        // its own toString renders it.
        return "MessageListModel{" +
                "messages=" + messages +
                ", ossPrefix='" + ossPrefix + '\'' +
                '}';
    }
}
