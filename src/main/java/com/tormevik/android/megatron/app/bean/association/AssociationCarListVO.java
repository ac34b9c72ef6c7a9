/*
 * A serializable row for a vehicle in an association list. It holds a delete flag, car and
 * relation ids, plate and plate colour, type, status strings, the owning association's name, an
 * integer belonging-object type and a list of joined enterprises. All accessors only store and
 * return values, with no checks.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class AssociationCarListVO implements Serializable {

    /** isDelete */
    private String carIsDelete;

    /** 车辆ID */
    private String carId;

    /** 关系ID */
    private String relationId;

    /** 车牌号 */
    private String carBrand;

    /** 车牌颜色 */
    private String plateColor;

    /** 车辆类型 */
    private String carType;

    /** 入网状态 */
    private String checkStatus;

    /** 保险状态 */
    private String insureStatus;

    /** 归属协会名称 */
    private String transportNameByAssociation;

    /** 归属物流公司类型 */
    private int belongObjectType;

    /** joinList */
    private List<AssociationJoinEntVO> joinList;

    /**
     * The delete flag is a String, not a boolean, so callers must compare its text, and it is null
     * when unset.
     */
    public String getCarIsDelete() {
        return carIsDelete;
    }

    public void setCarIsDelete(String carIsDelete) {
        this.carIsDelete = carIsDelete;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Stored as a String. No set of allowed values is enforced here.
     */
    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * A String, like checkStatus. Both are null until set.
     */
    public String getInsureStatus() {
        return insureStatus;
    }

    public void setInsureStatus(String insureStatus) {
        this.insureStatus = insureStatus;
    }

    public String getTransportNameByAssociation() {
        return transportNameByAssociation;
    }

    public void setTransportNameByAssociation(String transportNameByAssociation) {
        this.transportNameByAssociation = transportNameByAssociation;
    }

    /**
     * Primitive int, so an unset value reads as 0.
     */
    public int getBelongObjectType() {
        return belongObjectType;
    }

    public void setBelongObjectType(int belongObjectType) {
        this.belongObjectType = belongObjectType;
    }

    /**
     * Returns the stored list reference. Java serialization of this object requires every
     * AssociationJoinEntVO in it to be serializable.
     */
    public List<AssociationJoinEntVO> getJoinList() {
        return joinList;
    }

    /**
     * Stores the given list directly. null is accepted.
     */
    public void setJoinList(List<AssociationJoinEntVO> joinList) {
        this.joinList = joinList;
    }
}
