/*
 * Medium-type codes for person, individual business and enterprise business, held as two-digit
 * strings and compared by value.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface AccountUserType {

    /**
     * 介质类型-个人
     */
    String TYPE_PERSON = "01";

    /**
     * 介质类型-个体工商
     */
    String TYPE_INDIVIDUAL_BUSINESS = "02";

    /**
     * 介质类型-企业工商
     */
    String TYPE_ENT_BUSINESS = "03";
}
