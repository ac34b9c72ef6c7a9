package com.tormevik.android.megatron.app.bean.constant;

public enum AppRunMode {
	// values of app run mode  
	debug(0, "debug"), test(1, "test"), pre_release(2, "pre_release"), release(3, "release");

	// declaring private variable for getting values  
	private final int val;
	private final String sval;

	// getter method  
	public int getValue() {
		return this.val;
	}

	public String getStrValue() {
		return this.sval;
	}

	// enum constructor - cannot be public or protected  
	private AppRunMode(int Value, String sValue) {
		this.val = Value;
		this.sval = sValue;
	}

	/**
	 * Unknown ids fall back to debug instead of null, so this lookup never returns null.
	 */
	public static AppRunMode getEnumForId(int id) {
		for (AppRunMode rt : AppRunMode.values())
			if (rt.getValue() == id) return rt;
		return debug;
	}

	/**
	 * Exact, case-sensitive match; null or unmatched text also yields debug.
	 */
	public static AppRunMode getEnumForString(String sValue) {
		for (AppRunMode rt : AppRunMode.values())
			if (rt.getStrValue().equals(sValue)) return rt;
		return debug;
	}

	private String url;

	public String getUrl() {
		return url;
	}
}
