/*
 * Carries a start point and an end point, each a nested PointBean, read through getters only.
 */
package com.tormevik.android.megatron.app.bean.flutter;

import java.io.Serializable;

public class CalculatedDistanceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private CalculatedDistanceDTO.PointBean startPoint;

	private CalculatedDistanceDTO.PointBean endPoint;

	public CalculatedDistanceDTO.PointBean getStartPoint() {
		return startPoint;
	}

	public CalculatedDistanceDTO.PointBean getEndPoint() {
		return endPoint;
	}

	public static class PointBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		/**
		 * Coordinates are kept as strings, so a caller needing numbers must parse them;
		 * Double.parseDouble throws NumberFormatException on non-numeric text and
		 * NullPointerException on null.
		 */
		private String lat;

		private String lng;

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
}
}
