/*
 * Turns the backend's order payloads (plain orders, consignment orders, transfer orders, their fee
 * records, stop addresses and goods rows) into the common beans the order screens read:
 * BizOrderDetails for the carrier side and BizGoodsOrderDetails for the shipper side. Each detail
 * converter builds a fresh result and copies scalar fields. It folds fee data into a receivable
 * BizOrderFeeInfo and, when conditions hold, a separate payable one. It then builds a stop list
 * ordered as sender point, any passing points, and a delivery point. Order states become list-tab
 * search types through BizOrderUtil. The methods are static, keep no state between calls and can
 * be called in any order.
 */
package com.tormevik.android.megatron.app.bizorder.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.bean.bizorder.AddressInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderGoodInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderLading;
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelGoodsVo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.SendCarInfo;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.TransportOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.TransportOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.TransportingOrderInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.laset.info.NetworkVo;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将订单后台数据转换为界面通用实体
 */
public class BizOrderDataChangeUtil {
    /**
     * Carrier-side detail for a plain order; orderInfo is dereferenced at once, so it must not be
     * null. Fees arrive as typed rows and a switch folds them into one receivable BizOrderFeeInfo,
     * while the information fee is kept aside and put into a separate payable object.
     */
    public static BizOrderDetails orderToBizOrder(OrderInfo orderInfo) {
        BizOrderDetails result = new BizOrderDetails();
        result.setOrderId(orderInfo.getGuid());
        result.setOrderType(orderInfo.getType());
        result.setBizOrderType(BizOrderType.BIZ_ORDER.getTypeId());
        // The same order state is mapped twice, once to the normal search type and once to the
        // break-bulk search type. The break-bulk mapping is dereferenced with getValue(), so it
        // must return a constant for every state the server can send.
        result.setBizOrderSearchType(BizOrderUtil.bizOrdersStatusToSearchType(orderInfo.getOrderState()));
        result.setBreakBulkSearchType(BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(orderInfo.getOrderState()).getValue());
        result.setBizOrderState(orderInfo.getOrderState());
        result.setOperatingTime(orderInfo.getDownTime());
        BizOrderFeeInfo bizOrderFeeInfo = new BizOrderFeeInfo();// 应收费用
        bizOrderFeeInfo.setPayType(orderInfo.getPayMethod());// 支付方式
        List<OrderFeeInfo> orderFeeList = orderInfo.getFeeList();
        // Holds the information fee outside the receivable object. Zero means no payable object is
        // created at the end of the method.
        double infoFee = 0;
        // With a null or empty fee list the switch is skipped and the freight fallback below is
        // skipped too. The receivable still gets the pay type and the order-level fields set after
        // this block.
        if (orderFeeList != null && orderFeeList.size() > 0) {
            for (OrderFeeInfo orderFeeInfo : orderFeeList) {
                // A switch over an enum needs a non-null constant, so every fee type id sent by
                // the server must resolve in getEnumForId. Constants without a case here are read
                // and ignored.
                BizOrderFeeType orderFeeType = BizOrderFeeType.getEnumForId(orderFeeInfo.getFeeType());
                switch (orderFeeType) {
                    case BedisFreight:
                        // Each case assigns rather than adds, so when two rows share a type the
                        // later row wins. For example, NowPay 100 followed by NowPay 40 leaves
                        // nowPay at 40, not 140.
                        bizOrderFeeInfo.setBedisfreight(orderFeeInfo.getCost());
                        break;
                    case NowPay:
                        bizOrderFeeInfo.setNowPay(orderFeeInfo.getCost());
                        break;
                    case BackPay:
                        bizOrderFeeInfo.setBackPay(orderFeeInfo.getCost());
                        break;
                    case ArrivePay:
                        bizOrderFeeInfo.setArrivePay(orderFeeInfo.getCost());
                        break;
                    // ArrivePay and ArrivePay2 write the same field, so when both are present the
                    // one listed later wins. For example, ArrivePay 30 then ArrivePay2 20 leaves
                    // arrivePay at 20.
                    case ArrivePay2: // 同样计入到付
                        bizOrderFeeInfo.setArrivePay(orderFeeInfo.getCost());
                        break;
                    case MonthPay:
                        bizOrderFeeInfo.setMonthPay(orderFeeInfo.getCost());
                        break;
                    case CollectFee:
                        bizOrderFeeInfo.setCollectFee(orderFeeInfo.getCost());
                        break;
                    case CollectPayment:
                        bizOrderFeeInfo.setCollectPayment(orderFeeInfo.getCost());
                        break;
                    // The information fee is not written into the receivable fee. It is only kept
                    // in the local variable and later becomes the payable fee.
                    case InfoFee:
                        infoFee = orderFeeInfo.getCost();
                        break;
                    case Freight:
                        bizOrderFeeInfo.setFreight(orderFeeInfo.getCost());
                        break;
                    case AllTotalAmount:
                        bizOrderFeeInfo.setAllTotalAmount(orderFeeInfo.getCost());
                        break;
                    case DisAllTotalAmount:
                        bizOrderFeeInfo.setDisAllTotalAmount(orderFeeInfo.getCost());
                        break;
                    case LoadingFee:
                        bizOrderFeeInfo.setLoadingFee(orderFeeInfo.getCost());
                        break;
                    case UnloadingFee:
                        // Unloading fee rows land in the field named disburden fee, which
                        // generateServiceFreeList shows as the unloading charge.
                        bizOrderFeeInfo.setDisburdenFee(orderFeeInfo.getCost());
                        break;
                    case PackingFee:
                        bizOrderFeeInfo.setPackingFee(orderFeeInfo.getCost());
                        break;
                    case StoreFee:
                        bizOrderFeeInfo.setStorageFee(orderFeeInfo.getCost());
                        break;
                    case Premium:
                        bizOrderFeeInfo.setPremium(orderFeeInfo.getCost());
                        break;
                    case Other:
                        bizOrderFeeInfo.setOtherFee(orderFeeInfo.getCost());
                        break;
                    case DeliveryFee:
                        bizOrderFeeInfo.setDeliveryFee(orderFeeInfo.getCost());
                        break;
                    case PickUpFee:
                        bizOrderFeeInfo.setPickUpFee(orderFeeInfo.getCost());
                        break;
                }
            }

            // When no total-amount row arrived but a freight row did, freight stands in for the
            // total, the discounted total and bedisfreight, overwriting any BedisFreight row. For
            // example, Freight 500 with no AllTotalAmount row makes all three 500. This check runs
            // only when the fee list is non-empty.
            if (bizOrderFeeInfo.getAllTotalAmount() == null && bizOrderFeeInfo.getFreight() != null) {
                bizOrderFeeInfo.setAllTotalAmount(bizOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setDisAllTotalAmount(bizOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setBedisfreight(bizOrderFeeInfo.getFreight());
            }
        }

        // A CollectPayment fee row takes priority. Only when that field is still zero, because no
        // such row came or its cost was 0, does the order-level collect payment fill it.
        if (bizOrderFeeInfo.getCollectPayment() == 0)
            bizOrderFeeInfo.setCollectPayment(orderInfo.getCollectPayment());

        // Only the value 1 counts as needing a bill; 0 and any other number give false.
        bizOrderFeeInfo.setNeedBill(orderInfo.getIsNeedBill() == 1);
        bizOrderFeeInfo.setAddOrdrop(orderInfo.getAddOrdrop());
        bizOrderFeeInfo.setAddOrdropType(orderInfo.getAddOrdropType());
        bizOrderFeeInfo.setAddOrdropRemark(orderInfo.getAddOrdropRemark());

        result.setReceivableFee(bizOrderFeeInfo);
        // The payable object exists only for a positive information fee. Otherwise copeWithFee is
        // left untouched on the result, so screens must handle it being unset.
        if (infoFee > 0) {// 如果存在信息费
            BizOrderFeeInfo copeWithFee = new BizOrderFeeInfo();// 应付费用
            copeWithFee.setInfoFee(infoFee);
            result.setCopeWithFee(copeWithFee);
        }

        // Both button objects are passed through as received; this method does not filter or
        // rebuild them.
        result.setOrderButtonVO(orderInfo.getAppButton());
        result.setScrappyAppButtonVo(orderInfo.getScrappyAppButtonVo());
        result.setGoodInfoList(orderInfo.getGoods());
        result.setRemarks(orderInfo.getRemarks());
        // Receipt is required only when the flag equals 1.
        result.setReceipt(orderInfo.getIsReceipt() == 1);

        // Everything in this block depends on the base info. When it is null, expected car data,
        // sender fields, pick time, delivery type, consignment fee and the whole point list stay
        // unset on the result.
        OrderBaseInfo orderBaseInfo = orderInfo.getOrderInfo();
        if (orderBaseInfo != null) {
            result.setExpectCarLength(orderBaseInfo.getCarLength());
            result.setExpectCarType(orderBaseInfo.getCarTypeName());
            result.setExpectDepartTime(orderBaseInfo.getCarDepartTime());
            result.setExpectArriveTime(orderBaseInfo.getCarArriveTime());
            result.setEffectiveTimeMin(orderBaseInfo.getEffectiveTimeMin());
            result.setMileage(orderBaseInfo.getMileage());
            // Pick-up mode 1 means door pick-up; any other mode gives false.
            result.setDoorPick(orderBaseInfo.getPickUpMode() == 1);
            // The lading record hangs off orderInfo, not the base info, but it is read only inside
            // this block. A pick time therefore needs both objects to be present.
            OrderLading orderLading = orderInfo.getOrderLading();
            if (orderLading != null) {
                result.setPickTime(orderLading.getDeliveryTime());
            }
            result.setDeliveryType(orderBaseInfo.getDelivery());

            result.setIsConsignmentFee(orderBaseInfo.getIsConsignmentFee());
            result.setConsignmentFee(orderBaseInfo.getConsignmentFee());

            result.setSender(orderBaseInfo.getSender());
            result.setSenderCompany(orderBaseInfo.getSenderCompany());
            result.setSenderId(orderBaseInfo.getSenderId());
            result.setSenderCall(orderBaseInfo.getSenderCall());
            // The sender phone is written to both senderCall and shipperCall, so both fields
            // always carry the same number here.
            result.setShipperCall(orderBaseInfo.getSenderCall());

            // The list is built in route order: sender point first, then the order's own passing
            // points, then the delivery point last. With two passing points the list holds four
            // entries.
            List<OrderPoint> pointList = new ArrayList<OrderPoint>();

            OrderPoint sendPoint = new OrderPoint();
            sendPoint.setOrderId(orderBaseInfo.getOrderGuid());
            sendPoint.setContact(orderBaseInfo.getSender());
            sendPoint.setCompany(orderBaseInfo.getSenderCompany());
            sendPoint.setPhoneCall(orderBaseInfo.getSenderCall());
            sendPoint.setOriginatingSite(orderBaseInfo.getOriginatingSite());
            sendPoint.setOriginAddress(orderBaseInfo.getOriginAddress());
            sendPoint.setOriginCode(orderBaseInfo.getOriginCode());
            sendPoint.setSendlng(orderBaseInfo.getSendlng());
            sendPoint.setSendlat(orderBaseInfo.getSendlat());
            // Attribute 1 marks the start point and attribute 2 marks the end point. Passing
            // points keep whatever attribute the server gave them.
            sendPoint.setPointAttr(1);

            pointList.add(sendPoint);

            if (orderInfo.getPointList() != null && orderInfo.getPointList().size() > 0) {
                // The server's passing-point objects are added by reference and not altered, so
                // their ids and attributes are exactly as received.
                pointList.addAll(orderInfo.getPointList());
            }

            // The delivery point reuses the origin-named setters of OrderPoint for the
            // destination. Contact, company and phone come from the addresser fields, and the
            // place comes from the destination fields.
            OrderPoint deliveryPoint = new OrderPoint();
            deliveryPoint.setOrderId(orderBaseInfo.getOrderGuid());
            deliveryPoint.setContact(orderBaseInfo.getAddresser());
            deliveryPoint.setCompany(orderBaseInfo.getAddresserCompany());
            deliveryPoint.setPhoneCall(orderBaseInfo.getAddresserCall());
            deliveryPoint.setOriginatingSite(orderBaseInfo.getDestination());
            deliveryPoint.setOriginAddress(orderBaseInfo.getDestinationAddress());
            deliveryPoint.setOriginCode(orderBaseInfo.getDestinationCode());
            deliveryPoint.setSendlng(orderBaseInfo.getDeslng());
            deliveryPoint.setSendlat(orderBaseInfo.getDeslat());
            deliveryPoint.setPointAttr(2);

            pointList.add(deliveryPoint);

            result.setPointList(pointList);
        }

        // Goods, product and order-source fields are copied even when the base info is null,
        // unlike the point list.
        result.setGoodsName(orderInfo.getGoodsName());
        result.setGoodsSpec(orderInfo.getGoodsSpec());
        result.setGoodsList(orderInfo.getGoodsList());
        result.setProductName(orderInfo.getProductName());
        result.setProductId(orderInfo.getProductId());
        result.setOrderSource(orderInfo.getOrderSource());

        // The voice note's link, transcript and length are copied as received, without any check.
        result.setVoiceUrl(orderInfo.getVoiceUrl());
        result.setPhoneticWriting(orderInfo.getPhoneticWriting());
        result.setVoiceDuration(orderInfo.getVoiceDuration());

        return result;
    }

    /**
     * Carrier-side detail for a consignment order. Here the server already splits fees into named
     * fields, so no switch is needed. The order state used for both search types is the consign
     * status.
     */
    public static BizOrderDetails consignOrderToBizOrder(ConsignOrderInfo consignOrder) {
        BizOrderDetails result = new BizOrderDetails();
        result.setOrderType(consignOrder.getRelationOrderType());
        result.setBizOrderType(BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
        result.setConsignOrderId(consignOrder.getConsignOrderGuid());
        result.setAssembleOrderId(consignOrder.getAssembleOrderId());
        result.setBizOrderSearchType(BizOrderUtil.bizOrdersStatusToSearchType(consignOrder.getConsignStatus()));
        result.setBreakBulkSearchType(BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(consignOrder.getConsignStatus()).getValue());
        result.setBizOrderState(consignOrder.getConsignStatus());
        result.setConsignNumber(consignOrder.getConsignNumber());
        result.setShipType(consignOrder.getShipType());
        result.setShipNumber(consignOrder.getShipNumber());
        result.setInputNumber(consignOrder.getInputNumber());
        result.setFlowType(consignOrder.getFlowType());

        // Carrier company, carrier person and dispatched-car data are copied only when the state
        // does not map to the waiting-for-vehicle tab. For orders in that tab those fields stay
        // unset even if the server sent them.
        if (result.getBizOrderSearchType() != BizOrderSearchType.WAIT_SEND_CAR.getValue()) {
            result.setCarrierEntId(consignOrder.getCarrierEntId());
            result.setCarrierEntName(consignOrder.getCarrierEntName());
            result.setCarrierPersonName(consignOrder.getCarrierPersonName());
            result.setCarrierPersonMobile(consignOrder.getCarrierPersonMobile());
            result.setSendCar(consignOrder.getSendCarVO());
        }

        // When the fee object is null, receipt, door pick, pick time, delivery type, both fee
        // objects and the consignment fee all stay unset.
        ConsignOrderFeeInfo consignOrderFee = consignOrder.getConsignOrderFeeVo();
        if (consignOrderFee != null) {
            result.setReceipt(consignOrderFee.getIsReceipt() == 1);
            result.setDoorPick(consignOrderFee.getIsDoorPick() == 1);
            result.setPickTime(consignOrderFee.getPickTime());
            result.setDeliveryType(consignOrderFee.getDeliveryType());

            BizOrderFeeInfo bizOrderFeeInfo = new BizOrderFeeInfo();// 应收费用
            bizOrderFeeInfo.setPayType(consignOrderFee.getPayType());
            bizOrderFeeInfo.setBedisfreight(consignOrderFee.getBedisfreight());
            bizOrderFeeInfo.setInfoFee(consignOrderFee.getInfoFee());
            bizOrderFeeInfo.setNowPay(consignOrderFee.getNowPay());
            bizOrderFeeInfo.setBackPay(consignOrderFee.getBackPay());
            // A positive receive-side arrive payment wins over the plain arrive payment. For
            // example, receiveArrivePay 80 with arrivePay 100 gives 80, and receiveArrivePay 0
            // with arrivePay 100 gives 100.
            if (consignOrderFee.getReceiveArrivePay() > 0) {
                bizOrderFeeInfo.setArrivePay(consignOrderFee.getReceiveArrivePay());
            } else {
                bizOrderFeeInfo.setArrivePay(consignOrderFee.getArrivePay());
            }

            bizOrderFeeInfo.setMonthPay(consignOrderFee.getMonthPay());
            bizOrderFeeInfo.setCollectFee(consignOrderFee.getCollectFee());
            bizOrderFeeInfo.setNeedBill(consignOrderFee.getIsNeedBill() == 1);
            bizOrderFeeInfo.setPickUpFee(consignOrderFee.getPickUpFee());
            bizOrderFeeInfo.setDeliveryFee(consignOrderFee.getDeliveryFee());
            bizOrderFeeInfo.setCollectPayment(consignOrderFee.getCollectPayment());
            bizOrderFeeInfo.setFreight(consignOrderFee.getFreight());
            bizOrderFeeInfo.setAllTotalAmount(consignOrderFee.getAllTotalAmount());
            bizOrderFeeInfo.setDisAllTotalAmount(consignOrderFee.getDisAllTotalAmount());
            bizOrderFeeInfo.setAddOrdrop(consignOrderFee.getAddOrdrop());
            bizOrderFeeInfo.setAddOrdropType(consignOrderFee.getAddOrdropType());
            bizOrderFeeInfo.setAddOrdropRemark(consignOrderFee.getAddOrdropRemark());

            bizOrderFeeInfo.setLoadingFee(consignOrderFee.getLoadingFee());
            bizOrderFeeInfo.setDisburdenFee(consignOrderFee.getDisburdenFee());
            bizOrderFeeInfo.setPackingFee(consignOrderFee.getPackingFee());
            bizOrderFeeInfo.setStorageFee(consignOrderFee.getStorageFee());
            bizOrderFeeInfo.setPremium(consignOrderFee.getPremium());
            bizOrderFeeInfo.setOtherFee(consignOrderFee.getOtherFee());
            // This is the same freight fallback as for plain orders. A missing total makes freight
            // fill the total, the discounted total and bedisfreight, replacing the bedisfreight
            // copied a few lines above.
            if (bizOrderFeeInfo.getAllTotalAmount() == null && bizOrderFeeInfo.getFreight() != null) {
                bizOrderFeeInfo.setAllTotalAmount(bizOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setDisAllTotalAmount(bizOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setBedisfreight(bizOrderFeeInfo.getFreight());
            }

            result.setReceivableFee(bizOrderFeeInfo);

            // A non-empty dispatch pay method means the order was dispatched to a vehicle. The
            // payable side is then built from the dispatch fields: vehicle cost becomes use-car
            // fee, and pay, payback, to-pay and monthly fares become the four payment splits.
            if (StringUtils.isNotEmpty(consignOrderFee.getPayMethod())) {
                BizOrderFeeInfo copeWithFee = new BizOrderFeeInfo();// 应付费用
                copeWithFee.setPayType(consignOrderFee.getPayMethod());// 支付方式
                copeWithFee.setUseCarFee(consignOrderFee.getVehicleCost());// 车辆费用
                copeWithFee.setNowPay(consignOrderFee.getPayFare());
                copeWithFee.setBackPay(consignOrderFee.getPaybackFare());
                copeWithFee.setArrivePay(consignOrderFee.getTopayFare());
                copeWithFee.setMonthPay(consignOrderFee.getMonthlyFare());
                copeWithFee.setOilPay(consignOrderFee.getOilPay());
                copeWithFee.setStevedoringFee(consignOrderFee.getStevedoringFee());
                copeWithFee.setPledgeFee(consignOrderFee.getPledgeFee());
                copeWithFee.setInfoFee(consignOrderFee.getInfoFee());
                // The payable bill flag comes from the dispatch-specific flag, not from
                // isNeedBill, which fed the receivable flag above.
                copeWithFee.setNeedBill(consignOrderFee.getIsSendCarNeedBill() == 1);
                result.setCopeWithFee(copeWithFee);
            } else if (consignOrderFee.getInfoFee() > 0) {// 如果存在信息费
                BizOrderFeeInfo copeWithFee = new BizOrderFeeInfo();// 应付费用
                copeWithFee.setInfoFee(consignOrderFee.getInfoFee());
                result.setCopeWithFee(copeWithFee);
            }
            result.setIsConsignmentFee(consignOrderFee.getIsConsignmentFee());
            result.setConsignmentFee(consignOrderFee.getConsignmentFee());
        }

        // Buttons come from the consignment's own button object, not from any related order.
        result.setOrderButtonVO(consignOrder.getAppButtonVo());
        result.setScrappyAppButtonVo(consignOrder.getScrappyAppButtonVo());
        result.setGoodInfoList(consignOrder.getGoodsListVo());
        result.setRemarks(consignOrder.getRemark());

        // When the base info is null, expected car data, the point list, goods name and spec, the
        // goods list and the entrust fields all stay unset.
        ConsignOrderBaseInfo consignOrderBaseInfo = consignOrder.getConsignOrderInfoVo();
        if (consignOrderBaseInfo != null) {
            result.setExpectCarLength(consignOrderBaseInfo.getExpectCarLength());
            result.setExpectCarType(consignOrderBaseInfo.getExpectCarType());
            result.setExpectDepartTime(consignOrderBaseInfo.getExpectDepartTime());
            result.setExpectArriveTime(consignOrderBaseInfo.getExpectArriveTime());
            result.setEffectiveTimeMin(consignOrderBaseInfo.getEffectiveTimeMin());
            result.setMileage(consignOrderBaseInfo.getMileage());

            List<OrderPoint> pointList = new ArrayList<OrderPoint>();

            // The sender point is built from the send person, send company and originat* fields of
            // the base info, with attribute 1.
            OrderPoint sendPoint = new OrderPoint();
            sendPoint.setOrderId(consignOrderBaseInfo.getOrderGuid());
            sendPoint.setContact(consignOrderBaseInfo.getSendPersonName());
            sendPoint.setCompany(consignOrderBaseInfo.getSendEntname());
            sendPoint.setPhoneCall(consignOrderBaseInfo.getSendPersonMobile());
            sendPoint.setOriginatingSite(consignOrderBaseInfo.getOriginatCity());
            sendPoint.setOriginAddress(consignOrderBaseInfo.getOriginatAddress());
            sendPoint.setOriginCode(consignOrderBaseInfo.getOriginatCityCode());
            sendPoint.setSendlng(consignOrderBaseInfo.getOriginatLng());
            sendPoint.setSendlat(consignOrderBaseInfo.getOriginatLat());
            sendPoint.setPointAttr(1);

            pointList.add(sendPoint);
            if (consignOrder.getPassingPointVo() != null && consignOrder.getPassingPointVo().size() > 0) {
                // Passing points sit between sender and receiver exactly as the consignment
                // delivers them.
                pointList.addAll(consignOrder.getPassingPointVo());
            }

            // The delivery point comes from the recieve person and company plus the destination
            // fields, with attribute 2, and always closes the list.
            OrderPoint deliveryPoint = new OrderPoint();
            deliveryPoint.setOrderId(consignOrderBaseInfo.getOrderGuid());
            deliveryPoint.setContact(consignOrderBaseInfo.getRecievePersonName());
            deliveryPoint.setCompany(consignOrderBaseInfo.getRecieveEntname());
            deliveryPoint.setPhoneCall(consignOrderBaseInfo.getRecievePersonMobile());
            deliveryPoint.setOriginatingSite(consignOrderBaseInfo.getDestinationCity());
            deliveryPoint.setOriginAddress(consignOrderBaseInfo.getDestinationAddress());
            deliveryPoint.setOriginCode(consignOrderBaseInfo.getDestinationCityCode());
            deliveryPoint.setSendlng(consignOrderBaseInfo.getDestinationLng());
            deliveryPoint.setSendlat(consignOrderBaseInfo.getDestinationLat());
            deliveryPoint.setPointAttr(2);

            pointList.add(deliveryPoint);

            result.setPointList(pointList);

            result.setGoodsName(consignOrderBaseInfo.getGoodsName());
            result.setGoodsSpec(consignOrderBaseInfo.getGoodsSpec());
            // The goods list is read from the consignment itself but only set when the base info
            // exists, so a missing base info also leaves goodsList empty.
            result.setGoodsList(consignOrder.getGoodsDetails());
            result.setEntrustEntName(consignOrderBaseInfo.getEntrustEntName());
            result.setEntrustEntContact(consignOrderBaseInfo.getEntrustEntContact());
            result.setEntrustEntCall(consignOrderBaseInfo.getEntrustEntCall());
        }
        // Sign photo, customer code and product fields are copied whether or not the base info
        // exists.
        result.setSignPhoto(consignOrder.getSignPhoto());
        result.setCustomerCode(consignOrder.getCustomerCode());
        result.setProductName(consignOrder.getProductName());
        result.setProductId(consignOrder.getProductId());

        return result;
    }

    /**
     * Carrier-side detail for a transfer of a consignment. The related order id becomes
     * transportOrderId, and the consignment and assemble ids are kept as they are.
     */
    public static BizOrderDetails transportOrderToBizOrder(TransportOrderInfo transport) {
        BizOrderDetails result = new BizOrderDetails();
        result.setOrderType(transport.getRelationOrderType());
        result.setBizOrderType(BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId());
        result.setConsignOrderId(transport.getConsignOrderGuid());
        result.setAssembleOrderId(transport.getAssembleOrderId());
        result.setTransportOrderId(transport.getRelationOrderId());

        // A consignment in the SENDORDER state is shown under the transporting tab instead of the
        // tab the shared mapping would give. All other states use the shared mapping. The
        // break-bulk search type below is not overridden.
        if (transport.getConsignStatus() == BizOrdersStatus.SENDORDER.getValue()) {
            result.setBizOrderSearchType(BizOrderSearchType.TRANSPORTING.getValue());
        } else {
            result.setBizOrderSearchType(BizOrderUtil.bizOrdersStatusToSearchType(transport.getConsignStatus()));
        }
        result.setBreakBulkSearchType(BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(transport.getConsignStatus()).getValue());
        result.setBizOrderState(transport.getConsignStatus());
        result.setConsignNumber(transport.getConsignNumber());
        // Unlike consignOrderToBizOrder, carrier and dispatched-car fields are copied whatever the
        // state.
        result.setCarrierEntId(transport.getCarrierEntId());
        result.setCarrierEntName(transport.getCarrierEntName());
        result.setCarrierPersonName(transport.getCarrierPersonName());
        result.setCarrierPersonMobile(transport.getCarrierPersonMobile());
        result.setSendCar(transport.getSendCarVO());

        // The receivable fee is built exactly as for consignments, including the receive-side
        // arrive preference and the freight fallback. No payable object is produced inside this
        // block.
        ConsignOrderFeeInfo consignOrderFee = transport.getConsignOrderFeeVo();
        if (consignOrderFee != null) {
            result.setReceipt(consignOrderFee.getIsReceipt() == 1);
            result.setDoorPick(consignOrderFee.getIsDoorPick() == 1);
            result.setPickTime(consignOrderFee.getPickTime());
            result.setDeliveryType(consignOrderFee.getDeliveryType());

            BizOrderFeeInfo bizOrderFeeInfo = new BizOrderFeeInfo();// 应收费用
            bizOrderFeeInfo.setPayType(consignOrderFee.getPayType());
            bizOrderFeeInfo.setBedisfreight(consignOrderFee.getBedisfreight());
            bizOrderFeeInfo.setInfoFee(consignOrderFee.getInfoFee());
            bizOrderFeeInfo.setNowPay(consignOrderFee.getNowPay());
            bizOrderFeeInfo.setBackPay(consignOrderFee.getBackPay());
            // For example, receiveArrivePay 0 and arrivePay 120 gives arrivePay 120. Any positive
            // receive value would win instead.
            if (consignOrderFee.getReceiveArrivePay() > 0) {
                bizOrderFeeInfo.setArrivePay(consignOrderFee.getReceiveArrivePay());
            } else {
                bizOrderFeeInfo.setArrivePay(consignOrderFee.getArrivePay());
            }

            bizOrderFeeInfo.setMonthPay(consignOrderFee.getMonthPay());
            bizOrderFeeInfo.setCollectFee(consignOrderFee.getCollectFee());
            bizOrderFeeInfo.setNeedBill(consignOrderFee.getIsNeedBill() == 1);
            bizOrderFeeInfo.setPickUpFee(consignOrderFee.getPickUpFee());
            bizOrderFeeInfo.setDeliveryFee(consignOrderFee.getDeliveryFee());
            bizOrderFeeInfo.setCollectPayment(consignOrderFee.getCollectPayment());
            bizOrderFeeInfo.setFreight(consignOrderFee.getFreight());
            bizOrderFeeInfo.setAllTotalAmount(consignOrderFee.getAllTotalAmount());
            bizOrderFeeInfo.setDisAllTotalAmount(consignOrderFee.getDisAllTotalAmount());

            bizOrderFeeInfo.setAddOrdrop(consignOrderFee.getAddOrdrop());
            bizOrderFeeInfo.setAddOrdropType(consignOrderFee.getAddOrdropType());
            bizOrderFeeInfo.setAddOrdropRemark(consignOrderFee.getAddOrdropRemark());

            bizOrderFeeInfo.setLoadingFee(consignOrderFee.getLoadingFee());
            bizOrderFeeInfo.setDisburdenFee(consignOrderFee.getDisburdenFee());
            bizOrderFeeInfo.setPackingFee(consignOrderFee.getPackingFee());
            bizOrderFeeInfo.setStorageFee(consignOrderFee.getStorageFee());
            bizOrderFeeInfo.setPremium(consignOrderFee.getPremium());
            bizOrderFeeInfo.setOtherFee(consignOrderFee.getOtherFee());

            // A missing total lets freight fill the total, the discounted total and bedisfreight,
            // as in the other converters.
            if (bizOrderFeeInfo.getAllTotalAmount() == null && bizOrderFeeInfo.getFreight() != null) {
                bizOrderFeeInfo.setAllTotalAmount(bizOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setDisAllTotalAmount(bizOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setBedisfreight(bizOrderFeeInfo.getFreight());
            }

            result.setReceivableFee(bizOrderFeeInfo);
            result.setIsConsignmentFee(consignOrderFee.getIsConsignmentFee());
            result.setConsignmentFee(consignOrderFee.getConsignmentFee());
        }

        // Payable fees come from the transfer's own fee object when it exists. The transit fee is
        // shown as the vehicle fee, and the payment splits come from that object rather than from
        // the consignment.
        TransportOrderFeeInfo transportOrderFeeInfo = transport.getTransportOrderFeeVo();
        if (transportOrderFeeInfo != null) {
            BizOrderFeeInfo copeWithFee = new BizOrderFeeInfo();// 应付费用
            // A null or empty pay method becomes the empty string, so the payable pay type from
            // this branch is never null.
            copeWithFee.setPayType(StringUtils.isNotEmpty(transportOrderFeeInfo.getPayMethod()) ? transportOrderFeeInfo.getPayMethod() : "");// 支付方式
            copeWithFee.setUseCarFee(transportOrderFeeInfo.getTransitFee());// 车辆费用
            // The information fee is still taken from the consignment fee object, and falls back
            // to 0 when that object is absent.
            copeWithFee.setInfoFee(consignOrderFee != null ? consignOrderFee.getInfoFee() : 0);

            copeWithFee.setNowPay(transportOrderFeeInfo.getNowPay());
            copeWithFee.setBackPay(transportOrderFeeInfo.getBackPay());
            copeWithFee.setArrivePay(transportOrderFeeInfo.getArrivePay());
            copeWithFee.setMonthPay(transportOrderFeeInfo.getMonthPay());
            copeWithFee.setOilPay(transportOrderFeeInfo.getOilPay());
            copeWithFee.setStevedoringFee(transportOrderFeeInfo.getStevedoringFee());
            copeWithFee.setPledgeFee(transportOrderFeeInfo.getPledgeFee());
            copeWithFee.setNeedBill(transportOrderFeeInfo.getIsNeedBill() == 1);
            result.setCopeWithFee(copeWithFee);
        } else if (consignOrderFee != null && consignOrderFee.getInfoFee() > 0) {// 如果存在信息费
            BizOrderFeeInfo copeWithFee = new BizOrderFeeInfo();// 应付费用
            copeWithFee.setInfoFee(consignOrderFee.getInfoFee());
            result.setCopeWithFee(copeWithFee);
        }

        result.setOrderButtonVO(transport.getAppButtonVo());
        result.setScrappyAppButtonVo(transport.getScrappyAppButtonVo());
        result.setGoodInfoList(transport.getGoodsListVo());
        result.setRemarks(transport.getRemark());

        // The stops are built as in consignOrderToBizOrder: the consignment's sender point, the
        // transfer's passing points, then the receiver point.
        ConsignOrderBaseInfo consignOrderBaseInfo = transport.getConsignOrderInfoVo();
        if (consignOrderBaseInfo != null) {
            result.setExpectCarLength(consignOrderBaseInfo.getExpectCarLength());
            result.setExpectCarType(consignOrderBaseInfo.getExpectCarType());
            result.setExpectDepartTime(consignOrderBaseInfo.getExpectDepartTime());
            result.setExpectArriveTime(consignOrderBaseInfo.getExpectArriveTime());
            result.setEffectiveTimeMin(consignOrderBaseInfo.getEffectiveTimeMin());
            result.setMileage(consignOrderBaseInfo.getMileage());

            List<OrderPoint> pointList = new ArrayList<OrderPoint>();

            OrderPoint sendPoint = new OrderPoint();
            sendPoint.setOrderId(consignOrderBaseInfo.getOrderGuid());
            sendPoint.setContact(consignOrderBaseInfo.getSendPersonName());
            sendPoint.setCompany(consignOrderBaseInfo.getSendEntname());
            sendPoint.setPhoneCall(consignOrderBaseInfo.getSendPersonMobile());
            sendPoint.setOriginatingSite(consignOrderBaseInfo.getOriginatCity());
            sendPoint.setOriginAddress(consignOrderBaseInfo.getOriginatAddress());
            sendPoint.setOriginCode(consignOrderBaseInfo.getOriginatCityCode());
            sendPoint.setSendlng(consignOrderBaseInfo.getOriginatLng());
            sendPoint.setSendlat(consignOrderBaseInfo.getOriginatLat());
            sendPoint.setPointAttr(1);

            pointList.add(sendPoint);
            if (transport.getPassingPointVo() != null && transport.getPassingPointVo().size() > 0) {
                pointList.addAll(transport.getPassingPointVo());
            }

            OrderPoint deliveryPoint = new OrderPoint();
            deliveryPoint.setOrderId(consignOrderBaseInfo.getOrderGuid());
            deliveryPoint.setContact(consignOrderBaseInfo.getRecievePersonName());
            deliveryPoint.setCompany(consignOrderBaseInfo.getRecieveEntname());
            deliveryPoint.setPhoneCall(consignOrderBaseInfo.getRecievePersonMobile());
            deliveryPoint.setOriginatingSite(consignOrderBaseInfo.getDestinationCity());
            deliveryPoint.setOriginAddress(consignOrderBaseInfo.getDestinationAddress());
            deliveryPoint.setOriginCode(consignOrderBaseInfo.getDestinationCityCode());
            deliveryPoint.setSendlng(consignOrderBaseInfo.getDestinationLng());
            deliveryPoint.setSendlat(consignOrderBaseInfo.getDestinationLat());
            deliveryPoint.setPointAttr(2);

            pointList.add(deliveryPoint);

            result.setPointList(pointList);

            result.setGoodsName(consignOrderBaseInfo.getGoodsName());
            result.setGoodsSpec(consignOrderBaseInfo.getGoodsSpec());
            // The goods list is set only when the base info exists, just as goods name and spec
            // are.
            result.setGoodsList(transport.getGoodsDetails());
        }
        // The sign photo and product fields are copied regardless of the base info. No customer
        // code is set by this converter.
        result.setSignPhoto(transport.getSignPhoto());

        result.setProductName(transport.getProductName());
        result.setProductId(transport.getProductId());

        return result;
    }

    /**
     * Flattens transfer orders into list rows. A null or empty input gives an empty list, never
     * null, and each input makes exactly one row in the same order.
     */
    public static List<BizOrderInfo> transportingOrderListToOrderInfoList(List<TransportingOrderInfo> transportingOrderInfoList) {
        //将中转订单转换为订单列表格式
        List<BizOrderInfo> mainOrderInfoList = new ArrayList<>();
        if (transportingOrderInfoList != null && transportingOrderInfoList.size() > 0) {
            for (TransportingOrderInfo transportingOrderInfo : transportingOrderInfoList) {
                BizOrderInfo orderInfo = new BizOrderInfo();
                // The ids cross over: the related order id becomes the row's order id, and the
                // transfer's own guid becomes transportOrderId.
                orderInfo.setOrderId(transportingOrderInfo.getRelationOrderId());
                orderInfo.setTransportOrderId(transportingOrderInfo.getOrderGuid());
                // Every row is typed as a whole order whatever the source carried, and is marked
                // as a transfer further down.
                orderInfo.setOrderType(BizType.WHOLE_ORDER.getValue());
                orderInfo.setOrderState(transportingOrderInfo.getConsignStatus());
                orderInfo.setConsignOrderNumber(transportingOrderInfo.getConsignNumber());
                orderInfo.setConsignOrderId(transportingOrderInfo.getConsignOrderGuid());
                // The transit fee is what the row shows as vehicle cost.
                orderInfo.setVehicleCost(transportingOrderInfo.getTransitFee());
                orderInfo.setOriginatingSite(transportingOrderInfo.getOriginatCity());
                orderInfo.setDestination(transportingOrderInfo.getDestinationCity());
                orderInfo.setLogisticsCompany(transportingOrderInfo.getCarrierEntName());
                orderInfo.setLogisticsCompanyId(transportingOrderInfo.getCarrierEntId());
                orderInfo.setButtonVo(transportingOrderInfo.getAppButtonVo());
                orderInfo.setLogisticsCall(transportingOrderInfo.getCarrierPersonMobile());
                // The sending company name fills both entName here and sendEntName near the end of
                // the loop.
                orderInfo.setEntName(transportingOrderInfo.getSendEntName());
                orderInfo.setCarTypeName(transportingOrderInfo.getExpectCarType());
                orderInfo.setCarLength(transportingOrderInfo.getExpectCarLength());
                orderInfo.setGoodsName(transportingOrderInfo.getGoodsName());
                orderInfo.setGoodsSpec(transportingOrderInfo.getGoodsSpec());
                orderInfo.setCarDepartTime(transportingOrderInfo.getExpectDepartTime());
                // The sender phone is the sending company person's mobile, not the carrier's,
                // which goes to logisticsCall.
                orderInfo.setSenderCall(transportingOrderInfo.getSendEntPersonMobile());
                orderInfo.setMySelf(transportingOrderInfo.isMySelf());
                orderInfo.setEntrustEntName(transportingOrderInfo.getEntrustEntName());
                orderInfo.setEntrustEntContact(transportingOrderInfo.getEntrustEntContact());
                orderInfo.setEntrustEntId(transportingOrderInfo.getEntrustEntId());
                orderInfo.setEntrustEntCall(transportingOrderInfo.getEntrustEntCall());
                // A transfer flag of 1 is what tells list screens this row came from this
                // converter.
                orderInfo.setIsTransfer(1);
                // The transfer time stands in for the order's down time.
                orderInfo.setDownTime(transportingOrderInfo.getTransTime());
                orderInfo.setGoods(transportingOrderInfo.getGoodsListVo());
                orderInfo.setScrappyAppButtonVo(transportingOrderInfo.getScrappyAppButtonVo());
                orderInfo.setSendEntName(transportingOrderInfo.getSendEntName());
                orderInfo.setRecieveEntName(transportingOrderInfo.getRecieveEntName());
                mainOrderInfoList.add(orderInfo);
            }
        }
        return mainOrderInfoList;
    }

    /**
     * Builds one stop from an area entry. Neither orderId nor pointAttr is set, so callers that
     * need a start or end marker must set it. areaInfo must not be null.
     */
    public static OrderPoint areaInfoToOrderPoint(AreaInfo areaInfo) {
        OrderPoint orderPoint = new OrderPoint();
        orderPoint.setContact(areaInfo.getContactName());
        orderPoint.setPhoneCall(areaInfo.getContactPhone());
        orderPoint.setCompany(areaInfo.getCompany());
        orderPoint.setOriginatingSite(areaInfo.getCity());
        orderPoint.setOriginAddress(areaInfo.getAddress());
        orderPoint.setOriginCode(areaInfo.getRegionCode());
        orderPoint.setOriginatAddressDetail(areaInfo.getAddressDetail());
        orderPoint.setOriginatAddressSupplement(areaInfo.getAddressSupplement());
        orderPoint.setSendlat(areaInfo.getLat());
        orderPoint.setSendlng(areaInfo.getLng());
        //客户代码
        orderPoint.setCustomerCode(areaInfo.getCustomerCode());
        return orderPoint;
    }

    /**
     * Converts area entries in order, one point each. An empty list gives an empty list, and a
     * null list throws, because the loop dereferences it.
     */
    public static List<OrderPoint> areaInfoListToOrderPointList(List<AreaInfo> areaInfoList) {
        List<OrderPoint> orderPointList = new ArrayList<OrderPoint>();
        for (AreaInfo areaInfo : areaInfoList) {
            orderPointList.add(areaInfoToOrderPoint(areaInfo));
        }
        return orderPointList;
    }

    /**
     * Builds a stop from a saved address. Unlike areaInfoToOrderPoint, it sets no address detail,
     * supplement or customer code, and it likewise leaves orderId and pointAttr unset.
     */
    public static OrderPoint addressInfoToOrderPoint(AddressInfo addressInfo) {
        OrderPoint orderPoint = new OrderPoint();
        orderPoint.setContact(addressInfo.getName());
        orderPoint.setPhoneCall(addressInfo.getPhone());
        orderPoint.setOriginatingSite(addressInfo.getCity());
        orderPoint.setOriginAddress(addressInfo.getAddress());
        orderPoint.setOriginCode(addressInfo.getCityCode());
        orderPoint.setSendlat(addressInfo.getLat());
        orderPoint.setSendlng(addressInfo.getLng());
        orderPoint.setCompany(addressInfo.getCompany());
        return orderPoint;
    }

    /**
     * Turns the networks on a class line into stops. A null line, a null network list or an empty
     * list returns an empty list without opening the city database. Entries whose network is null
     * are skipped, so the result can be shorter than the input.
     */
    public static List<OrderPoint> entClassLineToOrderPointList(Context context, EntClassLineVo entClassLine) {
        List<OrderPoint> orderPointList = new ArrayList<OrderPoint>();
        if (entClassLine != null && entClassLine.getNetworkList() != null && entClassLine.getNetworkList().size() > 0) {
            // One DBHelper is created per call and reused for every region lookup in the loop.
            DBHelper dbHelper = new DBHelper(context);
            for (NetworkVo networkVo : entClassLine.getNetworkList()) {
                Network network = networkVo.getNetwork();
                if (network != null) {
                    OrderPoint orderPoint = new OrderPoint();
                    orderPoint.setContact(network.getContactName());
                    orderPoint.setPhoneCall(network.getContactPhone());
                    // The region code is looked up in the local city table. When no city is found
                    // or its detailed name is empty, originatingSite stays unset, though the code
                    // is still stored below.
                    City city = dbHelper.getCityByCode(network.getRegionCode());
                    if (city != null) {
                        String addressName = city.getDetailsName();
                        if (StringUtils.isNotEmpty(addressName)) {
                            // Commas in the detailed city name become dashes. For example, a name
                            // of "A,B,C" is stored as "A-B-C".
                            orderPoint.setOriginatingSite(addressName.replace(",", "-"));
                        }
                    }
                    orderPoint.setOriginAddress(network.getAddress());
                    // Concatenating with an empty string turns the region code into text for the
                    // string field.
                    orderPoint.setOriginCode(network.getRegionCode() + "");
                    orderPoint.setSendlat(network.getLat());
                    orderPoint.setSendlng(network.getLng());
                    // Unlike the order converters, which fix 1 for start and 2 for end, the point
                    // attribute here is whatever the network record carries.
                    orderPoint.setPointAttr(network.getNetworkAttr());
                    orderPointList.add(orderPoint);
                }
            }
        }
        return orderPointList;
    }

    /**
     * Copies a partner company's id, name, contact name and contact phone into the partner bean.
     * The contact person's name goes into the nichen field, and enterpriseInfoVo must not be null.
     */
    public static BizEntInfo enterpriseDetailToBizEntInfo(EnterpriseInfoVo enterpriseInfoVo) {
        BizEntInfo bizEntInfo = new BizEntInfo();
        bizEntInfo.setCoopEntId(enterpriseInfoVo.getEntId());
        bizEntInfo.setCoopEntName(enterpriseInfoVo.getName());
        bizEntInfo.setNichen(enterpriseInfoVo.getPersonName());
        bizEntInfo.setMobilePhoneNumber(enterpriseInfoVo.getPersonPhone());
        return bizEntInfo;
    }

    /**
     * 货主订单
     */
    public static BizGoodsOrderDetails orderToBizGoodsOrder(OrderInfo orderInfo) {
        // Shipper-side detail for a plain order. Its fee switch has no InfoFee, CollectFee or
        // CollectPayment cases, so those rows are ignored. It has no freight fallback, and it
        // produces only one fee object, with no payable side.
        BizGoodsOrderDetails goodsOrderDetails = new BizGoodsOrderDetails();
        goodsOrderDetails.setOrderId(orderInfo.getGuid());
        goodsOrderDetails.setBizOrderType(BizOrderType.BIZ_ORDER.getTypeId());
        // Only the shipper search type is derived here; no break-bulk search type is set on this
        // bean.
        goodsOrderDetails.setBizGoodsOrderSearchType(BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderInfo.getOrderState()).getValue());
        goodsOrderDetails.setBizOrderState(orderInfo.getOrderState());
        goodsOrderDetails.setOperatingTime(orderInfo.getDownTime());
        goodsOrderDetails.setCollectPayment(orderInfo.getCollectPayment());
        goodsOrderDetails.setPayMethod(orderInfo.getPayMethod());
        BizOrderFeeInfo bizOrderFeeInfo = new BizOrderFeeInfo();// 应收费用
        bizOrderFeeInfo.setPayType(orderInfo.getPayMethod());// 支付方式
        List<OrderFeeInfo> orderFeeList = orderInfo.getFeeList();
        // Only null is guarded here; an empty list simply runs the loop zero times.
        if (orderFeeList != null) {
            for (OrderFeeInfo orderFeeInfo : orderFeeList) {
                BizOrderFeeType orderFeeType = BizOrderFeeType.getEnumForId(orderFeeInfo.getFeeType());
                // Each fee type id must map to a constant, because the switch cannot take null.
                // When rows repeat a type, the later cost overwrites the earlier one.
                switch (orderFeeType) {
                    case BedisFreight:
                        bizOrderFeeInfo.setBedisfreight(orderFeeInfo.getCost());
                        break;
                    case NowPay:
                        bizOrderFeeInfo.setNowPay(orderFeeInfo.getCost());
                        break;
                    case BackPay:
                        bizOrderFeeInfo.setBackPay(orderFeeInfo.getCost());
                        break;
                    case ArrivePay:
                        bizOrderFeeInfo.setArrivePay(orderFeeInfo.getCost());
                        break;
                    // Both arrive-pay types share one field, so the later of the two rows decides
                    // the value.
                    case ArrivePay2: // 同样计入到付
                        bizOrderFeeInfo.setArrivePay(orderFeeInfo.getCost());
                        break;
                    case MonthPay:
                        bizOrderFeeInfo.setMonthPay(orderFeeInfo.getCost());
                        break;
                    case Freight:
                        bizOrderFeeInfo.setFreight(orderFeeInfo.getCost());
                        break;
                    case AllTotalAmount:
                        bizOrderFeeInfo.setAllTotalAmount(orderFeeInfo.getCost());
                        break;
                    case DisAllTotalAmount:
                        bizOrderFeeInfo.setDisAllTotalAmount(orderFeeInfo.getCost());
                        break;
                    case LoadingFee:
                        bizOrderFeeInfo.setLoadingFee(orderFeeInfo.getCost());
                        break;
                    case UnloadingFee:
                        bizOrderFeeInfo.setDisburdenFee(orderFeeInfo.getCost());
                        break;
                    case PackingFee:
                        bizOrderFeeInfo.setPackingFee(orderFeeInfo.getCost());
                        break;
                    case StoreFee:
                        bizOrderFeeInfo.setStorageFee(orderFeeInfo.getCost());
                        break;
                    case Premium:
                        bizOrderFeeInfo.setPremium(orderFeeInfo.getCost());
                        break;
                    case Other:
                        bizOrderFeeInfo.setOtherFee(orderFeeInfo.getCost());
                        break;
                    case DeliveryFee:
                        bizOrderFeeInfo.setDeliveryFee(orderFeeInfo.getCost());
                        break;
                    case PickUpFee:
                        bizOrderFeeInfo.setPickUpFee(orderFeeInfo.getCost());
                        break;
                }
            }
        }

        // Because the switch has no collect-payment case, the order-level value is always used
        // here, unlike orderToBizOrder, which prefers a fee row.
        bizOrderFeeInfo.setCollectPayment(orderInfo.getCollectPayment());// 代收货款
        bizOrderFeeInfo.setNeedBill(orderInfo.getIsNeedBill() == 1);// 是否需要开单 0:否 1:是
        bizOrderFeeInfo.setAddOrdrop(orderInfo.getAddOrdrop());// 加收/减免金额
        bizOrderFeeInfo.setAddOrdropType(orderInfo.getAddOrdropType());// 加收/减免类型
        bizOrderFeeInfo.setAddOrdropRemark(orderInfo.getAddOrdropRemark());// 加收减免说明

        goodsOrderDetails.setFeeInfo(bizOrderFeeInfo);
        // The shipper button object is used, not the carrier app button read by orderToBizOrder.
        goodsOrderDetails.setOrderButtonVO(orderInfo.getAppShipperButton());
        goodsOrderDetails.setGoodInfoList(orderInfo.getGoods());

        // A dispatched-car entry is made only when a first driver id is present. Otherwise sendCar
        // stays unset, even if a car id or plate number came with the order.
        if (StringUtils.isNotEmpty(orderInfo.getFirstDriverPersonId())) {
            SendCarInfo sendCarInfo = new SendCarInfo();
            sendCarInfo.setCarId(orderInfo.getCarId());
            sendCarInfo.setFirstDriverId(orderInfo.getFirstDriverPersonId());
            sendCarInfo.setFirstDriverName(orderInfo.getFirstDriverName());
            sendCarInfo.setFirstDriverMobile(orderInfo.getFirstPersonMobile());
            sendCarInfo.setPlateNumber(orderInfo.getPlateNumber());
            goodsOrderDetails.setSendCar(sendCarInfo);
        }

        goodsOrderDetails.setRemarks(orderInfo.getRemarks());
        goodsOrderDetails.setReceipt(orderInfo.getIsReceipt() == 1);

        // When the base info is null, expected car data, entrust fields, pick time, sender fields,
        // the point list and carrier fields all stay unset.
        OrderBaseInfo orderBaseInfo = orderInfo.getOrderInfo();
        if (orderBaseInfo != null) {
            goodsOrderDetails.setExpectCarLength(orderBaseInfo.getCarLength());
            goodsOrderDetails.setExpectCarType(orderBaseInfo.getCarTypeName());
            goodsOrderDetails.setExpectDepartTime(orderBaseInfo.getCarDepartTime());
            goodsOrderDetails.setExpectArriveTime(orderBaseInfo.getCarArriveTime());
            goodsOrderDetails.setEffectiveTimeMin(orderBaseInfo.getEffectiveTimeMin());

            goodsOrderDetails.setEntrustEntName(orderBaseInfo.getEntrustEntName());
            goodsOrderDetails.setEntrustEntContact(orderBaseInfo.getEntrustEntContact());
            goodsOrderDetails.setEntrustEntCall(orderBaseInfo.getEntrustEntCall());

            goodsOrderDetails.setMileage(orderBaseInfo.getMileage());
            // Door pick-up is true only for pick-up mode 1.
            goodsOrderDetails.setDoorPick(orderBaseInfo.getPickUpMode() == 1);
            goodsOrderDetails.setIsConsignmentFee(orderBaseInfo.getIsConsignmentFee());
            goodsOrderDetails.setConsignmentFee(orderBaseInfo.getConsignmentFee());


            // Pick time needs both the lading record and the base info, since it is read only
            // inside this block.
            OrderLading orderLading = orderInfo.getOrderLading();
            if (orderLading != null) {
                goodsOrderDetails.setPickTime(orderLading.getDeliveryTime());
            }
            goodsOrderDetails.setDeliveryType(orderBaseInfo.getDelivery());

            goodsOrderDetails.setSender(orderBaseInfo.getSender());
            goodsOrderDetails.setSenderCompany(orderBaseInfo.getSenderCompany());
            goodsOrderDetails.setSenderId(orderBaseInfo.getSenderId());
            // Unlike orderToBizOrder, no shipperCall is set here; the sender phone goes to
            // senderCall only.
            goodsOrderDetails.setSenderCall(orderBaseInfo.getSenderCall());

            List<OrderPoint> pointList = new ArrayList<OrderPoint>();

            OrderPoint sendPoint = new OrderPoint();
            sendPoint.setOrderId(orderBaseInfo.getOrderGuid());
            sendPoint.setContact(orderBaseInfo.getSender());
            sendPoint.setCompany(orderBaseInfo.getSenderCompany());
            sendPoint.setPhoneCall(orderBaseInfo.getSenderCall());
            sendPoint.setOriginatingSite(orderBaseInfo.getOriginatingSite());
            sendPoint.setOriginAddress(orderBaseInfo.getOriginAddress());
            sendPoint.setOriginCode(orderBaseInfo.getOriginCode());
            sendPoint.setSendlng(orderBaseInfo.getSendlng());
            sendPoint.setSendlat(orderBaseInfo.getSendlat());
            sendPoint.setPointAttr(1);
            // The shipper view also carries the address detail and supplement on both end points,
            // which the carrier-side converter leaves out.
            sendPoint.setOriginatAddressDetail(orderBaseInfo.getOriginatAddressDetail());
            sendPoint.setOriginatAddressSupplement(orderBaseInfo.getOriginatAddressSupplement());

            pointList.add(sendPoint);

            if (orderInfo.getPointList() != null && orderInfo.getPointList().size() > 0) {
                // Passing points are inserted as received, between the sender and delivery points.
                pointList.addAll(orderInfo.getPointList());
            }

            OrderPoint deliveryPoint = new OrderPoint();
            deliveryPoint.setOrderId(orderBaseInfo.getOrderGuid());
            deliveryPoint.setContact(orderBaseInfo.getAddresser());
            deliveryPoint.setCompany(orderBaseInfo.getAddresserCompany());
            deliveryPoint.setPhoneCall(orderBaseInfo.getAddresserCall());
            deliveryPoint.setOriginatingSite(orderBaseInfo.getDestination());
            deliveryPoint.setOriginAddress(orderBaseInfo.getDestinationAddress());
            deliveryPoint.setOriginCode(orderBaseInfo.getDestinationCode());
            deliveryPoint.setSendlng(orderBaseInfo.getDeslng());
            deliveryPoint.setSendlat(orderBaseInfo.getDeslat());
            deliveryPoint.setPointAttr(2);
            deliveryPoint.setOriginatAddressDetail(orderBaseInfo.getDestinationAddressDetail());
            deliveryPoint.setOriginatAddressSupplement(orderBaseInfo.getDestinationAddressSupplement());

            pointList.add(deliveryPoint);

            goodsOrderDetails.setPointList(pointList);

            // Carrier fields are filled only when a logistics company id is present, so an order
            // not yet taken by a carrier leaves them unset.
            if (StringUtils.isNotEmpty(orderBaseInfo.getLogisticsCompanyId())) {
                goodsOrderDetails.setCarrierEntId(orderBaseInfo.getLogisticsCompanyId());
                goodsOrderDetails.setCarrierEntName(orderBaseInfo.getLogisticsCompany());
                goodsOrderDetails.setCarrierPersonName(orderBaseInfo.getLogisticsContact());
                goodsOrderDetails.setCarrierPersonMobile(orderBaseInfo.getLogisticsCall());
            }
        }

        // Goods, product, source and voice fields are copied even when the base info is null.
        goodsOrderDetails.setGoodsName(orderInfo.getGoodsName());
        goodsOrderDetails.setGoodsSpec(orderInfo.getGoodsSpec());
        goodsOrderDetails.setGoodsList(orderInfo.getGoodsList());
        goodsOrderDetails.setProductName(orderInfo.getProductName());
        goodsOrderDetails.setProductId(orderInfo.getProductId());
        goodsOrderDetails.setOrderSource(orderInfo.getOrderSource());

        goodsOrderDetails.setVoiceUrl(orderInfo.getVoiceUrl());
        goodsOrderDetails.setPhoneticWriting(orderInfo.getPhoneticWriting());
        goodsOrderDetails.setVoiceDuration(orderInfo.getVoiceDuration());

        return goodsOrderDetails;
    }

    /**
     * 货主托运单
     */
    public static BizGoodsOrderDetails consignOrderToBizGoodsOrder(ConsignOrderInfo consignOrder) {
        // Shipper-side detail for a consignment. The dispatch type decides whether the fee view
        // shows what is paid to the vehicle or what was charged on the consignment.
        BizGoodsOrderDetails goodsOrderDetails = new BizGoodsOrderDetails();
        goodsOrderDetails.setInputNumber(consignOrder.getInputNumber());//客户订单号
        goodsOrderDetails.setBizOrderType(BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
        goodsOrderDetails.setConsignOrderId(consignOrder.getConsignOrderGuid());
        goodsOrderDetails.setAssembleOrderId(consignOrder.getAssembleOrderId());
        // The consign status feeds both the shipper search type and the stored order state.
        goodsOrderDetails.setBizGoodsOrderSearchType(BizOrderUtil.bizOrdersStatusToGoodsSearchType(consignOrder.getConsignStatus()).getValue());
        goodsOrderDetails.setBizOrderState(consignOrder.getConsignStatus());
        goodsOrderDetails.setConsignNumber(consignOrder.getConsignNumber());
        goodsOrderDetails.setRelationOrderId(consignOrder.getRelationOrderId());

        // Dispatch types 1 and 3 count as dispatched to a vehicle and any other value does not.
        // For example, type 2 gives false, so the consignment-side fees are shown.
        goodsOrderDetails.setIsSendCar(consignOrder.getDispatchType() == 1 || consignOrder.getDispatchType() == 3);
        goodsOrderDetails.setCarrierEntId(consignOrder.getCarrierEntId());
        goodsOrderDetails.setCarrierEntName(consignOrder.getCarrierEntName());
        goodsOrderDetails.setCarrierPersonName(consignOrder.getCarrierPersonName());
        goodsOrderDetails.setCarrierPersonMobile(consignOrder.getCarrierPersonMobile());
        // Unlike consignOrderToBizOrder, carrier and dispatched-car data are copied in every
        // state.
        goodsOrderDetails.setSendCar(consignOrder.getSendCarVO());

        ConsignOrderFeeInfo consignOrderFeeInfo = consignOrder.getConsignOrderFeeVo();
        if (consignOrderFeeInfo != null) {
            goodsOrderDetails.setReceipt(consignOrderFeeInfo.getIsReceipt() == 1);
            BizOrderFeeInfo bizOrderFeeInfo = new BizOrderFeeInfo();

            // For a dispatched order, the vehicle's pay method, vehicle cost and fares are shown
            // in the receivable slots: vehicle cost as bedisfreight and the fares as the payment
            // splits. Otherwise the consignment's own charges are used.
            if (goodsOrderDetails.isSendCar()) {
                bizOrderFeeInfo.setPayType(consignOrderFeeInfo.getPayMethod());
                bizOrderFeeInfo.setBedisfreight(consignOrderFeeInfo.getVehicleCost());
                bizOrderFeeInfo.setNowPay(consignOrderFeeInfo.getPayFare());
                bizOrderFeeInfo.setBackPay(consignOrderFeeInfo.getPaybackFare());
                bizOrderFeeInfo.setArrivePay(consignOrderFeeInfo.getTopayFare());
                bizOrderFeeInfo.setMonthPay(consignOrderFeeInfo.getMonthlyFare());
                bizOrderFeeInfo.setOilPay(consignOrderFeeInfo.getOilPay());
            } else {
                bizOrderFeeInfo.setPayType(consignOrderFeeInfo.getPayType());
                bizOrderFeeInfo.setBedisfreight(consignOrderFeeInfo.getBedisfreight());
                bizOrderFeeInfo.setNowPay(consignOrderFeeInfo.getNowPay());
                bizOrderFeeInfo.setBackPay(consignOrderFeeInfo.getBackPay());
                // A positive receive-side arrive payment wins over the plain one. For example, 0
                // and 100 give 100.
                if (consignOrderFeeInfo.getReceiveArrivePay() > 0) {
                    bizOrderFeeInfo.setArrivePay(consignOrderFeeInfo.getReceiveArrivePay());
                } else {
                    bizOrderFeeInfo.setArrivePay(consignOrderFeeInfo.getArrivePay());
                }
                bizOrderFeeInfo.setMonthPay(consignOrderFeeInfo.getMonthPay());
                bizOrderFeeInfo.setOilPay(consignOrderFeeInfo.getOilPay());//OilPay油付
            }

            bizOrderFeeInfo.setStevedoringFee(consignOrderFeeInfo.getStevedoringFee());//StevedoringFee装卸费
            bizOrderFeeInfo.setPledgeFee(consignOrderFeeInfo.getPledgeFee());//PledgeFee抵押款
            bizOrderFeeInfo.setNeedBill(consignOrderFeeInfo.getIsNeedBill() == 1);// 是否需要开单 0:否 1:是
            bizOrderFeeInfo.setCollectFee(consignOrderFeeInfo.getCollectFee());// 代收费
            bizOrderFeeInfo.setPickUpFee(consignOrderFeeInfo.getPickUpFee());// 接货费
            bizOrderFeeInfo.setDeliveryFee(consignOrderFeeInfo.getDeliveryFee());// 送货费
            bizOrderFeeInfo.setReceipt(consignOrderFeeInfo.getIsReceipt() == 1);// 是否需要回单
            bizOrderFeeInfo.setCollectPayment(consignOrderFeeInfo.getCollectPayment());// 代收货款
            bizOrderFeeInfo.setFreight(consignOrderFeeInfo.getFreight());// 运费

            // For a dispatched order, freight is used for both the total and the discounted total.
            // For example, freight 600 makes both 600. Otherwise both come straight from the fee
            // object, with no freight fallback.
            if (goodsOrderDetails.isSendCar()) {
                bizOrderFeeInfo.setAllTotalAmount(consignOrderFeeInfo.getFreight());
                bizOrderFeeInfo.setDisAllTotalAmount(consignOrderFeeInfo.getFreight());
            } else {
                bizOrderFeeInfo.setAllTotalAmount(consignOrderFeeInfo.getAllTotalAmount());// 总金额
                bizOrderFeeInfo.setDisAllTotalAmount(consignOrderFeeInfo.getDisAllTotalAmount());// 折后金额
            }

            bizOrderFeeInfo.setAddOrdrop(consignOrderFeeInfo.getAddOrdrop());// 加收/减免金额
            bizOrderFeeInfo.setAddOrdropType(consignOrderFeeInfo.getAddOrdropType());// 加收/减免类型
            bizOrderFeeInfo.setAddOrdropRemark(consignOrderFeeInfo.getAddOrdropRemark());// 加收减免说明

            bizOrderFeeInfo.setLoadingFee(consignOrderFeeInfo.getLoadingFee());// 装货费
            bizOrderFeeInfo.setDisburdenFee(consignOrderFeeInfo.getDisburdenFee());// 卸货费
            bizOrderFeeInfo.setPackingFee(consignOrderFeeInfo.getPackingFee());// 包装费
            bizOrderFeeInfo.setStorageFee(consignOrderFeeInfo.getStorageFee());// 仓储费
            bizOrderFeeInfo.setPremium(consignOrderFeeInfo.getPremium());// 保险费
            bizOrderFeeInfo.setOtherFee(consignOrderFeeInfo.getOtherFee());// 其他

            // The fee object is attached only when the server sent fee data, so feeInfo stays
            // unset when consignOrderFeeVo is null.
            goodsOrderDetails.setFeeInfo(bizOrderFeeInfo);

            // Door pick, pick time, delivery type and consignment fee are also set only when the
            // fee object exists.
            goodsOrderDetails.setDoorPick(consignOrderFeeInfo.getIsDoorPick() == 1);
            goodsOrderDetails.setPickTime(consignOrderFeeInfo.getPickTime());
            goodsOrderDetails.setDeliveryType(consignOrderFeeInfo.getDeliveryType());

            goodsOrderDetails.setIsConsignmentFee(consignOrderFeeInfo.getIsConsignmentFee());
            goodsOrderDetails.setConsignmentFee(consignOrderFeeInfo.getConsignmentFee());
        }

        // The shipper button object is used, not the carrier button object.
        goodsOrderDetails.setOrderButtonVO(consignOrder.getAppButtonShipperVo());
        goodsOrderDetails.setGoodInfoList(consignOrder.getGoodsListVo());
        goodsOrderDetails.setRemarks(consignOrder.getRemark());

        // When the base info is null, expected car data, entrust fields, the point list, goods
        // name and spec, and the goods list all stay unset.
        ConsignOrderBaseInfo consignOrderBaseInfo = consignOrder.getConsignOrderInfoVo();
        if (consignOrderBaseInfo != null) {
            goodsOrderDetails.setExpectCarLength(consignOrderBaseInfo.getExpectCarLength());
            goodsOrderDetails.setExpectCarType(consignOrderBaseInfo.getExpectCarType());
            goodsOrderDetails.setExpectDepartTime(consignOrderBaseInfo.getExpectDepartTime());
            goodsOrderDetails.setExpectArriveTime(consignOrderBaseInfo.getExpectArriveTime());
            goodsOrderDetails.setEffectiveTimeMin(consignOrderBaseInfo.getEffectiveTimeMin());
            goodsOrderDetails.setMileage(consignOrderBaseInfo.getMileage());

            goodsOrderDetails.setEntrustEntName(consignOrderBaseInfo.getEntrustEntName());
            goodsOrderDetails.setEntrustEntContact(consignOrderBaseInfo.getEntrustEntContact());
            goodsOrderDetails.setEntrustEntCall(consignOrderBaseInfo.getEntrustEntCall());

            List<OrderPoint> pointList = new ArrayList<OrderPoint>();

            OrderPoint sendPoint = new OrderPoint();
            sendPoint.setOrderId(consignOrderBaseInfo.getOrderGuid());
            sendPoint.setContact(consignOrderBaseInfo.getSendPersonName());
            sendPoint.setCompany(consignOrderBaseInfo.getSendEntname());
            sendPoint.setPhoneCall(consignOrderBaseInfo.getSendPersonMobile());
            sendPoint.setOriginatingSite(consignOrderBaseInfo.getOriginatCity());
            sendPoint.setOriginAddress(consignOrderBaseInfo.getOriginatAddress());
            sendPoint.setOriginCode(consignOrderBaseInfo.getOriginatCityCode());
            sendPoint.setSendlng(consignOrderBaseInfo.getOriginatLng());
            sendPoint.setSendlat(consignOrderBaseInfo.getOriginatLat());
            // The sender point carries the address detail and supplement as well as the base
            // fields, and has attribute 1.
            sendPoint.setOriginatAddressDetail(consignOrderBaseInfo.getOriginatAddressDetail());
            sendPoint.setOriginatAddressSupplement(consignOrderBaseInfo.getOriginatAddressSupplement());
            sendPoint.setPointAttr(1);

            pointList.add(sendPoint);
            if (consignOrder.getPassingPointVo() != null && consignOrder.getPassingPointVo().size() > 0) {
                // The consignment's passing points are inserted unchanged between the two end
                // points.
                pointList.addAll(consignOrder.getPassingPointVo());
            }

            OrderPoint deliveryPoint = new OrderPoint();
            deliveryPoint.setOrderId(consignOrderBaseInfo.getOrderGuid());
            deliveryPoint.setContact(consignOrderBaseInfo.getRecievePersonName());
            deliveryPoint.setCompany(consignOrderBaseInfo.getRecieveEntname());
            deliveryPoint.setPhoneCall(consignOrderBaseInfo.getRecievePersonMobile());
            deliveryPoint.setOriginatingSite(consignOrderBaseInfo.getDestinationCity());
            deliveryPoint.setOriginAddress(consignOrderBaseInfo.getDestinationAddress());
            deliveryPoint.setOriginCode(consignOrderBaseInfo.getDestinationCityCode());
            deliveryPoint.setSendlng(consignOrderBaseInfo.getDestinationLng());
            deliveryPoint.setSendlat(consignOrderBaseInfo.getDestinationLat());
            // The delivery point gets the destination detail and supplement and attribute 2, and
            // is always the last entry.
            deliveryPoint.setOriginatAddressDetail(consignOrderBaseInfo.getDestinationAddressDetail());
            deliveryPoint.setOriginatAddressSupplement(consignOrderBaseInfo.getDestinationAddressSupplement());
            deliveryPoint.setPointAttr(2);

            pointList.add(deliveryPoint);

            goodsOrderDetails.setPointList(pointList);

            goodsOrderDetails.setGoodsName(consignOrderBaseInfo.getGoodsName());
            goodsOrderDetails.setGoodsSpec(consignOrderBaseInfo.getGoodsSpec());
            goodsOrderDetails.setGoodsList(consignOrder.getGoodsDetails());
        }

        // Sign photo, customer code and product fields are copied whether or not the base info
        // exists.
        goodsOrderDetails.setSignPhoto(consignOrder.getSignPhoto());
        goodsOrderDetails.setCustomerCode(consignOrder.getCustomerCode());
        goodsOrderDetails.setProductName(consignOrder.getProductName());
        goodsOrderDetails.setProductId(consignOrder.getProductId());

        return goodsOrderDetails;
    }

    /**
     * Converts goods rows for a task through each row's own convertToTaskOrdersGoodsDTO. A null or
     * empty input returns null rather than an empty list, so callers must check for null before
     * iterating.
     */
    public static List<TaskOrdersGoodsDTO> orderGoodInfoListToTaskOrdersGoodsDTOList(List<OrderGoodInfo> orderGoodInfoList) {
        if (orderGoodInfoList == null || orderGoodInfoList.size() == 0)
            return null;

        List<TaskOrdersGoodsDTO> ordersGoodList = new ArrayList<TaskOrdersGoodsDTO>();
        for (OrderGoodInfo orderGoodInfo : orderGoodInfoList) {
            ordersGoodList.add(orderGoodInfo.convertToTaskOrdersGoodsDTO());
        }
        return ordersGoodList;
    }

    /**
     * Same shape as the method above, for goods from an order model. Null or empty input returns
     * null, and otherwise output order and count match the input.
     */
    public static List<TaskOrdersGoodsDTO> orderModelGoodsVoListToTaskOrdersGoodsDTOList(List<OrderModelGoodsVo> orderModelGoodsVoList) {
        if (orderModelGoodsVoList == null || orderModelGoodsVoList.size() == 0)
            return null;

        List<TaskOrdersGoodsDTO> ordersGoodList = new ArrayList<TaskOrdersGoodsDTO>();
        for (OrderModelGoodsVo orderModelGoodsVo : orderModelGoodsVoList) {
            ordersGoodList.add(orderModelGoodsVo.convertToTaskOrdersGoodsDTO());
        }
        return ordersGoodList;
    }

    /**
     * 根据应收费用生成服务费用说明列表
     */
    public static List<String> generateServiceFreeList(BizOrderFeeInfo feeInfo) {
        // Builds one display line per service fee, in the fixed order loading, unloading, packing,
        // storage, insurance, other. Only a null fee is skipped, so a fee of 0 still produces a
        // line. When all six are null the list is empty, and feeInfo itself must not be null.
        List<String> result = new ArrayList<>();

        if (feeInfo.getLoadingFee() != null) {
            // DoubleUtil.moneyToDisplayText formats the amount, and its result fills the %s
            // placeholder before the currency unit.
            String loadFee = String.format("装货费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getLoadingFee()));
            result.add(loadFee);
        }
        // Unloading fees are stored as disburden fee by the converters above, so this is where
        // they appear as text.
        if (feeInfo.getDisburdenFee() != null) {
            String disburdenFee = String.format("卸货费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getDisburdenFee()));
            result.add(disburdenFee);
        }
        if (feeInfo.getPackingFee() != null) {
            String packingFee = String.format("包装费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getPackingFee()));
            result.add(packingFee);
        }
        if (feeInfo.getStorageFee() != null) {
            String storageFee = String.format("仓储费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getStorageFee()));
            result.add(storageFee);
        }
        if (feeInfo.getPremium() != null) {
            String premium = String.format("保险费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getPremium()));
            result.add(premium);
        }
        if (feeInfo.getOtherFee() != null) {
            String otherFee = String.format("其他 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getOtherFee()));
            result.add(otherFee);
        }

        // The list length matches the number of non-null fees, from zero to six.
        return result;
    }
}
