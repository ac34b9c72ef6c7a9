/*
 * Maps role codes for the partner-entry page to Chinese labels and back. Both lookups scan
 * values() in declaration order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bill;

/*
 * 录入合作伙伴页角色类型
 **/
public enum  AddPartnerRoleType {
    UNKNOWN(0,"未知"),               //未知
    CLIENT_ENTREPRENEUR(1,"企业客户"),//企业客户
    CLIENT_INDIVIDUAL(2,"个人客户"),  //个人客户
    CARRIER(3,"承运商");               //承运商

    private int id;
    private String name;

    AddPartnerRoleType(int id, String name){
        this.id = id;
        this.name = name;
    }

    public int getId(){
        return id;
    }

    public String getName(){
        return name;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * A linear scan over the four constants. An id with no match, such as 4 or -1, returns UNKNOWN
     * rather than null, so callers never get null back.
     */
    public static AddPartnerRoleType getEnumById(int id){
        for (AddPartnerRoleType type : AddPartnerRoleType.values()){
            if (type.getId() == id){
                return type;
            }
        }
        return UNKNOWN;
    }

    public static AddPartnerRoleType getEnumByName(String name){
        for (AddPartnerRoleType type : AddPartnerRoleType.values()){
            if (type.getName().equals(name)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
