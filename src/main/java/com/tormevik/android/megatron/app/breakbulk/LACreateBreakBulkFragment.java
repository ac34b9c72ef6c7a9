/*
 * A freight order form: it creates, edits or reorders an order or consignment note, or accepts an
 * existing order, depending on an integer action code read from the launching intent. onCreateView
 * binds the views and runs initData, which picks the mode, starts the asynchronous loads (stored
 * defaults, existing order, privacy setting, service-fee rate) and seeds the point list. It then
 * runs bindListeners, which needs the adapter that initData created. Route points, goods, optional
 * rows, pay type and fee live in fields shared by every path, and most edits re-run
 * calculateRoute, refreshButtonStyles and, in the consignment and accept modes,
 * refreshFreightValuation, which clears the fee and asks the server for a matching product. Each
 * submit button checks the service area and validates the form, uploads goods images through
 * UploadImageService when needed, then resumes from the EventBus upload event. The request DTO is
 * built from those same fields and sent with Retrofit.
 */
package com.tormevik.android.megatron.app.breakbulk;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderInfoDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.CarrierParam;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfoDTO;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderDeliveryType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.TopContactsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.VoiceCarrierParam;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.bizorderrate.BizRateType;
import com.tormevik.android.megatron.app.bean.bizorderrate.FreightValuationVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ServiceFeeVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.bizorder.LACreateOrderFragment;
import com.tormevik.android.megatron.app.bizorder.adapter.OrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.widget.RemarkDialog;
import com.tormevik.android.megatron.app.bizorderrate.util.GoodsUtil;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductDataChangeUtil;
import com.tormevik.android.megatron.app.breakbulk.widget.BreakBulkPayTypeDialog;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.db.OrderOptionalDao;
import com.tormevik.android.megatron.app.lacontact.adapter.ShipperEntAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.SwitchButton;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnRouteSearchListener so that routeSearch, created in initData with this fragment as
 * listener, reports driving results to onDriveRouteSearched; only drive queries are issued, so the
 * bus, walk and ride callbacks stay empty.
 */
public class LACreateBreakBulkFragment extends CommonFragment implements RouteSearch.OnRouteSearchListener  {
    private Button backButton;

    private TextView titleText;

    private LinearLayout contentLayout;

    private SwipeMenuListView routeListView;

    private TextView payTypeText;

    private TextView allRouteText;

    private LinearLayout allRouteLayout;

    private Button saveButton;

    private Button orderButton;

    private Button updateButton;

    private Button carrierButton;

    private TextView goodsInfoText;

    private TextView carDepartTimeText;

    private ImageView goodsPhotoView;

    private LinearLayout bottomLayout;

    private LinearLayout costInfoLayout;

    private TextView costInfoText;

    private LinearLayout payTypeLayout;

    private LinearLayout optionalExpandLayout;

    private LinearLayout optionalInfoLayout;

    private LinearLayout goodsInfoLayout;

    private LinearLayout carDepartTimeLayout;

    private LinearLayout buttonsLayout;

    private CheckBox commonOrderCheckBox;

    private LinearLayout commonOrderLayout;

    private LinearLayout entInfoLayout;

    private TextView entNameText;

    private LinearLayout shipperLayout;

    private RequestSearchView shipperSearchView;

    private TextView commonRouteText;

    private RelativeLayout titleLayout;

    /**
     * Route stops in order: index 0 is the sending point and the last index the receiving point,
     * with any middle entries as via points. initPointList seeds two empty points, and
     * validateInput, calculateRoute and every request builder read get(0) and get(size-1), so the
     * list has to hold at least one point whenever they run.
     */
    private List<OrderPoint> orderPoints = new ArrayList<>();

    /**
     * Built over the same orderPoints list, so in-place changes to that list only need
     * notifyDataSetChanged.
     */
    private OrderPointAdapter orderPointAdapter;

    /**
     * Carrier enterprise handed in by the QR-scan mode (2); used for the carrier name row, the
     * partner page and the screen opened after the order is placed.
     */
    private BizEntInfo bizEntInfo;

    /**
     * Drive route searcher; calculateRoute issues asynchronous queries through it and the answers
     * arrive in onDriveRouteSearched.
     */
    private RouteSearch routeSearch;
    //当前计算出路线里程（单位m）
    private int distanceMeters;

    /**
     * Last position from AMapLocationTask. fillCurrentLocation needs both this and
     * personnelDetail, so whichever of the two arrives second triggers the fill of the sending
     * point.
     */
    private GpsShortInfo gpsInfo;

    /**
     * Current user's personnel record from loadPersonnelDetail; supplies the contact name and
     * phone for the auto-filled sending point.
     */
    private EntPersonnelDetailVo personnelDetail;

    /**
     * Kept so onDestroy can stop location updates; null until location permission is granted.
     */
    private AMapLocationTask locationTask;

    /**
     * QR code record from the scan mode; reportQrCodeUsage sends it after an order unless its type
     * is the enterprise type.
     */
    private BusinessQRCodeVo businessQrCode;

    /**
     * -1 means no pay type chosen, which validateInput rejects; set from the pay type dialog, the
     * cost info screen, stored defaults or a loaded order.
     */
    private int payType = -1;

    private BizGoodsOrderSearchType searchType;

    /**
     * Order loaded by loadOrder or loadConsignOrder and null in the pure create modes.
     * buildCarrierParam, buildVoiceCarrierParam and the mode 9 branch of buildConsignOrderParam
     * read it directly, so those paths expect the load to have completed.
     */
    private BizGoodsOrderDetails orderDetails;

    /**
     * Door pickup flag from the goods screen; the pickup window is written into requests only
     * while this is true.
     */
    private boolean pickUpMode = true;

    /**
     * Pickup window start and end from the goods screen or a loaded order; builders reformat them
     * and join them with a hyphen, and validateInput rejects a start in the past.
     */
    private String deliveryStartTime;

    private String deliveryEndTime;

    /**
     * Goods lines for the order; an empty list fails validateInput and a null list makes
     * refreshFreightValuation stop before building a request.
     */
    private List<TaskOrdersGoodsDTO> goodsList = new ArrayList<>();

    /**
     * Used only when isConsignmentFee is 1; then it is copied into every request and into the
     * valuation. A loaded order with no amount gives 0.
     */
    private double consignmentFee;

    /**
     * 1 when a consignment fee applies; any other value leaves consignmentFee out of requests and
     * valuation.
     */
    private int isConsignmentFee;

    /**
     * Backing list of the shipper popup adapter; each search clears and refills it in place, so
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<EntPartnersVO> shipperEnts = new ArrayList<>();

    /**
     * Goods photos grouped under integer keys, from the goods screen or restored from stored
     * defaults; BizOrderUtil flattens it into uploadImages and merges it into the goods sent with
     * each request.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap = new HashMap<>();

    /**
     * Flat list derived from goodsImagesMap when the goods screen returns; null or empty counts as
     * fully uploaded, and UploadImageService results are merged back into it.
     */
    private List<UploadImageInfo> uploadImages;

    /**
     * Order id taken from the intent in modes 4, 13 and 14, and replaced by the new id that
     * submitOrder receives.
     */
    private String orderId;

    /**
     * Which submit to replay after an image upload: 1 save, 2 order, 3 update, 4 accept. A value
     * it already holds survives later clicks that don't set it.
     */
    private int pendingUploadAction;

    /**
     * Last valuation request; stays null until refreshFreightValuation gets past its early
     * returns, and onDriveRouteSearched uses that null to skip re-valuing before any first
     * request.
     */
    private FreightValuationVO freightValuation;

    /**
     * Product from freight valuation, or rebuilt from a loaded mode 9 order that names a product;
     * refreshFreightValuation clears it first, and the builders move product fields to the
     * top-level request only while it is set.
     */
    private ProductInfoVO productInfo;

    /**
     * Shipper picked from the popup; editing the search text drops it, so only an entry picked
     * from the list contributes a shipper id.
     */
    private EntPartnersVO selectedShipperEnt;

    /**
     * Created lazily on the first search result and dismissed in onDestroy.
     */
    private CompatPopup shipperPopup;

    private ListView entBusinessListView;

    private View noSearchResultView;

    /**
     * Filler view inside the popup, hidden while the soft keyboard is showing and shown otherwise.
     */
    private View entBusinessEmptyView;

    private View rootView;

    private ShipperEntAdapter shipperEntAdapter;

    /**
     * Slot being edited, set before opening a picker; both the point picker result and
     * SelectAddressEvent write into this index.
     */
    private int selectedPointIndex;

    /**
     * Whether each optional row is on screen: set by the matching create method, cleared by its
     * delete button, and read by the builders to choose between the row's views and a default
     * value.
     */
    private boolean hasShippingMethod;

    private boolean hasReceipt;

    private boolean hasRemarks;

    private boolean hasCollection;

    /**
     * Told when the shipping method, receipt or remarks row is added or removed; the collection
     * row does not call it.
     */
    private LACreateOrderFragment.OnSetChanged onSetChangedListener;

    /**
     * Mode code from the intent: 1 new order, 2 QR scan, 4 edit order, 5 order again, 6 and 8 new
     * consignment, 9 edit consignment, 13 and 14 accept an order. It decides visible views, which
     * loads run, which request is built and whether valuation runs.
     */
    private int actionType;

    /**
     * Fee for the consignment and accept modes, from the cost info screen, stored defaults or a
     * loaded mode 9 order. validateInput requires a positive bedisfreight in those modes, and
     * refreshFreightValuation sets it back to null.
     */
    private ConsignOrderFeeDTO consignOrderFee;

    /**
     * The views of optional rows are null until their row has been added once, so builders read
     * them only while the matching has flag is true.
     */
    private RadioGroup deliveryTypeGroup;

    private TextView remarksText;

    private LinearLayout remarksLayout;

    private SwitchButton receiptSwitch;

    private EditText collectionFeeEdit;

    /**
     * Consignment id from the intent in mode 9; also sent as the order id of the valuation request
     * in that mode.
     */
    private String consignOrderId;

    /**
     * Written by the global layout listener and read by showShipperPopup to set the filler view
     * when the popup opens.
     */
    private boolean keyboardVisible = false;

    /**
     * When false, the next handled text change only flips it back to true without searching; set
     * after a popup pick so the pick's own text does not start a new search.
     */
    private boolean shipperSearchEnabled = true;

    /**
     * Host callback that reports the selected tab; when set, the EventBus handlers here act only
     * while it returns 1.
     */
    private OnParentTabSelected parentTabSelectedListener;

    /**
     * Dialog listing the optional rows not yet on screen; picking one adds the row and dismisses
     * the dialog.
     */
    private CommonDialog optionalDialog;
    /**
     * Service-fee rate from loadServiceFee; null until that call succeeds and attached to fee DTOs
     * only in modes 6, 8, 13 and 14.
     */
    private String consignmentRate;

    /**
     * Must run before initData, which changes these views; scrollView is looked up here though its
     * field is declared further down.
     */
    private void bindViews(View view){
        rootView = view.findViewById(R.id.lltRootView);
        commonOrderCheckBox = view.findViewById(R.id.cbIsCommonOrder);
        commonOrderLayout = view.findViewById(R.id.lltIsCommonOrder);
        saveButton = view.findViewById(R.id.btnSave);
        orderButton = view.findViewById(R.id.btnOrder);
        updateButton = view.findViewById(R.id.btnUpdate);
        buttonsLayout = view.findViewById(R.id.lltBtns);
        bottomLayout = view.findViewById(R.id.lltBottom);
        routeListView = view.findViewById(R.id.lvRoute);
        payTypeText = view.findViewById(R.id.tvPayType);
        allRouteText = view.findViewById(R.id.tvAllRoute);
        allRouteLayout = view.findViewById(R.id.lltAllRoute);
        goodsInfoText = view.findViewById(R.id.tvGoodsInfo);
        goodsPhotoView = view.findViewById(R.id.imvGoodsPhoto);
        goodsInfoLayout = view.findViewById(R.id.lltGoodsInfo);
        payTypeLayout = view.findViewById(R.id.lltPayType);
        carDepartTimeText = view.findViewById(R.id.tvCarDepartTime);
        carDepartTimeLayout = view.findViewById(R.id.lltCarDepartTime);
        optionalExpandLayout = view.findViewById(R.id.lltOptionalExpand);
        optionalInfoLayout = view.findViewById(R.id.lltOptionalInfo);
        scrollView = view.findViewById(R.id.scrollView);
        titleLayout = view.findViewById(R.id.rltTitle);
        backButton = view.findViewById(R.id.btnBarBack);
        titleText = view.findViewById(R.id.tevtitle);
        commonRouteText = view.findViewById(R.id.tvCommonRoute);
        entInfoLayout = view.findViewById(R.id.lltEntInfo);
        entNameText = view.findViewById(R.id.tvEntName);
        shipperLayout = view.findViewById(R.id.lltShipper);
        shipperSearchView = view.findViewById(R.id.edtShipper);
        costInfoLayout = view.findViewById(R.id.lltCostInfo);
        costInfoText = view.findViewById(R.id.tvCostInfo);
        contentLayout = view.findViewById(R.id.lltContent);
        carrierButton = view.findViewById(R.id.btnCarrier);
    }

    /**
     * Sets up the form for the chosen mode. The mode branches start asynchronous loads, then
     * initPointList seeds the points before refreshButtonStyles and refreshFreightValuation, both
     * of which read orderPoints.get(0).
     */
    private void initData(){

        // With no action extra the form opens in mode 1.
        actionType = activity.getIntent().getIntExtra("action", 1);
        // An intent carrying a data URI overrides the extra: goods enterprises get mode 1 and
        // everyone else mode 6.
        if(activity.getIntent().getData()!=null){
            if(PreferUtils.isGoodsEnt()){
                actionType = 1;
            }else{
                actionType = 6;
            }
        }
        if(actionType == 1){//新建零担单
            saveButton.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.VISIBLE);
            // loadOptionalDefaults is synchronous and adds the stored optional rows;
            // loadDefaultPoints answers later and fills the points that initPointList seeds below.
            loadOptionalDefaults();
            loadDefaultPoints();
        } else if(actionType == 4){//修改零担单
            titleText.setText("修改订单");
            searchType = (BizGoodsOrderSearchType)activity.getIntent().getSerializableExtra("searchType");
            orderId = activity.getIntent().getStringExtra("orderId");
            // fillOrderDetails copies the order into the form once it arrives.
            loadOrder(orderId);
            titleLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        }else if(actionType == 2){//扫码下单的方式进入
            // Both extras may be absent; bizEntInfo is null-checked here and businessQrCode in
            // reportQrCodeUsage.
            bizEntInfo = (BizEntInfo)activity.getIntent().getSerializableExtra("bizEntInfo");
            businessQrCode = (BusinessQRCodeVo)activity.getIntent().getSerializableExtra("businessQRCodeVo");
            titleText.setText("扫码下单");
            entInfoLayout.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.VISIBLE);
            if(bizEntInfo!=null){
                setCarrierName(bizEntInfo.getCoopEntName());
            }
            loadOptionalDefaults();
            loadDefaultPoints();
        }else if(actionType == 5){//再下一单
            // Order again: points, goods and options come from an existing consignment, while pay
            // type and collection come from its fee info in fillOrderDetails.
            loadConsignOrder(activity.getIntent().getStringExtra("consignOrderId"));
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText("再下一单");
            orderButton.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
        }else if(actionType == 9){
            titleText.setText("修改运单");
            //货运单号
            consignOrderId = activity.getIntent().getStringExtra("consignOrderId");
            // loadConsignOrder turns freightCalcEnabled off while the loaded fee is filled in, so
            // valuation does not wipe it.
            loadConsignOrder(consignOrderId);
            titleLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
            costInfoLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.GONE);
            loadPrivacyConsign();

        }else if(actionType == 13 || actionType == 14){
            titleLayout.setVisibility(View.GONE);
            costInfoLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.GONE);
            commonOrderLayout.setVisibility(View.GONE);
            shipperLayout.setVisibility(View.VISIBLE);
            carrierButton.setVisibility(View.VISIBLE);
            loadOptionalDefaults();

            orderId = activity.getIntent().getStringExtra("orderId");
            loadOrder(orderId);

            loadServiceFee();
        }else if(actionType == 8 || actionType == 6){
            saveButton.setVisibility(View.VISIBLE);
            costInfoLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            titleText.setText("新建运单");
            loadOptionalDefaults();
            loadDefaultPoints();
            loadPrivacyConsign();
            loadServiceFee();
        }

        // Appends the two seeded points and creates orderPointAdapter, which bindListeners needs.
        initPointList();

        // Created before any load callback can call calculateRoute with it.
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(this);

        // Styles the buttons for the still-empty form, normally greyed since validation fails.
        refreshButtonStyles();

        // In the valuation modes this clears the fee and then returns early because the seeded
        // points carry no city code yet.
        refreshFreightValuation();

        checkMenuAuthority();
    }

    /**
     * Needs orderPointAdapter from initData, so onCreateView calls it after initData.
     */
    private void bindListeners(){
        commonRouteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen line comes back as a SelectClassLineEvent handled by
                // onSelectClassLineEvent.
                AppRouterTool.selectClassLine((BaseUI)activity);
            }
        });

        // 发货点和收货点点击
        orderPointAdapter.setOnItemViewClickListener(new OrderPointAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                String pointType;
                switch (view.getId()) {
                    case R.id.lltPlaceholder:
                    case R.id.lltPointInfo:
                        selectedPointIndex = position;

                        // Only the first row opens the picker as a sending point, whatever the
                        // list length.
                        pointType = null;
                        //第一个item才是发货点（send），即使只剩第一个和最后一个，第一个也是发货点
                        if(position==0){
                            pointType = "action_send";
                        }
                        // The picker result replaces the point at selectedPointIndex, then the
                        // route, buttons and valuation are refreshed.
                        AppRouterTool.goToSelectBizOrderPoint((BaseUI) activity, pointType, orderPoints.get(selectedPointIndex), new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                OrderPoint orderPoint = (OrderPoint) data.getSerializableExtra("OBJECT");
                                orderPoints.set(selectedPointIndex, orderPoint);
                                orderPointAdapter.notifyDataSetChanged();
                                calculateRoute(false);
                                refreshButtonStyles();

                                refreshFreightValuation();
                            }
                        }, BizType.SCRAPPY_ORDER.getValue());
                        break;
                    case R.id.tvAddressBase:
                        // The address result returns as a SelectAddressEvent, and
                        // onSelectAddressEvent writes it into this index.
                        selectedPointIndex = position;
                        AppRouterTool.selectAddress(activity, null);
                        break;
                }
            }
        });

        goodsInfoLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onClickLltGoodsInfo(v);
            }
        });
        costInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCostInfo(v);
            }
        });

        payTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltPayType(v);
            }
        });

        optionalExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltOptionalExpand(v);
            }
        });

        entInfoLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onClickLltEntInfo(v);
            }

        });

        allRouteLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                calculateRoute(true);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnSave(v);
            }
        });
        orderButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onClickBtnOrder(v);
            }

        });
        updateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onClickBtnUpdate(v);
            }
        });
        //承运按钮点击
        carrierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnReceiveAndAcceptance(v);
            }
        });
        //监听软键盘显示与隐藏
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the bottom of the visible frame with the root height; a difference
                // above 150 pixels counts as the keyboard showing. For example a 2000-pixel root
                // with a visible bottom at 1200 gives 800 and counts as shown.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int rootViewHeight = rootView.getRootView().getHeight(); // 应用窗口的高度
                int heightDifference = rootViewHeight - r.bottom; // 计算高度差

                // 判断高度差是否大于某个阈值（例如 150），以确定软键盘是否显示
                if (heightDifference > 150) {
                    // The popup's filler view follows the keyboard: hidden while it shows, visible
                    // again when it hides.
                    if (shipperPopup != null && shipperPopup.isShowing()) {
                        entBusinessEmptyView.setVisibility(View.GONE);
                    }

                    keyboardVisible = true;
                } else {
                    if (shipperPopup != null && shipperPopup.isShowing()) {
                        entBusinessEmptyView.setVisibility(View.VISIBLE);
                    }

                    keyboardVisible = false;
                }
            }
        });

        // 托运方搜索输入框监听
        shipperSearchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String text) {
                // In the accept modes changes are ignored until shipperTextChangeEnabled goes
                // false, one second after fillOrderDetails sets the shipper name, so that setText
                // does not open the search popup. Returning here also skips the valuation refresh
                // at the end.
                if (actionType == 13
                        || actionType == 14) {
                    if (shipperTextChangeEnabled) {
                        return;
                    }
                }
                // 为空时，自动清空查询结果列表
                if (StringUtils.isEmpty(text)) {
                    if (shipperPopup != null && shipperPopup.isShowing()) {
                        shipperPopup.dismiss();
                    }

                    shipperSearchEnabled = true;

                    selectedShipperEnt = null;
                } else {
                    // Typed text searches and drops an earlier pick; the first change after a
                    // popup pick only re-arms searching and keeps the pick.
                    if (shipperSearchEnabled) {
                        searchShippers(shipperSearchView.getText().toString().trim());

                        selectedShipperEnt = null;
                    } else {
                        shipperSearchEnabled = true;
                    }
                }
                // The picked shipper's id goes into the valuation, so every handled change
                // re-values.
                refreshFreightValuation();
            }

        });
    }
    /**
     * While true, shipper text changes are ignored in modes 13 and 14; it starts true and
     * fillOrderDetails clears it one second after setting the name.
     */
    private boolean shipperTextChangeEnabled = true;

    /**
     * 修改费用信息
     * @param v
     */
    private void openCostInfo(View v) {
        // The consignment order id is passed only once an order has been loaded; otherwise the
        // cost screen gets null.
        String orderGuid = null;
        if(orderDetails!=null){
           orderGuid = orderDetails.getConsignOrderId();
        }
        // The cost screen receives the current fee, product, pay type and consignment settings so
        // it can show and edit them.
        AppRouterTool.goToBreakBulkCostInfo(fragment, consignOrderFee, productInfo, payType,isConsignmentFee,consignmentFee, orderGuid, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The returned fee and pay type replace the current ones wholesale, with -1 when
                // no pay type comes back; the button refresh then sees the new freight amount.
                consignOrderFee = (ConsignOrderFeeDTO)data.getSerializableExtra("orderFeeInfo");
                payType = data.getIntExtra("payType", -1);
                updateFeeText();
                refreshButtonStyles();
            }
        });
    }

    /**
     * 跳转到货物信息
     * @param view 当前控件
     */
    public void onClickLltGoodsInfo(View view) {
        // Opens the goods screen with the current goods, pickup settings, images and consignment
        // settings, and takes all of them back when it returns OK.
        AppRouterTool.goToGoodsInfoByScrappyOrder(fragment,
                new ActivityResultCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResultOk(Intent data) {
                        List<TaskOrdersGoodsDTO> orderGoodInfoList = (List<TaskOrdersGoodsDTO>) data
                                .getSerializableExtra("taskOrdersGoodsDTOList");

                        goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>) data
                                .getSerializableExtra("goodsImagesMap");
                        // uploadImages is rebuilt from the returned map; isAllImagesUploaded
                        // checks this list before any request is sent.
                        uploadImages = BizOrderUtil.getAllUploadGoodsImages(goodsImagesMap);

                        pickUpMode = data.getBooleanExtra("pickUpMode", true);
                        deliveryStartTime = data.getStringExtra("deliveryStartTime");
                        deliveryEndTime = data.getStringExtra("deliveryEndTime");

                        // Cleared and refilled rather than replaced; a null list from the screen
                        // leaves goods empty, which validateInput then rejects.
                        goodsList.clear();
                        if (orderGoodInfoList != null) {
                            goodsList.addAll(orderGoodInfoList);
                        }

                        // Missing extras mean no consignment fee and an amount of 0.
                        isConsignmentFee = data.getIntExtra("isConsignmentFee",0);
                        consignmentFee = data.getDoubleExtra("consignmentFee",0);

                        updateGoodsInfoView();

                        refreshButtonStyles();

                        refreshFreightValuation();
                    }
                }, goodsList, pickUpMode, deliveryStartTime, deliveryEndTime, goodsImagesMap,isConsignmentFee,consignmentFee);
    }

    /**
     * Used where payTypeLayout is shown; the chosen id goes to payType and its label to
     * payTypeText.
     */
    public void onClickLltPayType(View view) {
        BreakBulkPayTypeDialog dialog = new BreakBulkPayTypeDialog(activity, payType);
        dialog.setOnSelectListener(new BreakBulkPayTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, String typeNum) {
                payTypeText.setText(BizOrderPayType.getEnumForId(type).getStrValue());
                payType = type;
                refreshButtonStyles();
            }
        });
        dialog.show();
    }

    /**
     * Shared by the four dialog rows: the clicked row's view id is passed to addOptionalItem, so
     * the dialog's row ids are the same ids addOptionalItem switches on.
     */
    View.OnClickListener optionalItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addOptionalItem(v.getId());
            optionalDialog.dismiss();
        }
    };
    /**
     * Builds a fresh dialog each time and removes rows whose item is already on screen, so only
     * missing items are offered.
     */
    public void onClickLltOptionalExpand(View v) {
        optionalDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_create_order_break_bulk_optional,null);
        LinearLayout lltOptionalShippingMethod = contentView.findViewById(R.id.lltOptionalShippingMethod);
        LinearLayout lltOptionalCollection = contentView.findViewById(R.id.lltOptionalCollection);
        LinearLayout lltOptionalReceipt = contentView.findViewById(R.id.lltOptionalReceipt);
        LinearLayout lltOptionalRemarks = contentView.findViewById(R.id.lltOptionalRemarks);
        if (hasShippingMethod){
            ViewGroup parentView = (ViewGroup) lltOptionalShippingMethod.getParent();
            parentView.removeView(lltOptionalShippingMethod);
        }
        if (hasCollection){
            ViewGroup parentView = (ViewGroup) lltOptionalCollection.getParent();
            parentView.removeView(lltOptionalCollection);
        }
        if (hasReceipt){
            ViewGroup parentView = (ViewGroup) lltOptionalReceipt.getParent();
            parentView.removeView(lltOptionalReceipt);
        }
        if (hasRemarks){
            ViewGroup parentView = (ViewGroup) lltOptionalRemarks.getParent();
            parentView.removeView(lltOptionalRemarks);
        }

        lltOptionalShippingMethod.setOnClickListener(optionalItemClickListener);
        lltOptionalCollection.setOnClickListener(optionalItemClickListener);
        lltOptionalReceipt.setOnClickListener(optionalItemClickListener);
        lltOptionalRemarks.setOnClickListener(optionalItemClickListener);

        optionalDialog.setDialogContentView(contentView);
        optionalDialog.setBtnLayoutVisible(View.GONE);
        optionalDialog.show();
    }
    /**
     * Reads the stored optional settings for the current user and enterprise. Rows are added
     * before setDefaultSet so the switch, radio group and remarks view it fills exist; with no
     * stored record nothing is added or applied.
     */
    private void loadOptionalDefaults(){
        OrderOptionalDao optionalDao = new OrderOptionalDao(activity);
        OrderOptional optionalSet = optionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity));
        if(optionalSet!=null){
            if(optionalSet.isHasBreakBulkShippingMethod()){
                addOptionalItem(R.id.lltOptionalShippingMethod);
            }
            if(optionalSet.isHasBreakBulkCollection()){
                addOptionalItem(R.id.lltOptionalCollection);
            }
            if(optionalSet.isHasBreakBulkReceipt()){
                addOptionalItem(R.id.lltOptionalReceipt);
            }
            if(optionalSet.isHasBreakBulkRemarks()){
                addOptionalItem(R.id.lltOptionalRemarks);
            }
            setDefaultSet(optionalSet);
        }
    }

    /**
     * Inflates the whole optional layout and keeps the one row matching id. The row is detached
     * from its inflated parent before being added, since a view that already has a parent can't be
     * added to contentLayout. The id must be one of the four row ids, as only those cases set
     * swipeMenuLayout.
     */
    private void addOptionalItem(int id){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.layout_create_order_break_bulk_optional,null);
        SwipeMenuLayout swipeMenuLayout = null;
        switch (id){
            case R.id.lltOptionalReceipt:{//回单
                swipeMenuLayout = createReceiptItem(contentView);
                break;
            }
            case R.id.lltOptionalRemarks:{//备注
                swipeMenuLayout = createRemarksItem(contentView);
                break;
            }
            case R.id.lltOptionalCollection:{//代收款
                swipeMenuLayout = createCollectionItem(contentView);
                break;
            }
            case R.id.lltOptionalShippingMethod:{//配送方式
                swipeMenuLayout = createShippingMethodItem(contentView);
                break;
            }
        }
        ViewGroup parentView = (ViewGroup) swipeMenuLayout.getParent();
        parentView.removeView(swipeMenuLayout);
        contentLayout.addView(swipeMenuLayout);
        // Hides the add row once all four optional rows are present.
        updateExpandVisibility();
    }
    /** 备注 */
    private SwipeMenuLayout createRemarksItem(View contentView){
        // Marks the row present and notifies the listener before the views are wired; remarksText
        // is reassigned, so it points at the most recently added remarks row.
        hasRemarks = true;
        if (onSetChangedListener != null) {
            onSetChangedListener.onOptionalChanged(R.id.lltOptionalRemarks, true);
        }
        SwipeMenuLayout swipeMenuLayout = contentView.findViewById(R.id.swipeRemarks);
        TextView tvDelete = contentView.findViewById(R.id.tvDeleteRemarks);
        remarksText = contentView.findViewById(R.id.tvRemarks);
        remarksLayout = contentView.findViewById(R.id.lltRemarks);
        remarksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits the current remark text in RemarkDialog; the returned text replaces the
                // row's text.
                RemarkDialog remarkDialog = new RemarkDialog(activity, remarksText.getText().toString(), 200, false);
                remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
                    @Override
                    public void remarkMsg(String remark) {
                        remarksText.setText(remark);
                        remarksText.requestLayout();
                    }
                });
                remarkDialog.show();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the delete button's parent from contentLayout and clears the flag, so
                // builders stop reading this row and send their default.
                ViewGroup contentView = (ViewGroup) v.getParent();
                contentLayout.removeView(contentView);
                hasRemarks = false;
                if (onSetChangedListener != null) {
                    onSetChangedListener.onOptionalChanged(R.id.lltOptionalRemarks, false);
                }
                updateExpandVisibility();
            }
        });
        return swipeMenuLayout;
    }
    /** 回单 */
    private SwipeMenuLayout createReceiptItem(View contentView){
        // builders read receiptSwitch only while hasReceipt is true; without the row they send
        // isReceipt 0.
        hasReceipt = true;
        if (onSetChangedListener != null) {
            onSetChangedListener.onOptionalChanged(R.id.lltOptionalReceipt, true);
        }
        SwipeMenuLayout swipeMenuLayout = contentView.findViewById(R.id.swipeReceipt);
        TextView tvDelete = contentView.findViewById(R.id.tvDeleteReceipt);
        receiptSwitch = contentView.findViewById(R.id.sbIsReceipt);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup contentView = (ViewGroup) v.getParent();
                contentLayout.removeView(contentView);
                hasReceipt = false;
                if (onSetChangedListener != null) {
                    onSetChangedListener.onOptionalChanged(R.id.lltOptionalReceipt, false);
                }
                updateExpandVisibility();
            }
        });
        return swipeMenuLayout;
    }
    /** 代收款 */
    private SwipeMenuLayout createCollectionItem(View contentView){
        // Adding or removing this row does not call onSetChangedListener, unlike the other three
        // rows.
        hasCollection = true;
        SwipeMenuLayout swipeMenuLayout =(SwipeMenuLayout) contentView.findViewById(R.id.swipeCollection);
        TextView tvDelete = contentView.findViewById(R.id.tvDeleteCollection);
        collectionFeeEdit = contentView.findViewById(R.id.etCollectionFee);
        collectionFeeEdit.setFilters(
                new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup contentView = (ViewGroup) v.getParent();
                contentLayout.removeView(contentView);
                hasCollection = false;
                updateExpandVisibility();
            }
        });
        return swipeMenuLayout;
    }
    /** 配送方式 */
    private SwipeMenuLayout createShippingMethodItem(View contentView){
        // Without this row builders send self delivery; with it the checked radio decides, and
        // anything but the home delivery button counts as self delivery.
        hasShippingMethod = true;
        if (onSetChangedListener != null) {
            onSetChangedListener.onOptionalChanged(R.id.lltOptionalShippingMethod, true);
        }
        SwipeMenuLayout swipeMenuLayout = contentView.findViewById(R.id.swipeShippingMethod);
        TextView tvDelete = contentView.findViewById(R.id.tvDeleteShippingMethod);
        deliveryTypeGroup = contentView.findViewById(R.id.rdgOrderDeliveryType);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup contentView = (ViewGroup) v.getParent();
                contentLayout.removeView(contentView);
                hasShippingMethod = false;
                if (onSetChangedListener != null) {
                    onSetChangedListener.onOptionalChanged(R.id.lltOptionalShippingMethod, false);
                }
                updateExpandVisibility();
            }
        });
        return swipeMenuLayout;
    }

    /**
     * Both enterprise kinds get the same rule: the add row shows while any of the four optional
     * rows is missing.
     */
    private void updateExpandVisibility(){
        if(PreferUtils.isGoodsEnt(activity)){
            if(hasShippingMethod && hasCollection && hasReceipt && hasRemarks){
                optionalExpandLayout.setVisibility(View.GONE);
            }else{
                optionalExpandLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(hasShippingMethod && hasCollection && hasReceipt && hasRemarks){
                optionalExpandLayout.setVisibility(View.GONE);
            }else{
                optionalExpandLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 跳转到企业信息
     * @param v
     */
    public void onClickLltEntInfo(View v) {
        // Opens the carrier's partner page: from bizEntInfo in scan mode or from the loaded order
        // in order-again mode; other modes do nothing.
        if(actionType == 2){
           if(bizEntInfo!=null){
               PartnerRouterUtil.partnerRouter(activity, bizEntInfo.getCoopEntId());
           }else{
               showMessage("没有承运方信息");
           }
        }else if(actionType ==5){
            if(orderDetails!=null){
                PartnerRouterUtil.partnerRouter(activity, orderDetails.getCarrierEntId());
            }else{
                showMessage("没有承运方信息");
            }
        }
    }

    /**
     * Each submit follows the same gate: area check, full validation with a message, then either
     * send now or upload images first. The upload event calls this handler again with a null view,
     * so it must not use v.
     */
    public void onClickBtnSave(View v){
        if(!checkCityInArea()){
            return;
        }
        if(validateInput(true)) {
            if (isAllImagesUploaded()) {
                // Consignment modes save a consignment note; every other mode saves an order.
                if(actionType == 8
                        || actionType == 6){
                    saveConsignOrder();
                }else{
                    saveOrder();
                }
            } else {
                // Remembered so onUploadImagesFinishedEvent can replay this save after the upload.
                pendingUploadAction = 1;
                startUploadImages();
            }

        }
    }
    /**
     * Accept handler: mode 14 uses the voice acceptance endpoint and mode 13 the plain one; other
     * modes send nothing.
     */
    public void onClickBtnReceiveAndAcceptance(View v){
        if(!checkCityInArea()){
            return;
        }
        if(validateInput(true)) {
            if (isAllImagesUploaded()) {
                if(actionType == 14){
                    receiveOrderByVoice();
                }else if(actionType ==13){
                    carrierOrder();
                }
            } else {
                // Outside modes 13 and 14 the previous pending action is kept.
                if(actionType == 14 ||
                    actionType == 13){
                    pendingUploadAction = 4;
                }
                startUploadImages();
            }
        }
    }
    /**
     * Mode 9 edits the consignment note; every other mode edits the order.
     */
    public void onClickBtnUpdate(View v){
        if(!checkCityInArea()){
            return;
        }
        if(validateInput(true)) {
            if (isAllImagesUploaded()) {
                if(actionType == 9){
                    editConsignOrder();
                }else{
                    editOrder();
                }
            } else {
                pendingUploadAction = 3;
                startUploadImages();
            }
        }
    }

    /**
     * Places the order; submitOrder chooses the next screen by mode after success.
     */
    public void onClickBtnOrder(View v){
        if(!checkCityInArea()){
            return;
        }
        if(validateInput(true)) {
            if (isAllImagesUploaded()) {
                submitOrder();
            } else {
                pendingUploadAction = 2;
                startUploadImages();
            }
        }
    }

    /**
     * 识别完成语音下单
     */
    private void receiveOrderByVoice() {
        // The loading dialog closes in onFinish for both outcomes; success posts
        // ScrappyAppBtnOperateEvent with 2 and closes the activity.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().receiveOrderForAppByVoice(buildVoiceCarrierParam()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage("承运成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(2));
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Builds the acceptance request for voice orders. consignOrderFee is non-null here because
     * validateInput rejects a null fee in modes 13 and 14. A copy of the fee object is modified,
     * so the fragment's fee keeps its fields for a retry after a failed request.
     */
    private VoiceCarrierParam buildVoiceCarrierParam() {
        ConsignOrderFeeDTO consignOrderFee = CloneUtils.deepClone(this.consignOrderFee, ConsignOrderFeeDTO.class);
        VoiceCarrierParam carrierParam = new VoiceCarrierParam();
        carrierParam.setOrderGuid(orderDetails.getOrderId());
        carrierParam.setBaseUserId(PreferUtils.getPersonID(activity));
        carrierParam.setBaseEntId(PreferUtils.getEntId(activity));
        carrierParam.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));
        // Optional rows that are absent send defaults: isReceipt 0, collection 0.0 and, below,
        // self delivery.
        if(hasReceipt){
            consignOrderFee.setIsReceipt(receiptSwitch.isChecked()?1:0);
        }else{
            consignOrderFee.setIsReceipt(0);
        }

        if(hasCollection){
            consignOrderFee.setCollectPayment(StringUtils.toDouble(collectionFeeEdit.getText().toString()));
        }else{
            consignOrderFee.setCollectPayment(0D);
        }

        // The flag always goes out; the amount only when the flag is 1, otherwise the fee keeps
        // whatever amount it already carried.
        consignOrderFee.setIsConsignmentFee(isConsignmentFee);
        if(isConsignmentFee==1){
            consignOrderFee.setConsignmentFee(consignmentFee);
        }

        if(hasShippingMethod){
            OrderDeliveryType deliveryType = deliveryTypeGroup.getCheckedRadioButtonId()==R.id.rbHomeDelivery?
                    OrderDeliveryType.HomeDelivery:OrderDeliveryType.SelfDelivery;
            consignOrderFee.setDeliveryType(deliveryType.getValue());
        }else{
            consignOrderFee.setDeliveryType(OrderDeliveryType.SelfDelivery.getValue());
        }
        // isDoorPick mirrors pickUpMode as 1 or 0.
        consignOrderFee.setIsDoorPick(pickUpMode?1:0);

        // The window is sent as start and end joined by a hyphen, e.g. "yyyy-MM-dd 08:00" and
        // "10:30" give "yyyy-MM-dd 08:00-10:30"; it stays unset if either part is empty or pickup
        // is off.
        String pickStartTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
        String pickEndTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
        if(StringUtils.isNotEmpty(pickStartTime)&& StringUtils.isNotEmpty(pickEndTime)&&pickUpMode){
            consignOrderFee.setPickTime(pickStartTime+"-"+pickEndTime);
        }

        // Product and add/drop fields are moved from the fee DTO onto the top-level param and then
        // cleared on the copy. The fragment's fee still holds them after the build.
        if(productInfo!=null){
            // Product fields are copied only while a valuation product is known; the add/drop
            // fields are copied in every case and are null when none were set.
            carrierParam.setProductName(consignOrderFee.getProductName());
            carrierParam.setProductId(consignOrderFee.getProductId());
        }
        carrierParam.setAddOrdrop(consignOrderFee.getAddOrdrop());
        carrierParam.setAddOrdropType(consignOrderFee.getAddOrdropType());
        carrierParam.setAddOrdropRemark(consignOrderFee.getAddOrdropRemark());
        consignOrderFee.setAddOrdrop(null);
        consignOrderFee.setAddOrdropType(null);
        consignOrderFee.setAddOrdropRemark(null);

        consignOrderFee.setProductId(null);
        consignOrderFee.setProductName(null);
        // This method is reached only from mode 14, so the rate branch always applies;
        // consignmentRate is null until loadServiceFee succeeds.
        if(actionType ==13 ||actionType ==14){
            consignOrderFee.setConsignmentRate(consignmentRate);
        }else{
            consignOrderFee.setConsignmentRate(null);
        }
        carrierParam.setConsignOrderFeeDTO(consignOrderFee);
        if(hasRemarks){
            carrierParam.setRemarks(remarksText.getText().toString());
        }

        // Sending details come from the first point and receiving details from the last; middle
        // points are not sent.
        ConsignOrderInfoDTO consignOrderInfoDTO = new ConsignOrderInfoDTO();
        OrderPoint sendPoint = orderPoints.get(0);//发货点
        if(sendPoint!=null){
            consignOrderInfoDTO.setOriginatCity(sendPoint.getOriginatingSite());
            consignOrderInfoDTO.setOriginatAddress(sendPoint.getOriginAddress());
            consignOrderInfoDTO.setOriginatAddressDetail(sendPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setOriginatAddressSupplement(sendPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setOriginatCityCode(sendPoint.getOriginCode());
            consignOrderInfoDTO.setOriginatLat(sendPoint.getSendlat());
            consignOrderInfoDTO.setOriginatLng(sendPoint.getSendlng());
            consignOrderInfoDTO.setSendEntname(sendPoint.getCompany());
            consignOrderInfoDTO.setSendPersonName(sendPoint.getContact());
            consignOrderInfoDTO.setSendPersonMobile(sendPoint.getPhoneCall());
        }
        OrderPoint receivePoint = orderPoints.get(orderPoints.size()-1);//收货点
        if(receivePoint!=null){
            consignOrderInfoDTO.setDestinationCity(receivePoint.getOriginatingSite());
            consignOrderInfoDTO.setDestinationAddress(receivePoint.getOriginAddress());
            consignOrderInfoDTO.setDestinationAddressDetail(receivePoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setDestinationAddressSupplement(receivePoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setDestinationCityCode(receivePoint.getOriginCode());
            consignOrderInfoDTO.setDestinationLat(receivePoint.getSendlat());
            consignOrderInfoDTO.setDestinationLng(receivePoint.getSendlng());
            consignOrderInfoDTO.setRecieveEntname(receivePoint.getCompany());
            consignOrderInfoDTO.setRecievePersonName(receivePoint.getContact());
            consignOrderInfoDTO.setRecievePersonMobile(receivePoint.getPhoneCall());
        }
        // The shipper name is whatever the search field holds, even free text; the shipper id is
        // added only for a popup pick.
        consignOrderInfoDTO.setEntrustEntName(shipperSearchView.getText().toString());
        if(selectedShipperEnt!=null){
            consignOrderInfoDTO.setShipperEntId(selectedShipperEnt.getId());
        }
        carrierParam.setConsignOrderInfoDTO(consignOrderInfoDTO);

        return carrierParam;
    }
    /**
     * 承运
     */
    private void carrierOrder() {
        // Unlike the voice variant, success shows the server's message, and each callback closes
        // the dialog itself instead of an onFinish.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().carrier(buildCarrierParam()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
                getLoadDialog().dismiss();
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(2));
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Same field mapping as buildVoiceCarrierParam but for the plain accept endpoint. It also
     * modifies a copy of consignOrderFee and moves the product and add/drop fields out of it.
     */
    private CarrierParam buildCarrierParam() {
        ConsignOrderFeeDTO consignOrderFee = CloneUtils.deepClone(this.consignOrderFee, ConsignOrderFeeDTO.class);
        CarrierParam carrierParam = new CarrierParam();
        carrierParam.setOrderGuid(orderDetails.getOrderId());
        carrierParam.setBaseUserId(PreferUtils.getPersonID(activity));
        carrierParam.setBaseEntId(PreferUtils.getEntId(activity));
        carrierParam.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));
        // Same optional-row defaults as the voice request: no receipt row sends 0, no collection
        // row sends 0.0.
        if(hasReceipt){
            consignOrderFee.setIsReceipt(receiptSwitch.isChecked()?1:0);
        }else{
            consignOrderFee.setIsReceipt(0);
        }

        if(hasCollection){
            consignOrderFee.setCollectPayment(StringUtils.toDouble(collectionFeeEdit.getText().toString()));
        }else{
            consignOrderFee.setCollectPayment(0D);
        }
        consignOrderFee.setIsConsignmentFee(isConsignmentFee);
        if(isConsignmentFee==1){
            consignOrderFee.setConsignmentFee(consignmentFee);
        }
        // Without the shipping row the delivery type is self delivery.
        if(hasShippingMethod){
            OrderDeliveryType deliveryType = deliveryTypeGroup.getCheckedRadioButtonId()==R.id.rbHomeDelivery?
                    OrderDeliveryType.HomeDelivery:OrderDeliveryType.SelfDelivery;
            consignOrderFee.setDeliveryType(deliveryType.getValue());
        }else{
            consignOrderFee.setDeliveryType(OrderDeliveryType.SelfDelivery.getValue());
        }
        consignOrderFee.setIsDoorPick(pickUpMode?1:0);

        String pickStartTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
        String pickEndTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
        // The pickup window goes out only with both parts present and pickup on.
        if(StringUtils.isNotEmpty(pickStartTime)&& StringUtils.isNotEmpty(pickEndTime)&&pickUpMode){
            consignOrderFee.setPickTime(pickStartTime+"-"+pickEndTime);
        }

        // Product fields move to the top level only while productInfo is set; add/drop fields
        // always move and are then cleared on the copy.
        if(productInfo!=null){
            carrierParam.setProductName(consignOrderFee.getProductName());
            carrierParam.setProductId(consignOrderFee.getProductId());
        }
        carrierParam.setAddOrdrop(consignOrderFee.getAddOrdrop());
        carrierParam.setAddOrdropType(consignOrderFee.getAddOrdropType());
        carrierParam.setAddOrdropRemark(consignOrderFee.getAddOrdropRemark());
        consignOrderFee.setAddOrdrop(null);
        consignOrderFee.setAddOrdropType(null);
        consignOrderFee.setAddOrdropRemark(null);

        consignOrderFee.setProductId(null);
        consignOrderFee.setProductName(null);
        // Only accept mode 13 builds this, so the service-fee rate is always attached. It stays
        // null if loadServiceFee has not yet returned data.
        consignOrderFee.setConsignmentRate(consignmentRate);

        carrierParam.setConsignOrderFeeDTO(consignOrderFee);
        if(hasRemarks){
            carrierParam.setRemarks(remarksText.getText().toString());
        }

        // Send and receive details come from the first and last points only.
        ConsignOrderInfoDTO consignOrderInfoDTO = new ConsignOrderInfoDTO();
        OrderPoint sendPoint = orderPoints.get(0);//发货点
        if(sendPoint!=null){
            consignOrderInfoDTO.setOriginatCity(sendPoint.getOriginatingSite());
            consignOrderInfoDTO.setOriginatAddress(sendPoint.getOriginAddress());
            consignOrderInfoDTO.setOriginatAddressDetail(sendPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setOriginatAddressSupplement(sendPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setOriginatCityCode(sendPoint.getOriginCode());
            consignOrderInfoDTO.setOriginatLat(sendPoint.getSendlat());
            consignOrderInfoDTO.setOriginatLng(sendPoint.getSendlng());
            consignOrderInfoDTO.setSendEntname(sendPoint.getCompany());
            consignOrderInfoDTO.setSendPersonName(sendPoint.getContact());
            consignOrderInfoDTO.setSendPersonMobile(sendPoint.getPhoneCall());
        }
        OrderPoint receivePoint = orderPoints.get(orderPoints.size()-1);//收货点
        if(receivePoint!=null){
            consignOrderInfoDTO.setDestinationCity(receivePoint.getOriginatingSite());
            consignOrderInfoDTO.setDestinationAddress(receivePoint.getOriginAddress());
            consignOrderInfoDTO.setDestinationAddressDetail(receivePoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setDestinationAddressSupplement(receivePoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setDestinationCityCode(receivePoint.getOriginCode());
            consignOrderInfoDTO.setDestinationLat(receivePoint.getSendlat());
            consignOrderInfoDTO.setDestinationLng(receivePoint.getSendlng());
            consignOrderInfoDTO.setRecieveEntname(receivePoint.getCompany());
            consignOrderInfoDTO.setRecievePersonName(receivePoint.getContact());
            consignOrderInfoDTO.setRecievePersonMobile(receivePoint.getPhoneCall());
        }
        // Free text in the shipper field is sent as the name even when no popup entry was picked.
        consignOrderInfoDTO.setEntrustEntName(shipperSearchView.getText().toString());
        if(selectedShipperEnt!=null){
            consignOrderInfoDTO.setShipperEntId(selectedShipperEnt.getId());
        }
        carrierParam.setConsignOrderInfoDTO(consignOrderInfoDTO);

        return carrierParam;
    }

    /**
     * Stores which optional rows were present for this user and enterprise, creating the record
     * when none exists, so loadOptionalDefaults adds the same rows next time; it writes only the
     * ids and the four row flags.
     */
    private void saveOptionalDefaults(){
        OrderOptionalDao optionalDao = new OrderOptionalDao(activity);
        OrderOptional optionalSet = optionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity));
        if(optionalSet==null){
            optionalSet = new OrderOptional();
        }
        optionalSet.setBaseUserId(PreferUtils.getPersonID(activity));
        optionalSet.setEntId(PreferUtils.getEntId(activity));
        optionalSet.setHasBreakBulkShippingMethod(hasShippingMethod);
        optionalSet.setHasBreakBulkCollection(hasCollection);
        optionalSet.setHasBreakBulkReceipt(hasReceipt);
        optionalSet.setHasBreakBulkRemarks(hasRemarks);
        optionalDao.createOrUpdate(optionalSet);
    }

    /**
     * Posts the order built by getCreateOrderParams to addOrder; on success it opens the order
     * list, stores the optional rows and closes the activity.
     */
    private void saveOrder(){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().addOrder(getCreateOrderParams()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage("保存成功");
                AppRouterTool.goToBizGoodsOrderMainForSaveOrder(activity, true);
                saveOptionalDefaults();
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Posts the consignment note to addConsignOrder; success posts ScrappyAppBtnOperateEvent with
     * 2, opens the order main screen, stores the optional rows and closes.
     */
    private void saveConsignOrder(){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().addConsignOrder(buildConsignOrderParam()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage("保存成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(2));
                AppRouterTool.goToBizOrderMain(activity);
                saveOptionalDefaults();
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Same request body as saveConsignOrder sent to the edit endpoint; in mode 9 the body carries
     * the loaded consignment id.
     */
    private void editConsignOrder(){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().editConsignOrder(buildConsignOrderParam()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage("保存成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(2));
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Sends the order to editOrder; in mode 4 the body carries orderGuid, and success posts
     * GoodsBreakBulkBtnOperateEvent rather than the scrappy event.
     */
    private void editOrder(){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().editOrder(getCreateOrderParams()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage("修改成功");
                EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(2));
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Places the order through addOrder and stores the returned id in orderId for the next screen.
     * Modes 3 and 5 skip storing the optional rows.
     */
    private void submitOrder(){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().addOrder(getCreateOrderParams()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                showMessage("保存成功");
                orderId = responseData.getData();
                if(actionType != 3 && actionType != 5) {
                    saveOptionalDefaults();
                }
                //默认下单
                if(actionType==1||actionType==3){
                    AppRouterTool.goToBizGoodsOrderMainForImmedOrder(activity, orderId, null, true);
                    activity.finish();
                }else if(actionType == 2){
                    AppRouterTool.goToBizGoodsOrderMainForImmedOrder(activity, orderId, bizEntInfo, true);
                    // QR usage is reported only for orders placed from a scan.
                    reportQrCodeUsage();
                    getLoadDialog().dismiss();
                    activity.finish();
                }else if(actionType == 5){
                    // Order again opens the next screen with the carrier's enterprise detail when
                    // the original order is known; otherwise it opens without order or carrier.
                    if(orderDetails!=null){
                        loadEnterpriseAndGo(orderDetails.getCarrierEntId(), orderId);
                    }else{
                        AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, null, null, false, true);
                        getLoadDialog().dismiss();
                        activity.finish();
                    }
                }else{
                    getLoadDialog().dismiss();
                    activity.finish();
                }
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
                getLoadDialog().dismiss();
            }

        });
    }

    /**
     * Reports use of a QR code whose type is not the enterprise type; both outcomes are ignored,
     * so a failed report does not affect the placed order.
     */
    private void reportQrCodeUsage() {
        if(businessQrCode!=null && businessQrCode.getType() != QRCodeTypeEnum.ENT.getValue()){
            RetrofitManager.createUnicronService().businessQrCodeCount(businessQrCode).enqueue(new MegatronCallback<Void>(activity) {
                @Override
                public void onSuccess(TormevikBase<Void> responseData) {

                }

                @Override
                public void onFailure(TormevikBase<Void> responseData) {

                }
            });
        }
    }

    /**
     * Turns the carrier's enterprise detail into a BizEntInfo for the next screen; without detail
     * data the next screen gets no order and no carrier.
     */
    private void loadEnterpriseAndGo(String entId, final String orderId){
        RetrofitManager.createUnicronService().getEnterpriseDetail(entId).enqueue(new MegatronCallback<EnterpriseDetailVo>(activity){
            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> responseData) {
                EnterpriseDetailVo enterpriseDetailVo = responseData.getData();
                if(enterpriseDetailVo!=null&&enterpriseDetailVo.getEnterpriseInfoVo()!=null){
                    BizEntInfo bizEntInfo = BizOrderDataChangeUtil.enterpriseDetailToBizEntInfo(enterpriseDetailVo.getEnterpriseInfoVo());
                    AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, orderId, bizEntInfo, true, true);
                }else{
                    AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, null, null, false, true);
                }
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> responseData) {
                AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, null, null, false);
            }

            @Override
            public void onFinish() {
                // Success and failure alike, the order is placed: the dialog shown by submitOrder
                // closes and so does the form.
                getLoadDialog().dismiss();
                activity.finish();
            }
        });
    }

    /**
     * Builds the order request for addOrder and editOrder from the shared form fields; only mode 4
     * carries the existing order id.
     */
    public AddOrderDTO getCreateOrderParams(){
        AddOrderDTO addOrderDTO = new AddOrderDTO();
        if (actionType== 4){
            addOrderDTO.setOrderGuid(orderId);
        }

        addOrderDTO.setOrderType(BizType.SCRAPPY_ORDER.getValue());
        // Scan mode marks the order source as scan; all other modes as normal.
        if(actionType==2){
            addOrderDTO.setOrderSource(BizOrderSource.SCAN.getValue());
        }else{
            addOrderDTO.setOrderSource(BizOrderSource.NORMAL.getValue());
        }

        // The pay method goes as a string, e.g. payType 3 becomes "3"; -1 never gets here because
        // validateInput rejects it.
        addOrderDTO.setPayMethod(""+payType);

        if(hasReceipt){
            addOrderDTO.setIsReceipt(receiptSwitch.isChecked()?1:0);
        }else{
            addOrderDTO.setIsReceipt(0);
        }
        if(hasRemarks){
            addOrderDTO.setRemarks(remarksText.getText().toString());
        }
        // Unlike the consignment builders, an absent collection row leaves the collection unset
        // instead of 0.
        if(hasCollection){
            addOrderDTO.setCollectPayment(StringUtils.toDouble(collectionFeeEdit.getText().toString()));
        }

        addOrderDTO.setBaseUserId(PreferUtils.getPersonID(activity));
        addOrderDTO.setBaseEntId(PreferUtils.getEntId(activity));
        addOrderDTO.setCommonOrder(commonOrderCheckBox.isChecked());
        addOrderDTO.setClientType(HeaderMsgUtil.clientSystem);

        AddOrderInfoDTO orderInfo = new AddOrderInfoDTO();
        // Mileage in whole kilometres by integer division: 2500 m gives 2 and 800 m gives 0.
        orderInfo.setMileage(distanceMeters/1000);

        if(hasShippingMethod){
            OrderDeliveryType deliveryType = deliveryTypeGroup.getCheckedRadioButtonId()==R.id.rbHomeDelivery?
                    OrderDeliveryType.HomeDelivery:OrderDeliveryType.SelfDelivery;
            orderInfo.setDelivery(deliveryType.getValue());
        }else{
            orderInfo.setDelivery(OrderDeliveryType.SelfDelivery.getValue());
        }

        orderInfo.setPickUpMode(pickUpMode?1:0);

        String pickStartTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
        String pickEndTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
        if(StringUtils.isNotEmpty(pickStartTime)&& StringUtils.isNotEmpty(pickEndTime)&&pickUpMode){
            orderInfo.setDeliveryTime(pickStartTime+"-"+pickEndTime);
        }
        // The flag always goes out, the amount only when the flag is 1.
        orderInfo.setIsConsignmentFee(isConsignmentFee);
        if(isConsignmentFee==1){
            orderInfo.setConsignmentFee(consignmentFee);
        }

        addOrderDTO.setOrderInfoDTO(orderInfo);
        addOrderDTO.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));

        // Sender and receiver contacts are taken from the first and last points.
        addOrderDTO.setTopContactsDto(buildTopContacts());

        return addOrderDTO;
    }

    /**
     * Request for saving a consignment note in modes 6 and 8 or editing one in mode 9, built from
     * the shared form fields.
     */
    private AddConsignOrderParamDTO buildConsignOrderParam(){
        AddConsignOrderParamDTO addConsignOrderParamDTO = new AddConsignOrderParamDTO();

        addConsignOrderParamDTO.setBizType(BizType.SCRAPPY_ORDER.getValue());
        addConsignOrderParamDTO.setBaseEntId(PreferUtils.getEntId(activity));
        addConsignOrderParamDTO.setBaseUserId(PreferUtils.getPersonID(activity));

        // Without the remarks row an empty string is sent rather than null.
        if(hasRemarks){
            addConsignOrderParamDTO.setRemarks(remarksText.getText().toString());
        }else{
            addConsignOrderParamDTO.setRemarks("");
        }

        // Mode 9 reads orderDetails directly, so the loaded order must be present.
        if(actionType==9){
            addConsignOrderParamDTO.setConsignOrderGuid(orderDetails.getConsignOrderId());
        }

        addConsignOrderParamDTO.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));

        // Works on a copy of consignOrderFee, so the fields cleared below stay on the fragment's
        // fee for a retry after a failed request.
        ConsignOrderFeeDTO orderFeeDTO = CloneUtils.deepClone(consignOrderFee, ConsignOrderFeeDTO.class);
        // In modes 6, 8 and 9 validateInput has already rejected a null consignOrderFee before
        // this runs.
        if(orderFeeDTO!=null){
            if(hasReceipt){
                orderFeeDTO.setIsReceipt(receiptSwitch.isChecked()?1:0);
            }else{
                orderFeeDTO.setIsReceipt(0);
            }
            if(hasCollection){
                orderFeeDTO.setCollectPayment(StringUtils.toDouble(collectionFeeEdit.getText().toString()));
            }else{
                orderFeeDTO.setCollectPayment(0D);
            }

            // Door pickup and consignment settings follow the goods screen; the amount is copied
            // only when isConsignmentFee is 1.
            orderFeeDTO.setIsDoorPick(pickUpMode?1:0);
            orderFeeDTO.setIsConsignmentFee(isConsignmentFee);
            if(isConsignmentFee==1){
                orderFeeDTO.setConsignmentFee(consignmentFee);
            }
            if(hasShippingMethod){
                OrderDeliveryType deliveryType = deliveryTypeGroup.getCheckedRadioButtonId()==R.id.rbHomeDelivery?
                        OrderDeliveryType.HomeDelivery:OrderDeliveryType.SelfDelivery;
                orderFeeDTO.setDeliveryType(deliveryType.getValue());
            }else{
                orderFeeDTO.setDeliveryType(OrderDeliveryType.SelfDelivery.getValue());
            }

            String pickStartTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
            String pickEndTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
            if(StringUtils.isNotEmpty(pickStartTime)&& StringUtils.isNotEmpty(pickEndTime)&&pickUpMode){
                orderFeeDTO.setPickTime(pickStartTime+"-"+pickEndTime);
            }

            // Product and add/drop fields travel on the top-level param, not inside the fee DTO.
            // They are copied out and then cleared on the copy, so the fee DTO is always sent
            // without them.
            if(productInfo!=null){
                addConsignOrderParamDTO.setProductName(orderFeeDTO.getProductName());
                addConsignOrderParamDTO.setProductId(orderFeeDTO.getProductId());
                orderFeeDTO.setProductName(null);
                orderFeeDTO.setProductId(null);
                // Mode 9 also sends whether a product applies, 1 with one and 0 without; other
                // modes leave that flag unset.
                if(actionType == 9){
                    addConsignOrderParamDTO.setIsUseProduct(1);
                }
            }else{
                if(actionType == 9){
                    addConsignOrderParamDTO.setIsUseProduct(0);
                }
            }
            addConsignOrderParamDTO.setAddOrdropRemark(orderFeeDTO.getAddOrdropRemark());
            addConsignOrderParamDTO.setAddOrdrop(orderFeeDTO.getAddOrdrop());
            addConsignOrderParamDTO.setAddOrdropType(orderFeeDTO.getAddOrdropType());
            orderFeeDTO.setAddOrdrop(null);
            orderFeeDTO.setAddOrdropType(null);
            orderFeeDTO.setAddOrdropRemark(null);
            //清空
            if(actionType == 9 &&addConsignOrderParamDTO.getAddOrdrop() == null){
                if(orderDetails!=null&& orderDetails.getFeeInfo()!=null&&orderDetails.getFeeInfo().getAddOrdrop()!=null){
                    addConsignOrderParamDTO.setAddOrdropType(AddOrDropType.CLEAR.getValue());
                }
            }
        }

        // Only new consignments (modes 6 and 8) carry the service-fee rate.
        if(actionType ==8 ||actionType ==6){
            orderFeeDTO.setConsignmentRate(consignmentRate);
        }else{
            orderFeeDTO.setConsignmentRate(null);
        }
        addConsignOrderParamDTO.setConsignOrderFeeDTO(orderFeeDTO);



        ConsignOrderInfoDTO consignOrderInfoDTO = new ConsignOrderInfoDTO();
        OrderPoint sendPoint = orderPoints.get(0);//发货点
        if(sendPoint!=null){
            consignOrderInfoDTO.setOriginatCity(sendPoint.getOriginatingSite());
            consignOrderInfoDTO.setOriginatAddress(sendPoint.getOriginAddress());
            consignOrderInfoDTO.setOriginatAddressDetail(sendPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setOriginatAddressSupplement(sendPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setOriginatCityCode(sendPoint.getOriginCode());
            consignOrderInfoDTO.setOriginatLat(sendPoint.getSendlat());
            consignOrderInfoDTO.setOriginatLng(sendPoint.getSendlng());
            consignOrderInfoDTO.setSendEntname(sendPoint.getCompany());
            consignOrderInfoDTO.setSendPersonName(sendPoint.getContact());
            consignOrderInfoDTO.setSendPersonMobile(sendPoint.getPhoneCall());

            // Sends the customer code that fillOrderDetails copied onto the first point.
            addConsignOrderParamDTO.setCustomerCode(sendPoint.getCustomerCode());
        }
        OrderPoint receivePoint = orderPoints.get(orderPoints.size()-1);//收货点
        if(receivePoint!=null){
            consignOrderInfoDTO.setDestinationCity(receivePoint.getOriginatingSite());
            consignOrderInfoDTO.setDestinationAddress(receivePoint.getOriginAddress());
            consignOrderInfoDTO.setDestinationAddressDetail(receivePoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setDestinationAddressSupplement(receivePoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setDestinationCityCode(receivePoint.getOriginCode());
            consignOrderInfoDTO.setDestinationLat(receivePoint.getSendlat());
            consignOrderInfoDTO.setDestinationLng(receivePoint.getSendlng());
            consignOrderInfoDTO.setRecieveEntname(receivePoint.getCompany());
            consignOrderInfoDTO.setRecievePersonName(receivePoint.getContact());
            consignOrderInfoDTO.setRecievePersonMobile(receivePoint.getPhoneCall());
        }
        // The shipper id is added only for a popup pick; typed text goes out as the name alone.
        consignOrderInfoDTO.setEntrustEntName(shipperSearchView.getText().toString());
        if(selectedShipperEnt!=null){
            consignOrderInfoDTO.setShipperEntId(selectedShipperEnt.getId());
        }
        addConsignOrderParamDTO.setConsignOrderInfoDTO(consignOrderInfoDTO);

        return addConsignOrderParamDTO;
    }

    /**
     * Copies the first and last points into the contacts block of the order request; both are read
     * without null checks, as validateInput has already read them.
     */
    private TopContactsDTO buildTopContacts(){
        TopContactsDTO topContactsDTO = new TopContactsDTO();
        OrderPoint sendPoint = orderPoints.get(0);
        OrderPoint receivePoint = orderPoints.get(orderPoints.size()-1);

        topContactsDTO.setSenderName(sendPoint.getContact());
        topContactsDTO.setSenderCompany(sendPoint.getCompany());
        topContactsDTO.setSenderPhone(sendPoint.getPhoneCall());
        topContactsDTO.setSenderCity(sendPoint.getOriginatingSite());
        topContactsDTO.setSenderCitycode(sendPoint.getOriginCode());
        topContactsDTO.setSenderAddress(sendPoint.getOriginAddress());
        topContactsDTO.setOriginatAddressDetail(sendPoint.getOriginatAddressDetail());
        topContactsDTO.setOriginatAddressSupplement(sendPoint.getOriginatAddressSupplement());
        topContactsDTO.setSenderLat(sendPoint.getSendlat());
        topContactsDTO.setSenderLng(sendPoint.getSendlng());
        topContactsDTO.setReceiverName(receivePoint.getContact());
        topContactsDTO.setReceiverCompany(receivePoint.getCompany());
        topContactsDTO.setReceiverPhone(receivePoint.getPhoneCall());
        topContactsDTO.setReceiverCity(receivePoint.getOriginatingSite());
        topContactsDTO.setReceiverCitycode(receivePoint.getOriginCode());
        topContactsDTO.setReceiverAddress(receivePoint.getOriginAddress());
        topContactsDTO.setDestinationAddressDetail(receivePoint.getOriginatAddressDetail());
        topContactsDTO.setDestinationAddressSupplement(receivePoint.getOriginatAddressSupplement());
        topContactsDTO.setReceiverLat(receivePoint.getSendlat());
        topContactsDTO.setReceiverLng(receivePoint.getSendlng());

        return topContactsDTO;
    }
    /* 检查是否已经全部上传 */
    public boolean isAllImagesUploaded() {
        // Null or empty counts as uploaded; otherwise each image must report isUploaded.
        if (uploadImages != null && uploadImages.size() != 0) {
            for (UploadImageInfo uploadImageInfo : uploadImages) {
                if (!uploadImageInfo.isUploaded()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hands the whole uploadImages list to UploadImageService and sends the class simple name as
     * sourceFrom, so the finished event can be matched to this fragment.
     */
    public void startUploadImages() {
        getLoadDialog().show("正在上传图片...");
        Intent intent = new Intent(activity, UploadImageService.class);
        intent.putExtra("OBJECT", (Serializable) uploadImages);
        intent.putExtra("sourceFrom", LACreateBreakBulkFragment.class.getSimpleName());
        activity.startService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Upload events from other senders are ignored.
        if (LACreateBreakBulkFragment.class.getSimpleName().equals(event.sourceFrom)) {
            // Merges the upload results into uploadImages, then replays the remembered button; the
            // replay runs the area and validation checks again before sending.
            BizOrderUtil.updateAllUploadGoodsImages(uploadImages, event.uploadImageInfoList);

            if (isAllImagesUploaded()) {
                if(pendingUploadAction == 1){
                    onClickBtnSave(null);
                }else if(pendingUploadAction == 3){
                    onClickBtnUpdate(null);
                }else if(pendingUploadAction == 2){
                    onClickBtnOrder(null);
                }else if(pendingUploadAction == 4){
                    onClickBtnReceiveAndAcceptance(null);
                }
            } else {
                // Any image still not uploaded stops here with a retry message;
                // pendingUploadAction keeps its value for the next attempt.
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    /**
     * StringUtils.isEmptyByString wraps the name before it is appended after the label.
     */
    private void setCarrierName(String name){
        entNameText.setText("承运方："+StringUtils.isEmptyByString(name));
    }

    /**
     * Styles the visible buttons in buttonsLayout by whether validateInput(false) passes. One
     * visible button gets the filled primary style; with two or more the first visible child is
     * outlined and the rest filled. On failure all are greyed but not disabled, and a click then
     * shows the reason through validateInput(true).
     */
    private void refreshButtonStyles(){
        List<Button> validButtons = new ArrayList<>();
        for(int i=0;i<buttonsLayout.getChildCount();i++){
            View view = buttonsLayout.getChildAt(i);
            if(view instanceof Button && view.getVisibility()==View.VISIBLE){
                validButtons.add((Button)view);
            }
        }

        if(validateInput(false)){
            if(validButtons.size()>0){
                if(validButtons.size() == 1){
                    Button button = validButtons.get(0);
                    button.setBackgroundResource(R.drawable.btn_bg_primary_style);
                    button.setTextColor(getResources().getColor(R.color.white));
                }else{
                    for(int i = 0;i<validButtons.size();i++){
                        Button button = validButtons.get(i);
                        if(i==0){
                            button.setBackgroundResource(R.drawable.btn_radius_primary_style);
                            button.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }else{
                            button.setBackgroundResource(R.drawable.btn_bg_primary_style);
                            button.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }
            }

        }else{
            for(Button button:validButtons){
                button.setBackgroundResource(R.drawable.btn_bg_disable);
                button.setTextColor(getResources().getColor(R.color.font_color_grey));
            }
        }

    }

    /**
     * Checks in a fixed order and keeps only the first failure: sending point, receiving point,
     * goods, freight amount in modes 6, 8, 9, 13 and 14, pay type, then a past pickup start. A
     * latitude or longitude of exactly 0 counts as no address; showTip false stays silent.
     */
    private boolean validateInput(boolean showTip){
        OrderPoint sendPoint = orderPoints.get(0);
        OrderPoint receivePoint = orderPoints.get(orderPoints.size()-1);

        String tipText = "";

        if(sendPoint.getSendlat()==0 || sendPoint.getSendlng()==0){
            tipText = "发货点没有详细地址";
        }else if(StringUtils.isEmpty(sendPoint.getPhoneCall())){
            tipText = "请填写发货人信息";
        }else if(StringUtils.isEmpty(tipText)){
            if(receivePoint.getSendlat()==0 || receivePoint.getSendlng()==0){
                tipText = "卸货点没有详细地址";
            }else if(StringUtils.isEmpty(receivePoint.getPhoneCall())){
                tipText = "请填写收货人信息";
            }
        }

        if(StringUtils.isEmpty(tipText)){
            if(goodsList==null || goodsList.size()==0){
                tipText = "请填写货物信息";
            }
        }
        if(StringUtils.isEmpty(tipText)){
            if(actionType==8 ||actionType==9 ||actionType==6 ||actionType==13||actionType==14){
                // A missing fee or a bedisfreight that is null or not positive fails: 0 fails and
                // 0.01 passes.
                if(consignOrderFee==null || consignOrderFee.getBedisfreight()==null || consignOrderFee.getBedisfreight()<=0){
                    tipText="请输入运费金额";
                }
            }
        }
        if(StringUtils.isEmpty(tipText)){
            // Where payTypeLayout is hidden, payType comes from the cost info screen, stored
            // defaults or loaded fee info.
            if((payType<0)){
                tipText = "请选择付款方式";
            }
        }
        // The past-time check runs only when a pickup start is set.
        if(StringUtils.isEmpty(tipText)&&StringUtils.isNotEmpty(deliveryStartTime)){//判断揽货时间是否小于当前时间
            if(isPickTimeBeforeNow()){
                tipText = "揽货时间不能小于当前时间";
            }
        }
        if(StringUtils.isNotEmpty(tipText)){
            if(showTip){
                showMessage(tipText);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * 判断所选城市是否在业务区域
     * @return
     */
    private boolean checkCityInArea() {
        // Goods enterprises skip the check; for others the sending city code must exist in the
        // local CityDao table, and a missing entry shows a message and blocks the submit.
        if(PreferUtils.isGoodsEnt(activity)){
            return true;
        }
        OrderPoint sendPoint = orderPoints.get(0);
        if(sendPoint!=null){
            CityDao dao = new CityDao(activity);
            City city = dao.queryCityByCode(sendPoint.getOriginCode());
            if(city==null){
                showMessage("发货地城市不在您的业务区域范围内，请重新选择！");
                return false;
            }
        }
        return true;
    }

    /**
     * An unparseable start never blocks; otherwise a negative DateUtil.secondsBetween(start, now)
     * counts as in the past.
     */
    private boolean isPickTimeBeforeNow(){
        Date now = new Date();
        Date pickBeginTime = DateUtil.strToDate(deliveryStartTime);
        if(pickBeginTime==null){
            return false;
        }else{
            long seconds = DateUtil.secondsBetween(pickBeginTime, now);
            return seconds<0;
        }
    }

    /**
     * A failure is silent and leaves the sending point unfilled.
     */
    private void loadPersonnelDetail(){
        RetrofitManager.createUnicronService().getEntPersonnelDetail(PreferUtils.getPersonID(activity)).enqueue(new MegatronCallback<EntPersonnelDetailVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntPersonnelDetailVo> responseData) {
                personnelDetail = responseData.getData();
                fillCurrentLocation();
            }

            @Override
            public void onFailure(TormevikBase<EntPersonnelDetailVo> responseData) {
            }
        });
    }

    /**
     * Applies the enterprise's stored default points. Two or more replace the list in
     * convertAreaInfos order. A single default of contacts type 1 replaces the sending point. Any
     * other single default replaces the receiving point, then the sending point comes from the
     * user's record and location. None or a failure also falls back to location.
     */
    private void loadDefaultPoints(){
        RetrofitManager.createUnicronService().getDefaultPoint(PreferUtils.getEntId(activity)).enqueue(new MegatronCallback<List<AreaInfo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<AreaInfo>> responseData) {
                List<AreaInfo> areaInfoList = responseData.getData();

                // Here and in the type 1 case route, buttons and valuation are refreshed at once;
                // the location paths refresh in fillCurrentLocation.
                if(areaInfoList.size()>=2){
                    orderPoints.clear();
                    List<OrderPoint> pointList = convertAreaInfos(areaInfoList);
                    orderPoints.addAll(pointList);

                    orderPointAdapter.notifyDataSetChanged();
                    calculateRoute(false);
                    refreshButtonStyles();

                    refreshFreightValuation();
                }else if(areaInfoList.size()==1){
                    AreaInfo areaInfo = areaInfoList.get(0);
                    if(areaInfo.getContactsType() == 1){
                        orderPoints.remove(0);
                        OrderPoint orderPoint = BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo);
                        orderPoints.add(0,orderPoint);
                        orderPointAdapter.notifyDataSetChanged();
                        calculateRoute(false);
                        refreshButtonStyles();

                        refreshFreightValuation();
                    }else{
                        // Index 1 is the receiving point here because the list still holds just
                        // the two seeded points.
                        orderPoints.remove(1);
                        OrderPoint orderPoint = BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo);
                        orderPoints.add(1,orderPoint);
                        orderPointAdapter.notifyDataSetChanged();

                        loadPersonnelDetail();

                        requestLocationPermission();
                    }
                }else{
                    loadPersonnelDetail();

                    requestLocationPermission();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<AreaInfo>> responseData) {
                loadPersonnelDetail();

                requestLocationPermission();
            }
        });

    }
    /**
     * Puts contacts type 1 at the front and appends the others in order, e.g. B (2), A (1), C (2)
     * give A, B, C. With several type 1 entries the last one read ends up first.
     */
    private List<OrderPoint> convertAreaInfos(List<AreaInfo> areaInfoList){
        List<OrderPoint> orderPointList = new ArrayList<>();
        for (AreaInfo areaInfo: areaInfoList) {
            if(areaInfo.getContactsType() == 1){
                orderPointList.add(0,BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo));
            }else{
                orderPointList.add(BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo));
            }
        }
        return orderPointList;
    }

    /**
     * Waits 200 ms, asks for location permission, then starts AMapLocationTask. Each location
     * result stores gpsInfo and tries fillCurrentLocation; a location failure is silent.
     */
    private void requestLocationPermission(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                requestPermissions(new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        locationTask = new AMapLocationTask(activity,
                                new AMapLocationTask.LocationCallback() {

                                    @Override
                                    public void onGetLocation(GpsShortInfo gpsInfo) {
                                        LACreateBreakBulkFragment.this.gpsInfo = gpsInfo;

                                        fillCurrentLocation();//获取到定位和人员信息后刷新
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                }, 5);
                    }
                }, Permission.LOCATION);
            }
        }, 200);
    }

    /**
     * Shows the loading dialog, converts the order into orderDetails and fills the form; a failure
     * shows the server message.
     */
    private void loadOrder(String orderId){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> responseData) {
                OrderInfo orderInfo = responseData.getData();
                if(orderInfo!=null){
                    orderDetails = BizOrderDataChangeUtil.orderToBizGoodsOrder(orderInfo);
                    fillOrderDetails(orderDetails);
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Turns valuation off before filling so the refreshes the fill triggers keep the loaded fee;
     * fillOrderDetails turns it back on 500 ms later. A null body leaves it on.
     */
    private void loadConsignOrder(String consignOrderGuid){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderGuid).enqueue(new MegatronCallback<ConsignOrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> responseData) {
                ConsignOrderInfo consignOrderInfo = responseData.getData();
                if(consignOrderInfo!=null){
                    freightCalcEnabled = false;
                    orderDetails = BizOrderDataChangeUtil.consignOrderToBizGoodsOrder(consignOrderInfo);
                    fillOrderDetails(orderDetails);
                }
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * The common route link is shown only when the user has the menu authority checked here.
     */
    private void checkMenuAuthority(){
        boolean haveNewCreateBreakBulkAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "702");
        commonRouteText.setVisibility(haveNewCreateBreakBulkAuthority?View.VISIBLE:View.GONE);
    }

    /**
     * Appends two empty points, builds the adapter over the same list and sets the list view to no
     * scroll. initData calls it once, so it starts from an empty list.
     */
    private void initPointList(){
        OrderPoint sendPoint = new OrderPoint();
        OrderPoint receivePoint = new OrderPoint();
        orderPoints.add(sendPoint);
        orderPoints.add(receivePoint);
        orderPointAdapter = new OrderPointAdapter(activity, true);
        orderPointAdapter.setDataList(orderPoints);
        routeListView.setAdapter(orderPointAdapter);
        routeListView.setNoScroll(true);
    }

    /**
     * Starts an asynchronous driving route from the first point to the last through every middle
     * point; onDriveRouteSearched shows the answer. A zero coordinate on any point stops it and
     * restores the hint, with a message only when calculateAll is true, i.e. the user tapped the
     * mileage row.
     */
    private void calculateRoute(boolean calculateAll){
        OrderPoint startPoint = orderPoints.get(0);
        OrderPoint endPoint = orderPoints.get(orderPoints.size() - 1);

        String tipText = "";
        if(startPoint.getSendlat()==0 || startPoint.getSendlng()==0){
            tipText = "发货点没有详细地址";
        }
        if(StringUtils.isEmpty(tipText)){
            for(int i=1;i<orderPoints.size()-1;i++){
                OrderPoint orderPoint = orderPoints.get(i);
                if(orderPoint.getSendlat()==0 || orderPoint.getSendlng()==0){
                    tipText = "途经点没有详细地址";
                    break;
                }
            }
        }
        if(StringUtils.isEmpty(tipText) && (endPoint.getSendlat()==0 || endPoint.getSendlng()==0)){
            tipText = "卸货点没有详细地址";
        }

        if(StringUtils.isNotEmpty(tipText)){
            if(calculateAll)
                showMessage(tipText);
            allRouteText.setText("");
            allRouteText.setHint("点击计算里程");
        }else{
            LatLonPoint startLatLonPoint = new LatLonPoint(startPoint.getSendlat(), startPoint.getSendlng());
            LatLonPoint endLatLonPoint = new LatLonPoint(endPoint.getSendlat(), endPoint.getSendlng());

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint,endLatLonPoint);
            // Middle points become waypoints in list order.
            List<LatLonPoint> wayPoints = new ArrayList<>();
            for(int i=1;i<orderPoints.size()-1;i++){
                OrderPoint orderPoint = orderPoints.get(i);
                wayPoints.add(new LatLonPoint(orderPoint.getSendlat(), orderPoint.getSendlng()));
            }
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, wayPoints, null, null);
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
            allRouteText.setText("");
            allRouteText.setHint("正在计算总里程中...");
        }
    }

    /**
     * Replaces the sending point with the user's name, phone, enterprise name and current GPS
     * address. It runs only when both personnelDetail and gpsInfo are present and the sending
     * point still has no city text, so a point chosen meanwhile is kept.
     */
    private void fillCurrentLocation(){
        if(activity.isFinishing()){
            return;
        }
        if(!needsStartLocationFill()){
            return;
        }
        if(personnelDetail==null||gpsInfo==null){
            return;
        }

        OrderPoint startPoint = new OrderPoint();
        startPoint.setContact(personnelDetail.getPersonName());
        startPoint.setPhoneCall(personnelDetail.getPersonPhone());
        startPoint.setCompany(PreferUtils.getEntName(activity));
        DBHelper dbHelper = new DBHelper(activity);
        City city = dbHelper.getCityByCode(gpsInfo.getRegionCode());
        if(city!=null){
            String regionName = city.getDetailsName();
            if(StringUtils.isNotEmpty(regionName)){
                // Commas in the city detail name become hyphens, e.g. "A,B,C" gives "A-B-C".
                startPoint.setOriginatingSite(regionName.replace(",", "-"));
            }
        }
        startPoint.setOriginAddress(gpsInfo.getAddress());
        startPoint.setOriginCode(""+gpsInfo.getRegionCode());
        startPoint.setSendlat(gpsInfo.getLat());
        startPoint.setSendlng(gpsInfo.getLng());
        // A fresh point replaces index 0, so the earlier default contact on it is dropped.
        orderPoints.remove(0);
        orderPoints.add(0, startPoint);
        orderPointAdapter.notifyDataSetChanged();

        calculateRoute(false);
        refreshButtonStyles();

        refreshFreightValuation();
    }

    private boolean needsStartLocationFill(){
        // True while at least two points exist and the first has no city text.
        if(orderPoints.size()>=2 && StringUtils.isEmpty(orderPoints.get(0).getOriginatingSite())){
            return true;
        }
        return false;
    }
    private ScrollView scrollView;
    /**
     * Copies a loaded order into the form. Modes 13 and 14 only set the shipper name and return.
     * Other modes take the points when at least two exist, load goods, and restore each optional
     * row already present or used by the order. They also set pay type, collection and the pickup
     * window, plus the fee and product in mode 9.
     */
    private void fillOrderDetails(BizGoodsOrderDetails orderDetails){
        if(actionType == 13 || actionType == 14){
            if(StringUtils.isNotEmpty(orderDetails.getEntrustEntName())){
                shipperSearchView.setText(orderDetails.getEntrustEntName());
            }else{
                shipperSearchView.setText(orderDetails.getEntrustEntContact());
            }
            // The text watcher stays muted for one second so the setText above does not search.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shipperTextChangeEnabled = false;
                }
            }, 1 * 1000);

            return;
        }
        List<OrderPoint> orderPointList = orderDetails.getPointList();
        // Points from the order are used only when at least two exist; otherwise the seeded points
        // stay.
        if(orderPointList!=null && orderPointList.size()>=2) {
            orderPoints.clear();
            orderPoints.addAll(orderPointList);
            OrderPoint orderPoint1 = orderPoints.get(0);
            if(orderPoint1!=null){
                // The customer code rides on the first point so buildConsignOrderParam can send
                // it.
                orderPoint1.setCustomerCode(orderDetails.getCustomerCode());
            }
        }
        orderPointAdapter.notifyDataSetChanged();

        calculateRoute(false);

        goodsList = BizOrderDataChangeUtil.orderGoodInfoListToTaskOrdersGoodsDTOList(orderDetails.getGoodInfoList());
        updateGoodsInfoView();

        // The shipping row is added when it is already present or the order used home delivery,
        // and the radio then reflects the order's delivery type.
        if(hasShippingMethod||OrderDeliveryType.getEnumForId(orderDetails.getDeliveryType()).getValue()== OrderDeliveryType.HomeDelivery.getValue()) {//有配送方式
            addOptionalItem(R.id.lltOptionalShippingMethod);

            int type = OrderDeliveryType.getEnumForId(orderDetails.getDeliveryType()).getValue()== OrderDeliveryType.HomeDelivery.getValue()?
                    R.id.rbHomeDelivery:R.id.rbSelfDelivery;
            deliveryTypeGroup.check(type);
        }
        pickUpMode = orderDetails.isDoorPick();
        isConsignmentFee = orderDetails.getIsConsignmentFee();
        // A missing consignment amount becomes 0.
        consignmentFee = orderDetails.getConsignmentFee()!=null?orderDetails.getConsignmentFee():0D;
        // Outside mode 5, pay type and collection come from the order itself and the pickup window
        // is parsed back; mode 5 reads them from the fee info instead.
        if(actionType!=5){//不是“再下一单”
            payType = BizOrderPayType.getEnumForId(StringUtils.toInt(orderDetails.getPayMethod())).getValue();
            if(hasCollection||orderDetails.getCollectPayment()>0){
                addOptionalItem(R.id.lltOptionalCollection);
                collectionFeeEdit.setText(DoubleUtil.moneyToDisplayText(orderDetails.getCollectPayment()));
            }

            if(pickUpMode){
                String deliveryTime = orderDetails.getPickTime();
                if(StringUtils.isNotEmpty(deliveryTime)){
                    // A stored window like "yyyy-MM-dd 08:00-10:30" splits at the last hyphen: the
                    // start is the text before it, and the end is the date up to the first space
                    // plus the time after it, giving "yyyy-MM-dd 08:00" and "yyyy-MM-dd 10:30"
                    // before DateUtil reformats them.
                    deliveryStartTime = DateUtil.convertDateFormat(deliveryTime.substring(0, deliveryTime.lastIndexOf("-")), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                    deliveryEndTime = DateUtil.convertDateFormat(deliveryTime.substring(0, deliveryTime.indexOf(" ")+1)+deliveryTime.substring(deliveryTime.lastIndexOf("-")+1), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                }
            }
        }else{
            if(orderDetails.getFeeInfo()!=null){
                if(hasCollection||orderDetails.getFeeInfo().getCollectPayment()>0){
                    addOptionalItem(R.id.lltOptionalCollection);
                    collectionFeeEdit.setText(DoubleUtil.moneyToDisplayText(orderDetails.getFeeInfo().getCollectPayment()));
                }
                payType = BizOrderPayType.getEnumForId(StringUtils.toInt(orderDetails.getFeeInfo().getPayType())).getValue();
            }

            // The carrier row shows only when the order was not send-car.
            if(!orderDetails.isSendCar()){
                entInfoLayout.setVisibility(View.VISIBLE);
                setCarrierName(orderDetails.getCarrierEntName());
            }
        }

        if(actionType==9){//修改运单
            shipperSearchView.setText(orderDetails.getEntrustEntName());
            BizOrderFeeInfo feeInfo = orderDetails.getFeeInfo();
            if(feeInfo!=null){
                // Mode 9 reads the pay type straight from the fee info, replacing the value set
                // above.
                payType = StringUtils.toInt(feeInfo.getPayType());

                if(hasCollection||feeInfo.getCollectPayment()>0){
                    addOptionalItem(R.id.lltOptionalCollection);
                    collectionFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getCollectPayment()));
                }
                // The fee is rebuilt from fee info and shown; product info is rebuilt only when
                // the order names a product, and then a positive add/drop amount is set again on
                // the fee.
                consignOrderFee = convertFeeInfo(feeInfo);
                updateFeeText();
                if(StringUtils.isNotEmpty(orderDetails.getProductName())){
                    productInfo = ProductDataChangeUtil.getInfoByBizOrderDetails(orderDetails);
                    Double addOrdrop = feeInfo.getAddOrdrop();
                    if( addOrdrop!=null && addOrdrop>0d){
                        consignOrderFee.setAddOrdropType(feeInfo.getAddOrdropType());
                        consignOrderFee.setAddOrdrop(feeInfo.getAddOrdrop());
                        consignOrderFee.setAddOrdropRemark(feeInfo.getAddOrdropRemark());
                    }
                }else{
                    productInfo = null;
                }
            }

            if(hasReceipt||orderDetails.isReceipt()) {
                addOptionalItem(R.id.lltOptionalReceipt);
                receiptSwitch.setChecked(orderDetails.isReceipt());
            }
            if(hasRemarks||StringUtils.isNotEmpty(orderDetails.getRemarks())) {
                addOptionalItem(R.id.lltOptionalRemarks);
                remarksText.setText(orderDetails.getRemarks());
            }
        }else{
            // Other modes show the pay type label.
            payTypeText.setText(BizOrderPayType.getEnumForId(payType).getStrValue());
            if(hasReceipt || orderDetails.isReceipt()) {
                addOptionalItem(R.id.lltOptionalReceipt);
                receiptSwitch.setChecked(orderDetails.isReceipt());
            }
            if(hasRemarks||StringUtils.isNotEmpty(orderDetails.getRemarks())) {
                addOptionalItem(R.id.lltOptionalRemarks);
                remarksText.setText(orderDetails.getRemarks());
            }
        }

        refreshButtonStyles();

        //等待一段时间后才允许自动计算运价
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                freightCalcEnabled = true;
            }
        }, 500);
    }

    /**
     * False only between a consignment load and 500 ms after its fill; refreshFreightValuation
     * does nothing while it is false.
     */
    private boolean freightCalcEnabled = true;

    /**
     * Maps loaded fee info into the DTO used by the cost screen and the requests. The pay type is
     * a comma list, and each id copies its matching amount, so "a,b" copies two parts. An entry
     * that isn't an integer, such as an empty one, ends the loop with parts read so far.
     */
    private ConsignOrderFeeDTO convertFeeInfo(BizOrderFeeInfo orderFeeInfo) {
        ConsignOrderFeeDTO feeDTO = new ConsignOrderFeeDTO();
        feeDTO.setCollectFee(orderFeeInfo.getCollectFee());
        feeDTO.setCollectPayment(orderFeeInfo.getCollectPayment());
        feeDTO.setPayType(orderFeeInfo.getPayType());
        String[] allPayTypes = StringUtils.isEmptyByString(orderFeeInfo.getPayType()).split(",");
        for (String payTypeVal : allPayTypes){
            BizOrderPayType payType;
            try {
                payType = BizOrderPayType.getEnumForId(Integer.parseInt(payTypeVal));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
            switch (payType) {
                case NowPay:
                    feeDTO.setNowPay(orderFeeInfo.getNowPay());
                    break;
                case BackPay:
                    feeDTO.setBackPay(orderFeeInfo.getBackPay());
                    break;
                case ArrivePay:
                    // The receiver's arrive pay wins when it is positive; otherwise the plain
                    // arrive pay is used.
                    if(orderFeeInfo.getReceiveArrivePay()>0){
                        feeDTO.setArrivePay(orderFeeInfo.getReceiveArrivePay());
                    }else {
                        feeDTO.setArrivePay(orderFeeInfo.getArrivePay());
                    }
                    break;
                case MonthPay:
                    feeDTO.setMonthPay(orderFeeInfo.getMonthPay());
                    break;
            }
        }
        feeDTO.setIsReceipt(orderFeeInfo.isReceipt()?1:0);
        feeDTO.setAddOrdrop(orderFeeInfo.getAddOrdrop());
        feeDTO.setAddOrdropType(orderFeeInfo.getAddOrdropType());
        feeDTO.setAddOrdropRemark(orderFeeInfo.getAddOrdropRemark());
        feeDTO.setFreight(orderFeeInfo.getFreight());
        feeDTO.setAllTotalAmount(orderFeeInfo.getAllTotalAmount());
        feeDTO.setDisAllTotalAmount(orderFeeInfo.getDisAllTotalAmount());
        feeDTO.setBedisfreight(orderFeeInfo.getBedisfreight());
        feeDTO.setPickUpFee(orderFeeInfo.getPickUpFee());
        feeDTO.setDeliveryFee(orderFeeInfo.getDeliveryFee());
        feeDTO.setPackingFee(orderFeeInfo.getPackingFee());
        // Loading, unloading, storage and other fees are copied under different setter names.
        feeDTO.setLoadingPrice(orderFeeInfo.getLoadingFee());
        feeDTO.setUnloadingPrice(orderFeeInfo.getDisburdenFee());
        feeDTO.setStorePrice(orderFeeInfo.getStorageFee());
        feeDTO.setPremium(orderFeeInfo.getPremium());
        feeDTO.setOtherPrice(orderFeeInfo.getOtherFee());
        return feeDTO;
    }
    /**
     * Shows total freight when a fee exists and the pay type label when payType is above 0; with
     * neither the text is blank.
     */
    private void updateFeeText() {
        StringBuffer stringBuffer = new StringBuffer();
        if (consignOrderFee != null) {
            stringBuffer.append("总运费");
            stringBuffer.append(DoubleUtil.moneyToDisplayText(consignOrderFee.getFreight()));
            stringBuffer.append("   ");
        }
        BizOrderPayType payType1 =BizOrderPayType.getEnumForId(payType);
        if(payType > 0){
            stringBuffer.append(payType1.getStrValue());
        }
        costInfoText.setText(stringBuffer);
    }
    /**
     * Shows the first goods photo if there is one, hiding the view otherwise, and a summary text
     * built by BizOrderUtil.
     */
    private void updateGoodsInfoView(){
        String allGoodsPhoto = BizOrderUtil.getFirstGoodsPhoto(goodsList, goodsImagesMap);
        if(StringUtils.isNotEmpty(allGoodsPhoto)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(allGoodsPhoto, goodsPhotoView, OptionsUtils.getImageLoadOptions());
            goodsPhotoView.setVisibility(View.VISIBLE);
        }else{
            goodsPhotoView.setVisibility(View.GONE);
        }

        String goodsInfo = BizOrderUtil.generateGoodsInfo(goodsList);
        goodsInfoText.setText(goodsInfo);
    }

    /**
     * Applies a chosen route line: only its first and last points are kept, dropping middle stops,
     * and a line with fewer than two points changes nothing. The event is skipped when a tab
     * listener is set and reports a tab other than 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectClassLineEvent(SelectClassLineEvent event){
        if(parentTabSelectedListener!=null && parentTabSelectedListener.parentTabSelected()!=1){
            return;
        }
        List<OrderPoint> pointList = BizOrderDataChangeUtil.entClassLineToOrderPointList(activity, event.getEntClassLineVo());
        if(pointList.size()>=2){
            orderPoints.clear();
            orderPoints.add(pointList.get(0));
            orderPoints.add(pointList.get(pointList.size()-1));
            orderPointAdapter.notifyDataSetChanged();
            calculateRoute(false);
            refreshButtonStyles();

            refreshFreightValuation();
        }
    }
    /**
     * Writes the chosen address into selectedPointIndex, with the same tab rule as the line event;
     * an event without area info is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectAddressEvent(SelectAddressEvent event) {
        if (parentTabSelectedListener!=null && parentTabSelectedListener.parentTabSelected() != 1) {
            return;
        }
        AreaInfo areaInfo = event.getAreaInfo();
        if(areaInfo!=null){
            OrderPoint orderPoint = BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo);
            orderPoints.set(selectedPointIndex, orderPoint);
            orderPointAdapter.notifyDataSetChanged();
            calculateRoute(false);
            refreshButtonStyles();

            refreshFreightValuation();
        }
    }

    /**
     * Not used: only drive routes are requested.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * On any other code the previous distance is kept. Under 1 km
     * shows metres, otherwise whole kilometres by integer division: 2500 m shows as 2 km, and 0 m
     * shows as 0 km. The valuation asked when the points changed went out with the mileage known
     * then, so it is asked again when the whole kilometres change; none is asked before the first
     * valuation, so the fee of a loaded order stays.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                int lastKilometres = distanceMeters/1000;
                distanceMeters = (int) drivePath.getDistance();
                if(distanceMeters>0 && distanceMeters<1000){
                    allRouteText.setText("约"+distanceMeters+"m");
                }else{
                    allRouteText.setText("约"+distanceMeters/1000+"km");
                }
                if(freightValuation!=null && distanceMeters/1000!=lastKilometres){
                    refreshFreightValuation();
                }
            }
        }
    }
    /**
     * Shows the shipper row only when the privacy setting isConsign is "1" and hides it for any
     * other value; a null body or a failure leaves it unchanged.
     */
    private void loadPrivacyConsign(){
        RetrofitManager.createOriginalUnicronService().getEntPrivacy().enqueue(new MegatronCallback<EntPrivacy>(activity) {

            @Override
            public void onSuccess(TormevikBase<EntPrivacy> responseData) {
                EntPrivacy entPrivacy = responseData.getData();
                if(entPrivacy!=null){
                    if(entPrivacy.getIsConsign()!=null && "1".equals(entPrivacy.getIsConsign())){
                        shipperLayout.setVisibility(View.VISIBLE);
                    }else{
                        shipperLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<EntPrivacy> responseData) {
            }
        });
    }
    /**
     * Not used: only drive routes are requested.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Not used: only drive routes are requested.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Views are bound first, initData then sets up the mode and creates the point adapter, and
     * bindListeners wires that adapter and the views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_breakbulk, container, false);
        bindViews(view);
        initData();
        bindListeners();
        return view;
    }

    /**
     * Stops location updates and closes the shipper popup if they were created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(locationTask!=null){
            locationTask.stopLocation();
            locationTask = null;
        }
        if(shipperPopup!=null){
            shipperPopup.dismiss();
        }
    }

    /**
     * Returns the listener told about optional row changes; null until set.
     */
    public LACreateOrderFragment.OnSetChanged getOnSetChanged() {
        return onSetChangedListener;
    }

    public void setOnSetChanged(LACreateOrderFragment.OnSetChanged onSetChangedListener) {
        this.onSetChangedListener = onSetChangedListener;
    }

    /**
     * Applies stored defaults: row views are touched only if they exist, a pay type above 0 is
     * used or else reset to -1, and stored fee, goods and image JSON replace the current values.
     * Buttons and valuation refresh only when points exist, which is not the case during initData.
     */
    public void setDefaultSet(OrderOptional optionalSet) {
        if(optionalSet!=null){
            if(remarksText!=null) {
                remarksText.setText(optionalSet.getBreakBulkRemark());
            }
            if(optionalSet.getPayType() > 0){
                payType = optionalSet.getPayType();
                payTypeText.setText(BizOrderPayType.getEnumForId(optionalSet.getPayType()).getStrValue());
            }else{
                payType = -1;
                payTypeText.setText("");
            }
            if(deliveryTypeGroup!=null){
                // isShippingMethod true checks self delivery and false checks home delivery.
                deliveryTypeGroup.check(optionalSet.isShippingMethod()?R.id.rbSelfDelivery:R.id.rbHomeDelivery);
            }
            if(receiptSwitch!=null){
                receiptSwitch.setChecked(optionalSet.isBreakBulkNeedReceipt());
            }
            if(StringUtils.isNotEmpty(optionalSet.getBreakBulkConsignOrderFeeDTO())){
                consignOrderFee = JsonUtils.getGson().fromJson(optionalSet.getBreakBulkConsignOrderFeeDTO(), ConsignOrderFeeDTO.class);
                updateFeeText();
            }else{
                consignOrderFee = null;
                costInfoText.setText("");
            }
            pickUpMode = optionalSet.isPickUpMode();
            if(StringUtils.isNotEmpty(optionalSet.getBreakBulkGoodsImagesMap())){
                goodsImagesMap = JsonUtils.getGson().fromJson(optionalSet.getBreakBulkGoodsImagesMap(),  new TypeToken<HashMap<Integer,List<UploadImageInfo>>>(){}.getType());
            }
            if(StringUtils.isNotEmpty(optionalSet.getBreakBulkOrdersGoodsList())){
                goodsList = JsonUtils.getGson().fromJson(optionalSet.getBreakBulkOrdersGoodsList(),  new TypeToken<List<TaskOrdersGoodsDTO>>(){}.getType());
                updateGoodsInfoView();
            }

            if(orderPoints.size()>0) {
                refreshButtonStyles();

                refreshFreightValuation();
            }
        }
    }

    public void setOnParentTabSelected(OnParentTabSelected parentTabSelectedListener){
        this.parentTabSelectedListener = parentTabSelectedListener;
    }

    /**
     * Callback with a row view id and whether the row is now present.
     */
    public interface OnSetChanged {
        void onOptionalChanged(int viewId, boolean b);
    }

    /**
     * Returns the host's selected tab index; the EventBus handlers here act only when it is 1.
     */
    public interface OnParentTabSelected {
        int parentTabSelected();
    }

    /**
     * Asks the server for a product matching the current route and goods, only in modes 6, 8, 9,
     * 13 and 14 while freightCalcEnabled is true. It first drops productInfo and consignOrderFee,
     * so any change to points, goods or shipper removes the fee and greys the buttons until the
     * cost screen is used again.
     */
    private void refreshFreightValuation(){
        //仅在指定的下单方式下才自动匹配产品
        if(actionType!=8
                &&actionType!=9
                &&actionType!=6
                &&actionType!=13
                &&actionType!= 14){
            return;
        }
        if(!freightCalcEnabled){
            return;
        }
        productInfo = null;
        consignOrderFee = null;
        updateFeeText();
        refreshButtonStyles();

        OrderPoint startPoint = orderPoints.get(0);
        OrderPoint endPoint = orderPoints.get(orderPoints.size() - 1);
        // Stops without a request if either end lacks a city code or goodsList is null;
        // freightValuation then keeps its last value.
        if(StringUtils.isEmpty(startPoint.getOriginCode())){
            return;
        }
        if(StringUtils.isEmpty(endPoint.getOriginCode())){
            return;
        }
        if(goodsList==null){
            return;
        }

        freightValuation = new FreightValuationVO();
        freightValuation.setLogisticsCompanyId(PreferUtils.getEntId(activity));
        freightValuation.setBusinessType(BizRateType.SCRAPPY_ORDER.getValue());
        // The picked shipper's id is sent when there is one.
        if(selectedShipperEnt!=null){
            freightValuation.setEntId(selectedShipperEnt.getId());
        }
        freightValuation.setSendRegion(startPoint.getOriginCode());
        freightValuation.setArriveRegion(endPoint.getOriginCode());

        // Whole kilometres by integer division before widening: 2500 m gives 2.0, and anything
        // under 1000 m gives 0, sent as null.
        float distance = distanceMeters / 1000;
        if(distance!=0F){
            freightValuation.setMileage(distance);
        }else{
            freightValuation.setMileage(null);
        }

        // Zero totals for count, weight and volume are sent as null instead of 0.
        int goodsNum = GoodsUtil.getGoodsNumByList(goodsList);
        if(goodsNum!=0){
            freightValuation.setGoodsNum(goodsNum);
        }else{
            freightValuation.setGoodsNum(null);
        }
        double goodsWeight = GoodsUtil.getGoodsWeightByList(goodsList);
        if(goodsWeight!=0){
            freightValuation.setGoodsWeight(goodsWeight);
        }else{
            freightValuation.setGoodsWeight(null);
        }
        double goodsVolum = GoodsUtil.getGoodsVolumeByList(goodsList);
        if(goodsVolum!=0){
            freightValuation.setGoodsVolum(goodsVolum);
        }else{
            freightValuation.setGoodsVolum(null);
        }

        // Mode 9 names the consignment being edited and sends order type 2.
        if(actionType ==9){
           freightValuation.setOrderId(consignOrderId);
            freightValuation.setOrderType(2);
        }
        if(isConsignmentFee==1){
            freightValuation.setConsignmentFee(consignmentFee);
        }

        requestFreightValuation();
    }

    /**
     * Only productInfo is set from the reply; the fee stays null until the cost screen returns
     * one. A failure shows the server message.
     */
    private void requestFreightValuation() {
        RetrofitManager.createBizOrderService().freightValuation(freightValuation).enqueue(new MegatronCallback<ProductInfoVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> responseData) {
                productInfo = responseData.getData();
            }

            @Override
            public void onFailure(TormevikBase<ProductInfoVO> responseData) {
                showMessage(responseData.getMessage());
            }
        });
    }

    /**
     * Builds the full-screen shipper popup over shipperEnts, with one list, a no-result view and a
     * filler view.
     */
    private void createShipperPopup(){
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_ent_business, null);
        entBusinessListView = popupView.findViewById(R.id.lvEntBusiness);
        noSearchResultView = popupView.findViewById(R.id.lltNoSearchResult);
        entBusinessEmptyView = popupView.findViewById(R.id.viewEntBusinessEmpty);


        shipperEntAdapter = new ShipperEntAdapter(getContext());
        shipperEntAdapter.setDataList(shipperEnts);
        entBusinessListView.setAdapter(shipperEntAdapter);
        entBusinessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Individual clients show their coop name and others the enterprise name. The pick
                // is stored first and shipperSearchEnabled goes false, so the watcher keeps it and
                // skips one search.
                selectedShipperEnt = shipperEnts.get(position);
                if(selectedShipperEnt.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()){
                    shipperSearchView.setText(selectedShipperEnt.getCoopName());
                }else{
                    shipperSearchView.setText(selectedShipperEnt.getName());
                }
                shipperSearchView.setSelection(shipperSearchView.length());
                shipperSearchEnabled = false;
                shipperPopup.dismiss();
            }
        });

        // Tapping the popup outside the list dismisses it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipperPopup.dismiss();
            }
        });

        shipperPopup = new CompatPopup(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the soft keyboard available while the popup covers the screen.
        shipperPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Creates the popup on first use; later calls refresh the adapter. The popup opens below the
     * shipper row if not already showing.
     */
    private void showShipperPopup(){
        if(shipperPopup==null){
            createShipperPopup();
        }else{
            shipperEntAdapter.notifyDataSetChanged();
        }

        if(!shipperPopup.isShowing()) {
            shipperPopup.showAsDropDown(shipperLayout);
        }

        // An empty result shows the no-result view in place of the list.
        if(shipperEnts.size()==0){
            entBusinessListView.setVisibility(View.GONE);
            noSearchResultView.setVisibility(View.VISIBLE);
        }else{
            entBusinessListView.setVisibility(View.VISIBLE);
            noSearchResultView.setVisibility(View.GONE);
        }

        // The filler view follows the current keyboard state.
        if(keyboardVisible){
            entBusinessEmptyView.setVisibility(View.GONE);
        }else{
            entBusinessEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the first page of ten partners matching the keyword; each reply replaces
     * shipperEnts, and the popup opens unless the activity is finishing. Failures show the server
     * message.
     */
    private void searchShippers(String keyword){
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageIndex", 1);
        paramMap.put("pageSize", 10);
        paramMap.put("entClassify", 1);
        paramMap.put("keyWord", keyword);

        RetrofitManager.createUnicronService().getPartners(paramMap).enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> responseData) {
                shipperEnts.clear();
                List<EntPartnersVO> entPartnersVO = responseData.getData();
                if(entPartnersVO!=null){
                    shipperEnts.addAll(entPartnersVO);
                }
                if(!activity.isFinishing()){
                    showShipperPopup();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> responseData) {
                showMessage(responseData.getMessage());
            }

        });
    }

    /**
     * Stores the enterprise's consignment rate for the request builders; a null body keeps the
     * current value, which starts as null.
     */
    private void loadServiceFee() {
        RetrofitManager.createBizOrderService().getServiceFee(PreferUtils.getEntId(activity),null).enqueue(new MegatronCallback<ServiceFeeVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ServiceFeeVO> responseData) {
                ServiceFeeVO body = responseData.getData();
                if (null == body) {
                    return;
                }
                consignmentRate = body.getConsignmentRate();
            }

            @Override
            public void onFailure(TormevikBase<ServiceFeeVO> responseData) {
                showMessage(responseData.getMessage());
            }
        });

    }
}
