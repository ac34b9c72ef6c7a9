/*
 * Serializable parameter bundle for adding an order. It holds an order id, an allRouts count, a
 * Statute code, a duration, the planned leave and arrive times as strings, a remark, and the
 * address and goods lists. Each setter stores its argument unchanged, lists included by reference,
 * so later changes a caller makes to a list it passed in show up here. toString inlines every
 * field and calls toString on each AreaInfo and GoodsInfo element.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;
import java.util.List;

public class AddOrderParam implements Serializable
{
	private String OrdersCID;
	/**
	 * allRouts, Statute and duration are plain ints with no unit or range enforced in this class;
	 * each reads 0 until set.
	 */
	private int allRouts;
	private int Statute;
	private int duration;
	
	/**
	 * Both times are kept as strings; nothing here parses their format or checks that the arrival
	 * comes after the leave time.
	 */
	private String EndAreaPlanArriveTime;
	private String StartAreaPlanLeavTime;
	private String OrdersRemark;

	private List<AreaInfo> AreaList; //地址List
	private List<GoodsInfo> GoodsList; //货物List

	public int getAllRouts()
	{
		return allRouts;
	}

	public List<AreaInfo> getAreaList()
	{
		return AreaList;
	}

	public int getDuration()
	{
		return duration;
	}

	public String getEndAreaPlanArriveTime()
	{
		return EndAreaPlanArriveTime;
	}

	public List<GoodsInfo> getGoodsList()
	{
		return GoodsList;
	}

	public String getOrdersCID()
	{
		return OrdersCID;
	}

	public String getOrdersRemark()
	{
		return OrdersRemark;
	}

	public String getStartAreaPlanLeavTime()
	{
		return StartAreaPlanLeavTime;
	}

	public int getStatute()
	{
		return Statute;
	}

	public void setAllRouts(int allRouts)
	{
		this.allRouts = allRouts;
	}

	public void setAreaList(List<AreaInfo> areaList)
	{
		AreaList = areaList;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void setEndAreaPlanArriveTime(String endAreaPlanArriveTime)
	{
		EndAreaPlanArriveTime = endAreaPlanArriveTime;
	}

	public void setGoodsList(List<GoodsInfo> goodsList)
	{
		GoodsList = goodsList;
	}

	public void setOrdersCID(String ordersCID)
	{
		OrdersCID = ordersCID;
	}

	public void setOrdersRemark(String ordersRemark)
	{
		OrdersRemark = ordersRemark;
	}

	public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime)
	{
		StartAreaPlanLeavTime = startAreaPlanLeavTime;
	}

	public void setStatute(int statute)
	{
		Statute = statute;
	}

	@Override
	public String toString()
	{
		return "AddOrderParam{" +
				"OrdersCID='" + OrdersCID + '\'' +
				", allRouts=" + allRouts +
				", Statute=" + Statute +
				", duration=" + duration +
				", EndAreaPlanArriveTime='" + EndAreaPlanArriveTime + '\'' +
				", StartAreaPlanLeavTime='" + StartAreaPlanLeavTime + '\'' +
				", OrdersRemark='" + OrdersRemark + '\'' +
				", AreaList=" + AreaList +
				", GoodsList=" + GoodsList +
				'}';
	}
}
