/*
 * Plain Gson model of one user's profile answer: a code, a message and a result holding the user's
 * id, nickname and portrait URL.
 */
package cn.rongcloud.im.server.response;

/**
 * Answer of user/{id}/profile: a user's id, name and portrait.
 */
public class GetUserInfoByIdResponse {
    /**
     * Stays 0 when the JSON carries no code.
     */
    private int code;
    private String message;
    /**
     * Null when the JSON has no result key, so check it before reading the user.
     */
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
         * Filled from the JSON key nickname; renaming the field would stop Gson from filling it.
         */
        private String nickname;
        private String portraitUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }
}
