/*
 * Builds a ProductInfoVO from either of two order detail types, through two overloads that share
 * one name. Both copy the product id and name, then copy the fee fields only when the order
 * carries a fee object. The first reads getReceivableFee from BizOrderDetails, and the second
 * reads getFeeInfo from BizGoodsOrderDetails. ProductFeeUtil.getServiceList then reads only some
 * of the fees copied here.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;

/**
 * @Description 产品转换的工具类
 */
public class ProductDataChangeUtil {


    /**
     * 根据BizOrderDetails 转换的 ProductInfoVO
     * @param orderDetails BizOrderDetails
     */
    public static ProductInfoVO getInfoByBizOrderDetails(BizOrderDetails orderDetails){
        // The argument must not be null; each call returns a new object.
        ProductInfoVO productInfoVO=new ProductInfoVO();

        productInfoVO.setProductId(orderDetails.getProductId());
        productInfoVO.setProductName(orderDetails.getProductName());

        BizOrderFeeInfo receivableFee = orderDetails.getReceivableFee();//应付（收）费用对象

        // With no fee object, the id and name are still set, but every fee field keeps the default
        // that ProductInfoVO gives it.
        if (receivableFee != null){
            productInfoVO.setBedisfreight(receivableFee.getBedisfreight());
            productInfoVO.setAllTotalAmount(receivableFee.getAllTotalAmount());//所有费用合计
            productInfoVO.setDisTotalAmount(receivableFee.getDisAllTotalAmount());//所有费用优惠合计

            //服务费
            productInfoVO.setPickUpFee(receivableFee.getPickUpFee()); //提货费
            // The pick-up and delivery fees are copied here, but getServiceList does not turn them
            // into rows.
            productInfoVO.setDeliveryFee(receivableFee.getDeliveryFee()); //送货费用
            productInfoVO.setPackingFee(receivableFee.getPackingFee()); //包装费用
            productInfoVO.setLoadingFee(receivableFee.getLoadingFee()); //装货
            productInfoVO.setDisburdenFee(receivableFee.getDisburdenFee()); //卸货
            productInfoVO.setStorageFee(receivableFee.getStorageFee()); //仓储费
            // The insurance fee comes from getPremium; getter and setter names also differ for the
            // discount total above.
            productInfoVO.setInsuranceFee(receivableFee.getPremium()); //保费
            productInfoVO.setOtherFee(receivableFee.getOtherFee()); //其他费用

        }

        return productInfoVO;
    }

    /**
     * 根据BizGoodsOrderDetails 转换的 ProductInfoVO
     * @param orderDetails BizGoodsOrderDetails
     */
    public static ProductInfoVO getInfoByBizOrderDetails(BizGoodsOrderDetails orderDetails){
        ProductInfoVO productInfoVO=new ProductInfoVO();

        productInfoVO.setProductId(orderDetails.getProductId());
        productInfoVO.setProductName(orderDetails.getProductName());

        // Same mapping as the overload above; only the source of the fee object differs.
        BizOrderFeeInfo payableFee = orderDetails.getFeeInfo();//应付（收）费用对象

        if (payableFee != null){
            productInfoVO.setBedisfreight(payableFee.getBedisfreight());
            productInfoVO.setAllTotalAmount(payableFee.getAllTotalAmount());//所有费用合计
            productInfoVO.setDisTotalAmount(payableFee.getDisAllTotalAmount());//所有费用优惠合计

            //服务费
            productInfoVO.setPickUpFee(payableFee.getPickUpFee()); //提货费
            productInfoVO.setDeliveryFee(payableFee.getDeliveryFee()); //送货费用
            productInfoVO.setPackingFee(payableFee.getPackingFee()); //包装费用
            productInfoVO.setLoadingFee(payableFee.getLoadingFee()); //装货
            productInfoVO.setDisburdenFee(payableFee.getDisburdenFee()); //卸货
            productInfoVO.setStorageFee(payableFee.getStorageFee()); //仓储费
            productInfoVO.setInsuranceFee(payableFee.getPremium()); //保费
            productInfoVO.setOtherFee(payableFee.getOtherFee()); //其他费用

        }

        return productInfoVO;
    }
}
