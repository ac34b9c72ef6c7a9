/*
 * Converts invoice request status codes 0 to 2 and their labels into constants, falling back to
 * UNKNOWN (code -1) when nothing matches; for example, getEnumForId(3) returns UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.safe;

public enum InvoiceRecordStatus {
	UNKNOWN(-1,"未知"),
	WAIT(0,"申请中"),
	REFUSE(1,"已拒绝"),
	PASS(2,"已开票")
	;

	private final int val;
	private final String sval;
	
	private InvoiceRecordStatus(int val, String sval){
		this.val = val;
		this.sval = sval; 
	}
	
	public String getStrValue(){
		return this.sval;
	}
	
	public int getValue(){
		return this.val;
	}
	
	public static InvoiceRecordStatus getEnumForId(int id) {
		for (InvoiceRecordStatus type : values()) {
			if(type.getValue() == id){
				return type;
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * Needs the exact label, character for character; a null argument yields UNKNOWN because
	 * String.equals(null) is false.
	 */
	public static InvoiceRecordStatus getEnumForString(String id) {
		for (InvoiceRecordStatus type : values()) {
			if(type.getStrValue().equals(id)){
				return type;
			}
		}
		return UNKNOWN;
	}
}
