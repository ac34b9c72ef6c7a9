/*
 * One purchased service row in the invoiceable list: name, fee, quantity, cycle, purchase time,
 * and pay and service type codes, keyed by guid. It is the element type of
 * InvoiceDetailVO.serviceInfoList, and because it implements Serializable, that list can travel
 * inside the Serializable InvoiceDetailVO.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 可开票列表VO对象
 */
public class CanBillingVO implements Serializable{
    private String guid;
    private String serviceName;        //服务名称
    /**
     * Held as a double, so a decimal fee such as 0.1 is stored only approximately.
     */
    private double fee;                //服务费用
    private int buyNum;                //购买数量
    /**
     * A bare int, while newServiceCycle is a preformatted start-to-end string; the two are set
     * independently and nothing here keeps them consistent.
     */
    private int serviceCycle;            //服务周期
    /**
     * Kept as text, so no date parsing or time zone handling happens in this class.
     */
    private String createTime;        //购买时间
    private int payType;                //支付类型
    private int serviceType;            //服务类型
    private String newServiceCycle;        //服务开始到服务结束

    public int getBuyNum() {
        return buyNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getFee() {
        return fee;
    }

    public String getGuid() {
        return guid;
    }

    public String getNewServiceCycle() {
        return newServiceCycle;
    }

    public int getPayType() {
        return payType;
    }

    public int getServiceCycle() {
        return serviceCycle;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setNewServiceCycle(String newServiceCycle) {
        this.newServiceCycle = newServiceCycle;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setServiceCycle(int serviceCycle) {
        this.serviceCycle = serviceCycle;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
