/*
 * Holds the paging and cooperation-type parameters for a driver-friend lookup, with no checks on
 * any value.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 司机朋友查询类
 */
public class DriverFriendQuery implements Serializable
{

	/**
	 * All three fields are ints defaulting to 0, so an unset query reads as page index 0, page
	 * size 0 and type 0.
	 */
	private int					PageIndex;					// 页索引
	private int					PageSize;					// 分页大小
	private int					CoopType;

	public int getCoopType()
	{
		return CoopType;
	}

	public int getPageIndex()
	{
		return PageIndex;
	}

	public int getPageSize()
	{
		return PageSize;
	}

	public void setCoopType(int coopType)
	{
		CoopType = coopType;
	}

	public void setPageIndex(int pageIndex)
	{
		PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize)
	{
		PageSize = pageSize;
	}

	@Override
	public String toString()
	{
		return "DriverFriendQuery [CoopType=" + CoopType + ", PageIndex=" + PageIndex + ", PageSize=" + PageSize + "]";
	}

}
