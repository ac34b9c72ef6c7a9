/*
 * Models a reply that carries an integer status code and a list of conversation entries, each with
 * an id, type, display name, portrait address and member counts; every field is a plain property
 * with no checks.
 */
package cn.rongcloud.im.server.response;

import java.util.List;

public class DefaultConversationResponse {

    private int code;

    /**
     * Null until set; a null list and an empty list are different states that a caller must
     * handle.
     */
    private List<ResultEntity> result;

    public int getCode() {
        return code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One listed conversation; maxMemberCount and memberCount default to 0, so an unset count
     * cannot be told apart from a real zero.
     */
    public static class ResultEntity {
        private String id;
        private String type;
        private String portraitUrl;
        private String name;
        private int maxMemberCount;
        private int memberCount;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getName() {
            return name;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }
}
