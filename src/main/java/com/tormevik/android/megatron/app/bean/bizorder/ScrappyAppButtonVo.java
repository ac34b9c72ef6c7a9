/*
 * Holds one flag per action in the miscellaneous-order more menu, and each flag decides whether
 * that button is shown. Every field is a primitive boolean, so a flag that was never set reads
 * false and its button stays hidden. Each flag has a plain getter and setter with no logic and no
 * links between flags, so showing one button never hides or shows another.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 杂单：更多里面按钮显示
 */
public class ScrappyAppButtonVo {

    //显示取消
    private boolean showCancle;

    //显示我要承运
    private boolean showCarrier;

    //显示验收
    private boolean showAcceptance;

    //显示物品删除
    private boolean showWPDelete;

    //显示电话
    private boolean showCall;

    //显示编辑
    private boolean showEdit;

    //显示转运
    private boolean showTransfer;

    //显示催单
    private boolean showReminder;

    //在途物品丢失
    private boolean showBack;

    //显示物品跟踪
    private boolean showFollowing;

    //显示删除单据
    private boolean showBDelete;

    public boolean isShowCancle() {
        return showCancle;
    }

    public void setShowCancle(boolean showCancle) {
        this.showCancle = showCancle;
    }

    public boolean isShowCarrier() {
        return showCarrier;
    }

    public void setShowCarrier(boolean showCarrier) {
        this.showCarrier = showCarrier;
    }

    public boolean isShowAcceptance() {
        return showAcceptance;
    }

    public void setShowAcceptance(boolean showAcceptance) {
        this.showAcceptance = showAcceptance;
    }

    /**
     * showWPDelete matches the WPDELETE code, which deletes goods items. showBDelete matches
     * BDELETE, which deletes a whole document, so the two flags stay separate.
     */
    public boolean isShowWPDelete() {
        return showWPDelete;
    }

    public void setShowWPDelete(boolean showWPDelete) {
        this.showWPDelete = showWPDelete;
    }

    /**
     * Unlike most flags here, showCall has no matching code among the ScrappyAppBtnOperate
     * constants.
     */
    public boolean isShowCall() {
        return showCall;
    }

    public void setShowCall(boolean showCall) {
        this.showCall = showCall;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public boolean isShowTransfer() {
        return showTransfer;
    }

    public void setShowTransfer(boolean showTransfer) {
        this.showTransfer = showTransfer;
    }

    public boolean isShowReminder() {
        return showReminder;
    }

    /**
     * showBack matches the BACK code, which marks goods lost in transit.
     */
    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowReminder(boolean showReminder) {
        this.showReminder = showReminder;
    }

    /**
     * showFollowing, like showCall, has no matching code among the ScrappyAppBtnOperate constants.
     */
    public boolean isShowFollowing() {
        return showFollowing;
    }

    public void setShowFollowing(boolean showFollowing) {
        this.showFollowing = showFollowing;
    }

    public boolean isShowBDelete() {
        return showBDelete;
    }

    public void setShowBDelete(boolean showBDelete) {
        this.showBDelete = showBDelete;
    }
}
