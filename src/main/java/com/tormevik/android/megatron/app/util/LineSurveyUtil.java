/*
 * Manages one line-survey session per enterprise and person pair. It covers the session's record,
 * its recorded GPS points, the background location service and some geometry helpers. Records live
 * as one Gson JSON list in MMKV under LINE_SURVEY_KEY. Each method reads and parses that list,
 * changes it and writes the whole list back. A record is matched to the current user by the entId
 * and personId from PreferUtils. Location points go through LineSurveyLocationInfoDao, keyed the
 * same way. A session goes from addLineSurveyRecord to startLineSurvey (status DOING), then
 * lineSurveyFinished (status FINISHED), and ends with deleteLineSurveyRecord.
 * checkLineSurveyingRecordAndUpdate asks the server whether the record's car line still exists and
 * then refreshes or removes it.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.StringUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyStatus;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.db.dao.LineSurveyLocationInfoDao;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.LineSurveyLocationService;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 踩线工具类
 */
public class LineSurveyUtil {

	/**
	 * One MMKV key holds the JSON list of records for every user on the device.
	 */
	private static final String LINE_SURVEY_KEY = "lineSurvey";
	private static final String TAG = "LineSurveyUtil";

	/**
	 * The new record starts in STATUS_NONE for the current user. It is appended with no check for
	 * an existing record of the same user, and getLineSurveyRecord returns the first match.
	 */
	public static void addLineSurveyRecord(LineDetailsVO lineDetailsVO) {
		LineSurveyRecord lineSurveyRecord = new LineSurveyRecord();
		lineSurveyRecord.setEntId(PreferUtils.getEntId());
		lineSurveyRecord.setPersonId(PreferUtils.getPersonId());
		lineSurveyRecord.setSurveyStatus(LineSurveyStatus.STATUS_NONE);
		lineSurveyRecord.setLineDetailsVO(lineDetailsVO);

		String lineSurveyRecordListString = MMKVHelper.readString(TAG, LINE_SURVEY_KEY);
		List<LineSurveyRecord> lineSurveyRecordList = null;
		if (StringUtils.isNotEmpty(lineSurveyRecordListString)) {
			lineSurveyRecordList = new Gson().fromJson(lineSurveyRecordListString, new TypeToken<List<LineSurveyRecord>>() {}.getType());
		}

		// Covers no stored string as well as a stored list that parses to null or empty.
		if (ListUtil.isNullList(lineSurveyRecordList)) {
			lineSurveyRecordList = new ArrayList<>();
		}

		lineSurveyRecordList.add(lineSurveyRecord);
		MMKVHelper.write(TAG, LINE_SURVEY_KEY, new Gson().toJson(lineSurveyRecordList));
	}

	/**
	 * onResult(update, delete) reports the outcome. (true, false) means the record's addresses
	 * were refreshed, (false, true) means the record was removed, and (false, false) means there
	 * was nothing to check. onError means a request failed or returned no line data.
	 */
	public interface CheckLineSurveyingResult {
		void onResult(boolean update, boolean delete);

		void onError();
	}

	/**
	 * Without a stored record, or without line details in it, the callback is answered at once
	 * with (false, false) and no request is made.
	 */
	public static void checkLineSurveyingRecordAndUpdate(final Activity activity, final CheckLineSurveyingResult callback) {
		final LineSurveyRecord lineSurveyRecord = getLineSurveyRecord();
		if (lineSurveyRecord == null) {
			if (callback != null) {
				callback.onResult(false, false);
			}
		} else if (lineSurveyRecord.getLineDetailsVO() == null) {
			if (callback != null) {
				callback.onResult(false, false);
			}
		} else {
			final String carLineId = lineSurveyRecord.getLineDetailsVO().getCarLineId();
			RetrofitManager.createCarService().checkCarLineExist(carLineId).enqueue(new MegatronCallback<Integer>(activity) {
				@Override
				public void onSuccess(TormevikBase<Integer> result) {
					Integer enable = result.getData();
					// The server's answer picks the next step: 1 keeps the record and refreshes
					// it, and anything else, including null, removes it.
					handleCarLineCheck(lineSurveyRecord, carLineId, enable, activity, callback);
				}

				@Override
				public void onFailure(TormevikBase<Integer> result) {
					ToastUtil.tosatMessage(activity, result.getMessage());
					if (callback != null) {
						callback.onError();
					}
				}
			});
		}
	}

	private static void handleCarLineCheck(final LineSurveyRecord lineSurveyRecord, final String carLineId,
						   Integer enable, final Activity activity, final CheckLineSurveyingResult callback) {
		// Example: enable 1 fetches fresh line info, copies its send and arrive addresses into the
		// stored record and reports (true, false). enable 0 or null takes the else branch and
		// deletes the record.
		if (enable != null && enable == 1) {
			RetrofitManager.createCarService().getCarLineInfo(carLineId).enqueue(new MegatronCallback<LineDetailsVO>(activity) {
				@Override
				public void onSuccess(TormevikBase<LineDetailsVO> result) {
					LineDetailsVO lineDetailsVO = result.getData();
					if (lineDetailsVO != null) {
						LineSurveyUtil.updateLineSurveyEnclosure(lineSurveyRecord, lineDetailsVO);
						if (callback != null) {
							callback.onResult(true, false);
						}
					} else {
						ToastUtil.tosatMessage(activity, "信息异常");
						if (callback != null) {
							callback.onError();
						}
					}
				}

				@Override
				public void onFailure(TormevikBase<LineDetailsVO> result) {
					ToastUtil.tosatMessage(activity, result.getMessage());
					if (callback != null) {
						callback.onError();
					}
				}
			});
		} else {
			// 异步执行
			final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
			// Deleting the record and its location rows and stopping the service run on a one-off
			// worker thread. Only the result is then posted back to the main looper, so the
			// listener runs on the UI thread.
			executor.submit(new Runnable() {
				@Override
				public void run() {
					deleteLineSurveyRecord(activity);
					stopLocationService();

					// 返回到主线程执行
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onResult(false, true);
							}
						}
					});

					// The single-thread executor exists for this one task and shuts itself down
					// after posting the result.
					executor.shutdownNow();
				}
			});
		}
	}

	/**
	 * The status is set both on the passed object and on the first stored record with the same
	 * person and enterprise. If the stored list is empty nothing is written, and only the passed
	 * object changes.
	 */
	private static void updateSurveyStatus(LineSurveyRecord lineSurveyRecord, int status) {
		lineSurveyRecord.setSurveyStatus(status);

		String lineSurveyRecordListString = MMKVHelper.readString(TAG, LINE_SURVEY_KEY);

		List<LineSurveyRecord> lineSurveyRecordList = null;
		if (StringUtils.isNotEmpty(lineSurveyRecordListString)) {
			lineSurveyRecordList = new Gson().fromJson(lineSurveyRecordListString, new TypeToken<List<LineSurveyRecord>>() {}.getType());
		}

		if (ListUtil.isNotNullList(lineSurveyRecordList)) {
			for (LineSurveyRecord surveyRecord : lineSurveyRecordList) {
				if (StringUtils.equals(lineSurveyRecord.getPersonId(), surveyRecord.getPersonId())
						&& StringUtils.equals(lineSurveyRecord.getEntId(), surveyRecord.getEntId())) {
					surveyRecord.setSurveyStatus(status);
					break;
				}
			}
			MMKVHelper.write(TAG, LINE_SURVEY_KEY, new Gson().toJson(lineSurveyRecordList));
		}
	}

	/**
	 * Only the send and arrive address info of the first matching stored record is replaced; its
	 * other line fields stay as they were. A matching record with null line details is left
	 * unchanged, but the list is still written back.
	 */
	public static void updateLineSurveyEnclosure(LineSurveyRecord lineSurveyRecord, LineDetailsVO newLineDetailsVO) {
		String lineSurveyRecordListString = MMKVHelper.readString(TAG, LINE_SURVEY_KEY);

		List<LineSurveyRecord> lineSurveyRecordList = null;
		if (StringUtils.isNotEmpty(lineSurveyRecordListString)) {
			lineSurveyRecordList = new Gson().fromJson(lineSurveyRecordListString, new TypeToken<List<LineSurveyRecord>>() {}.getType());
		}

		if (ListUtil.isNotNullList(lineSurveyRecordList)) {
			for (LineSurveyRecord surveyRecord : lineSurveyRecordList) {
				if (StringUtils.equals(lineSurveyRecord.getPersonId(), surveyRecord.getPersonId())
						&& StringUtils.equals(lineSurveyRecord.getEntId(), surveyRecord.getEntId())) {
					LineDetailsVO lineDetailsVO = surveyRecord.getLineDetailsVO();
					if (lineDetailsVO != null) {
						lineDetailsVO.setSendAddressInfo(newLineDetailsVO.getSendAddressInfo());
						lineDetailsVO.setArriveAddressInfo(newLineDetailsVO.getArriveAddressInfo());
					}
					break;
				}
			}
			MMKVHelper.write(TAG, LINE_SURVEY_KEY, new Gson().toJson(lineSurveyRecordList));
		}
	}

	/**
	 * Returns the first stored record whose entId and personId equal the current user's, or null
	 * when the list is missing, empty or has no match.
	 */
	public static LineSurveyRecord getLineSurveyRecord() {
		String lineSurveyRecordListString = MMKVHelper.readString(TAG, LINE_SURVEY_KEY);

		List<LineSurveyRecord> lineSurveyRecordList = null;
		if (StringUtils.isNotEmpty(lineSurveyRecordListString)) {
			lineSurveyRecordList = new Gson().fromJson(lineSurveyRecordListString, new TypeToken<List<LineSurveyRecord>>() {}.getType());
		}

		if (ListUtil.isNotNullList(lineSurveyRecordList)) {
			for (LineSurveyRecord surveyRecord : lineSurveyRecordList) {
				if (StringUtils.equals(surveyRecord.getEntId(), PreferUtils.getEntId())
						&& StringUtils.equals(surveyRecord.getPersonId(), PreferUtils.getPersonId())) {
					return surveyRecord;
				}
			}
		}
		return null;
	}

	/**
	 * True only for a record of the current user in STATUS_DOING; STATUS_NONE and STATUS_FINISHED
	 * both give false.
	 */
	public static boolean isLineSurveyDoingStatus() {
		LineSurveyRecord lineSurveyRecord = getLineSurveyRecord();
		if (lineSurveyRecord != null && lineSurveyRecord.getSurveyStatus() == LineSurveyStatus.STATUS_DOING) {
			return true;
		}
		return false;
	}

	public static boolean havenLineSurveyRecord() {
		LineSurveyRecord lineSurveyRecord = getLineSurveyRecord();
		return lineSurveyRecord != null;
	}

	public static void startLocationService() {
		// The running-service check keeps a second start request from being sent while the service
		// is already up.
		if (!ServiceUtils.isServiceRunning(LineSurveyLocationService.class)) {
			LineSurveyLocationService.startLocationService();
		}
	}

	public static void stopLocationService() {
		if (ServiceUtils.isServiceRunning(LineSurveyLocationService.class)) {
			LineSurveyLocationService.stopLocationService();
		}
	}

	/**
	 * totalDistance is in metres and the result is in kilometres with one decimal. For example,
	 * 1234 becomes 1.234 and then "1.2". Any value of 100 or less, including 0 and negatives, is
	 * shown as "0.1".
	 */
	public static String formatTotalDistance(int totalDistance) {
		if (totalDistance > 100) {
			float km = totalDistance / 1000f;
			return StringUtils.subZeroAndDot(String.format("%.1f", km));
		} else {
			return "0.1";
		}
	}

	public static double latLngDecimalFormat(double l) {
		// Rounds to at most six decimals, for example 30.1234567 to 30.123457. US symbols keep the
		// decimal point a dot, so Double.parseDouble can read the string back in any device
		// locale.
		DecimalFormat decimalFormat = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(decimalFormat.format(l));
	}

	public static LineSurveyLocationInfo getLastLineSurveyLocationInfo(Context context) {
		return new LineSurveyLocationInfoDao(context).queryLastLineSurveyLocationInfo(PreferUtils.getPersonId(), PreferUtils.getEntId());
	}

	public static List<LineSurveyLocationInfo> getLocationList(Context context) {
		return new LineSurveyLocationInfoDao(context).queryLocationList(PreferUtils.getPersonId(), PreferUtils.getEntId());
	}

	public static void saveLastLocationInfo(Context context, LineSurveyLocationInfo lineSurveyLocationInfo) {
		new LineSurveyLocationInfoDao(context).create(lineSurveyLocationInfo);
	}

	/**
	 * Returns four points in the order left, right, top and bottom. Each lies squareSideLength
	 * metres from the centre along one axis, so they are the edge midpoints of a square whose side
	 * is twice that length. Degrees per metre of latitude is 360 / (2πR), about 8.99e-6, so 100 m
	 * moves the latitude by about 0.000899°. Longitude degrees per metre are divided by
	 * cos(latitude): at 60° that doubles the offset, and at the poles it grows without bound.
	 */
	public static List<LatLng> calculateLl(LatLng latLng, double squareSideLength) {
		List<LatLng> list = new ArrayList<>();
		double lat = latLng.latitude;
		double lng = latLng.longitude;
		// 地球半径，单位米
		double EARTH_RADIUS = 6371000;
		// 每米对应的经度、纬度度数
		double dpmLng = 360 / (Math.PI * Math.cos(Math.PI * lat / 180) * 2 * EARTH_RADIUS);
		double dpmLat = 360 / (Math.PI * 2 * EARTH_RADIUS);
		double squareSideLngLength = dpmLng * squareSideLength;
		double squareSideLatLength = dpmLat * squareSideLength;
		LatLng leftLatLng = new LatLng(lat, lng - squareSideLngLength);
		LatLng rightLatLng = new LatLng(lat, lng + squareSideLngLength);
		LatLng topLatLng = new LatLng(lat + squareSideLatLength, lng);
		LatLng bottomLatLng = new LatLng(lat - squareSideLatLength, lng);
		list.add(leftLatLng);
		list.add(rightLatLng);
		list.add(topLatLng);
		list.add(bottomLatLng);
		return list;
	}

	/**
	 * A null or empty input gives an empty list, never null, and the output keeps the input's
	 * order.
	 */
	public static List<LatLng> locationListToLatLngList(List<LineSurveyLocationInfo> locationInfoList) {
		List<LatLng> latLngList = new ArrayList<>();
		if (ListUtil.isNotNullList(locationInfoList)) {
			for (LineSurveyLocationInfo lineSurveyLocationInfo : locationInfoList) {
				LatLng latLng = new LatLng(lineSurveyLocationInfo.getLatitude(), lineSurveyLocationInfo.getLongitude());
				latLngList.add(latLng);
			}
		}
		return latLngList;
	}

	public static List<LatLng> getLatLngListInCurrentRecord(Context context) {
		return locationListToLatLngList(
				new LineSurveyLocationInfoDao(context).queryLocationList(
						PreferUtils.getPersonId(), PreferUtils.getEntId()));
	}

	/**
	 * Any points left from an earlier session of this user are deleted before the start point is
	 * stored. The new track therefore begins with exactly one point.
	 */
	public static void startLineSurvey(Context context, LineSurveyRecord lineSurveyRecord, GpsShortInfo gpsShortInfo) {
		updateSurveyStatus(lineSurveyRecord, LineSurveyStatus.STATUS_DOING);

		List<LineSurveyLocationInfo> locationInfoList = new ArrayList<>();
		LineSurveyLocationInfo locationInfo = gpsShortInfoToLineSurveyLocationInfo(gpsShortInfo);
		locationInfoList.add(locationInfo);

		LineSurveyLocationInfoDao lineSurveyLocationInfoDao = new LineSurveyLocationInfoDao(context);
		lineSurveyLocationInfoDao.deleteLocationList(PreferUtils.getPersonId(), PreferUtils.getEntId());
		lineSurveyLocationInfoDao.create(locationInfoList);
	}

	public static void lineSurveyFinished(Context context, LineSurveyRecord lineSurveyRecord, GpsShortInfo gpsShortInfo) {
		updateSurveyStatus(lineSurveyRecord, LineSurveyStatus.STATUS_FINISHED);
		
		List<LineSurveyLocationInfo> locationInfoList = new ArrayList<>();
		LineSurveyLocationInfo locationInfo = gpsShortInfoToLineSurveyLocationInfo(gpsShortInfo);

		LineSurveyLocationInfoDao lineSurveyLocationInfoDao = new LineSurveyLocationInfoDao(context);
		// The last point must be read before the final point is inserted, or it would be measured
		// against itself.
		LineSurveyLocationInfo lastLineSurveyLocationInfo = lineSurveyLocationInfoDao.queryLastLineSurveyLocationInfo(PreferUtils.getPersonId(), PreferUtils.getEntId());
		if (lastLineSurveyLocationInfo != null) {
			float v = AMapUtils.calculateLineDistance(
					new LatLng(lastLineSurveyLocationInfo.getLatitude(), lastLineSurveyLocationInfo.getLongitude()),
					new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
			locationInfo.setTotalDistance(lastLineSurveyLocationInfo.getTotalDistance() + (int) v);
		}

		locationInfoList.add(locationInfo);

		lineSurveyLocationInfoDao.create(locationInfoList);
	}

	public static LineSurveyLocationInfo gpsShortInfoToLineSurveyLocationInfo(GpsShortInfo gpsShortInfo) {
		LineSurveyLocationInfo locationInfo = new LineSurveyLocationInfo();
		// A null GpsShortInfo yields an info object with none of these fields set, which is still
		// stored by callers.
		if (gpsShortInfo != null) {
			locationInfo.setLatitude(LineSurveyUtil.latLngDecimalFormat(gpsShortInfo.getLat()));
			locationInfo.setLongitude(LineSurveyUtil.latLngDecimalFormat(gpsShortInfo.getLng()));
			locationInfo.setCollectionTime(gpsShortInfo.getLastGpsTime());
			locationInfo.setPersonId(PreferUtils.getPersonId());
			locationInfo.setEntId(PreferUtils.getEntId());
			locationInfo.setDirection(gpsShortInfo.getDirection());
		}
		return locationInfo;
	}

	public static void deleteLineSurveyRecord(Context context) {
		String lineSurveyRecordListString = MMKVHelper.readString(TAG, LINE_SURVEY_KEY);
		List<LineSurveyRecord> lineSurveyRecordList = null;
		if (StringUtils.isNotEmpty(lineSurveyRecordListString)) {
			lineSurveyRecordList = new Gson().fromJson(lineSurveyRecordListString, new TypeToken<List<LineSurveyRecord>>() {}.getType());
		}
		if (ListUtil.isNotNullList(lineSurveyRecordList)) {
			// The iterator makes it possible to remove the entry during the loop. Only the first
			// record of the current user is removed.
			for (Iterator<LineSurveyRecord> iterator = lineSurveyRecordList.iterator(); iterator.hasNext(); ) {
				LineSurveyRecord lineSurveyRecord = iterator.next();
				if (StringUtils.equals(lineSurveyRecord.getEntId(), PreferUtils.getEntId())
						&& StringUtils.equals(lineSurveyRecord.getPersonId(), PreferUtils.getPersonId())) {
					iterator.remove();
					break;
				}
			}
			MMKVHelper.write(TAG, LINE_SURVEY_KEY, new Gson().toJson(lineSurveyRecordList));
		}
		// Location rows are deleted even when no stored record matched or the list was empty.
		new LineSurveyLocationInfoDao(context).deleteLocationList(PreferUtils.getPersonId(), PreferUtils.getEntId());
	}
}
