/*
 * Mutable holder for one price-inquiry record: nine private fields, each exposed through a plain
 * getter and setter with no validation, conversion or defaults beyond Java's own. It implements
 * Serializable but declares no serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or renaming a field therefore changes that id and stops earlier serialized
 * instances from deserializing.
 */
package cn.rongcloud.im.im.model;

import java.io.Serializable;

public class InquiryPriceExtraDto implements Serializable {

    private int bizType; //业务类型

    /**
     * Times are kept as raw strings and never parsed here, so their format is whatever the code
     * filling them supplies.
     */
    private String carDepartTime; //车辆出发时间

    private String deadline; //询价截止时间

    private String destination;//到达城市

    private String entName;//企业名称

    private String linkUrl;//分享链接

    private String originatingSite;//出发城市

    /**
     * One field holds either kind of id, and nothing in the class records which kind it holds.
     */
    private String quotedId;//询价ID或报价ID

    /**
     * Stored as a binary double, so 0.1 + 0.2 gives 0.30000000000000004. An unset price reads 0.0,
     * which cannot be told apart from a real zero quote.
     */
    private double quotedPrice;//已报价格

    public int getBizType() {
        return bizType;
    }

    public String getCarDepartTime() {
        return carDepartTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDestination() {
        return destination;
    }

    public String getEntName() {
        return entName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOriginatingSite() {
        return originatingSite;
    }

    public String getQuotedId() {
        return quotedId;
    }

    public double getQuotedPrice() {
        return quotedPrice;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCarDepartTime(String carDepartTime) {
        this.carDepartTime = carDepartTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOriginatingSite(String originatingSite) {
        this.originatingSite = originatingSite;
    }

    public void setQuotedId(String quotedId) {
        this.quotedId = quotedId;
    }

    public void setQuotedPrice(double quotedPrice) {
        this.quotedPrice = quotedPrice;
    }
}
