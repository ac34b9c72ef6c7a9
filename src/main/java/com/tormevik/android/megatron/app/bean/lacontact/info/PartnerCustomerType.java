package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 类描述：优质客户、合作伙伴管理的接口服务参数
 */
public interface PartnerCustomerType {
    /**
     * 企业客户
     */
    int ENT_CLIENT = 1;
    /**
     * 个人客户
     */
    int INDIVIDUAL_CLIENT = 2;
}
