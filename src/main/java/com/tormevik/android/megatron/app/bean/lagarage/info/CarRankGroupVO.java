/*
 * Serializable bean describing one vehicle-team group. It holds the group's identifiers, name,
 * captain details, count of bound vehicles, parent group reference and a list of captain records.
 * It has no logic: every getter returns the stored field as is and every setter overwrites it, so
 * nothing is validated or defaulted beyond Java's own 0 and null.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;

import java.io.Serializable;
import java.util.List;

/**
 * 车队分组信息
 */
public class CarRankGroupVO implements Serializable {
    /**
     * The long number fields default to 0 when never set, so here 0 cannot be told apart from a
     * value that was never supplied.
     */
    private long num; //分组编号

    private String guid; //车队guid

    private long selfNum; //分组自编号

    private long friendNum; //分组云端编号

    private String carRanksName; //车队名称

    private String carCaptain; //车队队长电话

    private String carCaptainName; //车队队长名称

    /**
     * Count of vehicles bound to this team; as an int it reads 0 both when unset and when the team
     * has no vehicles.
     */
    private int affiliatedCarNum; //绑定到该车队内车辆的数

    /**
     * Guid of the parent group, which lets groups nest; null when never set.
     */
    private String parentId; //上级分组guid

    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so edits made through it are seen by every holder of this object.
     */
    private List<EntPersonnelVo> carCaptainList;//车队队长列表的信息

    public int getAffiliatedCarNum() {
        return affiliatedCarNum;
    }

    public String getCarCaptain() {
        return carCaptain;
    }

    public List<EntPersonnelVo> getCarCaptainList() {
        return carCaptainList;
    }

    public String getCarCaptainName() {
        return carCaptainName;
    }

    public String getCarRanksName() {
        return carRanksName;
    }

    public long getFriendNum() {
        return friendNum;
    }

    public String getGuid() {
        return guid;
    }

    public long getNum() {
        return num;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * 获取车队-分组编号
     *
     * @return selfNum groupNumber车队分组编号
     */
    public long getSelfNum() {
        return this.selfNum;
    }

    public void setAffiliatedCarNum(int affiliatedCarNum) {
        this.affiliatedCarNum = affiliatedCarNum;
    }

    public void setCarCaptain(String carCaptain) {
        this.carCaptain = carCaptain;
    }

    public void setCarCaptainList(List<EntPersonnelVo> carCaptainList) {
        this.carCaptainList = carCaptainList;
    }

    public void setCarCaptainName(String carCaptainName) {
        this.carCaptainName = carCaptainName;
    }

    public void setCarRanksName(String carRanksName) {
        this.carRanksName = carRanksName;
    }

    public void setFriendNum(long friendNum) {
        this.friendNum = friendNum;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 设置车队-分组编号
     *
     * @param selfNum groupNumber车队所属分组编号
     */
    public void setSelfNum(long selfNum) {
        this.selfNum = selfNum;
    }


}
