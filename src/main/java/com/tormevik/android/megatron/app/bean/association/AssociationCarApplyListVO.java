/*
 * Describes one row of a car application list. It holds the application's id, kind, status and
 * dates, the car's brand, type and plate colour, the owner kind, and the associations applied to.
 * Every field is private, with a plain getter and setter. Codes stay as raw ints for callers to
 * decode.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆申请列表的实体类
 */
public class AssociationCarApplyListVO implements Serializable{

    private String applyId;//申请Id
    /**
     * Decode with AssociationApplyType.getEnumForId: 1 gives TYPE_JOIN, 2 gives STATUS_EXIT, and
     * anything else gives UNKNOWN.
     */
    private int applyType;//申请类型：1加入；2退出
    private String applyDate;//申请日期
    /**
     * The numbers match AssociationApplySourceType, where 1 is TYPE_ENT and 2 is TYPE_DRIVER.
     */
    private int belongObjectType;//归属对象类型：1单位；2人员
    private String carBrand;//车辆品牌
    private String carId;//车辆Id
    private String carType;//车型
    private String finishDate;//处理日期
    private String plateColor;//车牌颜色（名称）
    /**
     * AssociationApplyStatus.getEnumForId maps these codes; a value outside 0..3 turns into
     * UNKNOWN.
     */
    private int status;//申请状态：0待审批；1已同意；2已拒绝；3已撤销
    /**
     * The list is null until set. Java serialization of this object also needs the list and every
     * element in it to be serializable.
     */
    private List<AssociationJoinEntVO> joinList;//申请加入的协会列表

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public int getBelongObjectType() {
        return belongObjectType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarType() {
        return carType;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public List<AssociationJoinEntVO> getJoinList() {
        return joinList;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setBelongObjectType(int belongObjectType) {
        this.belongObjectType = belongObjectType;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setJoinList(List<AssociationJoinEntVO> joinList) {
        this.joinList = joinList;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
