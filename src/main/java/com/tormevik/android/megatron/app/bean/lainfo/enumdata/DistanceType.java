/*
 * Distance bands ten kilometres wide plus Unknown at -1. Code n covers n*10 to n*10+10 km for n
 * from 0 to 9, so code 3 is the 30-40km band. Lookup by code or label scans values() and defaults
 * to Unknown.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum DistanceType {
	Unknown(-1,"未知"),
	Zero(0,"0-10km"),
	One(1,"10-20km"),
	Two(2,"20-30km"),
	Three(3,"30-40km"),
	Four(4,"40-50km"),
	Five(5,"50-60km"),
	Six(6,"60-70km"),
	Seven(7,"70-80km"),
	Eight(8,"80-90km"),
	Nine(9,"90-100km");
	
	private final int val;
    private final String sval;
    
    DistanceType(int action,String sval) {
        this.val = action;
        this.sval=sval;
    }
    
    public static DistanceType getEnumForId(int type){
        for (DistanceType state : DistanceType.values()) {
             if (state.getValue() == type) {
                 return state;
             }
        }
        return Unknown;
    }
    
    /**
     * The label must match exactly: "30-40km" gives Three, while "30-40 km" gives Unknown.
     */
    public static DistanceType getEnumForString(String type){
        for (DistanceType state : DistanceType.values()) {
            if (state.getStrValue().equals(type)) {
            	return state;
            }
        }
        return Unknown;
    }
    public String getStrValue(){
        return sval;
    }
    public int getValue() {
        return val;
    }
}
