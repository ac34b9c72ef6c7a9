/*
 * Maps contact-book category codes and labels to constants and marks some categories as enterprise
 * staff. Codes fall in groups: 1 to 3 for people inside an enterprise, 40 to 43 for drivers, 50 to
 * 55 for vehicles, 100 for partner enterprises and 151 to 153 for friends. Any unmatched input
 * resolves to Unknown.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 通讯录类型枚举类：
 * <p/>
 * 1 同事  <br>
 * 2 创建者<br>
 * 3 企业联系人<br>
 * 40 司机 <br>
 * 41 企业司机 <br>
 * 42 外协司机 <br>
 * 43 待确认好友 <br>
 * 50 全部车辆 <br>
 * 51 企业车辆<br>
 * 52 外协车辆 <br>
 * 53 分享车辆 <br>
 * 54 预约车辆 <br>
 * 55 挂靠车辆 <br>
 * 100 合作企业 <br>
 * 151 一般好友 <br>
 * 152 司机好友 <br>
 * 153 企业好友 <br>
 */
public enum CoopType {
    Unknown(0,"未知")
    , Employee(1,"同事")
    , Possessor(2,"创建者")
    , Contact(3,"企业联系人")

    , Driver(40,"司机")
    , SelfDriver(41,"企业司机")
    , FriendDriver(42,"外协司机")
    , WaitFriend(43,"待确认好友")

    , Car(50,"全部车辆")
    , SelfCar(51,"企业车辆")
    , FriendCar(52,"外协车辆")
    , ShareCar(53,"分享车辆")
    , SubscribeCar(54,"预约车辆")
    , AffiliationCar(55,"挂靠车辆")

    , FriendEnt(100,"合作企业")

    , Friend(151,"一般好友")
    , DriverFriend(152,"司机好友")
    , EntFriend(153,"企业好友");

    private final int val;
    private final String sval;

    CoopType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans every constant by code; getEnumForId(52) returns FriendCar and 44 returns Unknown.
     */
    public static CoopType getEnumForId(int id) {
        CoopType type = Unknown;
        CoopType[] items = CoopType.values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getValue() == id) {
                type = items[i];
                break;
            }
        }
        return type;
    }

    /**
     * Exact label match through equals; null gives Unknown.
     */
    public static CoopType getEnumForString(String sval) {
        CoopType type = Unknown;
        CoopType[] items = CoopType.values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getStrValue().equals(sval)) {
                type = items[i];
                break;
            }
        }
        return type;
    }

    /**
     * True only for Employee, Possessor and Contact, codes 1 to 3. It compares by identity, so
     * null and every other constant give false.
     */
    public static boolean isEntPerson(CoopType type){
        return (type == Employee || type == Possessor || type == Contact);
    }
    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }

}
