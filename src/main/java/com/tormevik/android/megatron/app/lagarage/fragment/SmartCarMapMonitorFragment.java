/*
 * Shows an enterprise's cars on an AMap map and keeps their positions current. It loads the car
 * list through the ordinary or association endpoint, as PreferUtils decides, and requests last GPS
 * fixes group by group. The fixes are stored in gpsInfoMap, and each car gets one marker in
 * markerMap, keyed by entCarId. While the fragment is resumed, RefreshHandler repeats the GPS and
 * stats requests every 30 seconds. onPause cancels the loop, and onResume restarts it from
 * nextRefreshTime. Tapping a marker selects the car, fills the bottom panel and recentres the map.
 * filterCarSet, returned by the filter screen, changes marker icons, labels and z-order.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarGroupListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsStatsNumVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.SmartCarIndexActivity;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 车辆地图监控界面
 */
public class SmartCarMapMonitorFragment extends CommonFragment implements AMap.OnMarkerClickListener {
    /**
     * The only message `what` that RefreshHandler acts on; every scheduled refresh is posted under
     * this code.
     */
    private static final int MSG_REFRESH = 1;
    private View rootView;
    private TextureMapView mapView;
    private AMap aMap;
    private Button backButton;
    private TextView titleView;
    private ImageView filterButton;
    private ImageView switchModeButton;
    private TextView movingCountView;
    private TextView parkCountView;
    private TextView offlineCountView;

    private QMUIRoundLinearLayout bottomLayout;
    private ImageView carStateView;
    private TextView plateNumberView;
    private ImageView plateColorView;
    private TextView carTypeView;
    private TextView companyNameView;
    private TextView addressView;
    private TextView lastGpsTimeView;

    private LinearLayout videoLayout;
    private LinearLayout trackLayout;
    private LinearLayout affairLayout;

    /**
     * Each car has at most one marker here: updateMarker adds it on the first fix and reuses it
     * afterwards.
     */
    private Map<String, Marker> markerMap = new HashMap<>();
    /**
     * Latest fix per entCarId, written only by applyGpsInfo. It is read when building markers, the
     * bottom panel and the detail page, so a car with no entry has no positioned marker and shows
     * "--".
     */
    private Map<String, CarGpsInfo> gpsInfoMap = new HashMap<>();
    /**
     * Cleared and refilled by onCarListLoaded; each refresh tick re-reads it, so a new list takes
     * effect on the next tick.
     */
    private List<CarListByParamVO> carList = new ArrayList<>();// 已加载的车辆列表（普通企业或协会企业）
    /**
     * 选中的车辆图标
     */
    private Marker selectedMarker;
    /**
     * 下次刷新时间（毫秒）
     */
    private long nextRefreshTime;
    /**
     * 标识页面是否已暂停
     */
    private boolean paused;
    /**
     * All scheduling goes through this handler, so cancelRefresh can drop any pending tick with
     * one call.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Supplied by the host through setOnViewModeSwitchListener and may stay null, which the switch
     * button checks.
     */
    private SmartCarIndexActivity.OnViewModeSwitchListener viewModeListener;
    /**
     * bottomLayout的高度
     */
    private int bottomLayoutHeight = -1;

    /**
     * 复选、多选过滤的车辆列表
     */
    private HashSet<String> filterCarSet = new HashSet<>();

    /**
     * Turns each MSG_REFRESH into one cycle: GPS requests for the current list, a stats request,
     * then a new tick 30 seconds later. The cycle keeps repeating until cancelRefresh runs or the
     * activity finishes.
     */
    private static class RefreshHandler extends WeakHandler<SmartCarMapMonitorFragment> {
        private RefreshHandler(SmartCarMapMonitorFragment target) {
            super(target);
        }

        @Override
        protected void handleMessage(SmartCarMapMonitorFragment target, Message msg) {
            // Once the host activity is finishing, the tick is dropped without rescheduling, which
            // ends the loop.
            if (target.activity.isFinishing()) {
                return;
            }
            if (msg.what == MSG_REFRESH) {
                target.refreshGps(target.carList);
                target.loadGpsStats();
                // Passing true always waits the full 30000 ms, whatever nextRefreshTime says.
                target.scheduleRefresh(true);
            }
        }
    }

    /**
     * 在底部面板展示车辆信息
     *
     * @param carListByParamVO 车信息
     */
    private void showCarInfo(CarListByParamVO carListByParamVO) {
        // 展示车信息
        bottomLayout.setVisibility(View.VISIBLE);
        // The panel is made visible before the camera moves in onMarkerClick, so moveMapTo sees it
        // and applies the half-height offset.
        String plateNumber = carListByParamVO.getPlateNumber(); // 车牌号
        plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
        // 设置车牌色
        PlateColorUtil.drawPlateColor(plateColorView, carListByParamVO.getPlateColorCode());
        carTypeView.setText(carListByParamVO.getCarTypeValue());
        // Association users see each car's own enterprise name, or "--" when it is empty; other
        // users see the single enterprise name from preferences for every car.
        if (PreferUtils.isAssociationEnt()) {
            if (StringUtils.isNotEmpty(carListByParamVO.getEntName())) {
                companyNameView.setText(carListByParamVO.getEntName());
            } else {
                companyNameView.setText("--");
            }
        } else {
            companyNameView.setText(PreferUtils.getEntName()); // 企业名称
        }
        // The fix may not have arrived yet. The address and time then show "--", and the state
        // icon is still resolved by CarUtil with a null fix.
        CarGpsInfo carGpsInfo = gpsInfoMap.get(carListByParamVO.getEntCarId());
        if (carGpsInfo != null) {
            addressView.setText(carGpsInfo.getLocationInfo()); // 地址
            lastGpsTimeView.setText(carGpsInfo.getLastGpsTime());
        } else {
            addressView.setText("--"); // 地址
            lastGpsTimeView.setText("--");
        }
        carStateView.setImageResource(CarUtil.getResIdByCarState(carGpsInfo));
    }

    /**
     * 显示在线车数量信息
     *
     * @param gpsStatsList 车在线信息列表
     */
    private void showGpsStats(List<CarGpsStatsNumVO> gpsStatsList) {
        // A null or empty list leaves the previous counts on screen. Codes other than 1, 2 and 3
        // are ignored, and a repeated code overwrites the earlier count.
        if (ListUtil.isNotNullList(gpsStatsList)) {
            for (CarGpsStatsNumVO numVO : gpsStatsList) {
                if (1 == numVO.getGpsStats()) {
                    movingCountView.setText(String.valueOf(numVO.getSumNumer()));
                } else if (2 == numVO.getGpsStats()) {
                    parkCountView.setText(String.valueOf(numVO.getSumNumer()));
                } else if (3 == numVO.getGpsStats()) {
                    offlineCountView.setText(String.valueOf(numVO.getSumNumer()));
                }
            }
        }
    }

    /**
     * The current selection is read back from selectedMarker's bound car, so callers must set
     * selectedMarker before redrawing. Without a fix for the car, a bare MarkerOptions with no
     * position or icon is returned. Otherwise the icon, rotation, label style and z-index all come
     * from the fix, the selection and filterCarSet.
     */
    private MarkerOptions createMarkerOptions(String carEntCarId) {
        String selectedEntCarId = null;
        if (selectedMarker != null && selectedMarker.getObject() instanceof CarListByParamVO) {
            selectedEntCarId = ((CarListByParamVO) selectedMarker.getObject()).getEntCarId();
        }

        CarGpsInfo carGpsInfo = gpsInfoMap.get(carEntCarId);

        // 获取点标记的位置
        if (carGpsInfo != null) {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.setFlat(true);
            // Centring the anchor makes the stored position and the arrow's rotation both refer to
            // the middle of the icon.
            markerOptions.anchor(0.5f, 0.5f); // 设置中心点
            // The marker icon is a snapshot of an inflated view, so every change of state,
            // selection or filter needs a new MarkerOptions.
            markerOptions.icon(BitmapDescriptorFactory.fromView(createMarkerView(carEntCarId, carGpsInfo, selectedEntCarId)));// 箭头

            LatLng gpsLatLng = new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng());
            markerOptions.position(gpsLatLng);
            markerOptions.zIndex(getMarkerZIndex(carEntCarId, selectedEntCarId));

            return markerOptions;
        }

        return new MarkerOptions();
    }

    /**
     * 创建地图点标记View
     *
     * @param carEntCarId     当前车辆企业id
     * @param carGpsInfo      车辆gps信息
     * @param selectedEntCarId 当前选中的车辆企业id
     * @return Marker显示的View
     */
    private View createMarkerView(String carEntCarId, CarGpsInfo carGpsInfo, String selectedEntCarId) {

        // A fresh view is inflated on each call. The later casts need myShadowLayout and
        // tvPlateNumber to have FrameLayout parents in this layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_map_monitor_car_marker, null);

        ImageView imvIcon = view.findViewById(R.id.imvIcon);
        MyShadowLayout myShadowLayout = view.findViewById(R.id.myShadowLayout);
        TextView tvPlateNumber = view.findViewById(R.id.tvPlateNumber);

        float rotateDegree = 0;

        int carState = CarUtil.getCarState(carGpsInfo);
        // 如果车辆为运营中的车辆，获取方向角度
        if (carState == 1) {
            rotateDegree = carGpsInfo.getDirectDegree();
        }

        int markerIconId = getCarMarkerIcon(carEntCarId, carGpsInfo, selectedEntCarId);
        imvIcon.setImageResource(markerIconId);
        imvIcon.setRotation(rotateDegree);

        tvPlateNumber.setText(PlateColorUtil.getPlateNumberFrame(carGpsInfo.getPlateNumber()));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myShadowLayout.getLayoutParams();
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) tvPlateNumber.getLayoutParams();

        // The selected check comes first, so a selected car gets the bold 14-size, 24dp label with
        // a 45dp margin even when it is outside an active filter.
        if (StringUtils.equals(selectedEntCarId, carEntCarId)) { // 如果点标记是当前选中的车辆
            params.topMargin = DensityUtils.dip2px(activity, 45);
            iconParams.height = DensityUtils.dip2px(activity, 24);
            tvPlateNumber.setTypeface(null, Typeface.BOLD);
            tvPlateNumber.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            tvPlateNumber.setTextSize(14);
            myShadowLayout.setVisibility(View.VISIBLE);
        } else if (!filterCarSet.isEmpty()) { // 代表有选中的车辆
            if (filterCarSet.contains(carEntCarId)) { // 如果点标记是已经选中的车辆
                params.topMargin = DensityUtils.dip2px(activity, 39);
                iconParams.height = DensityUtils.dip2px(activity, 20);
                tvPlateNumber.setTypeface(null, Typeface.NORMAL);
                tvPlateNumber.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                tvPlateNumber.setTextSize(12);
                myShadowLayout.setVisibility(View.VISIBLE);
            } else { // 如果点标记不是已经选中的车辆，不显示车牌号
                myShadowLayout.setVisibility(View.GONE);
            }

        } else { // 代表没有选中的车辆
            // With no filter and no selection, every label uses the plain style with a 34dp
            // margin.
            params.topMargin = DensityUtils.dip2px(activity, 34);
            iconParams.height = DensityUtils.dip2px(activity, 20);
            tvPlateNumber.setTypeface(null, Typeface.NORMAL);
            tvPlateNumber.setTextColor(activity.getResources().getColor(R.color.font_color_black));
            tvPlateNumber.setTextSize(12);
            myShadowLayout.setVisibility(View.VISIBLE);
        }

        // The changed params are written back so the new margin and height apply before the view
        // is turned into a bitmap.
        myShadowLayout.setLayoutParams(params);
        tvPlateNumber.setLayoutParams(iconParams);

        return view;
    }

    /**
     * 根据车的状态获取点标记的图标
     *
     * @param carEntCarId     车辆企业关系Id
     * @param carGpsInfo      车辆gps信息
     * @param selectedEntCarId 当前选中的车辆企业关系Id
     * @return 点标记的图标资源ID
     */
    private int getCarMarkerIcon(String carEntCarId, CarGpsInfo carGpsInfo, String selectedEntCarId) {
        // Picks from a 3×4 table of icons. The rows are state 1, state 2, or any other state
        // including offline. The columns are checked in order: selected, in filter, filter active
        // but not in it, no filter. Example: a state 2 car B, not selected, with filterCarSet =
        // {A}, gets icon_smart_car_park_unselected.
        int carIconResId;
        int carState = CarUtil.getCarState(carGpsInfo);
        if (carState == 1) {
            if (StringUtils.equals(carEntCarId, selectedEntCarId)) {
                carIconResId = R.drawable.icon_smart_car_moving_selected_show;
            } else if (!filterCarSet.isEmpty()) {
                if (filterCarSet.contains(carEntCarId)) {
                    carIconResId = R.drawable.icon_smart_car_moving_selected;
                } else {
                    carIconResId = R.drawable.icon_smart_car_moving_unselected;
                }
            } else {
                carIconResId = R.drawable.icon_smart_car_moving;
            }
        } else if (carState == 2) {
            if (StringUtils.equals(carEntCarId, selectedEntCarId)) {
                carIconResId = R.drawable.icon_smart_car_park_selected_show;
            } else if (!filterCarSet.isEmpty()) {
                if (filterCarSet.contains(carEntCarId)) {
                    carIconResId = R.drawable.icon_smart_car_park_selected;
                } else {
                    carIconResId = R.drawable.icon_smart_car_park_unselected;
                }
            } else {
                carIconResId = R.drawable.icon_smart_car_park;
            }
        } else {
            if (StringUtils.equals(carEntCarId, selectedEntCarId)) {
                carIconResId = R.drawable.icon_smart_car_offline_selected_show;
            } else if (!filterCarSet.isEmpty()) {
                if (filterCarSet.contains(carEntCarId)) {
                    carIconResId = R.drawable.icon_smart_car_offline_selected;
                } else {
                    carIconResId = R.drawable.icon_smart_car_offline_unselected;
                }
            } else {
                carIconResId = R.drawable.icon_smart_car_offline;
            }
        }

        return carIconResId;
    }

    /**
     * 获取地图点标记的z轴
     * @param carEntCarId     车辆企业关系Id
     * @param selectedEntCarId 当前选中的车辆企业关系Id
     * @return 点标记的z轴坐标
     */
    private float getMarkerZIndex(String carEntCarId, String selectedEntCarId) {
        // The selected car gets z-index 2, filtered cars 1 and the rest 0, so the selected marker
        // draws on top. An empty filter set simply contains nothing, so unfiltered cars stay at 0.
        float zIndex = 0.0f;
        if (StringUtils.equals(carEntCarId, selectedEntCarId)) {
            zIndex = 2;
        } else if (filterCarSet.contains(carEntCarId)) {
            zIndex = 1;
        }
        return zIndex;
    }

    /**
     * 安排下一次车辆信息刷新
     */
    private void scheduleRefresh(boolean isDelay) {
        // A delayed call always waits 30000 ms. An immediate call waits only the time left until
        // nextRefreshTime. Example: nextRefreshTime = now + 12000 gives intervalTime = -12000 and
        // a 12000 ms wait. A time already passed, including the initial 0, gives 0 and refreshes
        // at once.
        long time = 30000;
        if (!isDelay) {
            long intervalTime = System.currentTimeMillis() - nextRefreshTime;
            Logger.d("intervalTime: " + intervalTime);

            if (intervalTime < 0) {
                time = Math.abs(intervalTime);
            } else {
                time = 0;
            }
        }

        // Nothing pending is removed here. Callers outside the handler run cancelRefresh first so
        // that only one tick is queued.
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, time);
    }

    /**
     * 刷新列表中的gps位置
     */
    private void refreshGps(List<CarListByParamVO> carListByParamVOList) {
        // CarUtil splits the list into groups, and each group gets its own GPS request and
        // callback.
        List<List<CarListByParamVO>> smartCarListGpsGroup = CarUtil.smartCarListGpsGroup(carListByParamVOList);

        if (ListUtil.isNotNullList(smartCarListGpsGroup)) {
            for (List<CarListByParamVO> carListByParamVOS : smartCarListGpsGroup) {
                loadCarGps(carListByParamVOS);
            }
        }

        // This stamp is set when the requests are sent, not when they answer; onResume uses it to
        // honour the remaining interval.
        nextRefreshTime = System.currentTimeMillis() + 30000;
    }

    /**
     * 加载车辆列表(区分普通企业及协会企业)
     */
    private void loadCars() {
        // The association flag chooses both the endpoint and the response type. Both paths end in
        // onCarListLoaded.
        if (PreferUtils.isAssociationEnt()) {
            loadAssociationCars();
        } else {
            loadEntCars();
        }
    }

    /**
     * 获取协会车辆列表
     */
    private void loadAssociationCars() {
        RetrofitManager.createUnicronService().getAssEntCarGroupList(PreferUtils.getEntId(), null)
                .enqueue(new MegatronCallback<AssEntCarGroupListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AssEntCarGroupListVO> responseData) {
                        // The group response is flattened into the same CarListByParamVO list the
                        // ordinary path uses, so all later code is shared.
                        List<CarListByParamVO> carList = CarUtil.assEntCarGroupListVOToCarList(responseData.getData());
                        onCarListLoaded(carList);
                    }

                    @Override
                    public void onFailure(TormevikBase<AssEntCarGroupListVO> responseData) {
                        showMessage(responseData.getMessage());
                    }
                });
    }

    /**
     * One callback serves both endpoints. This runs once at start and again on every refresh tick.
     */
    private void loadGpsStats() {
        MegatronCallback<List<CarGpsStatsNumVO>> callback = new MegatronCallback<List<CarGpsStatsNumVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarGpsStatsNumVO>> responseData) {
                showGpsStats(responseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarGpsStatsNumVO>> responseData) {
                showMessage(responseData.getMessage());
            }
        };

        if (PreferUtils.isAssociationEnt()) {
            RetrofitManager.createUnicronService().getAssCarGpsStatsNum(PreferUtils.getEntId()).enqueue(callback);
        } else {
            RetrofitManager.createCarService().getCarGpsStatsNum(PreferUtils.getEntId()).enqueue(callback);
        }
    }

    /**
     * 获取普通企业车列表
     */
    private void loadEntCars() {
        // Only this path shows the loading dialog; onFinish dismisses it after both success and
        // failure.
        getLoadDialog().show();
        RetrofitManager.createCarService().getCarListByParam(PreferUtils.getEntId(), null).enqueue(new MegatronCallback<List<CarListByParamVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarListByParamVO>> responseData) {
                onCarListLoaded(responseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarListByParamVO>> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 车辆列表加载完成处理
     *
     * @param carList 车辆列表
     */
    private void onCarListLoaded(List<CarListByParamVO> carList) {
        // The list is cleared first, so a null or empty response leaves carList empty. No GPS
        // request or loop starts then, and onResume will not start one either.
        this.carList.clear();

        if (ListUtil.isNotNullList(carList)) {
            this.carList.addAll(carList);
            refreshGps(carList);
            // When the response arrives while paused, scheduling is left to onResume, which waits
            // out the rest of the interval set just above.
            if (!paused) {
                cancelRefresh();
                scheduleRefresh(true);
            }
        }
    }

    private void loadCarGps(List<CarListByParamVO> carList) {
        // The request names cars by a string CarUtil builds from the group; applyGpsInfo matches
        // the answers back by plate number.
        String plateNumberListStr = CarUtil.getRequestVehicleByCarList(carList);

        RetrofitManager.createCarService().getDeviceLastGpsByList(plateNumberListStr).enqueue(new MegatronCallback<List<CarGpsInfo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<CarGpsInfo>> responseData) {
                // Skips marker and panel updates once the host activity is finishing.
                if (!activity.isFinishing()) {

                    List<CarGpsInfo> carGpsInfoList = responseData.getData();
                    // The group captured by this callback is passed on, so only its cars are
                    // matched against this response.
                    applyGpsInfo(carList, carGpsInfoList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<CarGpsInfo>> responseData) {
                showMessage(responseData.getMessage());
            }
        });
    }

    /**
     * 将新的gps信息应用于车辆信息
     *
     * @param carList        要刷新的车辆信息
     * @param carGpsInfoList 刷新的gps信息
     */
    private void applyGpsInfo(List<CarListByParamVO> carList, List<CarGpsInfo> carGpsInfoList) {
        // A null or empty response keeps the previous fixes and markers unchanged.
        if (ListUtil.isNullList(carGpsInfoList)) {
            return;
        }

        // Each car takes the first fix with the same plate number and then breaks. A car with no
        // matching fix keeps its earlier entry and marker.
        for (CarListByParamVO car : carList) {
            for (int i = 0; i < carGpsInfoList.size(); i++) {
                String entCarId = car.getEntCarId();
                CarGpsInfo newGpsInfo = carGpsInfoList.get(i);
                if (StringUtils.equals(car.getPlateNumber(), newGpsInfo.getPlateNumber())) {
                    gpsInfoMap.put(entCarId, newGpsInfo);

                    // The map entry is stored before updateMarker, because createMarkerOptions
                    // reads the fix from gpsInfoMap.
                    updateMarker(car);
                    // When the updated car is the selected one, the panel is refilled so its
                    // address and time follow the new fix.
                    if (selectedMarker != null && selectedMarker.getObject() instanceof CarListByParamVO) {
                        if (StringUtils.equals(entCarId, ((CarListByParamVO) selectedMarker.getObject()).getEntCarId())) {
                            showCarInfo(car);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void cancelRefresh() {
        // A null token removes every queued message and callback, so no tick survives.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 申请定位权限并将地图移动到当前位置
     */
    private void requestLocation() {
        // Location is only read after fine-location permission is granted; a failed lookup is
        // ignored and the map keeps its starting view.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AMapLocationTask aMapLocationTask = new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo gpsShortInfo) {
                        LatLng latLng = new LatLng(gpsShortInfo.getLat(), gpsShortInfo.getLng());

                        moveMapTo(latLng);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, 5);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 移动地图到指定位置
     *
     * @param position 移动的目标位置
     */
    private void moveMapTo(LatLng position) {

        // The current zoom is kept, so the user's zoom level survives recentring.
        CameraPosition cameraPosition = aMap.getCameraPosition();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, cameraPosition.zoom));

        // When the panel is shown and measured, the camera scrolls down by half the panel height.
        // Example: a 600 px panel gives a 300 px scroll, so the target sits above the screen
        // centre instead of under the panel.
        if (bottomLayout.getVisibility() == View.VISIBLE && bottomLayoutHeight != -1) {
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, bottomLayoutHeight / 2f));
        }
    }

    /**
     * initMap must run before anything that touches aMap. The stats and car requests go out
     * together, and their answers arrive independently.
     */
    private void initContent(Bundle savedInstanceState) {
        AppMenuNameUtil.drawAppMenuName(activity, "y21", titleView);

        initMap(savedInstanceState);

        requestLocation();

        loadGpsStats();

        loadCars();

        // The post runs after layout, so the panel is measured while still visible. It is hidden
        // only after its height is stored.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomLayoutHeight = bottomLayout.getHeight();
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化 AMap 对象
     */
    public void initMap(Bundle savedInstanceState) {
        //在onCreateView时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // The screen is kept on while the map view is shown.
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();
        // The fragment itself receives marker taps; see onMarkerClick.
        aMap.setOnMarkerClickListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false); // 移除左下角的定位按钮
        uiSettings.setRotateGesturesEnabled(false);  // 禁止旋转手势
        uiSettings.setZoomControlsEnabled(false); // 移除缩放按钮
        uiSettings.setTiltGesturesEnabled(false); // 设置倾斜手势是否可用。
        // Starting zoom is 15; later moves keep whatever zoom the user has set.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be found before initContent, which uses titleView, mapView and bottomLayout;
        // listeners are bound last.
        rootView = inflater.inflate(R.layout.fragment_smart_car_map_monitor, container, false);

        findViews();

        initContent(savedInstanceState);

        bindListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view's lifecycle is forwarded here and in onPause, onResume and
        // onSaveInstanceState.
        mapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // The car object was bound when updateMarker first added the marker.
        Object object = marker.getObject();

        if (object instanceof CarListByParamVO) {

            CarListByParamVO carListByParamVO = (CarListByParamVO) object;

            showCarInfo(carListByParamVO);

            CarGpsInfo carGpsInfo = gpsInfoMap.get(carListByParamVO.getEntCarId());
            if (carGpsInfo != null) {
                LatLng latLng = new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng());
                moveMapTo(latLng);
            }

            // The previous selection is captured before selectedMarker is replaced, so both
            // markers are redrawn. The old one loses the selected style, and the new one gains it
            // because createMarkerOptions reads selectedMarker.
            CarListByParamVO selectedCar = null;
            if (selectedMarker != null && selectedMarker.getObject() instanceof CarListByParamVO) {
                selectedCar = (CarListByParamVO) selectedMarker.getObject();
            }

            this.selectedMarker = marker;

            if (selectedCar != null) {
                updateMarker(selectedCar);
            }

            updateMarker(carListByParamVO);
        }
        // Returning true marks the tap as handled, so the map's own default marker-click behaviour
        // does not run.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // The flag tells onCarListLoaded not to start the loop while the fragment is in the
        // background.
        paused = true;
        cancelRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        paused = false;
        // The loop restarts only when a list is loaded; scheduleRefresh(false) waits only the
        // remaining part of the 30-second interval.
        if (ListUtil.isNotNullList(carList)) {
            cancelRefresh();
            scheduleRefresh(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * A typed lookup on rootView, so it only works after onCreateView has inflated the layout.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        mapView = findViewById(R.id.mapView);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        filterButton = findViewById(R.id.imvFilter);
        switchModeButton = findViewById(R.id.imvSwitchMode);
        movingCountView = findViewById(R.id.tvMovingNum);
        parkCountView = findViewById(R.id.tvParkNum);
        offlineCountView = findViewById(R.id.tvOfflineNum);
        bottomLayout = findViewById(R.id.lltBottom);
        carStateView = findViewById(R.id.imvCarState);
        plateNumberView = findViewById(R.id.tvPlateNumber);
        plateColorView = findViewById(R.id.imvPlateColor);
        carTypeView = findViewById(R.id.tvCarType);
        companyNameView = findViewById(R.id.tvCompanyName);
        addressView = findViewById(R.id.tvAddress);
        lastGpsTimeView = findViewById(R.id.tvLastGpsTime);
        videoLayout = findViewById(R.id.lltVideo);
        trackLayout = findViewById(R.id.lltTrack);
        affairLayout = findViewById(R.id.lltAffair);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener builds its own proxy on first use; when onClickProxy returns true,
                // the click is dropped.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarMapMonitorFragment$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                activity.finish();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarMapMonitorFragment$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                ActivityResultCallback callback = new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        @SuppressWarnings("unchecked")
                        HashSet<String> selectedCarsSet = (HashSet<String>) data.getSerializableExtra("selectedFilterCarSet");
                        filterCarSet.clear();
                        if (selectedCarsSet != null) {
                            filterCarSet.addAll(selectedCarsSet);
                        }
                        refreshMarkers();
                    }
                };

                if (PreferUtils.isAssociationEnt()) {
                    // The current set is passed in, and the association flag picks which filter
                    // screen opens.
                    AppRouterTool.goToSmartCarAssFilterActivity(fragment, filterCarSet, callback);
                } else {
                    AppRouterTool.goToSmartCarFilterActivity(fragment, filterCarSet, callback);
                }
            }
        });

        switchModeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarMapMonitorFragment$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (viewModeListener != null) {
                    // The value 2 is handed to the host's listener, which decides what it means.
                    viewModeListener.onViewModeSwitch(2);
                }
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarMapMonitorFragment$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The three panel buttons differ only in the defaultPage passed on: 1 here, 2 for
                // track, 3 for affair.
                goToCarDetail(1);
            }
        });

        trackLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarMapMonitorFragment$6",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToCarDetail(2);
            }
        });

        affairLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarMapMonitorFragment$7",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToCarDetail(3);
            }
        });
    }

    /**
     * 刷新车辆点标记
     */
    private void refreshMarkers() {
        // Only cars that already have a marker are redrawn; cars still waiting for a fix get
        // theirs when it arrives.
        if (ListUtil.isNotNullList(this.carList)) {
            for (CarListByParamVO carListByParamVO : carList) {
                if (markerMap.containsKey(carListByParamVO.getEntCarId())) {
                    updateMarker(carListByParamVO);
                }
            }
        }
    }

    /**
     * 更新车辆点标记
     *
     * @param carListByParamVO 车信息
     */
    private void updateMarker(CarListByParamVO carListByParamVO) {
        // The first call adds the marker and binds the car as its object; later calls replace the
        // options of the same marker.
        String entCarId = carListByParamVO.getEntCarId();
        Marker marker = markerMap.get(entCarId);

        // 设置点标记的选项
        MarkerOptions markerOptions = createMarkerOptions(entCarId);

        // 放置点标记
        if (marker == null) {
            // 如果之前没有放置点标记，为其添加点标记对象
            marker = aMap.addMarker(markerOptions);
            marker.setObject(carListByParamVO); // 设置点标记的数据对象
            markerMap.put(entCarId, marker);
        } else {

            marker.setMarkerOptions(markerOptions);
        }
    }

    private void goToCarDetail(int defaultPage) {
        // A selection is required; carGpsInfo may still be null when no fix has arrived for that
        // car.
        if (selectedMarker != null && selectedMarker.getObject() instanceof CarListByParamVO) {
            CarListByParamVO carListByParamVO = (CarListByParamVO) selectedMarker.getObject();
            CarGpsInfo carGpsInfo = gpsInfoMap.get(carListByParamVO.getEntCarId());

            OnGoToCarLocationDetail intentVO;
            // Association cars are converted locally, and ordinary cars through CarUtil.
            if (PreferUtils.isAssociationEnt()) { //如果为协会则转换协会车辆信息
                intentVO = toCarLocationDetail(carListByParamVO);
            } else {
                intentVO = CarUtil.carListByParamVOToOnGoToCarLocationDetail(carListByParamVO);
            }

            AppRouterTool.goToSmartCarActivity(activity, intentVO, carGpsInfo, defaultPage);
        } else {
            showMessage("信息异常");
        }
    }

    /**
     * Copies the plate number, enterprise id and name, plate colour code and car type value into a
     * new detail object.
     */
    private OnGoToCarLocationDetail toCarLocationDetail(CarListByParamVO carListByParamVO) {
        OnGoToCarLocationDetail locationDetail = new OnGoToCarLocationDetail();
        locationDetail.setVehicle(carListByParamVO.getPlateNumber());
        locationDetail.setEntId(carListByParamVO.getEntId());
        locationDetail.setEntName(carListByParamVO.getEntName());
        locationDetail.setPlateCode(carListByParamVO.getPlateColorCode());
        locationDetail.setCarType(carListByParamVO.getCarTypeValue());
        return locationDetail;
    }

    /**
     * A plain factory; the host must also call setOnViewModeSwitchListener for the mode switch
     * button to work.
     */
    public static SmartCarMapMonitorFragment newInstance() {
        return new SmartCarMapMonitorFragment();
    }

    public void setOnViewModeSwitchListener(SmartCarIndexActivity.OnViewModeSwitchListener viewModeListener) {
        this.viewModeListener = viewModeListener;
    }
}
