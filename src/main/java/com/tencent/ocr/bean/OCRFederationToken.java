/*
 * Carries a temporary-credential result: a CredentialsBean with a token, a secret id and a secret
 * key, plus the expiry as both a string and an int, and a request id. Values go in only through
 * setters and come out through getters, with no checks or conversion, so each reference field
 * stays null until it is set.
 */
package com.tencent.ocr.bean;

public class OCRFederationToken {

    private CredentialsBean Credentials;
    private String Expiration;
    /**
     * Being an int, an unset expiry time reads as 0 rather than null.
     */
    private int ExpiredTime;
    private String RequestId;

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public String getExpiration() {
        return Expiration;
    }

    public int getExpiredTime() {
        return ExpiredTime;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public void setExpiredTime(int ExpiredTime) {
        this.ExpiredTime = ExpiredTime;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * Static nested class, so it can be built without a token instance and attached later through
     * setCredentials.
     */
    public static class CredentialsBean {

        private String Token;
        private String TmpSecretId;
        private String TmpSecretKey;

        public String getToken() {
            return Token;
        }

        public String getTmpSecretId() {
            return TmpSecretId;
        }

        public String getTmpSecretKey() {
            return TmpSecretKey;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setTmpSecretId(String TmpSecretId) {
            this.TmpSecretId = TmpSecretId;
        }

        public void setTmpSecretKey(String TmpSecretKey) {
            this.TmpSecretKey = TmpSecretKey;
        }
    }
}
