/*
 * Plain data holder for one row of a rate-setting list: identifiers, product and customer details,
 * int status codes and per-row button switches, each behind a getter and setter with no logic
 * between them. Nothing is validated or derived, and no field is checked against another, so a
 * field reads back exactly what was last set, or its Java default.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * Fields left unset keep Java defaults: null for Strings, 0 for ints and false for booleans, so an
 * object built without data reads as not deleted, not enabled, not shown, not applied and with
 * every button off.
 */
public class RateSetListVO {

    private String guid;
    private String entId;
    /**
     * businessType and priceType are raw int codes; this class never maps them to an enum, so any
     * int, including an unlisted one, is stored as given.
     */
    private int businessType;
    private int priceType;
    private String productName;
    /**
     * trialCustomer and discountCustomer hold the stored customer values, while the Txt fields
     * below hold separate text; setting one never updates the other.
     */
    private String trialCustomer;
    /**
     * customerNum and discountNum are plain counts with default 0 and no range check; nothing here
     * ties them to the contents of the customer fields.
     */
    private int customerNum;
    private int discountNum;
    private String discountCustomer;
    private String lines;
    private String remark;
    private int isDel;  //是否删除 0未删除 1已删除
    private int isUse;  //是否启用 0未启用 1已启用
    private int isShow;  //是否决算展示 0不展示 1展示
    /**
     * Times are kept as Strings, so no format is checked or parsed here.
     */
    private String createTime;
    private String updateTime;
    private String operator;
    private String operatorId;
    private int isApply;    //0未生效 1已生效
    private String trialCustomerTxt;    //试用客户 自拼文本
    private String discountCustomerTxt; //优惠客户 自拼文本
    private int isDiscount; //0 未开启 1开启

    /**
     * The five button flags are independent booleans; startBtn and stopBtn can both be true at
     * once, so callers decide which combination to show.
     */
    private boolean lookBtn; //查看
    private boolean updBtn; //编辑
    private boolean delBtn; //删除
    private boolean stopBtn; //停用
    private boolean startBtn; //启用
    private int customerType;   //客户类型

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTrialCustomer() {
        return trialCustomer;
    }

    public void setTrialCustomer(String trialCustomer) {
        this.trialCustomer = trialCustomer;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public int getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(int discountNum) {
        this.discountNum = discountNum;
    }

    public String getDiscountCustomer() {
        return discountCustomer;
    }

    public void setDiscountCustomer(String discountCustomer) {
        this.discountCustomer = discountCustomer;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Getters for the int flags use the get prefix because the fields are ints rather than
     * booleans, so bean-style tools see properties named isDel, isUse, isApply and so on.
     */
    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public String getTrialCustomerTxt() {
        return trialCustomerTxt;
    }

    public void setTrialCustomerTxt(String trialCustomerTxt) {
        this.trialCustomerTxt = trialCustomerTxt;
    }

    public String getDiscountCustomerTxt() {
        return discountCustomerTxt;
    }

    public void setDiscountCustomerTxt(String discountCustomerTxt) {
        this.discountCustomerTxt = discountCustomerTxt;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    /**
     * The boolean fields use the is prefix for their getters, so bean-style tools see these
     * properties as lookBtn, updBtn, delBtn, stopBtn and startBtn.
     */
    public boolean isLookBtn() {
        return lookBtn;
    }

    public void setLookBtn(boolean lookBtn) {
        this.lookBtn = lookBtn;
    }

    public boolean isUpdBtn() {
        return updBtn;
    }

    public void setUpdBtn(boolean updBtn) {
        this.updBtn = updBtn;
    }

    public boolean isDelBtn() {
        return delBtn;
    }

    public void setDelBtn(boolean delBtn) {
        this.delBtn = delBtn;
    }

    public boolean isStopBtn() {
        return stopBtn;
    }

    public void setStopBtn(boolean stopBtn) {
        this.stopBtn = stopBtn;
    }

    public boolean isStartBtn() {
        return startBtn;
    }

    public void setStartBtn(boolean startBtn) {
        this.startBtn = startBtn;
    }


    /**
     * Another raw int code, 0 when unset and not checked against any list of values.
     */
    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
