/*
 * Plain Gson model of the groups answer: a code, a message and a list of entries. Each entry pairs
 * a role number with a group's id, name and portrait URL.
 */
package cn.rongcloud.im.server.response;

import java.util.List;

/**
 * Answer of user/groups: the groups the user is in, each with the user's role in it.
 */
public class GetGroupResponse {
    /**
     * Gson fills fields by name. A key missing from the JSON leaves the default: 0 for code and
     * role, null for text and lists.
     */
    private int code;
    private String message;
    /**
     * Null when the answer has no result key, so check it before iterating.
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

    /**
     * Static nested classes, so Gson can create them without an outer instance.
     */
    public static class ResultEntity {
        /**
         * Kept as the raw number the server sends; this class gives it no meaning.
         */
        private int role;
        private GroupEntity group;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public GroupEntity getGroup() {
            return group;
        }

        public void setGroup(GroupEntity group) {
            this.group = group;
        }

        public static class GroupEntity {
            private String id;
            private String name;
            private String portraitUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
