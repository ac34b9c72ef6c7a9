/*
 * Describes one contact in a cooperation relationship: identity and contact details, int
 * visibility flags for address, email and remark, and booleans that tell which management actions
 * apply to this contact. Remarks exist in two forms, the raw contactsRemark string and
 * contactsRemarkList. generateContactsRemarkList parses the first form with Gson and leaves the
 * second untouched.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 合作关系联系人对象
 */
public class CoopContactVO implements Serializable {

    private int roleType;

    private String mobile;

    /**
     * This visibility flag is kept as an int, like emailIsShow and remarkIsShow. Nothing here
     * gives meaning to particular values, and it defaults to 0.
     */
    private int addressIsShow;

    private String remark;

    private String name;

    private String entName;

    private String address;

    private String sex;

    private String personName;

    private String position;

    private String email;

    private int emailIsShow;

    /**
     * This is the raw remark text that generateContactsRemarkList expects to hold a JSON array of
     * remark objects.
     */
    private String contactsRemark;

    /**
     * This list is set independently of contactsRemark, and nothing in this class keeps the two in
     * step.
     */
    private List<CoopContactRemarkVO> contactsRemarkList;

    private int remarkIsShow;

    /**
     * Registration state is a boolean, exposed through isRegStatus rather than a get-prefixed
     * getter.
     */
    private boolean regStatus;

    private String id;

    private String logo;

    private String logitalkId;

    private String personId;

    /**
     * This flag and the five that follow default to false and are only stored and returned. The
     * class derives none of them from roleType or any other field.
     */
    private boolean setLeaderButton;

    private boolean transferLeaderButton;

    private boolean setSubsidiaryButton;

    private boolean cancelSubsidiaryButton;

    private boolean editButton;

    private boolean deleteButton;

    public String getMobile() {
        return mobile;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getAddressIsShow() {
        return addressIsShow;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    public String getEntName() {
        return entName;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPosition() {
        return position;
    }

    public int getRemarkIsShow() {
        return remarkIsShow;
    }

    public boolean isRegStatus() {
        return regStatus;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public boolean isSetLeaderButton() {
        return setLeaderButton;
    }

    public boolean isTransferLeaderButton() {
        return transferLeaderButton;
    }

    public boolean isSetSubsidiaryButton() {
        return setSubsidiaryButton;
    }

    public boolean isCancelSubsidiaryButton() {
        return cancelSubsidiaryButton;
    }

    public boolean isEditButton() {
        return editButton;
    }

    public boolean isDeleteButton() {
        return deleteButton;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailIsShow() {
        return emailIsShow;
    }

    public String getContactsRemark() {
        return contactsRemark;
    }

    public String getPersonId() {
        return personId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressIsShow(int addressIsShow) {
        this.addressIsShow = addressIsShow;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRegStatus(boolean regStatus) {
        this.regStatus = regStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkIsShow(int remarkIsShow) {
        this.remarkIsShow = remarkIsShow;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSetLeaderButton(boolean setLeaderButton) {
        this.setLeaderButton = setLeaderButton;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTransferLeaderButton(boolean transferLeaderButton) {
        this.transferLeaderButton = transferLeaderButton;
    }

    public void setEditButton(boolean editButton) {
        this.editButton = editButton;
    }

    public void setSetSubsidiaryButton(boolean setSubsidiaryButton) {
        this.setSubsidiaryButton = setSubsidiaryButton;
    }

    public void setCancelSubsidiaryButton(boolean cancelSubsidiaryButton) {
        this.cancelSubsidiaryButton = cancelSubsidiaryButton;
    }

    public void setDeleteButton(boolean deleteButton) {
        this.deleteButton = deleteButton;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailIsShow(int emailIsShow) {
        this.emailIsShow = emailIsShow;
    }

    public void setContactsRemark(String contactsRemark) {
        this.contactsRemark = contactsRemark;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public List<CoopContactRemarkVO> getContactsRemarkList() {
        return contactsRemarkList;
    }

    public void setContactsRemarkList(List<CoopContactRemarkVO> contactsRemarkList) {
        this.contactsRemarkList = contactsRemarkList;
    }

    /**
     * Parses contactsRemark into a new list on every call and never stores the result in
     * contactsRemarkList. A null contactsRemark yields null from Gson. Malformed JSON is caught as
     * JsonSyntaxException, printed to standard error, and also returns null, so callers must
     * handle null. Other Gson exceptions are not caught and reach the caller. For example, text
     * holding a JSON array of two objects gives a two-element list.
     */
    public List<CoopContactRemarkVO> generateContactsRemarkList() {
        try {
            Gson gs = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds CoopContactRemarkVO objects rather than generic maps.
            return gs.fromJson(contactsRemark, new TypeToken<List<CoopContactRemarkVO>>() {}.getType());
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            return null;
        }
    }
}
