/*
 * Holds the action flags for one row of an inquiry list, as eight independent booleans named by
 * the field comments. LogisticsQuotedPriceListVO carries one instance per row in its
 * inquiryPriceButtonVo field. Every flag starts false, so an instance that nothing has set reports
 * every action as false. cancelBtn, sendBtn and againInquiry match the three flags of
 * InquiryPriceButtonVo. This class adds the select, quote, cancel-quote, update-quote and
 * notify-driver flags.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 询价单按钮<br>
 *     常用于列表
 */
public class InquiryPriceButtonVoBean {

    //查看已报价承运商/选择承运商 按钮
    private boolean selectBtn;
    // 取消询价单
    private boolean cancelBtn;
    // 重新发送
    private boolean sendBtn;
    // 报价
    private boolean quotedPriceBtn;
    /**
     * 通知司机
     */
    private boolean noticeDriverBtn;
    //取消报价
    private boolean cancelQuotedPriceBtn;
    //修改报价
    private boolean updateQuotedPriceBtn;
    //继续询价
    private boolean againInquiry;

    /**
     * The is/set pairs follow JavaBeans naming, so bean introspection finds properties named
     * exactly like the fields, such as selectBtn and noticeDriverBtn.
     */
    public boolean isSelectBtn() {
        return selectBtn;
    }

    public void setSelectBtn(boolean selectBtn) {
        this.selectBtn = selectBtn;
    }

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

    public boolean isQuotedPriceBtn() {
        return quotedPriceBtn;
    }

    public void setQuotedPriceBtn(boolean quotedPriceBtn) {
        this.quotedPriceBtn = quotedPriceBtn;
    }

    public boolean isNoticeDriverBtn() {
        return noticeDriverBtn;
    }

    public void setNoticeDriverBtn(boolean noticeDriverBtn) {
        this.noticeDriverBtn = noticeDriverBtn;
    }

    public boolean isCancelQuotedPriceBtn() {
        return cancelQuotedPriceBtn;
    }

    public void setCancelQuotedPriceBtn(boolean cancelQuotedPriceBtn) {
        this.cancelQuotedPriceBtn = cancelQuotedPriceBtn;
    }

    public boolean isUpdateQuotedPriceBtn() {
        return updateQuotedPriceBtn;
    }

    public void setUpdateQuotedPriceBtn(boolean updateQuotedPriceBtn) {
        this.updateQuotedPriceBtn = updateQuotedPriceBtn;
    }

    public boolean isAgainInquiry() {
        return againInquiry;
    }

    public void setAgainInquiry(boolean againInquiry) {
        this.againInquiry = againInquiry;
    }
}
