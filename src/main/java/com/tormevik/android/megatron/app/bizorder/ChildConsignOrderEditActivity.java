/*
 * Loads one existing consign order by the id passed in the intent and lets the user edit it: its
 * route points, expected car, goods, fees, optional rows (departure time, arrival or driving time,
 * invoice, receipt, extra points) and remarks. It then saves everything through one edit request,
 * or in remark-only mode sends just the remarks through a separate call. onCreate looks up the
 * fixed views, starts the asynchronous load, and builds the two-placeholder point list before
 * wiring listeners. When the load finishes, fillOrderDetails fills the form and creates whichever
 * optional rows the data needs. Each later edit comes back through result callbacks or EventBus
 * subscriber methods, and then usually re-runs calculateRoute and refreshSaveButton. Saving runs
 * checkCityValid and validateInput, may upload goods images through UploadImageService first and
 * re-enter onClickBtnUpdate when that finishes, and then sends the request built by
 * buildAddConsignParam.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfoDTO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.bean.latask.info.SelectClassLineEvent;
import com.tormevik.android.megatron.app.bizorder.adapter.OrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.widget.ArriveTimeDialogFragment;
import com.tormevik.android.megatron.app.bizorder.widget.DepartCarTimeDialogFragment;
import com.tormevik.android.megatron.app.bizorder.widget.RemarkDialog;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PointAttrDialogUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
import com.tormevik.android.megatron.app.widget.SwitchButton;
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
 * Implements the AMap route listener for the distance display; only the drive-route callback does
 * any work, and the bus, walk and ride callbacks are left empty.
 */
public class ChildConsignOrderEditActivity extends CommonFragmentActivity implements RouteSearch.OnRouteSearchListener {
    private Button backButton;
    private TextView titleText;
    private SwipeMenuListView routeListView;
    private TextView commonRouteText;
    private TextView totalRouteText;
    private TextView expectCarText;
    private TextView goodsInfoText;
    private ImageView goodsPhotoView;
    private TextView chargeInfoText;
    private ScrollView scrollView;
    private Button saveButton;
    private LinearLayout allRouteLayout;
    private LinearLayout expectCarLayout;
    private LinearLayout goodsInfoLayout;
    private LinearLayout optionalExpandLayout;
    private LinearLayout chargeInfoLayout;
    private LinearLayout contentLayout;
    private LinearLayout addPointContainer;
    private LinearLayout addPointLayout;
    private LinearLayout departTimeLayout;
    private TextView departTimeText;

    private FitWidthTextView useTimeText;
    private Button clearUseTimeButton;
    private LinearLayout useTimeLayout;     // 用车时间
    private SwitchButton needBillSwitch;
    private SwitchButton receiptSwitch;
    private TextView remarksText;
    private LinearLayout remarksLayout;

    /**
     * Adapter over the same pointList instance, so every change to pointList must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private OrderPointAdapter pointAdapter;
    /**
     * Fee data sent with the save; null means no usable fee is known, which makes validateInput
     * report the fee as missing, and it is reset to null whenever goods are edited.
     */
    private ConsignOrderFeeDTO consignFee;

    private boolean useTimeOptional;     // 用车时间
    private boolean needBillOptional;
    /**
     * Each *Optional flag is true while the matching optional row is on screen; create*Item sets
     * it, the row's delete handler clears it, and the flags decide which entries the options
     * dialog still offers and what buildAddConsignParam sends.
     */
    private boolean receiptOptional;
    private boolean addPointOptional;
    private boolean departTimeOptional;
    /**
     * Kept in a field so optionClickListener can dismiss the dialog after a choice.
     */
    private CommonDialog optionDialog;
    private List<TaskOrdersGoodsDTO> goodsList = new ArrayList<>();
    private String expectCarType;
    private String expectCarLength;
    /**
     * arriveTime and useTimeMinutes are exclusive: setUseTime fills one and resets the other to ""
     * or 0, so at most one of them carries a value.
     */
    private String arriveTime;
    /**
     * Departure time string as chosen in the dialog; set to "" when the departure row is deleted.
     */
    private String consignTime;
    private int useTimeMinutes;
    /**
     * Distance of the first drive path from the last route search, in metres.
     */
    private int distanceMeters;
    private RouteSearch routeSearch;

    /**
     * Goods images as returned by the goods-info screen; replaced as a whole on each result and
     * combined with goodsList when the request is built.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap = new HashMap<>();
    /**
     * Flat list of all goods images taken from goodsImagesMap; it stays null until goods are
     * edited on this screen, which makes isAllImagesUploaded report true.
     */
    private List<UploadImageInfo> uploadImageList;
    private String entrustEntName;
    private String inputNumber;
    /**
     * Ordered route: index 0 is the departure point, the last index is the unloading point, and
     * any entries between are passing points; every shown path that shrinks or replaces it keeps
     * at least two entries.
     */
    private List<OrderPoint> pointList = new ArrayList<>();
    /**
     * Remembers which row started an asynchronous point or address selection, so the result is
     * written back to that same index.
     */
    private int clickedPointIndex;
    private BizOrderDetails orderDetails;
    private String consignOrderId;
    private boolean onlyEditRemark;
    /**
     * Told when the receipt or invoice rows are added or removed; it stays null unless
     * setOnSetChanged is called.
     */
    private OnSetChanged optionalChangeListener;
    private int consignmentFlag;// 是否委托结算 1是
    private double consignmentFeeAmount;

    public interface OnSetChanged {
        void onOptionalChanged(int viewId, boolean showView);
    }

    /**
     * initPointList, called from initData, creates pointAdapter, so initData must run before
     * bindListeners, which attaches a listener to that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_consign_order_edit);
        initViews();
        initData();
        bindListeners();
    }

    /**
     * Views inside the optional rows (departure time text, use time text, both switches) are not
     * looked up here; they are inflated by the create*Item methods and stay null until their row
     * is added.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tevtitle);
        routeListView = (SwipeMenuListView) findViewById(R.id.lvRoute);
        totalRouteText = (TextView) findViewById(R.id.tvAllRoute);
        expectCarText = (TextView) findViewById(R.id.tvExpectCar);
        goodsInfoText = (TextView) findViewById(R.id.tvGoodsInfo);
        goodsPhotoView = (ImageView) findViewById(R.id.imvGoodsPhoto);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        saveButton = (Button) findViewById(R.id.btnSaveEdit);
        chargeInfoLayout = (LinearLayout) findViewById(R.id.lltChargeInfo);
        chargeInfoText = (TextView) findViewById(R.id.tvChargeInfo);
        expectCarLayout = (LinearLayout) findViewById(R.id.lltExpectCar);
        goodsInfoLayout = (LinearLayout) findViewById(R.id.lltGoodsInfo);
        optionalExpandLayout = (LinearLayout) findViewById(R.id.lltOptionalExpand);
        commonRouteText = (TextView) findViewById(R.id.tvCommonRoute);
        allRouteLayout = (LinearLayout) findViewById(R.id.lltAllRoute);
        contentLayout = (LinearLayout) findViewById(R.id.lltContent);
        addPointContainer = (LinearLayout) findViewById(R.id.lltAddPointContent);
        remarksLayout = (LinearLayout) findViewById(R.id.lltRemarks);
        remarksText  = (TextView) findViewById(R.id.tvRemarks);
    }

    /**
     * The load started here is asynchronous; until it returns, the form shows the placeholder
     * points that initPointList adds next.
     */
    private void initData() {
        titleText.setText("修改运单");

        // The order id comes from the intent extra; remark-only mode is off unless the caller
        // passes true.
        consignOrderId = activity.getIntent().getStringExtra("consignOrderId");
        onlyEditRemark = activity.getIntent().getBooleanExtra("isOnlyEditRemark", false);

        loadConsignOrder(consignOrderId);
        initPointList();
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(this);

        // In remark-only mode the adapter is also told to leave swipe-delete off, in addition to
        // the empty swipe menu built in initPointList.
        if (onlyEditRemark) {
            pointAdapter.setIsSwipeDelete(false);
        }
        // Sets the first state of the save button: with blank points it is grey, unless
        // remark-only mode makes validateInput return true.
        refreshSaveButton();
    }

    /**
     * Starts with two empty points so index 0 and the last index exist before any data arrives;
     * fillOrderDetails later replaces them.
     */
    private void initPointList() {
        OrderPoint departPoint = new OrderPoint();
        OrderPoint arrivedPoint = new OrderPoint();
        pointList.add(departPoint);
        pointList.add(arrivedPoint);

        pointAdapter = new OrderPointAdapter(activity, false);
        pointAdapter.setDataList(pointList);
        routeListView.setAdapter(pointAdapter);
        // The route list sits inside the ScrollView, so its own scrolling is turned off.
        routeListView.setNoScroll(true);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Returning before adding an item leaves the swipe menu empty, so rows cannot be
                // deleted in remark-only mode.
                if (onlyEditRemark) {
                    return;
                }
                SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                // The 90 dp width is converted to pixels for the current screen density.
                openItem.setWidth(DensityUtils.dip2px(activity, 90));
                openItem.setIcon(R.drawable.icon_delete);
                menu.addMenuItem(openItem);
            }
        };
        routeListView.setMenuCreator(creator);
    }

    /**
     * Passing false asks the ScrollView not to intercept touches, so a horizontal row swipe is not
     * taken over by vertical scrolling; onSwipeEnd gives interception back.
     */
    private void setScrollInterceptable(boolean interceptable) {
        scrollView.requestDisallowInterceptTouchEvent(!interceptable);
    }

    /**
     * Changes only the look of the save button; pressing it still runs validateInput(true), which
     * shows the first error message.
     */
    private void refreshSaveButton() {
        boolean legalInput = validateInput(false);

        if (legalInput) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Needs departTimeText, which exists only after createDepartTimeItem has run; both callers run
     * after the departure row has been added.
     */
    private void setConsignTime(String timeStr) {
        this.consignTime = timeStr;
        String showStr = DateUtil.convertDateFormat(timeStr, "yyyy年MM月dd日 HH:mm");
        departTimeText.setText(showStr);
    }

    /**
     * Joins the two parts with a space only when both are present; for example type "T" and length
     * "L" show "T L", and an empty length shows just "T".
     */
    private void setExpectCar(String carType, String carLength) {
        this.expectCarType = carType;
        this.expectCarLength = carLength;
        String carTypeStr;
        if (StringUtils.isEmpty(carLength)) {
            carTypeStr = carType;
        } else if (StringUtils.isNotEmpty(carType)) {
            carTypeStr = carType + " " + carLength;
        } else {
            carTypeStr = carLength;
        }
        expectCarText.setText(carTypeStr);
    }

    /**
     * The pay type holds a comma-separated list of numeric pay-type ids; each type whose value
     * appears in that string as a substring adds its amount to the text.
     */
    private void refreshFeeText() {
        if (consignFee != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("运费:" + DoubleUtil.moneyToDisplayText(consignFee.getFreight()) + "元 ");
            String payType = consignFee.getPayType();
            // When consignFee exists but has no pay type, the text is left unchanged; the
            // cash-on-delivery amount is only added inside this branch and only when above zero.
            if(StringUtils.isNotEmpty(payType)) {
                if(payType.contains(""+ BizOrderPayType.NowPay.getValue())) {
                    builder.append(BizOrderPayType.NowPay.getStrValue() + DoubleUtil.moneyToDisplayText(consignFee.getNowPay()) + "元 ");
                }
                if(payType.contains(""+ BizOrderPayType.ArrivePay.getValue())) {
                    builder.append(BizOrderPayType.ArrivePay.getStrValue() + DoubleUtil.moneyToDisplayText(consignFee.getArrivePay()) + "元 ");
                }
                if(payType.contains(""+ BizOrderPayType.BackPay.getValue())) {
                    builder.append(BizOrderPayType.BackPay.getStrValue() + DoubleUtil.moneyToDisplayText(consignFee.getBackPay()) + "元 ");
                }
                if(payType.contains(""+ BizOrderPayType.MonthPay.getValue())) {
                    builder.append(BizOrderPayType.MonthPay.getStrValue() + DoubleUtil.moneyToDisplayText(consignFee.getMonthPay()) + "元 ");
                }
                if(consignFee.getCollectFee() > 0) {
                    builder.append("代收货款" + DoubleUtil.moneyToDisplayText(consignFee.getCollectFee()) + "元 ");
                }
                chargeInfoText.setText(builder.toString());
            }
        } else {
            // A null fee empties the summary, which is what happens after goods are edited.
            chargeInfoText.setText("");
        }

    }

    private void refreshGoodsInfo() {
        // The photo view is shown only when BizOrderUtil finds a first photo URL in the goods and
        // image map, and hidden otherwise.
        String firstUrl = BizOrderUtil.getFirstGoodsPhoto(goodsList, goodsImagesMap);
        if (StringUtils.isNotEmpty(firstUrl)) {
            ImageLoader.getInstance().displayImage(firstUrl, goodsPhotoView, OptionsUtils.getImageLoadOptions());
            goodsPhotoView.setVisibility(View.VISIBLE);
        } else {
            goodsPhotoView.setVisibility(View.GONE);
        }
        String goodsText = BizOrderUtil.generateGoodsInfo(goodsList);
        goodsInfoText.setText(goodsText);
    }

    /**
     * A zero minute count selects the absolute arrival time mode; any other count selects the
     * driving-duration mode. For example, 150 minutes gives 2 hours and 30 minutes and shows
     * "2小时30分钟", 60 shows "1小时" and 45 shows "45分钟".
     */
    private void setUseTime(String timeStr, int useTimeMins) {
        if (useTimeMins == 0) { //按时间选择
            this.arriveTime = timeStr;
            this.useTimeMinutes = 0;
            String showStr = DateUtil.convertDateFormat(timeStr, "yyyy年MM月dd日 HH:mm");
            useTimeText.setText(showStr);
        } else {
            this.arriveTime = "";
            this.useTimeMinutes = useTimeMins;
            String useTimeStr;
            int hours = useTimeMins / 60;
            int mins = useTimeMins % 60;
            String hoursStr = hours == 0 ? "" : hours + "小时";
            String minsStr = mins == 0 ? "" : mins + "分钟";
            useTimeStr = hoursStr + minsStr;
            useTimeText.setText(useTimeStr);
        }
        // The clear button is shown only while there is something to clear; a time string that
        // converts to an empty display hides it.
        if (StringUtils.isNotEmpty(useTimeText.getText())) {
            clearUseTimeButton.setVisibility(View.VISIBLE);
        } else {
            clearUseTimeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the load callback. It copies server data into the fields and the views and adds
     * each optional row when its flag is already set or the data holds a value for it. Each
     * addOptionalItem call comes before the matching setter because the row's views are created
     * there.
     */
    private void fillOrderDetails(BizOrderDetails orderDetails) {
        this.orderDetails = orderDetails;
        // This local list shadows the pointList field; it is the server's list, and it replaces
        // the placeholders only when it has both a departure and an unloading point.
        List<OrderPoint> pointList = orderDetails.getPointList();
        if (pointList != null && pointList.size() >= 2) {
            this.pointList.clear();
            this.pointList.addAll(pointList);
            OrderPoint departPoint = this.pointList.get(0);
            if (departPoint != null) {
                // The customer code is stored on the departure point because buildAddConsignParam
                // reads it from there when saving.
                departPoint.setCustomerCode(orderDetails.getCustomerCode());
            }
        }
        pointAdapter.notifyDataSetChanged();
        // More than two server points means passing points exist, so the add-point row is shown
        // with them.
        if (addPointOptional || (pointList != null && pointList.size() > 2)) {
            addOptionalItem(R.id.lltOptionalAddPoint);
        }
        calculateRoute(false);
        setExpectCar(orderDetails.getExpectCarType(), orderDetails.getExpectCarLength());

        // goodsList is replaced by a new list here, while the goods-info callback clears and
        // refills the same list.
        goodsList = BizOrderDataChangeUtil.orderGoodInfoListToTaskOrdersGoodsDTOList(orderDetails.getGoodInfoList());
        refreshGoodsInfo();
        if (departTimeOptional || StringUtils.isNotEmpty(orderDetails.getExpectDepartTime())) {
            addOptionalItem(R.id.lltOptionalCarDepartTime);
            setConsignTime(orderDetails.getExpectDepartTime());
        }
        // The use-time row is shown when either form of time is present, an arrival time string or
        // a non-zero minute count.
        if (useTimeOptional || StringUtils.isNotEmpty(orderDetails.getExpectArriveTime())
                || orderDetails.getEffectiveTimeMin() != 0) {
            addOptionalItem(R.id.lltOptionalUseTime);
            setUseTime(orderDetails.getExpectArriveTime(), orderDetails.getEffectiveTimeMin());
        }
        if (receiptOptional || orderDetails.isReceipt()) {
            addOptionalItem(R.id.lltOptionalReceipt);
            receiptSwitch.setChecked(orderDetails.isReceipt());
        }
        BizOrderFeeInfo feeInfo = orderDetails.getReceivableFee();
        if (feeInfo != null) {
            // convertFeeInfo returns null for an empty pay type, which leaves consignFee null and
            // requires fee entry before saving.
            consignFee = convertFeeInfo(feeInfo);

            refreshFeeText();
            // The invoice row depends on fee info, so an order without receivable fee info never
            // gets it from this method.
            if (needBillOptional || feeInfo.isNeedBill()) {
                addOptionalItem(R.id.lltOptionalNeedBill);
                needBillSwitch.setChecked(feeInfo.isNeedBill());
            }
        }
        if (StringUtils.isNotEmpty(orderDetails.getRemarks())) {
            remarksText.setText(orderDetails.getRemarks());
        }

        consignmentFlag = orderDetails.getIsConsignmentFee();
        // A missing consignment fee becomes 0.0 so it can be passed on as a primitive double.
        consignmentFeeAmount = orderDetails.getConsignmentFee() != null ? orderDetails.getConsignmentFee().doubleValue() : 0.0;
        // Runs once all fields are filled, so the save button reflects the loaded order.
        refreshSaveButton();
    }

    /**
     * Copies the server fee record into the DTO that the cost screen and the save request use,
     * filling only the amounts of the pay types listed in the record.
     */
    private ConsignOrderFeeDTO convertFeeInfo(BizOrderFeeInfo feeInfo) {
        if (StringUtils.isEmpty(feeInfo.getPayType())) {
            return null;
        }
        ConsignOrderFeeDTO feeDTO = new ConsignOrderFeeDTO();
        feeDTO.setCollectFee(feeInfo.getCollectFee());

        String payTypeStr = StringUtils.isEmptyByString(feeInfo.getPayType());
        String[] split = payTypeStr.split(",");
        for (String str : split) {
            int payTypeValue;
            BizOrderPayType payType;
            // A non-numeric entry stops the loop, so amounts set for earlier entries stay and
            // later entries are skipped.
            try {
                payTypeValue = Integer.parseInt(str);
                payType = BizOrderPayType.getEnumForId(payTypeValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
            switch (payType) {
                case NowPay:
                    feeDTO.setNowPay(feeInfo.getNowPay());
                    break;
                case ArrivePay:
                    // The received arrival payment takes priority over the planned arrival payment
                    // whenever it is positive.
                    if (feeInfo.getReceiveArrivePay() > 0) {
                        feeDTO.setArrivePay(feeInfo.getReceiveArrivePay());
                    } else {
                        feeDTO.setArrivePay(feeInfo.getArrivePay());
                    }
                    break;
                case BackPay:
                    feeDTO.setBackPay(feeInfo.getBackPay());
                    break;
                case MonthPay:
                    feeDTO.setMonthPay(feeInfo.getMonthPay());
                    break;
            }
        }
        // The original comma-separated pay-type string is kept, which is what refreshFeeText
        // searches.
        feeDTO.setPayType(feeInfo.getPayType());
        // The booleans from the server become 1 or 0 flags; buildAddConsignParam later overwrites
        // both from the switches or with 0.
        feeDTO.setIsNeedBill(feeInfo.isNeedBill() ? 1 : 0);
        feeDTO.setIsReceipt(feeInfo.isReceipt() ? 1 : 0);

        feeDTO.setAddOrdrop(feeInfo.getAddOrdrop());
        feeDTO.setAddOrdropType(feeInfo.getAddOrdropType());
        feeDTO.setAddOrdropRemark(feeInfo.getAddOrdropRemark());
        feeDTO.setFreight(feeInfo.getFreight());
        feeDTO.setAllTotalAmount(feeInfo.getAllTotalAmount());
        feeDTO.setDisAllTotalAmount(feeInfo.getDisAllTotalAmount());

        feeDTO.setBedisfreight(feeInfo.getBedisfreight());
        feeDTO.setPickUpFee(feeInfo.getPickUpFee());
        feeDTO.setDeliveryFee(feeInfo.getDeliveryFee());
        feeDTO.setPackingFee(feeInfo.getPackingFee());
        // Loading, unloading, storage and other fees are stored under the DTO's price-named
        // setters.
        feeDTO.setLoadingPrice(feeInfo.getLoadingFee());
        feeDTO.setUnloadingPrice(feeInfo.getDisburdenFee());
        feeDTO.setStorePrice(feeInfo.getStorageFee());
        feeDTO.setPremium(feeInfo.getPremium());
        feeDTO.setOtherPrice(feeInfo.getOtherFee());

        return feeDTO;
    }

    /**
     * Every edit entry point except remarks, save, back and the swipe handlers first calls
     * checkReadOnly, so in remark-only mode they only show a message.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pointAdapter.setOnItemViewClickListener(new OrderPointAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                if (checkReadOnly()) {
                    return;
                }
                int viewId = v.getId();
                switch (viewId) {
                    // The attribute dialog is offered only for passing points, never for the first
                    // or last row.
                    case R.id.imvPointPosition:
                        if (position != 0 && position != pointList.size() - 1) {
                            editPointAttr(pointList.get(position));
                        }
                        break;
                    case R.id.imvSwitchTop:
                        // Swaps the row with the one after it; the Bottom button swaps with the
                        // one before, and both recalculate the distance because the order of
                        // waypoints changed.
                        Collections.swap(pointList, position, position + 1);
                        pointAdapter.notifyDataSetChanged();
                        calculateRoute(false);
                        break;
                    case R.id.imvSwitchBottom:
                        Collections.swap(pointList, position, position - 1);
                        pointAdapter.notifyDataSetChanged();
                        calculateRoute(false);
                        break;
                    case R.id.lltPointInfo:
                    case R.id.lltPlaceholder:
                        clickedPointIndex = position;
                        String action = null;
                        // Only the departure row passes the "action_send" action to the selection
                        // screen; every other row passes null.
                        if (position == 0) {
                            action = "action_send";
                        }
                        AppRouterTool.goToSelectBizOrderPoint(activity, action, pointList.get(clickedPointIndex), new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                OrderPoint orderPoint = (OrderPoint) data.getSerializableExtra("OBJECT");
                                // The returned point replaces the whole entry at the remembered
                                // index, which keeps the list length unchanged.
                                pointList.set(clickedPointIndex, orderPoint);
                                pointAdapter.notifyDataSetChanged();
                                calculateRoute(false);
                                refreshSaveButton();
                            }
                        }, BizType.WHOLE_ORDER.getValue());
                        break;
                    case R.id.tvAddressBase:
                        // The address picker returns through SelectAddressEvent, handled by
                        // onSelectAddressEvent using this saved index.
                        clickedPointIndex = position;
                        AppRouterTool.selectAddress(activity, null);
                        break;
                }
            }
        });


        routeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only menu item; the first and last rows are refused, so a
                        // route with two points can never lose a point. For example, removing
                        // position 1 of three points leaves just the two end points.
                        if (pointList.size() > 2 && position != 0 && position != pointList.size() - 1) {
                            pointList.remove(position);
                            // Leaves delete mode and redraws; returning false from this listener
                            // lets the menu close.
                            pointAdapter.setIsSwipeDelete(false);
                            pointAdapter.notifyDataSetChanged();
                            calculateRoute(false);
                            refreshSaveButton();
                        } else {
                            showMessage("不能删除发货点和卸货点");
                        }
                        break;
                }
                return false;
            }
        });

        routeListView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                // After the menu has closed, waits 350 ms before leaving delete mode and redrawing
                // the rows.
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
                setScrollInterceptable(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                setScrollInterceptable(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Leaves delete mode only if no menu stayed open at the end of the swipe,
                        // so an opened delete button keeps its layout.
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
            public void onHorizontalSwipe(boolean isLeftSwipe) {
                // Only a left swipe turns on the adapter's delete mode; a right swipe changes
                // nothing here.
                if (isLeftSwipe) {
                    pointAdapter.setIsSwipeDelete(true);
                    pointAdapter.notifyDataSetChanged();
                }
            }
        });
        commonRouteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                // The chosen class line returns through SelectClassLineEvent, which replaces the
                // whole route.
                AppRouterTool.selectClassLine(activity);
            }
        });
        chargeInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                openCostDialog();
            }
        });
        expectCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltExpectCar(v);
            }
        });
        goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltGoodsInfo(v);
            }
        });
        optionalExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltOptionalExpand(v);
            }
        });
        allRouteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltAllRoute(v);
            }
        });
        // Remarks are not guarded by checkReadOnly because they are the one field remark-only mode
        // may change.
        remarksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltRemarks(v);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remark-only mode skips validation and image upload and sends only the remark
                // text.
                if (onlyEditRemark) {
                    submitRemarkOnly();
                } else {
                    onClickBtnUpdate(v);
                }
            }
        });

    }

    /**判断是否仅能修改备注 **/
    private boolean checkReadOnly() {
        // Shows the message only when editing is blocked, and returns the mode so that callers can
        // stop.
        if (onlyEditRemark) {
            showMessage("已发车只能修改备注");
        }
        return onlyEditRemark;
    }

    public void onClickLltAllRoute(View view) {
        // A tap on the distance row asks for the error message, which automatic recalculations
        // leave out.
        calculateRoute(true);
    }

    public void onClickLltAddPoint(View view) {
        // New points start with attribute 0 as the dialog's default selection.
        showPointAttrDialog(0);
    }

    private void showPointAttrDialog(int defaultAttr) {
        PointAttrDialogUtil.showPointAttrDialog(activity, defaultAttr, new PointAttrDialogUtil.OnSelectPointAttr() {
            @Override
            public void onSelect(int attr) {
                addPoint(attr);
            }
        });
    }

    /**
     * Changes the attribute of the point object in place; the route is not recalculated since no
     * coordinates change.
     */
    private void editPointAttr(final OrderPoint orderPoint) {
        PointAttrDialogUtil.showPointAttrDialog(activity, orderPoint.getPointAttr(), new PointAttrDialogUtil.OnSelectPointAttr() {
            @Override
            public void onSelect(int attr) {
                orderPoint.setPointAttr(attr);
                pointAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addPoint(int attr) {
        OrderPoint orderPoint = new OrderPoint();
        orderPoint.setPointAttr(attr);
        // Inserts before the last entry so the unloading point stays last; with two points the new
        // one goes to index 1, giving depart, new, unload. It has no coordinates yet, so the
        // distance shows its hint and saving stays blocked until an address is chosen.
        pointList.add(pointList.size() - 1, orderPoint);
        pointAdapter.notifyDataSetChanged();
        calculateRoute(false);
        refreshSaveButton();
    }


    /**
     * 打开费用信息
     */
    private void openCostDialog() {
        // Sends the current fee, the consignment flag and amount, and the order id to the cost
        // screen; a returned DTO replaces consignFee as a whole.
        AppRouterTool.goToCostInformation(activity, consignFee, consignmentFlag, consignmentFeeAmount, consignOrderId, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                consignFee = (ConsignOrderFeeDTO) data.getSerializableExtra("consignOrderFeeDTO");
                refreshFeeText();
                refreshSaveButton();
            }
        });
    }

    public void onClickLltCarDepartTime(View view) {
        DepartCarTimeDialogFragment dialogFragment;
        // An empty string is passed when no departure time has been chosen yet.
        if (StringUtils.isNotEmpty(consignTime)) {
            dialogFragment = DepartCarTimeDialogFragment.newInstance(consignTime);
        } else {
            dialogFragment = DepartCarTimeDialogFragment.newInstance("");
        }
        dialogFragment.setConfirmListener(new DepartCarTimeDialogFragment.ConfirmListener() {
            @Override
            public void confirm(String timeStr) {
                setConsignTime(timeStr);
                refreshSaveButton();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "CarDepartTime");
    }

    public void onClickLltExpectCar(View view) {
        AppRouterTool.goToExpectCar(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // Either extra may be missing; setExpectCar shows whichever part is present, and
                // validateInput still needs both.
                String carType = data.getStringExtra("carType");
                String carLength = data.getStringExtra("carLength");
                setExpectCar(carType, carLength);
                refreshSaveButton();
            }
        }, expectCarType, expectCarLength);
    }

    public void onClickLltGoodsInfo(View view) {
        AppRouterTool.goToGoodsInfoByWholeOrder(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The list is emptied before the result is read, so a result without a goods list
                // leaves no goods and blocks saving.
                goodsList.clear();

                List<TaskOrdersGoodsDTO> taskList = (List<TaskOrdersGoodsDTO>) data.getSerializableExtra("taskOrdersGoodsDTOList");
                // The image map and the flat upload list are replaced together, so
                // isAllImagesUploaded checks the images of the latest goods result.
                goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>) data.getSerializableExtra("goodsImagesMap");
                uploadImageList = BizOrderUtil.getAllUploadGoodsImages(goodsImagesMap);
                if (taskList != null) {
                    goodsList.addAll(taskList);
                }
                // The consignment values from the goods screen replace the stored ones, with 0 as
                // the default when an extra is missing.
                consignmentFlag = data.getIntExtra("isConsignmentFee", 0);
                consignmentFeeAmount = data.getDoubleExtra("consignmentFee", 0);
                refreshGoodsInfo();
                // 修改货物信息后清空费用
                consignFee = null;
                refreshFeeText();
                refreshSaveButton();
            }
        }, goodsList, goodsImagesMap, consignmentFlag, consignmentFeeAmount);
    }

    public void onClickLltOptionalExpand(View view) {
        optionDialog = new CommonDialog(activity);
        // A fresh dialog layout is inflated on each open. Entries for rows already on screen are
        // taken out, and the remarks entry is always taken out because remarks has its own fixed
        // row.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_create_order_optional, null);
        LinearLayout lltOptionalUseTime = (LinearLayout) dialogView.findViewById(R.id.lltOptionalUseTime);
        LinearLayout lltOptionalNeedBill = (LinearLayout) dialogView.findViewById(R.id.lltOptionalNeedBill);
        LinearLayout lltOptionalReceipt = (LinearLayout) dialogView.findViewById(R.id.lltOptionalReceipt);
        LinearLayout lltOptionalRemarks = (LinearLayout) dialogView.findViewById(R.id.lltOptionalRemarks);
        LinearLayout lltOptionalAddPoint = (LinearLayout) dialogView.findViewById(R.id.lltOptionalAddPoint);
        LinearLayout lltOptionalCarDepartTime = (LinearLayout) dialogView.findViewById(R.id.lltOptionalCarDepartTime);

        if (useTimeOptional) {
            ViewGroup parent = (ViewGroup) lltOptionalUseTime.getParent();
            parent.removeView(lltOptionalUseTime);
        }
        if (needBillOptional) {
            ViewGroup parent = (ViewGroup) lltOptionalNeedBill.getParent();
            parent.removeView(lltOptionalNeedBill);
        }
        if (receiptOptional) {
            ViewGroup parent = (ViewGroup) lltOptionalReceipt.getParent();
            parent.removeView(lltOptionalReceipt);
        }
        if (addPointOptional) {
            ViewGroup parent = (ViewGroup) lltOptionalAddPoint.getParent();
            parent.removeView(lltOptionalAddPoint);
        }
        if (departTimeOptional) {
            ViewGroup parent = (ViewGroup) lltOptionalCarDepartTime.getParent();
            parent.removeView(lltOptionalCarDepartTime);
        }

        ViewGroup parent = (ViewGroup) lltOptionalRemarks.getParent();
        parent.removeView(lltOptionalRemarks);

        // The click listener is also set on entries that were detached; those views are no longer
        // in the dialog and so cannot be clicked.
        lltOptionalUseTime.setOnClickListener(optionClickListener);
        lltOptionalNeedBill.setOnClickListener(optionClickListener);
        lltOptionalReceipt.setOnClickListener(optionClickListener);
        lltOptionalRemarks.setOnClickListener(optionClickListener);
        lltOptionalAddPoint.setOnClickListener(optionClickListener);
        lltOptionalCarDepartTime.setOnClickListener(optionClickListener);

        optionDialog.setDialogContentView(dialogView);
        optionDialog.setBtnLayoutVisible(View.GONE);
        optionDialog.show();
    }

    private void updateOptionalExpandVisibility() {
        // 仅显示备注
        if (onlyEditRemark) {
            optionalExpandLayout.setVisibility(View.GONE);
            return;
        }
        // The expand row is hidden once all five optional rows are present, since the dialog would
        // then offer nothing.
        if (useTimeOptional && needBillOptional
                && receiptOptional && addPointOptional && departTimeOptional) {
            optionalExpandLayout.setVisibility(View.GONE);
        } else {
            optionalExpandLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The clicked view's id is one of the dialog entry ids, and addOptionalItem uses the same ids
     * to pick the row to build.
     */
    View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            addOptionalItem(v.getId());
            optionDialog.dismiss();
        }
    };

    /**
     * Each call inflates a new template and keeps only the row picked by the id. The row is
     * detached from the template root, because a view can have only one parent, and added to the
     * screen. The add-point row goes below the route list, all others go to the main content area.
     */
    private void addOptionalItem(int viewId) {
        SwipeMenuLayout expandLayout = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.layout_create_order_optional, null);

        switch (viewId) {
            case R.id.lltOptionalUseTime:
                expandLayout = createUseTimeItem(rootView);
                break;
            case R.id.lltOptionalNeedBill:
                expandLayout = createNeedBillItem(rootView);
                break;
            case R.id.lltOptionalReceipt:
                expandLayout = createReceiptItem(rootView);
                break;
            case R.id.lltOptionalAddPoint:
                expandLayout = createAddPointItem(rootView);
                break;
            case R.id.lltOptionalCarDepartTime:
                expandLayout = createDepartTimeItem(rootView);
                break;
        }
        ViewGroup parent = (ViewGroup) expandLayout.getParent();
        parent.removeView(expandLayout);
        if (viewId != R.id.lltOptionalAddPoint) {
            contentLayout.addView(expandLayout);
        } else {
            addPointContainer.addView(expandLayout);
        }
        // Refreshes the expand row, since this row's flag has just been set.
        updateOptionalExpandVisibility();
    }

    /**
     * Builds the add-point row. Deleting it removes only this row; passing points already added
     * stay in pointList.
     */
    private SwipeMenuLayout createAddPointItem(View rootView) {
        addPointOptional = true;

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView.findViewById(R.id.swipeAddPoint);
        TextView deleteTv = (TextView) rootView.findViewById(R.id.tvDeleteAddPoint);
        addPointLayout = (LinearLayout) rootView.findViewById(R.id.lltAddPoint);

        addPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltAddPoint(v);
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete label's parent is the row added by addOptionalItem, so removing it
                // from the container removes the whole row.
                ViewGroup tag = (ViewGroup) v.getParent();
                addPointContainer.removeView(tag);
                addPointOptional = false;
                updateOptionalExpandVisibility();
            }
        });
        if (onlyEditRemark) {
            swipeMenuLayout.setSwipeEnable(false);
        }

        return swipeMenuLayout;
    }

    /**
     * Builds the departure-time row. Deleting it clears consignTime, so the departure check is
     * skipped and an empty departure time is sent.
     */
    private SwipeMenuLayout createDepartTimeItem(View rootView) {
        departTimeOptional = true;

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView.findViewById(R.id.swipeCarDepartTime);
        TextView deleteTv = (TextView) rootView.findViewById(R.id.tvDeleteCarDepartTime);
        departTimeLayout = (LinearLayout) rootView.findViewById(R.id.lltCarDepartTime);
        departTimeText  = (TextView) rootView.findViewById(R.id.tvCarDepartTime);
        departTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltCarDepartTime(v);
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup tag = (ViewGroup) v.getParent();
                contentLayout.removeView(tag);
                departTimeOptional = false;
                consignTime = "";
                updateOptionalExpandVisibility();
                refreshSaveButton();
            }
        });
        if (onlyEditRemark) {
            swipeMenuLayout.setSwipeEnable(false);
        }
        return swipeMenuLayout;
    }

    /**
     * Builds the receipt row and tells the optional listener the row now exists; deletion tells it
     * the row is gone.
     */
    private SwipeMenuLayout createReceiptItem(View rootView) {
        receiptOptional = true;
        if (optionalChangeListener != null) {
            optionalChangeListener.onOptionalChanged(R.id.lltOptionalReceipt, receiptOptional);
        }
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView.findViewById(R.id.swipeReceipt);
        TextView deleteTv = (TextView) rootView.findViewById(R.id.tvDeleteReceipt);
        receiptSwitch = (SwitchButton) rootView.findViewById(R.id.sbIsReceipt);

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup tag = (ViewGroup) v.getParent();
                contentLayout.removeView(tag);
                receiptOptional = false;
                if (optionalChangeListener != null) {
                    optionalChangeListener.onOptionalChanged(R.id.lltOptionalReceipt, receiptOptional);
                }
                updateOptionalExpandVisibility();
            }
        });
        // In remark-only mode the switch keeps its loaded value but cannot be changed, and the row
        // cannot be swiped.
        if(onlyEditRemark){
            receiptSwitch.setEnabled(false);
            swipeMenuLayout.setSwipeEnable(false);
        }
        return swipeMenuLayout;
    }

    /**
     * Builds the invoice row; its listener calls and remark-only handling follow the receipt row.
     */
    private SwipeMenuLayout createNeedBillItem(View rootView) {
        needBillOptional = true;
        if (optionalChangeListener != null) {
            optionalChangeListener.onOptionalChanged(R.id.lltOptionalNeedBill, needBillOptional);
        }
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView.findViewById(R.id.swipeNeedBill);
        TextView deleteTv = (TextView) rootView.findViewById(R.id.tvDeleteNeedBill);
        needBillSwitch = (SwitchButton) rootView.findViewById(R.id.sbIsNeedBill);

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup tag = (ViewGroup) v.getParent();
                contentLayout.removeView(tag);
                needBillOptional = false;
                if (optionalChangeListener != null) {
                    optionalChangeListener.onOptionalChanged(R.id.lltOptionalNeedBill, needBillOptional);
                }
                updateOptionalExpandVisibility();
            }
        });
        if(onlyEditRemark){
            needBillSwitch.setEnabled(false);
            swipeMenuLayout.setSwipeEnable(false);
        }
        return swipeMenuLayout;
    }

    /**
     * Builds the use-time row. The clear button resets the time but keeps the row, while the
     * delete action also removes the row so that no time is sent.
     */
    private SwipeMenuLayout createUseTimeItem(View rootView) {
        useTimeOptional = true;

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView.findViewById(R.id.swipeUseTime);
        TextView deleteTv = (TextView) rootView.findViewById(R.id.tvDeleteUseTime);
        clearUseTimeButton = (Button) rootView.findViewById(R.id.btnClearUseTime);
        useTimeLayout = (LinearLayout) rootView.findViewById(R.id.lltUseTime);
        useTimeText = (FitWidthTextView) rootView.findViewById(R.id.tvUseTime);
        // Starts hidden; setUseTime shows it once a value is displayed.
        clearUseTimeButton.setVisibility(View.GONE);

        clearUseTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                useTimeText.setText("");
                clearUseTimeButton.setVisibility(View.GONE);
                useTimeMinutes = 0;
                arriveTime = "";
                refreshSaveButton();
            }
        });

        useTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                onClickLltUseTime(v);
            }
        });


        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkReadOnly()) {
                    return;
                }
                ViewGroup tag = (ViewGroup) v.getParent();
                contentLayout.removeView(tag);
                // This delete handler also honours remark-only mode before removing the row and
                // resetting both time values.
                useTimeOptional = false;
                updateOptionalExpandVisibility();
                useTimeMinutes = 0;
                arriveTime = "";
                refreshSaveButton();
            }
        });

        if(onlyEditRemark){
            swipeMenuLayout.setSwipeEnable(false);
        }
        return swipeMenuLayout;
    }

    public void onClickLltUseTime(View view) {
        ArriveTimeDialogFragment.ArriveTimeInfo timeInfo = new ArriveTimeDialogFragment.ArriveTimeInfo();
        // The dialog opens on the duration tab when minutes are stored, otherwise on the arrival
        // tab with the current arrival time.
        if (useTimeMinutes != 0) {
            timeInfo.setCheckedArrive(false);
            timeInfo.setUseTimeInfo(new EnRouteTimeInfo(useTimeMinutes));
        } else {
            timeInfo.setCheckedArrive(true);
            timeInfo.setArriveTime(arriveTime);
        }
        ArriveTimeDialogFragment dialogFragment = ArriveTimeDialogFragment.newInstance(timeInfo);
        dialogFragment.setConfirmListener(new ArriveTimeDialogFragment.ConfirmListener() {
            @Override
            public void confirm(ArriveTimeDialogFragment.ArriveTimeInfo timeInfo) {
                if (timeInfo.isCheckedArrive()) {
                    setUseTime(timeInfo.getArriveTime(), 0);          // 到达时间
                } else {
                    // The duration path passes "" with the total minutes, so setUseTime clears
                    // arriveTime.
                    setUseTime("", timeInfo.getUseTimeInfo().getAllMins());  // 预计行驶时间
                }
                refreshSaveButton();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "CarArriveTime");
    }

    public void onClickLltRemarks(View view) {
        // The dialog starts from the text currently shown and writes its result straight back into
        // that view, which buildAddConsignParam and submitRemarkOnly read.
        RemarkDialog remarkDialog = new RemarkDialog(activity, remarksText.getText().toString(), 200);
        remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
            @Override
            public void remarkMsg(String remark) {
                remarksText.setText(remark);
                remarksText.requestLayout();
            }
        });
        remarkDialog.show();
    }

    /**
     * Also called with a null view from onUploadImagesFinishedEvent, so after an upload the city
     * and input checks run again before submitting.
     */
    public void onClickBtnUpdate(View view) {
        if(!checkCityValid()){
            return;
        }
        
        if (validateInput(true)) {
            // Images that still need uploading go through the service first; the finish event
            // brings control back here.
            if (isAllImagesUploaded()){
                submitEditOrder();
            }else{
                startUploadImages();// 上传图片
            }
        }
    }

    /**
     * Goods-owner enterprises skip this check; for other users the departure city code must exist
     * in the local city table.
     */
    private boolean checkCityValid() {
        // 货主任务单位
        if (PreferUtils.isGoodsEnt(activity)) {
            return true;
        }
        // 发货点
        OrderPoint point = pointList.get(0);
        if (point != null) {
            CityDao cityDao = new CityDao(activity);
            if (cityDao.queryCityByCode(point.getOriginCode()) == null) {
                showMessage("发货地城市不在您的业务区域范围内，请重新选择！");
                return false;
            }
        }
        return true;
    }

    /**
     * Checks departure, passing and unloading points in that order and keeps the first
     * missing-address message. If all have coordinates it starts an asynchronous drive search with
     * the passing points as waypoints, and onDriveRouteSearched shows the result.
     */
    private void calculateRoute(boolean showErrorTip) {
        String errorTip = "";
        OrderPoint departPoint = pointList.get(0);
        OrderPoint arrivedPoint = pointList.get(pointList.size() - 1);
        // A latitude or longitude of exactly 0 is treated as no detailed address.
        if (departPoint.getSendlat() == 0 || departPoint.getSendlng() == 0) {
            errorTip = "发货点没有详细地址";
        } else {
            for (int i = 1; i < pointList.size() - 1; i++) {
                OrderPoint passingPoint = pointList.get(i);
                if (passingPoint.getSendlat() == 0 || passingPoint.getSendlng() == 0) {
                    errorTip = "途经点没有详细地址";
                    break;
                }
            }
            if (StringUtils.isEmpty(errorTip) && (arrivedPoint.getSendlat() == 0 || arrivedPoint.getSendlng() == 0)) {
                errorTip = "卸货点没有详细地址";
            }
        }

        if (StringUtils.isNotEmpty(errorTip)) {
            if (showErrorTip){
                showMessage(errorTip);
            }

            // Clears the old distance so a value that no longer matches the route is not left on
            // screen.
            totalRouteText.setText("");
            totalRouteText.setHint("点击计算里程");
            return;
        }

        LatLonPoint departLatLonPoint = new LatLonPoint(departPoint.getSendlat(), departPoint.getSendlng());
        LatLonPoint arrivedLatLonPoint = new LatLonPoint(arrivedPoint.getSendlat(), arrivedPoint.getSendlng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(departLatLonPoint, arrivedLatLonPoint);

        List<LatLonPoint> passedByPoints = new ArrayList<>();
        for (int i = 1; i < pointList.size() - 1; i++) {
            OrderPoint passingPoint = pointList.get(i);
            passedByPoints.add(new LatLonPoint(passingPoint.getSendlat(), passingPoint.getSendlng()));
        }
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, null);
        routeSearch.calculateDriveRouteAsyn(query);
        totalRouteText.setText("");
        // This hint stays in place if the search fails, because onDriveRouteSearched only writes
        // on success.
        totalRouteText.setHint("正在计算总里程中...");
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Uses the first path only. For example, 850 m shows "约850m" and 12,345 m
                    // shows "约12km" because integer division drops the rest; 0 falls into the
                    // kilometre branch and shows "约0km".
                    distanceMeters = (int) driveRouteResult.getPaths().get(0).getDistance();
                    if (distanceMeters > 0 && distanceMeters < 1000) {
                        String text = "约" + distanceMeters + "m";
                        totalRouteText.setText(text);
                    } else {
                        String text = "约" + (distanceMeters / 1000) + "km";
                        totalRouteText.setText(text);
                    }
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Returns true in remark-only mode. Otherwise it checks, in order: every point's coordinates
     * and phone (departure, then passing, then unloading), the departure time, the arrival time,
     * car type and length, goods, and fees. It stops at the first failure and shows that message
     * only when asked.
     */
    private boolean validateInput(boolean showErrorTip) {
        if(onlyEditRemark){
            return true;
        }
        String errorTip = "";
        OrderPoint departPoint = pointList.get(0);
        OrderPoint arrivedPoint = pointList.get(pointList.size() - 1);
        if (departPoint.getSendlat() == 0 || departPoint.getSendlng() == 0) {
            errorTip = "发货点没有详细地址";
        } else {
            if (StringUtils.isEmpty(departPoint.getPhoneCall())) {
                errorTip = "请填写发货人信息";
            } else {
                for (int i = 1; i < pointList.size() - 1; i++) {
                    OrderPoint passingPoint = pointList.get(i);
                    if (passingPoint.getSendlat() == 0 || passingPoint.getSendlng() == 0) {
                        errorTip = "途经点没有详细地址";
                        break;
                    }
                    // A passing point without a phone number gets the same receiver message as the
                    // unloading point.
                    if (StringUtils.isEmpty(passingPoint.getPhoneCall())) {
                        errorTip = "请填写收货人信息";
                        break;
                    }
                }
                if (StringUtils.isEmpty(errorTip)) {
                    if (arrivedPoint.getSendlat() == 0 || arrivedPoint.getSendlng() == 0) {
                        errorTip = "卸货点没有详细地址";
                    } else if (StringUtils.isEmpty(arrivedPoint.getPhoneCall())) {
                        errorTip = "请填写收货人信息";
                    }
                }
            }
        }

        // 检查用车时间
        if (StringUtils.isEmpty(errorTip)) {
            // The time checks apply only while their rows are on screen, so a deleted row can
            // never block saving.
            if (departTimeOptional && isDepartTimeInPast()) {
                errorTip = "用车时间不能小于当前时间";
            } else if (useTimeOptional && isArriveBeforeUseTime()) {
                errorTip = "到达时间不能小于用车时间";
            } else if (StringUtils.isEmpty(expectCarType)
                    || StringUtils.isEmpty(expectCarLength)) {
                errorTip = "请指定车型、车长";
            } else if (goodsList == null || goodsList.size() == 0) {
                errorTip = "请填写货物信息";
            } else if (consignFee == null) {
                errorTip = "请填写费用信息";
            }
        }

        if (StringUtils.isNotEmpty(errorTip)) {
            if (showErrorTip) {
                showMessage(errorTip);
            }
            return false;
        }

        return true;
    }

    /**
     * 判断用车时间是否早于当前时间
     */
    private boolean isDepartTimeInPast() {
        boolean selLongTime = false;
        Date nowDate = new Date();
        // 用车时间
        Date useCarDate = DateUtil.strToDate(consignTime);

        if (useCarDate != null) {
            long seconds = DateUtil.secondsBetween(useCarDate, nowDate);
            if (seconds < 0) {
                selLongTime = true;
            }
        }
        return selLongTime;
    }

    /**
     * 判断到达时间是否早于用车时间
     */
    private boolean isArriveBeforeUseTime() {
        boolean earlyUseTime = false;

        Date departTime = DateUtil.strToDate(consignTime);
        Date arriveTime = DateUtil.strToDate(this.arriveTime);

        if (departTime != null && arriveTime != null) {
            long seconds = DateUtil.secondsBetween(arriveTime, departTime);
            if (seconds < 0) {
                earlyUseTime = true;
            }
        }
        return earlyUseTime;
    }

    /**
     * Builds the edit request from the current form. It reads orderDetails, so it must only run
     * after the order has loaded, and it changes consignFee and the passing points it sends.
     */
    private AddConsignOrderParamDTO buildAddConsignParam() {

        AddConsignOrderParamDTO paramDTO = new AddConsignOrderParamDTO();

        paramDTO.setInputNumber(inputNumber);
        paramDTO.setBizType(BizType.WHOLE_ORDER.getValue());
        paramDTO.setBaseEntId(PreferUtils.getEntId(activity));
        paramDTO.setBaseUserId(PreferUtils.getPersonID(activity));
        paramDTO.setRemarks(remarksText.getText().toString());
        paramDTO.setConsignOrderGuid(orderDetails.getConsignOrderId());
        paramDTO.setSplitWay(1);

        paramDTO.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(goodsList, goodsImagesMap));

        //费用信息
        if (consignFee != null){
            // The receipt and invoice flags come from the switches while their rows exist and are
            // forced to 0 otherwise, replacing the values copied by convertFeeInfo.
            if (receiptOptional){
                consignFee.setIsReceipt(receiptSwitch.isChecked() ? 1 : 0);
            }else{
                consignFee.setIsReceipt(0);
            }
            if (needBillOptional){
                consignFee.setIsNeedBill(needBillSwitch.isChecked() ? 1 : 0);
            }else{
                consignFee.setIsNeedBill(0);
            }
        }
        paramDTO.setIsUseProduct(0);

        // 处理加单减单类型
        paramDTO.setAddOrdropRemark(consignFee.getAddOrdropRemark());
        paramDTO.setAddOrdrop(consignFee.getAddOrdrop());
        {
            paramDTO.setAddOrdropType(consignFee.getAddOrdropType());

            consignFee.setAddOrdrop(null);
            consignFee.setAddOrdropType(null);
            consignFee.setAddOrdropRemark(null);

            // No add/drop value now while the loaded order had one means it was removed, so the
            // CLEAR type is sent.
            if (paramDTO.getAddOrdrop() == null) {
                if (orderDetails != null && orderDetails.getReceivableFee() != null &&
                        orderDetails.getReceivableFee().getAddOrdrop() != null) {// 清空已添加的加单
                    paramDTO.setAddOrdropType(AddOrDropType.CLEAR.getValue());
                }
            }
        }

        // Consignment values are written into the fee only when the flag is 1; otherwise the DTO
        // keeps what it already holds.
        if (consignmentFlag == 1) {
            consignFee.setIsConsignmentFee(consignmentFlag);
            consignFee.setConsignmentFee(consignmentFeeAmount);
        }
        paramDTO.setConsignOrderFeeDTO(consignFee);

        ConsignOrderInfoDTO orderInfoDTO = new ConsignOrderInfoDTO();
        orderInfoDTO.setExpectDepartTime(consignTime);
        orderInfoDTO.setExpectCarType(expectCarType);
        orderInfoDTO.setExpectCarLength(expectCarLength);

        // 到达时间或预计行驶时间
        if (useTimeOptional) {
            orderInfoDTO.setExpectArriveTime(arriveTime);
            orderInfoDTO.setEffectiveTimeMin(useTimeMinutes);
        }else{
            orderInfoDTO.setExpectArriveTime("");
            orderInfoDTO.setEffectiveTimeMin(0);
        }

        OrderPoint departPoint = pointList.get(0);
        if (departPoint != null) {
            orderInfoDTO.setOriginatCity(departPoint.getOriginatingSite());
            orderInfoDTO.setOriginatAddress(departPoint.getOriginAddress());
            orderInfoDTO.setOriginatAddressDetail(departPoint.getOriginatAddressDetail());
            orderInfoDTO.setOriginatAddressSupplement(departPoint.getOriginatAddressSupplement());
            orderInfoDTO.setOriginatCityCode(departPoint.getOriginCode());
            orderInfoDTO.setOriginatLat(departPoint.getSendlat());
            orderInfoDTO.setOriginatLng(departPoint.getSendlng());
            orderInfoDTO.setSendEntname(departPoint.getCompany());
            orderInfoDTO.setSendPersonName(departPoint.getContact());
            orderInfoDTO.setSendPersonMobile(departPoint.getPhoneCall());

            // The customer code comes from the departure point, where fillOrderDetails stored it.
            paramDTO.setCustomerCode(departPoint.getCustomerCode());
        }

        // 处理收货点
        OrderPoint arrivePoint = pointList.get(pointList.size()-1);
        if (arrivePoint != null) {
            orderInfoDTO.setDestinationCity(arrivePoint.getOriginatingSite());
            orderInfoDTO.setDestinationAddress(arrivePoint.getOriginAddress());
            orderInfoDTO.setDestinationAddressDetail(arrivePoint.getOriginatAddressDetail());
            orderInfoDTO.setDestinationAddressSupplement(arrivePoint.getOriginatAddressSupplement());
            orderInfoDTO.setDestinationCityCode(arrivePoint.getOriginCode());
            orderInfoDTO.setDestinationLat(arrivePoint.getSendlat());
            orderInfoDTO.setDestinationLng(arrivePoint.getSendlng());
            orderInfoDTO.setRecieveEntname(arrivePoint.getCompany());
            orderInfoDTO.setRecievePersonName(arrivePoint.getContact());
            orderInfoDTO.setRecievePersonMobile(arrivePoint.getPhoneCall());
        }

        orderInfoDTO.setEntrustEntName(entrustEntName);

        paramDTO.setConsignOrderInfoDTO(orderInfoDTO);

        // 处理途经点
        List<OrderPoint> list = new ArrayList<>();
        if (pointList.size() > 2) {
            for (int i=1; i<pointList.size()-1; i++) {
                OrderPoint point = pointList.get(i);
                // Sort numbers follow the list order and are written onto the point objects in
                // pointList; with four points the two passing points get 1 and 2.
                point.setSort(i);
                list.add(point);
            }
        }
        paramDTO.setPassingPointDTOs(list);

        return paramDTO;
    }

    /**
     * True when nothing is listed, so orders whose goods were not edited on this screen never
     * upload.
     */
    public boolean isAllImagesUploaded() {
        if (uploadImageList == null || uploadImageList.size() == 0) {
            return true;
        }

        for (UploadImageInfo imageInfo : uploadImageList) {
            if (!imageInfo.isUploaded()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The sourceFrom extra lets onUploadImagesFinishedEvent ignore uploads started by other
     * screens; the loading dialog shown here is dismissed on failure in that handler.
     */
    public void startUploadImages() {
        getLoadDialog().show("正在上传图片...");
        Intent intent = new Intent(activity, UploadImageService.class);
        intent.putExtra("OBJECT", (Serializable) uploadImageList);
        intent.putExtra("sourceFrom", ChildConsignOrderEditActivity.class.getSimpleName());
        activity.startService(intent);
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(final UploadImageService.UploadImagesFinishedEvent event) {
        // Merges the service's results into uploadImageList; if all are now uploaded the save
        // starts again, otherwise the dialog closes with an error.
        if(ChildConsignOrderEditActivity.class.getSimpleName().equals(event.sourceFrom)) {
            BizOrderUtil.updateAllUploadGoodsImages(uploadImageList, event.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                onClickBtnUpdate(null);
            }else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    private void submitEditOrder() {
        getLoadDialog().show();
        // buildAddConsignParam moves the add/drop fields off consignFee; they are put back when
        // the request ends so a later save sends them again.
        final ConsignOrderFeeDTO sentFee = consignFee;
        final ConsignOrderFeeDTO addOrDropCopy = new ConsignOrderFeeDTO();
        addOrDropCopy.setAddOrdrop(sentFee.getAddOrdrop());
        addOrDropCopy.setAddOrdropType(sentFee.getAddOrdropType());
        addOrDropCopy.setAddOrdropRemark(sentFee.getAddOrdropRemark());
        // The request body is built here, after the snapshot above, so the snapshot holds the
        // add/drop values from before they were cleared.
        RetrofitManager.createBizOrderService().editConsignOrder(buildAddConsignParam()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                showMessage("保存成功");
                // Posts the operation event with the returned data for other EventBus subscribers
                // before leaving for the order main screen.
                EventBus.getDefault().post(new BizOrderBtnOperateEvent(13, result.getData()));
                AppRouterTool.goToBizOrderMain(activity);
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                sentFee.setAddOrdrop(addOrDropCopy.getAddOrdrop());
                sentFee.setAddOrdropType(addOrDropCopy.getAddOrdropType());
                sentFee.setAddOrdropRemark(addOrDropCopy.getAddOrdropRemark());
                getLoadDialog().dismiss();
            }
        });
    }

    private void submitRemarkOnly() {
        // The remark call needs the server order id from orderDetails, so it is refused until the
        // load has finished.
        if (orderDetails == null) {
            showMessage("运单信息加载中，请稍后重试");
            return;
        }
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().editConsignOrderRemarks(orderDetails.getConsignOrderId(), remarksText.getText().toString())
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                showMessage("修改成功");
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * On success it fills the form and stores the input number and entrusting enterprise name,
     * which buildAddConsignParam sends back unchanged.
     */
    private void loadConsignOrder(String consignOrderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderId)
                .enqueue(new MegatronCallback<ConsignOrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> result) {
                ConsignOrderInfo consignOrderInfo = result.getData();
                if (consignOrderInfo != null) {
                    BizOrderDetails orderDetails = BizOrderDataChangeUtil.consignOrderToBizOrder(consignOrderInfo);
                    fillOrderDetails(orderDetails);
                    inputNumber = consignOrderInfo.getInputNumber();
                    entrustEntName = orderDetails.getEntrustEntName();
                }
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectClassLineEvent(SelectClassLineEvent event) {
        // A class line with fewer than two points leaves the route as it was.
        List<OrderPoint> orderPointList = BizOrderDataChangeUtil.entClassLineToOrderPointList(activity, event.getEntClassLineVo());
        if (orderPointList.size() >= 2) {
            pointList.clear();
            pointList.addAll(orderPointList);
            // The new first and last points get attributes 1 and 2; the points between keep the
            // attributes from the conversion.
            pointList.get(0).setPointAttr(1);
            pointList.get(orderPointList.size() - 1).setPointAttr(2);
            pointAdapter.notifyDataSetChanged();
            calculateRoute(false);

            refreshSaveButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectAddressEvent(SelectAddressEvent event) {
        // The new address replaces the point at the remembered index but keeps that row's
        // attribute, so the row keeps its role in the route.
        AreaInfo areaInfo = event.getAreaInfo();
        if (areaInfo != null) {
            OrderPoint orderPoint = BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo);
            int pointAttr = pointList.get(clickedPointIndex).getPointAttr();
            orderPoint.setPointAttr(pointAttr);
            pointList.set(clickedPointIndex, orderPoint);
            pointAdapter.notifyDataSetChanged();
            calculateRoute(false);
            refreshSaveButton();
        }
    }

    public OnSetChanged getOnSetChanged() {
        return optionalChangeListener;
    }

    /**
     * The listener set here receives the receipt and invoice row changes reported by
     * createReceiptItem and createNeedBillItem.
     */
    public void setOnSetChanged(OnSetChanged listener) {
        this.optionalChangeListener = listener;
    }
}
