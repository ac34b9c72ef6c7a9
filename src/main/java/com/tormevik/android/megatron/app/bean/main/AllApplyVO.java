/*
 * Describes one function that can belong to an approval group: its name, logo, type, code, URL,
 * how it opens, guid, whether it is open, its audit type and an optional list of child menus.
 * Besides these data fields it holds isExpand, a flag for whether the entry is shown expanded,
 * which none of the other fields depend on.
 */
package com.tormevik.android.megatron.app.bean.main;

import com.tormevik.android.megatron.app.bean.lamain.AllApplyChildVO;

import java.io.Serializable;
import java.util.List;

public class AllApplyVO implements Serializable {

	/**
	 * 功能名称
	 */
	private String name;
	/**
	 * 功能logo
	 */
	private String logo;
	/**
	 * 功能类型
	 */
	private String type;
	/**
	 * 功能映射code
	 */
	private String code;
	/**
	 * 审核方式
	 */
	private int auditType;
	/**
	 * 功能url
	 */
	private String url;
	/**
	 * 打开类型 1：主页面 2：子页面
	 */
	private String openType;
	/**
	 * 功能Id
	 */
	private String guid;
	/**
	 * 是否开通
	 */
	private int isOpen;
	/**
	 * 是否默认显示
	 */
	private boolean isAddApply;
	/**
	 * 	子菜单列表
	 */
	private List<AllApplyChildVO> menuList;
	
	/**是否为展开状态*/
	private boolean isExpand;
	/**
	 * @1:不需要审批
	 * @2:可选审批
	 * @3:必须审批
	 */
	public int getAuditType() {
		return auditType;
	}
	public String getCode() {
		return code;
	}
	public String getGuid() {
		return guid;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public String getLogo() {
		return logo;
	}
	public List<AllApplyChildVO> getMenuList() {
		return menuList;
	}
	public String getName() {
		return name;
	}
	/**
	 * openType is a string, so the 1 and 2 codes in its field comment arrive as text and must be
	 * compared as "1" and "2".
	 */
	public String getOpenType() {
		return openType;
	}
	public String getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * The boolean accessors drop the is prefix, so the field isAddApply is read by isAddApply()
	 * and written by setAddApply().
	 */
	public boolean isAddApply() {
		return isAddApply;
	}
	public boolean isExpand() {
		return isExpand;
	}
	public void setAddApply(boolean isAddApply) {
		this.isAddApply = isAddApply;
	}
	/**
	 * @1:不需要审批
	 * @2:可选审批
	 * @3:必须审批
	 */
	public void setAuditType(int auditType) {
		this.auditType = auditType;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setMenuList(List<AllApplyChildVO> menuList) {
		this.menuList = menuList;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpenType(String openType) {
		this.openType = openType;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
