/*
 * Holds twelve independent visibility flags for order action buttons. All are primitive booleans,
 * so a new instance shows no button until setters turn flags on.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 显示按钮合计
 *
 */
public class AssemblyOrderButtonVO {

    /**
     * 删除
     */
    private boolean showDelete;
    /**
     * 编辑
     */
    private boolean showEdit;
    /**
     * 派车
     */
    private boolean showSendCar;
    /***
     * 跑单
     */
    private boolean showBack;
    /**
     * 催单
     */
    private boolean showReminder;
    /**
     * 待运跑单
     */
    private boolean showWBack;
    /**
     * 标记发货
     */
    private boolean showMarkSend;
    /**
     * 标记到货
     */
    private boolean showMarkArrive;
    /**
     * 跟进
     */
    private boolean showFollowing;
    /**
     * 输入费用信息
     */
    private boolean showInputInfo;
    /**
     * 询价
     */
    private boolean showInquiry;
    /**
     * 子单修改
     */
    private boolean showChildEdit;

    /**
     * Getters return the stored flag and derive nothing; the caller decides every value.
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * The send-car flag stands alone, and no other flag is derived from it.
     */
    public boolean isShowSendCar() {
        return showSendCar;
    }

    public void setShowSendCar(boolean showSendCar) {
        this.showSendCar = showSendCar;
    }


    /**
     * showBack and showWBack are separate flags, and nothing stops both from being true at once.
     */
    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowReminder() {
        return showReminder;
    }

    public void setShowReminder(boolean showReminder) {
        this.showReminder = showReminder;
    }


    public boolean isShowWBack() {
        return showWBack;
    }

    public void setShowWBack(boolean showWBack) {
        this.showWBack = showWBack;
    }

    /**
     * Mark-send and mark-arrive are set independently; the class keeps no order between them.
     */
    public boolean isShowMarkSend() {
        return showMarkSend;
    }

    public void setShowMarkSend(boolean showMarkSend) {
        this.showMarkSend = showMarkSend;
    }

    public boolean isShowMarkArrive() {
        return showMarkArrive;
    }

    public void setShowMarkArrive(boolean showMarkArrive) {
        this.showMarkArrive = showMarkArrive;
    }

    public boolean isShowFollowing() {
        return showFollowing;
    }

    public void setShowFollowing(boolean showFollowing) {
        this.showFollowing = showFollowing;
    }

    /**
     * Setting this flag doesn't affect showInquiry or any other flag.
     */
    public boolean isShowInputInfo() {
        return showInputInfo;
    }

    public void setShowInputInfo(boolean showInputInfo) {
        this.showInputInfo = showInputInfo;
    }

    public boolean isShowInquiry() {
        return showInquiry;
    }

    public void setShowInquiry(boolean showInquiry) {
        this.showInquiry = showInquiry;
    }

    /**
     * Child-edit visibility is independent of showEdit, so setting one leaves the other as it was.
     */
    public boolean isShowChildEdit() {
        return showChildEdit;
    }

    public void setShowChildEdit(boolean showChildEdit) {
        this.showChildEdit = showChildEdit;
    }
}
