package cn.rongcloud.im.db.model;

/**
 * One member of a group: their role (0 = creator) and the user.
 */
public class GroupMemberInfo {
    private int role;
    private String displayName;
    private FriendDetailInfo user;

    public int getRole() {
        return role;
    }

    public String getDisplayName() {
        return displayName;
    }

    public FriendDetailInfo getUser() {
        return user;
    }
}
