/*
 * Enumerates vehicle-dynamic filters, each an int code plus a display label, with lookups from
 * code or label that fall back to All.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

public enum CarDynamic implements CommonEnum {

	All(0, "所有动态"),
	
	ZiYou(1, "企业车辆动态"),
	
	GuanLian(2, "外协车辆动态"),

    SharedCar(4, "合同车辆动态"),
	
	Task(3, "任务关联动态"),

    Me_Feedback(5, "我回复的动态");
	
	private final int    val;
	
	private final String sval;
	
	private CarDynamic(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	@Override
	public String getStrValue() {
		return sval;
	}
	
	@Override
	public int getValue() {
		return val;
	}
	
	/**
	 * Maps 1 to 5 explicitly, while 0, negatives and anything above 5 all return All, so
	 * getEnumForId(9) returns All.
	 */
	public static CarDynamic getEnumForId(int id) {
	
		if (id == 1)
			return ZiYou;
		else if (id == 2)
			return GuanLian;
		else if (id == 3)
			return Task;
		else if (id == 4)
            return SharedCar;
		else if(id == 5)
            return Me_Feedback;
		else
			return All;
	}
	
	public static CarDynamic getEnumForString(String strValue) {
	
		for (CarDynamic t : values()) {
			if (t.getStrValue().equals(strValue))
				return t;
		}
		
		return All;
	}
	
}
