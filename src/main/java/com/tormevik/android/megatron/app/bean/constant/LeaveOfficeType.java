/*
 * Pairs int codes with Chinese labels for two kinds of leaving plus an UNKNOWN fallback, and
 * resolves a constant from either key.
 */
package com.tormevik.android.megatron.app.bean.constant;

public enum LeaveOfficeType {
     UNKNOWN(-1,"未知"),
	 COUNTERSIGN(0, "离职"),
	 OR_SIGN(1, "自离");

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
	 private LeaveOfficeType(int Value, String sValue) {
		 this.val = Value;
		 this.sval = sValue;
	 }

	 /**
	  * Returns the constant whose code equals id, so -1, 0 and 1 give UNKNOWN, COUNTERSIGN and
	  * OR_SIGN; any other id, such as 5, also gives UNKNOWN.
	  */
	 public static LeaveOfficeType getEnumForId(int id) {
		 for (LeaveOfficeType rt : LeaveOfficeType.values())
			 if (rt.getValue() == id) return rt;
		 return UNKNOWN;
	 }

	 public static LeaveOfficeType getEnumForString(String sValue) {
		 for (LeaveOfficeType rt : LeaveOfficeType.values())
			 if (rt.getStrValue().equals(sValue)) return rt;
		 return UNKNOWN;
	 }
}
