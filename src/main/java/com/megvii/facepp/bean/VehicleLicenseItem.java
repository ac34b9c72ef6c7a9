/*
 * Holds one recognized vehicle license as read from a JSON card entry, with one getter and setter
 * per field and no checks. VehicleLicenseVO carries a list of these. Field names match the JSON
 * keys exactly, so renaming a field without adding a serialized-name annotation would leave it
 * unfilled.
 */
package com.megvii.facepp.bean;

public class VehicleLicenseItem {
    /**
     * Stays 0 when the key is absent, so a zero type and a missing one look the same.
     */
    private int type;
    private String plate_no;// 车牌号码
    private String vehicle_type;// 车辆类型
    private String owner;// 所有人
    private String address;// 住址
    private String use_character;// 使用性质
    private String model;
    private String vin;
    private String engine_no;//发动机号
    /**
     * Dates remain raw strings, and nothing here parses or checks their format.
     */
    private String register_date;// 注册日期
    private String issue_date;// 发证日期
    /**
     * Raw text. IDCardSide.getEnumForId turns it into a constant and gives UNKNOWN for any other
     * value, null included.
     */
    private String side;
    private String issued_by;// 发证单位


    public String getAddress() {
        return address;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getIssued_by() {
        return issued_by;
    }

    public String getModel() {
        return model;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public String getRegister_date() {
        return register_date;
    }

    public String getSide() {
        return side;
    }

    public int getType() {
        return type;
    }

    public String getUse_character() {
        return use_character;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVin() {
        return vin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setIssued_by(String issued_by) {
        this.issued_by = issued_by;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUse_character(String use_character) {
        this.use_character = use_character;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. String fields missing from the response print
        // as null within quotes.
        return "VehicleLicenseItem{" +
                "type=" + type +
                ", plate_no='" + plate_no + '\'' +
                ", vehicle_type='" + vehicle_type + '\'' +
                ", owner='" + owner + '\'' +
                ", address='" + address + '\'' +
                ", use_character='" + use_character + '\'' +
                ", model='" + model + '\'' +
                ", vin='" + vin + '\'' +
                ", engine_no='" + engine_no + '\'' +
                ", register_date='" + register_date + '\'' +
                ", issue_date='" + issue_date + '\'' +
                ", side='" + side + '\'' +
                ", issued_by='" + issued_by + '\'' +
                '}';
    }
}
