/*
 * Plain Gson model of the login answer: a code, a message and a result with the user id and two
 * separate tokens.
 */
package cn.rongcloud.im.server.response;

/**
 * Answer of user/login_by_token: the IM user id, the IM connect token and the IM server's session
 * token.
 */
public class LoginByTokenResponse {
    private int code;
    private String message;
    private ResultEntity result;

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

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {
        private String id;
        /**
         * token and logitalkToken are two distinct values from the same answer, and each must be
         * stored and used under its own name.
         */
        private String token;
        /**
         * Gson matches the JSON key logitalkToken exactly, so the field name must stay spelled as
         * the server sends it.
         */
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
}
