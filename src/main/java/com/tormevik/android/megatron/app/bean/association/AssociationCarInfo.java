/*
 * Holds the detail record of a car's association membership application. It covers the car and its
 * status, dates and reason, and the association names involved, split into join, exit and move
 * lists. It also holds extra approval info and a flag for whether the car has been deleted. Every
 * field is private, reached through a plain getter and setter, with no validation and no derived
 * values.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆入会信息的实体类
 */
public class AssociationCarInfo implements Serializable {
    private String carId; //车辆Id
    /**
     * Decode via AssociationApplyStatus.getEnumForId; an unknown code becomes UNKNOWN rather than
     * an error.
     */
    private int status;   //申请状态：0待审批；1已同意；2已拒绝；3已撤销
    /**
     * Dates are kept as text. Nothing here parses or checks the yyyy-MM-dd form, so a malformed
     * string is stored as is.
     */
    private String applyDate; //申请日期:yyyy-MM-dd
    private String finishDate; //处理日期:yyyy-MM-dd
    /**
     * The three lists are independent and none is created here, so each stays null until its
     * setter runs.
     */
    private List<AssociationJoinEntVO> joinList;   //申请加入的名称列表
    private List<AssociationDelEntVO> delList;   //申请退出的名称列表
    private List<AssociationMoveEntVO> moveList;   //申请转入离开的名称列表
    /**
     * As with the other lists, the elements must be serializable for Java serialization of the
     * whole record to succeed.
     */
    private List<ExtraInfoVO> extraInfo;  //车辆入会审批时扩展信息
    private String reason; //申请退出原因
    private String plateColor; //车牌颜色（名称）
    private String carBrand; //车辆品牌
    private String carType; //车型
    /**
     * Codes 1 and 2 equal the values of AssociationApplyType's TYPE_JOIN and STATUS_EXIT;
     * getEnumForId returns UNKNOWN for any other code.
     */
    private int applyType; //申请类型：1加入；2退出
    /**
     * Stored as an int, 0 or 1 per its comment, not a boolean. carDeleteTime is a separate field,
     * and nothing here keeps the two consistent.
     */
    private int carIsDelete;//车辆Id是否被删除 0否 1是
    /**
     * The values match AssociationApplySourceType: 1 is TYPE_ENT and 2 is TYPE_DRIVER.
     */
    private int belongObjectType;//归属对象类型：1单位；2人员
    private String associationName;//协会名称
    private String belongObjectNames;//归属对象名称
    private String carDeleteTime;//车辆删除时间

    /**
     * The accessors follow no field order; each one just reads or replaces a single field.
     */
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public List<AssociationJoinEntVO> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<AssociationJoinEntVO> joinList) {
        this.joinList = joinList;
    }

    public List<AssociationDelEntVO> getDelList() {
        return delList;
    }

    public void setDelList(List<AssociationDelEntVO> delList) {
        this.delList = delList;
    }

    public List<AssociationMoveEntVO> getMoveList() {
        return moveList;
    }

    public void setMoveList(List<AssociationMoveEntVO> moveList) {
        this.moveList = moveList;
    }

    public List<ExtraInfoVO> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(List<ExtraInfoVO> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getBelongObjectType() {
        return belongObjectType;
    }

    public void setBelongObjectType(int belongObjectType) {
        this.belongObjectType = belongObjectType;
    }

    public int getCarIsDelete() {
        return carIsDelete;
    }

    public void setCarIsDelete(int carIsDelete) {
        this.carIsDelete = carIsDelete;
    }

    public String getAssociationName() {
        return associationName;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public String getBelongObjectNames() {
        return belongObjectNames;
    }

    public void setBelongObjectNames(String belongObjectNames) {
        this.belongObjectNames = belongObjectNames;
    }

    public String getCarDeleteTime() {
        return carDeleteTime;
    }

    public void setCarDeleteTime(String carDeleteTime) {
        this.carDeleteTime = carDeleteTime;
    }
}
