/*
 * Holds the data part of a group-creation reply: when it happened, who made it and the name of the
 * group. Every value is read and written only through plain getters and setters.
 */
package cn.rongcloud.im.server.response;

public class CreateGroupData {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Payload nested under data; until it is set, timestamp reads 0 and both names read null.
     */
    public static class DataEntity {

        private long timestamp;
        private String operatorNickname;
        private String targetGroupName;

        public long getTimestamp() {
            return timestamp;
        }

        public String getOperatorNickname() {
            return operatorNickname;
        }

        public String getTargetGroupName() {
            return targetGroupName;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setOperatorNickname(String operatorNickname) {
            this.operatorNickname = operatorNickname;
        }

        public void setTargetGroupName(String targetGroupName) {
            this.targetGroupName = targetGroupName;
        }
    }
}
