/*
 * Converts between order models by copying fields one at a time. It turns an address record into a
 * stop-point model, order form data into an add-order request, and order details or an order
 * template into form data. The form model is the hub: details and templates are converted into it,
 * and it is converted into the request. Type values held as text go through toInt, which turns
 * empty or unparsable text into 0. The methods are static and keep no state, each returns a fresh
 * object, and none of them accepts a null argument.
 */
package com.tormevik.android.megatron.app.bill.util;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.bill.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCommonDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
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

    // 下单表单数据转为下单请求参数；订单类型、来源、企业名称等由调用方补充
    public static AddOrderDTO createOrderCommonDTOToAddOrderDTO(CreateOrderCommonDTO commonDTO) {
        // Only the listed fields are copied. The form's carrierEntInfo is not carried into the
        // request here, so it stays unset on the returned object.
        AddOrderDTO addOrderDTO = new AddOrderDTO();
        addOrderDTO.setPassingPointDTOS(commonDTO.getPassingPointDTOS());
        addOrderDTO.setGoodsDTOList(commonDTO.getGoodsDTOList());
        addOrderDTO.setCarLine(commonDTO.getCarLine());
        addOrderDTO.setCarType(commonDTO.getCarType());
        addOrderDTO.setCarTypeCode(commonDTO.getCarTypeCode());
        addOrderDTO.setCarLength(commonDTO.getCarLength());
        addOrderDTO.setCarLengthCode(commonDTO.getCarLengthCode());
        addOrderDTO.setRestrictionRequirements(commonDTO.getRestrictionRequirements());
        addOrderDTO.setServiceRequirements(commonDTO.getServiceRequirements());
        addOrderDTO.setIsInvoice(commonDTO.getIsInvoice());
        addOrderDTO.setCollectPayment(commonDTO.getCollectPayment());
        addOrderDTO.setDeliveryType(commonDTO.getDeliveryType());
        addOrderDTO.setPickupType(commonDTO.getPickupType());
        addOrderDTO.setRemarks(commonDTO.getRemarks());
        addOrderDTO.setReceiptBack(commonDTO.getReceiptBack());
        addOrderDTO.setReceiptSend(commonDTO.getReceiptSend());
        return addOrderDTO;
    }

    // 订单详情转为下单表单数据（修改订单）
    public static CreateOrderCommonDTO orderDetailsVOToCreateOrderCommonDTO(OrderDetailsVO detailsVO) {
        CreateOrderCommonDTO commonDTO = new CreateOrderCommonDTO();
        // The stop and goods lists are handed over as the same references that the getters return,
        // with no per-item conversion.
        commonDTO.setPassingPointDTOS(detailsVO.getPassingPointList());
        commonDTO.setGoodsDTOList(detailsVO.getGoodsList());
        commonDTO.setCarLine(detailsVO.getCarLine());
        commonDTO.setCarType(detailsVO.getCarType());
        commonDTO.setCarTypeCode(detailsVO.getCarTypeCode());
        commonDTO.setCarLength(detailsVO.getCarLength());
        commonDTO.setCarLengthCode(detailsVO.getCarLengthCode());
        commonDTO.setRestrictionRequirements(detailsVO.getRestrictionRequirements());
        commonDTO.setServiceRequirements(detailsVO.getServiceRequirements());
        commonDTO.setIsInvoice(detailsVO.getIsInvoice());
        commonDTO.setCollectPayment(detailsVO.getCollectPayment());
        // deliveryType is passed through as it is on this path, while the template path parses it
        // from text through toInt.
        commonDTO.setDeliveryType(detailsVO.getDeliveryType());
        // pickupType is text on the details model. For example, " 2" becomes 2, while an empty or
        // non-numeric value such as "abc" becomes 0.
        commonDTO.setPickupType(toInt(detailsVO.getPickupType()));
        commonDTO.setRemarks(detailsVO.getRemarks());
        commonDTO.setReceiptBack(detailsVO.getReceiptBack());
        commonDTO.setReceiptSend(detailsVO.getReceiptSend());
        // Carrier info is built only when a logistics company id exists, and the company name is
        // copied next to that id. Without an id, carrierEntInfo is left unset on the form.
        if (StringUtils.isNotEmpty(detailsVO.getLogisticsCompanyId())) {
            CreateOrderCommonDTO.CarrierEntInfo carrierEntInfo = new CreateOrderCommonDTO.CarrierEntInfo();
            carrierEntInfo.setEntId(detailsVO.getLogisticsCompanyId());
            carrierEntInfo.setEntName(detailsVO.getLogisticsCompany());
            commonDTO.setCarrierEntInfo(carrierEntInfo);
        }
        return commonDTO;
    }

    // 订单模板（常发订单）详情转为下单表单数据
    public static CreateOrderCommonDTO orderTemplateDetailsVOToCreateOrderCommonDTO(OrderTemplateDetailsVO detailsVO) {
        // Unlike the details path, this path copies carType and carLength but not their codes,
        // carLine or any carrier info.
        CreateOrderCommonDTO commonDTO = new CreateOrderCommonDTO();
        commonDTO.setPassingPointDTOS(detailsVO.getPassingPointList());
        commonDTO.setGoodsDTOList(detailsVO.getGoodsList());
        commonDTO.setCarType(detailsVO.getCarType());
        commonDTO.setCarLength(detailsVO.getCarLength());
        commonDTO.setRestrictionRequirements(detailsVO.getRestrictionRequirements());
        commonDTO.setServiceRequirements(detailsVO.getServiceRequirements());
        commonDTO.setIsInvoice(detailsVO.getIsInvoice());
        // Only a positive collect-payment amount is kept. A null, zero or negative value is stored
        // as null, so a template holding 0 leaves the field empty.
        commonDTO.setCollectPayment(detailsVO.getCollectPayment() != null && detailsVO.getCollectPayment() > 0 ? detailsVO.getCollectPayment() : null);
        commonDTO.setDeliveryType(toInt(detailsVO.getDeliveryType()));
        commonDTO.setPickupType(toInt(detailsVO.getPickupType()));
        commonDTO.setRemarks(detailsVO.getRemarks());
        commonDTO.setReceiptBack(detailsVO.getReceiptBack());
        commonDTO.setReceiptSend(detailsVO.getReceiptSend());
        return commonDTO;
    }

    /**
     * Trims before parsing, so "12 " gives 12. Empty text gives 0. Text that is not a whole number
     * or is outside the int range throws NumberFormatException, which is caught and turned into 0.
     */
    private static int toInt(String value) {
        try {
            return StringUtils.isNotEmpty(value) ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
