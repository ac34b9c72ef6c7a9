/*
 * Describes one process variant of a template: applicant, copy-person and approval-node lists plus
 * two int flags. Its list element types match ExamineSetDTO's applicant, copy-person and
 * approval-node lists. Instances are collected in ExamineTemplateDetailsVO's process list.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.List;

public class ExamineTemplateProcessVO implements Serializable{
	private List<ExamineSetApplyPersonVO> applys;		//申请人设置
	private List<ExamineSetPersonVO> ccTos;				//抄送人设置
	private List<ExamineSetApprovalNodeVO> examines;	//审核流程设置
	/**
	 * Both flags are plain ints and read 0 until set, so an unset flag cannot be told apart from
	 * an explicit 0.
	 */
	private int hasCcTo;								//是否有抄送人节点
	private int optionalCc;								//是否可自选抄送人

	public List<ExamineSetApplyPersonVO> getApplys() {
		return applys;
	}

	public List<ExamineSetPersonVO> getCcTos() {
		return ccTos;
	}

	public List<ExamineSetApprovalNodeVO> getExamines() {
		return examines;
	}

	public int getHasCcTo() {
		return hasCcTo;
	}

	public int getOptionalCc() {
		return optionalCc;
	}

	public void setApplys(List<ExamineSetApplyPersonVO> applys) {
		this.applys = applys;
	}

	public void setCcTos(List<ExamineSetPersonVO> ccTos) {
		this.ccTos = ccTos;
	}

	public void setExamines(List<ExamineSetApprovalNodeVO> examines) {
		this.examines = examines;
	}

	public void setHasCcTo(int hasCcTo) {
		this.hasCcTo = hasCcTo;
	}

	public void setOptionalCc(int optionalCc) {
		this.optionalCc = optionalCc;
	}
}
