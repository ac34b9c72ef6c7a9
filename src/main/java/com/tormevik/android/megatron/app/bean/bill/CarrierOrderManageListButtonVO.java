/*
 * Bag of six boolean flags, each with its own getter and setter and no link to the others; all of
 * them start false.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 功能：订单管理-我承运的订单列表-分页 操作按钮（记录表）
 */
public class CarrierOrderManageListButtonVO {

    /**
     * 是否显示下单操作
     */
    private boolean showOrders;

    /**
     * 是否显示拒接操作
     */
    private boolean showRefuse;

    /**
     * 是否显示下单操作
     */
    public boolean isShowOrders() {
        // Getters simply report the stored flag. Nothing here combines flags, so a contradictory
        // pair, such as order and refuse both true, is stored as given.
        return showOrders;
    }

    /**
     * 是否显示拒接操作
     */
    public boolean isShowRefuse() {
        return showRefuse;
    }

    /**
     * 是否显示下单操作
     */
    public void setShowOrders(boolean showOrders) {
        this.showOrders = showOrders;
    }

    /**
     * 是否显示拒接操作
     */
    public void setShowRefuse(boolean showRefuse) {
        this.showRefuse = showRefuse;
    }

	/**
	 * The four flags below have no doc comments. Like the two above, each stays false until its
	 * setter is called, and setting one never touches another.
	 */
	private boolean showBtnBack;

	private boolean showBtnSendCar;

	private boolean showBtnCancel;

	private boolean showBtnBindTerminal;

	public boolean isShowBtnBack() {
		return showBtnBack;
	}

	public boolean isShowBtnSendCar() {
		return showBtnSendCar;
	}

	public boolean isShowBtnCancel() {
		return showBtnCancel;
	}

	public boolean isShowBtnBindTerminal() {
		return showBtnBindTerminal;
	}


	public void setShowBtnBack(boolean showBtnBack) {
		this.showBtnBack = showBtnBack;
	}

	public void setShowBtnSendCar(boolean showBtnSendCar) {
		this.showBtnSendCar = showBtnSendCar;
	}

	public void setShowBtnCancel(boolean showBtnCancel) {
		this.showBtnCancel = showBtnCancel;
	}

	public void setShowBtnBindTerminal(boolean showBtnBindTerminal) {
		this.showBtnBindTerminal = showBtnBindTerminal;
	}
}
