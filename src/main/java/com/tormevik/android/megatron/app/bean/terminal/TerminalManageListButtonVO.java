/*
 * Holds one flag per action button for a row in the device management list: bind history, track
 * view, finishing maintenance, distribution, repair request, binding and unbinding. Each flag is a
 * primitive boolean that starts false and changes only through its setter. The class is
 * Serializable, so a full set of flags can be passed on as one object.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import java.io.Serializable;

/**
 * 设备管理列表按钮VO
 *
 */
public class TerminalManageListButtonVO implements Serializable {

	private boolean bindHistory;        //绑定历史
	private boolean checkTrack;         //轨迹查看
	private boolean completeMainten;    //完成维保
	/**
	 * Distribution flag, handled the same way as the other button flags.
	 */
	private boolean distribution;
	private boolean repair;             //申请维修
	private boolean toBind;             //进行绑定
	private boolean unbind;             //解绑

	public boolean isBindHistory() {
		return bindHistory;
	}

	public boolean isCheckTrack() {
		return checkTrack;
	}

	public boolean isCompleteMainten() {
		return completeMainten;
	}

	public boolean isDistribution() {
		return distribution;
	}

	public boolean isRepair() {
		return repair;
	}

	public boolean isToBind() {
		return toBind;
	}

	public boolean isUnbind() {
		return unbind;
	}

	public void setBindHistory(boolean bindHistory) {
		this.bindHistory = bindHistory;
	}

	public void setCheckTrack(boolean checkTrack) {
		this.checkTrack = checkTrack;
	}

	public void setCompleteMainten(boolean completeMainten) {
		this.completeMainten = completeMainten;
	}

	public void setDistribution(boolean distribution) {
		this.distribution = distribution;
	}

	public void setRepair(boolean repair) {
		this.repair = repair;
	}

	public void setToBind(boolean toBind) {
		this.toBind = toBind;
	}

	public void setUnbind(boolean unbind) {
		this.unbind = unbind;
	}

}
