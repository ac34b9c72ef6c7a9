/*
 * Collects the dispatch details for one order (the car, its drivers and how the freight is paid)
 * and submits them in one request. onCreate binds the views first. initViews then reads the
 * "orderId" and "carInfo" extras, builds the four FareItem entries and paints the car, the total
 * and the confirm button. setListeners last wires the pickers and buttons. The car's coop type
 * decides the driver section: a SelfCar shows two selectable driver slots with the first prefilled
 * from the work driver, and a FriendCar shows its owner as the fixed first driver. Changes to the
 * car, the first driver or any fare re-run validateInput(false) to restyle the confirm button, and
 * a tap on confirm validates again with messages before buildSendCarDTO and submitSendCar send the
 * request.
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
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsSendCarDTO;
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
 * 货主派车信息录入
 */
public class GoodsSendCarInfoActivity extends CommonActivity {

    /**
     * Keys of fareItems, one per payment option; initFareItems pairs each with a BizOrderPayType.
     */
    public static final String PAY_FARE = "PAY_FARE";
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE";
    public static final String MONTHLY_FARE = "MONTHLY_FARE";
    public static final String TO_PAY_FARE = "TO_PAY_FARE";

    /**
     * Read once in initViews from the "orderId" extra and sent as the order guid; it is null when
     * the extra is absent.
     */
    private String orderId;//订单ID

    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnTitleRight;
    private TextView tvCarInfo;
    private TextView tvOwnerDriverName;
    private TextView tvOwnerDriverPhoneNumber;
    private LinearLayout lltOwnerDriver;
    private ImageView imvClearFirstDriver;
    private FitWidthTextView tvFirstDriver;
    private LinearLayout lltSelectFirstDriver;
    private ImageView imvClearSecondDriver;
    private FitWidthTextView tvSecondDriver;
    private LinearLayout lltSelectSecondDriver;
    private TextView tvVehicleCost;
    private LinearLayout lltVehicleCost;
    private CheckBox cbPayFare;
    private EditText edtPayFare;
    private LinearLayout lltPayFare;
    private LinearLayout lltContentPayFare;
    private CheckBox cbPaybackFare;
    private EditText edtPaybackFare;
    private LinearLayout lltPaybackFare;
    private LinearLayout lltContentPaybackFare;
    private CheckBox cbMonthlyFare;
    private EditText edtMonthlyFare;
    private LinearLayout lltMonthlyFare;
    private LinearLayout lltContentMonthlyFare;
    private CheckBox cbToPayFare;
    private EditText edtToPayFare;
    private LinearLayout lltToPayFare;
    private LinearLayout lltContentToPayFare;
    private Button btnConfirm;

    /**
     * Car to dispatch. It starts from the "carInfo" extra and is replaced by the car-manage
     * result; while it is null, refreshCarInfo does nothing and the DTO carries no car fields.
     */
    private CarListVO carInfo;
    /**
     * Set by the driver picker, by the SelfCar work driver or by the FriendCar owner in
     * refreshCarInfo; validateInput requires it only while the select row is visible.
     */
    private CarDriver firstDriver;
    /**
     * Optional; validateInput never checks it, so changing it does not restyle the confirm button.
     */
    private CarDriver secondDriver;
    /**
     * A HashMap, so iterating it gives no fixed order; isAnyFareChecked and calculateTotalFare do
     * not depend on order.
     */
    private Map<String, FareItem> fareItems;
    /**
     * Fixed order used by buildSendCarDTO when joining pay types, because the iteration order of
     * fareItems is unspecified.
     */
    private final String[] fareKeys = {PAY_FARE, TO_PAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_send_car_info);

        // Views must be bound before initViews, because initFareItems keeps the checkbox, edit
        // text and container references and registers listeners on them.
        bindViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
        tvCarInfo = (TextView) findViewById(R.id.tvCarInfo);
        tvOwnerDriverName = (TextView) findViewById(R.id.tvOwnerDriverName);
        tvOwnerDriverPhoneNumber = (TextView) findViewById(R.id.tvOwnerDriverPhoneNumber);
        lltOwnerDriver = (LinearLayout) findViewById(R.id.lltOwnerDriver);
        imvClearFirstDriver = (ImageView) findViewById(R.id.imvClearFirstDriver);
        tvFirstDriver = (FitWidthTextView) findViewById(R.id.tvFirstDriver);
        lltSelectFirstDriver = (LinearLayout) findViewById(R.id.lltSelectFirstDriver);
        imvClearSecondDriver = (ImageView) findViewById(R.id.imvClearSecondDriver);
        tvSecondDriver = (FitWidthTextView) findViewById(R.id.tvSecondDriver);
        lltSelectSecondDriver = (LinearLayout) findViewById(R.id.lltSelectSecondDriver);
        tvVehicleCost = (TextView) findViewById(R.id.tvVehicleCost);
        lltVehicleCost = (LinearLayout) findViewById(R.id.lltVehicleCost);
        cbPayFare = (CheckBox) findViewById(R.id.cbPayFare);
        edtPayFare = (EditText) findViewById(R.id.edtPayFare);
        lltPayFare = (LinearLayout) findViewById(R.id.lltPayFare);
        lltContentPayFare = (LinearLayout) findViewById(R.id.lltContentPayFare);
        cbPaybackFare = (CheckBox) findViewById(R.id.cbPaybackFare);
        edtPaybackFare = (EditText) findViewById(R.id.edtPaybackFare);
        lltPaybackFare = (LinearLayout) findViewById(R.id.lltPaybackFare);
        lltContentPaybackFare = (LinearLayout) findViewById(R.id.lltContentPaybackFare);
        cbMonthlyFare = (CheckBox) findViewById(R.id.cbMonthlyFare);
        edtMonthlyFare = (EditText) findViewById(R.id.edtMonthlyFare);
        lltMonthlyFare = (LinearLayout) findViewById(R.id.lltMonthlyFare);
        lltContentMonthlyFare = (LinearLayout) findViewById(R.id.lltContentMonthlyFare);
        cbToPayFare = (CheckBox) findViewById(R.id.cbToPayFare);
        edtToPayFare = (EditText) findViewById(R.id.edtToPayFare);
        lltToPayFare = (LinearLayout) findViewById(R.id.lltToPayFare);
        lltContentToPayFare = (LinearLayout) findViewById(R.id.lltContentToPayFare);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText("派车信息");

        // Strips any icon from the right title button so that it shows only its text.
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText("更换车辆");

        tvOwnerDriverPhoneNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//电话下划线

        orderId = getIntent().getStringExtra("orderId");

        // Must run before refreshCarInfo, refreshVehicleCost and refreshConfirmButton, which all
        // go through isAnyFareChecked and would fail on a null map.
        initFareItems();
        carInfo = (CarListVO) getIntent().getSerializableExtra("carInfo");
        refreshCarInfo();
        refreshVehicleCost();
        // Needed even after refreshCarInfo, because that method returns early without restyling
        // when carInfo is null.
        refreshConfirmButton();
    }

    /**
     * 设置监听器
     */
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
                int flag = 4;
                // Opens the car-manage screen; on OK, the "OBJECT" extra replaces carInfo and
                // refreshCarInfo resets the driver slots for the new car's coop type.
                AppRouterTool.goToCarManage(activity, flag, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        carInfo = (CarListVO) data.getSerializableExtra("OBJECT");
                        refreshCarInfo();
                        // Covers a null result car, for which refreshCarInfo returns before
                        // restyling the button.
                        refreshConfirmButton();
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation is repeated here with messages, because refreshConfirmButton only
                // changes the background and the button stays clickable when input is invalid.
                if (!validateInput(true))
                    return;

                submitSendCar();
            }
        });

        tvOwnerDriverPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever owner mobile refreshCarInfo wrote into this view; an empty text
                // does nothing.
                String driverPhone = tvOwnerDriverPhoneNumber.getText().toString();
                if(StringUtils.isNotEmpty(driverPhone)) {
                    SystemTool.goToDialingInterface(activity, driverPhone);
                }
            }
        });

        lltSelectFirstDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the second slot's person id (an empty string when that slot is unset) to
                // DriverSelectBusinessManage before opening the single-driver picker; the picked
                // "OBJECT" becomes the first driver.
                String secondDriverId = "";
                if (secondDriver != null) {
                    secondDriverId = secondDriver.getPersonId();
                }
                DriverSelectBusinessManage.getInstance().initBusinessParam(2, secondDriverId);
                AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        FriendDriverInfo friendDriver = (FriendDriverInfo) data.getSerializableExtra("OBJECT");
                        setFirstDriver(friendDriver);
                        // The first driver takes part in validation, so the button is restyled
                        // after each pick.
                        refreshConfirmButton();
                    }
                }, null, null);
            }
        });

        imvClearFirstDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDriver = null;
                tvFirstDriver.setText(null);
                imvClearFirstDriver.setVisibility(View.GONE);
                // Clearing can make the input invalid again while the first-driver row is visible.
                refreshConfirmButton();
            }
        });

        lltSelectSecondDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the first slot: the first driver's id, or an empty string, is passed
                // before picking the second driver.
                String firstDriverId = "";
                if (firstDriver != null) {
                    firstDriverId = firstDriver.getPersonId();
                }
                DriverSelectBusinessManage.getInstance().initBusinessParam(2, firstDriverId);
                AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        FriendDriverInfo friendDriver = (FriendDriverInfo) data.getSerializableExtra("OBJECT");
                        // No restyle here, because validateInput does not look at the second
                        // driver.
                        setSecondDriver(friendDriver);
                    }
                }, null, null);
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
     * 判断支付运费输入框集合中是否有输入框为选中状态
     */
    private boolean isAnyFareChecked(){
        // Returns at the first checked box; the result is false only when all four boxes are
        // unchecked.
        for (FareItem fareItem : fareItems.values()) {
            if (fareItem.checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新车费的显示
     */
    private void refreshVehicleCost() {
        Double vehicleCost = calculateTotalFare();
        // A null total means that no option is checked, and it is shown as zero.
        if(vehicleCost != null) {
            tvVehicleCost.setText(String.format("%s 元", DoubleUtil.moneyToDisplayText(vehicleCost)));
        } else {
            tvVehicleCost.setText("0.00 元");
        }
    }

    /**
     * 计算各支付方式的金额总和
     */
    private Double calculateTotalFare(){
        // Returns null, not 0, when nothing is checked; refreshVehicleCost shows that as 0.00 and
        // buildSendCarDTO sends it as the total fare.
        if (!isAnyFareChecked()) {
            return null;
        }

        double totalFare = 0.0;
        // Adds each item's getFare, which is null for unchecked items; for example, pay-now 100
        // and monthly 50.5 checked give 150.5.
        for (FareItem fareItem : fareItems.values()){
            totalFare = DoubleUtil.doubleAdd(totalFare, fareItem.getFare());
        }
        return totalFare;
    }

    /**
     * 初始化各支付运费选项
     */
    private void initFareItems(){
        // Each entry pairs a checkbox with its amount field, the container shown while it is
        // checked, and the pay type sent to the server; each FareItem constructor registers its
        // listeners at once.
        fareItems = new HashMap<>();

        EditText payFareEdit = edtPayFare;
        fareItems.put(PAY_FARE, new FareItem(cbPayFare, payFareEdit, lltPayFare, BizOrderPayType.NowPay));

        EditText paybackFareEdit = edtPaybackFare;
        fareItems.put(PAY_BACK_FARE, new FareItem(cbPaybackFare, paybackFareEdit, lltPaybackFare, BizOrderPayType.BackPay));

        EditText monthlyFareEdit = edtMonthlyFare;
        fareItems.put(MONTHLY_FARE, new FareItem(cbMonthlyFare, monthlyFareEdit, lltMonthlyFare, BizOrderPayType.MonthPay));

        EditText toPayFareEdit = edtToPayFare;
        fareItems.put(TO_PAY_FARE, new FareItem(cbToPayFare, toPayFareEdit, lltToPayFare, BizOrderPayType.ArrivePay));
    }

    /**
     * 刷新“确定派车”按钮，符合条件的显示，反之显示为灰色背景
     */
    private void refreshConfirmButton() {
        // Only the background changes; the click handler does its own validation.
        boolean validateResult = validateInput(false);
        if (validateResult) {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * 验证输入值
     * @param showMsg   是否显示验证错误信息
     * @return  true通过，false不通过
     */
    private boolean validateInput(boolean showMsg) {
        String errorMsg = "";
        // The first driver is required only while its select row is visible; the FriendCar branch
        // hides that row and fills firstDriver from the owner.
        if (lltSelectFirstDriver.getVisibility() == View.VISIBLE && firstDriver == null) {
            errorMsg = "请选择接单司机1";
        }

        // Checked only when the driver check passed, so at most one message is shown, and the
        // driver message comes first.
        if (StringUtils.isEmpty(errorMsg) && !isAnyFareChecked()) {
            errorMsg = "请选择付款方式";
        }

        if (showMsg && StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
        }

        // Valid exactly when no message was set.
        return StringUtils.isEmpty(errorMsg);
    }

    /**
     * 设置第一接单司机
     *
     * @param friendDriver 好友司机
     */
    private void setFirstDriver(FriendDriverInfo friendDriver) {
        // Shows the clear icon and labels the slot "name mobile"; the caller restyles the button.
        imvClearFirstDriver.setVisibility(View.VISIBLE);
        firstDriver = toCarDriver(friendDriver);
        tvFirstDriver.setText(firstDriver.getPersonName() + " " + firstDriver.getPersonMobile());
    }

    /**
     * 设置第二接单司机
     *
     * @param friendDriver 好友司机
     */
    private void setSecondDriver(FriendDriverInfo friendDriver) {
        imvClearSecondDriver.setVisibility(View.VISIBLE);
        secondDriver = toCarDriver(friendDriver);
        tvSecondDriver.setText(secondDriver.getPersonName() + " " + secondDriver.getPersonMobile());
    }

    /**
     * 将好友司机{@link FriendDriverInfo}对象转换为{@link CarDriver}
     *
     * @return {@link CarDriver}对象
     */
    private CarDriver toCarDriver(FriendDriverInfo friendDriver) {
        // Copies only the id, the display name and the mobile; no logo is set, unlike the drivers
        // built from the car in refreshCarInfo.
        CarDriver carDriver = new CarDriver();
        carDriver.setPersonId(friendDriver.getPersonID());
        String driverName = StringUtils.isEmpty(friendDriver.getNameRemark())?friendDriver.getNiChen():friendDriver.getNameRemark(); // 司机显示名称，如果有备注名称则显示备注名称，没备注则显示昵称
        carDriver.setPersonName(driverName);
        carDriver.setPersonMobile(friendDriver.getMobile());
        return carDriver;
    }

    /**
     * 刷新车辆信息
     */
    private void refreshCarInfo() {
        // Without a car the driver slots stay as they are and the button is not restyled here.
        if (this.carInfo == null)
            return;

        // When the base info is null, or its coop type is neither SelfCar nor FriendCar, the
        // drivers and the row visibility are left unchanged and only the button is refreshed.
        CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
        if (carBaseInfoVo != null) {//刷新车辆信息
            tvCarInfo.setText(carBaseInfoVo.getPlateNumber() + " " + carBaseInfoVo.getFormattedCarInfo());
            // In the SelfCar case both slots become selectable; the first is prefilled with the
            // car's work driver when there is one and is cleared otherwise.
            if(carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()){//加载自有车辆的司机
                WorkDriverVO workDriver = this.carInfo.getWorkDriver();
                if(workDriver != null){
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

                // The second driver is reset whenever a SelfCar is applied, so a driver picked for
                // an earlier car is not sent with this one.
                secondDriver = null;
                imvClearSecondDriver.setVisibility(View.GONE);
                tvSecondDriver.setText(null);

                lltSelectFirstDriver.setVisibility(View.VISIBLE);
                lltSelectSecondDriver.setVisibility(View.VISIBLE);
                lltOwnerDriver.setVisibility(View.GONE);
            } else if(carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()){//加载车主信息
                firstDriver = new CarDriver();
                firstDriver.setPersonId(carBaseInfoVo.getOwnerId());
                firstDriver.setPersonName(carBaseInfoVo.getOwnerName());
                firstDriver.setPersonMobile(carBaseInfoVo.getOwnerMobile());
                firstDriver.setLogo(carBaseInfoVo.getOwnerLogo());

                tvOwnerDriverName.setText(carBaseInfoVo.getOwnerName());
                tvOwnerDriverPhoneNumber.setText(carBaseInfoVo.getOwnerMobile());

                secondDriver = null;

                lltSelectFirstDriver.setVisibility(View.GONE);
                lltSelectSecondDriver.setVisibility(View.GONE);
                lltOwnerDriver.setVisibility(View.VISIBLE);
            }

        }

        // Validity depends on which select row is now visible and on firstDriver.
        refreshConfirmButton();
    }

    /**
     * Has the public (View) signature that a layout android:onClick attribute can name, and does
     * the same as the back listener.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 提交派车
     */
    private void submitSendCar() {
        // The dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        GoodsSendCarDTO dto = buildSendCarDTO();
        RetrofitManager.createBillService().cargoOwnerSendCar(dto).enqueue(new MegatronCallback<Void>(activity){
            @Override
            public void onSuccess(TormevikBase<Void> t) {
                // Posts a refresh event on the default EventBus for order-list subscribers, then
                // closes this screen.
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
                showMessage("操作成功");
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> t) {
                // The screen stays open with the server's message, so the user can change the
                // input and confirm again.
                showMessage(t.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 创建派车信息传输对象
     * @return  {@link GoodsSendCarDTO}
     */
    private GoodsSendCarDTO buildSendCarDTO(){
        GoodsSendCarDTO dto = new GoodsSendCarDTO();
        // Operator data comes from PreferUtils, and each submission dispatches exactly one car for
        // the order.
        dto.setBaseUserId(PreferUtils.getPersonId());
        dto.setOrderGuid(orderId);
        dto.setOrderCount(1);
        dto.setEntName(PreferUtils.getEntName());
        dto.setOperatorName(PreferUtils.getUserInfoCheckByPfM().getNickName());

        // Adds ",value" for each checked pay type in fareKeys order, then removes the first comma;
        // with pay-now and monthly checked, ",A,B" becomes "A,B", where A and B are their getValue
        // results. With nothing checked the string stays empty, but validateInput stops that case
        // before submit.
        String payCarMethod = "";
        for (String fareKey : fareKeys) {
            if(fareItems.get(fareKey).checkBox.isChecked()){
                payCarMethod += "," + fareItems.get(fareKey).payType.getValue();
            }
        }
        payCarMethod = payCarMethod.replaceFirst(",", "");
        dto.setPayCarMethod(payCarMethod);
        // Unchecked options send null, because getFare returns null for them.
        dto.setPayFare(fareItems.get(PAY_FARE).getFare());
        dto.setTopayFare(fareItems.get(TO_PAY_FARE).getFare());
        dto.setPaybackFare(fareItems.get(PAY_BACK_FARE).getFare());
        dto.setMonthlyFare(fareItems.get(MONTHLY_FARE).getFare());
        dto.setFare(calculateTotalFare());

        // Car fields are set only when both carInfo and its base info exist.
        if(carInfo != null){
            CarBaseInfoVo baseInfo = carInfo.getCarBaseInfoVo();
            if(baseInfo != null){
                dto.setCarId(baseInfo.getCarId());
                dto.setPlateNumber(baseInfo.getPlateNumber());
                dto.setCoopType(baseInfo.getCoopType());
                dto.setCarTypeValue(baseInfo.getCarTypeValue());
                dto.setCarLengthValue(baseInfo.getCarLengthValue());
                dto.setRatedLoad(baseInfo.getRatedLoad());
                dto.setRatedVolume(baseInfo.getRatedVolume());
            }
        }

        // An empty driver slot leaves its three DTO fields unset.
        if(firstDriver != null){
            dto.setFirstDriverId(firstDriver.getPersonId());
            dto.setFirstDriverName(firstDriver.getPersonName());
            dto.setFirstDriverMobile(firstDriver.getPersonMobile());
        }

        if(secondDriver != null){
            dto.setSecondDriverId(secondDriver.getPersonId());
            dto.setSecondDriverName(secondDriver.getPersonName());
            dto.setSecondDriverMobile(secondDriver.getPersonMobile());
        }

        return dto;
    }

    /**
     * 运费明细项目
     */
    private class FareItem {
        private CheckBox checkBox;
        private EditText input;
        private View container;
        /** 支付类型 */
        private BizOrderPayType payType;

        public FareItem(CheckBox checkBox, EditText input, View container, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.input = input;
            this.container = container;
            this.payType = payType;

            // Listeners are registered in the constructor, so the views must already be bound when
            // an item is created.
            bindListeners();
        }

        void bindListeners(){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking shows the container and focuses the field; unchecking hides it but
                    // keeps the typed text, which getFare ignores while the box is unchecked.
                    if(isChecked){
                        container.setVisibility(View.VISIBLE);
                        input.requestFocus();
                    } else{
                        container.setVisibility(View.GONE);
                    }
                    refreshVehicleCost();
                    refreshConfirmButton();
                }
            });

            // Replaces any existing filters on the field with a DecimalFilter and a MaxValueFilter
            // at 99999999.99.
            this.input.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
            this.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit re-totals; an edit changes the total only while the box is
                    // checked, because getFare reads the text only then.
                    refreshVehicleCost();
                    refreshConfirmButton();
                }
            });
        }

        /**
         * 获取运费金额，如果没有选中则返回null
         */
        public Double getFare(){
            if (checkBox.isChecked()) {
                return StringUtils.toDouble(input.getText().toString());
            }
            return null;
        }
    }
}
