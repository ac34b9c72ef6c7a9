/*
 * Serializable holder for one driver's or vehicle's safety index, with a display name, two colour
 * strings, the index itself, creation and update times, and a percentage of peers exceeded. It
 * also holds four category scores, each with a matching total. Nothing is computed here; callers
 * fill and read each field through its own accessor.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding,
 * removing or retyping a field changes it, and copies serialized before the change no longer load.
 */
public class DriverOrCarSafetyIndexVO implements Serializable{
	private String showName; //展示名称
	private String gradeColorShape; //等级图颜色
	private String gradeColorBackground; //绩效图颜色
	/**
	 * A boxed Double, unlike the primitive scores below, so it can hold null while the scores read
	 * 0.0 when unset; unboxing a null into a double throws NullPointerException.
	 */
	private Double safetyIndex; //安全指数
	private String createTime; //生成时间
	private String updateTime; //修改时间
	/**
	 * Each score has a *Total twin further down, for example activeSafetyScore with
	 * activeSafetyScoreTotal; a score of 12.5 against a total of 20 is 62.5 percent of that
	 * category, but this class never computes such a ratio.
	 */
	private double activeSafetyScore;        //主动安全得分
	private double badDrivingHabitsScore;    //不良驾驶习惯得分
	private double selfScore;				 //自分
	private double speedDependentScore;	     //速度依赖得分
	/**
	 * A float, not a double, so it keeps only about seven significant digits, fewer than the score
	 * fields.
	 */
	private float exceedRatio;	 //超过同行百分比
	private double activeSafetyScoreTotal;        //主动安全总分
	private double badDrivingHabitsScoreTotal;    //不良驾驶习惯总分
	private double selfScoreTotal;				 //自分总分
	private double speedDependentScoreTotal;	     //速度依赖总分

	public double getActiveSafetyScore() {
		return activeSafetyScore;
	}

	public double getActiveSafetyScoreTotal() {
		return activeSafetyScoreTotal;
	}

	public double getBadDrivingHabitsScore() {
		return badDrivingHabitsScore;
	}

	public double getBadDrivingHabitsScoreTotal() {
		return badDrivingHabitsScoreTotal;
	}

	public String getCreateTime() {
		return createTime;
	}

	public float getExceedRatio() {
		return exceedRatio;
	}

	public String getGradeColorBackground() {
		return gradeColorBackground;
	}

	public String getGradeColorShape() {
		return gradeColorShape;
	}

	/**
	 * Returns the boxed value as stored, which may be null; check it before assigning to a
	 * primitive double.
	 */
	public Double getSafetyIndex() {
		return safetyIndex;
	}

	public double getSelfScore() {
		return selfScore;
	}

	public double getSelfScoreTotal() {
		return selfScoreTotal;
	}

	public String getShowName() {
		return showName;
	}

	public double getSpeedDependentScore() {
		return speedDependentScore;
	}

	public double getSpeedDependentScoreTotal() {
		return speedDependentScoreTotal;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setActiveSafetyScore(double activeSafetyScore) {
		this.activeSafetyScore = activeSafetyScore;
	}

	public void setActiveSafetyScoreTotal(double activeSafetyScoreTotal) {
		this.activeSafetyScoreTotal = activeSafetyScoreTotal;
	}

	public void setBadDrivingHabitsScore(double badDrivingHabitsScore) {
		this.badDrivingHabitsScore = badDrivingHabitsScore;
	}

	public void setBadDrivingHabitsScoreTotal(double badDrivingHabitsScoreTotal) {
		this.badDrivingHabitsScoreTotal = badDrivingHabitsScoreTotal;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExceedRatio(float exceedRatio) {
		this.exceedRatio = exceedRatio;
	}

	public void setGradeColorBackground(String gradeColorBackground) {
		this.gradeColorBackground = gradeColorBackground;
	}

	public void setGradeColorShape(String gradeColorShape) {
		this.gradeColorShape = gradeColorShape;
	}

	public void setSafetyIndex(Double safetyIndex) {
		this.safetyIndex = safetyIndex;
	}

	public void setSelfScore(double selfScore) {
		this.selfScore = selfScore;
	}

	public void setSelfScoreTotal(double selfScoreTotal) {
		this.selfScoreTotal = selfScoreTotal;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setSpeedDependentScore(double speedDependentScore) {
		this.speedDependentScore = speedDependentScore;
	}

	public void setSpeedDependentScoreTotal(double speedDependentScoreTotal) {
		this.speedDependentScoreTotal = speedDependentScoreTotal;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
