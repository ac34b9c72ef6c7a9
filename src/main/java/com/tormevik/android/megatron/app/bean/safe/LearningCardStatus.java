/*
 * Maps a learning card's expiry state between its int code and its label, returning UNKNOWN when
 * no constant matches.
 */
package com.tormevik.android.megatron.app.bean.safe;

public enum LearningCardStatus {
    /**
     * Declaration order does not follow the codes, since 2 comes before 1; both lookups compare
     * getValue, not ordinal(), so reordering the constants leaves code 2 as HAVE and 1 as Not.
     */
    UNKNOWN(-1,"未知"),
    HAVE(2,"已过期"),
    Not(1,"未过期")
    ;

    private final int val;
    private final String sval;

    private LearningCardStatus(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue(){
        return this.sval;
    }

    public int getValue(){
        return this.val;
    }

    public static LearningCardStatus getEnumForId(int id) {
        for (LearningCardStatus type : values()) {
            if(type.getValue() == id){
                return type;
            }
        }
        return UNKNOWN;
    }

    public static LearningCardStatus getEnumForString(String id) {
        for (LearningCardStatus type : values()) {
            if(type.getStrValue().equals(id)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
