package cn.rongcloud.im.db.model;

/**
 * One of the user's groups: the group and the user's role in it.
 */
public class GroupEntity {
    private int role;
    private GroupInfo group;

    public int getRole() {
        return role;
    }

    public GroupInfo getGroup() {
        return group;
    }
}
