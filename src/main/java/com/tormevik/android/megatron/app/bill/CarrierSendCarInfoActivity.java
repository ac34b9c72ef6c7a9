/*
 * Lets a carrier confirm sending a vehicle for one order: it shows the chosen vehicle, fills or
 * lets the user pick the drivers, collects the amounts for up to four payment ways, and posts the
 * result to the bill service. onCreate binds the views, reads the order id and the vehicle from
 * the Intent, then asks the server for the order details, which checkInput needs before it will
 * pass. The selected vehicle, the two drivers, the order details and the fareItems map are shared
 * state; the car and driver handlers change them and call refreshCarInfo, refreshTotalFare and
 * refreshConfirmButton to redraw. Pressing confirm re-runs checkInput with messages shown and, if
 * it passes, builds a CarrierSendCarDTO from that state and sends it.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierAgencyOrderListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierSendCarDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WorkDriverVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 承运人确认派车页面
 */
public class CarrierSendCarInfoActivity extends CommonActivity {

    /**
     * Keys into fareItems, one per payment way; they also fix the order used when the payment
     * method string is built.
     */
    public static final String PAY_FARE = "PAY_FARE";
    public static final String TO_PAY_FARE = "TO_PAY_FARE";
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE";
    public static final String MONTHLY_FARE = "MONTHLY_FARE";

    /**
     * The view fields below are filled once by findViews and are used by every later method, so
     * findViews must run before anything touches them.
     */
    private Button        btnBarBack;     //返回
    private TextView      tvTitle;        //页面标题
    private Button        btnTitleRight;  //更换车辆
    private TextView      tvCarInfo;      //车辆信息

    /**
     * Shown only for a partner vehicle, where the owner becomes the first driver and cannot be
     * changed here.
     */
    private LinearLayout  lltOwnerDriver; //车主区域
    private TextView      tvOwnerDriverName;
    private TextView      tvOwnerDriverPhoneNumber;
    private ImageView     imvClearFirstDriver;  //清除第一司机按钮
    private FitWidthTextView tvFirstDriver;       //第一司机
    private LinearLayout  lltSelectFirstDriver; //选择第一司机
    private ImageView     imvClearSecondDriver; //清除第二司机按钮
    private FitWidthTextView tvSecondDriver;      //第二司机
    private LinearLayout  lltSelectSecondDriver;//选择第二司机

    private TextView      tvVehicleCost;  //车辆费
    private LinearLayout  lltVehicleCost; //车辆费区域

    private CheckBox        cbPayFare;
    private EditText        edtPayFare;
    private LinearLayout  lltPayFare;
    private LinearLayout  lltContentPayFare;    //即付

    private CheckBox        cbPaybackFare;
    private EditText        edtPaybackFare;
    private LinearLayout  lltPaybackFare;
    private LinearLayout  lltContentPaybackFare;    //回付

    private CheckBox        cbMonthlyFare;
    private EditText        edtMonthlyFare;
    private LinearLayout  lltMonthlyFare;
    private LinearLayout  lltContentMonthlyFare;    //月结

    private CheckBox        cbToPayFare;
    private EditText        edtToPayFare;
    private LinearLayout  lltToPayFare;
    private LinearLayout  lltContentToPayFare;  //到付

    private Button          btnConfirm;     //确认按钮

    /**
     * 订单id
     */
    private String orderGuid;
    /**
     * 页面派车对象
     */
    private CarListVO selectedCar;
    /**
     * 第一司机
     */
    private CarDriver firstDriver;
    /**
     * 第二司机
     */
    private CarDriver secondDriver;
    /**
     * 运单详情
     */
    private OrderDetailsVO orderDetails;

    /**
     * 支付方式数据列表
     */
    private Map<String, FareItem>  fareItems;

    /**
     * The map is a HashMap, so its iteration order is unspecified; this array gives
     * buildSendCarDTO a fixed order for the payment method codes.
     */
    private final String[] payFareKeys = {PAY_FARE, TO_PAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_send_car_info);

        // Order matters: initData builds the FareItems, whose constructors attach listeners to
        // views found here, and it reads fareItems in refreshTotalFare, so views must exist first
        // and the map must exist before any redraw.
        findViews();
        initData();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        btnBarBack      = findViewById(R.id.btnBarBack);
        tvTitle         = findViewById(R.id.tvTitle);
        btnTitleRight   = findViewById(R.id.btnTitleRight);
        tvCarInfo       = findViewById(R.id.tvCarInfo);

        tvOwnerDriverName           = findViewById(R.id.tvOwnerDriverName);
        tvOwnerDriverPhoneNumber    = findViewById(R.id.tvOwnerDriverPhoneNumber);
        lltOwnerDriver              = findViewById(R.id.lltOwnerDriver);

        imvClearFirstDriver     = findViewById(R.id.imvClearFirstDriver);
        tvFirstDriver           = findViewById(R.id.tvFirstDriver);
        lltSelectFirstDriver    = findViewById(R.id.lltSelectFirstDriver);
        imvClearSecondDriver    = findViewById(R.id.imvClearSecondDriver);
        tvSecondDriver          = findViewById(R.id.tvSecondDriver);
        lltSelectSecondDriver   = findViewById(R.id.lltSelectSecondDriver);
        tvVehicleCost           = findViewById(R.id.tvVehicleCost);
        lltVehicleCost          = findViewById(R.id.lltVehicleCost);

        cbPayFare               = findViewById(R.id.cbPayFare);
        edtPayFare              = findViewById(R.id.edtPayFare);
        lltPayFare              = findViewById(R.id.lltPayFare);
        lltContentPayFare       = findViewById(R.id.lltContentPayFare);

        cbPaybackFare           = findViewById(R.id.cbPaybackFare);
        edtPaybackFare          = findViewById(R.id.edtPaybackFare);
        lltPaybackFare          = findViewById(R.id.lltPaybackFare);
        lltContentPaybackFare   = findViewById(R.id.lltContentPaybackFare);

        cbMonthlyFare           = findViewById(R.id.cbMonthlyFare);
        edtMonthlyFare          = findViewById(R.id.edtMonthlyFare);
        lltMonthlyFare          = findViewById(R.id.lltMonthlyFare);
        lltContentMonthlyFare   = findViewById(R.id.lltContentMonthlyFare);

        cbToPayFare             = findViewById(R.id.cbToPayFare);
        edtToPayFare            = findViewById(R.id.edtToPayFare);
        lltToPayFare            = findViewById(R.id.lltToPayFare);
        lltContentToPayFare     = findViewById(R.id.lltContentToPayFare);

        btnConfirm              = findViewById(R.id.btnConfirm);
    }

    private void initData() {
        tvTitle.setText("派车信息");
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText("更换车辆");
        // Underlines the owner's phone number to show it can be tapped; the tap handler below
        // opens the dialer with it.
        tvOwnerDriverPhoneNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The order id arrives under the extra key "orderId" and is used both to load the details
        // and as the order guid in the send request.
        orderGuid = getIntent().getStringExtra("orderId");

        // Must run before refreshTotalFare and refreshConfirmButton, which both read fareItems.
        initFareItems();

        // The vehicle may be absent; refreshCarInfo then returns early and the first driver stays
        // unset.
        selectedCar = (CarListVO) getIntent().getSerializableExtra("carInfo");
        refreshCarInfo();
        refreshTotalFare();
        refreshConfirmButton();

        // The details load asynchronously; until they arrive orderDetails is null and checkInput
        // fails with the order error, so confirming early only shows a message.
        loadOrderDetail();
    }

    private void setListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarManage(activity, 4, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent decreaseIntent) {
                        // The replacement vehicle redefines the drivers, so refreshCarInfo resets
                        // them for the new cooperation type before the button is redrawn.
                        selectedCar = (CarListVO) decreaseIntent.getSerializableExtra("OBJECT");
                        refreshCarInfo();
                        refreshConfirmButton();
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes checkInput show the first error it finds; the button
                // background alone does not block the click.
                if (checkInput(true)) {
                    sendCarrierRequest();
                }
            }
        });

        tvOwnerDriverPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = tvOwnerDriverPhoneNumber.getText().toString();
                if (StringUtils.isNotEmpty(phoneNumber)) {
                    SystemTool.goToDialingInterface(activity, phoneNumber);
                }
            }
        });

        lltSelectFirstDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other driver's person id is passed to the picker so the same person cannot
                // fill both driver slots; an empty string means nothing is excluded.
                String excludePersonId = "";
                if (secondDriver != null) {
                    excludePersonId = secondDriver.getPersonId();
                }
                DriverSelectBusinessManage.getInstance().initBusinessParam(2, excludePersonId);
                AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent decreaseIntent) {
                        FriendDriverInfo selectDrivierInfo = (FriendDriverInfo) decreaseIntent.getSerializableExtra("OBJECT");
                        setFirstDriver(selectDrivierInfo);
                        // The first driver is part of checkInput, so the button look must be
                        // recomputed after it changes.
                        refreshConfirmButton();
                    }
                },null,null);
            }
        });

        imvClearFirstDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the first driver makes checkInput fail again while the selection row is
                // visible, hence the button refresh below.
                firstDriver = null;
                tvFirstDriver.setText(null);
                imvClearFirstDriver.setVisibility(View.GONE);
                refreshConfirmButton();
            }
        });

        lltSelectSecondDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String excludePersonId = "";
                if (firstDriver != null) {
                    excludePersonId = firstDriver.getPersonId();
                }
                DriverSelectBusinessManage.getInstance().initBusinessParam(2, excludePersonId);
                AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent decreaseIntent) {
                        FriendDriverInfo selectDrivierInfo = (FriendDriverInfo) decreaseIntent.getSerializableExtra("OBJECT");
                        // No button refresh is needed here or when clearing below, because
                        // checkInput never looks at the second driver.
                        setSecondDriver(selectDrivierInfo);
                    }
                },null,null);
            }
        });

        imvClearSecondDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDriver = null;
                tvSecondDriver.setText(null);
                imvClearSecondDriver.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断支付方式项中是否至少有一项被选中
     * @return true / false
     */
    private boolean hasCheckedPayMethod(){
        // True as soon as any one of the four check boxes is ticked; the amounts are not looked
        // at.
        for (FareItem fareItem : fareItems.values()) {
            if (fareItem.checkBox.isChecked()){
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新费用金额
     */
    private void refreshTotalFare(){
        // Null means no payment way is ticked; in that case the label falls back to a fixed zero
        // text instead of formatting a number.
        Double totalFare = calculateTotalFare();

        if (totalFare != null){
            tvVehicleCost.setText(String.format("%s 元", DoubleUtil.moneyToDisplayText(totalFare)));
        }else {
            tvVehicleCost.setText("0.00 元");
        }
    }

    /**
     * 计算当前费用总额
     * @return 费用总额
     */
    private Double calculateTotalFare(){
        // Adds every item, checked or not; unchecked items return null from getFare, so only
        // ticked amounts contribute. For example ticking immediate payment with 100 and return
        // payment with 50 gives 150.0 through DoubleUtil.doubleAdd.
        if (hasCheckedPayMethod()){
            double totalFare = 0.0;
            for (FareItem fareItem : fareItems.values()) {
                totalFare = DoubleUtil.doubleAdd(totalFare, fareItem.getFare());
            }
            return totalFare;
        }
        // Returning null rather than 0 lets callers tell "nothing ticked" from "ticked with zero";
        // buildSendCarDTO sends this value as the total fare.
        return null;
    }

    /**
     * 初始化费用支付方式
     */
    private void initFareItems(){
        // Each FareItem hooks its own listeners on construction, so this map is rebuilt only here;
        // its keys are the four constants and getFare lookups by those keys assume all four are
        // present.
        fareItems = new HashMap<>();

        fareItems.put(PAY_FARE, new FareItem(cbPayFare, edtPayFare, lltPayFare, BizOrderPayType.NowPay));
        fareItems.put(PAY_BACK_FARE, new FareItem(cbPaybackFare, edtPaybackFare, lltPaybackFare, BizOrderPayType.BackPay));
        fareItems.put(MONTHLY_FARE, new FareItem(cbMonthlyFare, edtMonthlyFare, lltMonthlyFare, BizOrderPayType.MonthPay));
        fareItems.put(TO_PAY_FARE, new FareItem(cbToPayFare, edtToPayFare, lltToPayFare, BizOrderPayType.ArrivePay));
    }

    /**
     * 刷新确定按钮状态
     */
    private void refreshConfirmButton(){
        // Only the background changes; the button stays clickable and the click path repeats the
        // check with messages.
        if (checkInput(false)){
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        }else {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * 校验用户敲入的参数是否合法
     *
     * @param requestFocus 是否提示错误信息
     * @return 是否合法
     */
    private boolean checkInput(boolean requestFocus) {
        // The checks run in order and each runs only while no earlier one has failed, so the
        // message shown is always the first problem found.
        String errorMsg = "";

        if (orderDetails == null){
            errorMsg = "订单信息错误";
        }

        if (StringUtils.isEmpty(errorMsg)){
            // The first driver is required only when its selection row is visible, which
            // refreshCarInfo sets for own vehicles; for partner vehicles the row is hidden and the
            // owner was already set as the first driver.
            if (lltSelectFirstDriver.getVisibility() ==View.VISIBLE
                    && firstDriver == null){
                errorMsg = "请选择接单司机1";
            }
        }

        if (StringUtils.isEmpty(errorMsg)){
            if (!hasCheckedPayMethod()){
                errorMsg = "请选择付款方式";
            }
        }

        if (requestFocus && StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
        }

        // Valid exactly when no check set a message.
        return StringUtils.isEmpty(errorMsg);
    }

    /**
     * Shows the clear button as soon as a driver is set, so the user can undo the pick.
     */
    private void setFirstDriver(FriendDriverInfo driverInfo){
        imvClearFirstDriver.setVisibility(View.VISIBLE);
        firstDriver = convertToCarDriver(driverInfo);
        tvFirstDriver.setText(firstDriver.getPersonName() + " " + firstDriver.getPersonMobile());
    }

    private void setSecondDriver(FriendDriverInfo driverInfo){
        imvClearSecondDriver.setVisibility(View.VISIBLE);
        secondDriver = convertToCarDriver(driverInfo);
        tvSecondDriver.setText(secondDriver.getPersonName() + " " + secondDriver.getPersonMobile());
    }

    private CarDriver convertToCarDriver(FriendDriverInfo driverInfo){
        CarDriver carDriver = new CarDriver();
        carDriver.setPersonId(driverInfo.getPersonID());
        // Prefers the user's name remark for the driver and falls back to the nickname when the
        // remark is empty.
        String realPersonName = StringUtils.isEmpty(driverInfo.getNameRemark()) ? driverInfo.getNiChen() : driverInfo.getNameRemark();
        carDriver.setPersonName(realPersonName);
        carDriver.setPersonMobile(driverInfo.getMobile());
        return carDriver;
    }

    /**
     * 刷新车辆信息及车主信息显示
     */
    private void refreshCarInfo() {
        // With no vehicle the driver fields and the rows are left as they are and the button is
        // not refreshed.
        if (selectedCar == null) {
            return;
        }
        CarBaseInfoVo carBaseInfoVo = selectedCar.getCarBaseInfoVo();

        if (carBaseInfoVo != null) {
            String carInfoStr = carBaseInfoVo.getPlateNumber() + " " + carBaseInfoVo.getFormattedCarInfo();
            tvCarInfo.setText(carInfoStr);

            // Cooperation type decides where the first driver comes from; a type that is neither
            // own nor partner leaves the drivers and row visibility untouched and only updates the
            // car text.
            if (carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()) {
                //自有车取车辆的工作司机信息
                WorkDriverVO workDriver = selectedCar.getWorkDriver();
                // If the vehicle has a working driver it becomes the first driver; otherwise the
                // slot is emptied so the user has to pick one before checkInput passes.
                if (workDriver != null) {
                    firstDriver = new CarDriver();
                    firstDriver.setPersonId(workDriver.getPersonId());
                    firstDriver.setPersonName(workDriver.getPersonName());
                    firstDriver.setPersonMobile(workDriver.getPersonMobile());
                    firstDriver.setLogo(workDriver.getLogo());
                    imvClearFirstDriver.setVisibility(View.VISIBLE);
                    tvFirstDriver.setText(firstDriver.getPersonName() + " " + firstDriver.getPersonMobile());
                } else {
                    firstDriver = null;
                    imvClearFirstDriver.setVisibility(View.GONE);
                    tvFirstDriver.setText(null);
                }
                // Any second driver picked for a previous vehicle is dropped on every vehicle
                // change.
                secondDriver = null;
                imvClearSecondDriver.setVisibility(View.GONE);
                tvSecondDriver.setText(null);

                lltSelectFirstDriver.setVisibility(View.VISIBLE);
                lltSelectSecondDriver.setVisibility(View.VISIBLE);
                lltOwnerDriver.setVisibility(View.GONE);
            } else if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {
                //外部车取车辆档案中车主信息
                firstDriver = new CarDriver();
                firstDriver.setPersonId(carBaseInfoVo.getOwnerId());
                firstDriver.setPersonName(carBaseInfoVo.getOwnerName());
                firstDriver.setPersonMobile(carBaseInfoVo.getOwnerMobile());
                firstDriver.setLogo(carBaseInfoVo.getOwnerLogo());
                tvOwnerDriverName.setText(carBaseInfoVo.getOwnerName());
                tvOwnerDriverPhoneNumber.setText(carBaseInfoVo.getOwnerMobile());

                // The second driver is cleared here too, but its text and clear button are not
                // touched because their row is hidden for partner vehicles.
                secondDriver = null;

                lltSelectFirstDriver.setVisibility(View.GONE);
                lltSelectSecondDriver.setVisibility(View.GONE);
                lltOwnerDriver.setVisibility(View.VISIBLE);
            }
        }
        // Driver and row visibility just changed, and both feed checkInput.
        refreshConfirmButton();
    }

    @SuppressWarnings("unused")
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 承运人派车
     */
    private void sendCarrierRequest() {
        // The loading dialog is dismissed in onFinish, so it closes after both success and
        // failure.
        getLoadDialog().show();
        RetrofitManager.createBillService().carrierSendCar(buildSendCarDTO()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> responseData) {
                // The same refresh event is posted on two different event bus libraries, so
                // subscribers registered on either one reload the carrier order list.
                EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                org.greenrobot.eventbus.EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                showMessage("操作成功");
                // The page closes only on success; after a failure the user stays here with the
                // inputs kept and can retry.
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseData) {
                // Shows the server's message as returned, without changing any page state.
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 创建承运人派车对象
     * @return 派车对象
     */
    private CarrierSendCarDTO buildSendCarDTO() {
        CarrierSendCarDTO requestBean = new CarrierSendCarDTO();
        // The operator fields come from stored user preferences rather than from this page.
        requestBean.setBaseUserId(PreferUtils.getPersonId());
        requestBean.setOrderGuid(orderGuid);
        // A single order is sent per request.
        requestBean.setOrderCount(1);
        requestBean.setEntName(PreferUtils.getEntName());
        requestBean.setOperatorName(PreferUtils.getUserInfoCheckByPfM().getNickName());

        String tempPayCarMethod = "";
        // Joins the codes of the ticked ways in payFareKeys order with a leading comma each; for
        // example ticking immediate and return payment gives ",X,Y", and replaceFirst then drops
        // the first comma to give "X,Y". With nothing ticked the string stays empty, though
        // checkInput requires at least one.
        for (String payFareKey : payFareKeys) {
            if (fareItems.get(payFareKey).checkBox.isChecked()){
                tempPayCarMethod = tempPayCarMethod + "," + fareItems.get(payFareKey).payType.getValue();
            }
        }
        requestBean.setPayCarMethod(tempPayCarMethod.replaceFirst(",", ""));
        // Each amount is null for an unticked way, since getFare returns null when its box is not
        // checked.
        requestBean.setPayFare(fareItems.get(PAY_FARE).getFare());
        requestBean.setTopayFare(fareItems.get(TO_PAY_FARE).getFare());
        requestBean.setPaybackFare(fareItems.get(PAY_BACK_FARE).getFare());
        requestBean.setMonthlyFare(fareItems.get(MONTHLY_FARE).getFare());
        requestBean.setFare(calculateTotalFare());

        // Vehicle fields are filled only when both the car and its base info exist; otherwise the
        // request goes without them.
        if (selectedCar != null) {
            CarBaseInfoVo carBaseInfoVo = selectedCar.getCarBaseInfoVo();
            if (carBaseInfoVo != null) {
                requestBean.setCarId(carBaseInfoVo.getCarId());
                requestBean.setPlateNumber(carBaseInfoVo.getPlateNumber());
                requestBean.setCoopType(carBaseInfoVo.getCoopType());
                requestBean.setCarTypeValue(carBaseInfoVo.getCarTypeValue());
                requestBean.setCarLengthValue(carBaseInfoVo.getCarLengthValue());
                requestBean.setRatedLoad(carBaseInfoVo.getRatedLoad());
                requestBean.setRatedVolume(carBaseInfoVo.getRatedVolume());
            }
        }

        // For partner vehicles the first driver is the owner set in refreshCarInfo, so these
        // fields carry the owner's data.
        if (firstDriver != null) {
            requestBean.setFirstDriverId(firstDriver.getPersonId());
            requestBean.setFirstDriverName(firstDriver.getPersonName());
            requestBean.setFirstDriverMobile(firstDriver.getPersonMobile());
        }
        if (secondDriver != null) {
            requestBean.setSecondDriverId(secondDriver.getPersonId());
            requestBean.setSecondDriverName(secondDriver.getPersonName());
            requestBean.setSecondDriverMobile(secondDriver.getPersonMobile());
        }

        // orderDetails is non-null whenever checkInput passed, but the check keeps this method
        // from failing if it is called without it.
        if (orderDetails != null) {
            requestBean.setGoodsTotal(orderDetails.getGoodsTotal());
            requestBean.setPassingPointDTOs(orderDetails.getPassingPointS());
        }

        return requestBean;
    }

    /**
     * 加载运单详情
     */
    private void loadOrderDetail() {
        getLoadDialog().show();
        RetrofitManager.createBillService().orderDetail(orderGuid).enqueue(new MegatronCallback<OrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderDetailsVO> responseData) {
                // The details are stored for checkInput and for the goods total and passing points
                // in the send request.
                orderDetails = responseData.getData();
            }

            @Override
            public void onFailure(TormevikBase<OrderDetailsVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Ties one payment way's check box, amount field and input area to its BizOrderPayType and
     * keeps the total and button in step with them.
     */
    private class FareItem{

        /**
         * The row that holds the amount field; it is shown only while the box is ticked.
         */
        View layout;
        CheckBox checkBox;
        EditText fareEdit;
        BizOrderPayType payType;

        public FareItem(CheckBox checkBox, EditText fareEdit, View layout, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.fareEdit = fareEdit;
            this.layout = layout;
            this.payType = payType;

            // Listeners are attached in the constructor, so building a FareItem twice for the same
            // views would replace the earlier listeners.
            bindListeners();
        }

        void bindListeners(){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking reveals the amount row and moves focus into it; unticking hides it,
                    // and getFare then returns null for this way whatever text it still holds.
                    if (isChecked){
                        layout.setVisibility(View.VISIBLE);
                        fareEdit.requestFocus();
                    }else {
                        layout.setVisibility(View.GONE);
                    }
                    refreshTotalFare();
                    refreshConfirmButton();
                }
            });

            // Input is limited to decimal text and an upper value of 99999999.99.
            fareEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
            fareEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit redraws the total; only afterTextChanged is used, the other two
                    // callbacks are required by the interface.
                    refreshTotalFare();
                    refreshConfirmButton();
                }
            });
        }

        /**
         * 获取当前编辑数值
         * @return  费用数值，未选中则为空
         */
        public Double getFare(){
            if (checkBox.isChecked()){
                String tempFare = fareEdit.getText().toString();
                return StringUtils.toDouble(tempFare);
            }
            return null;
        }
    }
}
