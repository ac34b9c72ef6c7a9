/*
 * ORMLite record stored in table CarShareVo that links a car id to its plate number and
 * organisation id, with a selection flag; every field has a setter.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "CarShareVo")
public class CarShareVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With id = true, carID is the primary key, so two objects with the same carID refer to one
	 * row. Renaming a field also renames its default column.
	 */
	@DatabaseField(id = true)
	private String carID;

	@DatabaseField
	private String plateNumber;

	@DatabaseField
	private String orgGuid;

	@DatabaseField
	private boolean isSelected;

	public String getCarID() {
		return carID;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getOrgGuid() {
		return orgGuid;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
