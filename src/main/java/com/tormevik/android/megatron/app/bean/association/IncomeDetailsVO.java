/*
 * Holds one income record as a serializable bean. It has member and contact text, pay and period
 * times as strings, int codes for member and pay type, Double receivable and received amounts, and
 * a voucher, reason and remarks. Setters store values unchanged and getters return them, and the
 * class computes nothing, such as a balance between the two amounts.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class IncomeDetailsVO implements Serializable
{
	private String endTime;
	private String memberIncomeId;
	private String memberName;
	/**
	 * memberType and payType are primitive ints that read 0 if never set. memberType can be mapped
	 * with AssociationMemberType.getEnumForId, where 1 gives INDIVIDUAL.
	 */
	private int memberType;
	/**
	 * Stored as a raw string, like startTime and endTime, with no parsing or ordering check here.
	 */
	private String payTime;
	private int payType;
	private String payVoucher;
	private String personPhone;
	private String positionName;
	private String reason;
	/**
	 * Both amounts are Double and read null until set, so unboxing either one into a double throws
	 * NullPointerException when it is absent.
	 */
	private Double receivableFee;
	private Double receivedFee;
	private String remarks;
	private String startTime;

	public String getEndTime()
	{
		return this.endTime;
	}

	public String getMemberIncomeId()
	{
		return this.memberIncomeId;
	}

	public String getMemberName()
	{
		return this.memberName;
	}

	public int getMemberType()
	{
		return this.memberType;
	}

	public String getPayTime()
	{
		return this.payTime;
	}

	public int getPayType()
	{
		return this.payType;
	}

	public String getPayVoucher()
	{
		return this.payVoucher;
	}

	public String getPersonPhone()
	{
		return this.personPhone;
	}

	public String getPositionName()
	{
		return this.positionName;
	}

	public String getReason()
	{
		return this.reason;
	}

	public Double getReceivableFee()
	{
		return this.receivableFee;
	}

	public Double getReceivedFee()
	{
		return this.receivedFee;
	}

	public String getRemarks()
	{
		return this.remarks;
	}

	public String getStartTime()
	{
		return this.startTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public void setMemberIncomeId(String memberIncomeId)
	{
		this.memberIncomeId = memberIncomeId;
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	public void setMemberType(int memberType)
	{
		this.memberType = memberType;
	}

	public void setPayTime(String payTime)
	{
		this.payTime = payTime;
	}

	public void setPayType(int payType)
	{
		this.payType = payType;
	}

	public void setPayVoucher(String payVoucher)
	{
		this.payVoucher = payVoucher;
	}

	public void setPersonPhone(String personPhone)
	{
		this.personPhone = personPhone;
	}

	public void setPositionName(String positionName)
	{
		this.positionName = positionName;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public void setReceivableFee(Double receivableFee)
	{
		this.receivableFee = receivableFee;
	}

	public void setReceivedFee(Double receivedFee)
	{
		this.receivedFee = receivedFee;
	}

	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}
}
