package cn.rongcloud.im.server.response;

import java.io.Serializable;

/**
 * Answer of friendship/invite. Serializable because it travels in the result broadcast.
 */
public class FriendInvitationResponse implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
