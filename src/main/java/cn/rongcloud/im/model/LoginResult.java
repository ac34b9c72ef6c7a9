package cn.rongcloud.im.model;

/**
 * What the IM server answers to a login: the IM user id, the IM connect token and the IM server's
 * own session token.
 */
public class LoginResult {
    private String id;
    private String token;
    private String logitalkToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogitalkToken() {
        return logitalkToken;
    }

    public void setLogitalkToken(String logitalkToken) {
        this.logitalkToken = logitalkToken;
    }
}
