/*
 * Describes one driver and their vehicle as a result row of a driver-friend search: vehicle id,
 * length, model, brand, rated load and volume, plus the driver's name, source and licence number.
 * Setters and getters store and return values untouched. toString joins the fields in alphabetical
 * order rather than declaration order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 司机信息(用于司机好友查找结果）
 */
public class DriverInfo implements Serializable
{

	/**
	 * Declared explicitly so the serialized form stays compatible across compatible changes to the
	 * class.
	 */
	private static final long	serialVersionUID	= 5118153330010180279L;

	private int				CarID;											// 车辆主键
	private String				CarLengthDictGUID;								// 车厢长度
	private String				CarModels;										// 车辆型号
	/**
	 * BigDecimal keeps exact decimal values such as 1.5 without binary rounding, but RatedLoad and
	 * RatedVolume stay null until set. Callers must check before doing arithmetic, and toString
	 * then prints RatedLoad=null.
	 */
	private BigDecimal			RatedLoad;										// 额定载重量
	private BigDecimal			RatedVolume;									// 额定体积
	private String				CarBrand;										// 车辆品牌
	private String				Name;											// 姓名
	private int					OperatingSource;								// 经营来源 证件
	private String				SocialLic;										// 驾驶证号码

	public String getCarBrand()
	{
		return CarBrand;
	}

	public int getCarID()
	{
		return CarID;
	}

	public String getCarLengthDictGUID()
	{
		return CarLengthDictGUID;
	}

	public String getCarModels()
	{
		return CarModels;
	}

	public String getName()
	{
		return Name;
	}

	public int getOperatingSource()
	{
		return OperatingSource;
	}

	public BigDecimal getRatedLoad()
	{
		return RatedLoad;
	}

	public BigDecimal getRatedVolume()
	{
		return RatedVolume;
	}

	public String getSocialLic()
	{
		return SocialLic;
	}

	public void setCarBrand(String carBrand)
	{
		CarBrand = carBrand;
	}

	public void setCarID(int carID)
	{
		CarID = carID;
	}

	public void setCarLengthDictGUID(String carLengthDictGUID)
	{
		CarLengthDictGUID = carLengthDictGUID;
	}

	public void setCarModels(String carModels)
	{
		CarModels = carModels;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setOperatingSource(int operatingSource)
	{
		OperatingSource = operatingSource;
	}

	public void setRatedLoad(BigDecimal ratedLoad)
	{
		RatedLoad = ratedLoad;
	}

	public void setRatedVolume(BigDecimal ratedVolume)
	{
		RatedVolume = ratedVolume;
	}

	public void setSocialLic(String socialLic)
	{
		SocialLic = socialLic;
	}

	@Override
	public String toString()
	{
		return "DriverInfo [CarBrand=" + CarBrand + ", CarID=" + CarID
			+ ", CarLengthDictGUID=" + CarLengthDictGUID + ", CarModels="
			+ CarModels + ", Name=" + Name + ", OperatingSource="
			+ OperatingSource + ", RatedLoad=" + RatedLoad + ", RatedVolume="
			+ RatedVolume + ", SocialLic=" + SocialLic + "]";
	}

}
