package com.megvii.facepp.bean;

import java.io.Serializable;

/**
 * One card of an ID-card recognition response. The front side fills the personal fields, the back
 * side issued_by and valid_date. It is Serializable because the scan screen hands it back in the
 * result Intent.
 */
public class IDCardItem implements Serializable {
    private int type;
    private String address;
    private String birthday;
    private String gender;// 性别
    private String id_card_number;
    private String name;
    private String race;// 民族
    private String side;
    private String issued_by;
    private String valid_date;

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public String getName() {
        return name;
    }

    public String getRace() {
        return race;
    }

    public String getSide() {
        return side;
    }

    public String getIssued_by() {
        return issued_by;
    }

    public String getValid_date() {
        return valid_date;
    }

    @Override
    public String toString() {
        return "IDCardItem{" + "type=" + type + ", address='" + address + '\'' + ", birthday='" + birthday + '\''
                + ", gender='" + gender + '\'' + ", id_card_number='" + id_card_number + '\'' + ", name='" + name + '\''
                + ", race='" + race + '\'' + ", side='" + side + '\'' + ", issued_by='" + issued_by + '\''
                + ", valid_date='" + valid_date + '\'' + '}';
    }
}
