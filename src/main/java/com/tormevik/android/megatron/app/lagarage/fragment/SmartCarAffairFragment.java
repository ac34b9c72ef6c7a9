/*
 * Shows one vehicle's alarm affairs as markers on an AMap map and lets the user pick a marker to
 * see its details. The vehicle and enterprise come from the fragment arguments. Reading them also
 * sets up the map, which at once queries today's affairs from midnight to now. Each query result
 * replaces all markers through showCarMarkers, which then fits the camera around them. Marker
 * clicks swap icons between the selected and unselected drawables through the shared
 * selectedMarker and lastMarker fields, and the filter button reloads the map with a time range
 * returned by another screen.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SmartCarAffairFragment extends CommonFragment implements AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener {

    /**
     * Starting zoom applied in initMap before any markers load; zoomToSpan replaces it once a
     * result has drawable points.
     */
    private static final int zoomLevel = 15;
    private View rootView;
    private TextureMapView mapView;
    private AMap aMap;
    private LinearLayout bottomLayout;
    private LinearLayout allAffairLayout;
    private LinearLayout filterAffairLayout;
    /** 车牌 */
    private String carBrand;
    /** 企业ID */
    private String entId;
    /** 起始时间 */
    private String startTime;
    /** 结束时间 */
    private String endTime;

    /**
     * Marker currently highlighted; onMapClick reverts its icon and hides its window but keeps the
     * reference.
     */
    private Marker selectedMarker;
    /**
     * Marker picked on the previous click; onMarkerClick resets its icon before highlighting the
     * new one, so a click leaves one marker with the selected drawable.
     */
    private Marker lastMarker;

    /**
     * Positions of the markers drawn from the latest result; rebuilt by showCarMarkers and read by
     * zoomToSpan to fit the camera.
     */
    private List<LatLng> points = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_smart_car_affair, container, false);

        // findViews must run first because readArguments calls initMap, which needs mapView. The
        // arguments are read there before the first query uses entId and carBrand.
        findViews();
        readArguments(savedInstanceState);
        bindListener();
        return rootView;
    }

    /**
     * Generic cast helper so view fields take the result without explicit casts; a wrong view type
     * shows up as a ClassCastException at the assignment.
     */
    private <T extends View> T findViewById(@IdRes int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    private void findViews() {
        mapView = findViewById(R.id.mapView);
        bottomLayout = findViewById(R.id.lltBottom);
        allAffairLayout = findViewById(R.id.lltAllAffair);
        filterAffairLayout = findViewById(R.id.lltFilterAffair);
    }

    private void bindListener() {
        allAffairLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept for this listener; when
                // onClickProxy returns true the click is dropped and no screen opens.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarAffairFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the history screen for the same enterprise and vehicle this fragment was
                // created with.
                AppRouterTool.goToCarHistoryAffairActivity(getContext(), entId, carBrand);
            }
        });
        filterAffairLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarAffairFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the filter screen with this fragment as host; only an OK result carrying a
                // non-null Intent triggers a reload.
                AppRouterTool.goToFilterAffairActivity(SmartCarAffairFragment.this, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            String startTime = data.getStringExtra("startTime");
                            String endTime = data.getStringExtra("endTime");
                            // The local names shadow the startTime and endTime fields, so those
                            // fields keep the range set by loadTodayAffairs while the map shows
                            // the returned range.
                            loadAffairs(startTime, endTime);
                        }
                    }
                });
            }
        });
    }

    private void readArguments(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(arguments != null){
            // newInstance stores both values with putSerializable; because they are Strings,
            // getString reads them back. Without arguments both stay null and are still sent in
            // the query.
            carBrand = arguments.getString("vehicle");
            entId = arguments.getString("entId");
        }
        // Map setup and the first query run on every onCreateView, and the saved state is handed
        // on to the map view.
        initMap(savedInstanceState);
    }

    public static SmartCarAffairFragment newInstance(String carBrand, String entId) {
        SmartCarAffairFragment fragment = new SmartCarAffairFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicle", carBrand);
        bundle.putSerializable("entId", entId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These overrides forward the fragment lifecycle to the map view; onCreate is forwarded
        // separately in initMap.
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    public void initMap(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        //设置显示屏常亮，保持屏幕唤醒
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Fixed starting zoom; the camera is refitted once markers arrive.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        loadTodayAffairs();
    }

    /**
     * Builds a range from today's midnight to the current system time. For example, at 14:30 the
     * start becomes today's date with 00:00:00. Milliseconds are not reset, but the format drops
     * them.
     */
    private void loadTodayAffairs(){
        Calendar todayCalendar = Calendar.getInstance();
        //设置到当天零点
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);

        startTime = DateUtil.convertDateFormat(todayCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        endTime = DateUtil.getSYSData();
        loadAffairs(startTime, endTime);
    }

    /**
     * Sends enterprise, vehicle and range to the car service. Success redraws the markers from the
     * returned list, failure shows the server message and clears the map, and onFinish dismisses
     * the loading dialog.
     */
    private void loadAffairs(String startTime, String endTime){
        CarAffairCarDTO queryDTO = new CarAffairCarDTO();
        queryDTO.setEntId(entId);
        queryDTO.setCarBrand(carBrand);
        queryDTO.setStartTime(startTime);
        queryDTO.setEndTime(endTime);
        RetrofitManager.createCarService().getListByCar(queryDTO)
                .enqueue(new MegatronCallback<List<CarAffairCarVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarAffairCarVO>> tormevikBase) {
                showCarMarkers(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarAffairCarVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                aMap.clear(true);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showCarMarkers(List<CarAffairCarVO> carAffairList){
        // Each result replaces the previous one. The stored points and the map overlays are
        // cleared first, so an empty or null list leaves a blank map with the camera unchanged.
        points.clear();
        aMap.clear(true);

        if(carAffairList != null && carAffairList.size() > 0){
            for (CarAffairCarVO affairCar : carAffairList) {
                // An affair with a missing coordinate, or with a latitude or longitude of exactly
                // 0.0, gets no marker and does not count toward the camera bounds.
                if(affairCar.getLatitude() != null
                        && affairCar.getLongitude() != null
                        && affairCar.getLatitude().doubleValue() != 0.0d
                        && affairCar.getLongitude().doubleValue() != 0.0d){

                    LatLng latLng = new LatLng(affairCar.getLatitude().doubleValue(), affairCar.getLongitude().doubleValue());

                    MarkerOptions markerOption = new MarkerOptions().position(latLng);
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_alarm_affair_unselected));
                    Marker marker = aMap.addMarker(markerOption);
                    // The affair is attached to the marker so the click and info-window callbacks
                    // can read it back with getObject.
                    marker.setObject(affairCar);

                    points.add(latLng);
                }
            }

            // Runs even if every affair was filtered out; zoomToSpan then does nothing because
            // points is empty.
            zoomToSpan();
        }
    }

    /**
     * 对marker标注点进行适配显示
     */
    public void zoomToSpan() {
        if (points != null && points.size() > 0) {
            if (aMap == null) {
                return;
            }
            // Fits the camera to the smallest rectangle holding all points, with 150 of padding at
            // the edges.
            LatLngBounds bounds = buildBounds(points);
            //缩放地图，使所有Point都在地图显示范围内
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    /**
     * 根据点的集合构造最小包围矩形
     * @param latLngs 一组点(位置列表)
     * @return 包含所有点的最小矩形
     */
    private LatLngBounds buildBounds(List<LatLng> latLngs) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int index = 0; index < latLngs.size(); index++) {
            builder.include(latLngs.get(index));
        }
        return builder.build();
    }

    /**
     * 覆写这个方法，从您的需求处返回View
     * @param marker 返回View参照的Marker
     * @return  自定义InfoWindow指定View
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        // Only markers that carry a CarAffairCarVO get a custom window; for any other marker this
        // returns null.
        if(marker.getObject() != null && marker.getObject() instanceof CarAffairCarVO){
            CarAffairCarVO affairCar = (CarAffairCarVO) marker.getObject();
            view = LayoutInflater.from(activity).inflate(R.layout.infowindow_car_affair, null);
            TextView tvAlarmName = view.findViewById(R.id.tvAlarmName);
            TextView tvAlarmTime = view.findViewById(R.id.tvAlarmTime);
            TextView tvAddress = view.findViewById(R.id.tvAddress);
            tvAlarmName.setText(affairCar.getAlarmName());
            tvAlarmTime.setText(affairCar.getAlarmTime());
            if(StringUtils.isNotEmpty(affairCar.getAddress())) {
                tvAddress.setText(affairCar.getAddress());
                tvAddress.setVisibility(View.VISIBLE);
            }else{
                tvAddress.setVisibility(View.GONE);
            }

            //测量InfoWindow高度，用于计算InfoWindow的偏移
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Measured without size limits to get its natural height; a quarter of that height
            // feeds the vertical offset below.
            int iconOffsetY = view.getMeasuredHeight();

            int locationNum = tvAddress.getLineCount();
            MarkerOptions options = marker.getOptions();
            // 按地址行数调整纵向偏移(dp)
            int num = 0;
            // Tweak by address line count: 3 or more lines give (n-1)*2 dp, so 4 lines subtract 6
            // dp. One line gives -4 and zero lines -8, which add 4 dp and 8 dp instead. Exactly 2
            // lines keep 0.
            if(locationNum >= 3){
                // 每多一行,偏移增加2dp
                num = (locationNum - 1) * 2;
            }else if(locationNum == 1){
                num = -4;
            }else if (locationNum == 0){
                num = -8;
            }
            // The window is shifted 126 dp horizontally, and vertically by a quarter of the
            // measured height minus the line-count tweak, both converted with dip2px. The options
            // are written back so the offset applies to this marker.
            options.setInfoWindowOffset(DensityUtils.dip2px(activity, 126), DensityUtils.dip2px(activity, (iconOffsetY / 4f)) - DensityUtils.dip2px(activity, num));
            marker.setMarkerOptions(options);
        }
        return view;
    }

    /**
     * 覆写这个方法，从您的需求处返回View
     * @param marker 返回View参照的Marker
     * @return  自定义InfoWindow的Contents部分的View
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because the whole window comes from getInfoWindow.
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map reverts the selected marker and closes its window. selectedMarker is
        // not cleared, so a later map tap repeats this on the same marker.
        if(selectedMarker != null){
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_alarm_affair_unselected));
            selectedMarker.hideInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clicking the window reverts that marker to the unselected icon and closes it, without
        // changing selectedMarker or lastMarker.
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_alarm_affair_unselected));
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(marker.getObject() != null && marker.getObject() instanceof CarAffairCarVO){

            // The previous marker is reset before the new one is highlighted, so clicking the same
            // marker again resets it and then highlights it once more.
            resetLastMarkerIcon();

            selectedMarker = marker;
            highlightSelectedMarker();

            // lastMarker becomes this marker so the next click can revert it.
            lastMarker = marker;
            marker.showInfoWindow();
            CarAffairCarVO affairCarVO = (CarAffairCarVO) marker.getObject();
            // Centres on the affair's stored coordinates, then scrolls the camera 100 dp along x.
            LatLng latLng = new LatLng(affairCarVO.getLatitude().doubleValue(), affairCarVO.getLongitude().doubleValue());
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(DensityUtils.dip2px(activity,100), 0));
        }
        // Returning true marks every marker click as handled, including markers without an affair,
        // for which nothing else happens.
        return true;
    }

    /**
     * 高亮当前被选中的marker
     */
    private void highlightSelectedMarker() {
        if(selectedMarker != null){
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_alarm_affair_selected));
        }
    }

    /**
     * 重置上一次被选中的marker的图标
     */
    private void resetLastMarkerIcon() {
        // Null until the first marker click, so the first selection resets nothing.
        if(lastMarker != null){
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_alarm_affair_unselected));
        }
    }
}
