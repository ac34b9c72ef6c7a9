/*
 * Serializable organisation node in the receiver picker, with person counts used for display and
 * selection. The server fields describe the organisation, while isHasChildOrg and isSelected are
 * kept locally for the UI.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

/**    
 * 描述：多个接收人的组织信息
 */
public class NoticeReceiverOrg implements Serializable{

	private String orgGuid; //组织机构编码
    private String orgName; //名称
    /**
     * Counts people in this organisation only, whereas employeeNum and driverNum also include
     * every sub-organisation. For a parent with 3 drivers of its own and two children of 5 drivers
     * each, driverNum is 3 + 5 + 5 = 13.
     */
    private int orgPersonNum; //本组织人员数量
    /**
     * Holds the parent's orgGuid, which is what links nodes into a tree.
     */
    private String orgParentGuid;  //父节点ID
    private int employeeNum; //本组织及子组织员工数量
    private int driverNum; //本组织及子组织司机数量
    /**
     * A raw int partner type, unlike NoticeReceiveType, which holds a CoopType.
     */
    private int coopType;

    //本地变量
	private boolean isHasChildOrg; //是否有下级组织
    private boolean isSelected; //是否被选择

    public boolean getIsHasChildOrg() {
        return isHasChildOrg;
    }

	public int getCoopType() {
		return coopType;
	}

	public int getDriverNum() {
		return driverNum;
	}

	public int getEmployeeNum() {
		return employeeNum;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public String getOrgGuid() {
		return orgGuid;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgParentGuid() {
		return orgParentGuid;
	}

	public int getOrgPersonNum() {
		return orgPersonNum;
	}

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	public void setDriverNum(int driverNum) {
		this.driverNum = driverNum;
	}

	public void setEmployeeNum(int employeeNum) {
		this.employeeNum = employeeNum;
	}

	public void setIsHasChildOrg(boolean hasChildOrg) {
		isHasChildOrg = hasChildOrg;
	}

	public void setIsSelected(boolean selected) {
		isSelected = selected;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgParentGuid(String orgParentGuid) {
		this.orgParentGuid = orgParentGuid;
	}

	public void setOrgPersonNum(int orgPersonNum) {
		this.orgPersonNum = orgPersonNum;
	}

	@Override
	public String toString() {
		return "NoticeReceiverOrg{" +
				"orgGuid='" + orgGuid + '\'' +
				", orgName='" + orgName + '\'' +
				", orgPersonNum=" + orgPersonNum +
				", orgParentGuid='" + orgParentGuid + '\'' +
				", employeeNum=" + employeeNum +
				", driverNum=" + driverNum +
				", coopType=" + coopType +
				", isHasChildOrg=" + isHasChildOrg +
				", isSelected=" + isSelected +
				'}';
	}
}
