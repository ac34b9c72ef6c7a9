/*
 * Holds a target enterprise id and name, an int notice type and an optional sendAbout value, and
 * lets them travel between Android components as a Parcelable. writeToParcel writes the four
 * fields in a fixed order and the Parcel constructor reads them back in that same order. Adding or
 * reordering a field therefore requires changing both methods together.
 */
package cn.rongcloud.im.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class NoticeExtra implements Parcelable {

    private String toEntId;
    private String toEntName;
    private int noticeType;
    /**
     * Unlike noticeType, this field may be null. Null is encoded as a zero flag byte with no int
     * after it.
     */
    private Integer sendAbout;

    protected NoticeExtra(Parcel in) {
        toEntId = in.readString();
        toEntName = in.readString();
        noticeType = in.readInt();
        // Reads the presence byte written by writeToParcel. An int follows only when the byte is
        // non-zero, so without this check the read would fall out of step with the parcel.
        if (in.readByte() == 0) {
            sendAbout = null;
        } else {
            sendAbout = in.readInt();
        }
    }

    public int getNoticeType() {
        return noticeType;
    }

    public Integer getSendAbout() {
        return sendAbout;
    }

    public String getToEntId() {
        return toEntId;
    }

    public String getToEntName() {
        return toEntName;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setSendAbout(Integer sendAbout) {
        this.sendAbout = sendAbout;
    }

    public void setToEntId(String toEntId) {
        this.toEntId = toEntId;
    }

    public void setToEntName(String toEntName) {
        this.toEntName = toEntName;
    }

    public static final Creator<NoticeExtra> CREATOR = new Creator<NoticeExtra>() {
        @Override
        public NoticeExtra createFromParcel(Parcel in) {
            return new NoticeExtra(in);
        }

        @Override
        public NoticeExtra[] newArray(int size) {
            return new NoticeExtra[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because there are no file descriptors to report.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(toEntId);
        parcel.writeString(toEntName);
        parcel.writeInt(noticeType);
        // Presence flag so that a null sendAbout survives the round trip
        if (sendAbout == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(sendAbout);
        }
    }
}
