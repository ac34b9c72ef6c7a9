/*
 * Plain holder of one friendship record: the other user, the current user's name for them, a
 * message, a numeric status and the update time kept as text. The setters check nothing, so any
 * reference field may be null, and status is 0 until it is set.
 */
package cn.rongcloud.im.db.model;

/**
 * One friendship: the friend, the name the current user gave them, and the relation status
 * (20 = friends).
 */
public class FriendShipInfo {
    private String displayName;
    private String message;
    private int status;
    private String updatedAt;
    /**
     * The other user's details; null until setUser is called.
     */
    private FriendDetailInfo user;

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

    public FriendDetailInfo getUser() {
        return user;
    }

    public void setUser(FriendDetailInfo user) {
        this.user = user;
    }
}
