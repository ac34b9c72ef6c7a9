/*
 * Two int codes, 1 and 2, that tell a client partner from a carrier.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 类描述：合作信息类型
 */
public class PartnerType {

    public static final int CLIENT = 1; // 客户
    public static final int CARRIER = 2;// 承运商

}
