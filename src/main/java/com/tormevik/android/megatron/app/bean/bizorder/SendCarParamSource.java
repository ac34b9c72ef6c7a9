package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 派车：参数来源
 *
 */
public class SendCarParamSource {

    //拼装单派车
    public static final int BIZ_ASSEMBLY_ORDER_TO_CAR = 1;
    //运单转车
    public static final int BIZ_ORDER_TO_CAR = 2;
    //运单列表派车
    public static final int BIZ_CONSIGN_ORDER_TO_CAR = 3;
    //运单转公司
    public static final int BIZ_CONSIGN_ORDER_TO_ENT = 4;
}
