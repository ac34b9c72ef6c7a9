/*
 * Describes one recorded trajectory of a route: who created it, when, its distance, where its
 * track data lives and whether it was corrected. It links to a route through carLineId and uses
 * the same source codes as LineDetailsVO, whose trajectory list holds objects of this type. As a
 * Serializable bean it has no logic; all flags and times are plain ints and Strings.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 勘测轨迹
 */
public class LineTrajectoryListVO implements Serializable {

    private int isDelete;
    /**
     * Whole-number distance as an int, unlike the String distance on LineDetailsVO.
     */
    private int tranDistance;
    private String createUser;//用户姓名
    private String gmtModified;
    private String carLineId;//路线ID
    private String trajectoryId;
    private String createUserId;//操作人id
    private String createUserPhone;//操作人手机号
    private String trajectoryUrl;//轨迹地址
    /**
     * Both this and gmtModified are kept as Strings, so ordering or date arithmetic needs parsing
     * first.
     */
    private String gmtcreated;
    /**
     * Only 0 means uncorrected; any other value, such as 1 or 2, means corrected, so test fixed !=
     * 0 rather than fixed == 1.
     */
    private int fixed;//是否纠偏 0:否 其他:是
    private int source;//1:系统 2:勘测

    public int getIsDelete() {
        return isDelete;
    }

    public int getTranDistance() {
        return tranDistance;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getCarLineId() {
        return carLineId;
    }

    public String getTrajectoryId() {
        return trajectoryId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserPhone() {
        return createUserPhone;
    }

    public String getTrajectoryUrl() {
        return trajectoryUrl;
    }

    public String getGmtcreated() {
        return gmtcreated;
    }

    public int getFixed() {
        return fixed;
    }

    public int getSource() {
        return source;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setTranDistance(int tranDistance) {
        this.tranDistance = tranDistance;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public void setTrajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserPhone(String createUserPhone) {
        this.createUserPhone = createUserPhone;
    }

    public void setTrajectoryUrl(String trajectoryUrl) {
        this.trajectoryUrl = trajectoryUrl;
    }

    public void setGmtcreated(String gmtcreated) {
        this.gmtcreated = gmtcreated;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
