/*
 * Source of a trajectory as a code and label pair, with lookups by either value that fall back to
 * OTHER.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 轨迹来源枚举
 *
 */
public enum TrajectorySource
{
	OTHER(0, "其他来源"), APP(1, "APP实际勘测"), WAYBILL(2, "运单路线轨迹");
	private final int val;
	private final String sval;

	TrajectorySource(int valIn, String strIn)
	{
		val = valIn;
		sval = strIn;
	}

	/**
	 * An unmatched id such as 5 returns OTHER, which is also the real result for code 0, so the
	 * return value alone does not show whether the id was recognised.
	 */
	public static TrajectorySource getEnumForId(int idIn){

		for(TrajectorySource typeItem: values())
		{
			if(typeItem.getValue() == idIn)
			{
				return typeItem;
			}
		}

		return OTHER;
	}

	/**
	 * A null or unknown label also returns OTHER, because equals runs on each constant's label and
	 * never on strIn.
	 */
	public static TrajectorySource getEnumForString(String strIn){

		for(TrajectorySource typeItem: values())
		{
			if(typeItem.getStrValue().equals(strIn))
			{
				return typeItem;
			}
		}

		return OTHER;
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
