// Stand-in for the Getui push SDK: a notification (title and content).
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private String appid;
    private String taskId;
    private String messageId;
    private String title;
    private String content;

    public GTNotificationMessage() {
    }

    public GTNotificationMessage(String appid, String taskId, String messageId, String title, String content) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
