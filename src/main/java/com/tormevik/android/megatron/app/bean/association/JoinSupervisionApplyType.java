package com.tormevik.android.megatron.app.bean.association;

/**
 * 加入监管申请类型
 */
public interface JoinSupervisionApplyType {

    /**
     * 个人
     */
    int TYPE_PERSON = 1;

    /**
     * 车辆
     */
    int TYPE_CAR = 2;

    /**
     * 车企
     */
    int TYPE_ENT = 3;

    /**
     * 装备
     */
    int TYPE_EQUIPMENT = 5;

    /**
     * 服务提供商
     */
    int TYPE_SERVICE_PROVIDER = 6;

    /**
     * 车企--申请
     */
    int TYPE_ENT_SET = 99;

    /**
     * 服务提供商--申请
     */
    int TYPE_SERVICE_PROVIDER_SET = 100;
}
