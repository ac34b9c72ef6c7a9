/*
 * Carries the on/off state of each action on an operations-center order as independent boolean
 * flags, each read through an isShowX getter and written through a setShowX setter. No method
 * reads or changes more than its own field, so callers set each flag separately and nothing keeps
 * related flags consistent. Every flag starts false through Java's default, except
 * showUpdateSelfOrder, which starts true.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * Plain mutable holder with no constructor of its own, so the implicit no-argument constructor
 * yields the defaults described for each field.
 */
public class BizOrderButtonVO {

    /**
     * Kept apart from showBDelete below: the two delete flags share a label but have separate
     * setters, and setting one leaves the other as it was.
     */
    private boolean showWPDelete;         // 是否显示删除
    private boolean showBDelete;          // 是否显示删除
    private boolean showBack;             // 是否显示回单管理
    /**
     * Has its own accessors isShowWBack and setShowWBack and is not tied to showBack; a new
     * instance holds false.
     */
    private boolean showWBack;
    private boolean showOrders;           // 是否显示查看逐单
    private boolean showSplit;            // 是否显示查看细单
    private boolean showUpdateSplit;      // 是否显示更新细单
    /**
     * The only flag initialised to true, so this action shows on a new instance until
     * setShowUpdateSelfOrder(false) is called.
     */
    private boolean showUpdateSelfOrder = true; // 是否显示更新自备车订单
    private boolean showInquiry;          // 是否显示询价
    private boolean showEdit;             // 是否显示编辑
    private boolean showTransfer;         // 是否显示转单
    private boolean showFollowing;        // 是否显示跟进
    private boolean showReminder;         // 是否显示提醒
    private boolean showSigne;            // 是否显示签收
    private boolean showCall;             // 是否显示呼叫
    private boolean showMarkSend;         // 是否显示标记发车
    private boolean showMarkArrive;       // 是否显示标记到达
    private boolean showSendCar;          // 是否显示派车
    private boolean showRefuse;           // 是否显示拒绝

    /**
     * The accessors below return and assign their field as is, with no checks or side effects.
     */
    public boolean isShowRefuse() {
        return showRefuse;
    }

    public void setShowRefuse(boolean showRefuse) {
        this.showRefuse = showRefuse;
    }

    public boolean isShowWPDelete() {
        return showWPDelete;
    }

    public void setShowWPDelete(boolean showWPDelete) {
        this.showWPDelete = showWPDelete;
    }

    public boolean isShowBDelete() {
        return showBDelete;
    }

    public void setShowBDelete(boolean showBDelete) {
        this.showBDelete = showBDelete;
    }

    public boolean isShowTransfer() {
        return showTransfer;
    }

    public void setShowTransfer(boolean showTransfer) {
        this.showTransfer = showTransfer;
    }

    public boolean isShowSendCar() {
        return showSendCar;
    }

    public void setShowSendCar(boolean showSendCar) {
        this.showSendCar = showSendCar;
    }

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

    public boolean isShowSigne() {
        return showSigne;
    }

    public void setShowSigne(boolean showSigne) {
        this.showSigne = showSigne;
    }

    public boolean isShowCall() {
        return showCall;
    }

    public void setShowCall(boolean showCall) {
        this.showCall = showCall;
    }

    public boolean isShowReminder() {
        return showReminder;
    }

    public void setShowReminder(boolean showReminder) {
        this.showReminder = showReminder;
    }

    public boolean isShowFollowing() {
        return showFollowing;
    }

    public void setShowFollowing(boolean showFollowing) {
        this.showFollowing = showFollowing;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowWBack() {
        return showWBack;
    }

    public void setShowWBack(boolean showWBack) {
        this.showWBack = showWBack;
    }

    public boolean isShowOrders() {
        return showOrders;
    }

    public void setShowOrders(boolean showOrders) {
        this.showOrders = showOrders;
    }

    public boolean isShowSplit() {
        return showSplit;
    }

    public void setShowSplit(boolean showSplit) {
        this.showSplit = showSplit;
    }

    public boolean isShowUpdateSplit() {
        return showUpdateSplit;
    }

    public void setShowUpdateSplit(boolean showUpdateSplit) {
        this.showUpdateSplit = showUpdateSplit;
    }

    /**
     * Returns true on a fresh instance because of the field initialiser, unlike the other getters,
     * which return false until set.
     */
    public boolean isShowUpdateSelfOrder() {
        return showUpdateSelfOrder;
    }

    /**
     * Passing false is the only way to hide this action, since the field starts true.
     */
    public void setShowUpdateSelfOrder(boolean showUpdateSelfOrder) {
        this.showUpdateSelfOrder = showUpdateSelfOrder;
    }

    public boolean isShowInquiry() {
        return showInquiry;
    }

    public void setShowInquiry(boolean showInquiry) {
        this.showInquiry = showInquiry;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }
}
