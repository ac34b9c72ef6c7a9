/*
 * Plain holder of a user's id, nickname, portrait address and phone number, filled through its
 * setters; it checks nothing, so any field may be null.
 */
package cn.rongcloud.im.db.model;

/**
 * The user side of a friendship as the IM server describes it.
 */
public class FriendDetailInfo {
    private String id;
    private String nickname;
    private String portraitUri;
    private String phone;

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

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        // The only setter for the portrait; getPortraitUri and getPortraitUrl both return what it
        // stores.
        this.portraitUri = portraitUri;
    }

    /** Same as getPortraitUri. */
    public String getPortraitUrl() {
        return portraitUri;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
