/*
 * Serializable description of a single week period: year, month, week number, two display texts
 * and inclusive start and end dates as Strings. A flag marks whether the period begins in the
 * current week.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 周期日期对象
 *
 */
public class WeekDateVO implements Serializable
{

	private int year;// 年度
	private int month;// 月份
	/**
	 * weekNum and month are plain ints with no range check here, so 0 means the field was never
	 * set.
	 */
	private int weekNum;// 第几周
	private String weekDescribe;// 周次描述
	private String weekCycleDescribe;// 当前周期描述
	private String weekStartDate;// 周期开始日期（含值）
	private String weekEndDate;// 周期结束日期（含值）
	/**
	 * The accessors are isIntoByCurrent and setIntoByCurrent, so bean-style mappers see the
	 * property as "intoByCurrent". The flag defaults to false.
	 */
	private boolean isIntoByCurrent;// True:指此周期的起始时间为当前周

	public int getMonth()
	{
		return month;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public String getWeekCycleDescribe()
	{
		return weekCycleDescribe;
	}

	public void setWeekCycleDescribe(String weekCycleDescribe)
	{
		this.weekCycleDescribe = weekCycleDescribe;
	}

	public String getWeekDescribe()
	{
		return weekDescribe;
	}

	public void setWeekDescribe(String weekDescribe)
	{
		this.weekDescribe = weekDescribe;
	}

	public String getWeekEndDate()
	{
		return weekEndDate;
	}

	public void setWeekEndDate(String weekEndDate)
	{
		this.weekEndDate = weekEndDate;
	}

	public int getWeekNum()
	{
		return weekNum;
	}

	public void setWeekNum(int weekNum)
	{
		this.weekNum = weekNum;
	}

	public String getWeekStartDate()
	{
		return weekStartDate;
	}

	public void setWeekStartDate(String weekStartDate)
	{
		this.weekStartDate = weekStartDate;
	}

	public int getYear()
	{
		return year;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public boolean isIntoByCurrent()
	{
		return isIntoByCurrent;
	}

	public void setIntoByCurrent(boolean isIntoByCurrent)
	{
		this.isIntoByCurrent = isIntoByCurrent;
	}

}
