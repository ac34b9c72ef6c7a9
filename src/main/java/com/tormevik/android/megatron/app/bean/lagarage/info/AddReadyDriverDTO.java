/*
 * Serializable request tying a car, by id and plate number, to a list of people. Each person is a
 * nested PersonListVO with id, name, mobile and an onDuty int. Both levels expose only setters.
 * setPersonList stores the given list reference, so later changes to that list show up in this
 * object.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.util.List;

import java.io.Serializable;

public class AddReadyDriverDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class PersonListVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String personId;

		private String name;

		private String mobile;

		/**
		 * An int, so an unset flag is sent as 0.
		 */
		private int onDuty;

		public void setPersonId(String personId) {
			this.personId = personId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setOnDuty(int onDuty) {
			this.onDuty = onDuty;
		}
}

	private String carId;

	private String plateNumber;

	private List<AddReadyDriverDTO.PersonListVO> personList;

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setPersonList(List<AddReadyDriverDTO.PersonListVO> personList) {
		this.personList = personList;
	}
}
