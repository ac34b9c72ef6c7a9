/*
 * Shows tracking for one assembly order. It fetches the order details first, then draws route
 * markers, the car's last position and a corrected GPS track on an AMap view. The screen runs in
 * driver-dispatch or enterprise-order mode, and the mode decides what is shown and which id keys
 * the node request. A bottom sliding panel holds the progress nodes and timeline items. onCreate
 * only enqueues the details request; its response drives bindOrderDetails, which fans out into
 * separate requests for nodes, last GPS, task track and dynamic events. Their callbacks share
 * activity fields: ordersStatus and orderDetails gate what may be shown, nodeLoaded and gpsLoaded
 * together unlock the panel, and trackLatLngs and carMarker are combined by updateCarMarker
 * whichever arrives last.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDynamicVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyStatusNode;
import com.tormevik.android.megatron.app.bean.bizorder.TrackNodeStatus;
import com.tormevik.android.megatron.app.bean.bizorder.WholeOrderStatusNode;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsOperationDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsOperationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarHistoryGpsSourceVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GpsUrlInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderNoScrollNodeStatusAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderNodeTrackAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.laresource.gps.GpsListUrlRequest;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapGpsTrackTraceManager;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 配载单跟踪查询
 */
public class LAAssemblyOrderTrackQueryActivity extends CommonActivity {

    /**
     * Values of the "action" intent extra. enablePanelIfReady compares action against the literals
     * 1 and 2, so these constants must keep those values.
     */
    public static final int ACTION_SEND_DRIVER = 1;
    public static final int ACTION_SEND_ENT = 2;
    //查询类型
    private int action;
    /**
     * Last node payload from loadBizNode, overwritten by every successful response, including with
     * null.
     */
    private BizOrderNodeVO bizOrderNode;
    //轨迹参数
    private String trackStartTime;
    /**
     * trackStartTime and trackEndTime are set only by toOperationDtos: the first operation's start
     * and the last operation's end. They stay null until a task track has been loaded, and
     * showCarHistoryTrack refuses to open history while either fails to convert to a Date.
     */
    private String trackEndTime;

    private TextView titleText;
    private Button titleRightButton;
    private ImageView trafficButton;
    private ImageView mapTypeButton;

    //地图控件
    private MapView mapView;
    private AMap aMap;
    /**
     * The same builder is handed to the trace manager in initTraceManager, so route markers and
     * the corrected track accumulate into one set of camera bounds.
     */
    private LatLngBounds.Builder latLngBoundsBuilder;
    private GpsListUrlRequest gpsListUrlRequest;
    private AMapGpsTrackTraceManager gpsTrackTraceManager; //GPS轨迹纠偏管理类

    //底部滑动部分
    private View bottomShadowView;

    //承运人信息点
    private RoundImageView carrierHeadImage;
    private View carrierDividerView;
    //司机信息
    private TextView driverNameText;
    private TextView plateNumberText;
    private ImageView driverPhoneButton;
    //底部当前位置地址
    private LinearLayout addressLayout;
    private TextView addressText;
    //底部信息
    private SlidingUpPanelLayout slidingLayout;
    private ImageView playTrackButton;
    private TextView departTimeText;
    private TextView carryEntText;
    private NoScrollListView nodeTrackListView;
    private BizOrderNodeTrackAdapter nodeTrackAdapter;
    //订单状态
    private View rootView;
    private View topNodeStatusView;
    private ImageView arrowImage;
    private RecyclerView nodeStatusRecyclerView;
    private BizOrderNoScrollNodeStatusAdapter nodeStatusAdapter;
    /**
     * Filled once by initNodeStatusData before this same list is given to the adapter, so
     * markArrivedStatus can flag entries in place and only needs to notify the adapter.
     */
    private List<TrackNodeStatus> trackNodeStatusList = new ArrayList<>();
    private LinearLayout driverInfoLayout; //司机信息

    private List<BizOrderDynamicVO> dynamicList; //动态信息
    /**
     * Stays false until a GPS list download ends with at least one point. In dispatch mode,
     * collapsing the panel shows a warning while it is false.
     */
    private boolean hasTrack; //是否有轨迹
    /**
     * Corrected points delivered by the trace manager callback; only the last point is used, as
     * the car marker's position.
     */
    private List<LatLng> trackLatLngs; //轨迹点集合
    /**
     * Null until showCarMarker adds the marker. In enterprise mode, a null marker means "no
     * position" when the panel collapses.
     */
    private Marker carMarker; //司机图标
    //轨迹滑动状态有用参数
    private boolean nodeLoaded = false;
    /**
     * nodeLoaded and gpsLoaded are set in the onFinish of the node and last-GPS requests. The
     * panel can be enabled only once both are true, by whichever request finishes second.
     */
    private boolean gpsLoaded = false;
    /**
     * Height of the top node-status strip, read once after the first layout pass. Until then it is
     * zero, and onPanelSlide sets a translation of 0 in every branch.
     */
    private int topStatusHeight;

    private AssemblyOrderDetailsVO orderDetails;

    /**
     * Set from orderDetails.getState() in bindOrderDetails. It is the status gate read by
     * canShowTrack, canShowDriverPosition, showDepartTime and updateCarGps.
     */
    private BizOrdersStatus ordersStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_order_track_query);
        // Views are looked up first because mapView.onCreate needs the found view, and it gets the
        // saved state before initMap reads its map. The details request started in initContent is
        // only enqueued; its handler uses aMap, the trace manager and the listeners set up by the
        // calls that follow.
        initViews();
        mapView.onCreate(savedInstanceState);
        initContent();
        initMap();
        initTraceManager();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Each cast assumes the layout's view type; a mismatch throws ClassCastException here,
        // during onCreate.
        titleText = (TextView) findViewById(R.id.tevtitle);
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);
        trafficButton = (ImageView) findViewById(R.id.imvTraffic);
        mapTypeButton = (ImageView) findViewById(R.id.imvMapType);
        mapView = (MapView) findViewById(R.id.mapView);
        bottomShadowView = findViewById(R.id.viewBottomShadow);
        carrierHeadImage = (RoundImageView) findViewById(R.id.imvCarrierHead);
        carrierDividerView = findViewById(R.id.viewCarrierDivider);
        driverNameText = (TextView) findViewById(R.id.tvDriverName);
        plateNumberText = (TextView) findViewById(R.id.tvPlateNumber);
        driverPhoneButton = (ImageView) findViewById(R.id.imvDriverPhone);
        addressLayout = (LinearLayout) findViewById(R.id.lltAddress);
        addressText = (TextView) findViewById(R.id.tvAddress);

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        playTrackButton = (ImageView) findViewById(R.id.imvPlayTrack);
        departTimeText = (TextView) findViewById(R.id.tvDepartTime);
        nodeTrackListView = (NoScrollListView) findViewById(R.id.lvNodeTrack);

        rootView = findViewById(R.id.rootView);
        topNodeStatusView = findViewById(R.id.lltTopNodeStatus);
        arrowImage = (ImageView) findViewById(R.id.imvArrow);
        nodeStatusRecyclerView = (RecyclerView) findViewById(R.id.rvNodeStatus);
        carryEntText = (TextView) findViewById(R.id.tvCarryEnt);
        driverInfoLayout = (LinearLayout) findViewById(R.id.lltDriverInfo);
    }

    /**
     * 初始化控件内容
     */
    private void initContent() {
        // A missing extra falls back to dispatch mode (1).
        action = getIntent().getIntExtra("action", ACTION_SEND_DRIVER);
        String assemblyOrderId = getIntent().getStringExtra("assemblyOrderId");
        // Only enqueues the request. Adapters, map and listeners are set up after this returns,
        // before the response is handled.
        loadOrderDetails(assemblyOrderId); //获取运单详情数据

        titleText.setText("跟踪查询");
        // The panel stays locked until enablePanelIfReady sees both node and GPS loads finished
        // and the current mode allows showing data.
        slidingLayout.setEnabled(false); //初始设置滑动条不可使用
        initAdapters();

        // Clearing the compound drawables makes the title button text-only. loadDynamicEvents
        // later decides whether it is visible.
        titleRightButton.setCompoundDrawables(null, null, null, null);
        titleRightButton.setText("异常信息");
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        aMap = mapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
        mUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        latLngBoundsBuilder = new LatLngBounds.Builder();
    }

    /**
     * 初始化轨迹纠偏相关对象
     */
    private void initTraceManager() {
        gpsTrackTraceManager = new AMapGpsTrackTraceManager(this, aMap);
        // Sharing the bounds builder lets the corrected path extend the same camera bounds as the
        // route markers.
        gpsTrackTraceManager.setLatLngBoundsBuilder(latLngBoundsBuilder);
        gpsTrackTraceManager.setTraceManagerCallback(new AMapGpsTrackTraceManager.TraceManagerCallback() {

            @Override
            public void gpsTrackTraceFinish(@NonNull List<LatLng> grasping, int distance,
                                            long waitTime) { //轨迹纠偏成功，进行司机移车更新

                // Stores the corrected points before moving the marker. If the marker does not
                // exist yet, updateCarMarker does nothing, and showCarMarker applies these points
                // when it adds the marker later.
                trackLatLngs = grasping;
                updateCarMarker();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        nodeTrackAdapter = new BizOrderNodeTrackAdapter(aty);
        nodeTrackListView.setAdapter(nodeTrackAdapter);

        // Node entries must exist before the adapter receives the list.
        initNodeStatusData(); //初始化状态节点
        nodeStatusAdapter = new BizOrderNoScrollNodeStatusAdapter(aty);
        nodeStatusAdapter.setDataList(trackNodeStatusList);
        //按查询类型设置状态节点的列数
        RecyclerView.LayoutManager layoutManager;
        // The column count matches the node count from initNodeStatusData (3 for dispatch, 5
        // otherwise), so all status nodes sit in one row.
        if (action == ACTION_SEND_DRIVER) {
            layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        }
        nodeStatusRecyclerView.setAdapter(nodeStatusAdapter);
        nodeStatusRecyclerView.setLayoutManager(layoutManager);
        nodeStatusRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Builds the fixed progress steps for the mode. Dispatch has assign, depart and arrive, keyed
     * by WholeOrderStatusNode values; enterprise has five steps keyed by ScrappyStatusNode values.
     * These keys are what markArrivedStatus matches server statuses against.
     */
    private void initNodeStatusData() {
        if (action == ACTION_SEND_DRIVER) {
            trackNodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.ASSIGN_CAR.getValue(), "已派车"));
            trackNodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_DEPART.getValue(), "已发车"));
            trackNodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_ARRIVE.getValue(), "已到达"));
        } else if (action == ACTION_SEND_ENT) {
            trackNodeStatusList.add(new TrackNodeStatus(ScrappyStatusNode.SEND.getValue(), "已下单"));
            trackNodeStatusList.add(new TrackNodeStatus(ScrappyStatusNode.RECEIVE.getValue(), "已接单"));
            trackNodeStatusList.add(new TrackNodeStatus(ScrappyStatusNode.CAR.getValue(), "已派车"));
            trackNodeStatusList.add(new TrackNodeStatus(ScrappyStatusNode.DEPART.getValue(), "已发车"));
            trackNodeStatusList.add(new TrackNodeStatus(ScrappyStatusNode.ARRIVE.getValue(), "已到达"));
        }
    }

    /**
     * 标记已到达状态
     */
    private void markArrivedStatus(List<BizOrderNodeStatus> bizOrderNodeStatusList) {
        // Null or empty input leaves every node unflagged and skips the adapter refresh. Nodes are
        // only ever set to arrived, never cleared, and the break lets each server status flag at
        // most one node.
        if (bizOrderNodeStatusList != null && bizOrderNodeStatusList.size() > 0) {
            //遍历已到达的状态并标记
            for (BizOrderNodeStatus nodeStatus : bizOrderNodeStatusList) {
                //遍历整体节点列表，并进行匹配，并将匹配到的行标记出来
                for (TrackNodeStatus trackNodeStatus : trackNodeStatusList) {
                    //确认运单状态
                    if (action == ACTION_SEND_DRIVER && trackNodeStatus.getStatusKey() == WholeOrderStatusNode.DRIVER_DEPART.getValue()
                            && (nodeStatus.getStatusKey() == WholeOrderStatusNode.DRIVER_DEPART.getValue()
                            || nodeStatus.getStatusKey() == ScrappyStatusNode.DEPART.getValue())) { //整车模式的发车状态和零担的已发车都判定在已发车状态
                        // In dispatch mode the depart node accepts either enum's depart key, so a
                        // server status equal to ScrappyStatusNode.DEPART also lights it. Every
                        // other node needs an exact key match, as in the branch below.
                        trackNodeStatus.setArrive(true);
                        break;
                    } else if (nodeStatus.getStatusKey() == trackNodeStatus.getStatusKey()) { //这两种之外的状态可以正常匹配
                        trackNodeStatus.setArrive(true);
                        break;
                    }
                }
            }
            // One refresh after all statuses are applied, instead of one per matched node.
            nodeStatusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        nodeTrackAdapter.setOnItemViewClickListener(new BizOrderNodeTrackAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                // Only the position and track buttons inside an item collapse the panel. The
                // collapse then reaches handlePanelState through the slide listener.
                int i = view.getId();
                if (i == R.id.btnDriverPosition || i == R.id.btnTrack) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        playTrackButton.setOnClickListener(new View.OnClickListener() { //跳转至历史轨迹界面

            @Override
            public void onClick(View v) {
                showCarHistoryTrack();
            }
        });

        driverPhoneButton.setOnClickListener(new View.OnClickListener() { //联系司机

            @Override
            public void onClick(View v) {
                // orderDetails stays null until the details response arrives with data.
                if (orderDetails == null) {
                    showMessage("没有配载单信息");
                    return;
                }
                // With both a driver and a logistics company, one dialog offers both numbers.
                // Otherwise whichever id is present picks the single number, and with neither
                // nothing happens.
                if (StringUtils.isNotEmpty(orderDetails.getFirstDriverId())
                        && StringUtils.isNotEmpty(orderDetails.getLogisticsCompanyId())) {
                    BizOrderUtil.showContactCarryDriverOrEntDialog(activity, orderDetails.getFirstDriverMobile(), orderDetails.getLogisticsCall());
                } else if (StringUtils.isNotEmpty(orderDetails.getLogisticsCompanyId())) { //查询的是物流，通过物流电话联系物流
                    showCallDialog(orderDetails.getLogisticsCall());
                } else if (StringUtils.isNotEmpty(orderDetails.getFirstDriverId())) { //查询的是司机，通过司机电话联系司机
                    showCallDialog(orderDetails.getFirstDriverMobile());
                }
            }
        });

        //监听控件的渲染完成之后获取SlidingPanel相关参数
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first global layout, so the height is
                // captured once. The pre-Jelly Bean branch uses the deprecated name of the same
                // removal call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // This measured height is what onPanelSlide uses to slide the strip out of view as
                // the panel top moves down.
                topStatusHeight = topNodeStatusView.getMeasuredHeight();
            }

        });
        //SlidingPanel滑动监听
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                handlePanelState(newState);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The strip follows the panel top across a band one strip height (h) wide. With a
                // top of at most h it is fully shown; between h and 2h it shifts up by top - h; at
                // 2h or more it is shifted up by its full height. For example, with h = 100 and a
                // top of 150, the translation is -100 + (200 - 150) = -50, half hidden.
                if (panel.getTop() <= topStatusHeight) {
                    topNodeStatusView.setTranslationY(0);
                } else if (panel.getTop() < topStatusHeight * 2) {
                    topNodeStatusView.setTranslationY(-topStatusHeight + (topStatusHeight * 2 - panel.getTop()));
                } else {
                    topNodeStatusView.setTranslationY(-topStatusHeight);
                }

            }

        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { //进入事件历史列表页面

                // Opens the event list only after loadDynamicEvents produced entries; before that
                // response, or after an empty one, it shows a message.
                if (dynamicList != null && dynamicList.size() > 0) {
                    AppRouterTool.goToBizOrderEventList(aty, dynamicList);
                } else {
                    showMessage("没有异常信息");
                }
            }
        });
    }

    /**
     * 点击查看历史轨迹
     */
    private void showCarHistoryTrack() {
        // carId and plateNumber come from the details. The time range comes from toOperationDtos,
        // so it exists only after the task track request succeeded.
        String carId = null;
        String plateNumber = null;
        if (orderDetails != null) {
            carId = orderDetails.getCarId();
            plateNumber = orderDetails.getPlateNumber();
        }
        if (StringUtils.isNotEmpty(carId) && StringUtils.isNotEmpty(plateNumber)) {
            Date startDate = DateUtil.strToDate(trackStartTime);
            Date endDate = DateUtil.strToDate(trackEndTime);
            if (startDate == null || endDate == null) {
                showMessage("没有轨迹信息");
                return;
            }

            // Each bound is wrapped in its own Calendar because the history screen is opened with
            // Calendar start and end values.
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            startTime.setTime(startDate);
            endTime.setTime(endDate);
            AppRouterTool.carHistoryTrack(this, carId, plateNumber, startTime, endTime, false);
        } else {
            showMessage("没有车辆信息");
        }
    }

    /**
     * 处理滑动面板的状态（collapsed、expanded）
     */
    private void handlePanelState(SlidingUpPanelLayout.PanelState newState) {
        // Acts only when the mode's show condition holds. EXPANDED turns the adapter's track or
        // position mode on and hides the arrow. COLLAPSED turns it off, shows the arrow and warns
        // when nothing arrived: no track in dispatch mode, no marker in enterprise mode. Any other
        // state only re-notifies the adapter.
        if (action == ACTION_SEND_DRIVER) { //查询类型为派车查询，进入司机轨迹查询
            if (canShowTrack()) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    nodeTrackAdapter.setShowTrack(true);
                    arrowImage.setVisibility(View.INVISIBLE);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    nodeTrackAdapter.setShowTrack(false);
                    arrowImage.setVisibility(View.VISIBLE);

                    if (!hasTrack) { //当没有轨迹信息是进行提示
                        showNoTrackMessage();
                    }
                }
                nodeTrackAdapter.notifyDataSetChanged();
            }
        } else if (action == ACTION_SEND_ENT) {
            if (canShowDriverPosition()) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    nodeTrackAdapter.setShowDriverPosition(true);
                    arrowImage.setVisibility(View.INVISIBLE);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    nodeTrackAdapter.setShowDriverPosition(false);
                    arrowImage.setVisibility(View.VISIBLE);

                    if (carMarker == null) {
                        showNoPositionMessage();
                    }
                }
                nodeTrackAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 返回前一页面
     */
    public void btnBarBack_Click(View view) {
        finish();
    }


    /**
     * 点击打开或关闭路况控件
     */
    public void onImvTraffic_Click(View view) {
        // Flips traffic, then reads the new state back to pick the matching icon.
        aMap.setTrafficEnabled(!aMap.isTrafficEnabled());

        if (aMap.isTrafficEnabled()) {
            trafficButton.setImageResource(R.drawable.icon_traffic_open);
        } else {
            trafficButton.setImageResource(R.drawable.icon_traffic_close);
        }
    }

    /**
     * 点击打开或关闭普通地图和卫星地图
     */
    public void onImvMapType_Click(View view) {
        int mapType = aMap.getMapType();

        // Only normal and satellite alternate; any other map type is left as it is, with the icon
        // unchanged.
        if (mapType == AMap.MAP_TYPE_NORMAL) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeButton.setImageResource(R.drawable.icon_map_type_satellite_open);
        } else if (mapType == AMap.MAP_TYPE_SATELLITE) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeButton.setImageResource(R.drawable.icon_map_type_satellite_close);
        }
    }

    /**
     * 绑定运单状态信息以改变界面的UI元素
     */
    private void bindOrderDetails() {
        // Without details, the map is hidden and nothing else is requested.
        if (orderDetails == null) { //没有订单
            mapView.setVisibility(View.GONE);
            return;
        }
        // ordersStatus must be set before the show checks below, since all of them read it.
        ordersStatus = BizOrdersStatus.getEnumForId(orderDetails.getState());
        //承运人图标显示(如果没有物流单位id则显示司机头像，有则显示物流公司头像)
        if (StringUtils.isNotEmpty(orderDetails.getLogisticsCompanyId())) { //如果有承运单位时优先显示承运单位，
            carrierHeadImage.setImageResource(R.drawable.icon_biz_order_details_ent);
            carryEntText.setText(orderDetails.getLogisticsCompany());
            carryEntText.setVisibility(View.VISIBLE);
        } else {
            carrierHeadImage.setImageResource(R.drawable.icon_biz_order_details_driver);
            carryEntText.setVisibility(View.GONE);
        }
        //初始化司机信息
        if (StringUtils.isNotEmpty(orderDetails.getFirstDriverId())) {
            driverNameText.setText(orderDetails.getFirstDriverName());
            plateNumberText.setText(orderDetails.getPlateNumber());
        } else {
            // Only hides the layout; the name and plate texts are left untouched.
            driverInfoLayout.setVisibility(View.GONE);  //司机信息为空时不显示司机信息
        }
        // Dispatch mode requests events only when a task id exists, and keys nodes by guid. Any
        // other action value takes the enterprise branch, keyed by orderId.
        if (action == ACTION_SEND_DRIVER) { //查询方式为派车类型
            if (StringUtils.isNotEmpty(orderDetails.getTaskId())) { //请求时间轴相关信息，由于动态信息显示需要，若taskId为空则不调用此接口
                loadDynamicEvents(orderDetails.getTaskId());
            }
            showDriverTrack(); //初始化司机位置
            loadBizNode(orderDetails.getGuid()); //配载单查询中guid作为参数
        } else { //查询方式为下单类型
            // In enterprise mode the divider appears only when a driver is assigned.
            if (StringUtils.isNotEmpty(orderDetails.getFirstDriverId())) { //查询方式为下单时如果司机不为空，才显示虚线框
                carrierDividerView.setVisibility(View.VISIBLE);
            } else {
                carrierDividerView.setVisibility(View.GONE);
            }

            loadBizNode(orderDetails.getOrderId()); //下单查询中orderId作为参数，下单查询
            showEntPosition();
        }
    }

    /**
     * 设置地址栏信息
     */
    private void showCarLocation(CarGpsInfo carGpsInfo) {
        if (carGpsInfo != null) {
            addressLayout.setVisibility(View.VISIBLE);
            // Prefers the server's location text. Next, when both coordinates are nonzero, it
            // shows them longitude first, e.g. lng 120.1 and lat 30.2 as 【120.1,30.2】. Otherwise
            // the address bar is hidden.
            if (StringUtils.isNotEmpty(carGpsInfo.getLocationInfo())) { //位置信息不为空时优先显示
                addressText.setText(carGpsInfo.getLocationInfo());
            } else if (carGpsInfo.getLat() != 0 && carGpsInfo.getLng() != 0) {
                addressText.setText("【" + carGpsInfo.getLng() + "," + carGpsInfo.getLat() + "】");
            } else {
                addressLayout.setVisibility(View.GONE);
            }
        } else {
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 在地图上添加小车图标
     */
    private void showCarMarker(CarGpsInfo carGpsInfo) {
        // carGpsInfo is non-null here because loadCarLastGps filters out null data before
        // updateCarGps.
        LatLng carLatLng = new LatLng(carGpsInfo.getLat(), carGpsInfo.getLng());
        MarkerOptions carMarkerOptions = AMapMarkerUtil.generateCarMarkerOptions(aty);
        carMarkerOptions.position(carLatLng);
        // The angle is taken from 360; for example, a directDegree of 90 gives a rotateAngle of
        // 270.
        carMarkerOptions.rotateAngle(360 - carGpsInfo.getDirectDegree());
        // Each call adds a new marker and replaces the carMarker reference.
        carMarker = aMap.addMarker(carMarkerOptions);
        // If the corrected track has already arrived, the marker moves to its last point right
        // away; otherwise the trace callback moves it later.
        updateCarMarker();
    }

    /**
     * 构建起点、经停点、终点集合
     */
    private List<LatLng> buildRoutePoints() {
        List<LatLng> routePoints = new ArrayList<>();
        // Start and end are used as given, even when zero. Stops with a zero latitude or longitude
        // are skipped: stops (0, x) and (a, b) give [start, (a, b), end].
        LatLng sendLatLng = new LatLng(orderDetails.getSendlat(), orderDetails.getSendlng()); //起点
        LatLng endLatLng = new LatLng(orderDetails.getDeslat(), orderDetails.getDeslng()); //终点
        List<OrderPoint> points = orderDetails.getPointList();
        if (points != null && points.size() > 0) { //当中间站点不为空时，生成经停点标点
            for (OrderPoint p : points) {
                if (p.getSendlat() == 0 || p.getSendlng() == 0) {
                    continue;
                }
                LatLng pointLatLng = new LatLng(p.getSendlat(), p.getSendlng());
                routePoints.add(pointLatLng);
            }
        }
        // Inserting the start at index 0 after the loop keeps the order start, stops, end, so the
        // list always has at least two entries.
        routePoints.add(0, sendLatLng); //添加起点
        routePoints.add(endLatLng); //添加终点
        return routePoints;
    }

    /**
     * 添加标点
     */
    private void addRouteMarkers(List<LatLng> routePoints) {
        // The marker kind depends only on list position: first is start, last is end, and every
        // middle point uses the DriverArrive dynamic marker. Each point is added to the shared
        // bounds before the camera moves.
        if (routePoints != null && routePoints.size() > 0) {
            MarkerOptions markerOption = null;
            for (int i = 0; i < routePoints.size(); i++) {
                if (i == 0) {
                    markerOption = AMapMarkerUtil.generateStartMarkerOptions(aty);
                } else if (i == routePoints.size() - 1) {
                    markerOption = AMapMarkerUtil.generateEndMarkerOptions(aty); //终点标点
                } else {
                    markerOption = AMapMarkerUtil.generateDynamicMarkerOptions(aty,
                            EventAction.DriverArrive); //经停点标点
                }

                LatLng position = routePoints.get(i);
                markerOption.position(position);
                aMap.addMarker(markerOption);
                latLngBoundsBuilder.include(position);
            }
            moveCameraToBounds();
        }
    }

    /**
     * 视角最佳移动
     */
    private void moveCameraToBounds() {
        try {
            // Fits all collected points with 150 px padding. Any exception from building the
            // bounds or moving the camera is printed, and the camera stays where it was.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 150));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示联系对话框
     */
    private void showCallDialog(final String phoneNumber) {
        // An empty or null number shows a message instead of the dialog.
        if (StringUtils.isNotEmpty(phoneNumber)) {
            CommonDialog commonDialog = new CommonDialog(aty);
            commonDialog.setContentText(phoneNumber);
            commonDialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {

                @Override
                public void onClick() {
                    // Opens the dialer with the number captured when the dialog was built.
                    SystemTool.goToDialingInterface(aty, phoneNumber);
                }
            });
            commonDialog.show();
        } else {
            showMessage("没有手机号码");
        }
    }

    /**
     * 展示发车信息
     */
    private void showDepartTime(String actualLeaveTime) {
        // Only a running order shows the departure line; an unparsable time leaves the text as it
        // was. The pattern renders month, day, hour and minute, with the Chinese characters kept
        // as literal text.
        if (ordersStatus == BizOrdersStatus.RUNING) {
            Date actualLeaveTimeDate = DateUtil.strToDate(actualLeaveTime);
            if (actualLeaveTimeDate != null) {
                String actualDeparTime = DateUtil.convertDateFormat(actualLeaveTimeDate, "MM月dd日 HH:mm已发");
                departTimeText.setText(actualDeparTime);
                departTimeText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 异步请求都完成的时候激活侧滑列表
     */
    private void enablePanelIfReady() {
        // The literals 1 and 2 are ACTION_SEND_DRIVER and ACTION_SEND_ENT. gpsLoaded becomes true
        // only if loadCarLastGps was called, which happens only when the same show condition held,
        // so a mode that cannot show data keeps the panel locked.
        if (nodeLoaded && gpsLoaded) { //两个异步请求都完成才打开滑动条
            if (action == 1 && canShowTrack()) { //派车查询，允许显示轨迹
                slidingLayout.setEnabled(true);
            } else if (action == 2 && canShowDriverPosition()) { //下单查询，允许显示位置
                slidingLayout.setEnabled(true);
            }
        }
    }

    /**
     * 获取地址信息后显示承运人定位信息
     */
    private void showEntPosition() {
        // Enterprise mode requests no task track here, only the route markers, the depart time and
        // the last position. When the condition fails, the map is hidden and gpsLoaded never
        // becomes true.
        if (canShowDriverPosition()) { //满足显示条件时
            addRouteMarkers(buildRoutePoints()); //缩放显示发货地，经停点、收货地
            showDepartTime(orderDetails.getActualLeaveTime());
            loadCarLastGps(orderDetails.getCarId()); //获取小车最后定位信息
            nodeTrackAdapter.setShowDriverPosition(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    private boolean canShowDriverPosition() {
        if (orderDetails == null) {
            return false;
        }
        // The enterprise position is shown only while the order is running and the details allow
        // showing the position.
        return ordersStatus == BizOrdersStatus.RUNING && orderDetails.isShowPosition();
    }

    /**
     * 获取到地址信息后显示司机轨迹信息
     */
    private void showDriverTrack() {
        // When the condition fails, the map is hidden and no GPS request starts, so gpsLoaded
        // stays false.
        if (canShowTrack()) { //满足显示条件时
            playTrackButton.setVisibility(View.VISIBLE);
            addRouteMarkers(buildRoutePoints()); //缩放显示发货地，经停点、收货地
            loadTaskTrack(orderDetails.getTaskId()); //请求轨迹数据
            showDepartTime(orderDetails.getActualLeaveTime());
            loadCarLastGps(orderDetails.getCarId()); //获取小车最后定位信息
            nodeTrackAdapter.setShowTrack(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    private boolean canShowTrack() {
        if (orderDetails == null) {
            return false;
        }
        // Unlike enterprise mode, the dispatch track is also allowed after arrival. Both checks
        // return false until details are set.
        return (ordersStatus == BizOrdersStatus.RUNING || ordersStatus == BizOrdersStatus.ARRIVE)
                && orderDetails.isShowPosition();
    }

    /**
     * 开始轨迹跟踪处理
     */
    private void startTrackTrace(List<CarGpsVo> gpsList) {
        // The corrected result comes back asynchronously through the callback registered in
        // initTraceManager.
        gpsTrackTraceManager.startGpsTrackTrace(gpsList);
    }

    /**
     * 更新车辆大头针位置
     */
    private void updateCarMarker() {
        // Uses the last corrected point as the current position. It does nothing until both the
        // marker and a non-empty track exist, and both sides call it, so their arrival order does
        // not matter.
        if (carMarker != null && trackLatLngs != null && trackLatLngs.size() > 0) {
            carMarker.setPosition(trackLatLngs.get(trackLatLngs.size() - 1));
        }
    }

    /**
     * 获取运单详情
     */
    private void loadOrderDetails(String assemblyOrderId) {
        // The loading dialog opens before the request and is dismissed in onFinish. A null payload
        // leaves the screen unbound.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getShippingInfo(assemblyOrderId)
                .enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> response) {
                AssemblyOrderDetailsVO vo = response.getData();
                if (vo != null) {
                    orderDetails = vo;
                    bindOrderDetails(); //进行界面数据和事件绑定
                }
            }

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取车辆最后位置
     */
    private void loadCarLastGps(String carId) {
        // gpsLoaded is set in onFinish rather than onSuccess, so the panel gate also advances
        // after a failed request. A null payload skips any location or marker update.
        RetrofitManager.createCarService().getCarLastGps(carId).enqueue(new MegatronCallback<CarGpsInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> response) {
                CarGpsInfo carGpsInfo = response.getData();
                if (carGpsInfo != null) { //处理小车位置信息
                    updateCarGps(carGpsInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                gpsLoaded = true;
                enablePanelIfReady();
            }
        });
    }

    /**
     * 更新车辆位置
     */
    private void updateCarGps(CarGpsInfo carGpsInfo) {
        //处理位置信息
        if (action == ACTION_SEND_DRIVER) { //派车查询
            // Dispatch mode shows the address while running or arrived, but adds the marker only
            // while running. Enterprise mode, below, requires running status for both.
            if (ordersStatus == BizOrdersStatus.RUNING || ordersStatus == BizOrdersStatus.ARRIVE) { //在运输和到达情况下显示实时信息
                showCarLocation(carGpsInfo);
            } else {
                addressLayout.setVisibility(View.GONE); //其他情况下不显示位置信息
            }
            if (ordersStatus == BizOrdersStatus.RUNING
                    && canShowTrack()) { //派车查询接口的车辆运行状态显示
                showCarMarker(carGpsInfo); //更新位置点
            }
        } else if (action == ACTION_SEND_ENT) { //下单查询
            if (ordersStatus == BizOrdersStatus.RUNING) { //下单查询的情况下只显示运行状态的位置信息
                showCarLocation(carGpsInfo);
            } else {
                addressLayout.setVisibility(View.GONE);
            }
            if (ordersStatus == BizOrdersStatus.RUNING
                    && canShowDriverPosition()) {
                showCarMarker(carGpsInfo); //更新位置点
            }
        }
    }

    /**
     * 请求任务轨迹数据
     */
    private void loadTaskTrack(String taskId) {
        RetrofitManager.createUnicronService().getTaskTrack(taskId, null)
                .enqueue(new MegatronCallback<List<CarHistoryGpsSourceVo>>(aty) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(TormevikBase<List<CarHistoryGpsSourceVo>> response) {
                List<CarHistoryGpsSourceVo> historyGpsSourceList = response.getData();
                // An empty or null result ends the chain here, leaving hasTrack false and the time
                // range unset.
                if (historyGpsSourceList != null && historyGpsSourceList.size() > 0) {
                    //只取第一个gpsSource
                    String gpsUrlsJson = new Gson().toJson(toOperationDtos(historyGpsSourceList.get(0)));
                    loadGpsUrls(gpsUrlsJson); //获取轨迹数据URL
                }
            }

            @Override
            public void onFailure(TormevikBase<List<CarHistoryGpsSourceVo>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 将CarHistoryGpsSourceVo对象转换为List<CarHistoryGpsOperationDTO>
     */
    private List<CarHistoryGpsOperationDTO> toOperationDtos(CarHistoryGpsSourceVo historyGpsSourceVo) {
        // Copies each operation's from, to and key and tags it with the parent's source. With
        // three operations, trackStartTime is the first's from and trackEndTime the third's to;
        // with one, both come from it. A null or empty list returns an empty list and leaves the
        // times unchanged.
        List<CarHistoryGpsOperationDTO> dtoList = new ArrayList<>();
        List<CarHistoryGpsOperationVo> operationVos = historyGpsSourceVo.getOperationVoList();
        if (operationVos != null && operationVos.size() > 0) {
            for (int i = 0; i < operationVos.size(); i++) {
                CarHistoryGpsOperationVo operationVo = historyGpsSourceVo.getOperationVoList().get(i);
                CarHistoryGpsOperationDTO operationDto = new CarHistoryGpsOperationDTO();
                operationDto.setFrom(operationVo.getFrom());
                operationDto.setTo(operationVo.getTo());
                operationDto.setKey(operationVo.getKey());
                operationDto.setSource(historyGpsSourceVo.getSource());
                dtoList.add(operationDto);
                //取出开始和结束时间在之后点击跳转至详情界面传递参数
                if (i == 0) {
                    trackStartTime = operationVo.getFrom();
                }
                if (i == historyGpsSourceVo.getOperationVoList().size() - 1) {
                    trackEndTime = operationVo.getTo();
                }
            }
        }
        return dtoList;
    }

    /**
     * 获取轨迹数据URL
     */
    private void loadGpsUrls(String gpsUrlsJson) {
        RetrofitManager.createGrimlockService().getHistoryByString(gpsUrlsJson).enqueue(new MegatronCallback<GpsUrlInfo>(aty) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(TormevikBase<GpsUrlInfo> response) {
                GpsUrlInfo gpsUrlInfo = response.getData();
                // Only a non-empty URL list continues to the download step.
                if (gpsUrlInfo != null && gpsUrlInfo.getGpsUrls() != null && gpsUrlInfo.getGpsUrls().size() > 0) {
                    loadGpsList(gpsUrlInfo.getGpsUrls());
                }
            }

            @Override
            public void onFailure(TormevikBase<GpsUrlInfo> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 请求传入的轨迹url，并根据返回数据生成坐标集合
     */
    private void loadGpsList(List<String> gpsUrls) {
        // Points from every URL response are appended to one list, in the order the callbacks
        // deliver them. The request is kept in a field so onDestroy can flag an unfinished
        // download.
        final List<CarGpsVo> allGpsList = new ArrayList<>();
        gpsListUrlRequest = new GpsListUrlRequest(this, gpsUrls);
        gpsListUrlRequest.setRequestCallback(new GpsListUrlRequest.ListUrlRequestCallback() {
            @Override
            public void onStart() {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void getGpsList(JsonElement gpsJson, int requestSum) {
                // Parsed with the Gson from JsonUtils; a null parse result adds nothing.
                Gson gson = JsonUtils.getMyGson();
                List<CarGpsVo> gpsList = gson.fromJson(gpsJson, new TypeToken<List<CarGpsVo>>() {
                }.getType());
                if (gpsList != null) {
                    allGpsList.addAll(gpsList);
                }
            }

            @Override
            public void onEnd() {
                // Only a non-empty combined list is sent for correction and sets hasTrack.
                if (allGpsList.size() != 0) {
                    startTrackTrace(allGpsList); //进行轨迹纠偏
                    hasTrack = true;
                } else {
                    hasTrack = false;
                }
            }
        });
        gpsListUrlRequest.requestGpsList();
    }

    /**
     * 获取节点数据
     */
    private void loadBizNode(String guid) {
        // The id parameter is the order's guid in dispatch mode and its orderId in enterprise
        // mode. nodeLoaded is set in onFinish so the panel gate advances either way.
        RetrofitManager.createBizOrderService().getBizNode(guid).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<BizOrderNodeVO> response) {
                bizOrderNode = response.getData();
                if (bizOrderNode != null) {
                    List<BizOrderNodeStatus> statusList = bizOrderNode.getStatusList();
                    //更新状态图标
                    markArrivedStatus(statusList);
                    //更新下方的列表数据
                    List<BizOrderNodeTrack> trackList = bizOrderNode.getTrackList();
                    // A null track list keeps whatever data the adapter already had.
                    if (trackList != null) {
                        nodeTrackAdapter.setDataList(trackList);
                        nodeTrackAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<BizOrderNodeVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                nodeLoaded = true;
                enablePanelIfReady();
            }
        });
    }

    /**
     * 获取时间轴信息
     */
    private void loadDynamicEvents(String taskId) {
        RetrofitManager.createDynamicService().getDynamicByTaskId(taskId, 1)
                .enqueue(new MegatronCallback<List<BizOrderDynamicVO>>(aty) {

            @Override
            public void onSuccess(TormevikBase<List<BizOrderDynamicVO>> response) {
                dynamicList = response.getData();
                // The title button that opens the event list is visible only when events exist.
                if (dynamicList != null && dynamicList.size() > 0) { //初始化动态信息节点信息
                    titleRightButton.setVisibility(View.VISIBLE);
                } else {
                    titleRightButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderDynamicVO>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void showNoTrackMessage() {
        showMessage("暂未获取到司机运行轨迹，请稍后再试！");
    }

    private void showNoPositionMessage() {
        showMessage("暂未获取到司机位置，请稍后再试哦！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map contents are cleared before the map view is destroyed. A GPS download still loading
        // is flagged through setDestroy, and the trace manager is released last.
        aMap.clear();
        mapView.onDestroy();
        if (gpsListUrlRequest != null && gpsListUrlRequest.getIsLoading()) {
            gpsListUrlRequest.setDestroy();
        }
        gpsTrackTraceManager.destroy(); //GPS轨迹纠偏管理类
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host lifecycle forwarded: create in onCreate, then resume, pause, save
        // state and destroy in these callbacks.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
