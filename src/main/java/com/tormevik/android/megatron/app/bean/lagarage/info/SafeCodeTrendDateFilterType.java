/*
 * Fixed set of date windows for a safety-score trend, each pairing a numeric code with a display
 * label. Lookups by code or by label scan values() and fall back to UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 安全得分趋势日期筛选类型
 *
 */
public enum SafeCodeTrendDateFilterType
{
	/**
	 * val here equals the window length in days (LAST_15_DAY carries 15), while UNKNOWN uses 0.
	 */
	UNKNOWN(0, "未知"), LAST_7_DAY(7, "近7天"), LAST_15_DAY(15, "近15天"), LAST_30_DAY(30, "近30天");
	private final int val;
	private final String sval;
	SafeCodeTrendDateFilterType(int valIn, String strIn)
	{
		val = valIn;
		sval = strIn;
	}

	/**
	 * Linear scan in declaration order: getEnumForId(30) returns LAST_30_DAY, and getEnumForId(14)
	 * matches nothing and returns UNKNOWN.
	 */
	public static SafeCodeTrendDateFilterType getEnumForId(int idIn){

		for(SafeCodeTrendDateFilterType typeItem: values())
		{
			if(typeItem.getValue() == idIn)
			{
				return typeItem;
			}
		}

		return UNKNOWN;
	}

	/**
	 * equals is called on each constant's label, so a null strIn matches nothing and yields
	 * UNKNOWN instead of throwing.
	 */
	public static SafeCodeTrendDateFilterType getEnumForString(String strIn){

		for(SafeCodeTrendDateFilterType typeItem: values())
		{
			if(typeItem.getStrValue().equals(strIn))
			{
				return typeItem;
			}
		}

		return UNKNOWN;
	}
	public String getStrValue()
	{
		return sval;
	}
	public int getValue()
	{
		return val;
	}

}
