/*
 * Shows the tracking screen for one business order. onCreate loads the order through one of three
 * paths, chosen by PreferUtils.isGoodsEnt and the "action" intent extra, and keeps the result in
 * ordersInfo, consignOrderInfo or transportOrderInfo; every later helper repeats that same two-way
 * switch to pick which field to read. Binding an order draws route markers on the AMap map, then
 * starts requests for business nodes, exception events, the car's latest GPS fix and the
 * historical track. The replayed track feeds trackPoints back so the car marker ends on its last
 * point. The sliding panel stays disabled until both the node and GPS requests have finished and
 * the order status allows showing a track or a position.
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
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDynamicVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.SendCarInfo;
import com.tormevik.android.megatron.app.bean.bizorder.TrackNodeStatus;
import com.tormevik.android.megatron.app.bean.bizorder.TransportOrderInfo;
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
import com.tormevik.android.megatron.app.util.PreferUtils;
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
 * 类描述：运单跟踪界面
 */
public class LABizOrderTrackQueryActivity extends CommonActivity {

    /**
     * Values of the "action" intent extra: 1 selects the driver-dispatch path and 2 the
     * transfer-to-enterprise path, both for loading and for every later branch on orderType.
     */
    public static final int ACTION_SEND_DRIVER = 1; //派车（司机）
    public static final int ACTION_SEND_ENT = 2;    //转运（车企）
    /**
     * Defaults to the driver path. For non-goods users, any value other than the two constants
     * loads no order and leaves the status grid empty.
     */
    private int orderType = ACTION_SEND_DRIVER;

    private TextView tevtitle;   //标题
    private Button titlerightbtn;

    private ImageView imvTraffic;
    private ImageView imvMapType;

    private SlidingUpPanelLayout sliding_layout;

    private ImageView imvPlayTrack;         //历史回放
    private RoundImageView imvCarrierHead;  //承运司机/车企头像
    private TextView tvDriverName;          //司机名称
    private TextView tvPlateNumber;         //车牌号码
    private ImageView imvDriverPhone;       //拨叫司机电话
    private LinearLayout lltAddress;        //车辆地址行
    private TextView tvAddress;             //车辆当前地址
    private TextView tvDepartTime;          //发车时间
    private TextView tvCarryEnt;            //承运公司
    private LinearLayout lltDriverInfo;     //司机与车牌号码布局
    private NoScrollListView lvNodeTrack;   //订单节点跟踪列表

    /**
     * Adapter for the fixed row of status nodes drawn from nodeStatusList; markArrivedNodes flips
     * flags in that list and then notifies this adapter.
     */
    private BizOrderNoScrollNodeStatusAdapter nodeStatusAdapter;
    private RecyclerView rvNodeStatus;      //订单状态列表
    /**
     * Filled once by initTrackNodeStatusList with five nodes. After that, only their arrive flags
     * change.
     */
    private List<TrackNodeStatus> nodeStatusList = new ArrayList<>();

    private MapView mapView;
    private AMap aMap;
    /**
     * Replays the downloaded GPS history on aMap and reports the replayed points back through the
     * callback set in initTraceManager.
     */
    private AMapGpsTrackTraceManager traceManager;
    /**
     * Stays null until showCarMarker runs. updatePanelState uses null as the sign that no driver
     * position could be shown.
     */
    private Marker carMarker;
    /**
     * Collects route points from addRouteMarkers and is also handed to traceManager, so both feed
     * the same camera bounds.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * Only one of these three order fields is filled: consignOrderInfo on the driver path,
     * transportOrderInfo on the enterprise path, ordersInfo for goods enterprises.
     */
    private ConsignOrderInfo consignOrderInfo;
    private TransportOrderInfo transportOrderInfo;
    private ConsignOrderInfo ordersInfo; //货主的运单详情
    /**
     * Set by loadDynamicByTaskId. It stays null on paths that never request events, so the right
     * title button then only shows its empty message.
     */
    private List<BizOrderDynamicVO> dynamicList; //异常事件集合

    private BizOrderNodeVO nodeVO;
    private BizOrderNodeTrackAdapter nodeTrackAdapter;
    /**
     * Latest point list from the trace manager's finish callback; its last element is where the
     * car marker is moved.
     */
    private List<LatLng> trackPoints;

    /**
     * Set by convertHistoryOperations from the first operation's start and the last operation's
     * end; openCarHistoryTrack parses them to bound the history screen.
     */
    private String startTime;
    private String endTime;
    /**
     * Kept so onDestroy can stop a GPS list download that is still running.
     */
    private GpsListUrlRequest gpsListUrlRequest;

    private View bottom_shadow;
    private View viewCarrierDivider;

    private View rootView;
    private View rltBottom;
    private View lltTopNodeStatus;
    private ImageView imvArrow;

    /**
     * Measured once on the first global layout and stays 0 before that, which makes the slide
     * listener pin the status bar at translation -0 until then.
     */
    private int topNodeStatusHeight;    //顶部状态布局的高度
    /**
     * Both flags are set only in request onFinish callbacks. updatePanelEnabled needs both true
     * before it will enable the panel.
     */
    private boolean nodeLoaded = false;
    private boolean gpsLoaded = false;
    /**
     * Becomes true only when the downloaded GPS list is non-empty; the collapsed-panel tip on the
     * track paths reads it.
     */
    private boolean trackUrlsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must assign mapView before mapView.onCreate. initData must run before
        // initListeners, because initAdapters inside it creates nodeTrackAdapter. initData only
        // enqueues requests, and the binders those callbacks reach use aMap, boundsBuilder and
        // traceManager set up by initMap and initTraceManager.
        setContentView(R.layout.activity_biz_order_track_query);
        initViews();
        mapView.onCreate(savedInstanceState);
        initData();
        initMap();
        initTraceManager();
        initListeners();
    }

    private void initViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
        imvTraffic = (ImageView) findViewById(R.id.imvTraffic);
        imvMapType = (ImageView) findViewById(R.id.imvMapType);
        mapView = (MapView) findViewById(R.id.mapView);
        bottom_shadow = findViewById(R.id.viewBottomShadow);
        rltBottom = findViewById(R.id.rltBottom);
        imvCarrierHead = (RoundImageView) findViewById(R.id.imvCarrierHead);
        viewCarrierDivider = findViewById(R.id.viewCarrierDivider);
        lltAddress = (LinearLayout) findViewById(R.id.lltAddress);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        sliding_layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        imvPlayTrack = (ImageView) findViewById(R.id.imvPlayTrack);
        tvDepartTime = (TextView) findViewById(R.id.tvDepartTime);

        lvNodeTrack = (NoScrollListView) findViewById(R.id.lvNodeTrack);

        rootView = findViewById(R.id.rootView);
        lltTopNodeStatus = findViewById(R.id.lltTopNodeStatus);
        imvArrow = (ImageView) findViewById(R.id.imvArrow);
        rvNodeStatus = (RecyclerView) findViewById(R.id.rvNodeStatus);

        tvDriverName = (TextView) findViewById(R.id.tvDriverName);
        tvPlateNumber = (TextView) findViewById(R.id.tvPlateNumber);
        imvDriverPhone = (ImageView) findViewById(R.id.imvDriverPhone);
        tvCarryEnt = (TextView) findViewById(R.id.tvCarryEnt);
        lltDriverInfo = (LinearLayout) findViewById(R.id.lltDriverInfo);
    }

    private void initData() {
        // A missing extra falls back to the driver path.
        orderType = getIntent().getIntExtra("action", ACTION_SEND_DRIVER);
        String consignOrderGuid = getIntent().getStringExtra("consignOrderGuid");
        // Goods enterprises always load through loadGoodsOrder whatever orderType is; orderType
        // then only changes how that order is bound.
        if (PreferUtils.isGoodsEnt(aty)) {
            loadGoodsOrder(consignOrderGuid);
        } else {
            if (orderType == ACTION_SEND_DRIVER) {
                loadConsignOrder(consignOrderGuid);
            } else if (orderType == ACTION_SEND_ENT) {
                loadTransportOrder(consignOrderGuid);
            }
        }
        tevtitle.setText("跟踪查询");
        // Locked here and opened only by updatePanelEnabled once the node and GPS requests are
        // done.
        sliding_layout.setEnabled(false);
        // Must follow the orderType read above, because the status node set built in initAdapters
        // depends on it.
        initAdapters();

        // Clears the button's drawables so it shows only the text; loadDynamicByTaskId later shows
        // or hides it depending on whether any events exist.
        titlerightbtn.setCompoundDrawables(null, null, null, null);
        titlerightbtn.setText("异常信息");
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Turns off the my-location button and rotate gestures. The fresh bounds builder is shared
        // by the route markers and the trace manager.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        boundsBuilder = new LatLngBounds.Builder();
    }

    /**
     * 初始化轨迹回放管理器
     */
    private void initTraceManager() {
        // The replay draws against the same bounds builder as the route markers, so camera fitting
        // covers both.
        traceManager = new AMapGpsTrackTraceManager(this, aMap);
        traceManager.setLatLngBoundsBuilder(boundsBuilder);
        traceManager.setTraceManagerCallback(new AMapGpsTrackTraceManager.TraceManagerCallback() {
            @Override
            public void gpsTrackTraceFinish(@NonNull List<LatLng> latLngList, int movingDistance, long movingTime) {
                // Whichever comes second, this callback or showCarMarker, calls
                // updateCarMarkerPosition with both present, so the marker ends on the last
                // replayed point in either order.
                trackPoints = latLngList;
                updateCarMarkerPosition();
            }
        });
    }

    private void initAdapters() {
        //节点跟踪
        nodeTrackAdapter = new BizOrderNodeTrackAdapter(aty);
        lvNodeTrack.setAdapter(nodeTrackAdapter);

        //节点状态
        initTrackNodeStatusList();
        nodeStatusAdapter = new BizOrderNoScrollNodeStatusAdapter(aty);
        nodeStatusAdapter.setDataList(nodeStatusList);
        // Five columns fit the five nodes built by initTrackNodeStatusList into a single row.
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        rvNodeStatus.setAdapter(nodeStatusAdapter);
        rvNodeStatus.setLayoutManager(manager);
        rvNodeStatus.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds the five-step status row for the current role. Goods enterprises and the driver path
     * differ only in the first and last keys; the enterprise path starts with transfer and
     * acceptance nodes instead of carrier and dispatch. Keys come from WholeOrderStatusNode and
     * are matched against server statuses in markArrivedNodes.
     */
    private void initTrackNodeStatusList() {
        if (PreferUtils.isGoodsEnt(aty)) {
            nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.CARRIER_ORDER.getValue(), "已承运"));
            nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.SEND_CAR.getValue(), "已派车"));
            nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_DEPART.getValue(), "已发车"));
            nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_ARRIVE.getValue(), "已到达"));
            nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.GOODS_SIGN.getValue(), "已签收"));
        } else {
            if (orderType == ACTION_SEND_DRIVER) {
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.CARRIER_CONSIGN.getValue(), "已承运"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.SEND_CAR.getValue(), "已派车"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_DEPART.getValue(), "已发车"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_ARRIVE.getValue(), "已到达"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.CONSIGN_SIGN.getValue(), "已签收"));
            } else if (orderType == ACTION_SEND_ENT) {
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.TRANS_SEND_ORDER.getValue(), "已转运"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DOWN_CARRIER_ORDER.getValue(), "已接单"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_DEPART.getValue(), "已发车"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.DRIVER_ARRIVE.getValue(), "已到达"));
                nodeStatusList.add(new TrackNodeStatus(WholeOrderStatusNode.CONSIGN_SIGN.getValue(), "已签收"));
            }
        }
    }

    /**
     * 对已完成的节点进行标记
     *
     * @param statusList 节点信息
     */
    private void markArrivedNodes(List<BizOrderNodeStatus> statusList) {
        // Each server status flags the first local node with the same key and stops looking.
        // Unknown keys are ignored and flags are never cleared. A null or empty list leaves the
        // grid untouched and skips the refresh.
        if (statusList != null && statusList.size() > 0) {
            for (BizOrderNodeStatus status : statusList) {
                for (TrackNodeStatus trackNodeStatus : nodeStatusList) {
                    if (status.getStatusKey() == trackNodeStatus.getStatusKey()) {
                        trackNodeStatus.setArrive(true);
                        break;
                    }
                }
            }
            nodeStatusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 界面监听器初始化
     */
    private void initListeners() {
        //点击跟踪或定位按钮时，收起面板
        nodeTrackAdapter.setOnItemViewClickListener(new BizOrderNodeTrackAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Only these two item buttons collapse the panel. The listener below then sees the
                // state change and runs updatePanelState(COLLAPSED), which hides the track or
                // position again and may show a tip.
                if (view.getId() == R.id.btnDriverPosition || view.getId() == R.id.btnTrack) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        //历史回放
        imvPlayTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCarHistoryTrack();
            }
        });


        // 拨打电话
        imvDriverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods enterprises read ordersInfo for both order types; the other branch reads
                // consignOrderInfo or transportOrderInfo by orderType.
                if (PreferUtils.isGoodsEnt(aty)) {
                    if (orderType == ACTION_SEND_DRIVER) {
                        if (ordersInfo != null) {
                            if (ordersInfo.getSendCarVO() != null) {
                                // 车企承运时选择联系司机或车企，否则直接打司机电话
                                if (StringUtils.isNotEmpty(ordersInfo.getCarrierEntName())) {
                                    BizOrderUtil.showContactCarryDriverOrEntDialog(activity, ordersInfo.getSendCarVO().getFirstDriverMobile(), ordersInfo.getCarrierPersonMobile());
                                } else {
                                    callDriverPhone(ordersInfo.getSendCarVO().getFirstDriverMobile());
                                }
                            } else {
                                showMessage("没有车辆信息");
                            }
                        } else {
                            showMessage("没有运单信息");
                        }
                    } else if (orderType == ACTION_SEND_ENT) {
                        // On the enterprise path a dispatched car offers both driver and
                        // enterprise contacts; with no car yet, only the carrier contact person is
                        // dialed.
                        if (ordersInfo != null) {
                            if (ordersInfo.getSendCarVO() != null) {
                                BizOrderUtil.showContactCarryDriverOrEntDialog(activity, ordersInfo.getSendCarVO().getFirstDriverMobile(), ordersInfo.getCarrierPersonMobile());
                            } else {
                                callDriverPhone(ordersInfo.getCarrierPersonMobile());
                            }
                        } else {
                            showMessage("没有运单信息");
                        }
                    }


                } else {

                    if (orderType == ACTION_SEND_DRIVER) {
                        if (consignOrderInfo != null) {
                            if (consignOrderInfo.getSendCarVO() != null) {
                                // 车企承运时选择联系司机或车企，否则直接打司机电话
                                if (StringUtils.isNotEmpty(consignOrderInfo.getCarrierEntName())) {
                                    BizOrderUtil.showContactCarryDriverOrEntDialog(activity, consignOrderInfo.getSendCarVO().getFirstDriverMobile(), consignOrderInfo.getCarrierPersonMobile());
                                } else {
                                    callDriverPhone(consignOrderInfo.getSendCarVO().getFirstDriverMobile());
                                }
                            } else {
                                // Without a dispatched car, a call is offered only when a carrier
                                // enterprise exists; otherwise the tap does nothing.
                                if (StringUtils.isNotEmpty(consignOrderInfo.getCarrierEntName())) {
                                    callDriverPhone(consignOrderInfo.getCarrierPersonMobile());
                                }
                            }
                        } else {
                            showMessage("没有运单信息");
                        }
                    } else if (orderType == ACTION_SEND_ENT) {
                        if (transportOrderInfo != null) {
                            if (transportOrderInfo.getSendCarVO() != null) {
                                BizOrderUtil.showContactCarryDriverOrEntDialog(activity, transportOrderInfo.getSendCarVO().getFirstDriverMobile(), transportOrderInfo.getCarrierPersonMobile());
                            } else {
                                callDriverPhone(transportOrderInfo.getCarrierPersonMobile());
                            }
                        } else {
                            showMessage("没有运单信息");
                        }
                    }
                }
            }
        });

        //获取头部状态布局的高
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass so the height is read once; the API 16
                // check picks the renamed removal method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                topNodeStatusHeight = lltTopNodeStatus.getMeasuredHeight();
            }
        });

        //面板滑动时移动顶部状态布局
        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Moves the status bar up as the panel top travels from twice its height to its
                // height: translation equals height minus top. Example with height 100: top 250
                // gives -100 (hidden), top 150 gives -50, top 80 gives 0 (fully shown).
                if (panel.getTop() <= topNodeStatusHeight) {
                    lltTopNodeStatus.setTranslationY(0);
                } else if (panel.getTop() < topNodeStatusHeight * 2) {
                    lltTopNodeStatus.setTranslationY(-topNodeStatusHeight + (topNodeStatusHeight * 2 - panel.getTop()));
                } else {
                    lltTopNodeStatus.setTranslationY(-topNodeStatusHeight);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                updatePanelState(newState);
            }
        });



        //跳转到动态列表
        titlerightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the event list only when there are events to show; null covers both no
                // request made and request not yet answered.
                if (dynamicList != null && dynamicList.size() > 0){
                    AppRouterTool.goToBizOrderEventList(aty, dynamicList);
                }else {
                    showMessage("没有异常信息");
                }
            }
        });
    }

    /**
     * 打开车辆历史轨迹
     */
    private void openCarHistoryTrack() {
        // Collects the car id and plate number from whichever order field the current role and
        // orderType select. On the non-goods path, any orderType other than driver reads
        // transportOrderInfo.
        String carId = null;
        String plateNumber = null;

        if (PreferUtils.isGoodsEnt(aty)) {
            if (ordersInfo != null && ordersInfo.getSendCarVO() != null) {
                carId = ordersInfo.getSendCarVO().getCarId();
                plateNumber = ordersInfo.getSendCarVO().getPlateNumber();
            }
        } else {
            if (orderType == ACTION_SEND_DRIVER) {
                if (consignOrderInfo != null && consignOrderInfo.getSendCarVO() != null) {
                    carId = consignOrderInfo.getSendCarVO().getCarId();
                    plateNumber = consignOrderInfo.getSendCarVO().getPlateNumber();
                }
            } else {
                if (transportOrderInfo != null && transportOrderInfo.getSendCarVO() != null) {
                    carId = transportOrderInfo.getSendCarVO().getCarId();
                    plateNumber = transportOrderInfo.getSendCarVO().getPlateNumber();
                }
            }
        }

        // Both the car identifiers and the track time range from convertHistoryOperations are
        // needed. Missing identifiers and an unparsable time range give different messages.
        if (StringUtils.isNotEmpty(carId) && StringUtils.isNotEmpty(plateNumber)) {
            Date startDate = DateUtil.strToDate(startTime);
            Date endDate = DateUtil.strToDate(endTime);
            if (startDate == null || endDate == null) {
                showMessage("没有轨迹信息");
                return;
            } else {
                // Converts the parsed start and end into Calendar values, the form the history
                // track screen takes.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                start.setTime(startDate);
                end.setTime(endDate);
                AppRouterTool.carHistoryTrack(this, carId, plateNumber, start, end, false);
            }
        } else {
            showMessage("没有车辆信息");
        }
    }

    /**
     * 更新面板状态
     *
     * @param state 面板状态
     */
    private void updatePanelState(SlidingUpPanelLayout.PanelState state) {
        // Reacts only when the same status check that enabled the panel passes. Track paths toggle
        // the track view and check trackUrlsLoaded; position paths toggle the driver position view
        // and check carMarker. States other than EXPANDED or COLLAPSED, such as dragging, only
        // refresh the adapter.
        if (PreferUtils.isGoodsEnt(aty)) {
            if (orderType == ACTION_SEND_DRIVER) {
                if (canShowGoodsTrack(ordersInfo)) {
                    if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        nodeTrackAdapter.setShowTrack(true);
                        imvArrow.setVisibility(View.INVISIBLE);
                    } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        nodeTrackAdapter.setShowTrack(false);
                        imvArrow.setVisibility(View.VISIBLE);
                        // 尝试获取轨迹失败时，显示提示
                        if (!trackUrlsLoaded) {
                            showNoTrackTip();
                        }
                    }
                    nodeTrackAdapter.notifyDataSetChanged();
                }
            } else if (orderType == ACTION_SEND_ENT) {
                if (canShowGoodsPosition(ordersInfo)) {
                    if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        nodeTrackAdapter.setShowDriverPosition(true);
                        imvArrow.setVisibility(View.INVISIBLE);
                    } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        nodeTrackAdapter.setShowDriverPosition(false);
                        imvArrow.setVisibility(View.VISIBLE);
                        if (carMarker == null) {
                            showNoPositionTip();
                        }
                    }
                    nodeTrackAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (orderType == ACTION_SEND_DRIVER) {
                if (canShowConsignTrack(consignOrderInfo)) {
                    if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        nodeTrackAdapter.setShowTrack(true);
                        imvArrow.setVisibility(View.INVISIBLE);
                    } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        nodeTrackAdapter.setShowTrack(false);
                        imvArrow.setVisibility(View.VISIBLE);
                        // 尝试获取轨迹失败时，显示提示
                        if (!trackUrlsLoaded) {
                            showNoTrackTip();
                        }
                    }
                    nodeTrackAdapter.notifyDataSetChanged();
                }
            } else if (orderType == ACTION_SEND_ENT) {
                if (canShowTransportPosition(transportOrderInfo)) {
                    if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        nodeTrackAdapter.setShowDriverPosition(true);
                        imvArrow.setVisibility(View.INVISIBLE);
                    } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        nodeTrackAdapter.setShowDriverPosition(false);
                        imvArrow.setVisibility(View.VISIBLE);
                        if (carMarker == null) {
                            showNoPositionTip();
                        }
                    }
                    nodeTrackAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 关闭当前页
     *
     * @param v view
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 路况分析
     *
     * @param v view
     */
    public void onImvTraffic_Click(View v) {
        // Flips traffic, then reads the new state back to pick the matching icon.
        aMap.setTrafficEnabled(!aMap.isTrafficEnabled());
        if (aMap.isTrafficEnabled()) {
            imvTraffic.setImageResource(R.drawable.icon_traffic_open);
        } else {
            imvTraffic.setImageResource(R.drawable.icon_traffic_close);
        }
    }

    /**
     * 卫星地图
     *
     * @param v view
     */
    public void onImvMapType_Click(View v) {
        // Switches only between normal and satellite; any other map type is left unchanged, along
        // with its icon.
        int currentType = aMap.getMapType();
        if (currentType == AMap.MAP_TYPE_NORMAL) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            imvMapType.setImageResource(R.drawable.icon_map_type_satellite_open);
        } else if (currentType == AMap.MAP_TYPE_SATELLITE) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            imvMapType.setImageResource(R.drawable.icon_map_type_satellite_close);
        }
    }

    /**
     * 绑定业务运单信息（车企/货主）
     *
     * @param consignOrderInfo 车企/货主的业务运单信息
     */
    private void bindConsignOrderInfo(ConsignOrderInfo consignOrderInfo) {
        // A null order hides the map and returns before loadBizNode, so nodeLoaded stays false and
        // the panel is never enabled.
        if (consignOrderInfo == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        // A non-empty carrier enterprise name switches the avatar to the enterprise icon and shows
        // that name; otherwise the driver icon is used and the name row is hidden.
        if (StringUtils.isNotEmpty(consignOrderInfo.getCarrierEntName())) {
            imvCarrierHead.setImageResource(R.drawable.icon_biz_order_details_ent);
            tvCarryEnt.setText(consignOrderInfo.getCarrierEntName());
            tvCarryEnt.setVisibility(View.VISIBLE);
        } else {
            imvCarrierHead.setImageResource(R.drawable.icon_biz_order_details_driver);
            tvCarryEnt.setVisibility(View.GONE);
        }

        SendCarInfo sendCarInfo = consignOrderInfo.getSendCarVO();
        if (sendCarInfo != null) {
            tvDriverName.setText(sendCarInfo.getFirstDriverName());
            tvPlateNumber.setText(sendCarInfo.getPlateNumber());
        } else {
            lltDriverInfo.setVisibility(View.GONE);
        }

        // The bottom carrier bar is hidden only when there is neither a carrier enterprise nor a
        // dispatched car.
        if (StringUtils.isEmpty(consignOrderInfo.getCarrierEntName())
                && sendCarInfo == null) {
            rltBottom.setVisibility(View.GONE);
        }

        // Events are requested only when the order has a task id.
        if (StringUtils.isNotEmpty(consignOrderInfo.getTaskId())){
            loadDynamicByTaskId(consignOrderInfo.getTaskId());
        }

        // This path loads nodes by the consign order guid, while the transport and goods paths use
        // the relation order id.
        loadBizNode(consignOrderInfo.getConsignOrderGuid());

        bindConsignTrack();
    }

    /**
     * 绑定车企运单信息（承运商）
     *
     * @param transportOrderInfo 车企运单信息
     */
    private void bindTransportOrderInfo(TransportOrderInfo transportOrderInfo) {

        // Same null handling as bindConsignOrderInfo. This path never requests exception events.
        if (transportOrderInfo == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        imvCarrierHead.setImageResource(R.drawable.icon_biz_order_details_ent);

        SendCarInfo sendCarInfo = transportOrderInfo.getSendCarVO();
        // The route, depart time and latest GPS are loaded only once a car is dispatched. Without
        // one, the driver fields, address row and map are all hidden.
        if (sendCarInfo != null) {
            tvDriverName.setText(sendCarInfo.getFirstDriverName());
            tvPlateNumber.setText(sendCarInfo.getPlateNumber());
            viewCarrierDivider.setVisibility(View.VISIBLE);
            bindTransportTrack();
        } else {
            tvDriverName.setVisibility(View.GONE);
            tvPlateNumber.setVisibility(View.GONE);
            viewCarrierDivider.setVisibility(View.GONE);
            lltAddress.setVisibility(View.GONE);
            lltDriverInfo.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        }

        tvCarryEnt.setText(transportOrderInfo.getCarrierEntName());
        tvCarryEnt.setVisibility(View.VISIBLE);

        loadBizNode(transportOrderInfo.getRelationOrderId());
    }

    /**
     * Binds a goods-enterprise order by mirroring the two non-goods binders. The driver branch
     * behaves like bindConsignOrderInfo, but it requests events without checking the task id and
     * loads nodes by relation order id. The enterprise branch behaves like bindTransportOrderInfo,
     * reading ordersInfo throughout.
     */
    private void bindGoodsOrderInfo(ConsignOrderInfo consignOrderInfo) {
        if (consignOrderInfo == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        if (orderType == ACTION_SEND_DRIVER) {
            if (StringUtils.isNotEmpty(consignOrderInfo.getCarrierEntName())) {
                imvCarrierHead.setImageResource(R.drawable.icon_biz_order_details_ent);
                tvCarryEnt.setText(consignOrderInfo.getCarrierEntName());
                tvCarryEnt.setVisibility(View.VISIBLE);
            } else {
                imvCarrierHead.setImageResource(R.drawable.icon_biz_order_details_driver);
                tvCarryEnt.setVisibility(View.GONE);
            }

            SendCarInfo sendCarInfo = consignOrderInfo.getSendCarVO();
            if (sendCarInfo != null) {
                tvDriverName.setText(sendCarInfo.getFirstDriverName());
                tvPlateNumber.setText(sendCarInfo.getPlateNumber());
            } else {
                lltDriverInfo.setVisibility(View.GONE);
            }

            loadDynamicByTaskId(consignOrderInfo.getTaskId());

            loadBizNode(consignOrderInfo.getRelationOrderId());

            // Goods variant of bindConsignTrack, driven by ordersInfo and canShowGoodsTrack.
            bindGoodsConsignTrack();
        } else {
            imvCarrierHead.setImageResource(R.drawable.icon_biz_order_details_ent);


            SendCarInfo sendCarInfo = consignOrderInfo.getSendCarVO();
            if (sendCarInfo != null) {
                tvDriverName.setText(sendCarInfo.getFirstDriverName());
                tvPlateNumber.setText(sendCarInfo.getPlateNumber());
                viewCarrierDivider.setVisibility(View.VISIBLE);
                // Goods variant of bindTransportTrack, needing the RUNING status and the
                // show-position flag.
                bindGoodsTrack();
            } else {
                tvDriverName.setVisibility(View.GONE);
                tvPlateNumber.setVisibility(View.GONE);
                viewCarrierDivider.setVisibility(View.GONE);
                lltAddress.setVisibility(View.GONE);
                lltDriverInfo.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
            }

            tvCarryEnt.setText(consignOrderInfo.getCarrierEntName());
            tvCarryEnt.setVisibility(View.VISIBLE);

            loadBizNode(consignOrderInfo.getRelationOrderId());
        }
    }

    /**
     * 根据GPS信息显示车辆所在位置的地址
     */
    private void showCarLocation(CarGpsInfo gpsInfo) {

        // 显示地址信息行
        if (gpsInfo != null) {
            // Prefers the text address. When it is empty, the row falls back to the coordinates,
            // for example lng 120.1 and lat 30.2 show as 【120.1,30.2】. A zero in either coordinate
            // counts as no fix and hides the row.
            lltAddress.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(gpsInfo.getLocationInfo())) {
                tvAddress.setText(gpsInfo.getLocationInfo());
            } else {
                if (gpsInfo.getLat() != 0 && gpsInfo.getLng() != 0) {
                    tvAddress.setText("【" + gpsInfo.getLng() + "," + gpsInfo.getLat() + "】");
                } else {
                    lltAddress.setVisibility(View.GONE);
                }
            }
        } else {
            lltAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 在地图显示车辆位置
     */
    private void showCarMarker(CarGpsInfo gpsInfo) {
        // Adds a new marker at the fix and rotates it by 360 minus the reported direction, so a
        // direction of 90 gives rotateAngle 270. The call below snaps it to the last replayed
        // point if a replay has already finished.
        LatLng carLatLng = new LatLng(gpsInfo.getLat(), gpsInfo.getLng());
        MarkerOptions markerOptions = AMapMarkerUtil.generateCarMarkerOptions(aty);
        markerOptions.position(carLatLng);
        markerOptions.rotateAngle(360.0F - gpsInfo.getDirectDegree());
        carMarker = aMap.addMarker(markerOptions);
        updateCarMarkerPosition();
    }

    /**
     * 根据业务运单信息（车企/货主）获取轨迹点
     *
     * @return 返回轨迹点
     */
    private List<LatLng> buildConsignTrackPoints(ConsignOrderInfo orderInfo) {
        // Returns start, valid waypoints, end, or an empty list when any of the four endpoint
        // coordinates is 0. Waypoints with a zero latitude or longitude are skipped. Example: two
        // valid waypoints w1 and w2 give [start, w1, w2, end]. The caller must pass a non-null
        // order, which the canShow checks guarantee.
        List<LatLng> pointList = new ArrayList<>();
        ConsignOrderBaseInfo baseInfo = orderInfo.getConsignOrderInfoVo();
        if (baseInfo != null && baseInfo.getOriginatLat() != 0 && baseInfo.getOriginatLng() != 0 && baseInfo.getDestinationLat() != 0 && baseInfo.getDestinationLng() != 0) {
            LatLng start = new LatLng(baseInfo.getOriginatLat(), baseInfo.getOriginatLng());
            LatLng end = new LatLng(baseInfo.getDestinationLat(), baseInfo.getDestinationLng());
            List<OrderPoint> pointVOList = orderInfo.getPassingPointVo();
            if (pointVOList != null && pointVOList.size() > 0) {
                for (OrderPoint orderPoint : pointVOList) {
                    if (orderPoint.getSendlat() != 0 && orderPoint.getSendlng() != 0) {
                        pointList.add(new LatLng(orderPoint.getSendlat(), orderPoint.getSendlng()));
                    }
                }
            }
            // Inserted at index 0 after the waypoints so the start stays first whatever the loop
            // added.
            pointList.add(0, start);
            pointList.add(end);

        }
        return pointList;
    }

    /**
     * 根据车企运单信息获取轨迹点
     *
     * @return 返回轨迹点
     */
    private List<LatLng> buildTransportTrackPoints(TransportOrderInfo orderInfo) {
        // Same construction as buildConsignTrackPoints, reading the base info and waypoints from a
        // transport order.
        List<LatLng> pointList = new ArrayList<>();
        ConsignOrderBaseInfo baseInfo = orderInfo.getConsignOrderInfoVo();
        if (baseInfo != null && baseInfo.getOriginatLat() != 0 && baseInfo.getOriginatLng() != 0 && baseInfo.getDestinationLat() != 0 && baseInfo.getDestinationLng() != 0) {
            LatLng start = new LatLng(baseInfo.getOriginatLat(), baseInfo.getOriginatLng());
            LatLng end = new LatLng(baseInfo.getDestinationLat(), baseInfo.getDestinationLng());
            List<OrderPoint> pointVOList = orderInfo.getPassingPointVo();
            if (pointVOList != null && pointVOList.size() > 0) {
                for (OrderPoint orderPoint : pointVOList) {
                    if (orderPoint.getSendlat() != 0 && orderPoint.getSendlng() != 0) {
                        pointList.add(new LatLng(orderPoint.getSendlat(), orderPoint.getSendlng()));
                    }
                }
            }
            pointList.add(0, start);
            pointList.add(end);
        }
        return pointList;
    }

    /**
     * 在地图上添加运单轨迹途经点
     *
     * @param points 点集合
     */
    private void addRouteMarkers(List<LatLng> points) {
        // Index 0 gets the start marker, the last index the end marker, and every index between
        // gets the driver-arrive event marker. For four points that gives start, two waypoints,
        // end. Every point is added to the shared bounds before the camera is fitted once after
        // the loop. An empty list draws nothing and leaves the camera alone.
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                MarkerOptions markerOptions;
                if (i == 0) {
                    markerOptions = AMapMarkerUtil.generateStartMarkerOptions(aty);
                } else {
                    if (i == points.size() - 1) {
                        markerOptions = AMapMarkerUtil.generateEndMarkerOptions(aty);
                    } else {
                        markerOptions = AMapMarkerUtil.generateDynamicMarkerOptions(aty, EventAction.DriverArrive);
                    }
                }
                LatLng latLng = points.get(i);
                markerOptions.position(latLng);
                aMap.addMarker(markerOptions);
                boundsBuilder.include(latLng);
            }
            moveCameraToBounds();
        }
    }

    /**
     * 调整地图边界
     */
    private void moveCameraToBounds() {
        // Any exception from building the bounds or moving the camera is printed and swallowed,
        // leaving the camera where it was; 150 is the padding around the fitted bounds.
        try {
            LatLngBounds bounds = boundsBuilder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨叫电话
     */
    private void callDriverPhone(final String phone) {
        // A null or empty number only shows a message. Otherwise a confirm dialog shows the
        // number, and its call button passes it to the system dialing screen.
        if (StringUtils.isNotEmpty(phone)) {
            CommonDialog cd = new CommonDialog(aty);
            cd.setContentText(phone);
            cd.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    SystemTool.goToDialingInterface(aty, phone);
                }
            });
            cd.show();
        } else {
            showMessage("没有手机号码");
        }
    }

    /**
     * 显示发车时间
     *
     * @param departTimeString 发车时间字符串
     */
    private void showDepartTime(String departTimeString) {

        // The depart time appears only while the order counts as running and the string parses to
        // a Date. In every other case the view keeps its layout visibility. Goods enterprises read
        // ordersInfo whatever orderType is.
        if (PreferUtils.isGoodsEnt(aty)) {
            if (BizOrderUtil.bizOrdersStatusToGoodsSearchType(ordersInfo.getConsignStatus()) == BizGoodsOrderSearchType.RUNING) {
                Date startTime = DateUtil.strToDate(departTimeString);
                if (startTime != null) {
                    tvDepartTime.setText(DateUtil.convertDateFormat(startTime, "MM月dd日 HH:mm已发"));
                    tvDepartTime.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Stays UNKNOWN for an unrecognised orderType, so nothing is shown.
            BizOrderSearchType searchType = BizOrderSearchType.UNKNOWN;

            if (orderType == ACTION_SEND_ENT) {
                searchType = BizOrderSearchType.getEnumForId(BizOrderUtil.bizOrdersStatusToSearchType(transportOrderInfo.getConsignStatus()));
            } else if (orderType == ACTION_SEND_DRIVER) {
                searchType = BizOrderSearchType.getEnumForId(BizOrderUtil.bizOrdersStatusToSearchType(consignOrderInfo.getConsignStatus()));
            }

            if (searchType == BizOrderSearchType.RUNING) {
                Date startTime = DateUtil.strToDate(departTimeString);
                if (startTime != null) {
                    tvDepartTime.setText(DateUtil.convertDateFormat(startTime, "MM月dd日 HH:mm已发"));
                    tvDepartTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新滑动面板是否可用（节点数据和车辆位置都加载完成后）
     */
    private void updatePanelEnabled() {

        // Both the node and GPS onFinish callbacks call this; whichever finishes second opens the
        // panel if the status check passes. It only ever enables the panel. loadCarLastGps runs
        // only for orders with a dispatched car, so without one gpsLoaded stays false and the
        // panel stays locked.
        if (nodeLoaded && gpsLoaded) {

            if (PreferUtils.isGoodsEnt(aty)) {

                if (orderType == ACTION_SEND_DRIVER) {
                    if (canShowGoodsTrack(ordersInfo)) {
                        sliding_layout.setEnabled(true);
                    }
                } else if (orderType == ACTION_SEND_ENT) {
                    if (canShowGoodsPosition(ordersInfo)) {
                        sliding_layout.setEnabled(true);
                    }
                }

            } else {
                if (orderType == ACTION_SEND_DRIVER) {
                    if (canShowConsignTrack(consignOrderInfo)) {
                        sliding_layout.setEnabled(true);
                    }
                } else if (orderType == ACTION_SEND_ENT) {
                    if (canShowTransportPosition(transportOrderInfo)) {
                        sliding_layout.setEnabled(true);
                    }
                }
            }
        }
    }


    /**
     * Enterprise-path map binding: needs a running order with the show-position flag. It draws the
     * route, and with a dispatched car also shows the depart time and requests the latest GPS fix.
     * It then switches the node list into driver-position mode. Otherwise the map is hidden.
     */
    private void bindTransportTrack() {
        //添加轨迹途经点
        if (canShowTransportPosition(transportOrderInfo)) {
            List<LatLng> pointList = buildTransportTrackPoints(transportOrderInfo);
            addRouteMarkers(pointList);
            SendCarInfo sendCarInfo = transportOrderInfo.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());
                loadCarLastGps(sendCarInfo.getCarId());
            }
            nodeTrackAdapter.setShowDriverPosition(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    private void bindGoodsTrack() {
        //添加轨迹途经点
        if (canShowGoodsPosition(ordersInfo)) {
            List<LatLng> pointList = buildConsignTrackPoints(ordersInfo);
            addRouteMarkers(pointList);
            SendCarInfo sendCarInfo = ordersInfo.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());
                loadCarLastGps(sendCarInfo.getCarId());
            }
            nodeTrackAdapter.setShowDriverPosition(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Driver position is offered only while the order is running and the server's show-position
     * flag is set; null is treated as not showable.
     */
    private boolean canShowTransportPosition(TransportOrderInfo orderInfo) {
        if (orderInfo == null) return false;
        return BizOrderSearchType.getEnumForId(BizOrderUtil.bizOrdersStatusToSearchType(orderInfo.getConsignStatus())) == BizOrderSearchType.RUNING
                && orderInfo.isShowPosition();
    }

    /**
     * Goods counterpart of canShowTransportPosition; the goods status conversion returns the enum
     * directly, so no getEnumForId step is needed.
     */
    private boolean canShowGoodsPosition(ConsignOrderInfo orderInfo) {
        if (orderInfo == null) return false;
        return BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderInfo.getConsignStatus()) == BizGoodsOrderSearchType.RUNING && orderInfo.isShowPosition();
    }

    /**
     * Driver-path map binding. Unlike the position binders, it also reveals the history button and
     * requests the task track for replay, then puts the node list in track mode.
     */
    private void bindConsignTrack() {
        //添加轨迹途经点
        if (canShowConsignTrack(consignOrderInfo)) {
            imvPlayTrack.setVisibility(View.VISIBLE);
            List<LatLng> pointList = buildConsignTrackPoints(consignOrderInfo);
            addRouteMarkers(pointList);
            loadTaskTrack(consignOrderInfo.getConsignOrderGuid());
            SendCarInfo sendCarInfo = consignOrderInfo.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());
                loadCarLastGps(sendCarInfo.getCarId());
            }
            nodeTrackAdapter.setShowTrack(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    private void bindGoodsConsignTrack() {
        //添加轨迹途经点
        if (canShowGoodsTrack(ordersInfo)) {
            imvPlayTrack.setVisibility(View.VISIBLE);
            List<LatLng> pointList = buildConsignTrackPoints(ordersInfo);
            addRouteMarkers(pointList);
            loadTaskTrack(ordersInfo.getConsignOrderGuid());
            SendCarInfo sendCarInfo = ordersInfo.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());
                loadCarLastGps(sendCarInfo.getCarId());
            }
            nodeTrackAdapter.setShowTrack(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * A track is allowed in more states than a position: running, arrived or signed, each still
     * gated by the show-position flag.
     */
    private boolean canShowConsignTrack(ConsignOrderInfo orderInfo) {
        if (orderInfo == null) return false;
        BizOrderSearchType type = BizOrderSearchType.getEnumForId(BizOrderUtil.bizOrdersStatusToSearchType(orderInfo.getConsignStatus()));
        return (type == BizOrderSearchType.RUNING || type == BizOrderSearchType.ARRIVE || type == BizOrderSearchType.SIGN) &&
                orderInfo.isShowPosition();
    }


    /**
     * Goods counterpart of canShowConsignTrack, with the same three states.
     */
    private boolean canShowGoodsTrack(ConsignOrderInfo orderInfo) {
        if (orderInfo == null) return false;
        BizGoodsOrderSearchType type = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderInfo.getConsignStatus());
        return (type == BizGoodsOrderSearchType.RUNING || type == BizGoodsOrderSearchType.ARRIVE || type == BizGoodsOrderSearchType.SIGN) &&
                orderInfo.isShowPosition();
    }

    /**
     * 开启轨迹回放
     *
     * @param gpsList GPS信息
     */
    private void startGpsTrackTrace(List<CarGpsVo> gpsList) {
        // Hands the merged GPS points to the trace manager; the replayed points come back through
        // gpsTrackTraceFinish.
        traceManager.startGpsTrackTrace(gpsList);
    }

    /**
     * 更新车辆图标的当前位置
     */
    private void updateCarMarkerPosition() {
        // Needs both a marker and at least one replayed point; it moves the marker to the final
        // point of the replay.
        if (this.carMarker != null && this.trackPoints != null && this.trackPoints.size() > 0) {
            this.carMarker.setPosition(this.trackPoints.get(this.trackPoints.size() - 1));
        }
    }

    /**
     * 加载车企/货主的运单信息
     *
     * @param consignOrderGuid 业务运单标识
     */
    private void loadConsignOrder(String consignOrderGuid) {
        // The loading dialog shown here is dismissed in onFinish. On failure only the server
        // message is shown and nothing is bound.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderGuid).enqueue(new MegatronCallback<ConsignOrderInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> dataBase) {
                consignOrderInfo = dataBase.getData();
                bindConsignOrderInfo(consignOrderInfo);
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> dataBase) {
                showMessage(dataBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载车企运单信息
     *
     * @param transportOrderGuid 车企运单标识
     */
    private void loadTransportOrder(String transportOrderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getTransportOrderInfo(transportOrderGuid).enqueue(new MegatronCallback<TransportOrderInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<TransportOrderInfo> dataBase) {
                transportOrderInfo = dataBase.getData();
                bindTransportOrderInfo(transportOrderInfo);
            }

            @Override
            public void onFailure(TormevikBase<TransportOrderInfo> dataBase) {
                showMessage(dataBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Goods enterprises use the same consign-order endpoint as the driver path, but the result
     * goes into ordersInfo and is bound by bindGoodsOrderInfo.
     */
    private void loadGoodsOrder(String transportOrderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(transportOrderGuid).enqueue(new MegatronCallback<ConsignOrderInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> dataBase) {
                ordersInfo = dataBase.getData();
                bindGoodsOrderInfo(ordersInfo);
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> dataBase) {
                showMessage(dataBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载指定车辆最近的GPS信息
     *
     * @param carId 车辆标识
     */
    private void loadCarLastGps(String carId) {
        // A null fix draws nothing. gpsLoaded is set in onFinish rather than onSuccess, so the
        // panel gate does not depend on any GPS data arriving.
        RetrofitManager.createCarService().getCarLastGps(carId).enqueue(new MegatronCallback<CarGpsInfo>(activity) {

            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> dataBase) {
                CarGpsInfo gpsInfo = dataBase.getData();
                if (gpsInfo != null) {
                    handleCarGps(gpsInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> dataBase) {
                showMessage(dataBase.getMessage());
            }

            @Override
            public void onFinish() {
                gpsLoaded = true;
                updatePanelEnabled();
            }
        });
    }

    /**
     * 处理车辆的GPS信息
     *
     * @param gpsInfo GPS信息
     */
    private void handleCarGps(CarGpsInfo gpsInfo) {
        // Shows the address row while waiting to depart, running or, on driver paths, arrived;
        // enterprise paths stop showing it after running. The live marker appears only for a
        // running order that passes the role's canShow check, so arrived or signed orders can show
        // a track without a car marker.
        if (PreferUtils.isGoodsEnt(activity)) {
            if (orderType == ACTION_SEND_DRIVER) {
                int value = BizOrderUtil.bizOrdersStatusToGoodsSearchType(ordersInfo.getConsignStatus()).getValue();
                if (value == BizGoodsOrderSearchType.WAIT_RUN.getValue()
                        || value == BizGoodsOrderSearchType.RUNING.getValue()
                        || value == BizGoodsOrderSearchType.ARRIVE.getValue()) {
                    //显示车辆所在位置
                    showCarLocation(gpsInfo);
                } else {
                    lltAddress.setVisibility(View.GONE);
                }
                if (value == BizGoodsOrderSearchType.RUNING.getValue() && canShowGoodsTrack(ordersInfo)) {
                    showCarMarker(gpsInfo);
                }
            } else if (orderType == ACTION_SEND_ENT) {
                int value = BizOrderUtil.bizOrdersStatusToGoodsSearchType(ordersInfo.getConsignStatus()).getValue();
                if (value == BizGoodsOrderSearchType.WAIT_RUN.getValue()
                        || value == BizGoodsOrderSearchType.RUNING.getValue()) {
                    showCarLocation(gpsInfo);
                } else {
                    lltAddress.setVisibility(View.GONE);
                }
                if (value == BizGoodsOrderSearchType.RUNING.getValue() && canShowGoodsPosition(ordersInfo)) {
                    showCarMarker(gpsInfo);
                }
            }
        } else {
            if (orderType == ACTION_SEND_DRIVER) {
                int value = BizOrderUtil.bizOrdersStatusToSearchType(consignOrderInfo.getConsignStatus());
                if (value == BizOrderSearchType.WAIT_RUN.getValue()
                        || value == BizOrderSearchType.RUNING.getValue()
                        || value == BizOrderSearchType.ARRIVE.getValue()) {
                    //显示车辆所在位置
                    showCarLocation(gpsInfo);
                } else {
                    lltAddress.setVisibility(View.GONE);
                }
                if (value == BizOrderSearchType.RUNING.getValue() && canShowConsignTrack(consignOrderInfo)) {
                    showCarMarker(gpsInfo);
                }
            } else if (orderType == ACTION_SEND_ENT) {
                int value = BizOrderUtil.bizOrdersStatusToSearchType(transportOrderInfo.getConsignStatus());
                if (value == BizOrderSearchType.WAIT_RUN.getValue()
                        || value == BizOrderSearchType.RUNING.getValue()) {
                    showCarLocation(gpsInfo);
                } else {
                    lltAddress.setVisibility(View.GONE);
                }
                if (value == BizOrderSearchType.RUNING.getValue() && canShowTransportPosition(transportOrderInfo)) {
                    showCarMarker(gpsInfo);
                }
            }
        }
    }

    /**
     * 加载运单轨迹信息
     *
     * @param consignOrderGuid 业务运单标识
     */
    private void loadTaskTrack(String consignOrderGuid) {
        // The first argument is passed as null. Only the first source in the response is
        // converted, serialised to JSON with Gson and sent to loadGpsUrls. An empty response
        // leaves trackUrlsLoaded false.
        RetrofitManager.createUnicronService().getTaskTrack(null, consignOrderGuid).enqueue(new MegatronCallback<List<CarHistoryGpsSourceVo>>(aty) {

            @Override
            public void onSuccess(TormevikBase<List<CarHistoryGpsSourceVo>> dataBase) {
                List<CarHistoryGpsSourceVo> sourceVoList = dataBase.getData();
                if (sourceVoList != null && sourceVoList.size() > 0) {
                    List<CarHistoryGpsOperationDTO> carHistoryGpsOperationDTOList = convertHistoryOperations(sourceVoList.get(0));
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(carHistoryGpsOperationDTOList);

                    loadGpsUrls(jsonString);

                }
            }

            @Override
            public void onFailure(TormevikBase<List<CarHistoryGpsSourceVo>> dataBase) {
                showMessage(dataBase.getMessage());
            }
        });
    }

    /**
     * 将CarHistoryGpsSourceVo转为CarHistoryGpsOperationDTO，并记录轨迹的开始和结束时间
     *
     * @param sourceVo 轨迹来源信息
     * @return 轨迹操作集合
     */
    private List<CarHistoryGpsOperationDTO> convertHistoryOperations(CarHistoryGpsSourceVo sourceVo) {
        // Copies from, to and key of each operation and stamps each copy with the parent's source.
        // For operations (f1,t1), (f2,t2), (f3,t3) it sets startTime to f1 and endTime to t3; a
        // single operation supplies both. An empty or null list returns an empty list and leaves
        // both times unchanged.
        List<CarHistoryGpsOperationDTO> history = new ArrayList<>();

        if (sourceVo.getOperationVoList() != null && sourceVo.getOperationVoList().size() > 0) {
            CarHistoryGpsOperationDTO historyPeration;
            for (int i = 0; i < sourceVo.getOperationVoList().size(); i++) {
                CarHistoryGpsOperationVo operationVo = sourceVo.getOperationVoList().get(i);
                historyPeration = new CarHistoryGpsOperationDTO();
                historyPeration.setFrom(operationVo.getFrom());
                historyPeration.setTo(operationVo.getTo());
                historyPeration.setKey(operationVo.getKey());

                historyPeration.setSource(sourceVo.getSource());
                history.add(historyPeration);

                if (i == 0) {
                    startTime = operationVo.getFrom();
                }
                if (i == sourceVo.getOperationVoList().size() - 1)
                    endTime = operationVo.getTo();
            }
        }

        return history;
    }

    /**
     * 根据历史记录获取GPS数据地址
     *
     * @param history 历史记录
     */
    private void loadGpsUrls(String history) {
        // Continues only when the response has at least one GPS URL; otherwise the track stays
        // unloaded.
        RetrofitManager.createGrimlockService().getHistoryByString(history).enqueue(new MegatronCallback<GpsUrlInfo>(aty) {

            @Override
            public void onSuccess(TormevikBase<GpsUrlInfo> dataBase) {
                GpsUrlInfo gpsUrlInfo = dataBase.getData();
                if (gpsUrlInfo != null && gpsUrlInfo.getGpsUrls() != null && gpsUrlInfo.getGpsUrls().size() > 0) {
                    List<String> urls = gpsUrlInfo.getGpsUrls();
                    requestGpsList(urls);
                }
            }

            @Override
            public void onFailure(TormevikBase<GpsUrlInfo> dataBase) {
                showMessage(dataBase.getMessage());
            }
        });
    }

    /**
     * gpsList is shared by every per-URL callback and fills in the order the callbacks arrive.
     * onEnd then decides whether a replay starts. The request object is kept in a field so
     * onDestroy can stop it.
     */
    private void requestGpsList(List<String> urls) {
        final List<CarGpsVo> gpsList = new ArrayList<>();
        gpsListUrlRequest = new GpsListUrlRequest(this, urls);
        gpsListUrlRequest.setRequestCallback(new GpsListUrlRequest.ListUrlRequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void getGpsList(JsonElement jsonElement, int url) {
                List<CarGpsVo> carGpsVos = JsonUtils.getMyGson().fromJson(jsonElement,
                        new TypeToken<List<CarGpsVo>>() {
                        }.getType());
                // A URL whose JSON parses to null adds nothing and does not stop the others.
                if (carGpsVos != null) {
                    gpsList.addAll(carGpsVos);
                }
            }

            @Override
            public void onEnd() {
                // The only place trackUrlsLoaded is set; an empty merge leaves it false so
                // collapsing the panel shows the no-track tip.
                if (gpsList.size() != 0) {
                    startGpsTrackTrace(gpsList);
                    trackUrlsLoaded = true;
                } else {
                    trackUrlsLoaded = false;
                }
            }
        });
        gpsListUrlRequest.requestGpsList();
    }

    /**
     * 加载订单业务节点
     *
     * @param orderId 订单标识
     */
    private void loadBizNode(String orderId) {
        // Marks reached status nodes, then fills the node list and attaches the sign photo to its
        // first entry before refreshing. nodeLoaded is set in onFinish so the panel gate does not
        // depend on data arriving.
        RetrofitManager.createBizOrderService().getBizNode(orderId).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<BizOrderNodeVO> dataBase) {
                nodeVO = dataBase.getData();

                if (nodeVO != null) {
                    List<BizOrderNodeStatus> statusList = nodeVO.getStatusList();
                    markArrivedNodes(statusList);

                    List<BizOrderNodeTrack> trackList = nodeVO.getTrackList();
                    if (trackList != null && trackList.size() > 0) {
                        nodeTrackAdapter.setDataList(trackList);
                        applySignPhoto(trackList);
                        nodeTrackAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<BizOrderNodeVO> dataBase) {
                showMessage(dataBase.getMessage());
            }

            @Override
            public void onFinish() {
                nodeLoaded = true;
                updatePanelEnabled();
            }
        });
    }

    /**
     * 加载异常事件集合
     *
     * @param taskId 任务标识
     */
    private void loadDynamicByTaskId(String taskId) {
        // The right title button is shown only when at least one event came back and hidden
        // otherwise.
        RetrofitManager.createDynamicService().getDynamicByTaskId(taskId, 1).enqueue(new MegatronCallback<List<BizOrderDynamicVO>>(aty) {

            @Override
            public void onSuccess(TormevikBase<List<BizOrderDynamicVO>> dataBase) {
                dynamicList = dataBase.getData();
                if (dynamicList != null && dynamicList.size() > 0){
                    titlerightbtn.setVisibility(View.VISIBLE);
                }else {
                    titlerightbtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderDynamicVO>> dataBase) {
                showMessage(dataBase.getMessage());
            }
        });
    }

    /**
     * 应用签收照片
     *
     * @param trackList 节点跟踪列表
     */
    private void applySignPhoto(List<BizOrderNodeTrack> trackList) {

        // Only the first track entry gets the photo, and only when the order is signed. The caller
        // guarantees a non-empty list, and the order field read below was assigned before
        // loadBizNode was started.
        BizOrderNodeTrack track = trackList.get(0);

        if (PreferUtils.isGoodsEnt(aty)) {


            // Goods enterprises read ordersInfo whatever orderType is.
            BizGoodsOrderSearchType searchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(ordersInfo.getConsignStatus());
            if (searchType == BizGoodsOrderSearchType.SIGN) {
                track.setSignPhoto(ordersInfo.getSignPhoto());
            }

        } else {
            if (orderType == ACTION_SEND_DRIVER) {
                BizOrderSearchType searchType = BizOrderSearchType.getEnumForId(BizOrderUtil.bizOrdersStatusToSearchType(consignOrderInfo.getConsignStatus()));
                if (searchType == BizOrderSearchType.SIGN) {
                    track.setSignPhoto(consignOrderInfo.getSignPhoto());
                }
            } else if (orderType == ACTION_SEND_ENT) {
                BizOrderSearchType searchType = BizOrderSearchType.getEnumForId(BizOrderUtil.bizOrdersStatusToSearchType(transportOrderInfo.getConsignStatus()));
                if (searchType == BizOrderSearchType.SIGN) {
                    track.setSignPhoto(transportOrderInfo.getSignPhoto());
                }
            }
        }

    }

    private void showNoTrackTip() {
        showMessage("暂未获取到司机运行轨迹，请稍后再试！");
    }

    private void showNoPositionTip() {
        showMessage("暂未获取到司机位置，请稍后再试哦！");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the markers and destroys the MapView after super. It then stops a GPS download
        // still in progress and destroys the trace manager.
        aMap.clear();
        mapView.onDestroy();

        if (gpsListUrlRequest != null && gpsListUrlRequest.getIsLoading()) {
            gpsListUrlRequest.setDestroy();
        }
        traceManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to MapView, which the AMap map view needs to resume rendering.
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map view together with the activity.
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state into the same bundle that mapView.onCreate receives.
        mapView.onSaveInstanceState(outState);
    }

}
