package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 驾驶行为统计维度
 *
 */
public interface DrivingBehaviorDimensionalityType {
    /**
     * 整个企业维度统计
     */
    int TYPE_ENT = 1;
    /**
     * 以人进行维度的统计
     */
    int TYPE_PERSON = 2;
}
