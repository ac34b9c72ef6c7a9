// Stand-in for the RongCloud IM SDK: base of every message body; kept in memory as the object itself (no encoding on the wire here).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;
    private String extra;

    protected MessageContent() {
    }

    /** A body read from its wire form; subclasses parse the data themselves. */
    public MessageContent(byte[] data) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The wire form of the body; the stand-in sends nothing, so bodies need not give one. */
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Nothing is parcelled by default; bodies that cross processes write their own fields. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
