/*
 * Drives a form that creates, edits, copies or receives a whole-vehicle order or consignment
 * waybill. The layout, visible buttons and initial data are chosen by the integer mode read from
 * the host activity's "action" extra. Route points, expected car, goods, optional rows and fees
 * are edited in sub-screens and dialogs whose results update fields here. Each change re-runs the
 * AMap drive-route search for mileage, restyles the buttons through a silent validateOrder and, in
 * fee-bearing modes, requests a new freight valuation. Every submit button checks the form,
 * uploads pending goods images through a service first, and resumes the remembered action when the
 * upload-finished event returns.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderInfoDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderTemplateInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfoDTO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelEntity;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.TopContactsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.VoiceCarrierParam;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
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
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.bizorder.adapter.OrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.widget.ArriveTimeDialogFragment;
import com.tormevik.android.megatron.app.bizorder.widget.DepartCarTimeDialogFragment;
import com.tormevik.android.megatron.app.bizorder.widget.RemarkDialog;
import com.tormevik.android.megatron.app.bizorderrate.util.GoodsUtil;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductDataChangeUtil;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.db.OrderOptionalDao;
import com.tormevik.android.megatron.app.lacontact.adapter.ShipperEntAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PointAttrDialogUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the listener of routeSearch in initByMode, so drive-route answers arrive in
 * onDriveRouteSearched; the bus, walk and ride callbacks are empty. activity, fragment,
 * getLoadDialog, showMessage and requestPermissions are not declared here and come from
 * CommonFragment or its ancestors.
 */
public class LACreateOrderFragment extends CommonFragment implements RouteSearch.OnRouteSearchListener{

    private View rootLayout;
    private ScrollView pageScrollView;
    private TextView titleView;
    private LinearLayout entInfoLayout;
    private TextView entNameText;
    private LinearLayout commonOrderLayout;
    private CheckBox commonOrderCheckBox;
    private LinearLayout shipperLayout;
    private LinearLayout chargeInfoLayout;
    private RequestSearchView shipperSearchView;
    private LinearLayout inputNumberLayout;
    private RequestSearchView inputNumberView;
    private TextView chargeInfoText;
    private LinearLayout expectCarLayout;
    private LinearLayout goodsInfoLayout;
    private LinearLayout optionalExpandLayout;
    private LinearLayout allRouteLayout;
    private SwipeMenuListView routeListView;
    private TextView allRouteText;
    private TextView expectCarText;
    private TextView goodsInfoText;
    private ImageView goodsPhotoView;
    private ImageView optionalExpandArrow;
    private LinearLayout optionalInfoLayout;
    private Button saveButton;
    private Button orderButton;
    private Button updateButton;
    private Button saveAndSendButton;
    private Button inquiryPriceButton;
    private Button nextStepButton;
    private LinearLayout chargeStarLayout;
    private Button receiveButton;
    /**
     * Which submit flow to re-run once images finish uploading. It holds one of the
     * PENDING_ACTION_* values, set just before startUploadImages, and its initial 0 matches none
     * of them.
     */
    private int pendingAction;

    // 货主企业选择弹窗
    private CompatPopup shipperPopup;
    private ListView shipperListView;
    private ShipperEntAdapter shipperAdapter;
    /**
     * Backing list shared with shipperAdapter. searchPartners clears and refills this same
     * instance, so the adapter only needs notifyDataSetChanged.
     */
    private List<EntPartnersVO> partnerList = new ArrayList<>();
    private View shipperOverlayView;
    private View shipperEmptyView;
    /**
     * Set by the global layout listener in bindListeners. showShipperPopup and that listener read
     * it to decide whether the overlay under the partner list is visible.
     */
    private boolean isKeyboardShown = false;
    /**
     * True once the user touches the shipper field, and false again after a partner is picked from
     * the popup. While false, text changes do not start a partner search.
     */
    private boolean isShipperEdited = false;
    /**
     * Result of the last manual-number check from verifyInputNumber. While true, the save,
     * save-and-send, inquiry, next-step, receive and update handlers stop with a message before
     * validating.
     */
    private boolean isInputNumberDuplicate;
    /**
     * Turned on by loadEntPrivacy when the enterprise asks for repeat checks. While false,
     * checkInputNumber skips the server and clears the duplicate flag.
     */
    private boolean isRepeatCheckEnabled;

    // 可选项对话框
    private CommonDialog optionalDialog;
    private LinearLayout contextInfoLayout;
    private LinearLayout addPointContainer;
    private LinearLayout carDepartTimeLayout;
    private TextView carDepartTimeText;
    private LinearLayout useTimeLayout;
    private FitWidthTextView useTimeText;
    private Button clearUseTimeButton;
    private LinearLayout remarksLayout;
    private TextView remarksText;
    private SwitchButton needBillSwitch;
    private SwitchButton receiptSwitch;
    private LinearLayout addPointLayout;

    /**
     * Zero means the use-time row holds an arrival timestamp in arriveTime; a positive value means
     * it holds a duration and arriveTime is empty. setUseTime keeps these two states exclusive.
     */
    private int useTimeMinutes;// 所用时间总和（分钟单位）
    private String departTime;// 发车时间
    private String arriveTime;// 预计到达
    /**
     * Distance of the first drive path from the last successful route search. It is
     * integer-divided by 1000 for the kilometres sent with orders and valuations.
     */
    private int mileageMeters;// 里程
    private List<TaskOrdersGoodsDTO> goodsList = new ArrayList<>();// 货物
    /**
     * Goods images keyed by Integer, replaced wholesale by the goods screen or restored from saved
     * JSON. BizOrderUtil combines it with goodsList for the thumbnail and for upload payloads.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap = new HashMap<>();

    // 途经点
    private List<OrderPoint> points = new ArrayList<>();
    private OrderPointAdapter pointAdapter;
    /**
     * Index of the point being replaced by an asynchronous point or address selection. The result
     * is written back into this slot, so it must be set before the selection screen opens.
     */
    private int selectedPointIndex;

    // 页面参数
    private int createMode;

    // 合作企业
    private BizEntInfo coopEntInfo;
    // 码牌Model
    private BusinessQRCodeVo qrCodeVo;

    // 车型、车长
    private String carType;
    /**
     * Set through setExpectCar; setDefaultSet assigns it and then calls setExpectCar too.
     * validateOrder requires both type and length to be non-empty.
     */
    private String carLength;

    private String orderId;

    /**
     * Filled only in mode 7; mode 5 reads the same extra into a local variable, so this field
     * stays null there. refreshFreightValuation sends it as the order id in mode 7.
     */
    private String consignOrderId;

    private BizGoodsOrderSearchType searchType;

    /**
     * Details last applied by applyOrderDetails. They are read later for the consign order id, the
     * carrier id, the original fee markup and, when receiving, the order guid.
     */
    private BizGoodsOrderDetails orderDetails;

    private OnSetChanged optionalChangeListener;

    /**
     * All goods images from the latest goods-screen result. It is null until then, which
     * isAllImagesUploaded treats as nothing left to upload.
     */
    private List<UploadImageInfo> uploadImages;
    private AMapLocationTask locationTask;
    /**
     * The GPS fix and the user's personnel record are fetched independently.
     * fillOriginFromLocation acts only when both are present, so whichever arrives second fills
     * the loading point.
     */
    private GpsShortInfo currentGps;
    private EntPersonnelDetailVo personnelDetail;

    //委托单的费用信息
    private ConsignOrderFeeDTO feeDto;

    private RouteSearch routeSearch;
    /**
     * Each has*Option flag is true while its optional row is on screen. A create*Item method sets
     * it, the row's delete action clears it, and saveOptionalSettings persists it. The payload
     * builders send empty or zero values for rows that are absent.
     */
    private boolean hasUseTimeOption;
    private boolean hasReceiptOption;
    private boolean hasNeedBillOption;
    private boolean hasRemarksOption;
    private boolean hasAddPointOption;
    private boolean hasCarDepartTimeOption;
    /**
     * Sent with every manual-number verification. It is filled from the loaded consign order in
     * loadConsignOrderInfo, after applyOrderDetails has already run.
     */
    private String consignNumber;
    private TextView commonRouteText;

    /**
     * Read only in modes 12 and 13. In mode 12, applyOrderDetails clears it one second after
     * setting the shipper text.
     */
    private boolean shipperTextReady=true;//标志：页面刚加载时，输入框内容变化不查接口
    /**
     * Partner picked from the popup. It is cleared whenever the shipper text is emptied or
     * searched again. Its id becomes the shipper id in payloads and the enterprise id of the
     * valuation request.
     */
    private EntPartnersVO selectedPartner;
    private FreightValuationVO freightRequest;
    /**
     * Valuation result from requestFreightValuation, or rebuilt from loaded details in mode 7.
     * refreshFreightValuation nulls it before each new request. A non-null value makes
     * buildConsignOrderParams move the product fields off feeDto.
     */
    private ProductInfoVO productInfo;
    /**
     * A value of 1 means the goods include a consignment fee. Only then is consignmentFee copied
     * into fee DTOs, order info and valuation requests.
     */
    private int isConsignmentFee;
    private double consignmentFee;
    private String consignmentRate;
    /**
     * Mode 7 sets this false, so applying an existing waybill does not clear its fee. Most point,
     * car, goods, route and shipper interactions set it back to true, after which
     * refreshFreightValuation runs again.
     */
    private boolean needRefreshFee=true;//计算费用

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before initByMode, which sets visibility on the found views.
        // bindListeners must run after it, because pointAdapter is only created by initPointList
        // at the end of initByMode.
        View layout = inflater.inflate(R.layout.activity_create_order, container, false);
        findViews(layout);
        initByMode();
        bindListeners();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location task started by requestLocation and closes the shipper popup when the
        // fragment is destroyed.
        if (locationTask != null) {
            locationTask.stopLocation();
            locationTask = null;
        }
        if(shipperPopup != null){
            shipperPopup.dismiss();
        }
    }

    private void findViews(View rootView) {
        // Caches the page-level views. Views inside optional rows are not looked up here; each
        // create*Item method binds them when its row is added.
        rootLayout = rootView.findViewById(R.id.lltRootView);
        titleView = rootView.findViewById(R.id.tevtitle);
        commonOrderCheckBox = rootView.findViewById(R.id.cbIsCommonOrder);
        routeListView = rootView.findViewById(R.id.lvRoute);
        allRouteText = rootView.findViewById(R.id.tvAllRoute);
        expectCarText = rootView.findViewById(R.id.tvExpectCar);
        goodsInfoText = rootView.findViewById(R.id.tvGoodsInfo);
        goodsPhotoView = rootView.findViewById(R.id.imvGoodsPhoto);
        optionalExpandArrow = rootView.findViewById(R.id.imvOptionalExpandArrow);
        optionalInfoLayout = rootView.findViewById(R.id.lltOptionalInfo);
        pageScrollView = rootView.findViewById(R.id.scrollView);
        buttonsLayout = rootView.findViewById(R.id.lltBtns);
        saveButton = rootView.findViewById(R.id.btnSave);
        orderButton = rootView.findViewById(R.id.btnOrder);
        updateButton = rootView.findViewById(R.id.btnUpdate);
        receiveButton = rootView.findViewById(R.id.btnReceive);
        entInfoLayout = rootView.findViewById(R.id.lltEntInfo);
        entNameText = rootView.findViewById(R.id.tvEntName);
        commonOrderLayout = rootView.findViewById(R.id.lltIsCommonOrder);
        shipperLayout = rootView.findViewById(R.id.lltShipper);
        chargeInfoLayout = rootView.findViewById(R.id.lltChargeInfo);
        shipperSearchView = rootView.findViewById(R.id.edtShipper);
        saveAndSendButton = rootView.findViewById(R.id.btnSaveAndSend);
        chargeInfoText = rootView.findViewById(R.id.tvChargeInfo);
        expectCarLayout = rootView.findViewById(R.id.lltExpectCar);
        goodsInfoLayout = rootView.findViewById(R.id.lltGoodsInfo);
        optionalExpandLayout = rootView.findViewById(R.id.lltOptionalExpand);
        titleLayout = rootView.findViewById(R.id.rltTitle);
        commonRouteText = rootView.findViewById(R.id.tvCommonRoute);
        allRouteLayout = rootView.findViewById(R.id.lltAllRoute);
        inputNumberLayout = rootView.findViewById(R.id.lltInputNumber);
        inputNumberView = rootView.findViewById(R.id.edtInputNumber);
        contextInfoLayout = rootView.findViewById(R.id.lltContent);
        addPointContainer = rootView.findViewById(R.id.lltAddPointContent);
        inquiryPriceButton = rootView.findViewById(R.id.btnInquiryPrice);
        nextStepButton = rootView.findViewById(R.id.btnNextStep);
        chargeStarLayout = rootView.findViewById(R.id.lltChargeStar);
    }

    private void initByMode() {
        Intent it = activity.getIntent();
        // The mode defaults to 1 when the extra is missing. An intent that carries data is treated
        // as a scan entry and overrides the extra: goods enterprises get mode 1, others mode 6.
        createMode = it.getIntExtra("action", 1);

        //拦截扫码进入
        if (activity.getIntent().getData() != null) {
            if (PreferUtils.isGoodsEnt()) {
                createMode = 1;
            } else {
                createMode = 6;
            }
        }

        // Each branch picks the title, the visible layouts and buttons, and the data loads for one
        // mode: 1 new order, 2 scan order, 3 from template, 4 edit order, 5 order again, 6 and 8
        // new waybill, 7 edit waybill, 10 and 11 new inquiry, 12 receive. The loads are
        // asynchronous, so their callbacks run after initPointList below has set up the list.
        if (createMode == 1) {
            titleView.setText("创建订单");
            saveButton.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.VISIBLE);
            inquiryPriceButton.setVisibility(View.VISIBLE);
            applyDefaultOptional();
            loadDefaultPoints();
        } else if (createMode == 2) {
            // Scan mode takes the cooperating enterprise and the QR-code model from the intent;
            // submitNewOrder hands both on after a successful order. A missing enterprise only
            // leaves the carrier name unset.
            coopEntInfo = (BizEntInfo) it.getSerializableExtra("bizEntInfo");
            qrCodeVo = (BusinessQRCodeVo) it.getSerializableExtra("businessQRCodeVo");
            titleView.setText("扫码下单");
            entInfoLayout.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.VISIBLE);
            if (coopEntInfo != null) {
                showCarrierName(coopEntInfo.getCoopEntName());
            }
            applyDefaultOptional();
            loadDefaultPoints();
        } else if (createMode == 3) {
            // The template is requested before the saved optional rows are applied. Its response
            // arrives later and replaces only points, car and goods.
            String modelId = activity.getIntent().getStringExtra("modelId");
            loadOrderTemplate(modelId);
            applyDefaultOptional();
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText("创建订单");
            saveButton.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
        } else if (createMode == 4) {
            // orderId is kept so that getCreateOrderParams sends it as the order guid when the
            // edit is submitted.
            searchType = (BizGoodsOrderSearchType) activity.getIntent().getSerializableExtra("searchType");
            orderId = activity.getIntent().getStringExtra("orderId");
            loadOrderInfo(orderId);
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText("修改订单");
            updateButton.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
        } else if (createMode == 5) {
            // Copies an existing consign order. The id is held in a local variable here, and
            // applyOrderDetails restores no times in this mode.
            String consignOrderId = activity.getIntent().getStringExtra("consignOrderId");
            loadConsignOrderInfo(consignOrderId);
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText("再下一单");
            orderButton.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
        } else if (createMode == 6 || createMode == 8) {

            // Waybill modes show the fee row and load the enterprise privacy settings and the
            // consignment rate. The rate is sent only in mode 6 payloads.
            titleLayout.setVisibility(View.GONE);
            chargeInfoLayout.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
            saveAndSendButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            inquiryPriceButton.setVisibility(View.VISIBLE);
            titleView.setText("新建运单");
            applyDefaultOptional();
            loadDefaultPoints();
            loadEntPrivacy();
            loadConsignmentRate();
        } else if (createMode == 7) {
            // Edit-waybill mode starts with needRefreshFee false, so the loaded fee survives the
            // valuation refreshes triggered while the details are applied.
            titleLayout.setVisibility(View.VISIBLE);
            chargeInfoLayout.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
            saveAndSendButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            titleView.setText("修改运单");
            needRefreshFee = false;
            consignOrderId = activity.getIntent().getStringExtra("consignOrderId");
            loadConsignOrderInfo(consignOrderId);
            loadEntPrivacy();
        } else if (createMode == 10) {
            // Inquiry modes offer only the next-step button. Mode 11 also shows the fee row but
            // hides its required-field star, and validateOrder does not demand a fee in modes 10
            // or 11.
            nextStepButton.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
            titleView.setText("新建询价");
            applyDefaultOptional();
            loadDefaultPoints();
        } else if (createMode == 11) {
            nextStepButton.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            chargeInfoLayout.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
            chargeStarLayout.setVisibility(View.GONE);
            titleView.setText("新建询价");
            applyDefaultOptional();
            loadDefaultPoints();
            loadEntPrivacy();
        } else if (createMode == 12) {
            // Receive mode shows the shipper and manual-number rows and loads the order. In this
            // mode applyOrderDetails returns early, after filling those two fields.
            titleLayout.setVisibility(View.GONE);
            chargeInfoLayout.setVisibility(View.VISIBLE);
            commonOrderLayout.setVisibility(View.GONE);
            shipperLayout.setVisibility(View.VISIBLE);
            inputNumberLayout.setVisibility(View.VISIBLE);
            receiveButton.setVisibility(View.VISIBLE);
            applyDefaultOptional();
            orderId = activity.getIntent().getStringExtra("orderId");
            loadOrderInfo(orderId);
            loadEntPrivacy();
            loadConsignmentRate();
        }
        // Runs for every mode. It puts the two placeholder points in place before any asynchronous
        // callback indexes them.
        initPointList();
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(this);
        refreshButtonStyles();
        // Runs after the branches above, so refreshMenuAuthority decides the final visibility of
        // the inquiry button regardless of what a branch set.
        refreshMenuAuthority();
        EditTextUtils.emojiFilter(inputNumberView, 30);
    }

    private void loadEntPrivacy() {
        //调用接口获取控件显示
        RetrofitManager.createOriginalUnicronService().getEntPrivacy().enqueue(new TormevikCallback<EntPrivacy>() {
            @Override
            public void onSuccess(TormevikBase<EntPrivacy> responseInfo) {
                // Each flag counts only when it equals "1". The consign flag shows the shipper row
                // and the input-number flag shows the manual-number row; otherwise both are
                // hidden. The repeat flag can only switch checking on, and it rechecks whatever is
                // already typed. A null body or a failure changes nothing.
                EntPrivacy info = responseInfo.getData();
                if (info != null) {
                    if (null != info.getIsConsign() && "1".equals(info.getIsConsign())){
                        shipperLayout.setVisibility(View.VISIBLE);
                    }else {
                        shipperLayout.setVisibility(View.GONE);
                    }
                    if (null != info.getIsInputNumber() && "1".equals(info.getIsInputNumber())){
                        inputNumberLayout.setVisibility(View.VISIBLE);
                    }else {
                        inputNumberLayout.setVisibility(View.GONE);
                    }
                    if (null != info.getIsRepeat() && "1".equals(info.getIsRepeat())){
                        isRepeatCheckEnabled = true;
                        checkInputNumber(inputNumberView.getText().toString());
                    }

                }

            }

            @Override
            public void onFailure(TormevikBase<EntPrivacy> failResponse) {

            }
        });
    }

    private void verifyInputNumber(final String inputNumber) {
        // A success clears the duplicate flag. A failure marks a duplicate only for error code
        // "314", and only if the field still holds the number that was checked, so a late reply
        // for older text cannot flag newer text. Any other failure clears the flag.
        RetrofitManager.createBizOrderService().verificationInputNumber(inputNumber,consignNumber).enqueue(new TormevikCallback<Void>() {
            @Override
            public void onSuccess(TormevikBase<Void> responseInfo) {
                isInputNumberDuplicate = false;

            }

            @Override
            public void onFailure(TormevikBase<Void> failResponse) {
                if("314".equals(failResponse.getErrCode()) && inputNumber.equals(inputNumberView.getText().toString())){
                    isInputNumberDuplicate = true;
                }else {
                    isInputNumberDuplicate = false;
                }
            }
        });
    }

    private void initPointList() {
        // The list starts as a loading point (attribute 1) followed by an unloading point
        // (attribute 2). Code throughout indexes the first and last entries, so at least two
        // points must exist; middle entries are passing points. Deletes and swaps check the end
        // roles, and the loaders replace the list only when they have two or more points.
        OrderPoint sendPoint = new OrderPoint();
        sendPoint.setPointAttr(1);
        OrderPoint sendPoint2 = new OrderPoint();
        sendPoint2.setPointAttr(2);
        points.add(sendPoint);
        points.add(sendPoint2);

        // The adapter shares this list, so in-place edits elsewhere only need
        // notifyDataSetChanged.
        pointAdapter = new OrderPointAdapter(activity, false);
        pointAdapter.setDataList(points);
        routeListView.setAdapter(pointAdapter);
        routeListView.setNoScroll(true);

        // Every row gets a single red delete item, which arrives as index 0 in the menu click
        // listener set in bindListeners.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        activity.getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                deleteItem.setWidth(DensityUtils.dip2px(activity, 90.0F));
                deleteItem.setIcon(R.drawable.icon_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        routeListView.setMenuCreator(creator);
    }

    private void setScrollInterceptEnabled(boolean enabled) {
        // Passing false stops the ScrollView from taking the touch stream while a row is swiped
        // horizontally; onSwipeEnd passes true to restore it.
        pageScrollView.requestDisallowInterceptTouchEvent(!enabled);
    }

    private void showCarrierName(String coopEntName) {
        entNameText.setText("承运方：" + StringUtils.isEmptyByString(coopEntName));
    }

    private LinearLayout buttonsLayout;
    private RelativeLayout titleLayout;

    private void refreshButtonStyles() {
        // Collects the visible Button children of the bottom bar in layout order. When a silent
        // validation passes, a lone button is filled; with several, the first is outlined and the
        // rest filled, so two visible buttons give one outlined and one filled. When validation
        // fails all are drawn grey, but they stay clickable and re-validate with messages.
        List<Button> hasShowButtons = new ArrayList<>();
        for (int i = 0; i < buttonsLayout.getChildCount(); i++) {
            View view = buttonsLayout.getChildAt(i);
            if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
                hasShowButtons.add((Button) view);
            }
        }

        boolean isValidate = validateOrder(false);
        if (isValidate) {
            if (hasShowButtons.size() > 0) {
                if (hasShowButtons.size() == 1) {
                    Button button = hasShowButtons.get(0);

                    button.setBackgroundResource(R.drawable.btn_bg_primary_style);
                    button.setTextColor(getResources().getColor(R.color.white));
                } else {
                    for (int i = 0; i < hasShowButtons.size(); i++) {
                        Button button = hasShowButtons.get(i);
                        if (i == 0) {
                            button.setBackgroundResource(R.drawable.btn_radius_primary_style);
                            button.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            button.setBackgroundResource(R.drawable.btn_bg_primary_style);
                            button.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }
            }
        } else {
            for (Button button : hasShowButtons) {
                button.setBackgroundResource(R.drawable.btn_bg_disable);
                button.setTextColor(getResources().getColor(R.color.font_color_grey));
            }
        }
    }

    private void applyOrderTemplate(BizOrderTemplateInfo template) {
        // Template points replace the current ones only when there are at least two, so the
        // loading and unloading ends remain. The goods list is replaced regardless.
        List<OrderPoint> points = BizOrderUtil.getPointList(template);
        if (points.size() >= 2) {
            this.points.clear();
            this.points.addAll(points);
        }

        pointAdapter.notifyDataSetChanged();
        calculateDriveRoute(false);

        OrderModelEntity modelEntity = template.getOrderModelEntity();
        if (modelEntity != null) {
            setExpectCar(modelEntity.getCarTypeName(), modelEntity.getCarLength());
        }

        goodsList = BizOrderDataChangeUtil.orderModelGoodsVoListToTaskOrdersGoodsDTOList(template.getOrderModelGoodsVo());
        refreshGoodsInfo();
        refreshButtonStyles();
    }

    private void setDepartTime(String departTime) {
        this.departTime = departTime;
        // departTime keeps the raw string for payloads and comparisons; only the label is
        // reformatted.
        carDepartTimeText.setText(DateUtil.convertDateFormat(this.departTime, "yyyy年MM月dd日 HH:mm"));
    }

    private void setExpectCar(String carType, String carLength) {
        this.carType = carType;
        this.carLength = carLength;

        // Label examples: type T with length L gives "T L", an empty length gives "T", and an
        // empty type gives "L".
        String text = carType;
        if (StringUtils.isNotEmpty(carLength)) {
            if (StringUtils.isNotEmpty(carType)) {
                text = carType + " " + carLength;
            } else {
                text = carLength;
            }
        }
        expectCarText.setText(text);
    }

    private void refreshFeeText() {

        // Builds the freight amount, then each payment part whose id occurs in the payType string,
        // then a collect fee above zero. For example, a payType of "1,3" adds the parts whose
        // values are 1 and 3, using a substring test. A null feeDto clears the label, while an
        // empty payType leaves it as it was.
        if(feeDto!=null){
            StringBuilder feeStr=new StringBuilder();
            feeStr.append("运费:"+DoubleUtil.moneyToDisplayText(feeDto.getFreight())+"元 ");

            String payType = feeDto.getPayType();
            if (StringUtils.isNotEmpty(payType)) {
                if(payType.contains(BizOrderPayType.NowPay.getValue()+"")){
                    feeStr.append(BizOrderPayType.NowPay.getStrValue()+DoubleUtil.moneyToDisplayText(feeDto.getNowPay())+"元 ");
                }
                if(payType.contains(BizOrderPayType.ArrivePay.getValue()+"")){
                    feeStr.append(BizOrderPayType.ArrivePay.getStrValue()+DoubleUtil.moneyToDisplayText(feeDto.getArrivePay())+"元 ");
                }
                if(payType.contains(BizOrderPayType.BackPay.getValue()+"")){
                    feeStr.append(BizOrderPayType.BackPay.getStrValue()+DoubleUtil.moneyToDisplayText(feeDto.getBackPay())+"元 ");
                }
                if(payType.contains(BizOrderPayType.MonthPay.getValue()+"")){
                    feeStr.append(BizOrderPayType.MonthPay.getStrValue()+DoubleUtil.moneyToDisplayText(feeDto.getMonthPay())+"元 ");
                }
                if(feeDto.getCollectFee()>0){
                    feeStr.append("代收货款"+ DoubleUtil.moneyToDisplayText(feeDto.getCollectFee())+"元 ");
                }
                chargeInfoText.setText(feeStr.toString());
            }
        }else {
            chargeInfoText.setText("");
        }

    }

    private void refreshGoodsInfo() {

        // The thumbnail shows the first goods photo BizOrderUtil finds across goodsList and
        // goodsImagesMap, and it is hidden when there is none.
        String firstPhotoUrl = BizOrderUtil.getFirstGoodsPhoto(goodsList, goodsImagesMap);
        if (StringUtils.isNotEmpty(firstPhotoUrl)) {
            ImageLoader.getInstance().displayImage(firstPhotoUrl, goodsPhotoView, OptionsUtils.getImageLoadOptions());
            goodsPhotoView.setVisibility(View.VISIBLE);
        } else {
            goodsPhotoView.setVisibility(View.GONE);
        }

        goodsInfoText.setText(BizOrderUtil.generateGoodsInfo(goodsList));
    }

    private void setUseTime(String arriveTime, int useMinutes) {
        // Zero minutes means an arrival timestamp was chosen; otherwise the arrival string is
        // cleared and the duration is shown. Example: 135 minutes gives hour 2 and minute 15,
        // shown as "2小时15分钟"; 120 shows "2小时"; 45 shows "45分钟".
        if (useMinutes == 0) {
            this.arriveTime = arriveTime;
            useTimeMinutes = 0;
            useTimeText.setText(DateUtil.convertDateFormat(this.arriveTime, "yyyy年MM月dd日 HH:mm"));
        } else {
            this.arriveTime = "";
            String result = "";
            useTimeMinutes = useMinutes;
            int hour = useTimeMinutes / 60;
            int minute = useTimeMinutes % 60;

            if (hour != 0){
                result = hour + "小时";
            }
            if (minute != 0) {
                result += minute + "分钟";
            }
            useTimeText.setText(result);
        }

        // The clear button follows the label, so an empty arrival string in timestamp mode hides
        // it.
        if(StringUtils.isNotEmpty(useTimeText.getText())){
            clearUseTimeButton.setVisibility(View.VISIBLE);
        }else {
            clearUseTimeButton.setVisibility(View.GONE);
        }
    }

    private void applyOrderDetails(BizGoodsOrderDetails orderDetails) {
        // Fills the form from loaded details in modes 4, 5, 7 and 12. Receive mode (12) sets only
        // the shipper name and the manual number, then returns. The shipper name falls back to the
        // contact when there is no enterprise name.
        this.orderDetails = orderDetails;

        //接单
        if(createMode == 12){
            if (StringUtils.isNotEmpty(orderDetails.getEntrustEntName())){
                shipperSearchView.setText(orderDetails.getEntrustEntName());
            }else {
                shipperSearchView.setText(orderDetails.getEntrustEntContact());
            }
            // shipperTextReady stays true for one second, so the text changes caused by these
            // setText calls start neither a partner search nor a valuation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shipperTextReady=false;
                }
            },1000);

            inputNumberView.setText(orderDetails.getInputNumber());
            return;
        }

        // Points are replaced only when there are at least two. The first point receives the
        // order's customer code, which buildConsignOrderParams sends later.
        List<OrderPoint> points = orderDetails.getPointList();
        if (points != null && points.size() >= 2) {
            this.points.clear();
            this.points.addAll(points);
            OrderPoint firstPoint = this.points.get(0);
            if (firstPoint != null){
                firstPoint.setCustomerCode(orderDetails.getCustomerCode());
            }
        }

        pointAdapter.notifyDataSetChanged();
        // The add-point row is shown when the saved preference asks for it or when the loaded
        // route has passing points. This tests the loaded list, not the field.
        if (hasAddPointOption || (points != null && points.size() > 2)) {
            addOptionalItem(R.id.lltOptionalAddPoint);
        }
        calculateDriveRoute(false);
        setExpectCar(orderDetails.getExpectCarType(), orderDetails.getExpectCarLength());

        // Goods and consignment-fee data are taken from the details; a null consignment fee
        // becomes 0.
        goodsList = BizOrderDataChangeUtil.orderGoodInfoListToTaskOrdersGoodsDTOList(orderDetails.getGoodInfoList());
        isConsignmentFee = orderDetails.getIsConsignmentFee();
        consignmentFee = orderDetails.getConsignmentFee()!=null?orderDetails.getConsignmentFee():0;
        refreshGoodsInfo();

        //再下一单
        if (createMode != 5) {
            // Every mode except 5 restores the depart-time and use-time rows when the preference
            // asks for them or the details carry values. Mode 5 copies no times and shows the
            // carrier row when isSendCar() is false on the source order.
            if (hasCarDepartTimeOption || StringUtils.isNotEmpty(orderDetails.getExpectDepartTime())) {
                addOptionalItem(R.id.lltOptionalCarDepartTime);
                setDepartTime(orderDetails.getExpectDepartTime());
            }
            if (hasUseTimeOption 
                    || StringUtils.isNotEmpty(orderDetails.getExpectArriveTime())
                    || orderDetails.getEffectiveTimeMin() != 0) {
                addOptionalItem(R.id.lltOptionalUseTime);
                setUseTime(orderDetails.getExpectArriveTime(),orderDetails.getEffectiveTimeMin());
            }
        } else {
            if (!orderDetails.isSendCar()) {
                entInfoLayout.setVisibility(View.VISIBLE);
                showCarrierName(orderDetails.getCarrierEntName());
            }
        }

        //托运单处理
        if (createMode == 7) {
            // In mode 7, setting the shipper text fires the text listener, but no search starts
            // because isShipperEdited is still false. refreshFreightValuation also returns early,
            // because needRefreshFee is false.
            shipperSearchView.setText(orderDetails.getEntrustEntName());
            inputNumberView.setText(orderDetails.getInputNumber());
        }

        // The receipt and bill rows follow the same rule: each is shown if the preference asks for
        // it or the loaded value is true, and its switch then mirrors the loaded value.
        if (hasReceiptOption || orderDetails.isReceipt()) {
            addOptionalItem(R.id.lltOptionalReceipt);
            receiptSwitch.setChecked(orderDetails.isReceipt());
        }

        BizOrderFeeInfo feeInfo = orderDetails.getFeeInfo();
        if (feeInfo != null) {
            // Only mode 7 restores the fee. feeDto is rebuilt, product info is kept when a product
            // name exists, and the markup fields are copied only when the markup is positive.
            // Without a product name, productInfo is cleared.
            if (createMode == 7) {
                feeDto = buildConsignFeeDto(feeInfo);

                if(StringUtils.isNotEmpty(orderDetails.getProductName())){
                    productInfo = ProductDataChangeUtil.getInfoByBizOrderDetails(orderDetails);
                    if(feeInfo.getAddOrdrop()!=null && feeInfo.getAddOrdrop()>0){
                        feeDto.setAddOrdropType(feeInfo.getAddOrdropType());
                        feeDto.setAddOrdrop(feeInfo.getAddOrdrop());
                        feeDto.setAddOrdropRemark(feeInfo.getAddOrdropRemark());
                    }
                }else{
                    productInfo=null;
                }
                refreshFeeText();
            }
            if (hasNeedBillOption || feeInfo.isNeedBill()) {
                addOptionalItem(R.id.lltOptionalNeedBill);
                needBillSwitch.setChecked(feeInfo.isNeedBill());
            }
        }


        if (hasRemarksOption || StringUtils.isNotEmpty(orderDetails.getRemarks())) {
            addOptionalItem(R.id.lltOptionalRemarks);
            remarksText.setText(orderDetails.getRemarks());
        }

        refreshButtonStyles();
    }

    private ConsignOrderFeeDTO buildConsignFeeDto(BizOrderFeeInfo bizOrderFeeInfo) {
        // Translates the server fee info into the DTO that the cost screen and the payloads use.
        ConsignOrderFeeDTO dto = new ConsignOrderFeeDTO();
        dto.setCollectFee(bizOrderFeeInfo.getCollectFee());

        // payType is a comma-separated list of BizOrderPayType ids, and for each id only the
        // matching amount is copied. A part that is not a number ends the loop, keeping the
        // amounts already copied. An empty payType splits into one empty string, so it copies
        // none.
        String[] feeIdArray = StringUtils.isEmptyByString(bizOrderFeeInfo.getPayType()).split(",");

        for (String feeId : feeIdArray) {
            int feeIdInt = 0;
            try {
                feeIdInt = Integer.parseInt(feeId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }

            BizOrderPayType feeType = BizOrderPayType.getEnumForId(feeIdInt);
            switch (feeType) {
                case NowPay:
                    dto.setNowPay(bizOrderFeeInfo.getNowPay());
                    break;
                case ArrivePay:
                    // Arrival pay takes the received amount when that is positive, otherwise the
                    // planned amount.
                    if(bizOrderFeeInfo.getReceiveArrivePay()>0){
                        dto.setArrivePay(bizOrderFeeInfo.getReceiveArrivePay());
                    }else {
                        dto.setArrivePay(bizOrderFeeInfo.getArrivePay());
                    }
                    break;
                case BackPay:
                    dto.setBackPay(bizOrderFeeInfo.getBackPay());
                    break;
                case MonthPay:
                    dto.setMonthPay(bizOrderFeeInfo.getMonthPay());
                    break;
            }
        }
        // The remaining fields are copied one to one. The loading, unloading, storage and other
        // fees land in the *Price setters.
        dto.setPayType(bizOrderFeeInfo.getPayType());
        dto.setIsNeedBill(bizOrderFeeInfo.isNeedBill() ? 1 : 0);
        dto.setIsReceipt(bizOrderFeeInfo.isReceipt() ? 1 : 0);
        dto.setAddOrdrop(bizOrderFeeInfo.getAddOrdrop());
        dto.setAddOrdropType(bizOrderFeeInfo.getAddOrdropType());
        dto.setAddOrdropRemark(bizOrderFeeInfo.getAddOrdropRemark());
        dto.setFreight(bizOrderFeeInfo.getFreight());
        dto.setAllTotalAmount(bizOrderFeeInfo.getAllTotalAmount());
        dto.setDisAllTotalAmount(bizOrderFeeInfo.getDisAllTotalAmount());
        dto.setBedisfreight(bizOrderFeeInfo.getBedisfreight());
        dto.setPickUpFee(bizOrderFeeInfo.getPickUpFee());
        dto.setDeliveryFee(bizOrderFeeInfo.getDeliveryFee());
        dto.setPackingFee(bizOrderFeeInfo.getPackingFee());
        dto.setLoadingPrice(bizOrderFeeInfo.getLoadingFee());
        dto.setUnloadingPrice(bizOrderFeeInfo.getDisburdenFee());
        dto.setStorePrice(bizOrderFeeInfo.getStorageFee());
        dto.setPremium(bizOrderFeeInfo.getPremium());
        dto.setOtherPrice(bizOrderFeeInfo.getOtherFee());
        return dto;
    }

    private void bindListeners() {
        // Any click on a point row marks the fee for recalculation.
        pointAdapter.setOnItemViewClickListener(new OrderPointAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                needRefreshFee = true;
                switch (view.getId()) {
                    case R.id.imvPointPosition://修改点位属性
                        //第一个和最后一个，不能修改

                        if (position != 0 && position != points.size() - 1) {
                            // Only passing points may change attribute, so the ends stay loading
                            // and unloading.
                            editPointAttr(points.get(position));
                        }
                        break;
                    case R.id.lltPointInfo:
                    case R.id.lltPlaceholder:
                        // The index is stored before the selection screen opens, so the result
                        // replaces the right slot. The first point opens the screen with
                        // "action_send"; the others pass null.
                        selectedPointIndex = position;
                        String action = null;
                        if (selectedPointIndex == 0) {
                            action = "action_send";
                        }
                        AppRouterTool.goToSelectBizOrderPoint((BaseUI) activity, action,
                                points.get(selectedPointIndex), new ActivityResultCallback() {
                                    @Override
                                    public void onResultOk(Intent data) {
                                        OrderPoint point = (OrderPoint) data.getSerializableExtra("OBJECT");
                                        points.set(selectedPointIndex, point);
                                        pointAdapter.notifyDataSetChanged();
                                        calculateDriveRoute(false);
                                        refreshButtonStyles();
                                        refreshFreightValuation();
                                    }
                                }, BizType.WHOLE_ORDER.getValue());
                        break;
                    case R.id.imvSwitchTop:
                        // Swaps this point with the next one. If this is the first point, the next
                        // one would become first, so it must not be an unloading point. If the
                        // next one is last, this one would become last, so it must not be a
                        // loading point. Example: [loading, unloading, unloading] tapped at 0 is
                        // refused because point 1 is unloading.
                        if (position == 0) {
                            if (points.get(position + 1).getPointAttr() == 2) {
                                showMessage("第一个必须为装货点哦！");
                                return;
                            }
                        } else if (position + 1 == points.size() - 1) {
                            if (points.get(position).getPointAttr() == 1) {
                                showMessage("最后一个必须为卸货点哦！");
                                return;
                            }
                        }
                        Collections.swap(points, position, position + 1);
                        pointAdapter.notifyDataSetChanged();
                        calculateDriveRoute(false);
                        break;
                    case R.id.imvSwitchBottom:
                        // Swaps this point with the previous one, using mirrored checks. A point
                        // moving to index 0 must not be unloading, and a point moving to the end
                        // must not be loading.
                        if (position - 1 == 0) {
                            if (points.get(position).getPointAttr() == 2) {
                                showMessage("第一个必须为装货点哦！");
                                return;
                            }
                        } else if (position == points.size() - 1) {
                            if (points.get(position - 1).getPointAttr() == 1) {
                                showMessage("最后一个必须为卸货点哦！");
                                return;
                            }
                        }
                        Collections.swap(points, position, position - 1);
                        pointAdapter.notifyDataSetChanged();
                        calculateDriveRoute(false);
                        break;
                    case R.id.tvAddressBase:
                        // The address screen answers through SelectAddressEvent, which
                        // onSelectAddressEvent applies to this index.
                        selectedPointIndex = position;
                        AppRouterTool.selectAddress(activity, null);
                        break;
                }
            }
        });

        routeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only delete item. Deletion needs more than two points. Removing
                // the first requires the next point to be loading, and removing the last requires
                // the previous one to be unloading, so the ends keep their roles. With only two
                // points, a message names the end that would be lost.
                if (index == 0) {

                    //判断点位数量，必须是大于2个，并且是第一个和第后一个数量不可以删除
                    if (points.size() > 2) {
                        //如果删除第一个，必须是装货点

                        if (position == 0) {
                            if (points.get(position + 1).getPointAttr() != 1) {
                                showMessage("第一个必须为装货点哦！");
                                return false;
                            }
                        } else if (position == points.size() - 1) {
                            if (points.get(position - 1).getPointAttr() != 2) {
                                showMessage("最后一个必须为卸货点哦！");
                                return false;
                            }
                        }


                        points.remove(position);
                        // Leaving swipe-delete mode re-enables the other rows before the list
                        // redraws.
                        pointAdapter.setIsSwipeDelete(false);
                        pointAdapter.notifyDataSetChanged();
                        calculateDriveRoute(false);
                        refreshButtonStyles();
                        refreshFreightValuation();

                        needRefreshFee = true;
                    } else {
                        if (position == 0) {
                            showMessage("第一个必须为装货点哦！");
                        } else {
                            showMessage("最后一个必须为卸货点哦！");
                        }
                    }
                }
                // Returning false asks SwipeMenuListView to close the menu after every click,
                // including refused deletes.
                return false;
            }
        });

        routeListView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                // After the menu finishes closing, waits 350 ms and then leaves swipe-delete mode
                // so all rows respond again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pointAdapter.setIsSwipeDelete(false);
                        pointAdapter.notifyDataSetChanged();
                    }
                }, 350);

            }
        });

        routeListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // Stops the page scroll from taking the gesture while a row is being swiped.
                setScrollInterceptEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                setScrollInterceptEnabled(true);
                // If no menu is open 350 ms after the swipe ends, swipe-delete mode is dropped. An
                // open menu keeps the other rows disabled until its close listener runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!routeListView.isMenuOpen()) {
                            pointAdapter.setIsSwipeDelete(false);
                            pointAdapter.notifyDataSetChanged();
                        }
                    }
                }, 350);

            }
        });

        routeListView.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
            @Override
            public void onHorizontalSwipe(boolean touch) {
                // A horizontal touch on a row switches the adapter into swipe-delete mode.
                if (touch) {
                    //将其他条目禁用
                    pointAdapter.setIsSwipeDelete(true);
                    pointAdapter.notifyDataSetChanged();
                }
            }
        });

        // The chosen class line comes back as SelectClassLineEvent, which onSelectClassLineEvent
        // handles.
        commonRouteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needRefreshFee = true;
                AppRouterTool.selectClassLine((BaseUI) activity);
            }
        });

        // Opens the cost screen; its result replaces feeDto.
        chargeInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCostInformation();
            }
        });

        entInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLltEntInfo(view);
            }
        });

        expectCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needRefreshFee = true;
                onClickLltExpectCar(view);
            }
        });

        goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needRefreshFee = true;
                onClickLltGoodsInfo(view);
            }
        });

        optionalExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLltOptionalExpand(view);
            }
        });

        allRouteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needRefreshFee = true;
                onClickLltAllRoute(view);
            }
        });

        commonOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needRefreshFee = true;
                onClickLltIsCommonOrder(view);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnSave(view);
            }
        });

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnOrder(view);
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnUpdate(view);
            }
        });

        saveAndSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnSaveAndSend(view);
            }
        });

        inquiryPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleInquiryPriceClick(view);
            }
        });

        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNextStepClick(view);
            }
        });

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnReceive(view);
            }
        });

        // Estimates whether the soft keyboard is up from the gap between the root view height and
        // the bottom of the visible window frame; a gap above 150 px counts as shown. Example: a
        // root height of 1920 and a visible bottom of 1100 give 820, so the keyboard counts as
        // shown and the popup overlay is hidden.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screeHeight = rootLayout.getRootView().getHeight();
                int heightDifference = screeHeight - r.bottom;
                if (heightDifference > 150) {
                    //如果有高度,说明可以有软键盘,且软键盘弹出
                    if(shipperPopup != null && shipperPopup.isShowing()){
                        shipperOverlayView.setVisibility(View.GONE);
                    }
                    isKeyboardShown = true;
                }else {
                    if(shipperPopup != null && shipperPopup.isShowing()){
                        shipperOverlayView.setVisibility(View.VISIBLE);
                    }
                    isKeyboardShown = false;
                }
            }
        });

        shipperSearchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Modes 12 and 13 ignore text changes while shipperTextReady is still true.
                if((createMode == 13 || createMode == 12) && shipperTextReady==true){
                    return;
                }

                // Emptied text closes the popup and forgets the partner. Non-empty text searches
                // only if the user has touched the field, and it also forgets the partner, because
                // the typed text no longer names it.
                if (StringUtils.isEmpty(text)) {//输入框为空，隐藏popup
                    if (shipperPopup != null && shipperPopup.isShowing()) {
                        shipperPopup.dismiss();
                    }
                    selectedPartner = null;
                } else {
                    if (isShipperEdited){
                        searchPartners(shipperSearchView.getText().toString().trim());
                        selectedPartner = null;
                    }
                }

                // Every change that passes the mode check refreshes the valuation, because the
                // partner id is part of the request.
                refreshFreightValuation();
            }
        });

        shipperSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                needRefreshFee = true;
                isShipperEdited = true;
                // Returning false leaves normal touch handling, such as focus and cursor
                // placement, to the field.
                return false;
            }
        });

        // Each text change re-checks the manual number, so the duplicate flag tracks the latest
        // text.
        inputNumberView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                checkInputNumber(text);
            }
        });
    }

    /**
     * Opens the carrier's partner page. Mode 2 uses the scanned cooperating enterprise and mode 5
     * uses the carrier of the loaded order; other modes do nothing.
     */
    public void onClickLltEntInfo(View v) {
        //扫码下单，合作企业
        if (createMode == 2) {
            if (coopEntInfo != null) {
                PartnerRouterUtil.partnerRouter(activity, coopEntInfo.getCoopEntId());
            } else {
                showMessage("没有承运方信息");
            }
        }
        //再下一单，合作企业
        else if (createMode == 5) {
            if (orderDetails != null) {
                PartnerRouterUtil.partnerRouter(activity, orderDetails.getCarrierEntId());
            } else {
                showMessage("没有承运方信息");
            }
        }
    }

    private void openCostInformation() {

        // The consign order id is passed only when details were loaded; new waybills pass null.
        String consignmentId=null;
        if(orderDetails!=null){
            consignmentId=orderDetails.getConsignOrderId();
        }
        AppRouterTool.goToCostInformation((BaseUI) activity,feeDto,productInfo,isConsignmentFee,consignmentFee,
                consignmentId, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        feeDto = (ConsignOrderFeeDTO) data.getSerializableExtra("consignOrderFeeDTO");

                        refreshFeeText();
                        refreshButtonStyles();
                    }
                });
    }

    public void onClickBtnSaveAndSend(View v) {
        // Like save, receive, update and next step, this checks the origin city, then a duplicate
        // manual number, then runs full validation with messages, then checks the images. If
        // images are still pending, it stores its pending action and uploads them. The finished
        // event calls this method again with a null view, so every check runs a second time.
        if (!checkOriginCity())
            return;

        if (isInputNumberDuplicate){
            showMessage("手工单号不能重复");
            return;
        }
        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                submitConsignOrder(true,false);
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_SAVE_AND_SEND;
                startUploadImages();
            }
        }
    }

    /**
     * Unlike the other submit handlers, this one skips the origin-city check. Mode 1 saves an
     * order and mode 6 saves a waybill, and each then opens inquiry target selection with the new
     * id. Other modes do nothing once the form is valid.
     */
    private void handleInquiryPriceClick(View v) {

        if (isInputNumberDuplicate){
            showMessage("手工单号不能重复");
            return;
        }
        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                if (createMode == 1){
                    submitOrder(true);
                }else if (createMode == 6) {
                    submitConsignOrder(false,true);
                }
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_INQUIRY_PRICE;
                startUploadImages();
            }
        }

    }

    private void handleNextStepClick(View v) {
        if (!checkOriginCity())
            return;

        if (isInputNumberDuplicate){
            showMessage("手工单号不能重复");
            return;
        }
        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                // Inquiry modes save nothing here. Mode 10 hands the order parameters, and mode 11
                // the waybill parameters, directly to the inquiry target screen.
                if (createMode == 10){
                    //下一步业务处理
                    AppRouterTool.goToSelectInquiryTargetActivity(activity,getCreateOrderParams(),2);
                }else if (createMode == 11){
                    //下一步业务处理
                    AppRouterTool.goToSelectInquiryTargetActivity(activity, buildConsignOrderParams(), 3);
                }
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_NEXT_STEP;
                startUploadImages();
            }
        }
    }

    public void onClickBtnSave(View v) {
        if (!checkOriginCity())
            return;

        if (isInputNumberDuplicate){
            showMessage("手工单号不能重复");
            return;
        }
        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                // Mode 6 saves a waybill without sending it; every other mode that shows this
                // button saves through submitOrder.
                if (createMode == 6) {
                    submitConsignOrder(false,false);
                } else {
                    submitOrder(false);
                }
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_SAVE;
                startUploadImages();
            }
        }
    }

    /**
     * 接业务单
     */
    public void onClickBtnReceive(View v) {
        // buildVoiceCarrierParam reads orderDetails and feeDto. In mode 12, validateOrder requires
        // the fee, and orderDetails comes from loadOrderInfo.
        if (!checkOriginCity())
            return;

        if (isInputNumberDuplicate){
            showMessage("手工单号不能重复");
            return;
        }

        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                receiveOrderByVoice();
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_RECEIVE;
                startUploadImages();
            }
        }

    }

    public void onClickBtnUpdate(View v) {
        if (!checkOriginCity())
            return;

        if (isInputNumberDuplicate){
            showMessage("手工单号不能重复");
            return;
        }

        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                // Mode 7 edits a waybill; other modes edit an order through submitEditOrder.
                if (createMode == 7){
                    submitEditConsignOrder();
                }else {
                    submitEditOrder();
                }
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_EDIT;
                startUploadImages();
            }
        }
    }

    private void saveOptionalSettings() {
        OrderOptionalDao orderOptionalDao = new OrderOptionalDao(activity);

        // Updates or creates one record per user and enterprise holding which optional rows were
        // present, so applyDefaultOptional can recreate them on the next form. Only the six flags
        // are written here.
        OrderOptional orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity));
        if (orderOptional == null) {
            orderOptional = new OrderOptional();
        }

        orderOptional.setBaseUserId(PreferUtils.getPersonID(activity));
        orderOptional.setEntId(PreferUtils.getEntId(activity));

        orderOptional.setHasUseTime(hasUseTimeOption);
        orderOptional.setHasNeedBill(hasNeedBillOption);
        orderOptional.setHasReceipt(hasReceiptOption);
        orderOptional.setHasRemarks(hasRemarksOption);
        orderOptional.setHasAddPoint(hasAddPointOption);
        orderOptional.setHasCarDepartTime(hasCarDepartTimeOption);
        orderOptionalDao.createOrUpdate(orderOptional);
    }

    private boolean checkOriginCity() {
        // Goods enterprises skip the check. Otherwise the first point's origin code must exist in
        // the local city table; a missing code shows a message and blocks submission.
        if (PreferUtils.isGoodsEnt(activity))
            return true;

        OrderPoint orderPoint = points.get(0);//第一个为装货点
        if (orderPoint != null) {
            CityDao cityDao = new CityDao(activity);
            if (cityDao.queryCityByCode(orderPoint.getOriginCode()) == null) {
                showMessage("发货地城市不在您的业务区域范围内，请重新选择！");
                return false;
            }
        }

        return true;
    }

    public void onClickBtnOrder(View v) {
        if (!checkOriginCity())
            return;

        // This handler does not consult isInputNumberDuplicate; it goes straight from the origin
        // check to validation.
        if (validateOrder(true)) {
            if (isAllImagesUploaded()) {
                submitNewOrder();
            } else {
                pendingAction = LACreateOrderFragment.PENDING_ACTION_ORDER;
                startUploadImages();
            }
        }
    }

    /**
     * Values stored in pendingAction. onUploadImagesFinishedEvent maps each one back to the
     * handler that started the upload.
     */
    private static final int PENDING_ACTION_SAVE = 1;
    private static final int PENDING_ACTION_SAVE_AND_SEND = 2;
    private static final int PENDING_ACTION_EDIT = 3;
    private static final int PENDING_ACTION_ORDER = 4;
    private static final int PENDING_ACTION_INQUIRY_PRICE = 5;
    private static final int PENDING_ACTION_NEXT_STEP = 6;
    private static final int PENDING_ACTION_RECEIVE =  7;

    private void calculateDriveRoute(boolean showMessage) {
        OrderPoint from = points.get(0);
        OrderPoint to = points.get(points.size() - 1);
        String errorMessage = "";

        // A zero latitude or longitude means the point has no precise address. The first missing
        // one is reported, checking the sender, then the passing points, then the receiver, and
        // the distance label is reset.
        if (from.getSendlat() == 0 || from.getSendlng() == 0) {
            errorMessage = "发货点没有详细地址";
        } else {
            for (int i = 1; i < points.size() - 1; i++) {
                OrderPoint point = points.get(i);
                if (point.getSendlat() == 0 || point.getSendlng() == 0) {
                    errorMessage = "途经点没有详细地址";
                    break;
                }
            }
            if (StringUtils.isEmpty(errorMessage)) {
                if (to.getSendlat() == 0 || to.getSendlng() == 0) {
                    errorMessage = "卸货点没有详细地址";
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showMessage)
                showMessage(errorMessage);
            allRouteText.setText("");
            allRouteText.setHint("点击计算里程");
            return;
        }

        // The start and end points become the from/to pair, and the middle points become ordered
        // waypoints. The query passes 0 as the mode and no avoid areas. The answer arrives in
        // onDriveRouteSearched.
        LatLonPoint fromPoint = new LatLonPoint(from.getSendlat(), from.getSendlng());
        LatLonPoint toPoint = new LatLonPoint(to.getSendlat(), to.getSendlng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // This local list shadows the field, which is why the loop reads this.points.
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 1; i < this.points.size() - 1; i++) {
            OrderPoint point = this.points.get(i);
            points.add(new LatLonPoint(point.getSendlat(), point.getSendlng()));
        }
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, points, null, null);
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);

        // The hint stays on "calculating" until a successful result replaces the text.
        allRouteText.setText("");
        allRouteText.setHint("正在计算总里程中...");
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Errors and empty results return silently, leaving the calculating hint and the previous
        // mileageMeters in place.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().size() <= 0) {
            return;
        }

        DrivePath drivePath = result.getPaths().get(0);
        mileageMeters = (int) drivePath.getDistance();

        // Below 1000 m the label shows metres; otherwise it shows whole kilometres by integer
        // division. So 850 shows "约850m" and 23600 shows "约23km". A zero distance falls into the
        // km branch and shows "约0km".
        if (mileageMeters > 0 && mileageMeters < 1000) {
            allRouteText.setText("约" + mileageMeters + "m");
        } else {
            int km = mileageMeters / 1000;
            allRouteText.setText("约" + km + "km");
        }
        // The new mileage feeds the valuation request.
        refreshFreightValuation();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    /**
     * 验证运单
     *
     * @param isShowMessage 是否提示消息
     * @return 是否验证通过
     */
    private boolean validateOrder(boolean isShowMessage) {
        // The first failing check wins and sets the only message shown. Points are checked first,
        // then departure and arrival times, car, goods, and finally the fee for modes 6, 7, 8 and
        // 12.
        // A zero latitude or longitude, or an empty phone, makes a point incomplete.
        OrderPoint firstPoint = points.get(0);//第一个为装货点
        // refreshButtonStyles calls this with false to choose button colours; only the submit
        // handlers pass true to show the message.
        OrderPoint lastPoint = points.get(points.size() - 1);//最后一个为卸货点

        String errorMessage = "";
        if (firstPoint.getSendlat() == 0
                || firstPoint.getSendlng() == 0
                || StringUtils.isEmpty(firstPoint.getPhoneCall())) {
            errorMessage = "请完善装货点信息";
        } else {
            for (int i = 1; i < points.size() - 1; i++) {
                OrderPoint entPoint = points.get(i);
                if (entPoint.getSendlat() == 0
                        || entPoint.getSendlng() == 0
                        || StringUtils.isEmpty(entPoint.getPhoneCall())) {

                    // A passing point's message follows its own attribute, so an incomplete middle
                    // loading point asks for loading-point information.
                    if (entPoint.getPointAttr() == 1) {
                        errorMessage = "请完善装货点信息";
                    } else {
                        errorMessage = "请完善卸货点信息";
                    }
                    break;
                }
            }

            if (StringUtils.isEmpty(errorMessage)) {
                if (lastPoint.getSendlat() == 0
                        || lastPoint.getSendlng() == 0
                        || StringUtils.isEmpty(lastPoint.getPhoneCall())) {
                    errorMessage = "请完善卸货点信息";
                }
            }
        }

        if (StringUtils.isEmpty(errorMessage)) {
            // Each time check runs only while its optional row exists.
            if (hasCarDepartTimeOption && isDepartTimeExpired()) {
                errorMessage = "用车时间不能小于当前时间";
            } else if (hasUseTimeOption && isArriveBeforeDepart()) {
                errorMessage = "到达时间不能小于用车时间";
            }
            else if (StringUtils.isEmpty(carType) || StringUtils.isEmpty(carLength)) {
                errorMessage = "请指定车型、车长";
            } else if (goodsList == null || goodsList.size() == 0) {
                errorMessage = "请填写货物信息";
            } else if (feeDto == null && (createMode == 7 ||
                    createMode == 6 ||
                    createMode == 8 ||
                    createMode == 12)) {
                errorMessage = "请填写费用信息";
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (isShowMessage)
                showMessage(errorMessage);
            return false;
        }

        return true;
    }

    private boolean isDepartTimeExpired() {
        Date nowTime = new Date();
        Date departDate = DateUtil.strToDate(departTime);
        // When DateUtil.strToDate gives null for departTime, the time counts as not expired.
        return departDate != null && DateUtil.secondsBetween(departDate, nowTime) < 0;
    }

    private boolean isArriveBeforeDepart() {
        Date departDate = DateUtil.strToDate(departTime);
        Date arriveDate = DateUtil.strToDate(arriveTime);
        // Both times must convert to dates; if either gives null, the check passes.
        return departDate != null && arriveDate != null && DateUtil.secondsBetween(arriveDate, departDate) < 0;
    }

    /**
     * Builds the waybill payload. As side effects, it edits the shared feeDto and sets sort values
     * on the passing points.
     */
    private AddConsignOrderParamDTO buildConsignOrderParams() {
        AddConsignOrderParamDTO addConsignOrderDTO = new AddConsignOrderParamDTO();
        addConsignOrderDTO.setInputNumber(inputNumberView.getText().toString().trim());
        addConsignOrderDTO.setBizType(BizType.WHOLE_ORDER.getValue());
        addConsignOrderDTO.setBaseEntId(PreferUtils.getEntId(activity));
        addConsignOrderDTO.setBaseUserId(PreferUtils.getPersonID(activity));
        // Remarks are sent only while the remarks row exists; otherwise an empty string is sent.
        if(hasRemarksOption){
            addConsignOrderDTO.setRemarks(remarksText.getText().toString());
        }else {
            addConsignOrderDTO.setRemarks("");
        }
        // Editing (mode 7) identifies the waybill by the loaded consign order id, so orderDetails
        // must already be set.
        if(createMode==7){
            addConsignOrderDTO.setConsignOrderGuid(orderDetails.getConsignOrderId());
        }
        addConsignOrderDTO.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));

        // The receipt and bill flags come from their switches while the rows exist, and are 0
        // otherwise. The consignment fee is copied only when isConsignmentFee is 1.
        if(feeDto!=null){
            if (hasReceiptOption) {
                feeDto.setIsReceipt(receiptSwitch.isChecked() ? 1 : 0);
            } else {
                feeDto.setIsReceipt(0);
            }
            if (hasNeedBillOption) {
                feeDto.setIsNeedBill(needBillSwitch.isChecked() ? 1 : 0);
            } else {
                feeDto.setIsNeedBill(0);
            }
            feeDto.setIsConsignmentFee(isConsignmentFee);
            if(isConsignmentFee==1){
                feeDto.setConsignmentFee(consignmentFee);
            }
        }

        //委托单询价未填费用时，补一个空的费用信息
        if(createMode==11 && feeDto==null){
            // An inquiry waybill with no fee gets a placeholder: zero freight, no discounted
            // freight, and pay-now as the only pay type.
            feeDto = new ConsignOrderFeeDTO();
            feeDto.setFreight(0d);//待报价运费，0元
            feeDto.setBedisfreight(null);
            feeDto.setPayType(String.valueOf(BizOrderPayType.NowPay.getValue()));
        }
        // When valuation product info is present, the product id and name move from feeDto to the
        // top-level payload and are nulled on feeDto. In mode 7, isUseProduct records whether a
        // product was used.
        if(productInfo!=null){//方案看板有数据，才上传进阶费和方案名字段
            addConsignOrderDTO.setProductName(feeDto.getProductName());
            addConsignOrderDTO.setProductId(feeDto.getProductId());

            feeDto.setProductName(null);
            feeDto.setProductId(null);
            if(createMode==7){
                addConsignOrderDTO.setIsUseProduct(1);
            }
        }else {
            if(createMode==7){
                addConsignOrderDTO.setIsUseProduct(0);
            }
        }
        // The markup fields also move to the top level and are nulled on feeDto, so a later build
        // from the same feeDto finds them empty.
        addConsignOrderDTO.setAddOrdropRemark(feeDto.getAddOrdropRemark());
        addConsignOrderDTO.setAddOrdrop(feeDto.getAddOrdrop());
        addConsignOrderDTO.setAddOrdropType(feeDto.getAddOrdropType());
        feeDto.setAddOrdrop(null);
        feeDto.setAddOrdropType(null);
        feeDto.setAddOrdropRemark(null);
        // In mode 7, a missing markup where the loaded order had one is sent as the CLEAR type.
        if(createMode==7 &&
                addConsignOrderDTO.getAddOrdrop()==null){//说明原有方案被清空了
            if(orderDetails!=null && orderDetails.getFeeInfo()!=null
                    && orderDetails.getFeeInfo().getAddOrdrop()!=null){
                addConsignOrderDTO.setAddOrdropType(AddOrDropType.CLEAR.getValue());
            }
        }

        // The consignment rate from loadConsignmentRate is sent only in mode 6; other modes send
        // null.
        if(createMode==6){
            feeDto.setConsignmentRate(consignmentRate);
        }else {
            feeDto.setConsignmentRate(null);
        }
        addConsignOrderDTO.setConsignOrderFeeDTO(feeDto);

        //生成运单信息
        ConsignOrderInfoDTO consignOrderInfoDTO = new ConsignOrderInfoDTO();
        // The departure time is sent whether or not its row exists; the arrival time and the
        // duration are sent only with the use-time row.
        consignOrderInfoDTO.setExpectDepartTime(departTime);
        consignOrderInfoDTO.setExpectCarType(carType);
        consignOrderInfoDTO.setExpectCarLength(carLength);
        if (hasUseTimeOption) {
            consignOrderInfoDTO.setExpectArriveTime(arriveTime);
            consignOrderInfoDTO.setEffectiveTimeMin(useTimeMinutes);
        } else {
            consignOrderInfoDTO.setExpectArriveTime("");
            consignOrderInfoDTO.setEffectiveTimeMin(0);
        }

        // The first point supplies the origin and sender fields plus the customer code; the last
        // point supplies the destination and receiver fields.
        OrderPoint firstPoint = points.get(0);//第一个为装货点
        if (firstPoint != null) {
            consignOrderInfoDTO.setOriginatCity(firstPoint.getOriginatingSite());
            consignOrderInfoDTO.setOriginatAddress(firstPoint.getOriginAddress());
            consignOrderInfoDTO.setOriginatAddressDetail(firstPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setOriginatAddressSupplement(firstPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setOriginatCityCode(firstPoint.getOriginCode());
            consignOrderInfoDTO.setOriginatLat(firstPoint.getSendlat());
            consignOrderInfoDTO.setOriginatLng(firstPoint.getSendlng());

            consignOrderInfoDTO.setSendEntname(firstPoint.getCompany());
            consignOrderInfoDTO.setSendPersonName(firstPoint.getContact());
            consignOrderInfoDTO.setSendPersonMobile(firstPoint.getPhoneCall());

            addConsignOrderDTO.setCustomerCode(firstPoint.getCustomerCode());
        }

        OrderPoint lastPoint = points.get(points.size() - 1);//最后一个为卸货点
        if (lastPoint != null) {
            consignOrderInfoDTO.setDestinationCity(lastPoint.getOriginatingSite());
            consignOrderInfoDTO.setDestinationAddress(lastPoint.getOriginAddress());
            consignOrderInfoDTO.setDestinationAddressDetail(lastPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setDestinationAddressSupplement(lastPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setDestinationCityCode(lastPoint.getOriginCode());
            consignOrderInfoDTO.setDestinationLat(lastPoint.getSendlat());
            consignOrderInfoDTO.setDestinationLng(lastPoint.getSendlng());

            consignOrderInfoDTO.setRecieveEntname(lastPoint.getCompany());
            consignOrderInfoDTO.setRecievePersonName(lastPoint.getContact());
            consignOrderInfoDTO.setRecievePersonMobile(lastPoint.getPhoneCall());
        }

        // The shipper name is the raw field text; a shipper id is added only when a partner was
        // picked.
        consignOrderInfoDTO.setEntrustEntName(shipperSearchView.getText().toString());
        if(selectedPartner!=null){
            consignOrderInfoDTO.setShipperEntId(selectedPartner.getId());
        }

        addConsignOrderDTO.setConsignOrderInfoDTO(consignOrderInfoDTO);

        // Passing points get sort values equal to their index. With four points, points 1 and 2
        // are sent with sort 1 and sort 2.
        List<OrderPoint> passingPointDTOs = new ArrayList<>();
        if (points.size() > 2) {
            for (int i = 1; i < points.size() - 1; i++) {
                OrderPoint orderPoint = points.get(i);
                orderPoint.setSort(i);
                passingPointDTOs.add(orderPoint);
            }
        }
        addConsignOrderDTO.setPassingPointDTOs(passingPointDTOs);

        return addConsignOrderDTO;
    }

    /**
     * 接单接口，成功后通知刷新并关闭页面
     */
    private void receiveOrderByVoice(){
        // On success, posts BizOrderBtnOperateEvent(1) and closes the activity. The dialog closes
        // in onFinish either way.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().receiveOrderForAppByVoice(buildVoiceCarrierParam()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseInfo) {
                showMessage("接单成功");
                EventBus.getDefault().post(new BizOrderBtnOperateEvent(1));
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Builds the receive payload in the same way as buildConsignOrderParams, reading orderDetails
     * and feeDto without null checks.
     */
    private VoiceCarrierParam buildVoiceCarrierParam(){
        VoiceCarrierParam voiceCarrierParam=new VoiceCarrierParam();
        voiceCarrierParam.setOrderGuid(orderDetails.getOrderId());
        voiceCarrierParam.setBaseUserId(PreferUtils.getPersonID(activity));
        voiceCarrierParam.setBaseEntId(PreferUtils.getEntId(activity));
        voiceCarrierParam.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));
        // The markup and product fields move off feeDto onto the top-level payload and are cleared
        // on feeDto.
        voiceCarrierParam.setAddOrdrop(feeDto.getAddOrdrop());
        voiceCarrierParam.setAddOrdropType(feeDto.getAddOrdropType());
        voiceCarrierParam.setAddOrdropRemark(feeDto.getAddOrdropRemark());
        voiceCarrierParam.setProductId(feeDto.getProductId());
        voiceCarrierParam.setProductName(feeDto.getProductName());
        feeDto.setAddOrdrop(null);
        feeDto.setAddOrdropType(null);
        feeDto.setAddOrdropRemark(null);
        feeDto.setProductId(null);
        feeDto.setProductName(null);
        // The consignment rate is attached only in modes 13 and 14; otherwise it is null.
        if(createMode==13 || createMode==14){
            feeDto.setConsignmentRate(consignmentRate);
        }else {
            feeDto.setConsignmentRate(null);
        }
        // With a consignment fee, the flag and the amount go into feeDto; otherwise feeDto keeps
        // whatever flag it already had.
        if (isConsignmentFee==1){
            feeDto.setIsConsignmentFee(isConsignmentFee);
            feeDto.setConsignmentFee(consignmentFee);
        }
        voiceCarrierParam.setConsignOrderFeeDTO(feeDto);
        // The waybill info is filled exactly as in buildConsignOrderParams, except that no
        // customer code is set.
        ConsignOrderInfoDTO consignOrderInfoDTO = new ConsignOrderInfoDTO();
        consignOrderInfoDTO.setExpectDepartTime(departTime);
        consignOrderInfoDTO.setExpectCarType(carType);
        consignOrderInfoDTO.setExpectCarLength(carLength);
        if (hasUseTimeOption) {
            consignOrderInfoDTO.setExpectArriveTime(arriveTime);
            consignOrderInfoDTO.setEffectiveTimeMin(useTimeMinutes);
        } else {
            consignOrderInfoDTO.setExpectArriveTime("");
            consignOrderInfoDTO.setEffectiveTimeMin(0);
        }

        OrderPoint firstPoint = points.get(0);//第一个为装货点
        if (firstPoint != null) {
            consignOrderInfoDTO.setOriginatCity(firstPoint.getOriginatingSite());
            consignOrderInfoDTO.setOriginatAddress(firstPoint.getOriginAddress());
            consignOrderInfoDTO.setOriginatAddressDetail(firstPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setOriginatAddressSupplement(firstPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setOriginatCityCode(firstPoint.getOriginCode());
            consignOrderInfoDTO.setOriginatLat(firstPoint.getSendlat());
            consignOrderInfoDTO.setOriginatLng(firstPoint.getSendlng());

            consignOrderInfoDTO.setSendEntname(firstPoint.getCompany());
            consignOrderInfoDTO.setSendPersonName(firstPoint.getContact());
            consignOrderInfoDTO.setSendPersonMobile(firstPoint.getPhoneCall());
        }

        OrderPoint lastPoint = points.get(points.size() - 1);//最后一个为卸货点
        if (lastPoint != null) {
            consignOrderInfoDTO.setDestinationCity(lastPoint.getOriginatingSite());
            consignOrderInfoDTO.setDestinationAddress(lastPoint.getOriginAddress());
            consignOrderInfoDTO.setDestinationAddressDetail(lastPoint.getOriginatAddressDetail());
            consignOrderInfoDTO.setDestinationAddressSupplement(lastPoint.getOriginatAddressSupplement());
            consignOrderInfoDTO.setDestinationCityCode(lastPoint.getOriginCode());
            consignOrderInfoDTO.setDestinationLat(lastPoint.getSendlat());
            consignOrderInfoDTO.setDestinationLng(lastPoint.getSendlng());

            consignOrderInfoDTO.setRecieveEntname(lastPoint.getCompany());
            consignOrderInfoDTO.setRecievePersonName(lastPoint.getContact());
            consignOrderInfoDTO.setRecievePersonMobile(lastPoint.getPhoneCall());
        }

        consignOrderInfoDTO.setEntrustEntName(shipperSearchView.getText().toString());
        if(selectedPartner!=null){
            consignOrderInfoDTO.setShipperEntId(selectedPartner.getId());
        }

        voiceCarrierParam.setConsignOrderInfoDTO(consignOrderInfoDTO);

        List<OrderPoint> passingPointDTOs = new ArrayList<>();
        if (points.size() > 2) {
            for (int i = 1; i < points.size() - 1; i++) {
                OrderPoint orderPoint = points.get(i);
                orderPoint.setSort(i);
                passingPointDTOs.add(orderPoint);
            }
        }
        voiceCarrierParam.setPassingPointDTOs(passingPointDTOs);
        return voiceCarrierParam;
    }

    /**
     * Builds the order payload used by submitOrder, submitNewOrder, submitEditOrder and the
     * mode-10 next step. Only mode 4 carries an order guid, and only mode 2 is marked as a scan
     * source.
     */
    public AddOrderDTO getCreateOrderParams() {
        AddOrderDTO addOrderDTO = new AddOrderDTO();

        if (createMode == 4) {
            addOrderDTO.setOrderGuid(orderId);
        }

        addOrderDTO.setOrderType(BizType.WHOLE_ORDER.getValue());

        if (createMode == 2) {
            addOrderDTO.setOrderSource(BizOrderSource.SCAN.getValue());
        } else {
            addOrderDTO.setOrderSource(BizOrderSource.NORMAL.getValue());
        }

        // Optional values are sent only while their rows exist; otherwise they are zero or empty.
        if (hasReceiptOption) {
            addOrderDTO.setIsReceipt(receiptSwitch.isChecked() ? 1 : 0);
        } else {
            addOrderDTO.setIsReceipt(0);
        }

        if (hasRemarksOption) {
            addOrderDTO.setRemarks(remarksText.getText().toString());
        }else {
            addOrderDTO.setRemarks("");
        }

        if (hasNeedBillOption) {
            addOrderDTO.setIsNeedBill(needBillSwitch.isChecked() ? 1 : 0);
        } else {
            addOrderDTO.setIsNeedBill(0);
        }

        addOrderDTO.setBaseUserId(PreferUtils.getPersonID(activity));
        addOrderDTO.setBaseEntId(PreferUtils.getEntId(activity));
        // The common-order checkbox, toggled by its row, becomes the commonOrder flag.
        addOrderDTO.setCommonOrder(commonOrderCheckBox.isChecked());
        addOrderDTO.setClientType(HeaderMsgUtil.clientSystem);

        AddOrderInfoDTO orderInfoDTO = new AddOrderInfoDTO();
        if (hasCarDepartTimeOption) {
            orderInfoDTO.setCarDepartTime(departTime);
        }else {
            orderInfoDTO.setCarDepartTime("");
        }

        orderInfoDTO.setCarTypeName(carType);
        orderInfoDTO.setCarLength(carLength);

        if (hasUseTimeOption) {
            orderInfoDTO.setCarArriveTime(arriveTime);
            orderInfoDTO.setEffectiveTimeMin(useTimeMinutes);
        } else {
            orderInfoDTO.setCarArriveTime("");
            orderInfoDTO.setEffectiveTimeMin(0);
        }

        // Kilometres are computed by integer division, so 23600 m is sent as 23 and anything under
        // 1000 m as 0.
        orderInfoDTO.setMileage(mileageMeters / 1000);//公里数
        orderInfoDTO.setIsConsignmentFee(isConsignmentFee);
        if(isConsignmentFee==1){
            orderInfoDTO.setConsignmentFee(consignmentFee);
        }
        addOrderDTO.setOrderInfoDTO(orderInfoDTO);

        addOrderDTO.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));
        // The top contacts repeat the sender and receiver details of the two end points.
        addOrderDTO.setTopContactsDto(buildTopContacts());

        List<OrderPoint> passingPointDTOs = new ArrayList<>();
        if (points.size() > 2) {
            for (int i = 1; i < points.size() - 1; i++) {
                OrderPoint orderPoint = points.get(i);
                orderPoint.setSort(i);
                passingPointDTOs.add(orderPoint);
            }
        }
        addOrderDTO.setPassingPointDTOs(passingPointDTOs);

        return addOrderDTO;
    }

    private TopContactsDTO buildTopContacts() {
        TopContactsDTO topContactsDTO = new TopContactsDTO();

        OrderPoint firstPoint = points.get(0);//第一个为装货点
        OrderPoint lastPoint = points.get(points.size() - 1);//最后一个为卸货点

        topContactsDTO.setSenderName(firstPoint.getContact());
        topContactsDTO.setSenderCompany(firstPoint.getCompany());
        topContactsDTO.setSenderPhone(firstPoint.getPhoneCall());
        topContactsDTO.setSenderCity(firstPoint.getOriginatingSite());
        topContactsDTO.setSenderCitycode(firstPoint.getOriginCode());
        topContactsDTO.setSenderAddress(firstPoint.getOriginAddress());
        topContactsDTO.setOriginatAddressDetail(firstPoint.getOriginatAddressDetail());
        topContactsDTO.setOriginatAddressSupplement(firstPoint.getOriginatAddressSupplement());
        topContactsDTO.setSenderLat(firstPoint.getSendlat());
        topContactsDTO.setSenderLng(firstPoint.getSendlng());

        topContactsDTO.setReceiverName(lastPoint.getContact());
        topContactsDTO.setReceiverCompany(lastPoint.getCompany());
        topContactsDTO.setReceiverPhone(lastPoint.getPhoneCall());
        topContactsDTO.setReceiverCity(lastPoint.getOriginatingSite());
        topContactsDTO.setReceiverCitycode(lastPoint.getOriginCode());
        topContactsDTO.setReceiverAddress(lastPoint.getOriginAddress());
        topContactsDTO.setDestinationAddressDetail(lastPoint.getOriginatAddressDetail());
        topContactsDTO.setDestinationAddressSupplement(lastPoint.getOriginatAddressSupplement());
        topContactsDTO.setReceiverLat(lastPoint.getSendlat());
        topContactsDTO.setReceiverLng(lastPoint.getSendlng());

        return topContactsDTO;
    }

    public boolean isAllImagesUploaded() {
        // A null or empty list means there is nothing to upload; otherwise every image must report
        // isUploaded.
        if (uploadImages != null && uploadImages.size() != 0) {
            for (UploadImageInfo info : uploadImages) {
                if (!info.isUploaded()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void startUploadImages() {
        getLoadDialog().show("正在上传图片...");
        Intent it = new Intent(activity, UploadImageService.class);
        it.putExtra("OBJECT", (Serializable) uploadImages);
        // The sourceFrom tag is how onUploadImagesFinishedEvent recognises its own upload.
        it.putExtra("sourceFrom", LACreateOrderFragment.class.getSimpleName());
        activity.startService(it);
    }

    /**
     * EventBus delivers this on the main thread. Results tagged for other sources are ignored. For
     * this source, the uploaded infos are merged into uploadImages, and if all now report
     * uploaded, the stored handler runs again with a null view. Otherwise the handler reports the
     * failure and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) 
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        if (LACreateOrderFragment.class.getSimpleName().equals(event.sourceFrom)) {
            BizOrderUtil.updateAllUploadGoodsImages(uploadImages, event.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                if (pendingAction == PENDING_ACTION_SAVE) {
                    onClickBtnSave(null);
                } else if (pendingAction == PENDING_ACTION_SAVE_AND_SEND) {
                    onClickBtnSaveAndSend(null);
                } else if (pendingAction == PENDING_ACTION_EDIT) {
                    onClickBtnUpdate(null);
                } else if (pendingAction == PENDING_ACTION_ORDER) {
                    onClickBtnOrder(null);
                }else if (pendingAction == PENDING_ACTION_INQUIRY_PRICE){
                    handleInquiryPriceClick((View) null);
                } else if (pendingAction == PENDING_ACTION_NEXT_STEP){
                    handleNextStepClick(null);
                }else if(pendingAction == PENDING_ACTION_RECEIVE){
                    onClickBtnReceive(null);
                }
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    /**
     * 保存委托单
     */
    private void submitConsignOrder(final boolean isSendOrder,final boolean isInquiryPrice) {
        // Saves a new waybill. With isInquiryPrice, the new id goes to inquiry target selection.
        // Otherwise a save event follows, with type 16 after 200 ms when sending or type 13
        // straight away, and the main list opens. Both paths store the optional settings and
        // finish the activity.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().addConsignOrder(buildConsignOrderParams()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(final TormevikBase<String> responseInfo) { // 如果接口返回成功
                final String id = responseInfo.getData(); // 请求成功后得到服务器返回的新建订单id
                if(isInquiryPrice){
                    //下一步业务处理
                    AppRouterTool.goToSelectInquiryTargetActivity(activity, id,
                            InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal(), 1);
                }else {
                    showMessage("保存成功");
                    if(isSendOrder){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new BizOrderBtnOperateEvent(16, id));
                            }
                        }, 200);
                    }else {
                        EventBus.getDefault().post(new BizOrderBtnOperateEvent(13, responseInfo.getData()));
                    }
                    AppRouterTool.goToBizOrderMain(activity);
                }
                saveOptionalSettings();
                activity.finish(); // 结束当前页面
            }

            @Override
            public void onFailure(TormevikBase<String> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish(){
                super.onFinish();
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 修改委托单
     */
    private void submitEditConsignOrder() {
        // Posts the same type-13 event as a plain save, opens the main list and finishes. Optional
        // settings are not stored on edits.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().editConsignOrder(buildConsignOrderParams()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseInfo) { // 如果接口返回成功
                showMessage("保存成功");
                EventBus.getDefault().post(new BizOrderBtnOperateEvent(13, responseInfo.getData()));
                AppRouterTool.goToBizOrderMain(activity);
                activity.finish(); // 结束当前页面
            }

            @Override
            public void onFailure(TormevikBase<String> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish(){
                super.onFinish();
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Used by save in modes other than 6 and by the mode-1 inquiry. The inquiry path stores the
     * settings and opens inquiry target selection. The save path opens the order list only in
     * modes 1 and 3, and stores the settings in every mode except 3.
     */
    private void submitOrder(final boolean isInquiryPrice) {
        getLoadDialog().show();
        final AddOrderDTO addOrderDTO = getCreateOrderParams();

        RetrofitManager.createBizOrderService().addOrder(addOrderDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseInfo) { // 如果接口返回成功
                if(isInquiryPrice){
                    saveOptionalSettings();
                    AppRouterTool.goToSelectInquiryTargetActivity(activity,responseInfo.getData(),
                            InquiryPriceRelationOrderType.INQUIRY_PRICE_ORDER.getVal(), 0);
                }else {
                    showMessage("保存成功");

                    if (createMode == 1 || createMode == 3) {
                        AppRouterTool.goToBizGoodsOrderMainForSaveOrder(activity, false); // 跳转到订单列表
                    }

                    if (createMode != 3){
                        saveOptionalSettings();
                    }
                }

                activity.finish(); // 结束当前页面
            }

            @Override
            public void onFailure(TormevikBase<String> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish(){
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Used by the order button. Settings are stored except in modes 3 and 5. Modes 1 and 3 open
     * the immediate-order list, mode 2 also passes the scanned enterprise and QR model, and mode 5
     * continues below. Each finished branch closes the dialog and the activity itself, because
     * this callback has no onFinish.
     */
    private void submitNewOrder() {
        getLoadDialog().show();
        final AddOrderDTO addOrderDTO = getCreateOrderParams();

        RetrofitManager.createBizOrderService().addOrder(addOrderDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseInfo) { // 如果接口返回成功
                showMessage("保存成功");
                final String orderId = responseInfo.getData();
                if(createMode != 3 && createMode != 5){
                    saveOptionalSettings();
                }

                if(createMode == 1 || createMode == 3){
                    AppRouterTool.goToBizGoodsOrderMainForImmedOrder(activity,orderId,null,false);
                    getLoadDialog().dismiss();
                    activity.finish();
                }else if(createMode == 2) { //扫码下单
                    AppRouterTool.goToBizGoodsOrderMainForImmedOrder(activity, orderId, coopEntInfo, false, qrCodeVo);
                    getLoadDialog().dismiss();
                    activity.finish();
                }else if (createMode == 5){
                    // For a re-order whose source did not send its own car, the carrier enterprise
                    // is fetched first, and loadCarrierEnterprise then closes the dialog and the
                    // activity. A missing orderDetails opens the list with no arguments.
                    if (orderDetails != null) {
                        if (orderDetails.isSendCar()) {
                            AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, orderId, null, true);
                            getLoadDialog().dismiss();
                            activity.finish();
                        } else {
                            loadCarrierEnterprise(orderDetails.getCarrierEntId(), orderId);
                        }
                    } else {
                        AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, null, null, false);
                        getLoadDialog().dismiss();
                        activity.finish();
                    }
                } else {
                    getLoadDialog().dismiss();
                    activity.finish();
                }
            }

            @Override
            public void onFailure(TormevikBase<String> failResponse) {
                showMessage(failResponse.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadCarrierEnterprise(String carrierEntId, final String orderId) {
        RetrofitManager.createUnicronService().getEnterpriseDetail(carrierEntId).enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> responseInfo) { // 如果接口返回成功
                EnterpriseDetailVo enterpriseDetailVo = responseInfo.getData();
                // Navigates with the carrier converted to BizEntInfo when the details load;
                // otherwise it navigates with empty arguments. onFinish closes the dialog and
                // finishes the activity in every outcome.
                if (enterpriseDetailVo != null && enterpriseDetailVo.getEnterpriseInfoVo() != null) {
                    BizEntInfo carrierEntInfo = BizOrderDataChangeUtil.enterpriseDetailToBizEntInfo(enterpriseDetailVo.getEnterpriseInfoVo());
                    AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, orderId, carrierEntInfo, true);
                } else {
                    AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, null, null, false);
                }
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> failResponse) {
                AppRouterTool.goToBizGoodsOrderMainForCreateAgian(activity, null, null, false);
            }
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                activity.finish(); // 结束当前页面
            }
        });

    }

    private void loadOrderTemplate(String templateId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderTemplateDetail(2, PreferUtils.getEntId(activity),
                BizType.WHOLE_ORDER.getValue(), templateId, PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<List<BizOrderTemplateInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BizOrderTemplateInfo>> responseInfo) {
                List<BizOrderTemplateInfo> templates = responseInfo.getData();
                // Only the first template returned is applied; an empty or null list leaves the
                // form as it was.
                if (templates != null && templates.size() > 0) {
                    applyOrderTemplate(templates.get(0));
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderTemplateInfo>> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadOrderInfo(String orderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderInfo(orderGuid).enqueue(new MegatronCallback<OrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> responseInfo) {
                OrderInfo orderInfo = responseInfo.getData();
                if (orderInfo != null) {
                    // The order is converted to the shared details model, so applyOrderDetails
                    // serves orders and waybills alike.
                    BizGoodsOrderDetails orderDetails = BizOrderDataChangeUtil.orderToBizGoodsOrder(orderInfo);
                    applyOrderDetails(orderDetails);
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void submitEditOrder() {
        getLoadDialog().show();
        final AddOrderDTO addOrderDTO = getCreateOrderParams();

        RetrofitManager.createBizOrderService().editOrder(addOrderDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseInfo) { // 如果接口返回成功
                showMessage("修改成功");
                // Edits report back with the search type received when the screen opened.
                EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(2, searchType));
                activity.finish(); // 结束当前页面
            }

            @Override
            public void onFailure(TormevikBase<String> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadConsignOrderInfo(String consignOrderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderId).enqueue(new MegatronCallback<ConsignOrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> responseInfo) {
                ConsignOrderInfo orderInfo = responseInfo.getData();
                if (orderInfo != null) {
                    BizGoodsOrderDetails orderDetails = BizOrderDataChangeUtil.consignOrderToBizGoodsOrder(orderInfo);
                    applyOrderDetails(orderDetails);
                    // consignNumber is stored after the details are applied, so any input-number
                    // check triggered inside applyOrderDetails uses the earlier value.
                    consignNumber = orderInfo.getConsignNumber();
                }
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> failResponse) {
                showMessage(failResponse.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadPersonnelDetail() {
        RetrofitManager.createUnicronService().getEntPersonnelDetail(PreferUtils.getPersonID(activity)).enqueue(new MegatronCallback<EntPersonnelDetailVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntPersonnelDetailVo> responseInfo) {
                personnelDetail = responseInfo.getData();
                // Calls fillOriginFromLocation, which does nothing until a GPS fix also exists.
                fillOriginFromLocation();
            }

            @Override
            public void onFailure(TormevikBase<EntPersonnelDetailVo> failResponse) {

            }
        });
    }

    private void loadDefaultPoints() {
        RetrofitManager.createUnicronService().getDefaultPoint(PreferUtils.getEntId(activity)).enqueue(new MegatronCallback<List<AreaInfo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<AreaInfo>> responseInfo) {
                List<AreaInfo> areaInfos = responseInfo.getData();
                // Two or more defaults replace the route, with loading contacts first. A single
                // loading default replaces the first placeholder. A single unloading default
                // replaces the second placeholder and, like no defaults or a failure, leaves the
                // origin to be filled from the user's location and personnel record. The indexes 0
                // and 1 rely on the two placeholders from initPointList.
                if (areaInfos.size() >= 2) {
                    points.clear();
                    points.addAll(convertAreaInfos(areaInfos));
                    points.get(0).setPointAttr(1);
                    points.get(points.size() - 1).setPointAttr(2);

                    pointAdapter.notifyDataSetChanged();
                    calculateDriveRoute(false);
                    refreshButtonStyles();
                    refreshFreightValuation();
                } else if (areaInfos.size() == 1) {
                    AreaInfo areaInfo = areaInfos.get(0);
                    if (areaInfo.getContactsType() == 1) {// 装货联系人
                        points.remove(0);
                        points.add(0, BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo));
                        points.get(0).setPointAttr(1);
                        pointAdapter.notifyDataSetChanged();
                        calculateDriveRoute(false);
                        refreshButtonStyles();
                        refreshFreightValuation();
                    } else {
                        points.remove(1);
                        points.add(1, BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo));
                        points.get(1).setPointAttr(2);
                        pointAdapter.notifyDataSetChanged();

                        loadPersonnelDetail();
                        requestLocation();
                    }
                } else {
                    loadPersonnelDetail();
                    requestLocation();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<AreaInfo>> failResponse) {
                loadPersonnelDetail();
                requestLocation();
            }
        });
    }

    private List<OrderPoint> convertAreaInfos(List<AreaInfo> areaInfos) {
        List<OrderPoint> resultList = new ArrayList<>();

        for (AreaInfo areaInfo : areaInfos) {
            // Loading contacts are inserted at the front and the others appended in order; then
            // the ends are forced to loading and unloading. Example: [unloading A, loading B,
            // unloading C] becomes [B, A, C]. Middle entries keep whatever attribute the converter
            // gave them.
            if (areaInfo.getContactsType() == 1) {// 装货联系人
                resultList.add(0, BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo));
            } else {

                resultList.add(BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo));
            }
        }

        resultList.get(0).setPointAttr(1);
        resultList.get(resultList.size() - 1).setPointAttr(2);

        return resultList;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectClassLineEvent(SelectClassLineEvent event) {
        // The event is applied only when no tab listener is set or the parent reports tab 0. Lines
        // that convert to fewer than two points are ignored.
        if(parentTabListener==null || parentTabListener.parentTabSelected()==0){
            List<OrderPoint> orderPointList = BizOrderDataChangeUtil.entClassLineToOrderPointList(activity, event.getEntClassLineVo());
            if (orderPointList.size() >= 2) {
                points.clear();
                points.addAll(orderPointList);
                points.get(0).setPointAttr(1);
                points.get(orderPointList.size() - 1).setPointAttr(2);
                pointAdapter.notifyDataSetChanged();
                calculateDriveRoute(false);
                refreshButtonStyles();
                refreshFreightValuation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectAddressEvent(SelectAddressEvent event) {
        if(parentTabListener==null || parentTabListener.parentTabSelected()==0){
            AreaInfo areaInfo = event.getAreaInfo();
            if (areaInfo != null) {
                OrderPoint orderPoint = BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo);
                // The new point inherits the attribute of the slot it replaces, so the route keeps
                // its loading and unloading roles.
                orderPoint.setPointAttr(points.get(selectedPointIndex).getPointAttr());
                points.set(selectedPointIndex, orderPoint);
                pointAdapter.notifyDataSetChanged();
                calculateDriveRoute(false);
                refreshButtonStyles();
                refreshFreightValuation();
            }
        }
    }

    private void requestLocation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 200 ms, requests location permission. Once it is granted, an
                // AMapLocationTask starts, each fix is stored in currentGps and tried against the
                // loading point, and location failures are ignored.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        locationTask = new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                            @Override
                            public void onGetLocation(GpsShortInfo gpsShortInfo) {
                                currentGps = gpsShortInfo;

                                fillOriginFromLocation();
                            }

                            @Override
                            public void onFailure() {

                            }
                        }, 5);
                    }
                }, Permission.LOCATION);
            }
        }, 200); //延迟0.2秒

    }

    /**
     * Requires two points and an empty origin city on the first one.
     */
    private boolean isOriginCityEmpty() {
        return points.size() >= 2 && StringUtils.isEmpty(points.get(0).getOriginatingSite());
    }

    /**
     * Fills the loading point only while the activity is alive and no origin city is set yet, so
     * an origin the user already chose is not overwritten by a later fix.
     */
    private void fillOriginFromLocation() {
        //判断页面是否销毁  //判断装货点城市是否为空
        if (activity.isFinishing() || !isOriginCityEmpty())
            return;

        if (personnelDetail != null && currentGps != null) {
            OrderPoint orderPoint = new OrderPoint();
            orderPoint.setContact(personnelDetail.getPersonName());
            orderPoint.setPhoneCall(personnelDetail.getPersonPhone());
            orderPoint.setCompany(PreferUtils.getEntName(activity));

            DBHelper dbHelper = new DBHelper(activity);
            City city = dbHelper.getCityByCode(currentGps.getRegionCode());
            if (city != null) {
                String cityName = city.getDetailsName();
                if (StringUtils.isNotEmpty(cityName)) {
                    // Commas in the city name become hyphens, so "A,B,C" is shown as "A-B-C".
                    cityName = cityName.replace(",", "-");
                    orderPoint.setOriginatingSite(cityName);
                }
            }

            orderPoint.setOriginAddress(currentGps.getAddress());
            orderPoint.setOriginatAddressDetail(currentGps.getAddress());
            // The region code is stored as a string, which checkOriginCity and the valuation
            // request use as the origin code.
            orderPoint.setOriginCode("" + currentGps.getRegionCode());

            orderPoint.setSendlat(currentGps.getLat());
            orderPoint.setSendlng(currentGps.getLng());
            orderPoint.setPointAttr(1);
            points.remove(0);
            points.add(0, orderPoint);
            pointAdapter.notifyDataSetChanged();
            calculateDriveRoute(false);
            refreshButtonStyles();
            refreshFreightValuation();
        }
    }

    /**
     * 刷新菜单权限
     */
    private void refreshMenuAuthority() {
        // Menu and button authorities are checked by their codes. Only modes 1 and 6 can show the
        // inquiry button, and only with its authority; this overrides what initByMode set.
        commonRouteText.setVisibility(AuthorityUtil.isHaveMenuAuthority(activity, "702") ? View.VISIBLE : View.GONE);
        //新建订单的询价按钮权限
        boolean haveInquiryBtnAuth=false;
        if(createMode==1){
            haveInquiryBtnAuth= AuthorityUtil.isHaveButtonAuthority(activity, "50376");
        }else if(createMode==6){
            haveInquiryBtnAuth= AuthorityUtil.isHaveButtonAuthority(activity, "504147");
        }
        inquiryPriceButton.setVisibility(haveInquiryBtnAuth?View.VISIBLE:View.GONE);
    }

    /**
     * Built on the first search result and reused afterwards. Picking a row writes the
     * individual's coop name or the enterprise name into the field, clears isShipperEdited, closes
     * the popup and refreshes the valuation.
     */
    private void createShipperPopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_ent_business, null);
        shipperListView = popupView.findViewById(R.id.lvEntBusiness);
        shipperEmptyView = popupView.findViewById(R.id.lltNoSearchResult);
        shipperOverlayView = popupView.findViewById(R.id.viewEntBusinessEmpty);

        shipperAdapter = new ShipperEntAdapter(getContext());
        shipperAdapter.setDataList(partnerList);
        shipperListView.setAdapter(shipperAdapter);

        shipperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPartner = partnerList.get(i);
                if (selectedPartner.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()) {
                    shipperSearchView.setText(selectedPartner.getCoopName());
                } else {//企业
                    shipperSearchView.setText(selectedPartner.getName());
                }
                shipperSearchView.setSelection(shipperSearchView.length());
                isShipperEdited = false;
                shipperPopup.dismiss();

                refreshFreightValuation();
            }
        });

        // Clicks on the popup's root view, outside the list, close it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shipperPopup.dismiss();
            }
        });

        shipperPopup = new CompatPopup(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // INPUT_METHOD_NEEDED keeps the keyboard usable while the full-screen popup is shown.
        shipperPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    private void showShipperPopup() {
        if (shipperPopup == null) {
            createShipperPopup();
        } else {
            shipperAdapter.notifyDataSetChanged();
        }

        // Opens below the shipper row if it is not already showing, then toggles between the list
        // and the no-result view. The overlay is hidden while the keyboard is up.
        if (shipperPopup.isShowing() == false) {
            shipperPopup.showAsDropDown(shipperLayout);
        }

        if (partnerList.size() == 0) {
            shipperListView.setVisibility(View.GONE);
            shipperEmptyView.setVisibility(View.VISIBLE);
        } else {
            shipperListView.setVisibility(View.VISIBLE);
            shipperEmptyView.setVisibility(View.GONE);
        }

        if(isKeyboardShown){
            shipperOverlayView.setVisibility(View.GONE);
        }else {
            shipperOverlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询合作企业
     */
    private void searchPartners(String customerName) {
        // Requests page 1 with up to 10 partners of classify 1 that match the keyword. The results
        // replace partnerList, and the popup shows unless the activity is finishing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        params.put("entClassify", 1);
        params.put("keyWord", customerName);
        RetrofitManager.createUnicronService().getPartners(params).enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> responseInfo) {
                partnerList.clear();
                List<EntPartnersVO> entPartnersList = responseInfo.getData();
                if (entPartnersList != null) {
                    partnerList.addAll(entPartnersList);
                }

                if (!activity.isFinishing()) {
                    showShipperPopup();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> failResponse) {
                showMessage(failResponse.getMessage());
            }
        });
    }

    private void loadConsignmentRate(){
        RetrofitManager.createBizOrderService().getServiceFee(PreferUtils.getEntId(activity),null).enqueue(new MegatronCallback<ServiceFeeVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ServiceFeeVO> responseInfo) {
                ServiceFeeVO serviceFee = responseInfo.getData();
                if(serviceFee!=null){
                    // Stored for the mode-6 waybill payload; a failure only shows the message.
                    consignmentRate =serviceFee.getConsignmentRate();
                }
            }

            @Override
            public void onFailure(TormevikBase<ServiceFeeVO> failResponse) {
                showMessage(failResponse.getMessage());
            }
        });
    }

    public OnSetChanged getOnSetChanged() {
        return optionalChangeListener;
    }

    public void setOnSetChanged(OnSetChanged listener) { optionalChangeListener = listener; }

    /**
     * Restores a saved form state: remark, switches, fee from JSON, goods images, goods list and
     * car. Views whose rows have not been added are skipped. An empty fee string clears feeDto.
     * Buttons and valuation refresh only when points exist, which is not yet the case when this
     * runs from initByMode.
     */
    public void setDefaultSet(OrderOptional set) {
        if (set == null)
        {
            return;
        }

        if (remarksText != null)
        {
            remarksText.setText(set.getRemark());
        }

        if (needBillSwitch != null)
        {
            needBillSwitch.setChecked(set.isNeedBill());
        }

        if (receiptSwitch != null)
        {
            receiptSwitch.setChecked(set.isNeedReceipt());
        }

        if(StringUtils.isNotEmpty(set.getConsignOrderFeeDTO())){
            feeDto =  JsonUtils.getGson().fromJson(set.getConsignOrderFeeDTO(), new TypeToken<ConsignOrderFeeDTO>(){}.getType());
            refreshFeeText();
        }else {
            feeDto = null;
            chargeInfoText.setText("");
        }

        if(StringUtils.isNotEmpty(set.getGoodsImagesMap())){
            String goodsImagesMapStr = set.getGoodsImagesMap();
            goodsImagesMap =  JsonUtils.getGson().fromJson(goodsImagesMapStr, new TypeToken<HashMap<Integer, List<UploadImageInfo>>>(){}.getType());
        }

        if(StringUtils.isNotEmpty(set.getOrdersGoodsList())){
            goodsList = JsonUtils.getGson().fromJson(set.getOrdersGoodsList(), new TypeToken<List<TaskOrdersGoodsDTO>>(){}.getType());
            refreshGoodsInfo();
        }

        carType = set.getCarType();
        carLength = set.getCarLength();
        setExpectCar(carType,carLength);

        if(points.size() > 0){
            refreshButtonStyles();
            refreshFreightValuation();
        }
    }

    private OnParentTabSelected parentTabListener;

    /**
     * Lets a host report which tab is selected. The event handlers here act only for tab 0, or
     * when no listener is set.
     */
    public interface OnParentTabSelected {
        int parentTabSelected();
    }

    public void setOnParentTabSelected(OnParentTabSelected listener) {
        this.parentTabListener = listener;
    }

    /**
     * Reports an optional row id, with true when the row is added and false when it is deleted.
     * Only the remarks, receipt and bill rows report.
     */
    public interface OnSetChanged {
        void onOptionalChanged(int optionalId,boolean bool);
    }

    /**
     * 刷新方案计算接口
     * 当货物，路线，车型等发生变化时调用
     */
    private void refreshFreightValuation() {

        // Only the fee-bearing modes 6, 7, 8 and 12 value freight, and only while needRefreshFee
        // is true. Each run first clears productInfo and feeDto, so a filled fee must be entered
        // again, and the buttons stay grey until it is.
        if (createMode != 6
                && createMode != 7
                && createMode != 8
                && createMode != 12)
            return;

        if(needRefreshFee==false){
            return;
        }

        productInfo=null;
        feeDto = null;
        refreshFeeText();
        refreshButtonStyles();

        OrderPoint firstPoint = points.get(0);//第一个为装货点
        OrderPoint lastPoint = points.get(points.size() - 1);//最后一个为卸货点

        // Both end points need a region code; otherwise the fee stays cleared and no request is
        // sent.
        if(StringUtils.isEmpty(firstPoint.getOriginCode())){
            return;
        }

        if(StringUtils.isEmpty(lastPoint.getOriginCode())){
            return;
        }

        freightRequest=new FreightValuationVO();
        freightRequest.setLogisticsCompanyId(PreferUtils.getEntId(activity));
        freightRequest.setBusinessType(BizRateType.WHOLE_ORDER.getValue());
        if(selectedPartner!=null){
            freightRequest.setEntId(selectedPartner.getId());
        }

        // A car type or length of "不限" is sent as an empty string; other values are sent
        // unchanged.
        if("不限".equals(carType)){
            freightRequest.setCarTypeValue("");
        }else {
            freightRequest.setCarTypeValue(carType);
        }
        if("不限".equals(carLength)){
            freightRequest.setCarLengthValue("");
        }else {
            freightRequest.setCarLengthValue(carLength);
        }
        freightRequest.setSendRegion(firstPoint.getOriginCode());
        freightRequest.setArriveRegion(lastPoint.getOriginCode());

        // The integer division happens before the float conversion, so 23600 m gives 23.0.
        // Anything under 1000 m gives 0, which is sent as null.
        float mileage = mileageMeters / 1000;
        if(mileage!=0){
            freightRequest.setMileage(mileage);
        }else {
            freightRequest.setMileage(null);
        }

        // A zero goods count, weight or volume is sent as null rather than 0.
        int goodsNum=GoodsUtil.getGoodsNumByList(goodsList);
        if(goodsNum!=0){
            freightRequest.setGoodsNum(goodsNum);
        }else {
            freightRequest.setGoodsNum(null);
        }

        double goodsWeight=GoodsUtil.getGoodsWeightByList(goodsList);
        if(goodsWeight!=0){
            freightRequest.setGoodsWeight(goodsWeight);
        }else {
            freightRequest.setGoodsWeight(null);
        }

        double goodsVolume=GoodsUtil.getGoodsVolumeByList(goodsList);
        if(goodsVolume!=0){
            freightRequest.setGoodsVolum(goodsVolume);
        }else {
            freightRequest.setGoodsVolum(null);
        }

        // Mode 7 values the existing waybill, sending order type 2.
        if(createMode==7){
            freightRequest.setOrderId(consignOrderId);
            freightRequest.setOrderType(2);
        }

        if (isConsignmentFee==1){
            freightRequest.setConsignmentFee(consignmentFee);
        }

        requestFreightValuation();
    }

    private void requestFreightValuation(){
        RetrofitManager.createBizOrderService().freightValuation(freightRequest).enqueue(new MegatronCallback<ProductInfoVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> responseInfo) {
                // Only productInfo is updated; feeDto stays null until the user opens the cost
                // screen. When requests overlap, the last response to arrive wins.
                productInfo = responseInfo.getData();
            }

            @Override
            public void onFailure(TormevikBase<ProductInfoVO> failResponse) {
                showMessage(failResponse.getMessage());
            }
        });
    }

    /**
     * Tapping the mileage row recalculates the route and, unlike the automatic refreshes, shows
     * which point lacks an address.
     */
    public void onClickLltAllRoute(View v){
        calculateDriveRoute(true);
    }

    private void checkInputNumber(String text){

        // An empty number, or disabled repeat checking, clears the duplicate flag without a
        // request.
        if (isRepeatCheckEnabled && !StringUtils.isEmpty(text)){
            verifyInputNumber(text);
        }else {
            isInputNumberDuplicate = false;
        }
    }

    /**
     * Opens the attribute chooser with 0 as the current value; the choice becomes the new point's
     * attribute.
     */
    public void onClickLltAddPoint(View v) {
        showAddPointDialog(0);
    }

    private void editPointAttr(final OrderPoint orderPoint) {
        PointAttrDialogUtil.showPointAttrDialog(activity, orderPoint.getPointAttr(), new PointAttrDialogUtil.OnSelectPointAttr() {
            @Override
            public void onSelect(int position) {
                // Changes only the attribute and redraws the list; the route, buttons and
                // valuation are not refreshed.
                orderPoint.setPointAttr(position);
                pointAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showAddPointDialog(int pendingPosition) {
        PointAttrDialogUtil.showPointAttrDialog(activity, pendingPosition, new PointAttrDialogUtil.OnSelectPointAttr() {
            @Override
            public void onSelect(int position) {
                addPoint(position);
            }
        });
    }

    private void addPoint(int position) {
        OrderPoint orderPoint = new OrderPoint();
        orderPoint.setPointAttr(position);

        // The new point is inserted just before the last one, so the unloading end stays last. It
        // has no coordinates, so route calculation reports a missing address and validation fails
        // until it is filled in.
        points.add(points.size() - 1, orderPoint);

        pointAdapter.notifyDataSetChanged();
        calculateDriveRoute(false);
        refreshButtonStyles();
        refreshFreightValuation();
    }

    /**
     * Opens the car picker with the current values; the result updates the car, the buttons and
     * the valuation.
     */
    public void onClickLltExpectCar(View v) {
        AppRouterTool.goToExpectCar((BaseUI) activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                String carType = data.getStringExtra("carType");
                String carLength = data.getStringExtra("carLength");
                setExpectCar(carType, carLength);
                refreshButtonStyles();
                refreshFreightValuation();
            }
        }, carType, carLength);
    }

    public void onClickLltGoodsInfo(View v) {
        AppRouterTool.goToGoodsInfoByWholeOrder(fragment, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // goodsList is cleared and refilled in place, while the images map is replaced and
                // uploadImages is rebuilt from it, so later submits know what still needs
                // uploading.
                goodsList.clear();
                List<TaskOrdersGoodsDTO> resultList = (List<TaskOrdersGoodsDTO>) data.getSerializableExtra("taskOrdersGoodsDTOList");
                goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>) data.getSerializableExtra("goodsImagesMap");

                uploadImages = BizOrderUtil.getAllUploadGoodsImages(goodsImagesMap);

                if (resultList != null) {
                    goodsList.addAll(resultList);
                }

                // Missing extras default to no consignment fee and an amount of 0.
                isConsignmentFee = data.getIntExtra("isConsignmentFee",0);
                consignmentFee = data.getDoubleExtra("consignmentFee",0);

                refreshGoodsInfo();
                refreshButtonStyles();
                refreshFreightValuation();
            }
        }, goodsList, goodsImagesMap,isConsignmentFee,consignmentFee);
    }

    /**
     * Offers only rows that are not yet present: rows whose flags are set are removed from the
     * dialog before it is shown.
     */
    public void onClickLltOptionalExpand(View v) {
        optionalDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_create_order_optional, null);

        LinearLayout useTimeLayout = contentView.findViewById(R.id.lltOptionalUseTime);
        LinearLayout needBillLayout = contentView.findViewById(R.id.lltOptionalNeedBill);
        LinearLayout receiptLayout = contentView.findViewById(R.id.lltOptionalReceipt);
        LinearLayout remarksLayout = contentView.findViewById(R.id.lltOptionalRemarks);
        LinearLayout addPointLayout = contentView.findViewById(R.id.lltOptionalAddPoint);
        LinearLayout carDepartTimeLayout = contentView.findViewById(R.id.lltOptionalCarDepartTime);

        if (hasUseTimeOption) {
            ((ViewGroup) useTimeLayout.getParent()).removeView(useTimeLayout);
        }

        if (hasNeedBillOption) {
            ((ViewGroup) needBillLayout.getParent()).removeView(needBillLayout);
        }

        if (hasReceiptOption) {
            ((ViewGroup) receiptLayout.getParent()).removeView(receiptLayout);
        }

        if (hasRemarksOption) {
            ((ViewGroup) remarksLayout.getParent()).removeView(remarksLayout);
        }

        if (hasAddPointOption) {
            ((ViewGroup) addPointLayout.getParent()).removeView(addPointLayout);
        }

        if (hasCarDepartTimeOption) {
            ((ViewGroup) carDepartTimeLayout.getParent()).removeView(carDepartTimeLayout);
        }

        useTimeLayout.setOnClickListener(optionalItemListener);
        needBillLayout.setOnClickListener(optionalItemListener);
        receiptLayout.setOnClickListener(optionalItemListener);
        remarksLayout.setOnClickListener(optionalItemListener);
        addPointLayout.setOnClickListener(optionalItemListener);
        carDepartTimeLayout.setOnClickListener(optionalItemListener);

        optionalDialog.setDialogContentView(contentView);
        optionalDialog.setBtnLayoutVisible(View.GONE);
        optionalDialog.show();
    }

    /**
     * The expand row stays visible while at least one optional row is missing.
     */
    private void updateOptionalExpandVisibility() {
        if (!hasUseTimeOption
                || !hasNeedBillOption
                || !hasReceiptOption
                || !hasRemarksOption
                || !hasAddPointOption
                || !hasCarDepartTimeOption) {
            optionalExpandLayout.setVisibility(View.VISIBLE);
        } else {
            optionalExpandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The row ids in the dialog match the cases in addOptionalItem.
     */
    View.OnClickListener optionalItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addOptionalItem(v.getId());
            optionalDialog.dismiss();
        }
    };

    /**
     * Inflates the layout holding every row type and lets the matching create*Item bind the fields
     * and set its flag. The chosen row is then detached from the inflated parent and added to the
     * content area, or to the add-point container for the add-point row.
     */
    private void addOptionalItem(int optionId) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        View contentView = inflater.inflate(R.layout.layout_create_order_optional, null);
        SwipeMenuLayout swipeItemLayout = null;

        switch (optionId) {
            case R.id.lltOptionalUseTime:
                swipeItemLayout = createUseTimeItem(contentView);
                break;
            case R.id.lltOptionalNeedBill:
                swipeItemLayout = createNeedBillItem(contentView);
                break;
            case R.id.lltOptionalReceipt:
                swipeItemLayout = createReceiptItem(contentView);
                break;
            case R.id.lltOptionalRemarks:
                swipeItemLayout = createRemarksItem(contentView);
                break;
            case R.id.lltOptionalAddPoint:
                swipeItemLayout = createAddPointItem(contentView);
                break;
            case R.id.lltOptionalCarDepartTime:
                swipeItemLayout = createCarDepartTimeItem(contentView);
                break;
        }

        ((ViewGroup) swipeItemLayout.getParent()).removeView(swipeItemLayout);
        if (optionId != R.id.lltOptionalAddPoint)
            contextInfoLayout.addView(swipeItemLayout);
        else
            addPointContainer.addView(swipeItemLayout);

        updateOptionalExpandVisibility();
    }

    /**
     * Each create*Item binds the page fields to the new row's views, so the fields refer to the
     * most recently added row. The row's delete action removes the delete view's parent and clears
     * the flag.
     */
    private SwipeMenuLayout createAddPointItem(View contentView) {
        hasAddPointOption = true;

        SwipeMenuLayout container = contentView.findViewById(R.id.swipeAddPoint);
        TextView deleteView = contentView.findViewById(R.id.tvDeleteAddPoint);
        addPointLayout = contentView.findViewById(R.id.lltAddPoint);

        addPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltAddPoint(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                addPointContainer.removeView(parent);
                hasAddPointOption = false;
                updateOptionalExpandVisibility();
            }
        });

        return container;
    }

    private SwipeMenuLayout createCarDepartTimeItem(View contentView) {
        hasCarDepartTimeOption = true;

        SwipeMenuLayout container = contentView.findViewById(R.id.swipeCarDepartTime);
        TextView deleteView = contentView.findViewById(R.id.tvDeleteCarDepartTime);
        carDepartTimeLayout = contentView.findViewById(R.id.lltCarDepartTime);
        carDepartTimeText = contentView.findViewById(R.id.tvCarDepartTime);

        carDepartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltCarDepartTime(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                contextInfoLayout.removeView(parent);
                hasCarDepartTimeOption = false;
                // Deleting the depart-time row also clears departTime, so validation no longer
                // compares it.
                departTime = "";

                updateOptionalExpandVisibility();
                refreshButtonStyles();
            }
        });

        return container;
    }

    private SwipeMenuLayout createRemarksItem(View contentView) {
        hasRemarksOption = true;
        // The remarks, receipt and bill rows notify optionalChangeListener when they are added and
        // when they are deleted.
        if (optionalChangeListener != null) {
            optionalChangeListener.onOptionalChanged(R.id.lltOptionalRemarks, hasRemarksOption);
        }

        SwipeMenuLayout container = contentView.findViewById(R.id.swipeRemarks);
        TextView deleteView = contentView.findViewById(R.id.tvDeleteRemarks);
        remarksText = contentView.findViewById(R.id.tvRemarks);
        remarksLayout=contentView.findViewById(R.id.lltRemarks);

        remarksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemarkDialog remarkDialog = new RemarkDialog(activity, remarksText.getText().toString(), 200);
                remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
                    @Override
                    public void remarkMsg(String mark) {
                        remarksText.setText(mark);
                        remarksText.requestLayout();
                    }
                });
                remarkDialog.show();
            }
        });


        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                contextInfoLayout.removeView(parent);
                hasRemarksOption = false;
                if (optionalChangeListener != null) {
                    optionalChangeListener.onOptionalChanged(R.id.lltOptionalRemarks, hasRemarksOption);
                }
                updateOptionalExpandVisibility();
            }
        });

        return container;
    }

    /**
     * The receipt switch read by the payload builders is the one in this row; deleting the row
     * makes those builders send 0.
     */
    private SwipeMenuLayout createReceiptItem(View contentView) {
        hasReceiptOption = true;
        if (optionalChangeListener != null) {
            optionalChangeListener.onOptionalChanged(R.id.lltOptionalReceipt, hasReceiptOption);
        }

        SwipeMenuLayout container = contentView.findViewById(R.id.swipeReceipt);
        TextView deleteView = contentView.findViewById(R.id.tvDeleteReceipt);
        receiptSwitch = contentView.findViewById(R.id.sbIsReceipt);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                contextInfoLayout.removeView(parent);
                hasReceiptOption = false;
                if (optionalChangeListener != null) {
                    optionalChangeListener.onOptionalChanged(R.id.lltOptionalReceipt, hasReceiptOption);
                }
                updateOptionalExpandVisibility();
            }
        });

        return container;
    }

    /**
     * The bill switch read by the payload builders is the one in this row; deleting the row makes
     * those builders send 0.
     */
    private SwipeMenuLayout createNeedBillItem(View contentView) {
        hasNeedBillOption = true;
        if (optionalChangeListener != null) {
            optionalChangeListener.onOptionalChanged(R.id.lltOptionalNeedBill, hasNeedBillOption);
        }

        SwipeMenuLayout container = contentView.findViewById(R.id.swipeNeedBill);
        TextView deleteView = contentView.findViewById(R.id.tvDeleteNeedBill);
        needBillSwitch = contentView.findViewById(R.id.sbIsNeedBill);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                contextInfoLayout.removeView(parent);
                hasNeedBillOption = false;
                if (optionalChangeListener != null) {
                    optionalChangeListener.onOptionalChanged(R.id.lltOptionalNeedBill, hasNeedBillOption);
                }

                updateOptionalExpandVisibility();
            }
        });

        return container;
    }

    private SwipeMenuLayout createUseTimeItem(View contentView) {
        hasUseTimeOption = true;

        SwipeMenuLayout container = contentView.findViewById(R.id.swipeUseTime);
        TextView deleteView = contentView.findViewById(R.id.tvDeleteUseTime);
        clearUseTimeButton = contentView.findViewById(R.id.btnClearUseTime);
        useTimeLayout = contentView.findViewById(R.id.lltUseTime);
        useTimeText = contentView.findViewById(R.id.tvUseTime);
        // The clear button starts hidden and appears once setUseTime produces text.
        clearUseTimeButton.setVisibility(View.GONE);

        // Clearing resets both the duration and the arrival string, which puts the row back in
        // arrival mode.
        clearUseTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useTimeText.setText("");
                clearUseTimeButton.setVisibility(View.GONE);
                useTimeMinutes = 0;
                arriveTime = "";
                refreshButtonStyles();
            }
        });

        useTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltUseTime(v);
            }
        });

        // Deleting the row resets the same values, so no duration or arrival time is left behind
        // for validation.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                contextInfoLayout.removeView(parent);
                hasUseTimeOption = false;
                updateOptionalExpandVisibility();
                useTimeMinutes = 0;
                arriveTime = "";
                refreshButtonStyles();
            }
        });

        return container;
    }

    /**
     * Recreates the optional rows saved for this user and enterprise and restores the saved
     * values. When no record exists, nothing changes.
     */
    private void applyDefaultOptional() {
        OrderOptionalDao orderOptionalDao = new OrderOptionalDao(activity);

        OrderOptional orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity));
        if (orderOptional == null) {
            return;
        }

        if (orderOptional.isHasUseTime()) {
            addOptionalItem(R.id.lltOptionalUseTime);
        }

        if (orderOptional.isHasNeedBill()) {
            addOptionalItem(R.id.lltOptionalNeedBill);
        }

        if (orderOptional.isHasReceipt()) {
            addOptionalItem(R.id.lltOptionalReceipt);
        }

        if (orderOptional.isHasRemarks()) {
            addOptionalItem(R.id.lltOptionalRemarks);
        }

        if (orderOptional.isHasAddPoint()) {
            addOptionalItem(R.id.lltOptionalAddPoint);
        }

        if (orderOptional.isHasCarDepartTime()) {
            addOptionalItem(R.id.lltOptionalCarDepartTime);
        }
        setDefaultSet(orderOptional);
    }

    public void onClickLltCarDepartTime(final View v) {
        DepartCarTimeDialogFragment dialogFragment;
        // The dialog opens on the current departure time, or with an empty string when there is
        // none.
        if (StringUtils.isNotEmpty(departTime)) {
            dialogFragment = DepartCarTimeDialogFragment.newInstance(departTime);
        } else {
            dialogFragment = DepartCarTimeDialogFragment.newInstance("");
        }

        dialogFragment.setConfirmListener(new DepartCarTimeDialogFragment.ConfirmListener() {
            @Override
            public void confirm(String date) {
                setDepartTime(date);
                refreshButtonStyles();
            }
        });
        dialogFragment.show(getFragmentManager(), "CarDepartTime");
    }

    public void onClickLltUseTime(View v) {
        ArriveTimeDialogFragment.ArriveTimeInfo arriveTimeInfo = new ArriveTimeDialogFragment.ArriveTimeInfo();
        // A stored duration opens the dialog in duration mode; otherwise it opens in arrival mode
        // with the current arrival string. The result goes through setUseTime, which keeps the two
        // modes exclusive.
        if (useTimeMinutes != 0) {
            arriveTimeInfo.setCheckedArrive(false);
            arriveTimeInfo.setUseTimeInfo(new EnRouteTimeInfo(useTimeMinutes));
        } else {
            arriveTimeInfo.setCheckedArrive(true);
            arriveTimeInfo.setArriveTime(arriveTime);
        }

        ArriveTimeDialogFragment dialogFragment = ArriveTimeDialogFragment.newInstance(arriveTimeInfo);
        dialogFragment.setConfirmListener(new ArriveTimeDialogFragment.ConfirmListener() {
            @Override
            public void confirm(ArriveTimeDialogFragment.ArriveTimeInfo arriveTimeInfo) {
                if (arriveTimeInfo.isCheckedArrive()) {
                    setUseTime(arriveTimeInfo.getArriveTime(), 0);
                } else {
                    setUseTime("", arriveTimeInfo.getUseTimeInfo().getAllMins());
                }
                refreshButtonStyles();
            }
        });
        dialogFragment.show(getFragmentManager(), "CarArriveTime");
    }

    /**
     * Edits the remark in the same way as the click handler that createRemarksItem attaches to the
     * row.
     */
    public void onClickLltRemarks(View v) {
        RemarkDialog remarkDialog = new RemarkDialog(activity, remarksText.getText().toString(), 200);
        remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
            @Override
            public void remarkMsg(String content) {
                remarksText.setText(content);
                remarksText.requestLayout();
            }
        });
        remarkDialog.show();
    }

    /**
     * Clicking the row flips the checkbox; getCreateOrderParams reads its state as the commonOrder
     * flag.
     */
    public void onClickLltIsCommonOrder(View v) {
        commonOrderCheckBox.setChecked(!commonOrderCheckBox.isChecked());
    }

}
