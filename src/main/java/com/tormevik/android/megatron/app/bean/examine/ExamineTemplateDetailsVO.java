/*
 * Describes one approval template: its name, group, business id, type and version, the default
 * modules, raw custom fields, an approval setting and a list of process variants. A second set of
 * fields covers similar ground in another shape: optionalCc and hasCcTo flags, baseModuleList, the
 * examine and ccTo person lists, and applyRole. No method here moves data between the two sets, so
 * whatever fills the object decides which ones hold values.
 */
package com.tormevik.android.megatron.app.bean.examine;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

public class ExamineTemplateDetailsVO implements Serializable{
	private List<BaseModuleVO> baseModuleVOS;		//默认模块信息
	private String businessId;		//业务Id
	/**
	 * Custom fields stay as Gson JsonElement items, so their structure is left for whoever reads
	 * this list to interpret.
	 */
	private List<JsonElement> custom;		//自定义字段
	private ExamineApprovalSetupVO examineSetting;		//审批设置
	private String groupName;		//模板组名称
	private String name;			//模板名称
	/**
	 * Each entry is an ExamineTemplateProcessVO with its own applicant, copy-person and
	 * approval-node lists and flags.
	 */
	private List<ExamineTemplateProcessVO> process;			//多套流程
	private String type;			//审批业务类型
	private String versionId;		//审批业务类型版本ID

	public List<BaseModuleVO> getBaseModuleVOS() {
		return baseModuleVOS;
	}

	public String getBusinessId() {
		return businessId;
	}

	public List<JsonElement> getCustom() {
		return custom;
	}

	public ExamineApprovalSetupVO getExamineSetting() {
		return examineSetting;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getName() {
		return name;
	}

	public List<ExamineTemplateProcessVO> getProcess() {
		return process;
	}

	public String getType() {
		return type;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setBaseModuleVOS(List<BaseModuleVO> baseModuleVOS) {
		this.baseModuleVOS = baseModuleVOS;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setCustom(List<JsonElement> custom) {
		this.custom = custom;
	}

	public void setExamineSetting(ExamineApprovalSetupVO examineSetting) {
		this.examineSetting = examineSetting;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProcess(List<ExamineTemplateProcessVO> process) {
		this.process = process;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	private int optionalCc;

	private int hasCcTo;

	/**
	 * Kept separately from baseModuleVOS; setting one list does not change the other.
	 */
	private List<BaseModuleVO> baseModuleList;

	/**
	 * examine and ccTo have getters and setters, while baseModuleList only has a getter here. Only
	 * code that writes fields directly, such as Gson deserialization, fills it.
	 */
	private List<ExaminePersonVO> examine;

	private List<ExaminePersonVO> ccTo;

	private String applyRole;

	public int getOptionalCc() {
		return optionalCc;
	}

	public void setOptionalCc(int optionalCc) {
		this.optionalCc = optionalCc;
	}

	public int getHasCcTo() {
		return hasCcTo;
	}

	public void setHasCcTo(int hasCcTo) {
		this.hasCcTo = hasCcTo;
	}

	public List<BaseModuleVO> getBaseModuleList() {
		return baseModuleList;
	}

	public List<ExaminePersonVO> getExamine() {
		return examine;
	}

	public List<ExaminePersonVO> getCcTo() {
		return ccTo;
	}

	public String getApplyRole() {
		return applyRole;
	}


	public void setApplyRole(String applyRole) {
		this.applyRole = applyRole;
	}

	public void setExamine(List<ExaminePersonVO> examine) {
		this.examine = examine;
	}

	public void setCcTo(List<ExaminePersonVO> ccTo) {
		this.ccTo = ccTo;
	}
}
