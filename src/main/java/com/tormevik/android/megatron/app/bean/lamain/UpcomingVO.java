/*
 * Describes one to-do or application item for display and handling. It holds business and review
 * ids, a status code, a title, content lines, a timestamp, type codes, flags, an icon, a label, a
 * JSON extra string and an optional nested staff record. All values move only through getters and
 * setters, with no checks or conversions.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;
import java.util.List;

/**
 * 待办单据类
 *
 */
public class UpcomingVO implements Serializable {

	/**
	 * 业务单据id
	 */
	private String businessId;
	/** 用于审核业务节点的guid */
	private String guid;
	/** 用于业务审核的审核节点id */
	private String examineId;
	/** 单据状态 */
	private int status;

	/** 标题 */
	private String title;
	/** 内容 */
	private List<String> content;
	/** 时间 */
	private long datetime;
	/** 待办或申请的类型 */
	private String secondLevelCode;
	/**
	 * This code is stored beside secondLevelCode and set independently of it.
	 */
	private String threeLevelCode;
	/** 三级订阅码 */
	private String thirdNo;
	/** 订阅号主键ID */
	private String friendObjectID;
	/** 实体类型编码 */
	private String entTypeCode;
	/** 是否显示按钮 */
	private boolean button;
	/** 是否员工考核 */
	private boolean isAssess;
	/** json扩展字段 */
	private String extra;
	/** 图标 */
	private String icon;
	/** 类型标签 */
	private String label;

	/**
	 * This nested record is null until set. Because it is Serializable itself, it is serialized
	 * together with this object.
	 */
	private UpcomingStaffRecordVo staffRecordVo;

	public String getBusinessId() {
		return businessId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list show
	 * in this object.
	 */
	public List<String> getContent() {
		return content;
	}

	/**
	 * datetime is a raw long with no unit fixed here, and it reads as 0 until set.
	 */
	public long getDatetime() {
		return datetime;
	}

	public String getEntTypeCode() {
		return entTypeCode;
	}

	public String getExamineId()
	{
		return examineId;
	}

	/**
	 * The JSON text is returned exactly as stored. Nothing in this class parses or checks it.
	 */
	public String getExtra() {
		return extra;
	}

	public String getFriendObjectID() {
		return friendObjectID;
	}

	public String getGuid() {
		return guid;
	}

	public String getIcon() {
		return icon;
	}

	public boolean getIsAssess() {
		return isAssess;
	}

	public String getLabel() {
		return label;
	}

	public String getSecondLevelCode() {
		return secondLevelCode;
	}

	public UpcomingStaffRecordVo getStaffRecordVo() {
		return staffRecordVo;
	}

	/**
	 * status reads as 0 until set. Passed to UpcomingState.getEnumForId, 0 or any code other than
	 * 1 and 2 maps to DOING, and only 2 maps to DONE.
	 */
	public int getStatus() {
		return status;
	}

	public String getThirdNo() {
		return thirdNo;
	}

	public String getThreeLevelCode() {
		return threeLevelCode;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * This flag is read through isButton, while the other boolean is read through getIsAssess.
	 */
	public boolean isButton() {
		return button;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setButton(boolean button) {
		this.button = button;
	}

	public void setContent(List<String> content) {
		// The caller's list is kept as given, so later changes the caller makes to it also change
		// this object.
		this.content = content;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

	public void setEntTypeCode(String entTypeCode) {
		this.entTypeCode = entTypeCode;
	}

	public void setExamineId(String examineId) {
		this.examineId = examineId;
	}

	public void setExtra(String extra)
	{
		this.extra = extra;
	}

	public void setFriendObjectID(String friendObjectID) {
		this.friendObjectID = friendObjectID;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsAssess(boolean isAssess) {
		this.isAssess = isAssess;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSecondLevelCode(String secondLevelCode) {
		this.secondLevelCode = secondLevelCode;
	}

	public void setStaffRecordVo(UpcomingStaffRecordVo staffRecordVo) {
		this.staffRecordVo = staffRecordVo;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThirdNo(String thirdNo) {
		this.thirdNo = thirdNo;
	}

	public void setThreeLevelCode(String threeLevelCode) {
		this.threeLevelCode = threeLevelCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
