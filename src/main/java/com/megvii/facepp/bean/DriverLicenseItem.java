/*
 * Holds one recognized driver's license as read from a JSON card entry. Each field is a plain
 * string or int filled by name, with a getter and setter per field and no validation.
 * DriverLicenseVO carries a list of these under its cards key. Dates such as birthday, issue_date
 * and valid_from stay as the raw strings received, so any parsing or comparison is left to
 * callers.
 */
package com.megvii.facepp.bean;

import com.google.gson.annotations.SerializedName;

public class DriverLicenseItem {
    /**
     * The int fields stay 0 when their key is absent, so a real 0 cannot be told apart from a
     * missing value.
     */
    private int type;
    private int version;
    private String address;
    /**
     * Every String field stays null when its key is absent, and toString then prints the text null
     * inside the quotes.
     */
    private String birthday;
    private String gender;// 性别
    private String license_number;
    private String name;
    /**
     * side keeps the raw text. If it is converted with IDCardSide.getEnumForId, the match is
     * case-sensitive and any unknown value, null included, becomes UNKNOWN.
     */
    private String side;
    private String nationality;
    private String issued_by;
    private String issue_date;
    private String valid_from;
    /**
     * class is a Java keyword, so the field is named _class and this annotation makes Gson read
     * and write it under the JSON key class. Without the annotation Gson would look for the key
     * _class and leave the value null.
     */
    @SerializedName("class")
    private String _class;// 准驾车型
    private String valid_for;
    private String valid_date;


    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getIssued_by() {
        return issued_by;
    }

    public String getLicense_number() {
        return license_number;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getSide() {
        return side;
    }

    public int getType() {
        return type;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getValid_for() {
        return valid_for;
    }

    public String getValid_from() {
        return valid_from;
    }

    public int getVersion() {
        return version;
    }

    public String get_class() {
        return _class;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setIssued_by(String issued_by) {
        this.issued_by = issued_by;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public void setValid_for(String valid_for) {
        this.valid_for = valid_for;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void set_class(String _class) {
        this._class = _class;
    }

    @Override
    public String toString() {
        // Prints _class right after name rather than in field order. Strings are wrapped in single
        // quotes and ints are not.
        return "DriverLicenseItem{" +
                "type=" + type +
                ", version=" + version +
                ", address='" + address + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", license_number='" + license_number + '\'' +
                ", name='" + name + '\'' +
                ", _class='" + _class + '\'' +
                ", side='" + side + '\'' +
                ", nationality='" + nationality + '\'' +
                ", issued_by='" + issued_by + '\'' +
                ", issue_date='" + issue_date + '\'' +
                ", valid_from='" + valid_from + '\'' +
                ", valid_for='" + valid_for + '\'' +
                ", valid_date='" + valid_date + '\'' +
                '}';
    }
}
