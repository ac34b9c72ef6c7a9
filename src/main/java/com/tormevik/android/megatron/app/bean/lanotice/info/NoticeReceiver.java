/*
 * Serializable notice receiver: one person with name, location, plate, car and partner data, a
 * role list, and an isSelected flag kept locally for the picker UI. Instances travel singly inside
 * NoticeReceiverSelectedEvent and as lists in NoticeReceiverListSelectedEvent.
 * getRoleByOrgRoleList turns the role list into one display string.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**    
 * 描述：通知接收人
 * 
 */
public class NoticeReceiver implements Serializable{

	private String name;
	private String location;
	private boolean isManager; //是否为负责人
	private String plateNumber;
	private String personId; //人员id

	private String orgParentId;

	private String carId;	//车辆ID
	private int coopType; //合作方类型
	private boolean isFirstDriver; //是否主驾
	private String personLogo;  	//人员头像
	/**
	 * Sort key for the alphabetical index of the receiver list.
	 */
	private String pinYin; //用于字母索引
	private List<PersonRoleVo> personRoleVoList;

	//本地数据
    private boolean isSelected;

	public String getCarId() {
		return carId;
	}

	public int getCoopType() {
		return coopType;
	}

	public boolean getIsFirstDriver() {
		return isFirstDriver;
	}

	public boolean getIsManager() {
		return isManager;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getOrgParentId() {
		return orgParentId;
	}

	public String getPersonId() {
		return personId;
	}

	public String getPersonLogo() {
		return personLogo;
	}

	public List<PersonRoleVo> getPersonRoleVoList() {
		return personRoleVoList;
	}

	public String getPinYin() {
		return pinYin;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	/**
	 * Joins the non-empty role names in list order with commas, and falls back to the label 未设置
	 * when nothing was appended. Example: roles "Driver", "", "Manager" give "Driver,Manager",
	 * while a null list, an empty list or a list of only empty names gives 未设置.
	 */
	public String getRoleByOrgRoleList() {
        StringBuilder builder = new StringBuilder();
        if(personRoleVoList != null && personRoleVoList.size()>0) {
            for(PersonRoleVo vo : this.personRoleVoList) {
                // TextUtils.isEmpty treats null and empty names alike, so both are skipped.
                if(!TextUtils.isEmpty(vo.getRoleName())) {
                	// A comma is added only once the builder already holds a name, so the result
                	// never starts with a comma or has two in a row where empty names were
                	// skipped.
                	if(!TextUtils.isEmpty(builder.toString())){
						builder.append(",");
					}
					builder.append(vo.getRoleName());
                }
            }
        }
        //没有角色时显示未设置
        if(TextUtils.isEmpty(builder.toString())) {
            builder.append("未设置");
        }
        return builder.toString();
    }

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	public void setIsFirstDriver(boolean firstDriver) {
		isFirstDriver = firstDriver;
	}

	public void setIsManager(boolean manager) {
		isManager = manager;
	}

	public void setIsSelected(boolean selected) {
		isSelected = selected;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgParentId(String orgParentId) {
		this.orgParentId = orgParentId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPersonLogo(String personLogo) {
		this.personLogo = personLogo;
	}

	public void setPersonRoleVoList(List<PersonRoleVo> personRoleVoList) {
		this.personRoleVoList = personRoleVoList;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	@Override
	public String toString() {
		// The output lists every field, including the local isSelected flag.
		return "NoticeReceiver{" +
				"name='" + name + '\'' +
				", location='" + location + '\'' +
				", isManager=" + isManager +
				", plateNumber='" + plateNumber + '\'' +
				", personId='" + personId + '\'' +
				", orgParentId='" + orgParentId + '\'' +
				", carId='" + carId + '\'' +
				", coopType=" + coopType +
				", isFirstDriver=" + isFirstDriver +
				", personLogo='" + personLogo + '\'' +
				", pinYin='" + pinYin + '\'' +
				", personRoleVoList=" + personRoleVoList +
				", isSelected=" + isSelected +
				'}';
	}
}
