/*
 * Carries a set of independent boolean switches, one per button or menu entry, that a caller reads
 * to decide which actions to offer. Every flag is a primitive that starts false, and each setter
 * writes only its own field. Nothing here ties one flag to another, so whoever fills an instance
 * must set every flag it wants turned on.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape. Adding, removing or
 * retyping a flag changes that value, and previously serialized instances then fail to
 * deserialize.
 */
public class MenuAndButtonVo implements Serializable {

    /**
     * 接受按钮
     */
    private boolean acceptBtn;

    /**
     * 合作按钮（加入或者取消合作）
     */
    private boolean applyCooperationBtn;

    /**
     * 取消合作菜单
     */
    private boolean cancelCoopMenu;

    private boolean claimEntBtn;

    /**
     * 是否是合作按钮 (合作标签)
     */
    private boolean cooperationBtn;

    private boolean editEntMenu;

    private boolean exitEntMenu;

    /**
     * 加入物流同城按钮
     */
    private boolean joinEntBtn;

    /**
     * 加入物流圈按钮
     */
    private boolean joinYunMaiBtn;

    private boolean qrCodeMenu;

    private boolean recommendBtn;

    private boolean refuseBtn;

    /**
     * 是否可以企业客户
     */
    private boolean sendInviteBtn;

    private boolean sendRequestBtn;

    /**
     * 是否可以发任务
     */
    private boolean sendTaskBtn;

    private boolean setRemarkMenu;

    private boolean shareMenu;

    /**
     * acceptBtn and refuseBtn are separate fields, so an instance can report both on or both off.
     * Any either-or rule between them must live in the code that sets them.
     */
    public boolean getAcceptBtn() {
        return acceptBtn;
    }

    /**
     * Independent of cooperationBtn: setting one never changes the other, so the two may disagree.
     */
    public boolean getApplyCooperationBtn() {
        return applyCooperationBtn;
    }

    public boolean getCancelCoopMenu() {
        return cancelCoopMenu;
    }

    public boolean getClaimEntBtn() {
        return claimEntBtn;
    }

    public boolean getCooperationBtn() {
        return cooperationBtn;
    }

    public boolean getEditEntMenu() {
        return editEntMenu;
    }

    /**
     * exitEntMenu and joinEntBtn are likewise unlinked, and turning one on does not turn the other
     * off.
     */
    public boolean getExitEntMenu() {
        return exitEntMenu;
    }

    public boolean getJoinEntBtn() {
        return joinEntBtn;
    }

    public boolean getJoinYunMaiBtn() {
        return joinYunMaiBtn;
    }

    public boolean getQrCodeMenu() {
        return qrCodeMenu;
    }

    public boolean getRecommendBtn() {
        return recommendBtn;
    }

    public boolean getRefuseBtn() {
        return refuseBtn;
    }

    /**
     * Returns the stored value only; no check is made here on whether the action is actually
     * allowed.
     */
    public boolean getSendInviteBtn() {
        return sendInviteBtn;
    }

    public boolean getSendRequestBtn() {
        return sendRequestBtn;
    }

    public boolean getSendTaskBtn() {
        return sendTaskBtn;
    }

    public boolean getSetRemarkMenu() {
        return setRemarkMenu;
    }

    public boolean getShareMenu() {
        return shareMenu;
    }

    /**
     * Each setter overwrites one flag with no side effects, so the setters can be called in any
     * order.
     */
    public void setAcceptBtn(boolean acceptBtn) {
        this.acceptBtn = acceptBtn;
    }

    public void setApplyCooperationBtn(boolean applyCooperationBtn) {
        this.applyCooperationBtn = applyCooperationBtn;
    }

    public void setCancelCoopMenu(boolean cancelCoopMenu) {
        this.cancelCoopMenu = cancelCoopMenu;
    }

    public void setClaimEntBtn(boolean claimEntBtn) {
        this.claimEntBtn = claimEntBtn;
    }

    public void setCooperationBtn(boolean cooperationBtn) {
        this.cooperationBtn = cooperationBtn;
    }

    public void setEditEntMenu(boolean editEntMenu) {
        this.editEntMenu = editEntMenu;
    }

    public void setExitEntMenu(boolean exitEntMenu) {
        this.exitEntMenu = exitEntMenu;
    }

    public void setJoinEntBtn(boolean joinEntBtn) {
        this.joinEntBtn = joinEntBtn;
    }

    public void setJoinYunMaiBtn(boolean joinYunMaiBtn) {
        this.joinYunMaiBtn = joinYunMaiBtn;
    }

    public void setQrCodeMenu(boolean qrCodeMenu) {
        this.qrCodeMenu = qrCodeMenu;
    }

    public void setRecommendBtn(boolean recommendBtn) {
        this.recommendBtn = recommendBtn;
    }

    public void setRefuseBtn(boolean refuseBtn) {
        this.refuseBtn = refuseBtn;
    }

    public void setSendInviteBtn(boolean sendInviteBtn) {
        this.sendInviteBtn = sendInviteBtn;
    }

    public void setSendRequestBtn(boolean sendRequestBtn) {
        this.sendRequestBtn = sendRequestBtn;
    }

    public void setSendTaskBtn(boolean sendTaskBtn) {
        this.sendTaskBtn = sendTaskBtn;
    }

    public void setSetRemarkMenu(boolean setRemarkMenu) {
        this.setRemarkMenu = setRemarkMenu;
    }

    public void setShareMenu(boolean shareMenu) {
        this.shareMenu = shareMenu;
    }
}
