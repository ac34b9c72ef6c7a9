/*
 * Holds three boolean action flags for an inquiry: cancel, resend and inquire again. Each starts
 * false and changes only through its setter. InquiryPriceButtonVoBean repeats these three flags
 * and adds the select, quote and driver ones.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 询价单按钮实体类
 *
 */
public class InquiryPriceButtonVo {

    private boolean cancelBtn;

    private boolean sendBtn;

    private boolean againInquiry;

    public boolean isCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(boolean cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    public boolean isSendBtn() {
        return sendBtn;
    }

    public void setSendBtn(boolean sendBtn) {
        this.sendBtn = sendBtn;
    }

    public boolean isAgainInquiry() {
        return againInquiry;
    }

    public void setAgainInquiry(boolean againInquiry) {
        this.againInquiry = againInquiry;
    }
}
