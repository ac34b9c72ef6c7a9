// Stand-in for the Getui push SDK: the result of a command the app sent to the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;
    private String appid;
    private String clientId;

    public GTCmdMessage() {
    }

    public GTCmdMessage(int action, String appid, String clientId) {
        this.action = action;
        this.appid = appid;
        this.clientId = clientId;
    }

    public int getAction() {
        return action;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }
}
