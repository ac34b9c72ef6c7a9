/*
 * Trend date ranges as code and label pairs, resolved by code or label with UNKNOWN as the
 * fallback.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 趋势日期筛选类型
 *
 */
public enum TrendDateFilterType
{
	/**
	 * Unlike SafeCodeTrendDateFilterType, val is a sequential code from 1 to 3 rather than a
	 * length in days. LAST_HALF_YEAR has val 3.
	 */
	UNKNOWN(0, "未知"), LAST_MONTH(1, "近一月"), LAST_THREE_MONTH(2, "近三月"), LAST_HALF_YEAR(3, "近半年");
	private final int val;
	private final String sval;
	TrendDateFilterType(int valIn, String strIn)
	{
		val = valIn;
		sval = strIn;
	}

	public static TrendDateFilterType getEnumForId(int idIn){

		for(TrendDateFilterType typeItem: values())
		{
			if(typeItem.getValue() == idIn)
			{
				return typeItem;
			}
		}

		return UNKNOWN;
	}

	/**
	 * Matching is exact string equality on the label. A null, an empty string or a near-miss label
	 * returns UNKNOWN.
	 */
	public static TrendDateFilterType getEnumForString(String strIn){

		for(TrendDateFilterType typeItem: values())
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
