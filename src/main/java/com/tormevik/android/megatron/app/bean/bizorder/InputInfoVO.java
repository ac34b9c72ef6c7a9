/*
 * Mutable holder for an oil card number and road pad choices, with plain getters and setters and
 * no validation.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class InputInfoVO {

    private String oilCardNumber; // 油卡卡号
    private int isNeedPad; // 是否需要路垫
    private int padNum; // 路垫数量
    /**
     * The codes 1 and 2 equal the values of OilCardBuyWayType SELF_BUY and GIVE, so
     * OilCardBuyWayType.getEnumForId maps them to constants. An unset 0 maps to UNKNOWN.
     */
    private int padBuyWay; // 购买方式 1、司机自购；2、赠送

    public String getOilCardNumber() {
        return oilCardNumber;
    }

    public void setOilCardNumber(String oilCardNumber) {
        this.oilCardNumber = oilCardNumber;
    }

    public int getIsNeedPad() {
        return isNeedPad;
    }

    public void setIsNeedPad(int isNeedPad) {
        this.isNeedPad = isNeedPad;
    }

    public int getPadNum() {
        return padNum;
    }

    public void setPadNum(int padNum) {
        this.padNum = padNum;
    }

    public int getPadBuyWay() {
        return padBuyWay;
    }

    public void setPadBuyWay(int padBuyWay) {
        this.padBuyWay = padBuyWay;
    }
}
