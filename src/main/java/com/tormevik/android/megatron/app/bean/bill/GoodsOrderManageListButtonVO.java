/*
 * Plain holder of eleven independent boolean flags in two groups: five named show* and six named
 * showBtn*. Each flag is read by its is* getter and written by its setter. No flag depends on
 * another, and nothing here maps one group onto the other, so values set in one group are not
 * visible through the other. All flags start false, so an instance left unset reports every flag
 * off.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class GoodsOrderManageListButtonVO {

    private boolean showDown;
    private boolean showDelete;
    private boolean showEdit;
    private boolean showDevice;
    private boolean showBack;

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public boolean isShowDevice() {
        return showDevice;
    }

    public boolean isShowDown() {
        return showDown;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowDevice(boolean showDevice) {
        this.showDevice = showDevice;
    }

    public void setShowDown(boolean showDown) {
        this.showDown = showDown;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

	/**
	 * Second group, kept apart from the first: for example, setShowDelete(true) leaves
	 * isShowBtnDelete() false.
	 */
	private boolean showBtnDelete;

	private boolean showBtnEdit;

	private boolean showBtnSendOrder;

	private boolean showBtnBack;

	private boolean showBtnRunningBack;

	private boolean showBtnBindTerminal;

	public boolean isShowBtnDelete() {
		return showBtnDelete;
	}

	public boolean isShowBtnEdit() {
		return showBtnEdit;
	}

	public boolean isShowBtnSendOrder() {
		return showBtnSendOrder;
	}

	public boolean isShowBtnBack() {
		return showBtnBack;
	}

	public boolean isShowBtnRunningBack() {
		return showBtnRunningBack;
	}

	public boolean isShowBtnBindTerminal() {
		return showBtnBindTerminal;
	}


	public void setShowBtnDelete(boolean showBtnDelete) {
		this.showBtnDelete = showBtnDelete;
	}

	public void setShowBtnEdit(boolean showBtnEdit) {
		this.showBtnEdit = showBtnEdit;
	}

	public void setShowBtnSendOrder(boolean showBtnSendOrder) {
		this.showBtnSendOrder = showBtnSendOrder;
	}

	public void setShowBtnBack(boolean showBtnBack) {
		this.showBtnBack = showBtnBack;
	}

	public void setShowBtnRunningBack(boolean showBtnRunningBack) {
		this.showBtnRunningBack = showBtnRunningBack;
	}

	public void setShowBtnBindTerminal(boolean showBtnBindTerminal) {
		this.showBtnBindTerminal = showBtnBindTerminal;
	}
}
