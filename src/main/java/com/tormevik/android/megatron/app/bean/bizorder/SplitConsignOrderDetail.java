/*
 * Describes a consignment order that has been split: its guid, expected vehicle length and type,
 * goods list, goods name and spec, the list of split pieces, fee info and button flags. Each
 * member is a plain field with a getter and setter. Lists and nested objects are stored and
 * returned by reference, and any of them is null if never set. appButtonVo decides whether the
 * restore-split button is offered.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

public class SplitConsignOrderDetail {

    private String consignOrderGuid;//运单主键id

    private String expectCarLength;//车长

    private String expectCarType;//车型

    private List<OrderGoodInfo> goodsListVo;//货物信息

    private String goodsName;

    private String goodsSpec;

    private List<SplitConsignOrder> splitConsignOrderVo;//拆单信息

    private ConsignOrderFeeInfo consignOrderFeeVo;//费用信息

    private SplitConsignOrderButtonVO appButtonVo;//按钮显示权限

    public List<OrderGoodInfo> getGoodsListVo() {
        return goodsListVo;
    }

    public void setGoodsListVo(List<OrderGoodInfo> goodsListVo) {
        this.goodsListVo = goodsListVo;
    }

    /**
     * Vehicle type and length are Strings, not numbers, so no unit handling or range check happens
     * here.
     */
    public String getExpectCarType() {
        return expectCarType;
    }

    public void setExpectCarType(String expectCarType) {
        this.expectCarType = expectCarType;
    }

    public String getExpectCarLength() {
        return expectCarLength;
    }

    public void setExpectCarLength(String expectCarLength) {
        this.expectCarLength = expectCarLength;
    }

    /**
     * Each element is one SplitConsignOrder piece. Nothing here checks that the pieces' counts or
     * fees add up to the goods list or the fee info.
     */
    public List<SplitConsignOrder> getSplitConsignOrderVo() {
        return splitConsignOrderVo;
    }

    public void setSplitConsignOrderVo(List<SplitConsignOrder> splitConsignOrderVo) {
        this.splitConsignOrderVo = splitConsignOrderVo;
    }

    public SplitConsignOrderButtonVO getAppButtonVo() {
        return appButtonVo;
    }

    public void setAppButtonVo(SplitConsignOrderButtonVO appButtonVo) {
        this.appButtonVo = appButtonVo;
    }

    public String getConsignOrderGuid() {
        return consignOrderGuid;
    }

    public void setConsignOrderGuid(String consignOrderGuid) {
        this.consignOrderGuid = consignOrderGuid;
    }

    public ConsignOrderFeeInfo getConsignOrderFeeVo() {
        return consignOrderFeeVo;
    }

    public void setConsignOrderFeeVo(ConsignOrderFeeInfo consignOrderFeeVo) {
        this.consignOrderFeeVo = consignOrderFeeVo;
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
