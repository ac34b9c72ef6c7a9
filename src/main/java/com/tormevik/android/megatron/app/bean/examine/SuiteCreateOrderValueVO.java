/*
 * Stores the field values of an order-creation approval form: a carrier line, logistics company
 * and contact details, a linked order's number and id, mileage, remarks, and lists of passing
 * points and goods. Every scalar, mileage included, is kept as text, so this class does no numeric
 * parsing or range checking. Every field is null until its setter is called.
 */
package com.tormevik.android.megatron.app.bean.examine;

import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;

import java.io.Serializable;
import java.util.List;

/**
 * 生成订单审批suiteValue值类
 */
public class SuiteCreateOrderValueVO implements Serializable {
    /**
     * Declared apart from the other fields, with its accessors right below, but it works like
     * them: a plain String with no checks.
     */
    private String carLine;

    public String getCarLine() {
        return carLine;
    }

    public void setCarLine(String carLine) {
        this.carLine = carLine;
    }

    /**
     * Set separately from logisticsCompany, and nothing here keeps the two in step, so a caller
     * that changes one must update the other.
     */
    private String logisticsCompanyId;

    private String logisticsCompany;

    private String logisticsContact;

    private String logisticsCall;

    private String relationOrderNum;

    /**
     * Paired with relationOrderNum, yet each has its own setter with no link between them.
     */
    private String relationOrderId;

    private String mileage;

    private String remarks;

    /**
     * Java serialization of this object only succeeds if this list and its PassingPointVO elements
     * are serializable, and the same holds for goodsDTOList.
     */
    private List<PassingPointVO> passingPointDTOS;

    private List<GoodsInfoVO> goodsDTOList;

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsContact() {
        return logisticsContact;
    }

    public void setLogisticsContact(String logisticsContact) {
        this.logisticsContact = logisticsContact;
    }

    public String getLogisticsCall() {
        return logisticsCall;
    }

    public void setLogisticsCall(String logisticsCall) {
        this.logisticsCall = logisticsCall;
    }

    public String getRelationOrderNum() {
        return relationOrderNum;
    }

    public void setRelationOrderNum(String relationOrderNum) {
        this.relationOrderNum = relationOrderNum;
    }

    public String getRelationOrderId() {
        return relationOrderId;
    }

    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<PassingPointVO> getPassingPointDTOS() {
        return passingPointDTOS;
    }

    /**
     * Stores the list reference given, so the caller and this object share one list afterwards.
     */
    public void setPassingPointDTOS(List<PassingPointVO> passingPointDTOS) {
        this.passingPointDTOS = passingPointDTOS;
    }

    public List<GoodsInfoVO> getGoodsDTOList() {
        return goodsDTOList;
    }

    public void setGoodsDTOList(List<GoodsInfoVO> goodsDTOList) {
        this.goodsDTOList = goodsDTOList;
    }
}
