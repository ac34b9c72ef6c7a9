package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "EntMenuButtonAuthority")
public class EntMenuButtonAuthority implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String code;

	public String getCode() {
		return code;
	}

	/**
	 * The menu this right sits under; EntMenuButtonAuthorityDao queries by it.
	 */
	@DatabaseField
	private String parentCode;

	/**
	 * The approval flow type of the right, null when it has none.
	 */
	@DatabaseField
	private Integer auditType;

	public String getParentCode() {
		return parentCode;
	}

	public Integer getAuditType() {
		return auditType;
	}
}
