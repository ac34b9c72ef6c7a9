package com.tormevik.android.megatron.app.bean.bill;

/**
 * 合作伙伴类型
 */
public class PartnerType {
    /**
     * 货主
     */
    public static final int CLIENT = 1;

    /**
     * 物流公司
     */
    public static final int CARRIER = 2;
}
