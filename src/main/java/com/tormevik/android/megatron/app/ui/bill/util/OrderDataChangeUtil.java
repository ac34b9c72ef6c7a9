package com.tormevik.android.megatron.app.ui.bill.util;

import com.tormevik.android.megatron.app.bean.bill.AreaInfo;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;

/**
 * 工单模块 对数据的简单类型转换进行统一管理
 */
public class OrderDataChangeUtil {

    // 将地址信息逐字段复制为经停点模型
    public static PassingPointVO areaInfoToPassingPoint(AreaInfo item) {
        // Field names do not match one to one: getAddressDetail fills setAddress and
        // getAddressSupplement fills setAddressDetail. item must not be null.
        PassingPointVO orderPoint = new PassingPointVO();
        orderPoint.setContact(item.getContactName());
        orderPoint.setPhoneCall(item.getContactPhone());
        orderPoint.setCompany(item.getCompany());
        orderPoint.setCityRegions(item.getCity());
        orderPoint.setAddress(item.getAddressDetail());
        orderPoint.setCode(item.getRegionCode());
        orderPoint.setAddressDetail(item.getAddressSupplement());
        orderPoint.setLat(item.getLat());
        orderPoint.setLng(item.getLng());
        return orderPoint;
    }
}
