/*
 * Describes one score grade: its start and end bounds, name, percentage and colour, as a plain
 * value holder with no checks on order or range.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 得分等级相关
 */
public class ScoreLevelDTO {

	/**
	 * 开始等级
	 */
	private Integer begain;
	/**
	 * 结束等级
	 */
	private Integer end;
	/**
	 * 分数等级
	 */
	private String name;
	/**
	 *  等级 百分比
	 */
	private Integer percentage;

	/**
	 * 分数等级颜色
	 */
	private int gradeColor;

	/**
	 * begain, end and percentage are Integer objects and can be null, so unboxing one into an int
	 * throws NullPointerException when unset; gradeColor is a primitive int that reads 0 instead.
	 */
	public Integer getBegain() {
		return begain;
	}
	public void setBegain(Integer begain) {
		this.begain = begain;
	}
	public Integer getEnd() {
		return end;
	}
	public void setEnd(Integer end) {
		this.end = end;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPercentage() {
		return percentage;
	}

	public void setPercentage(Integer percentage) {
		this.percentage = percentage;
	}

	public int getGradeColor() {
		return gradeColor;
	}

	public void setGradeColor(int gradeColor) {
		this.gradeColor = gradeColor;
	}
}
