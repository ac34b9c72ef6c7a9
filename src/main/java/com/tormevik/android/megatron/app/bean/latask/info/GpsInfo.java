/*
 * Serializable GPS fix: timestamp, longitude, latitude, address text, speed and a stop flag. Only
 * the coordinates are numeric. The time, speed and stop flag are Strings, so callers parse them
 * themselves, and toString prints longitude before latitude.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class GpsInfo implements Serializable
{
	private String GpsTime; //定位时间
	private double Lng; //经度
	private double Lat; //纬度
	private String Address;//地址
	/**
	 * No unit or number conversion is applied here; the value comes back exactly as it was set.
	 */
	private String Speed; //速度
	private String IsStop;//是否停车
	
	public String getAddress()
	{
		return Address;
	}
	public String getGpsTime()
	{
		return GpsTime;
	}
	
	public String getIsStop()
	{
		return IsStop;
	}
	
	public double getLat()
	{
		return Lat;
	}
	public double getLng()
	{
		return Lng;
	}

	public String getSpeed()
	{
		return Speed;
	}
	public void setAddress(String address)
	{
		Address = address;
	}
	
	public void setGpsTime(String gpsTime)
	{
		GpsTime = gpsTime;
	}
	
	public void setIsStop(String isStop)
	{
		IsStop = isStop;
	}
	public void setLat(double lat)
	{
		Lat = lat;
	}
	
	public void setLng(double lng)
	{
		Lng = lng;
	}
	
	public void setSpeed(String speed)
	{
		Speed = speed;
	}
	
	@Override
	public String toString()
	{
		return "GpsInfo [GpsTime=" + GpsTime + ", Lng=" + Lng + ", Lat=" + Lat + ", Address=" + Address + ", Speed="
				+ Speed + ", IsStop=" + IsStop + "]";
	}

}
