package cn.rongcloud.im.db;

/**
 * A group the user is in, kept on the device, with the user's role in it.
 */
public class Groups {
    private String groupsId;
    private String name;
    private String portraitUri;
    private String role;

    public Groups(String groupsId, String name, String portraitUri, String role) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.role = role;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getRole() {
        return role;
    }
}
