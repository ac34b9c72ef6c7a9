package com.tormevik.android.megatron.app.util;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;

/**
 * Copies of cars, so that a form can change a car and still go back to the car as it was.
 */
public class CarListCopier {

	/** A deep copy of the car; null for null. */
	public static CarListVO copy(CarListVO car) {
		if (car == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(car), CarListVO.class);
	}
}
