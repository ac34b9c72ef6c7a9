/*
 * Serializable holder of an enterprise's safety index and its breakdown. It holds category total
 * scores (driver, behaviour, insurance, study and training, vehicle, overall) alongside
 * per-category safety indexes (risk control, driver, behaviour, study and training, vehicle). It
 * carries the same display fields as DriverOrCarSafetyIndexVO: show name, two colour strings and a
 * percentage of peers exceeded. All values are set and read through plain accessors; nothing is
 * derived or validated.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping a field stops previously serialized copies from being read back.
 */
public class EntSafetyIndexVO implements Serializable {
    /**
     * The only boxed numeric field, so it alone may be null; every other number defaults to 0.0
     * when unset.
     */
    private Double entSafetyIndex; //企业安全指数
    private String createTime; //生成时间
    private String updateTime; //修改时间
    /**
     * The *TotalScore fields and the *SafetyIndex fields are independent values: setting a driver
     * total score of 80 does not set or change driverSafetyIndex, which must be set on its own.
     */
    private double driverTotalScore; //驾驶员表现总分
    private double behaviorTotalScore; //驾驶员行为总分
    private double insureTotalScore;    //安全保险总分
    private double studyTrainTotalScore;//学习培训总分
    /**
     * Held independently of the category totals: setting driverTotalScore to 40 and carTotalScore
     * to 30 leaves this at whatever was last set, or 0.0 if it was never set.
     */
    private double totalScore;        //总分
    private double carTotalScore;  //车辆表现总分
    private double riskControlSafetyIndex;        //风险管控安全指数
    private double driverSafetyIndex;  //驾驶员安全指数
    private double behaviorSafetyIndex; //驾驶行为安全指数
    private double studyTrainSafetyIndex; //学习培训安全指数
    private double carSafetyIndex; //车辆安全指数
    private String showName; //展示名称
    private String gradeColorShape; //等级图颜色
    private String gradeColorBackground; //绩效图颜色
    /**
     * A float rather than a double, keeping about seven significant digits, the same type as the
     * field of this name on the driver-or-vehicle index.
     */
    private float exceedRatio;   //超过同行百分比;

    public double getBehaviorSafetyIndex() {
        return behaviorSafetyIndex;
    }

    public double getBehaviorTotalScore() {
        return behaviorTotalScore;
    }

    public double getCarSafetyIndex() {
        return carSafetyIndex;
    }

	public double getCarTotalScore() {
		return carTotalScore;
	}

	public String getCreateTime() {
        return createTime;
    }

    public double getDriverSafetyIndex() {
        return driverSafetyIndex;
    }

    public double getDriverTotalScore() {
        return driverTotalScore;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Double getEntSafetyIndex() {
        return entSafetyIndex;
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

    public double getInsureTotalScore() {
        return insureTotalScore;
    }

    public double getRiskControlSafetyIndex() {
        return riskControlSafetyIndex;
    }

    public String getShowName() {
        return showName;
    }

    public double getStudyTrainSafetyIndex() {
        return studyTrainSafetyIndex;
    }

    public double getStudyTrainTotalScore() {
        return studyTrainTotalScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBehaviorSafetyIndex(double behaviorSafetyIndex) {
        this.behaviorSafetyIndex = behaviorSafetyIndex;
    }

    public void setBehaviorTotalScore(double behaviorTotalScore) {
        this.behaviorTotalScore = behaviorTotalScore;
    }

    public void setCarSafetyIndex(double carSafetyIndex) {
        this.carSafetyIndex = carSafetyIndex;
    }

	public void setCarTotalScore(double carTotalScore) {
		this.carTotalScore = carTotalScore;
	}

	public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDriverSafetyIndex(double driverSafetyIndex) {
        this.driverSafetyIndex = driverSafetyIndex;
    }

    public void setDriverTotalScore(double driverTotalScore) {
        this.driverTotalScore = driverTotalScore;
    }

    public void setEntSafetyIndex(Double entSafetyIndex) {
        this.entSafetyIndex = entSafetyIndex;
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

    public void setInsureTotalScore(double insureTotalScore) {
        this.insureTotalScore = insureTotalScore;
    }

    public void setRiskControlSafetyIndex(double riskControlSafetyIndex) {
        this.riskControlSafetyIndex = riskControlSafetyIndex;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStudyTrainSafetyIndex(double studyTrainSafetyIndex) {
        this.studyTrainSafetyIndex = studyTrainSafetyIndex;
    }

    public void setStudyTrainTotalScore(double studyTrainTotalScore) {
        this.studyTrainTotalScore = studyTrainTotalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
