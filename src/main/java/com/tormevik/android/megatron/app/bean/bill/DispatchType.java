/*
 * Maps integer dispatch-type ids and display names to enum constants. Unknown, with id 0, is
 * returned by any lookup that matches nothing.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 
 * 类描述：派单类型
 */
public enum DispatchType {
    Unknown(0, "未知"), CollectingSend(1, "揽收派车"), TrunkSend(2, "干线派车"), DeliverSend(3, "派送派车"), OwnersSend(4, "货主派车"), DownOrder(5, "货主下单");

    private int id;

    private String name;

    private DispatchType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Changes the id on the shared enum constant itself, so every later getEnumById call anywhere
     * in the process matches against the new value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static DispatchType getEnumById(int type) {
        for (DispatchType dt : DispatchType.values()) {
            if (dt.getId() == type) {
                return dt;
            }
        }
        return Unknown;
    }

    /**
     * Compares names with exact equals. A null or unmatched name returns Unknown.
     */
    public static DispatchType getEnumByName(String type) {
        for (DispatchType dt : DispatchType.values()) {
            if (dt.getName().equals(type)) {
                return dt;
            }
        }
        return Unknown;
    }
}
