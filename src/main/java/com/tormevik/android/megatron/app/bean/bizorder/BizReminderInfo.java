/*
 * ORMLite-mapped table with one reminder record per row: a reminder time, entId, order guid and
 * reminder count, plus a generated id.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is a fixed string, so renaming the class does not rename the table, and changing
 * the string would point at a different table.
 */
@DatabaseTable(tableName = "BizReminderInfo")
public class BizReminderInfo implements Serializable {

	// 主键，自动增长
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * serialVersionUID is static and not annotated, so ORMLite does not map it as a column. Only
	 * the annotated fields become columns.
	 */
	private static final long serialVersionUID = 1L;

	@DatabaseField
	private long reminderTime;

	@DatabaseField
	private String entId;

	@DatabaseField
	private String orderGuid;

	@DatabaseField
	private int reminderCount;

	public long getReminderTime() {
		return reminderTime;
	}

	public void setReminderTime(long reminderTime) {
		this.reminderTime = reminderTime;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public int getReminderCount() {
		return reminderCount;
	}

	public void setReminderCount(int reminderCount) {
		this.reminderCount = reminderCount;
	}
}
