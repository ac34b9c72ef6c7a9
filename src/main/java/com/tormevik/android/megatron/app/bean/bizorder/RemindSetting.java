/*
 * Holds reminder settings: one flag for whether to remind about orders waiting for a vehicle, and
 * five counts of orders waiting at different stages. Every member is a plain field read and
 * written through getters and setters with no checks. The counts start at 0 and the flag at false
 * until a setter runs. The class implements Serializable, so instances can go through Java
 * serialization as they are.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class RemindSetting implements Serializable {
    //是否提醒待派车
    private boolean isWaitSendCarRemind;
    //物流公司待派车数
    private int orderWaitSendCarCount;
    //派单待承运数
    private int shippingWaitSendCarCount;
    //地址簿待派送数
    private int orderWaitSendCount;
    //地址簿待签收数
    private int orderWaitReceiveCount;
    //地址簿待承运数
    private int orderWaitCarrierCount;

    /**
     * The doubled "is" comes from the field name; under JavaBeans naming this getter maps to the
     * property isWaitSendCarRemind. Renaming it to isWaitSendCarRemind() would change the property
     * to waitSendCarRemind.
     */
    public boolean isIsWaitSendCarRemind() {
        return isWaitSendCarRemind;
    }

    public void setIsWaitSendCarRemind(boolean isWaitSendCarRemind) {
        this.isWaitSendCarRemind = isWaitSendCarRemind;
    }

    public int getOrderWaitSendCarCount() {
        return orderWaitSendCarCount;
    }

    public void setOrderWaitSendCarCount(int orderWaitSendCarCount) {
        this.orderWaitSendCarCount = orderWaitSendCarCount;
    }

    public int getShippingWaitSendCarCount() {
        return shippingWaitSendCarCount;
    }

    public void setShippingWaitSendCarCount(int shippingWaitSendCarCount) {
        this.shippingWaitSendCarCount = shippingWaitSendCarCount;
    }

    public int getOrderWaitSendCount() {
        return orderWaitSendCount;
    }

    public void setOrderWaitSendCount(int orderWaitSendCount) {
        this.orderWaitSendCount = orderWaitSendCount;
    }

    public int getOrderWaitReceiveCount() {
        return orderWaitReceiveCount;
    }

    public void setOrderWaitReceiveCount(int orderWaitReceiveCount) {
        this.orderWaitReceiveCount = orderWaitReceiveCount;
    }

    public int getOrderWaitCarrierCount() {
        return orderWaitCarrierCount;
    }

    public void setOrderWaitCarrierCount(int orderWaitCarrierCount) {
        this.orderWaitCarrierCount = orderWaitCarrierCount;
    }
}
