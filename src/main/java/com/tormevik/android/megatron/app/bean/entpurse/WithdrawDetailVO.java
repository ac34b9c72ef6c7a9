/*
 * Read-only serializable withdrawal detail. It holds apply and finish dates, amount, bank and
 * card, withdrawal number, operator name, type and status, plus a list of refund entries.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;
import java.util.List;

public class WithdrawDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String withdrawApplyDate;

	private String amount;

	private String bankName;

	private String bankCardNo;

	private String withdrawNo;

	private String operateName;

	/**
	 * This type is a String, while WithdrawListVO declares its type as an int, so comparing the
	 * two needs a conversion.
	 */
	private String type;

	private String status;

	private String withdrawFinishDate;

	/**
	 * Serializing the detail also serializes each entry in this list, which requires
	 * WithdrawRefundListVO to be Serializable; it is.
	 */
	private List<WithdrawRefundListVO> refundList;

	public String getWithdrawApplyDate() {
		return withdrawApplyDate;
	}

	public String getAmount() {
		return amount;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getWithdrawNo() {
		return withdrawNo;
	}

	public String getOperateName() {
		return operateName;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getWithdrawFinishDate() {
		return withdrawFinishDate;
	}

	public List<WithdrawRefundListVO> getRefundList() {
		return refundList;
	}
}
