/*
 * Serializable view of one car rank: its name, guid, parent id, captain id and display name, a
 * list of captain records, and four counts for affiliated cars, friends, self-owned items and a
 * total. Each field has one getter and one setter that pass the value through unchanged. As a
 * result, getCarCaptainList returns the same list object that was set, and later changes to that
 * list show through. No count is derived from another here; num, selfNum and friendNum are stored
 * independently.
 */
package com.tormevik.android.megatron.app.bean.driver;

import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;

import java.io.Serializable;
import java.util.List;

/**
 * 车队信息
 */
public class CarRankGroupVO implements Serializable {
    /**
     * 挂靠车辆数量
     */
    private int affiliatedCarNum;
    /**
     * 车队负责人
     */
    private String carCaptain;
    /**
     * 车队负责人列表
     */
    private List<EntPersonnelVo> carCaptainList;
    /**
     * 车队负责人名称
     */
    private String carCaptainName;
    /**
     * 车队名称
     */
    private String carRanksName;
    /**
     * 好友数量
     */
    private long friendNum;
    /**
     * guid carries no description, unlike most fields here, and it stays null until setGuid is
     * called.
     */
    private String guid;
    /**
     * 数量
     */
    private long num;
    /**
     * 父级id
     */
    private String parentId;
    /**
     * 自有数量
     */
    private long selfNum;

    /**
     * affiliatedCarNum is an int while the other three counts are long, so it cannot hold values
     * above Integer.MAX_VALUE.
     */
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

    public long getSelfNum() {
        return selfNum;
    }

    public void setAffiliatedCarNum(int affiliatedCarNum) {
        this.affiliatedCarNum = affiliatedCarNum;
    }

    public void setCarCaptain(String carCaptain) {
        this.carCaptain = carCaptain;
    }

    /**
     * Java serialization of this object succeeds only if the stored list and its EntPersonnelVo
     * elements are serializable too.
     */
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

    public void setSelfNum(long selfNum) {
        this.selfNum = selfNum;
    }
}
