/*
 * Holds the four strings sent to confirm an electronic receipt: transaction serial, capital flow
 * number, recipient email and verification code. Each starts null and is set through its own
 * setter, and nothing checks its format.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one.
 */
public class ElectronicReceiptConfirmDTO implements Serializable {

    /**
     * 交易流水号
     * 充值交易流水号
     */
    private String baseId;
    /**
     * 资金流水号
     */
    private String capitalNo;
    /**
     * 接收人邮箱
     */
    private String email;
    /**
     * 验证码
     */
    private String verifyCode;

    public String getBaseId() {
        return baseId;
    }

    public String getCapitalNo() {
        return capitalNo;
    }

    public String getEmail() {
        return email;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setCapitalNo(String capitalNo) {
        this.capitalNo = capitalNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
