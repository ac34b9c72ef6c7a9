/*
 * Read-only holder of a group's id, name, portrait address, member count and creator id; it has no
 * setters, and unset fields read as null, or 0 for the count.
 */
package cn.rongcloud.im.db.model;

/**
 * A group as the IM server describes it.
 */
public class GroupInfo {
    private String id;
    private String name;
    private String portraitUri;
    private int memberCount;
    private String creatorId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getCreatorId() {
        return creatorId;
    }
}
