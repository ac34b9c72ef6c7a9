/*
 * Shows a bottom-anchored dialog that assigns a main and an optional second driver to a car and
 * then dispatches that car for one of three order kinds: a goods order, a consignment order or an
 * assembly order. newInstance stores the car, order id, order kind and source in the arguments.
 * onCreateView then runs findViews, initViews and bindListener in that order. initViews works on a
 * copy of the car and starts an asynchronous detail request that fills remark, isNeedBill,
 * isReceipt and collectFee. Driver picks come back through onActivityResult. The send button calls
 * sendCar, and on success the dialog dismisses, navigates to a list or detail screen and posts an
 * EventBus event.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.NumberUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bizorder.LABizGoodsOrderDetailsActivity;
import com.tormevik.android.megatron.app.bizorder.LABizGoodsOrderMainActivity;
import com.tormevik.android.megatron.app.bill.ConsignOrderDetailsActivity;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lagarage.LACarDriver;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.CarListCopier;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.EventBus;

public class SendCarDialogFragment extends DialogFragment {

    /**
     * Request codes for the driver picker. onActivityResult only tests for the first code, so any
     * other code with RESULT_OK is handled as a second-driver pick.
     */
    public final static int REQUEST_CODE_FIRST_DRIVER = 1124;
    public final static int REQUEST_CODE_SECOND_DRIVER = 1125;

    private Activity activity;
    private View contentView;
    private LinearLayout lltDriver;
    private LinearLayout lltFirstDriver;
    private LinearLayout lltSecondDriver;
    private TextView tvFirstDriver;
    private Button btnClearSecondDriver;
    private FitWidthTextView tvSecondDriver;
    private Button btnSendCar;
    private TextView tevCarNumber;
    private TextView tevCarInfo;
    /**
     * These three start as empty or zero and are overwritten only when the detail request for a
     * consignment or assembly order succeeds. If send is pressed before that response arrives,
     * these defaults are what sendCar receives.
     */
    String remark = "";
    int isNeedBill = 0;
    int isReceipt = 0;
    /**
     * Working car object whose driver fields the dialog edits. It holds the result of
     * CarListCopier.copy on the argument, and requestSendCar reads its base info and drivers.
     */
    private CarListVO carListVO;

    private LinearLayout lltCollection;
    private TextView tvCollectionFee;
    private EditText edtStevedoringFee;
    private boolean isBizOrder;

    /**
     * For consignment and assembly orders this is the sum of two fees from the server response.
     * For goods orders it is replaced at send time by the number typed into edtGoodsCollectionFee.
     */
    private double collectFee;
    private String orderId;
    private int orderInfoState;
    /**
     * Chosen by the caller. Zero makes a successful send navigate to the main list screen of the
     * order kind; any other value navigates to the details screen.
     */
    private int source;
    /**
     * Order kind code sent to sendCar, set in initViews: 2 for goods orders, 3 for consignment
     * orders, 1 for assembly orders. It stays 0 if bizOrderType matches none of them.
     */
    private int paramSource;
    private String consignOrderGuid;
    private String assemblyId;

    private String bizOrderType;

    private EditText edtGoodsCollectionFee;
    private LinearLayout lltGoodsCollection;

    /**
     * Wires the four clickable views. It must run after findViews and initViews, because the
     * handlers use the found views and the carListVO that initViews sets.
     */
    private void bindListener() {
        btnSendCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is never disabled. updateButtonColor only swaps its background, so
                // this check is what stops a send with no main driver.
                if (carListVO.getFirstDriver() != null) {
                    requestSendCar();
                } else {
                    showMessage("请选择主驾司机");
                }
            }
        });

        lltFirstDriver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both picker rows open the same LACarDriver screen. Only the request code tells
                // onActivityResult which slot the result fills.
                Intent intent = new Intent(activity, LACarDriver.class);
                startActivityForResult(intent, REQUEST_CODE_FIRST_DRIVER);
            }
        });

        lltSecondDriver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LACarDriver.class);
                startActivityForResult(intent, REQUEST_CODE_SECOND_DRIVER);
            }
        });

        btnClearSecondDriver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the second driver can be cleared. The main driver can be replaced but not
                // removed, because sending needs one.
                carListVO.setSecondDriver(null);

                tvSecondDriver.setText(null);
                btnClearSecondDriver.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Builds a CarDriver from a picked contact. The name is the contact's remark name when that is
     * non-empty, otherwise the nickname. For example, remark "" and nickname "Li" gives "Li".
     */
    private CarDriver convertData(FriendDriverInfo driverInfo){
        CarDriver carDriver = new CarDriver();
        carDriver.setPersonId(driverInfo.getPersonID());
        carDriver.setPersonName(StringUtil.isEmpty(driverInfo.getNameRemark())?driverInfo.getNiChen():driverInfo.getNameRemark());
        carDriver.setPersonMobile(driverInfo.getMobile());
        return carDriver;
    }

    private void drawFirstDriverInfo(FriendDriverInfo driverInfo) {
        // Rejects a pick whose id equals the current second driver's id. nullToEmpty keeps a null
        // stored id from throwing here. If both ids are "42", the pick is refused with a message
        // and the first driver stays unchanged.
        if(carListVO.getSecondDriver() != null && StringUtil.nullToEmpty(carListVO.getSecondDriver().getPersonId()).equals(driverInfo.getPersonID())){
            showMessage("主驾和副驾不能相同");
        }else{
            carListVO.setFirstDriver(convertData(driverInfo));
            tvFirstDriver.setText(carListVO.getFirstDriver().getPersonName() + " "
                    + carListVO.getFirstDriver().getPersonMobile());
            // Only the main driver affects the send button's look, so only this path refreshes it.
            updateButtonColor();
        }
    }

    private void drawSecondDriverInfo(FriendDriverInfo driverInfo) {
        // Mirror of the main-driver check. If the picked id equals the main driver's id, the
        // second slot is left as it was.
        if(carListVO.getFirstDriver() != null && StringUtil.nullToEmpty(carListVO.getFirstDriver().getPersonId()).equals(driverInfo.getPersonID())){
            showMessage("主驾和副驾不能相同");
        }else{
            btnClearSecondDriver.setVisibility(View.VISIBLE);
            carListVO.setSecondDriver(convertData(driverInfo));
            tvSecondDriver.setText(carListVO.getSecondDriver().getPersonName() + " "
                    + carListVO.getSecondDriver().getPersonMobile());
        }
    }

    /**
     * Shadows the Fragment method so lookups search the inflated dialog layout. contentView is set
     * in onCreateView, so this works only after inflation.
     */
    private View findViewById(int id) {
        return contentView.findViewById(id);
    }

    private void findViews() {
        tevCarNumber = (TextView) findViewById(R.id.tevCarNumber);
        tevCarInfo = (TextView) findViewById(R.id.tevCarInfo);

        lltDriver = (LinearLayout) findViewById(R.id.lltDriver);
        lltCollection = (LinearLayout) findViewById(R.id.lltCollection);
        tvCollectionFee = (TextView) findViewById(R.id.tvCollectionFee);
        edtStevedoringFee = (EditText) findViewById(R.id.edtStevedoringFee);

        lltFirstDriver = (LinearLayout) findViewById(R.id.lltFirstDriver);
        tvFirstDriver = (TextView) findViewById(R.id.tvFirstDriver);
        lltSecondDriver = (LinearLayout) findViewById(R.id.lltSecondDriver);
        btnClearSecondDriver = (Button) findViewById(R.id.btnClearSecondDriver);
        tvSecondDriver = (FitWidthTextView) findViewById(R.id.tvSecondDriver);
        btnSendCar = (Button) findViewById(R.id.btnSendCar);

        lltGoodsCollection = (LinearLayout) findViewById(R.id.lltGoodsCollection);
        edtGoodsCollectionFee = (EditText) findViewById(R.id.edtGoodsCollectionFee);

    }

    /**
     * Returns the id of the first enterprise in the stored user info. It returns null when there
     * is no user info or the enterprise list is null or empty.
     */
    private String getBaseEntId() {
        UserInfo userInfo = UserInfoUtil.getUserInfo(activity);
        String entId = null;
        if (!(userInfo == null || userInfo.getEntVos() == null
                || userInfo.getEntVos().size() <= 0)) {
            entId = userInfo.getEntVos().get(0).getEntId();

        }
        return entId;
    }

    private String getBaseUserId() {
        return UserInfoUtil.getUserId(activity);

    }

    /**
     * Needs the arguments written by newInstance and a car whose CarBaseInfoVo is non-null, since
     * both are dereferenced without checks.
     */
    private void initViews() {
        CarListVO bakCarListVO = (CarListVO) getArguments().getSerializable("carListVO");
        String id = getArguments().getString("id");
         source = getArguments().getInt("source", 0);
        bizOrderType = getArguments().getString("bizOrderType");

        carListVO = CarListCopier.copy(bakCarListVO);

        // Picks the order kind from bizOrderType, stores the id in the matching field and starts
        // that kind's detail request. Only goods orders show the editable goods-collection row. An
        // unrecognised type starts no request and leaves orderId, consignOrderGuid and assemblyId
        // null.
        if (BizOrderType.BIZ_ORDER.getTypeId().equals(bizOrderType)) {
            orderId = id;
            paramSource = 2;
            lltGoodsCollection.setVisibility(View.VISIBLE);
            requestOrderDetail(id);
        } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(bizOrderType)) {
            consignOrderGuid = id;
            paramSource = 3;
            lltGoodsCollection.setVisibility(View.GONE);
            requestConsignOrderDetail(consignOrderGuid);
        } else if (BizOrderType.BIZ_ASSEMBLY_ORDER.getTypeId().equals(bizOrderType)) {
            assemblyId = id;
            paramSource = 1;
            lltGoodsCollection.setVisibility(View.GONE);
            requestGetShippingInfo(assemblyId);
        }

        // Both fee fields accept decimal input capped at 99999999.99 by the two filters, applied
        // in the order shown.
        edtStevedoringFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        edtGoodsCollectionFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});

        tevCarNumber.setText(carListVO.getCarBaseInfoVo().getPlateNumber());
        tevCarInfo.setText(carListVO.getCarBaseInfoVo().getFormattedCarInfo());

        if (carListVO.getFirstDriver() != null) {
            tvFirstDriver.setText(carListVO.getFirstDriver().getPersonName() + " "
                    + carListVO.getFirstDriver().getPersonMobile());
        }
        // Sets the send button's background from any main driver already on the car.
        updateButtonColor();;
        // Pre-fills the second driver and shows its clear button only when the car already has
        // one, keeping the button in step with the slot.
        if (carListVO.getSecondDriver() != null) {
            tvSecondDriver.setText(carListVO.getSecondDriver().getPersonName() + " "
                    + carListVO.getSecondDriver().getPersonMobile());
            btnClearSecondDriver.setVisibility(View.VISIBLE);
        } else {
            btnClearSecondDriver.setVisibility(View.GONE);
        }

    }

    /**
     * Factory that packs all inputs into the arguments bundle. initViews reads them back by the
     * same four keys, so the keys must match.
     */
    public static SendCarDialogFragment newInstance(CarListVO carListVO, String id, String bizOrderType, int source) {
        SendCarDialogFragment fragment = new SendCarDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("carListVO", carListVO);
        args.putString("id", id);
        args.putString("bizOrderType", bizOrderType);
        args.putInt("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On success, collectFee becomes arrivePay plus collectFee from the fee info. For example, 100
     * and 50 give 150, which is shown in the collection row. With no fee info, collectFee keeps
     * its earlier value and the row is hidden unless that value is positive.
     */
    private void requestConsignOrderDetail(String consignOrderGuid) {
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderGuid).enqueue(new MegatronCallback<ConsignOrderInfo>(activity) {

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> err) {
                showMessage(err.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> arg0) {
                ConsignOrderInfo orderInfo = arg0.getData();
                if (orderInfo != null) {
                    ConsignOrderFeeInfo orderFeeVo = orderInfo.getConsignOrderFeeVo();
                    remark = orderInfo.getRemark();
                    if (orderFeeVo != null) {
                        collectFee = NumberUtil.add(orderFeeVo.getArrivePay(), orderFeeVo.getCollectFee());
                        isNeedBill = orderFeeVo.getIsNeedBill();
                        isReceipt = orderFeeVo.getIsReceipt();
                    }
                    if (collectFee > 0) {
                        lltCollection.setVisibility(View.VISIBLE);
                        tvCollectionFee.setText("" + NumberUtil.format(collectFee));
                    } else {
                        lltCollection.setVisibility(View.GONE);
                    }
                }
            }

        });
    }


    /**
     * Same pattern for assembly orders: collectFee is to-pay freight plus collect-fee freight. The
     * collection row is shown only when that sum is above zero. A null payload leaves every field
     * untouched.
     */
    private void requestGetShippingInfo(String assemblyCode) {
        RetrofitManager.createBizOrderService().getShippingInfo(assemblyCode).enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(getActivity()) {

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> result) {
                AssemblyOrderDetailsVO assembly = result.getData();
                if (assembly == null) {
                    return;
                }
                remark = assembly.getRemarks();
                isNeedBill = assembly.getIsNeedBill();
                isReceipt = assembly.getIsReceipt();
                collectFee = NumberUtil.add(assembly.getTopayFreight(), assembly.getCollectFeeFreight());

                if (collectFee > 0) {
                    lltCollection.setVisibility(View.VISIBLE);
                    tvCollectionFee.setText(NumberUtil.format(collectFee));
                } else {
                    lltCollection.setVisibility(View.GONE);
                }
                updateButtonColor();
            }
        });
    }

    /**
     * For goods orders only the order state is kept. requestSendCar later maps it to a search type
     * for the list-refresh event, and before a response arrives it is 0.
     */
    private void requestOrderDetail(String orderId) {
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(activity) {

            @Override
            public void onFailure(TormevikBase<OrderInfo> err) {
                showMessage(err.getMessage());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(TormevikBase<OrderInfo> arg0) {
                OrderInfo data = arg0.getData();
                if (data != null) {
                    orderInfoState = data.getOrderState();
                }
            }
        });
    }


    /**
     * Gathers the ids, car and drivers, and the fees, then calls sendCar. Pay type is always
     * monthly.
     */
    private void requestSendCar() {
        String entid = getBaseEntId();
        String userid = getBaseUserId();

        String payType = BizOrderPayType.MonthPay.getValue() + "";
        // These fees are not entered in this dialog and are sent as zero
        double carFee = 0;
        double waybillFee = 0;
        double entrythFee = 0;
        double carLoadFee = 0;
        double transFee = 0;
        double feesTotal = 0;

        CarBaseInfoVo baseInfoVo = carListVO.getCarBaseInfoVo();
        String carCode = baseInfoVo.getCarId();
        String plateNo = baseInfoVo.getPlateNumber();

        CarDriver firstDriver = carListVO.getFirstDriver();

        // A missing driver is replaced by an empty CarDriver, so the getters below run on an
        // object instead of null.
        if (firstDriver == null) {
            firstDriver = new CarDriver();
        }

        String driver1Id = firstDriver.getPersonId();
        String driver1Name = firstDriver.getPersonName();
        String driver1Tel = firstDriver.getPersonMobile();

        CarDriver secondDriver = carListVO.getSecondDriver();
        if (secondDriver == null) {
            secondDriver = new CarDriver();
        }

        String driver2Id = secondDriver.getPersonId();
        String driver2Name = secondDriver.getPersonName();
        String driver2Tel = secondDriver.getPersonMobile();

        String carLengthDictId = baseInfoVo.getCarLengthValue();
        String carTypeDictId = baseInfoVo.getCarTypeValue();

        if (BizOrderType.BIZ_ORDER.getTypeId().equals(bizOrderType)) {
            collectFee = StringUtil.toDouble(edtGoodsCollectionFee.getText().toString(), 0f);
        }
        double stevedoringFee = StringUtil.parseDouble(edtStevedoringFee.getText().toString());

        // collectFee is passed in two argument positions. The literal 0d fills another fee slot
        // between transFee and collectFee.
        RetrofitManager.createBizOrderService().sendCar(entid, userid, paramSource, consignOrderGuid, orderId, assemblyId, payType, carFee, waybillFee, entrythFee, carLoadFee, transFee, 0d, collectFee, stevedoringFee, feesTotal, carCode, carLengthDictId, carTypeDictId, plateNo, driver1Id, driver1Name, driver1Tel, driver2Id, driver2Name, driver2Tel, remark, isNeedBill, isReceipt, collectFee)

                .enqueue(new MegatronCallback<String>(activity) {

                    @Override
                    public void onFailure(TormevikBase<String> err) {
                        ToastUtil.show(activity, err.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Hides the shared progress dialog whether the send succeeds or fails.
                        UCProgressDialog.hideDialog();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> arg0) {
                        ToastUtil.show(activity, "派车成功");
                        // The dialog closes before navigation so it is not left over the screen
                        // being brought forward.
                        SendCarDialogFragment.this.dismiss();
                        if (BizOrderType.BIZ_ORDER.getTypeId().equals(bizOrderType)) {
                            // Event code 3 plus the search type derived from the stored order
                            // state lets the goods-order screens refresh the right list.
                            EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(3,
                                    BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderInfoState), orderId));
                            if (source == 0) {
                                Intent intent = new Intent(activity, LABizGoodsOrderMainActivity.class);
                                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the
                                // target activity forward and finishes the activities above it,
                                // rather than stacking a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, LABizGoodsOrderDetailsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }
                        } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(bizOrderType)) {
                            if (source == 0) {
                                LaResourceNavigator.goToConsignOrderMain(activity);
                            } else {
                                Intent intent = new Intent(activity, ConsignOrderDetailsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }
                            // The refresh event is posted 100 ms later so the navigation has
                            // started before subscribers receive it. The Handler uses the looper
                            // of the thread running onSuccess.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new BizOrderBtnOperateEvent(5, consignOrderGuid));
                                }
                            }, 100);
                        } else if (BizOrderType.BIZ_ASSEMBLY_ORDER.getTypeId().equals(bizOrderType)) {
                            if (source == 0) {
                                LaResourceNavigator.goToAssemblyOrderMain(activity);
                            } else {
                                LaResourceNavigator.goToAssemblyOrderDetails(activity, assemblyId);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(3));
                                }
                            }, 100);
                        }
                    }
                });
    }

    /**
     * Yellow background when a main driver is set, disabled-style background otherwise. It only
     * changes appearance.
     */
    private void updateButtonColor() {
        if (carListVO.getFirstDriver() != null) {
            btnSendCar.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        } else {
            btnSendCar.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    public boolean isBizOrder() {
        return isBizOrder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored. A successful pick must carry a FriendDriverInfo under the
        // "driver" extra.
        if (resultCode == Activity.RESULT_OK) {
            FriendDriverInfo driverInfo = (FriendDriverInfo) data.getSerializableExtra("driver");
            if (requestCode == REQUEST_CODE_FIRST_DRIVER) {
                drawFirstDriverInfo(driverInfo);
            }else {
                drawSecondDriverInfo(driverInfo);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity and kept for toasts, intents, user-info lookups and the
        // dialog itself, so this fragment must be attached to an Activity.
        activity = (Activity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a cancelable dialog that pins to the bottom of the screen, spans the full width,
        // wraps its height and has a transparent window background, so the layout draws its own
        // frame.
        Dialog dialog = new Dialog(activity, R.style.commondialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation must come first, because findViews, initViews and bindListener all reach views
        // through contentView.
        contentView = inflater.inflate(R.layout.dialog_send_car, container, false);
        findViews();
        initViews();
        bindListener();
        return contentView;
    }

    public void setBizOrder(boolean isBizOrder) {
        this.isBizOrder = isBizOrder;
    }

    public void showMessage(String message) {
        ToastUtil.show(activity, message);
    }
}
