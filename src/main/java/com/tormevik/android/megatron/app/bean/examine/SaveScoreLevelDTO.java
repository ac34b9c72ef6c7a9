/*
 * Request holder for saving the score grades of one enterprise, carrying the grades as a list of
 * ScoreLevelDTO.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

/**
 * 保存得分等级信息
 */
public class SaveScoreLevelDTO {

	/**
	 * 企业id
	 */
	private String entId;
	/**
	 * 等级列表
	 */
	private List<ScoreLevelDTO> gradeRequests;

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	/**
	 * Returns the stored list itself, null when never set.
	 */
	public List<ScoreLevelDTO> getGradeRequests() {
		return gradeRequests;
	}

	public void setGradeRequests(List<ScoreLevelDTO> gradeRequests) {
		this.gradeRequests = gradeRequests;
	}
}
