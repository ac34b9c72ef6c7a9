/*
 * Turns the optional service fees of a ProductInfoVO into labelled OrderFeeVO rows, one row for
 * each fee that is set.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 将产品费用信息转换后加入到集合返回
 */
public class ProductFeeUtil {

    /**
     * 获取服务列表
     * @return List<OrderFeeVO>
     */
    public static List<OrderFeeVO> getServiceList(ProductInfoVO productInfo) {
        // A null product yields null, not an empty list, so callers must handle both cases.
        if (productInfo == null)
            return null;

        // Rows follow a fixed order: packing, loading, unloading, storage, insurance, other. Only
        // null fees are skipped; a zero fee still gets a row. Example: packing 5.0, storage null
        // and other 0.0 give two rows, packing 5.0 and then other 0.0.
        List<OrderFeeVO> dataList = new ArrayList<OrderFeeVO>();
        // Pick-up and delivery fees are never among the rows.
        Double value = productInfo.getPackingFee();
        if (value != null) {
            OrderFeeVO vo = new OrderFeeVO();
            vo.setPayTypeValue("包装费");
            vo.setPayFee(value);
            dataList.add(vo);
        }
        value = productInfo.getLoadingFee();
        if (value != null) {
            OrderFeeVO vo = new OrderFeeVO();
            vo.setPayTypeValue("装货费");
            vo.setPayFee(value);
            dataList.add(vo);
        }

        value = productInfo.getDisburdenFee();
        if (value != null) {
            OrderFeeVO vo = new OrderFeeVO();
            vo.setPayTypeValue("卸货费");
            vo.setPayFee(value);
            dataList.add(vo);
        }
        value = productInfo.getStorageFee();
        if (value != null) {
            OrderFeeVO vo = new OrderFeeVO();
            vo.setPayTypeValue("仓储费");
            vo.setPayFee(value);
            dataList.add(vo);
        }
        value = productInfo.getInsuranceFee();
        if (value != null) {
            OrderFeeVO vo = new OrderFeeVO();
            vo.setPayTypeValue("保险费");
            vo.setPayFee(value);
            dataList.add(vo);
        }
        value = productInfo.getOtherFee();
        if (value != null) {
            OrderFeeVO vo = new OrderFeeVO();
            vo.setPayTypeValue("其他");
            vo.setPayFee(value);
            dataList.add(vo);
        }
        return dataList;

    }
}
