/*
 * Describes one row of a car transfer-out or departure list. It holds the car's details, owner
 * kind and deletion flag, the associations the car belongs to, and the id and date of the move
 * record. All fields are private and accessed through plain getters and setters.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆转出/离开列表的实体类
 */
public class AssociationCarMoveListVO implements Serializable{
    /**
     * Same numbers as AssociationApplySourceType's TYPE_ENT (1) and TYPE_DRIVER (2).
     */
    private int belongObjectType;//归属对象类型：1单位；2人员
    private String carBrand;//车辆品牌
    private String carId;//车辆id
    /**
     * An int flag, not a boolean; a record left unset reads 0, which counts as not deleted.
     */
    private int carIsDelete;//车辆是否删除：0未删除；1已删除
    private String carType;//车型
    /**
     * An unset field reads 0, which is neither of the documented codes.
     */
    private int changeStatus;//变更状态：1转出；2离开
    private List<AssociationJoinEntVO> joinList;//所属协会列表
    private String plateColor;//车牌颜色
    /**
     * Kept as text; nothing here parses the date.
     */
    private String removeDate;//转出/离开日期
    /**
     * The id of the move record itself, distinct from carId.
     */
    private String removeId;//转出/离开Id

    public int getBelongObjectType() {
        return belongObjectType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarId() {
        return carId;
    }

    public int getCarIsDelete() {
        return carIsDelete;
    }

    public String getCarType() {
        return carType;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public List<AssociationJoinEntVO> getJoinList() {
        return joinList;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public String getRemoveId() {
        return removeId;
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

    public void setCarIsDelete(int carIsDelete) {
        this.carIsDelete = carIsDelete;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setJoinList(List<AssociationJoinEntVO> joinList) {
        this.joinList = joinList;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public void setRemoveId(String removeId) {
        this.removeId = removeId;
    }
}
