/*
 * Shows one location passed in through the intent on an AMap map, with its title, address,
 * optional radius circle and marker, and lets the user centre on it, centre on their own position,
 * or open a driving route in the AMap app. onCreate binds the views, reads the DTO, sets up the
 * map and draws the destination, then asks for location permission and a fix. That fix adds a "my
 * location" marker and starts an asynchronous drive-route search; the length of its first path
 * fills the distance text. The first centring waits for two flags, mapLoaded from onMapLoaded and
 * layoutReady from a post on the bottom panel, and runs only once both are set and a DTO exists.
 * The click handlers and callbacks share persuasionDto, gpsInfo and mapCenterOffset, which may
 * still be null or zero when a button is tapped.
 */
package com.tormevik.android.megatron.app.ui.safe;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.RoutePara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionMapDTO;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.permission.PermissionCallback;
import com.qmuiteam.qmui.util.QMUIColorHelper;

/**
 * 交通劝导地图页面
 */
public class TrafficPersuasionMapActivity extends CommonActivity implements AMap.OnMapLoadedListener {

    /**
     * Type codes compared against the DTO's getType(). They choose the title, the button label,
     * the marker icon and the bottom layout; any code that is not matched gets the offline-study
     * wording.
     */
    private static final int TYPE_STATION = 1;
    private static final int TYPE_OFFLINE_STUDY = 2;
    private static final int TYPE_GUIDE = 3;

    /**
     * The alarm-address type also hides the distance text and the go-here button in
     * showPersuasionInfo.
     */
    public static final int TYPE_ALARM_ADDRESS = 4;

    private Button btnBack;
    private TextView titleView;
    private MapView mapView;
    private AMap aMap;

    private LinearLayout bottomLayout;
    private TextView placeNameView;
    private TextView addressView;
    private TextView distanceView;
    private Button goHereButton;
    private TextView clickLocationView;
    private TextView myLocationView;

    /**
     * Destination read from the intent extra. If the extra is absent it stays null, so no title
     * change, marker or circle is drawn and the automatic centring is skipped.
     */
    private OnTrafficPersuasionMapDTO persuasionDto;
    /**
     * Latest fix from requestCurrentLocation. It stays null until a location callback arrives, for
     * example when permission is refused.
     */
    private GpsShortInfo gpsInfo;
    /**
     * Half the bottom panel's height in pixels, used as a vertical camera scroll. It is zero until
     * the panel has been laid out.
     */
    private int mapCenterOffset;
    /**
     * Both flags must be true before moveToDestinationIfReady moves the camera, because the map
     * load and the layout pass finish in no fixed order.
     */
    private boolean mapLoaded;
    private boolean layoutReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_traffic_persuasion_map);

        // The order matters: views must be bound before initData uses them, and initMap inside
        // initData creates aMap before any marker or circle is added.
        findViews();
        initData(savedInstanceState);
        bindListener();
    }

    private void bindListener()
    {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Centres on the destination, then marks this button as active and the my-location button
        // as inactive. The styling runs even when there is no destination.
        clickLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(persuasionDto != null){
                    LatLng destinationLatLng = new LatLng(persuasionDto.getLat(), persuasionDto.getLng());
                    moveLatLngToMapCenter(destinationLatLng);
                }else {
                    if (persuasionDto != null && TYPE_STATION == persuasionDto.getType()) {
                        showMessage("站岗位置信息异常");
                    } else if (persuasionDto != null && TYPE_GUIDE == persuasionDto.getType()) {
                        showMessage("劝导位置信息异常");
                    } else if (persuasionDto != null && TYPE_ALARM_ADDRESS == persuasionDto.getType()) {
                        showMessage("风险位置信息异常");
                    } else {
                        showMessage("学习位置信息异常");
                    }
                }
                // Active style: blue background with a white icon and text. setBounds is needed
                // because setCompoundDrawables does not size the drawable itself.
                clickLocationView.setBackgroundResource(R.drawable.bg_3b83ef_radius_4dp);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_address_white_48_48);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                clickLocationView.setCompoundDrawables(drawable,null,null,null);
                clickLocationView.setTextColor(getResources().getColor(R.color.white));

                // The other button returns to the inactive style: white background with a grey
                // icon and dark text.
                myLocationView.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                drawable = getResources().getDrawable(R.drawable.icon_my_location_grey_48_48);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myLocationView.setCompoundDrawables(drawable,null,null,null);
                myLocationView.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
            }
        });

        // Mirror of the handler above: it centres on the last fix and shows the orange active
        // style on this button.
        myLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // gpsInfo is null until the first location callback, so a tap made before then
                // only shows the message.
                if(gpsInfo != null){
                    LatLng myLocationLatLng = new LatLng(gpsInfo.getLat(), gpsInfo.getLng());
                    moveLatLngToMapCenter(myLocationLatLng);
                }else{
                    showMessage("当前位置信息异常");
                }
                clickLocationView.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_address_grey_48_48);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                clickLocationView.setCompoundDrawables(drawable,null,null,null);
                clickLocationView.setTextColor(getResources().getColor(R.color.font_color_1E0B02));

                myLocationView.setBackgroundResource(R.drawable.bg_f66e2c_radius_4dp);
                drawable = getResources().getDrawable(R.drawable.icon_my_location_white_48_48);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myLocationView.setCompoundDrawables(drawable,null,null,null);
                myLocationView.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Without a destination it shows a message and returns early, which lets openDrivingRoute
        // read persuasionDto without a null check.
        goHereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(persuasionDto == null){
                    if (persuasionDto != null && TYPE_STATION == persuasionDto.getType()) {
                        showMessage("站岗位置信息异常");
                    } else if (persuasionDto != null && TYPE_GUIDE == persuasionDto.getType()) {
                        showMessage("劝导位置信息异常");
                    } else if (persuasionDto != null && TYPE_ALARM_ADDRESS == persuasionDto.getType()) {
                        showMessage("风险位置信息异常");
                    } else {
                        showMessage("学习位置信息异常");
                    }
                    return;
                }
                openDrivingRoute();
            }
        });
    }

    private void findViews()
    {
        btnBack = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        mapView = findViewById(R.id.mapView);
        bottomLayout = findViewById(R.id.lltBottom);
        placeNameView = findViewById(R.id.tvPlaceName);
        addressView = findViewById(R.id.tvAddress);
        distanceView = findViewById(R.id.tvDistance);
        goHereButton = findViewById(R.id.btnGoHere);
        clickLocationView = findViewById(R.id.tvClickLocation);
        myLocationView = findViewById(R.id.tvMyLocation);
    }

    /**
     * Asks for fine location and takes a fresh fix instead of reusing gpsInfo. It then builds a
     * RoutePara from that fix to the destination, using the addresses as names, and opens it as a
     * driving route in the AMap app.
     */
    private void openDrivingRoute() {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo info) {
                        RoutePara para = new RoutePara();
                        para.setEndPoint(new LatLng(persuasionDto.getLat(),persuasionDto.getLng()));
                        para.setEndName(persuasionDto.getAddress());
                        para.setStartPoint(new LatLng(info.getLat(), info.getLng()));
                        para.setStartName(info.getAddress());
                        try {

                            // openAMapDrivingRoute throws AMapException when it cannot open the
                            // app; the catch then sends the user to get the app.
                            AMapUtils.openAMapDrivingRoute(para,activity);
                        }
                        catch (AMapException e)
                        {
                            e.printStackTrace();
                            //如果没有安装高德地图，提示下载
                            AMapUtils.getLatestAMapApp(activity);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                },5);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void initData(Bundle savedInstanceState)
    {
        // The extra key must match the one the sender uses, or the DTO is null.
        persuasionDto = (OnTrafficPersuasionMapDTO) getIntent().getSerializableExtra("onTrafficPersuasionMapDTO");

        // Must come before showPersuasionInfo, which draws on aMap.
        initMap(savedInstanceState);

        showPersuasionInfo(persuasionDto);

        requestCurrentLocation();
    }

    /**
     * Fills the title, the button label and the address from the DTO, draws the circle and marker,
     * and always schedules the layout measurement used for centring, even when the DTO is null.
     */
    private void showPersuasionInfo(OnTrafficPersuasionMapDTO onTrafficPersuasionMapDTO){
        if(onTrafficPersuasionMapDTO!=null){
            if(TYPE_STATION==onTrafficPersuasionMapDTO.getType()){
                titleView.setText("交通劝导");
                clickLocationView.setText("站岗位置");
            }else if(TYPE_GUIDE==onTrafficPersuasionMapDTO.getType()){
                titleView.setText("劝导位置");
                clickLocationView.setText("劝导位置");
            }else if(TYPE_ALARM_ADDRESS == onTrafficPersuasionMapDTO.getType()){
                titleView.setText("风险位置");
                clickLocationView.setText("风险位置");
            }else{
                titleView.setText("线下学习");
                clickLocationView.setText("学习位置");
            }
            // The place-name row is hidden when the name is empty so that no blank line is left.
            if(StringUtils.isNotEmpty(onTrafficPersuasionMapDTO.getPlaceName())){
                placeNameView.setText(onTrafficPersuasionMapDTO.getPlaceName());
                placeNameView.setVisibility(View.VISIBLE);
            }else{
                placeNameView.setVisibility(View.GONE);
            }
            addressView.setText(onTrafficPersuasionMapDTO.getAddress());
            drawRadiusCircle(onTrafficPersuasionMapDTO.getLat(),onTrafficPersuasionMapDTO.getLng(),onTrafficPersuasionMapDTO.getRadius());
            addDestinationMarker(onTrafficPersuasionMapDTO.getLat(),onTrafficPersuasionMapDTO.getLng());
            // The alarm-address type has no route, so the distance and go-here views are hidden
            // and the address loses its bottom margin.
            if(TYPE_ALARM_ADDRESS == onTrafficPersuasionMapDTO.getType()){
                distanceView.setVisibility(View.GONE);
                goHereButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)addressView.getLayoutParams();
                params.bottomMargin = 0;
                addressView.setLayoutParams(params);

            }
        }
        // A post runs after layout, so getHeight returns the real size; for example, a 300 px
        // panel gives an offset of 150. If the map has already loaded, this call is the one that
        // triggers the centring.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                mapCenterOffset = bottomLayout.getHeight() / 2;
                layoutReady = true;
                moveToDestinationIfReady();
            }
        });
    }

    private void addDestinationMarker(double lat, double lng){
        // Guide and alarm-address types share one icon and the other types use another. The only
        // caller is inside a non-null check on the DTO.
        if(TYPE_GUIDE == persuasionDto.getType() || TYPE_ALARM_ADDRESS == persuasionDto.getType()){
            aMap.addMarker(AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_order_rectify_location)
                    .position(new LatLng(lat, lng)));
        }else{
            aMap.addMarker(AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_marker_traffic_persuasion_address)
                    .position(new LatLng(lat, lng)));
        }
    }

    private void drawRadiusCircle(double lat, double lng, int radius){
        // A radius of zero or less means no circle. Otherwise the radius is in metres and the fill
        // is the primary colour at 0.22 alpha with a 1 px outline of the same colour.
        if(radius <= 0) return;
        aMap.addCircle(new CircleOptions()
                .center(new LatLng(lat, lng))
                .radius(radius)
                .fillColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.colorPrimary), 0.22f))
                .strokeColor(getResources().getColor(R.color.colorPrimary))
                .strokeWidth(1));
    }

    private void requestCurrentLocation()
    {
        // Same permission and location flow as openDrivingRoute, but the fix is stored and drawn
        // on the map.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo info) {
                        gpsInfo = info;
                        addMyLocationMarker(info.getLat(), info.getLng());
                        // The route distance is only searched when there is a destination to
                        // measure to.
                        if(persuasionDto != null){
                            planDriveRoute(info.getLat(), info.getLng(), persuasionDto.getLat(), persuasionDto.getLng());
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                },5);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void addMyLocationMarker(double lat, double lng){
        // An anchor of 0.5, 0.5 puts the centre of the icon on the point, while the destination
        // marker uses the generator's default anchor.
        aMap.addMarker(AMapMarkerUtil.generateMarkerOptions(activity, R.drawable.icon_marker_my_location_180_180, 0.5f, 0.5f)
                .position(new LatLng(lat, lng)));
    }

    private void planDriveRoute(double startLat, double startLng, double endLat, double endLng){
        LatLonPoint startPoint = new LatLonPoint(startLat, startLng);
        LatLonPoint endPoint = new LatLonPoint(endLat, endLng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Drive query with mode 0 and no waypoints, avoid polygons or avoid road.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, null);

        // The search runs asynchronously; the result arrives in onDriveRouteSearched below, and
        // the bus, ride and walk callbacks are left empty.
        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // 1000 表示检索成功
                if(errorCode == 1000
                        && driveRouteResult != null
                        && driveRouteResult.getPaths() != null
                        && driveRouteResult.getPaths().size() > 0){
                    // Only the first path is used. Its distance is cast to whole metres (for
                    // example 1234.7 becomes 1234) and then formatted by StringUtils with a "km"
                    // unit.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    int distance = (int) drivePath.getDistance();
                    distanceView.setText(StringUtils.generateExpectMileage(distance, "km"));
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
            }
        });

    }

    private void initMap(Bundle savedInstanceState)
    {
        // The MapView must get onCreate with the saved state before getMap is used; the other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Starts at zoom 15. Rotation and tilt are disabled, so the map stays north-up and flat.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    public void onMapLoaded() {
        // Called once the map tiles are ready; it is the second of the two readiness signals.
        mapLoaded = true;
        moveToDestinationIfReady();
    }

    private void moveToDestinationIfReady(){
        // Returns until both readiness flags are set and a destination exists, so whichever signal
        // arrives last performs the single automatic centring.
        if(!mapLoaded || !layoutReady || persuasionDto == null) return;
        // The camera move is posted with an 80 ms delay instead of running immediately inside the
        // callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLng destinationLatLng = new LatLng(persuasionDto.getLat(), persuasionDto.getLng());
                moveLatLngToMapCenter(destinationLatLng);
            }
        }, 80);
    }

    /**
     * 移动参数中的点到中心
     */
    public void moveLatLngToMapCenter(LatLng latLng){
        // changeLatLng keeps the current zoom. scrollBy then shifts the camera by pixels: with an
        // offset of 150 the camera moves 150 px down, so the point appears 150 px above the view's
        // centre.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, mapCenterOffset));
    }

    @Override
    protected void onDestroy()
    {
        // MapView lifecycle forwarding keeps the native map in step with the activity; onDestroy
        // releases it.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Forwarding the state here lets mapView.onCreate restore the map when the activity is
        // recreated.
        mapView.onSaveInstanceState(outState);
    }
}
