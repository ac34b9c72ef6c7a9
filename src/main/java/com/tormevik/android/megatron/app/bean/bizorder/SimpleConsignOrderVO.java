/*
 * Summarises one consignment order: its order number, the number the user entered, its guid, and
 * the city and place name of its start and end. All fields are Strings that stay null until their
 * setters are called. The class implements Serializable, so instances can pass through Java
 * serialization as they are.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * 订单简要信息
 */
public class SimpleConsignOrderVO implements Serializable {

    // 运单号
    private String consignOrderNumber;
    // 运单输入单号
    private String inputNumber;
    // 运单guid
    private String orderGuid;
    // 起点市
    private String originatCity;
    // 起点名
    private String originatAddress;
    // 终点市
    private String destinationCity;
    // 终点名
    private String destinationAddress;

    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    /**
     * inputNumber is kept apart from consignOrderNumber; nothing here derives one from the other
     * or checks that they agree.
     */
    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getOriginatCity() {
        return originatCity;
    }

    public void setOriginatCity(String originatCity) {
        this.originatCity = originatCity;
    }

    /**
     * Each address holds a place name next to its city; the two are set separately and never
     * combined in this class.
     */
    public String getOriginatAddress() {
        return originatAddress;
    }

    public void setOriginatAddress(String originatAddress) {
        this.originatAddress = originatAddress;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }
}
