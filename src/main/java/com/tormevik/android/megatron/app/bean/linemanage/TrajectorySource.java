/*
 * Lists where a track came from, and each constant pairs a numeric code with a display label. Both
 * static lookups scan values() in declaration order and fall back to OTHER when nothing matches,
 * so unknown or null input never yields null.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

public enum TrajectorySource
{
	//其他来源
	OTHER(0, "其他来源"), 
	//app实际勘测
	APP(1, "APP实际勘测"), 
	//运单路线轨迹
	WAYBILL(2, "运单路线轨迹");

	private final int val;
	private final String sval;

	private TrajectorySource(int val, String sval)
	{
		this.val = val;
		this.sval = sval;
	}

	public static TrajectorySource getEnumForId(int id)
	{
		for (TrajectorySource ent : values())
		{
			if (ent.getValue() == id)
			{
				return ent;
			}
		}
		return TrajectorySource.OTHER;
	}

	public static TrajectorySource getEnumForString(String strValue)
	{
		for (TrajectorySource ent : values())
		{
			if (ent.getStrValue().equals(strValue))
			{
				return ent;
			}
		}
		return TrajectorySource.OTHER;
	}

	public String getStrValue()
	{
		return this.sval;
	}

	public int getValue()
	{
		return val;
	}
}
