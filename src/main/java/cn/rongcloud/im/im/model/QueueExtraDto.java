/*
 * Mutable holder for a queue-status snapshot: five private fields with plain getters and setters
 * and no checks. Unlike the inquiry holder, it does not implement Serializable.
 */
package cn.rongcloud.im.im.model;

public class QueueExtraDto {

    private int bizType;
    private String loadName;
    /**
     * Defaults to 0 until set, so a zero position cannot be told apart from a missing one.
     */
    private int queueNumber;
    private String queueStatus;
    /**
     * Kept as an unparsed string rather than a duration.
     */
    private String waitTime;

    public int getBizType() {
        return bizType;
    }

    public String getLoadName() {
        return loadName;
    }

    public int getQueueNumber() {
        return queueNumber;
    }

    public String getQueueStatus() {
        return queueStatus;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setLoadName(String loadName) {
        this.loadName = loadName;
    }

    public void setQueueNumber(int queueNumber) {
        this.queueNumber = queueNumber;
    }

    public void setQueueStatus(String queueStatus) {
        this.queueStatus = queueStatus;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
