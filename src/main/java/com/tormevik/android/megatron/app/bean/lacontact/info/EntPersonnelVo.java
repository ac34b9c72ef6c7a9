/*
 * Holds one enterprise member's profile, roles and flags as a serializable, cloneable bean. Apart
 * from plain accessors, it builds the role label shown for the person. That label comes from
 * personType first and from roleList only when personType is not 0. The bean also keeps page-only
 * state (isChecked, isVisible) next to server data, and that state is cloned and serialized with
 * it.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 企业人员Vo
 */
public class EntPersonnelVo  implements Serializable ,Cloneable{
	/**
	 * Fixed explicitly, so the serialized form keeps the same version id when fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = -5917254715553987855L; 

	private String entId;// 企业ID
	private String personId;// 用户ID
	private String personPhone;// 用户电话
	private String personName;// 用户名
	private String entityId;//企业用户实体ID
	private String realName;// 真实姓名
	private String pinYin;// 名字拼音
	private String personLogo;// 用户头像url
	private String personPosition;// 用户职位
	private String imGuid;//用户ImGuid
	/**
	 * Page selection state; it travels with the bean through clone and serialization like any data
	 * field.
	 */
	private boolean isChecked;// 用于页面显示选中状态
	private boolean isActivate;// 该人员账号是否激活
	private List<PersonRoleVO> roleList ;//用户角色信息
	private int isHoncho = 0;//是否是店长
	/**
	 * Defaults to 0, so an object whose type was never set is treated as super administrator by
	 * generateRoleNameDisplayText.
	 */
	private int personType;//用户类型  0：超级管理员 1：专线管理员 2：普通角色
	@Deprecated
	private boolean isManager = false;//是否是管理员(由isHoncho 替代)
	/**
	 * Starts true, so a person counts as visible until setVisible(false) is called.
	 */
	private boolean isVisible = true; //是否可见
	/**
	 * Object.clone makes a shallow copy: the clone shares the same roleList instance with the
	 * original, so changing that list through one object is seen through the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * 生成角色名称显示文本，多个角色以逗号分隔
	 */
	public String generateRoleNameDisplayText(){
		// Each non-empty role name is appended with a leading comma, and only the first comma is
		// removed at the end.
		StringBuilder roleNameText = new StringBuilder();
		// personType 0 returns at once, and roleList is not read at all.
		if (personType == 0){
			return "超级管理员";
		}
		if (roleList != null && roleList.size() > 0){
			for (PersonRoleVO roleVO: roleList) {
				// Roles with a null or empty name are skipped, so they add no stray separator.
				if (!TextUtils.isEmpty(roleVO.getRoleName())){
					roleNameText.append(",");
					roleNameText.append(roleVO.getRoleName());
				}
			}
		}
		// Reached with an empty builder when roleList is null or empty or every name is empty; all
		// of these give the "not set" text.
		if (TextUtils.isEmpty(roleNameText.toString())){
			return "未设置";
		}
		// Example: roles "A", "", "B" build ",A,B", and removing the first comma gives "A,B". The
		// "," pattern holds no regex metacharacters, so it matches a literal comma.
		return roleNameText.toString().replaceFirst(",","");
	}

	public String getEntId() {
		return entId;
	}
	public String getPersonId() {
		return personId;
	}
	public String getPersonPhone() {
		return personPhone;
	}
	public String getPersonName() {
		return personName;
	}
	public String getRealName() {
		return realName;
	}
	public String getPinYin() {
		return pinYin;
	}
	public String getPersonLogo() {
		return personLogo;
	}
	public String getPersonPosition() {
		return personPosition;
	}
	public boolean getIsChecked() {
		return isChecked;
	}
	
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
	public void setPersonLogo(String personLogo) {
		this.personLogo = personLogo;
	}
	public void setPersonPosition(String personPosition) {
		this.personPosition = personPosition;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getImGuid() {
		return imGuid;
	}

	public void setImGuid(String imGuid) {
		this.imGuid = imGuid;
	}

	public boolean isActivate() {
		return isActivate;
	}

	public void setActivate(boolean activate) {
		isActivate = activate;
	}

	public int getIsHoncho() {
		return isHoncho;
	}

	public void setIsHoncho(int honcho) {
		isHoncho = honcho;
	}

	public List<PersonRoleVO> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<PersonRoleVO> roleList) {
		this.roleList = roleList;
	}

	/**
	 * 请使用 isHoncho 判断
	 */
	public boolean isManager() {
		return isManager;
	}

	/**
	 * 请使用 isHoncho 判断
	 */
	public void setManager(boolean manager) {
		isManager = manager;
	}

	public int getPersonType() {
		return personType;
	}

	public void setPersonType(int personType) {
		this.personType = personType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
