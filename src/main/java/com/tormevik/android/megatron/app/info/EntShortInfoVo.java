/*
 * Serializable summary of one entity: its id, name, image path and type, a person's name, type and
 * job position, a real-name audit status, the current account id with the list of accounts, and
 * product version entries. All access is through getters and setters that store and return values
 * exactly as given, so a list getter hands back the same list object its setter received.
 */
package com.tormevik.android.megatron.app.info;

import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;

import java.io.Serializable;
import java.util.List;

public class EntShortInfoVo implements Serializable {

    private String entId;
    private String name;
    private String imgPath;

    /**
     * Marked deprecated but still read and written through getAccountState and setAccountState.
     */
    @Deprecated
    private int accountState;
    private String entTypeCode;
    private String entTypeName;
    private String personName;
    /**
     * personType and auditStatus are ints and stay 0 when the data never sets them.
     */
    private int personType;
    private String jobPositionCode;
    private String jobPositionName;
    /**
     * Reached by two getters, getIsMeEnt and isMeEnt, and two setters, setIsMeEnt and setMeEnt;
     * all four use this one field, so either naming style sees the same value.
     */
    private boolean isMeEnt;
    private String currentEntAccountId;//当前企业账户id
    /**
     * Stored and returned as the same reference; null unless a list was set.
     */
    private List<EntAccountVo> entAccountVoList;//企业账户列表
    private String ymNumber;
    private int auditStatus;//实名状态
    /**
     * Its getter is isEmptyInfo and its setter setEmptyInfo; false when never set.
     */
    private boolean isEmptyInfo;
    /**
     * Like the account list, kept by reference and null when not set.
     */
    private List<ProductVersionInfo> productVersionVos;//产品版本信息


    public int getAccountState() {
        return accountState;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getCurrentEntAccountId() {
        return currentEntAccountId;
    }

    public List<EntAccountVo> getEntAccountVoList() {
        return entAccountVoList;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntTypeCode() {
        return entTypeCode;
    }

    public String getEntTypeName() {
        return entTypeName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean getIsMeEnt() {
        return isMeEnt;
    }

    public String getJobPositionCode() {
        return jobPositionCode;
    }

    public String getJobPositionName() {
        return jobPositionName;
    }

    public String getName() {
        return name;
    }

    public String getPersonName() {
        return personName;
    }

    public int getPersonType() {
        return personType;
    }

    public List<ProductVersionInfo> getProductVersionVos() {
        return productVersionVos;
    }

    public String getYmNumber() {
        return ymNumber;
    }

    public boolean isEmptyInfo() {
        return isEmptyInfo;
    }

    public boolean isMeEnt() {
        return isMeEnt;
    }

    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCurrentEntAccountId(String currentEntAccountId) {
        this.currentEntAccountId = currentEntAccountId;
    }

    public void setEmptyInfo(boolean emptyInfo) {
        isEmptyInfo = emptyInfo;
    }

    public void setEntAccountVoList(List<EntAccountVo> entAccountVoList) {
        this.entAccountVoList = entAccountVoList;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntTypeCode(String entTypeCode) {
        this.entTypeCode = entTypeCode;
    }

    public void setEntTypeName(String entTypeName) {
        this.entTypeName = entTypeName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsMeEnt(boolean isMeEnt) {
        this.isMeEnt = isMeEnt;
    }

    public void setJobPositionCode(String jobPositionCode) {
        this.jobPositionCode = jobPositionCode;
    }

    public void setJobPositionName(String jobPositionName) {
        this.jobPositionName = jobPositionName;
    }

    public void setMeEnt(boolean meEnt) {
        isMeEnt = meEnt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public void setProductVersionVos(List<ProductVersionInfo> productVersionVos) {
        this.productVersionVos = productVersionVos;
    }

    public void setYmNumber(String ymNumber) {
        this.ymNumber = ymNumber;
    }
}
