/*
 * Maps account-state codes and their Chinese labels to constants in both directions, falling back
 * to UNKNOWN when nothing matches. Unlike the other enums here it has setters, so a constant's
 * code and label can change at run time, and every user of that constant sees the change.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 账号状态枚举
 */
@Deprecated
public enum AccountState {
	UNKNOWN(0,"未知")
	, NORMAL(1,"正常")
	, STOP(2,"已停用")
	, LOG_OFF(3,"已注销")
	, VERIFYING(4,"审核中");
	
	private int val;
	private String strVal;
	
	AccountState(int val,String strVal){
		this.val=val;
		this.strVal=strVal;
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant whose code equals val; 3
	 * gives LOG_OFF and 9 gives UNKNOWN.
	 */
	public static AccountState getEnumForId(int val) {  
        AccountState returnVal = UNKNOWN;  
        AccountState[] items = AccountState.values();  
        for (int i = 0; i < items.length; i++) {  
            if (items[i].getVal() == val) {  
                returnVal = items[i];  
                break;  
            }  
        }  
        return returnVal;  
    }  
  
    /**
     * Compares labels with equals, so a null or unmatched label returns UNKNOWN.
     */
    public static AccountState getEnumForString(String strVal) {  
    	AccountState returnVal = UNKNOWN;  
    	AccountState[] items = AccountState.values();  
        for (int i = 0; i < items.length; i++) {  
            if (items[i].getStrVal().equals(strVal)) {  
                returnVal = items[i];  
                break;  
            }  
        }  
        return returnVal;  
    }

	/**
	 * @return the strVal
	 */
	public String getStrVal() {
		return strVal;
	}

	/**
	 * @return the val
	 */
	public int getVal() {
		return val;
	}

	/**
	 * @param strVal the strVal to set
	 */
	public void setStrVal(String strVal) {
		// Replaces the label on the shared constant, so getEnumForString afterwards matches only
		// the new label.
		this.strVal = strVal;
	}

	/**
	 * @param val the val to set
	 */
	public void setVal(int val) {
		// Replaces the code on the shared constant, so getEnumForId afterwards matches the new
		// code instead of the declared one.
		this.val = val;
	}

}
