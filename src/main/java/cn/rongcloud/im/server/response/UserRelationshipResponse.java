/*
 * Plain Gson model of the relation list answer: a code, a message and a list of entries. Each
 * entry holds the relation's status, a display name, a message and an update time, plus the other
 * user's id, nickname and portrait URL.
 */
package cn.rongcloud.im.server.response;

import java.util.List;

/**
 * Answer of friendship/all: every relation of the user (status 20 = friends), with the other user
 * and the name given to them.
 */
public class UserRelationshipResponse {
    private int code;
    private String message;
    /**
     * Null when the JSON has no result key; an empty array gives an empty list.
     */
    private List<ResultEntity> result;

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

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity {
        /**
         * The name set on the relation, which can differ from user.nickname; it is null when the
         * JSON has no displayName.
         */
        private String displayName;
        private String message;
        /**
         * Filter on this number to keep only friends. Other values are kept here unchanged, and 0
         * means the key was missing.
         */
        private int status;
        /**
         * Kept as the server's text; nothing here parses it into a date.
         */
        private String updatedAt;
        /**
         * Null when the entry has no user object, so check it before reading its id.
         */
        private UserEntity user;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public static class UserEntity {
            private String id;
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
}
