/*
 * Turns vehicle GPS points into a drawn map track: runs of close points go to AMap trace
 * correction and each long jump goes to drive route search. startGpsTrackTrace resets state and
 * may size the thresholds with one route query over the whole track; HandleGpsVoTask then splits
 * the points on a worker thread and fires all requests from onPostExecute. Both kinds of segment
 * share keys numbered 1..N in track order, and each result lands under its key in segmentPoints,
 * segmentDistances and finishedFlags. The callback that completes the last key draws everything,
 * sums the distances and calls gpsTrackTraceFinish; failed requests keep their raw points.
 */
package com.tormevik.android.megatron.app.map;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用高德轨迹纠偏+驾车路径规划的方案，将GPS轨迹纠偏，再与路径规划相融合<br/>
 * <pre>
 *  步骤：
 *  1. 按相邻两点的距离，把GPS点分成纠偏片段和路线规划片段<br/>
 *  2. 对纠偏片段进行纠偏操作<br/>
 *  3. 对路线规划片段进行驾车路径规划<br/>
 *  4. 若第二、三步出现失败，则取原始GPS点（原样保持）<br/>
 *  5. 全部完成后绘制Polyline（纠偏的+路线规划的+保持原样的），并回调最终结果<br/>
 * 注意：
 *  只有调用了setLatLngBoundsBuilder方法后，绘制时才会把点插入到builder里并自适应视距
 * </pre>
 */
public class AMapGpsTrackTraceManager {

	private static final String TAG = "AMapGpsTrackTraceManager";

	/**
	 * Thresholds in metres: a whole track whose drive route is longer than
	 * LONG_DISTANCE_THRESHOLD_METER gets ROUTE_SEARCH_DISTANCE_METER as its jump size with
	 * LONG_ADD_POINTS_METER; any other track gets SHORT_DISTANCE_THRESHOLD_METER with
	 * SHORT_ADD_POINTS_METER.
	 */
	private static final int ROUTE_SEARCH_DISTANCE_METER = 5000;
	private static final int SHORT_DISTANCE_THRESHOLD_METER = 2000;
	private static final int[] SHORT_ADD_POINTS_METER = {10, 30, 50};
	private static final int LONG_DISTANCE_THRESHOLD_METER = 50000;
	private static final int[] LONG_ADD_POINTS_METER = {500, 1000, 2000};

	/**
	 * Keys come from nextSegmentKey and are shared with routeSegments, so together the two maps
	 * hold keys 1..N in track order with no key in both; two drift segments never sit next to each
	 * other, because a drift run is only closed just before a route segment is added or at the
	 * very end.
	 */
	private SparseArray<List<CarGpsVo>> driftSegments = new SparseArray<>();			// 轨迹纠偏片段
	private SparseArray<List<CarGpsVo>> routeSegments = new SparseArray<>();			// 路线规划片段

	/**
	 * Set by destroy and never cleared; onPostExecute, onFinished and the drive route callbacks
	 * check it and return early.
	 */
	private boolean destroyed;

	/**
	 * True from startGpsTrackTrace until the finish or the one- or zero-point shortcut; while
	 * true, a new start call is refused.
	 */
	private boolean GpsTrackTracing = false;

	/**
	 * Thresholds for the current run, set in searchRouteForDistance before the split and cleared
	 * by reset.
	 */
	private TraceManagerParams params;

	private SparseBooleanArray finishedFlags;				// 每段Poly是否处理完毕（查询轨迹纠偏成功/路线规划成功/查询轨迹纠偏失败/路线规划失败）
	/**
	 * Per key, holds a List of LatLng (trace success), LatLonPoint (route success) or CarGpsVo
	 * (either failure); readers tell them apart by the class of the first element.
	 */
	private SparseArray<Object> segmentPoints;				// 每段的点集合
	private SparseIntArray segmentDistances;				// 每段的距离米
	private SparseIntArray addedPointDistances;				// 每段路径规划添加点的距离米

	private Context context;
	private AMap map;
	private TraceManagerCallback callback;
	/**
	 * Wall-clock time of the current start, used for the usedTimeMillis reported at finish.
	 */
	private long GpsTrackTimeMillis;

	private LatLngBounds.Builder boundsBuilder;// 视距自适应

	/**
	 * When non-null it becomes params directly, the whole-track route query is skipped and
	 * gpsTrackRouteSearchForDistanceResult is not called.
	 */
	private TraceManagerParams customParams;

	public AMapGpsTrackTraceManager(@NonNull Context context, @NonNull AMap map) {
		this.map = map;
		// Keeps the application context, which outlives any single screen, for the route searches,
		// the trace client and the polyline styles.
		this.context = context.getApplicationContext();
	}

	private LatLng toLatLng(CarGpsVo carGpsVo) {
		return new LatLng(carGpsVo.getLatitude(), carGpsVo.getLongitude());
	}

	private LatLonPoint toLatLonPoint(CarGpsVo carGpsVo) {
		return new LatLonPoint(carGpsVo.getLatitude(), carGpsVo.getLongitude());
	}

	private List<LatLng> toLatLngList(List<CarGpsVo> carGpsVoList) {
		List<LatLng> latLngList = new ArrayList<>();
		for (CarGpsVo item : carGpsVoList) {
			latLngList.add(toLatLng(item));
		}
		return latLngList;
	}

	private List<LatLonPoint> toLatLonPoints(List<CarGpsVo> carGpsVoList) {
		List<LatLonPoint> latLonPointList = new ArrayList<>();
		for (CarGpsVo item : carGpsVoList) {
			latLonPointList.add(toLatLonPoint(item));
		}
		return latLonPointList;
	}

	/**
	 * 把车辆GPS轨迹转成TraceLocation集合,以供纠偏接口调用
	 * @param carGpsVoList 车辆GPS轨迹
	 * @return 纠偏GPS轨迹
	 */
	private List<TraceLocation> toTraceLocations(List<CarGpsVo> carGpsVoList) {
		List<TraceLocation> traceLocationList = new ArrayList<>();
		for (CarGpsVo item : carGpsVoList) {
			TraceLocation traceLocation = new TraceLocation();
			traceLocation.setLatitude(item.getLatitude());
			traceLocation.setLongitude(item.getLongitude());
			// Divides by 3.6, the factor between km/h and m/s; direction becomes the bearing and
			// getMillisTime the fix time.
			traceLocation.setSpeed(item.getSpeed() / 3.6f);
			traceLocation.setBearing((float) item.getDirection());
			traceLocation.setTime(item.getMillisTime());

			traceLocationList.add(traceLocation);
		}

		return traceLocationList;
	}

	private void drawGreenLine(List<CarGpsVo> carGpsVoList) {
		drawGreenPolyline(toLatLngList(carGpsVoList));
	}

	private void drawGreyDottedLine(List<CarGpsVo> carGpsVoList) {
		drawGreyDottedPolyline(toLatLonPoints(carGpsVoList));
	}

	private void drawGreenPolyline(List<LatLng> latLngList) {
		// Each call adds a new polyline; lines added earlier are not removed here.
		Polyline greenPolyline = map.addPolyline(AMapPolylineUtil.generateGreenPolylineOptions(context));
		greenPolyline.setPoints(latLngList);// 传入集合
		fitCameraToPoints(latLngList);
	}

	private void drawGreyDottedPolyline(List<LatLonPoint> latLonPointList) {
		Polyline greyDottedPolyline = map.addPolyline(AMapPolylineUtil.generateGreyDottedPolylineOptions(context));
		List<LatLng> routelatLngList = AMapUtil.convertArrList(latLonPointList);
		greyDottedPolyline.setPoints(routelatLngList);// 传入集合
		fitCameraToPoints(routelatLngList);
	}

	/**
	 * Parameters for long tracks: pairs 5000 m or more apart are route-planned, and add points are
	 * taken 500, 1000 and 2000 m into the neighbouring drift runs.
	 */
	private TraceManagerParams createDriveParams() {
		TraceManagerParams params = new TraceManagerParams();
		params.setMinRouteSearchDistanceMeter(ROUTE_SEARCH_DISTANCE_METER);
		params.setRouteSearchAddPointsArrayMeter(LONG_ADD_POINTS_METER);
		return params;
	}

	/**
	 * Parameters for tracks up to 50 km and for any failed distance query: 2000 m jump size, add
	 * points at 10, 30 and 50 m.
	 */
	private TraceManagerParams createShortParams() {
		TraceManagerParams params = new TraceManagerParams();
		params.setMinRouteSearchDistanceMeter(SHORT_DISTANCE_THRESHOLD_METER);
		params.setRouteSearchAddPointsArrayMeter(SHORT_ADD_POINTS_METER);
		return params;
	}

	/**
	 * Route segments are drawn before drift segments; each list's first element shows whether its
	 * request succeeded and which conversion it needs.
	 */
	private void drawAllSegments() {
		for (int i = 0; i < routeSegments.size(); i++) {
			int key = routeSegments.keyAt(i);
			// Raw List because segmentPoints values have mixed element types.
			List list = (List) segmentPoints.get(key);
			if (list == null || list.size() <= 0)
				continue;
			if (list.get(0) instanceof LatLonPoint)
				drawGreyDottedPolyline(list);
			else if (list.get(0) instanceof CarGpsVo)
				drawGreyDottedLine(list);// 路线规划失败，需要手动转换
		}

		for (int i = 0; i < driftSegments.size(); i++) {
			int key = driftSegments.keyAt(i);
			List list = (List) segmentPoints.get(key);
			if (list == null || list.size() <= 0)
				continue;
			if (list.get(0) instanceof LatLng)
				drawGreenPolyline(list);// 轨迹纠偏成功
			else if (list.get(0) instanceof CarGpsVo)
				drawGreenLine(list);// 轨迹纠偏失败，需要手动转换
		}
	}

	/**
	 * 获取总的路程
	 * @return 总距离
	 */
	private int getTotalDistance() {
		int count = 0;
		// Walks keys 1..segmentDistances.size(), which are the segment keys when every segment has
		// stored a distance; SparseIntArray.get gives 0 for an absent key.
		for (int i = 1; i <= segmentDistances.size(); i++) {
			int key = i;
			int distance = segmentDistances.get(key);
			count += distance;
		}
		return count;
	}

	/**
	 * 收集所有的点
	 * @return 总点集合
	 */
	private List<LatLng> collectAllPoints() {
		List<LatLng> pointArrList = new ArrayList<>();
		// Keys are visited in ascending order, so points come out in track order; a point shared
		// by two neighbouring segments can appear twice.
		for (int i = 1; i <= segmentPoints.size(); i++) {
			int k = i;
			List points = (List) segmentPoints.get(k);
			if (points == null || points.size() <= 0)
				continue;
			if (points.get(0) instanceof LatLng)
				pointArrList.addAll(points);
			else if (points.get(0) instanceof LatLonPoint)
				pointArrList.addAll(AMapUtil.convertArrList((List<LatLonPoint>) points));
			else if (points.get(0) instanceof CarGpsVo)
				pointArrList.addAll(toLatLngList((List<CarGpsVo>) points));// 路线规划失败，需要手动转换
		}

		return pointArrList;
	}

	private int nextSegmentKey() {
		// Called at put time, so keys run 1, 2, 3... across both maps in the order segments are
		// created.
		return driftSegments.size() + routeSegments.size() + 1;
	}

	/**
	 * 拿出没有添加点的路线规划片段
	 * @param current 当前的key值
	 * @return 没有添加点的路线规划片段
	 */
	private List<CarGpsVo> getRouteSegmentWithoutAddPoints(int current) {
		List<CarGpsVo> result = new ArrayList<>();
		result.addAll(routeSegments.get(current));
		// The segment's own start and end points stay even if a neighbouring route segment flagged them.
		CarGpsVo start = hasPreviousSegment(current) ? driftSegments.get(current - 1).get(driftSegments.get(current - 1).size() - 1) : result.get(0);
		CarGpsVo end = hasNextSegment(current) ? driftSegments.get(current + 1).get(0) : result.get(result.size() - 1);

		// Drops the points borrowed by addRouteAddPoints (flagged routeAddPoint), stepping i back
		// after each removal so the next element is not skipped; e.g. [p50, p30, p10, B, C, q10]
		// leaves [B, C].
		for (int i = 0; i < result.size(); i++) {
			CarGpsVo gpsVo = result.get(i);
			if (gpsVo.isRouteAddPoint() && gpsVo != start && gpsVo != end) {
				result.remove(i);
				i--;
			}
		}

		return result;
	}

	/**
	 * 开始路线规划查询两点之间的路线距离，得出规划参数
	 * @param gpsVoList 车辆GPS点集合
	 */
	private void searchRouteForDistance(List<CarGpsVo> gpsVoList) {
		if (customParams != null) {
			params = customParams;
			new HandleGpsVoTask(this, gpsVoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			return;
		}

		// Measures the whole track with one drive route from its first to its last point; only the
		// first path's distance picks the thresholds.
		LatLonPoint start = toLatLonPoint(gpsVoList.get(0));
		LatLonPoint end = toLatLonPoint(gpsVoList.get(gpsVoList.size() - 1));
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
		RouteSearch routeSearch = new RouteSearch(context);
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int reCode) {
			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int reCode) {
				// Once destroyed, no thresholds are set and the split task is not started.
				if (destroyed) return;

				boolean success;
				if (reCode == AMapException.CODE_AMAP_SUCCESS) {
					if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
						float distance = driveRouteResult.getPaths().get(0).getDistance();
						// Example: a 60000 m route picks the long parameters (5000 m jumps); a
						// 30000 m route picks the short ones (2000 m).
						if (distance > LONG_DISTANCE_THRESHOLD_METER) {
							params = createDriveParams();
						} else {
							params = createShortParams();
						}
						Log.i(TAG, "gpsTrackRouteSearchForDistance success, distance: " + distance + "米");
						success = true;
					} else {
						params = createShortParams();// 其它情况，都默认为较近情况
						Log.e(TAG, "gpsTrackRouteSearchForDistance failed");
						success = false;
					}
				} else {
					params = createShortParams();// 其它情况，都默认为较近情况
					Log.e(TAG, "gpsTrackRouteSearchForDistance failed");
					success = false;
				}
				if (callback != null) {
					callback.gpsTrackRouteSearchForDistanceResult(params, success);
				}
				// Runs whether the query succeeded or not, since every branch above has set
				// params.
				new HandleGpsVoTask(AMapGpsTrackTraceManager.this, gpsVoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// 根据参数，再次继续
			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int reCode) {
			}

			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult, int reCode) {
			}
		});
		routeSearch.calculateDriveRouteAsyn(query);
	}

	/**
	 * 检查并结束当前状态
	 */
	private void finishIfAllFinished() {
		/*
		 * 检查是否所有类型都完成了
		 */
		int totalSize = driftSegments.size() + routeSegments.size();

		// Checks keys 1..totalSize; SparseBooleanArray.get returns false for a key never marked,
		// so any outstanding request keeps allFinished false and only the call that completes the
		// last key goes on to draw.
		boolean allFinished = true;
		for (int i = 0; i < totalSize; i++) {
			boolean realFinished = finishedFlags.get(i + 1);
			if (!realFinished) {
				allFinished = false;
				break;
			}
		}

		if (allFinished) {
			// Cleared first so isGpsTrackTracing already reports false during drawing and the
			// finish callback.
			GpsTrackTracing = false;
			drawAllSegments();
			if (callback != null) {
				List<LatLng> gpsTrackRouteSearchPoints = collectAllPoints();// 收集所有的点（包含纠偏点+路线规划点+路线规划失败点）
				int distance = getTotalDistance();// 收集总距离
				long time = System.currentTimeMillis() - GpsTrackTimeMillis;// 收集总时间
				callback.gpsTrackTraceFinish(gpsTrackRouteSearchPoints, distance, time);// 回调
			}
		}
	}

	/**
	 * 把GPS点分成轨迹纠偏片段和路线规划片段
	 * @param gpsVoList 车辆GPS轨迹
	 */
	private void handleCarGpsVoList(List<CarGpsVo> gpsVoList) {

		long startTimeMillis = System.currentTimeMillis();

		// 这里标记一共有多少段需要请求，包含：1.轨迹纠偏； 2.路线规划
		List<CarGpsVo> newList = new ArrayList<>();
		// Works on a copy, because the loop consumes points from the front.
		newList.addAll(gpsVoList);

		boolean startTracePoly = false;
		List<CarGpsVo> driftSegmentCarGpsVoList = new ArrayList<>();
		// Walks neighbouring pairs: a short step extends the open drift run; a long step closes
		// that run with pre and becomes a two-point route segment [pre, cur], so pre ends one
		// segment and starts the next. Example with 5000 m jumps and steps A-B 100 m, B-C 6000 m,
		// C-D 100 m: drift 1 [A,B], route 2 [B,C], drift 3 [C,D].
		while (newList.size() > 1) {
			CarGpsVo pre, cur;
			pre = newList.get(0);
			cur = newList.get(1);
			int distance = distanceBetween(pre, cur);
			// Strictly less: a step exactly at the threshold counts as long.
			if (distance < params.getMinRouteSearchDistanceMeter()) {
				driftSegmentCarGpsVoList.add(pre);// 纠偏，先添加进一个集合；如果大于阈值，则生成纠偏片段
				newList.remove(0);
				startTracePoly = true;
			} else {
				if (startTracePoly) {
					startTracePoly = false;
					driftSegmentCarGpsVoList.add(pre);// 纠偏，先添加进一个集合
					driftSegments.put(nextSegmentKey(), driftSegmentCarGpsVoList);
					driftSegmentCarGpsVoList = new ArrayList<>();
				}

				List<CarGpsVo> routeSegmentCarGpsVoList = new ArrayList<>();// 路线规划
				routeSegmentCarGpsVoList.add(pre);
				routeSegmentCarGpsVoList.add(cur);
				routeSegments.put(nextSegmentKey(), routeSegmentCarGpsVoList);
				// cur stays at the head, so it also becomes the first point of whatever follows.
				newList.remove(0);
			}
		}

		// Closes a drift run that reaches the last point; if the last step was long, that point
		// already ends a route segment and nothing more is added.
		if (newList.size() == 1 && startTracePoly) {
			driftSegmentCarGpsVoList.add(newList.get(0));// 纠偏，先添加进一个集合
			driftSegments.put(nextSegmentKey(), driftSegmentCarGpsVoList);
		}

		Log.i(TAG, "轨迹纠偏: " + driftSegments.size() + "段");
		Log.i(TAG, "路径规划: " + routeSegments.size() + "段");

		// 路径规划请求时，添加开始点、结束点，使上下两段点连接起来
		addRouteAddPoints();

		Log.i(TAG, "handleCarGpsVoList time: " + (System.currentTimeMillis() - startTimeMillis));
	}

	/**
	 * 按段进行请求路线规划
	 */
	private void searchRoutesForSegments() {
		for (int i = 0; i < routeSegments.size(); i++) {
			final int key = routeSegments.keyAt(i);
			List<CarGpsVo> gpsVoList = routeSegments.valueAt(i);
			// Every route segment built by handleCarGpsVoList holds at least its own two points,
			// so this skip does not fire for them.
			if (gpsVoList.size() < 2)
				continue;

			// Start and end are the outermost points after addRouteAddPoints, so the route is
			// asked from inside the previous drift run to inside the next; no waypoints are
			// passed, so the points in between do not shape the query.
			LatLonPoint start = toLatLonPoint(gpsVoList.get(0));
			LatLonPoint end = toLatLonPoint(gpsVoList.get(gpsVoList.size() - 1));
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
			RouteSearch routeSearch = new RouteSearch(context);
			routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
				@Override
				public void onBusRouteSearched(BusRouteResult busRouteResult, int reCode) {
				}

				@Override
				public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int reCode) {
					if (destroyed) return;

					if (reCode == AMapException.CODE_AMAP_SUCCESS) {
						if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
							if (driveRouteResult.getPaths().get(0).getSteps() != null && driveRouteResult.getPaths().get(0).getSteps().size() > 0) {
								// Concatenates every step polyline of the first path into one
								// point list.
								List<LatLonPoint> latLonPointList = toPolylinePoints(driveRouteResult.getPaths().get(0).getSteps());
								segmentPoints.put(key, latLonPointList);
								// Route distance minus the stretch that overlaps the neighbouring
								// drift runs, e.g. 7300 m returned with 600 m of add-point
								// distance stores 6700 m.
								segmentDistances.put(key, correctedDistance((int) driveRouteResult.getPaths().get(0).getDistance(), key));// 记录距离米
								Log.i(TAG, "handleRouteSearch success key: " + key);
							} else {
								// No steps: fall back to the segment's own GPS points without the
								// borrowed ones, measured by distanceBetween on its first and last
								// point.
								List<CarGpsVo> gpsVoList = getRouteSegmentWithoutAddPoints(key);
								segmentPoints.put(key, gpsVoList);
								segmentDistances.put(key, distanceOfSegment(gpsVoList));// 记录距离米
								Log.e(TAG, "handleRouteSearch failed key: " + key);
							}
						} else {
							List<CarGpsVo> gpsVoList = getRouteSegmentWithoutAddPoints(key);
							segmentPoints.put(key, gpsVoList);
							segmentDistances.put(key, distanceOfSegment(gpsVoList));// 记录距离米
							Log.e(TAG, "handleRouteSearch failed key: " + key);
						}
					} else {
						List<CarGpsVo> gpsVoList = getRouteSegmentWithoutAddPoints(key);
						segmentPoints.put(key, gpsVoList);
						segmentDistances.put(key, distanceOfSegment(gpsVoList));// 记录距离米
						Log.e(TAG, "handleRouteSearch failed key: " + key);
					}
					// Marked after success and every failure, so one bad request cannot stall the
					// finish.
					finishedFlags.put(key, true);
					finishIfAllFinished();
				}

				@Override
				public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int reCode) {
				}

				@Override
				public void onRideRouteSearched(RideRouteResult rideRouteResult, int reCode) {
				}
			});
			routeSearch.calculateDriveRouteAsyn(query);
		}
	}

	/**
	 * 给路线规划片段的首尾添加相邻纠偏片段中的点，使上下两段连接起来<br/>
	 * 并记录添加点带来的额外距离，以便从路线规划的距离中扣除
	 */
	private void addRouteAddPoints() {
		if (routeSegments.size() > 0) {
			for (int i = 0; i < routeSegments.size(); i++) {
				int key = routeSegments.keyAt(i);
				int addDistance = 0;
				// Only a drift neighbour lends points; next to another route segment that side
				// stays unextended.
				if (hasPreviousSegment(key)) {
					List<CarGpsVo> beforeRouteAddPointsList = new ArrayList<>();
					for (int j = 0; j < params.getRouteSearchAddPointsArrayMeter().length; j++) {
						// One point per threshold, scanned from the drift run's end; larger
						// thresholds find points farther back and are inserted at the front, so
						// {10, 30, 50} gives [p50, p30, p10].
						prependPreviousPoint(key, params.getRouteSearchAddPointsArrayMeter()[j], beforeRouteAddPointsList);
					}
					if (beforeRouteAddPointsList.size() > 0) {
						List<CarGpsVo> routeSegmentCarGpsVoList = routeSegments.get(key);
						// Distance from the farthest prepended point to the segment start;
						// correctedDistance subtracts it later.
						addDistance = distanceBetween(beforeRouteAddPointsList.get(0), routeSegmentCarGpsVoList.get(0));
						routeSegmentCarGpsVoList.addAll(0, beforeRouteAddPointsList);
					}
				}
				if (hasNextSegment(key)) {
					List<CarGpsVo> afterRouteAddPointsList = new ArrayList<>();
					for (int j = 0; j < params.getRouteSearchAddPointsArrayMeter().length; j++) {
						appendNextPoint(key, params.getRouteSearchAddPointsArrayMeter()[j], afterRouteAddPointsList);
					}
					if (afterRouteAddPointsList.size() > 0) {
						List<CarGpsVo> routeSegmentCarGpsVoList = routeSegments.get(key);
						// Adds the distance from the segment end to the farthest appended point.
						addDistance += distanceBetween(routeSegmentCarGpsVoList.get(routeSegmentCarGpsVoList.size() - 1), afterRouteAddPointsList.get(afterRouteAddPointsList.size() - 1));
						routeSegmentCarGpsVoList.addAll(afterRouteAddPointsList);
					}
				}
				// Stored for every route segment, 0 when nothing was added.
				addedPointDistances.put(key, addDistance);
			}
		}
	}

	private void queryProcessedTraces() {
		for (int i = 0; i < driftSegments.size(); i++) {
			int driftSegmentsKey = driftSegments.keyAt(i);
			// Each drift run is sent with its key as lineID, so the result callbacks find their
			// slot by lineID alone.
			List<CarGpsVo> gpsVoList = driftSegments.valueAt(i);
			TraceListener traceListener = new TraceListener() {
				@Override
				public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingtime) {
					Log.i(TAG, "trace finished: lineID: " + lineID + " linePoints size: " + linepoints.size() + " distance: " + distance + "米");
					if (destroyed) return;

					int key = lineID;
					finishedFlags.put(key, true);
					segmentPoints.put(key, linepoints);
					segmentDistances.put(key, distance);

					finishIfAllFinished();
				}

				@Override
				public void onRequestFailed(int i, String s) {
					Log.e(TAG, "trace failed: " + s);

					/*
					 * 纠偏失败，保留原始GPS点
					 */
					int key = i;
					// On failure the raw GPS points are kept and later drawn as a green line; the
					// distance comes from distanceBetween on the first and last points only.
					finishedFlags.put(key, true);
					segmentPoints.put(key, gpsVoList);
					// Drift runs built by handleCarGpsVoList always hold two or more points, so
					// this guard does not skip them.
					if (gpsVoList.size() >= 2) {
						segmentDistances.put(key, distanceBetween(gpsVoList.get(0), gpsVoList.get(gpsVoList.size() - 1)));// 手动计算距离
					}

					finishIfAllFinished();
				}

				@Override
				public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
					Log.i(TAG, "trace processing: index: " + index + " segments size: " + segments.size());
				}
			};

			LBSTraceClient.getInstance(context).queryProcessedTrace(driftSegmentsKey, toTraceLocations(gpsVoList), 1, traceListener);
		}
	}

	private void reset() {
		// Replaces only per-run state; destroyed, customParams, callback and boundsBuilder are
		// kept.
		driftSegments = new SparseArray<>();
		routeSegments = new SparseArray<>();
		finishedFlags = new SparseBooleanArray();
		segmentPoints = new SparseArray<>();
		segmentDistances = new SparseIntArray();
		addedPointDistances = new SparseIntArray();
		params = null;
	}

	private List<LatLonPoint> toPolylinePoints(List<DriveStep> driveSteps) {
		List<LatLonPoint> latLonPointList = new ArrayList<>();
		for (DriveStep item : driveSteps) {
			latLonPointList.addAll(item.getPolyline());
		}
		return latLonPointList;
	}

	private void appendNextPoint(int nextKey, int between, List<CarGpsVo> addPoints) {
		List<CarGpsVo> nextSegmentWithoutAddPoints = routeSegments.get(nextKey);
		CarGpsVo endPoint = nextSegmentWithoutAddPoints.get(nextSegmentWithoutAddPoints.size() - 1);// 本段的结束点，在下一段纠偏片段里找点

		// Scans the next drift run forward from its first point, which is this segment's end, and
		// takes the first point more than between away, marking it routeAddPoint; if none is that
		// far, nothing is added.
		List<CarGpsVo> afterList = driftSegments.get(nextKey + 1);
		for (int i = 0; i < afterList.size(); i++) {// 从头开始找
			CarGpsVo item = afterList.get(i);
			int distance = distanceBetween(endPoint, item);
			if (distance > between) {// 第一个距离大于指定值的点作为结束点
				item.setRouteAddPoint(true);// 标记这是添加的点
				addPoints.add(item);
				break;
			}
		}
	}

	private void prependPreviousPoint(int currentKey, int between, List<CarGpsVo> addPoints) {
		List<CarGpsVo> currentSegmentWithoutAddPoints = routeSegments.get(currentKey);
		CarGpsVo startPoint = currentSegmentWithoutAddPoints.get(0);

		// Mirror of appendNextPoint: scans the previous drift run backward from its last point,
		// which is this segment's start, and takes the first point more than between away.
		List<CarGpsVo> beforeList = driftSegments.get(currentKey - 1);
		for (int i = beforeList.size() - 1; i >= 0; i--) {// 从后往前找
			CarGpsVo item = beforeList.get(i);
			int distance = distanceBetween(item, startPoint);
			if (distance > between) {// 最后一个距离大于指定值的点作为开始点
				item.setRouteAddPoint(true);// 标记这是添加的点
				addPoints.add(0, item);
				break;
			}
		}
	}

	private void fitCameraToPoints(List<LatLng> points) {
		if (boundsBuilder != null) {
			// The builder is not cleared here, so each call widens the bounds to every point drawn
			// so far, not just this line.
			for (LatLng latLng : points) {
				boundsBuilder.include(latLng);// 把所有的点放入"包容"结构中
			}

			try {
				// 150 is the padding given to newLatLngBounds; any exception from building or
				// animating is printed and drawing continues.
				map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));// 根据"包容"结构自适应视距
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private int distanceBetween(CarGpsVo p1, CarGpsVo p2) {
		float distance;

		// Uses the getAllDis difference scaled by 1000 when p2's value is non-zero and not below
		// p1's, otherwise the straight-line distance; e.g. 12.3 and 12.8 give about 500. The float
		// is truncated to int.
		if (p2.getAllDis() == 0 || p2.getAllDis() - p1.getAllDis() < 0) {
			distance = AMapUtils.calculateLineDistance(toLatLng(p1), toLatLng(p2));
		} else {
			distance = p2.getAllDis() * 1000 - p1.getAllDis() * 1000;
		}

		return (int) distance;
	}

	private int distanceOfSegment(List<CarGpsVo> carGpsVoList) {
		return distanceBetween(carGpsVoList.get(0), carGpsVoList.get(carGpsVoList.size() - 1));
	}

	private int correctedDistance(int distance, int key) {
		return distance - addedPointDistances.get(key);// AMap返回的距离包含添加的路线点距离，这里应该要排除掉
	}

	/**
	 * 是否有下一个段
	 * @param key 当前段的key
	 * @return 下一个段(是否发生了断链)
	 */
	private boolean hasNextSegment(int key) {
		// key < total keeps key + 1 inside 1..N; true only when the following segment is a drift
		// run.
		return key < driftSegments.size() + routeSegments.size() && driftSegments.indexOfKey(key + 1) >= 0;
	}

	/**
	 * 是否有前一个段
	 * @param key 当前段的key
	 * @return 前一个段(是否发生了断链)
	 */
	private boolean hasPreviousSegment(int key) {
		// key > 1 keeps key - 1 at or above the first key; true only when the preceding segment is
		// a drift run.
		return key > 1 && driftSegments.indexOfKey(key - 1) >= 0;
	}

	/*-------------------------------------------------------分界线-------------------------------------------------------*/

	/**
	 * 销毁处理器
	 */
	public void destroy() {
		// Requests already sent are not cancelled.
		destroyed = true;
	}

	/**
	 * 是/否 正在处理GPS轨迹回放
	 * @return 是/否 正在处理GPS轨迹回放
	 */
	public boolean isGpsTrackTracing() {
		return GpsTrackTracing;
	}

	/**
	 * 设置自定义TraceManagerParams
	 * @param customParams 自定义TraceManagerParams
	 */
	public void setCustomTraceManagerParams(TraceManagerParams customParams) {
		// null is accepted and switches back to the measured thresholds; a non-null value must
		// carry an add-points array, since addRouteAddPoints iterates it.
		if (customParams != null) {
			if (customParams.getRouteSearchAddPointsArrayMeter() == null) {
				throw new IllegalArgumentException("TraceManagerParams routeSearchAddPointsArrayMeter can't be null");
			}
		}
		this.customParams = customParams;
	}

	/**
	 * 视距自适应
	 * @param builder 视距自适应对象
	 */
	public void setLatLngBoundsBuilder(LatLngBounds.Builder builder) {
		// Points of every polyline drawn afterwards are added to this builder and the camera
		// refits after each line.
		boundsBuilder = builder;
	}

	/**
	 * 设置TraceManagerCallback
	 * @param callback 回调
	 */
	public void setTraceManagerCallback(TraceManagerCallback callback) {
		this.callback = callback;
	}

	/**
	 * 开始轨迹回放
	 * @param gpsVoList 车辆GPS轨迹
	 */
	public void startGpsTrackTrace(@NonNull List<CarGpsVo> gpsVoList) {
		// A second call while tracing is dropped, not queued.
		if (GpsTrackTracing) {
			Log.e(TAG, "GpsTrackTracing, can't repeat");
			return;
		}

		GpsTrackTracing = true;
		GpsTrackTimeMillis = System.currentTimeMillis();
		reset();

		// Two or more points take the async path; the finish callback comes later from whichever
		// request completes last.
		if (gpsVoList.size() > 1){
			searchRouteForDistance(gpsVoList);
		} else if (gpsVoList.size() == 1) {// 只有一个点，直接绘制
			// One point: reported as finished with distance 0, then drawn as a one-point green
			// line.
			if (callback != null) {
				long time = System.currentTimeMillis() - GpsTrackTimeMillis;
				callback.gpsTrackTraceFinish(toLatLngList(gpsVoList), 0, time);
			}
			drawGreenLine(gpsVoList);
			GpsTrackTracing = false;
		} else if (gpsVoList.size() == 0){// 没有任何点
			if (callback != null) {
				callback.noGpsTrack();
			}
			GpsTrackTracing = false;
		}
	}

	/*-------------------------------------------------------分界线-------------------------------------------------------*/

	public static class TraceManagerParams {

		// 两点之间的间距小于这个值才会纠偏处理，否则进行路径规划
		private int minRouteSearchDistanceMeter;

		// 路线规划请求前后添加的点距离开始点或结束点至少要多少米
		private int[] routeSearchAddPointsArrayMeter;

		public int getMinRouteSearchDistanceMeter() {
			return minRouteSearchDistanceMeter;
		}

		public int[] getRouteSearchAddPointsArrayMeter() {
			return routeSearchAddPointsArrayMeter;
		}

		public void setMinRouteSearchDistanceMeter(int minRouteSearchDistanceMeter) {
			this.minRouteSearchDistanceMeter = minRouteSearchDistanceMeter;
		}

		public void setRouteSearchAddPointsArrayMeter(int[] routeSearchAddPointsArrayMeter) {
			this.routeSearchAddPointsArrayMeter = routeSearchAddPointsArrayMeter;
		}
	}

	/**
	 * 轨迹回放回调<br/>
	 * 除gpsTrackTraceFinish外，其它方法都有默认的空实现
	 */
	public static abstract class TraceManagerCallback {

		/**
		 * 没有任何GPS轨迹点
		 */
		public void noGpsTrack() {}

		/**
		 * gps车辆轨迹，处理结果
		 * @param drift 纠偏的轨迹段数量，需要轨迹纠偏请求
		 * @param route 需要路径规划的轨迹段数量
		 */
		public void handleCarGpsVoListResult(int drift, int route) {}

		/**
		 * 测算是否可以使用路径规划
		 * @param params 轨迹回放时用的参数
		 * @param result 测算结果
		 */
		public void gpsTrackRouteSearchForDistanceResult(TraceManagerParams params, boolean result) {}

		/**
		 * 轨迹回放结束回调
		 * @param gpsPoints 所有的车辆GPS点的集合
		 * @param distance 总距离
		 * @param usedTimeMillis 使用的总时间
		 */
		public abstract void gpsTrackTraceFinish(@NonNull List<LatLng> gpsPoints, int distance, long usedTimeMillis);
	}

	/*-------------------------------------------------------分界线-------------------------------------------------------*/

	/**
	 * 在后台线程把GPS点分段，完成后在主线程发起轨迹纠偏和路线规划请求
	 */
	private static class HandleGpsVoTask extends WeakAsyncTask<Void, Void, Void, AMapGpsTrackTraceManager> {

		private List<CarGpsVo> gpsVoList;

		public HandleGpsVoTask(AMapGpsTrackTraceManager manager, List<CarGpsVo> gpsVoList) {
			super(manager);
			this.gpsVoList = gpsVoList;
		}

		@Override
		protected Void doInBackground(AMapGpsTrackTraceManager ref, Void... params) {
			// Runs off the main thread and only builds segment lists; no map or network calls
			// happen here.
			ref.handleCarGpsVoList(gpsVoList);
			return null;
		}

		@Override
		protected void onPostExecute(AMapGpsTrackTraceManager ref, Void aVoid) {
			// Checked after the split so a destroyed manager sends no requests.
			if (ref.destroyed) {
				return;
			}
			if (ref.callback != null) {
				ref.callback.handleCarGpsVoListResult(ref.driftSegments.size(), ref.routeSegments.size());
			}
			// All trace and route requests start together and may answer in any order; the per-key
			// bookkeeping handles that.
			ref.queryProcessedTraces();
			ref.searchRoutesForSegments();
		}
	}
}
