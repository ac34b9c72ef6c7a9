/*
 * Holds the data for a sign operation on an approval: the approval id, an opinion, and two int
 * codes, turnType and type. It also holds the chosen person both as an ExamineSetPersonVO and as a
 * personId string. These two are stored independently, so setting one never updates the other.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class ExamineOperateSignDTO {
	
	private String examineId;
	
	private String opinion;
	
	private ExamineSetPersonVO person;
	
	private String personId;
	
	private int turnType;
	
	private int type;

	public String getExamineId() {
		return examineId;
	}

	public String getOpinion() {
		return opinion;
	}

	public ExamineSetPersonVO getPerson() {
		return person;
	}

	public String getPersonId() {
		return personId;
	}

	public int getTurnType() {
		return turnType;
	}

	public int getType() {
		return type;
	}

	public void setExamineId(String examineId) {
		this.examineId = examineId;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public void setPerson(ExamineSetPersonVO person) {
		this.person = person;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setTurnType(int turnType) {
		this.turnType = turnType;
	}

	public void setType(int type) {
		this.type = type;
	}

}
