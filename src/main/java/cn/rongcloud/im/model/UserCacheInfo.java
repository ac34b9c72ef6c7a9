/*
 * Mutable holder of what the app saves for its IM user: the IM id, the IM connect token, the IM
 * server's session token and a portrait address. Each setter overwrites one field and checks
 * nothing.
 */
package cn.rongcloud.im.model;

/**
 * The logged-in IM user kept on the device between runs.
 */
public class UserCacheInfo {
    private String id;
    private String loginToken;
    private String logitalkToken;
    private String portraitUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * The token handed to the IM connect; IMManager fills it from a fresh login's token.
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getLogitalkToken() {
        return logitalkToken;
    }

    public void setLogitalkToken(String logitalkToken) {
        this.logitalkToken = logitalkToken;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
