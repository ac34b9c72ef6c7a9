/*
 * Separates motor from non-motor vehicles with codes 1 and 2, keeping 0 for unknown. Lookups by
 * code or by label scan values() and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 *  机动车类型
 */
public enum MotorVehicleType {

	UNKNOWN(0, "未知"),

	MOTOR(1, "机动车"),

	NON_MOTOR(2, "非机动车"),
	;
	private final int val;

	private final String sval;

	MotorVehicleType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * For example, 2 gives NON_MOTOR and 5 gives UNKNOWN.
	 */
	public static MotorVehicleType getEnumForId(int val) {
		for (MotorVehicleType myEnum : MotorVehicleType.values()) {
			if (myEnum.getValue() == val){
				return myEnum;
			}
		}
		return UNKNOWN;
	}

	/**
	 * Each constant's label is the receiver of equals, so null input returns UNKNOWN without
	 * throwing.
	 */
	public static MotorVehicleType getEnumForString(String val) {
		for (MotorVehicleType myEnum : MotorVehicleType.values()) {
			if (myEnum.getStrValue().equals(val)){
				return myEnum;
			}
		}
		return UNKNOWN;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {

		return val;
	}
}
