/*
 * Shows tracking for one order. The "action" intent extra decides three things: whether a goods
 * consign order, a breakbulk consign order or a transport order is fetched by the
 * "consignOrderGuid" extra, which status nodes appear in the top row, and which order controls the
 * map. When an order arrives, its business nodes are fetched to mark reached statuses and fill the
 * track list. If the order is running with a shown position, its route points are drawn on the
 * AMap view and the car's last GPS fix is added as a rotated marker. A separate delivery check
 * inserts extra nodes before the final sign node. The sliding panel stays disabled until both the
 * node and GPS requests have finished.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyStatusNode;
import com.tormevik.android.megatron.app.bean.bizorder.SendCarInfo;
import com.tormevik.android.megatron.app.bean.bizorder.TrackNodeStatus;
import com.tormevik.android.megatron.app.bean.bizorder.TransportOrderInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderNodeStatusAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderNodeTrackAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拆零订单的轨迹查询
 */
public class LABreakbulkTrackQueryActivity extends CommonActivity {

    /**
     * Values of the "action" extra. Each one selects the loader used in initData, the node set
     * built in addTrackNodeStatuses, and the order that isRunningWithPosition inspects.
     */
    public static final int ACTION_GOODS = 1; // 货源
    public static final int ACTION_LOGISTICS_ASSEMBLY = 2; // 物流配载
    public static final int ACTION_LOGISTICS_TRANSFER = 3; // 物流转运


    private AMap aMap;

    /**
     * Read once in initData, with ACTION_GOODS as the default. Any value other than the three
     * constants loads no order and builds an empty status list.
     */
    private int action;//来源的枚举

    private RelativeLayout rootLayout;
    private TextView titleText; // 标题
    private MapView mapView; // 地图
    private ImageView trafficButton; // 交通按钮
    private ImageView mapTypeButton; // 地图类型按钮
    private TextView departTimeText; // 发车时间
    private ImageView arrowImage; // 箭头图片
    private NoScrollListView nodeTrackList; //追踪节点列表
    private SlidingUpPanelLayout slidingLayout; // 上滑布局
    private LinearLayout topNodeStatusLayout; // 上面的节点状态布局
    private RecyclerView nodeStatusList; // 节点状态列表
    private ImageView phoneButton; // 电话按钮
    private RelativeLayout bottomLayout; // 底部布局
    private TextView carryEntText;// 承运企业名text


    /**
     * Measured height of the top status row. It is captured once by the global layout listener and
     * stays 0 until that first layout pass; onPanelSlide uses it to offset the row.
     */
    private int topLayoutHeight;

    private BizOrderNodeTrackAdapter nodeTrackAdapter;
    private BizOrderNodeStatusAdapter nodeStatusAdapter;

    //运单，定位
    private  BizOrderNodeVO nodeVO;
    /**
     * Only one of these three order fields is filled, chosen by action. The shown code reads each
     * field only under its own action, so the other two stay null.
     */
    private ConsignOrderInfo consignOrder;//货源的运单
    private TransportOrderInfo transportOrder;//转运的运单
    private ConsignOrderInfo breakbulkConsignOrder; // 拆零订单

    /**
     * Set only by showCarPosition. When it is null, updatePanelState shows the "no driver
     * position" tip as the panel collapses.
     */
    private Marker carMarker;
    /**
     * Shared by the route markers and the car marker. Every included point widens the bounds that
     * fitMapBounds frames, so the camera covers the route and the car together.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Holds the ordered status nodes shown in the horizontal list. The adapter receives this same
     * list object, so the inserts in loadConsignDelivery and the arrive flags set in
     * markArrivedStatuses show up after notifyDataSetChanged.
     */
    private List<TrackNodeStatus> trackNodeStatuses = new ArrayList<>();
    private String consignOrderGuid; // 运单guid
    /**
     * Assigned from the delivery response. Its only read is inside that same callback, where it
     * decides whether delivery nodes are inserted.
     */
    private boolean consignDelivered; // 运单是否已派送

    /**
     * These two flags gate tryEnableSlidingPanel. Each is set in the onFinish of its request,
     * whether that request succeeded or failed.
     */
    private boolean nodeLoaded = false;
    private boolean gpsLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must be looked up by initViews before it receives onCreate, and its onCreate
        // runs before initMap asks it for the map.
        setContentView(R.layout.activity_break_bulk_track_query);

        initViews();

        mapView.onCreate(savedInstanceState);

        // initData needs the views and sets action. Its requests are only enqueued here; their
        // callbacks draw through aMap and boundsBuilder, which initMap sets next.
        initData();
        initMap();
        bindListeners();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tevtitle);
        mapView = (MapView) findViewById(R.id.mapView);
        trafficButton = (ImageView) findViewById(R.id.imvTraffic);
        mapTypeButton = (ImageView) findViewById(R.id.imvMapType);
        departTimeText = (TextView) findViewById(R.id.tvDepartTime);
        arrowImage = (ImageView) findViewById(R.id.imvArrow);
        nodeTrackList = (NoScrollListView) findViewById(R.id.lvNodeTrack);
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        nodeStatusList = (RecyclerView) findViewById(R.id.rvNodeStatus);
        topNodeStatusLayout = (LinearLayout) findViewById(R.id.lltTopNodeStatus);
        carryEntText = (TextView) findViewById(R.id.tvCarryEnt);
        phoneButton = (ImageView) findViewById(R.id.imvPhone);
        bottomLayout = (RelativeLayout) findViewById(R.id.rltBottom);
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
    }


    private void initData() {
        // When the extra is missing, the screen behaves as a goods order.
        action = getIntent().getIntExtra("action", ACTION_GOODS); // 默认是货源
        consignOrderGuid = getIntent().getStringExtra("consignOrderGuid");

        if (action == ACTION_GOODS) {
            loadConsignOrder(consignOrderGuid);
        } else if (action == ACTION_LOGISTICS_ASSEMBLY) {
            loadBreakbulkConsignOrder(consignOrderGuid);
            // The assembly flow has no carrier phone action in the click listener, so the bottom
            // bar holding the phone button is hidden for it.
            bottomLayout.setVisibility(View.GONE);
        } else if (action == ACTION_LOGISTICS_TRANSFER) {
            loadTransportOrder(consignOrderGuid);
        }

        titleText.setText("跟踪查询");

        // Disabled until tryEnableSlidingPanel finds both loads done and the order running with a
        // position.
        slidingLayout.setEnabled(false);

        // Must run after action is known, because addTrackNodeStatuses branches on it. It must
        // also run before loadConsignDelivery, whose callback notifies nodeStatusAdapter.
        initAdapters();

        loadConsignDelivery();
    }

    private void initMap() {

        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false); //禁用定位按钮
        uiSettings.setRotateGesturesEnabled(false); //禁用旋转手势

        // Starts empty. Points are added by drawRouteMarkers and showCarPosition, and the builder
        // is never reset during the activity.
        boundsBuilder = new LatLngBounds.Builder();
    }

    private void initAdapters() {
        nodeTrackAdapter = new BizOrderNodeTrackAdapter(aty);
        nodeTrackList.setAdapter(nodeTrackAdapter);

        // Fills the list before it is handed to the adapter, so the row first appears with the
        // full fixed node set.
        addTrackNodeStatuses();

        // 适配节点状态顶部的水平列表
        nodeStatusAdapter = new BizOrderNodeStatusAdapter(aty);
        nodeStatusAdapter.setDataList(trackNodeStatuses);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);

        nodeStatusList.setAdapter(nodeStatusAdapter);
        nodeStatusList.setLayoutManager(layoutManager);
        nodeStatusList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds five nodes in display order, with sign always last. Goods and transfer use RUNNING
     * for departure, while assembly uses DEPART; markArrivedStatuses maps a server DEPART onto a
     * RUNNING node so both work. loadConsignDelivery depends on sign being last when it inserts
     * before it.
     */
    private void addTrackNodeStatuses() {
        if (action == ACTION_GOODS) {
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.CARRIER_ORDER.getValue(), "已承运"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.CAR.getValue(), "已派车"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.RUNNING.getValue(), "已发车"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.ARRIVE.getValue(), "已到达"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.SIGN.getValue(), "已签收"));
        }
        else if (action == ACTION_LOGISTICS_ASSEMBLY) {
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.LODE.getValue(), "已配载"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.CAR.getValue(), "已派车"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.DEPART.getValue(), "已发车"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.ARRIVE.getValue(), "已到达"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.SIGN.getValue(), "已签收"));
        } else if (action == ACTION_LOGISTICS_TRANSFER) {
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.TRANS.getValue(), "已转运"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.CARRIER_ORDER.getValue(), "已承运"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.RUNNING.getValue(), "已发车"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.ARRIVE.getValue(), "已到达"));
            trackNodeStatuses.add(new TrackNodeStatus(ScrappyStatusNode.SIGN.getValue(), "已签收"));
        }
    }


    /**
     * 标记已到达的节点
     */
    private void markArrivedStatuses(List<BizOrderNodeStatus> statusList) {
        // Null or empty status lists leave every node unmarked and skip the scroll.
        if (statusList == null || statusList.size() <= 0) {
            return;
        }

        // Each server status marks at most one local node, because of the break after the first
        // match.
        for (BizOrderNodeStatus statusItem : statusList) {
            for (TrackNodeStatus trackStatusItem : trackNodeStatuses) {
                // A local RUNNING node accepts either a RUNNING or a DEPART status from the
                // server. Every other node needs an exact key match.
                if (trackStatusItem.getStatusKey() == ScrappyStatusNode.RUNNING.getValue()
                        && (statusItem.getStatusKey() == ScrappyStatusNode.RUNNING.getValue()
                        || statusItem.getStatusKey() == ScrappyStatusNode.DEPART.getValue())) {
                    trackStatusItem.setArrive(true);
                    break;
                } else {
                    if (statusItem.getStatusKey() == trackStatusItem.getStatusKey()) {
                        trackStatusItem.setArrive(true);
                        break;
                    }
                }
            }
        }

        // Finds the last node in the unbroken run of arrived nodes starting at index 0. For flags
        // [true, true, false, true, false] the loop stops at index 2 and the result is 1. If the
        // first node is not arrived, the result stays 0.
        int lastArriveIndex = 0;
        for (int i = 0; i < trackNodeStatuses.size(); i++) {
            TrackNodeStatus statusItem = trackNodeStatuses.get(i);
            if (statusItem.isArrive()) {
                lastArriveIndex = i;
            } else {
                break;
            }
        }

        nodeStatusAdapter.notifyDataSetChanged();
        // Scrolls the horizontal row so that the end of the arrived run is visible.
        nodeStatusList.scrollToPosition(lastArriveIndex);
    }


    private void bindListeners() {

        // 点击司机位置时折叠面板
        nodeTrackAdapter.setOnItemViewClickListener(new BizOrderNodeTrackAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Collapsing the panel fires onPanelStateChanged. That reaches updatePanelState,
                // which shows the no-position tip when no car marker exists.
                if (v.getId() == R.id.btnDriverPosition) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only goods and transfer dial a number. The assembly action does nothing here,
                // and its bottom bar is hidden in initData.
                if (action == ACTION_GOODS) {
                    if (consignOrder != null) {
                        dialPhone(consignOrder.getCarrierPersonMobile());
                    } else {
                        showMessage("没有运单信息");
                    }
                } else if (action == ACTION_LOGISTICS_TRANSFER) {
                    if (transportOrder != null) {
                        dialPhone(transportOrder.getCarrierPersonMobile());
                    } else {
                        showMessage("没有运单信息");
                    }
                }
            }
        });

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is measured once.
                // API 16 and later use removeOnGlobalLayoutListener; older versions fall back to
                // the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                topLayoutHeight = topNodeStatusLayout.getMeasuredHeight();
            }
        });

        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Let h be topLayoutHeight. A panel top at or above h leaves the row in place. A
                // top between h and 2h gives an offset of h minus top; for example, h=100 and
                // top=150 gives -50. A top of 2h or more hides the row fully at -h.
                if (panel.getTop() <= topLayoutHeight) {
                    topNodeStatusLayout.setTranslationY(0);
                } else {
                    if (panel.getTop() < topLayoutHeight * 2) {
                        topNodeStatusLayout.setTranslationY(-topLayoutHeight + (topLayoutHeight * 2 - panel.getTop()));
                    } else {
                        topNodeStatusLayout.setTranslationY(-topLayoutHeight);
                    }
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                updatePanelState(newState);
            }
        });
    }

    private void dialPhone(final String phone) {
        // A number that StringUtils.isNotEmpty rejects produces a message instead of a dialog.
        // Otherwise the dialer opens only after the user confirms with the dialog's OK button.
        if (StringUtils.isNotEmpty(phone)) {
            CommonDialog dialog = new CommonDialog(aty);
            dialog.setContentText(phone);
            dialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    SystemTool.goToDialingInterface(aty, phone);
                }
            });
            dialog.show();
        } else {
            showMessage("没有手机号码");
        }
    }

    /**
     * 更新滑动面板的状态
     */
    private void updatePanelState(SlidingUpPanelLayout.PanelState newState) {
        // Panel changes have no effect unless the order is running with a position. The panel can
        // only be enabled in that case anyway.
        if (isRunningWithPosition()) {
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) { // 如果切换为尺寸为展开面板状态，则切换为显示车辆位置状态
                nodeTrackAdapter.setShowDriverPosition(true);
                arrowImage.setVisibility(View.INVISIBLE);
            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) { // 如果切换为尺寸为折叠面板状态，则切换为不显示车辆位置
                nodeTrackAdapter.setShowDriverPosition(false);
                arrowImage.setVisibility(View.VISIBLE);

                if (carMarker == null) {
                    showNoDriverPositionTip();
                }
            }

            // Runs for every state that passes the check above, including intermediate ones such
            // as dragging, where the driver-position flag keeps its previous value.
            nodeTrackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 若没有定位到车辆的位置，则弹出提示
     */
    private void showNoDriverPositionTip() {
        showMessage("暂未获取到司机位置，请稍后再试哦！");
    }

    public void btnBarBack_Click(@SuppressWarnings("unused") View view) {
        this.finish();
    }

    public void onImvTraffic_Click(@SuppressWarnings("unused") View view) {
        // Toggles traffic, then reads the state back to pick the matching icon.
        aMap.setTrafficEnabled(!aMap.isTrafficEnabled());

        if (aMap.isTrafficEnabled()) {
            trafficButton.setImageResource(R.drawable.icon_traffic_open);
        } else {
            trafficButton.setImageResource(R.drawable.icon_traffic_close);
        }
    }

    public void onImvMapType_Click(@SuppressWarnings("unused") View view) {
        int mapType = aMap.getMapType();

        // Switches only between normal and satellite; any other map type is left as it is.
        if (mapType == AMap.MAP_TYPE_NORMAL) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeButton.setImageResource(R.drawable.icon_map_type_satellite_open);
        } else if (mapType == AMap.MAP_TYPE_SATELLITE) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeButton.setImageResource(R.drawable.icon_map_type_satellite_close);
        }
    }


    /**
     * 尝试启用滑动布局
     */
    private void tryEnableSlidingPanel() {
        // Needs both requests finished. gpsLoaded is set only inside loadCarGps, which runs only
        // when the order is running with a position and has send-car info. Without those, the
        // panel stays disabled.
        if (!nodeLoaded || !gpsLoaded) {
            return;
        }

        if (isRunningWithPosition()) { // 只有在运输中且有位置时才启用
            slidingLayout.setEnabled(true);
        }
    }


    /**
     * 显示运单
     *
     * @param consignOrder
     */
    private void showConsignOrder(ConsignOrderInfo consignOrder) {
        // A null order means there is nothing to track on the map, so the map is hidden. The node
        // list and status row stay empty.
        if (consignOrder == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        carryEntText.setText(consignOrder.getCarrierEntName());

        // Goods orders fetch their nodes by the relation order id, not by the guid used to load
        // them.
        loadBizNode(consignOrder.getRelationOrderId());

        // The node request above is only enqueued, so route drawing goes ahead without waiting for
        // it.
        drawConsignRoute(consignOrder);
    }

    /**
     * 绘制运单路径
     *
     * @param consignOrder
     */
    private void drawConsignRoute(ConsignOrderInfo consignOrder) {
        // Reads the consignOrder field rather than the parameter. This is why loadConsignOrder
        // assigns the field before calling showConsignOrder.
        if (isRunningWithPosition()) {
            List<LatLng> routePoints = buildConsignRoutePoints(consignOrder);
            drawRouteMarkers(routePoints);

            SendCarInfo sendCarInfo = consignOrder.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());

                // The car position request runs only when send-car info exists. It is also the
                // only path that can set gpsLoaded.
                loadCarGps(sendCarInfo.getCarId());
            }


            // Starts with the driver position shown, matching the panel's expanded state.
            // updatePanelState flips this flag later as the panel state changes.
            nodeTrackAdapter.setShowDriverPosition(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示运单详情
     *
     * @param consignOrder
     */
    private void showConsignOrderDetail(ConsignOrderInfo consignOrder) {
        if (consignOrder == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        // Breakbulk orders fetch their nodes by their own consign order guid, and this path sets
        // no carrier name.
        loadBizNode(consignOrder.getConsignOrderGuid());

        drawConsignRouteAlt(consignOrder);
    }

    /**
     * 绘制运单路径
     *
     * @param consignOrder
     */
    private void drawConsignRouteAlt(ConsignOrderInfo consignOrder) {
        // Same flow as drawConsignRoute, but isRunningWithPosition reads breakbulkConsignOrder for
        // this action. loadBreakbulkConsignOrder therefore assigns that field before calling here.
        if (isRunningWithPosition()) {
            List<LatLng> routePoints = buildConsignRoutePoints(consignOrder);
            drawRouteMarkers(routePoints);

            SendCarInfo sendCarInfo = consignOrder.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());

                loadCarGps(sendCarInfo.getCarId());
            }

            nodeTrackAdapter.setShowDriverPosition(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }


    private void showTransportOrder(TransportOrderInfo transportOrder) {
        if (transportOrder == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        carryEntText.setText(transportOrder.getCarrierEntName());

        // Transport orders fetch their nodes by the relation order id, like goods orders.
        loadBizNode(transportOrder.getRelationOrderId());

        drawTransportRoute(transportOrder);
    }

    private void drawTransportRoute(TransportOrderInfo transportOrder) {
        // Under the transfer action, the check reads the transportOrder field, which
        // loadTransportOrder sets before calling showTransportOrder.
        if (isRunningWithPosition()) {
            List<LatLng> routePoints = buildTransportRoutePoints(transportOrder);
            drawRouteMarkers(routePoints);

            SendCarInfo sendCarInfo = transportOrder.getSendCarVO();
            if (sendCarInfo != null) {
                showDepartTime(sendCarInfo.getActualLeaveTime());

                loadCarGps(sendCarInfo.getCarId());
            }

            nodeTrackAdapter.setShowDriverPosition(true);
            nodeTrackAdapter.notifyDataSetChanged();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否在运行中，且有位置
     */
    private boolean isRunningWithPosition() {
        if (action == ACTION_GOODS) {
            if (consignOrder == null) {
                return false;
            }

            // Goods orders map their status through the goods search type. The two other actions
            // use the breakbulk mapping. Both require the RUNING type and the order's own
            // show-position flag.
            BizGoodsOrderSearchType goodsOrderSearchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(consignOrder.getConsignStatus());
            if (goodsOrderSearchType == BizGoodsOrderSearchType.RUNING && consignOrder.isShowPosition()) {
                return true;
            }
        }
        else if (action == ACTION_LOGISTICS_ASSEMBLY) {
            if (breakbulkConsignOrder == null) {
                return false;
            }

            BreakbulkSearchType breakbulkSearchType = BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(breakbulkConsignOrder.getConsignStatus());
            if (breakbulkSearchType == BreakbulkSearchType.RUNING && breakbulkConsignOrder.isShowPosition()) {
                return true;
            }

        }
        else if (action == ACTION_LOGISTICS_TRANSFER) {
            if (transportOrder == null) {
                return false;
            }

            BreakbulkSearchType breakbulkSearchType = BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(transportOrder.getConsignStatus());
            if (breakbulkSearchType == BreakbulkSearchType.RUNING && transportOrder.isShowPosition()) {
                return true;
            }
        }

        // Reached for an unknown action, or when the status is not RUNING or the position is not
        // to be shown.
        return false;
    }

    /**
     * 绘制航点
     *
     * @param routePoints
     */
    private void drawRouteMarkers(List<LatLng> routePoints) {
        // The builders return either an empty list or at least two points, so in practice this
        // skip covers missing or zero coordinates.
        if (routePoints == null || routePoints.size() <= 0) {
            return;
        }

        for (int i = 0; i < routePoints.size(); i++) {
            MarkerOptions markerItemOptions;

            // For three points, index 0 gets the start marker, index 2 gets the end marker, and
            // index 1 gets the DriverArrive event marker.
            if (i == 0) { // 第一个点
                markerItemOptions = AMapMarkerUtil.generateStartMarkerOptions(aty);
            } else if (i == routePoints.size() - 1) { // 最后一个点
                markerItemOptions = AMapMarkerUtil.generateEndMarkerOptions(aty);
            } else { // 中间点
                markerItemOptions = AMapMarkerUtil.generateDynamicMarkerOptions(aty, EventAction.DriverArrive);
            }

            LatLng position = routePoints.get(i);
            markerItemOptions.position(position);
            aMap.addMarker(markerItemOptions);

            boundsBuilder.include(position);
        }

        // The camera is fit once after the whole route has been added, not once per point.
        fitMapBounds();
    }

    /**
     * 调整地图边界范围
     */
    private void fitMapBounds() {
        CameraUpdate update;
        // Builds bounds from every point included so far, with 150 of padding. Any exception from
        // building or moving the camera is printed, and the camera keeps its previous position.
        try {
            update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150);
            aMap.moveCamera(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建运单路径点
     *
     * @param consignOrderInfo
     * @return
     */
    private List<LatLng> buildConsignRoutePoints(ConsignOrderInfo consignOrderInfo) {
        List<LatLng> routePoints = new ArrayList<>();

        ConsignOrderBaseInfo consignOrderInfoVo = consignOrderInfo.getConsignOrderInfoVo();

        if (consignOrderInfoVo == null) {
            return routePoints;
        }

        // A latitude or longitude of exactly 0 is treated as missing. If any of the four endpoint
        // values is 0, no route is drawn.
        if (consignOrderInfoVo.getOriginatLat() == 0 || consignOrderInfoVo.getOriginatLng() == 0
                || consignOrderInfoVo.getDestinationLat() == 0 || consignOrderInfoVo.getDestinationLng() == 0) {
            return routePoints;
        }

        LatLng startPoint = new LatLng(consignOrderInfoVo.getOriginatLat(), consignOrderInfoVo.getOriginatLng());
        LatLng endPoint = new LatLng(consignOrderInfoVo.getDestinationLat(), consignOrderInfoVo.getDestinationLng());

        List<OrderPoint> passingPoints = consignOrderInfo.getPassingPointVo();
        if (passingPoints != null && passingPoints.size() > 0) {
            for (OrderPoint passingPoint : passingPoints) {
                // Passing points missing either coordinate are skipped. Two passing points where
                // one has lat 0 yield [start, p1, end].
                if (passingPoint.getSendlat() != 0 && passingPoint.getSendlng() != 0) {
                    routePoints.add(new LatLng(passingPoint.getSendlat(), passingPoint.getSendlng()));
                }
            }
        }

        // The start point is inserted at index 0 after the passing points have been added, so the
        // final order is start, passing points, end.
        routePoints.add(0, startPoint);
        routePoints.add(endPoint);

        return routePoints;
    }

    /**
     * 构建转运单路径点
     *
     * @param transportOrder
     * @return
     */
    private List<LatLng> buildTransportRoutePoints(TransportOrderInfo transportOrder) {
        List<LatLng> routePoints = new ArrayList<>();

        // Transport orders build their route from the same base-info and passing-point fields as
        // consign orders, with the same zero checks.
        ConsignOrderBaseInfo consignOrderInfoVo = transportOrder.getConsignOrderInfoVo();
        if (consignOrderInfoVo == null) {
            return routePoints;
        }

        if (consignOrderInfoVo.getOriginatLat() == 0 || consignOrderInfoVo.getOriginatLng() == 0
                || consignOrderInfoVo.getDestinationLat() == 0 || consignOrderInfoVo.getDestinationLng() == 0) {
            return routePoints;
        }

        LatLng startPoint = new LatLng(consignOrderInfoVo.getOriginatLat(), consignOrderInfoVo.getOriginatLng());
        LatLng endPoint = new LatLng(consignOrderInfoVo.getDestinationLat(), consignOrderInfoVo.getDestinationLng());

        List<OrderPoint> passingPoints = transportOrder.getPassingPointVo();
        if (passingPoints != null && passingPoints.size() > 0) {
            for (OrderPoint passingPoint : passingPoints) {
                if (passingPoint.getSendlat() != 0 && passingPoint.getSendlng() != 0) {
                    routePoints.add(new LatLng(passingPoint.getSendlat(), passingPoint.getSendlng()));
                }
            }
        }

        routePoints.add(0, startPoint);
        routePoints.add(endPoint);

        return routePoints;
    }

    /**
     * 显示发车时间
     *
     * @param departTime
     */
    private void showDepartTime(String departTime) {
        // A time that DateUtil.strToDate cannot turn into a Date hides the label instead of
        // showing stale text.
        Date dateTime = DateUtil.strToDate(departTime);
        if (dateTime != null) {
            String dateStr = DateUtil.convertDateFormat(dateTime, "MM月dd日 HH:mm已发");
            departTimeText.setText(dateStr);
            departTimeText.setVisibility(View.VISIBLE);
        }else{
            departTimeText.setVisibility(View.GONE);// 没有值不显示
        }
    }

    /**
     * 显示车辆位置
     *
     * @param carGps
     */
    private void showCarPosition(CarGpsInfo carGps) {
        // Called only with a non-null fix from loadCarGps.
        LatLng carPosition = new LatLng(carGps.getLat(), carGps.getLng());

        MarkerOptions markerOptions = AMapMarkerUtil.generateCarMarkerOptions(aty);
        markerOptions.position(carPosition);
        // The marker rotation is 360 minus the reported direction. A direction of 90 gives a
        // rotation of 270, and a direction of 0 gives 360.
        markerOptions.rotateAngle((360.0F - carGps.getDirectDegree()));

        carMarker = aMap.addMarker(markerOptions);
        // Including the car in the shared bounds makes the refit frame it together with any route
        // markers already added.
        boundsBuilder.include(carPosition);

        fitMapBounds();
    }


    /**
     * 加载运单是否已派送
     */
    private void loadConsignDelivery() {

        // Runs for every action, in parallel with the order load. Under the transfer action its
        // result adds no nodes.
        RetrofitManager.createBizOrderService().getConsignDelivery(consignOrderGuid).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                consignDelivered = response.getData().booleanValue();

                if (consignDelivered) {
                    if (action == ACTION_GOODS) {
                        if(trackNodeStatuses!=null){
                            // Inserts before the last node, sign, so a goods list ends arrive,
                            // delivering, sign.
                            trackNodeStatuses.add(trackNodeStatuses.size() - 1, new TrackNodeStatus(ScrappyStatusNode.DELIVERING.getValue(), "已派送"));
                            nodeStatusAdapter.notifyDataSetChanged();
                        }
                    } else if (action == ACTION_LOGISTICS_ASSEMBLY) {

                        if(trackNodeStatuses!=null){
                            // Each insert goes before the current last element, so after three
                            // inserts the list ends wait delivery, delivering, wait sign, sign, in
                            // that order.
                            trackNodeStatuses.add(trackNodeStatuses.size() - 1, new TrackNodeStatus(ScrappyStatusNode.WAIT_DELIVERY.getValue(),"待派送"));
                            trackNodeStatuses.add(trackNodeStatuses.size() - 1, new TrackNodeStatus(ScrappyStatusNode.DELIVERING.getValue(), "派送中"));
                            trackNodeStatuses.add(trackNodeStatuses.size() - 1, new TrackNodeStatus(ScrappyStatusNode.WAIT_SIGN.getValue(), "待签收"));
                            nodeStatusAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                showMessage(response.getMessage());
            }
        });
    }
    /**
     * 加载运单详情
     */
    private void loadConsignOrder(String consignOrderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderGuid)
                .enqueue(new MegatronCallback<ConsignOrderInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> response) {
                // The field must be set before showConsignOrder, because isRunningWithPosition and
                // applySignPhoto read the field rather than the argument.
                consignOrder = response.getData();
                showConsignOrder(consignOrder);
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // The loading dialog shown before the request is dismissed here after either
                // outcome.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载运单详情
     */
    private void loadBreakbulkConsignOrder(String consignOrderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderGuid)
                .enqueue(new MegatronCallback<ConsignOrderInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> response) {
                // Stored in breakbulkConsignOrder, which the assembly branches of
                // isRunningWithPosition and applySignPhoto read.
                breakbulkConsignOrder = response.getData();
                showConsignOrderDetail(breakbulkConsignOrder);
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载转运单详情
     */
    private void loadTransportOrder(String transportOrderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getTransportOrderInfo(transportOrderGuid)
                .enqueue(new MegatronCallback<TransportOrderInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<TransportOrderInfo> response) {
                // Stored before the show call for the same reason as in loadConsignOrder: the
                // transfer branches read this field.
                transportOrder = response.getData();
                showTransportOrder(transportOrder);
            }

            @Override
            public void onFailure(TormevikBase<TransportOrderInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }


    /**
     * 加载业务节点追踪
     */
    private void loadBizNode(String orderId) {

        RetrofitManager.createBizOrderService().getBizNode(orderId).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<BizOrderNodeVO> response) {

                nodeVO = response.getData();
                if (nodeVO != null) {

                    List<BizOrderNodeStatus> statusList = nodeVO.getStatusList();
                    // Marks against whatever nodes trackNodeStatuses holds when this response
                    // arrives.
                    markArrivedStatuses(statusList);

                    List<BizOrderNodeTrack> trackList = nodeVO.getTrackList();
                    if (trackList != null && trackList.size() > 0) {
                        nodeTrackAdapter.setDataList(trackList);

                        // Runs only for a non-empty track list, so taking element 0 in
                        // applySignPhoto has an entry to read.
                        applySignPhoto(trackList);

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
                // Set in onFinish so that a failed node request still lets the panel be enabled
                // once GPS has loaded.
                nodeLoaded = true;
                tryEnableSlidingPanel();
            }
        });
    }

    /**
     * 把签收照片设置到第一个轨迹节点
     *
     * @param statusList
     */
    private void applySignPhoto(List<BizOrderNodeTrack> statusList) {
        // Only the first track entry receives the sign photo. The photo comes from whichever order
        // field matches the current action.
        BizOrderNodeTrack signPointStatus = statusList.get(0);
        if (action == ACTION_GOODS) {
            signPointStatus.setSignPhoto(consignOrder.getSignPhoto());
        } else if (action == ACTION_LOGISTICS_ASSEMBLY) {
            signPointStatus.setSignPhoto(breakbulkConsignOrder.getSignPhoto());
        } else if (action == ACTION_LOGISTICS_TRANSFER) {
            signPointStatus.setSignPhoto(transportOrder.getSignPhoto());
        }
    }

    /**
     * 加载司机最新位置
     */
    private void loadCarGps(String carId) {
        RetrofitManager.createCarService().getCarLastGps(carId).enqueue(new MegatronCallback<CarGpsInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> response) {
                CarGpsInfo carGps = response.getData();
                if (carGps != null) {
                    showCarPosition(carGps);
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Set in onFinish so that a failed or empty GPS response still completes the gate.
                // The panel is then enabled with no car marker, and collapsing it shows the tip.
                gpsLoaded = true;
                tryEnableSlidingPanel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all markers from the map before the map view itself is destroyed.
        aMap.clear();
        mapView.onDestroy(); //在activity执行onDestroy时必须调用mapView.onDestroy()
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时必须调用mapView. onSaveInstanceState ()
        mapView.onSaveInstanceState(outState);
    }
}
