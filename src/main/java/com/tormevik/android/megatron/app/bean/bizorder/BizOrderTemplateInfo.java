/*
 * Carries an order template together with its goods list, its list of passing points, and a goods
 * name and spec. All are exposed through plain getters and setters. The lists are returned as the
 * same objects that were set, not copies, and are null until set.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

/**
 * 下单模板(快照模板)信息
 */
public class BizOrderTemplateInfo {

    // 下单模板
    private OrderModelEntity orderModelEntity;
    // 下单模板货物列表
    private List<OrderModelGoodsVo> orderModelGoodsVo;
    // 途经点列表
    private List<OrderPoint> bizPassingPointEntityList;
    // 货物名
    private String goodsName;
    // 货物规格
    private String goodsSpec;

    public OrderModelEntity getOrderModelEntity() {
        return orderModelEntity;
    }

    public void setOrderModelEntity(OrderModelEntity orderModelEntity) {
        this.orderModelEntity = orderModelEntity;
    }

    /**
     * Returns the stored template goods list. goodsName and goodsSpec are kept separately and are
     * not derived from this list.
     */
    public List<OrderModelGoodsVo> getOrderModelGoodsVo() {
        return orderModelGoodsVo;
    }

    public void setOrderModelGoodsVo(List<OrderModelGoodsVo> orderModelGoodsVo) {
        this.orderModelGoodsVo = orderModelGoodsVo;
    }

    /**
     * The passing points are held as OrderPoint objects. The list order is whatever order the
     * setter received.
     */
    public List<OrderPoint> getBizPassingPointEntityList() {
        return bizPassingPointEntityList;
    }

    public void setBizPassingPointEntityList(List<OrderPoint> bizPassingPointEntityList) {
        this.bizPassingPointEntityList = bizPassingPointEntityList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

}
