/*
 * Converts AMap search LatLonPoint coordinates into map LatLng values, singly or as a whole list
 * in the same order, for drawing polylines.
 */
package com.tormevik.android.megatron.app.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil {

	/**
	 * Returns a new list; an empty input gives an empty list.
	 */
	public static ArrayList<LatLng> convertArrList(List<LatLonPoint> list) {
		ArrayList<LatLng> result = new ArrayList<LatLng>();
		for (LatLonPoint point : list) {
			LatLng latLonPoint = convertToLatLng(point);
			result.add(latLonPoint);
		}
		return result;
	}
	
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

}
