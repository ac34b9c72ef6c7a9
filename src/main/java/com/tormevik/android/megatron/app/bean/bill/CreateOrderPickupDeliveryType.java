/*
 * Holds the pickup and delivery modes and renders them as one form label. Delivery starts at the
 * SEND value and pickup at 0.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 新建订单界面：上门揽收/送货方式
 */
public class CreateOrderPickupDeliveryType {

    /**
     * 送货方式 1:送货上门（默认），2：仓库自提
     */
    private int deliveryType = DeliveryType.SEND.getValue();
    /**
     * 提货方式（ 0：无需揽收，1：上门揽收）
     */
    private int pickupType;

    /**
     * 获取表单item显示的文本
     * @return  表单item显示的文本
     */
    public String generateDisPlayText(){
        StringBuilder sb = new StringBuilder();
        // Only the value 1 adds the pickup label and slash; any other value adds nothing. If
        // delivery then maps to UNKNOWN, the text ends in that slash.
        if(pickupType == 1){
            sb.append("上门揽收/");
        }

        DeliveryType deliveryType = DeliveryType.getEnumForId(this.deliveryType);
        if(deliveryType != DeliveryType.UNKNOWN){
            sb.append(deliveryType.getStrValue());
        }

        return sb.toString();
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public int getPickupType() {
        return pickupType;
    }


    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

}
