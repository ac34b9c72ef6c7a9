/*
 * ORMLite entity stored in the table AllMenuButtonVO. ORMLite builds rows through the implicit
 * no-argument constructor, so adding another constructor means an explicit no-argument one must be
 * declared as well.
 */
package com.tormevik.android.megatron.app.bean.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 全部菜单按钮：number 是按钮编码，AllMenuButtonDao 按它查询。
 */
@DatabaseTable(tableName = "AllMenuButtonVO")
public class AllMenuButtonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	// 主键，自动增长
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
