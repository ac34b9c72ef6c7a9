/*
 * Shows one vehicle's details: it fetches them by person, enterprise and car id, then fills the
 * base-info and extended-info views and splits the plate into one cell per character. onCreate
 * must run findViews, then initViews, then bindClickListeners, because initViews already touches
 * the views and starts the first load. The loaded carDetails is shared state: the attachment
 * button and the delete flow refuse to act until it is set. Deleting is a chain of popup item,
 * history warning, server validation, optional on-duty warning and deleteCar. An UpdateCarEvent
 * with scope All or CAR_DETAILS reloads the screen.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarExtendVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.ValidateDelCarVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarCoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.lagarage.adapter.CarPlateNumberAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标题：车辆详情
 */
public class NewCarDetailsActivity extends CommonActivity {
    private Button backButton;
    private TextView titleText;
    /**
     * Made visible only by initViews when the enterprise check passes; it is also the anchor view
     * for the more popup.
     */
    private Button titleRightButton;

    /**
     * 其他信息
     */
    private LinearLayout otherInfoLayout;

    /**
     * 展开/收缩
     */
    private LinearLayout unFoldLayout;
    /**
     * Together with unFoldImage, this shows the label and arrow that drawUnFold switches between
     * the expanded and collapsed states.
     */
    private TextView unFoldText;
    private ImageView unFoldImage;

    /**
     * 查看附件
     */
    private QMUIRoundLinearLayout attachmentLayout;

    private TextView coopTypeText;
    private ImageView plateColorImage;

    private TextView carLengthText;
    private TextView carTypeText;
    private TextView carLoadText;
    private TextView carVolumeText;

    private TextView orgNameText;
    private TextView carTypeLicense;
    private TextView ownerName;
    private TextView carAddress;

    private TextView useNature;
    private TextView brandModel;

    private TextView registerDate;
    private TextView issueCertDate;

    private TextView nuclearLoadNum;
    private TextView totalLoad;

    private TextView curbWeight;
    private TextView approvedLoad;

    private TextView overallDimensionsLicense;
    private TextView forceScrapDate;

    // 车牌号
    private RecyclerView plateNumberList;
    /**
     * Built once in initPlateNumberList and given platePlateNumbers; bindPlateNumber notifies it
     * after changing that list.
     */
    private CarPlateNumberAdapter platePlateAdapter;
    /**
     * Holds one single-character string per plate character and is refilled in place by
     * bindPlateNumber, never replaced.
     */
    private List<String> platePlateNumbers;

    private TextView vehicleIdentificationCode;
    private TextView vehicleEngineCode;

    // 司机信息
    private LinearLayout driverInfo;
    private TextView driverName;
    private TextView driverPhone;

    /**
     * Stays null until a load succeeds with data, and is overwritten by every later reload; the
     * attachment and delete handlers check it before use.
     */
    private CarDetailsVO carDetails;
    /**
     * Comes from the "entId" intent extra, or from the stored enterprise id when the extra is
     * empty; it is used only for the details request and the menu-visibility check.
     */
    private String entId;
    /**
     * Comes from the "carId" intent extra; it drives the details request and edit routing, and
     * must be non-empty before validation starts.
     */
    private String carId;
    /**
     * Created on first use in showMorePopup and reused after that, so its two item listeners are
     * attached only once.
     */
    private CompatPopup morePopup;

    /**
     * Second confirmation, shown only when validation reports a work item of 1 (a driver on duty);
     * confirming deletes with its own loading dialog.
     */
    private void showDeleteConfirmDialog() {
        CommonResourceDialog confirmDialog = new CommonResourceDialog(activity);
        confirmDialog.setTitle("提示");
        confirmDialog.setDialogContentText("当前车辆已有司机上岗，删除后司机将强制离岗，是否继续？");
        confirmDialog.setOkBtnText("删除");
        confirmDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Passes true because validateDeleteCar has already closed its loading dialog
                // before opening this one.
                deleteCar(true);
            }
        });
        confirmDialog.show();
    }

    /**
     * Opens the edit/delete menu under the title's right button and dims the window while it is
     * open.
     */
    private void showMorePopup() {
        // The content view is inflated and wired only on the first call; later calls just show the
        // cached popup again.
        if (morePopup == null) {
            View contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.popup_car_details_more, null);
            LinearLayout lltEdit = contentView.findViewById(R.id.lltPopupEdit);
            LinearLayout lltDelete = contentView.findViewById(R.id.lltPopupDelete);
            lltEdit.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    // 防重复点击
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // The listener drops the click when the proxy's onClickProxy returns true;
                    // each listener keeps its own lazily created proxy.
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewCarDetailsActivity$5",
                            "onClick", new Object[]{v}))) {
                        return;
                    }
                    // The popup is dismissed first so its dismiss listener restores the window
                    // alpha before the app moves to the edit screen.
                    morePopup.dismiss();
                    AppRouterTool.goToUpdateCar(activity, carId);
                }
            });

            lltDelete.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    // 防重复点击
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewCarDetailsActivity$6",
                            "onClick", new Object[]{v}))) {
                        return;
                    }
                    morePopup.dismiss();
                    // deleteCar and validateDeleteCar both read carDetails.getCarBaseInfoVo()
                    // without checks, so this guard is what protects the whole delete chain.
                    if (carDetails == null || carDetails.getCarBaseInfoVo() == null) {
                        showMessage("车辆数据异常");
                        return;
                    }
                    showDeleteRelatedRecordDialog();
                }
            });

            // Wrap-content on both axes lets the popup size itself to the inflated layout.
            morePopup = new CompatPopup(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setFocusable(true);
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.85 dimming that showMorePopup applies, no matter how the popup
                    // was closed.
                    setWindowAlpha(1f);
                }
            });
        }

        // The negative 5dp vertical offset pulls the popup up so it slightly overlaps the bottom
        // of the anchor button.
        morePopup.showAsDropDown(titleRightButton, 0, -DensityUtils.dip2px(activity, 5));
        setWindowAlpha(0.85f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, and findViews must run before initViews, which
        // writes to titleText, titleRightButton and plateNumberList.
        setContentView(R.layout.activity_new_car_details);
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        titleRightButton = findViewById(R.id.btnTitleRight);

        otherInfoLayout = findViewById(R.id.lltOtherInfo);
        unFoldLayout = findViewById(R.id.lltUnFold);
        unFoldText = findViewById(R.id.tvUnFold);
        unFoldImage = findViewById(R.id.imvUnFold);
        attachmentLayout = findViewById(R.id.lltShowAttachment);

        coopTypeText = findViewById(R.id.tvCoopType);

        plateColorImage = findViewById(R.id.imvPlateColor);
        carLengthText = findViewById(R.id.tvCarLength);
        carTypeText = findViewById(R.id.tvCarType);
        carLoadText = findViewById(R.id.tvCarLoad);
        carVolumeText = findViewById(R.id.tvCarVolume);
        orgNameText = findViewById(R.id.tvOrgName);
        carTypeLicense = findViewById(R.id.tvCarTypeLicense);
        ownerName = findViewById(R.id.tvOwnerName);
        carAddress = findViewById(R.id.tvCarAddress);
        useNature = findViewById(R.id.tvUseNature);
        brandModel = findViewById(R.id.tvBrandModel);
        registerDate = findViewById(R.id.tvRegisterDate);
        issueCertDate = findViewById(R.id.tvIssueCertDate);
        nuclearLoadNum = findViewById(R.id.tvNuclearLoadNum);
        totalLoad = findViewById(R.id.tvTotalLoad);
        curbWeight = findViewById(R.id.tvCurbWeight);
        approvedLoad = findViewById(R.id.tvApprovedLoad);
        overallDimensionsLicense = findViewById(R.id.tvOverallDimensionsLicense);
        forceScrapDate = findViewById(R.id.tvForceScrapDate);
        plateNumberList = findViewById(R.id.rcyPlateNumber);
        vehicleIdentificationCode = findViewById(R.id.tvVehicleIdentificationCode);
        vehicleEngineCode = findViewById(R.id.tvVehicleEngineCode);

        driverInfo = findViewById(R.id.lltDriverInfo);
        driverName = findViewById(R.id.tvDriverName);
        driverPhone = findViewById(R.id.tvDriverPhone);
    }

    private void initViews() {
        titleText.setText("车辆详情");

        // When there is no enterprise extra, the screen falls back to the stored enterprise id for
        // both the request and the check below.
        entId = getIntent().getStringExtra("entId");
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }
        carId = getIntent().getStringExtra("carId");
        // The edit/delete button appears only when this value equals the stored enterprise id;
        // otherwise it keeps whatever visibility the layout gives it.
        String stringByString = StringUtils.isEmptyByString(entId);
        if (stringByString.equals(PreferUtils.getEntId())) {
            titleRightButton.setVisibility(View.VISIBLE);
        }
        // 初始化车牌号列表
        initPlateNumberList();
        loadCarDetails();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewCarDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Closes the screen with no result; nothing is posted to other screens.
                finish();
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewCarDetailsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showMorePopup();
            }
        });

        unFoldLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewCarDetailsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // drawUnFold reads the current visibility, so each accepted click flips the
                // other-info section.
                drawUnFold();
            }
        });

        attachmentLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/NewCarDetailsActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Before the first successful load, the attachment screen is not opened; a message
                // is shown instead.
                if (carDetails == null) {
                    showMessage("车辆信息异常");
                    return;
                }

                AppRouterTool.goToCarAttachmentDetailsActivity(activity, carDetails);
            }
        });
    }

    /**
     * Sends the delete request for the loaded car's enterprise car id. The loading dialog is shown
     * only when the caller asks for it, but onFinish always dismisses it, so callers passing false
     * must already have it showing.
     */
    private void deleteCar(boolean isShowLoadingDialog) {
        if (isShowLoadingDialog) {
            getLoadDialog().show();
        }
        // The person and enterprise ids come from stored preferences, not from the entId field
        // read off the intent.
        RetrofitManager.createCarService()
                .deleteCar(carDetails.getCarBaseInfoVo().getEntCarId(), PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Void>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        // Other screens learn of the removal through a GARAGE-scoped event. This
                        // activity's own handler ignores GARAGE, so the event does not trigger a
                        // reload before finish.
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
                        showMessage("车辆删除成功！");
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the dialog shown here or in
                        // validateDeleteCar is always closed.
                        getLoadDialog().dismiss();
                    }
                });

    }

    /**
     * 初始化基本信息
     *
     * @param baseInfo 基本信息
     */
    private void bindBaseInfo(CarBaseInfoVo baseInfo) {
        // A null base info leaves every base-info view with its earlier text.
        if (baseInfo == null) {
            return;
        }
        // The driver block is shown only for the FriendCar type; any other known type, or UNKNOWN,
        // hides it. For UNKNOWN the type label is left as it was.
        CarCoopType coopType = CarCoopType.getEnumForId(baseInfo.getCoopType());
        if (coopType != CarCoopType.UNKNOWN) {
            coopTypeText.setText(coopType.getStrValue());

            if (coopType == CarCoopType.FriendCar) {
                driverInfo.setVisibility(View.VISIBLE);
                driverName.setText(StringUtils.handlePhoneSpaceDisplayText(baseInfo.getDriverName()));
                driverPhone.setText(baseInfo.getDriverPhone());
            } else {
                driverInfo.setVisibility(View.GONE);
            }
        } else {
            driverInfo.setVisibility(View.GONE);
        }

        bindPlateNumber(baseInfo.getPlateNumber());
        PlateColorUtil.drawPlateColor(plateColorImage, baseInfo.getPlateColorCode());

        // The length, load and volume views are set only when a value is present. On a reload
        // where the value has become missing, the earlier text stays on screen.
        if (StringUtils.isNotEmpty(baseInfo.getCarLengthValue())) {
            carLengthText.setText(String.format("%s", baseInfo.getCarLengthValue()));
        }

        if (baseInfo.getRatedLoad() != null) {
            carLoadText.setText(String.format("%s", baseInfo.getRatedLoad()));
        }
        if (baseInfo.getRatedVolume() != null) {
            carVolumeText.setText(String.format("%s", baseInfo.getRatedVolume()));
        }

        // These four fields are set unconditionally; a null value clears the view's text.
        carTypeText.setText(baseInfo.getCarTypeValue());
        orgNameText.setText(baseInfo.getOrgName());

        vehicleIdentificationCode.setText(baseInfo.getVehicleIdentificationCode());
        vehicleEngineCode.setText(baseInfo.getVehicleEngineCode());
    }

    /**
     * Returns early when a load succeeded with null data, so the views keep their previous
     * content.
     */
    private void bindCarDetails() {
        if (carDetails == null) {
            return;
        }

        // The base and extended parts are bound independently, and each one skips itself when it
        // is null.
        bindBaseInfo(carDetails.getCarBaseInfoVo());
        bindExtendInfo(carDetails.getCarExtendVo());
    }

    /**
     * Fills the licence-derived fields. The text fields are always overwritten, while the numeric
     * ones are changed only when they are non-null.
     */
    private void bindExtendInfo(CarExtendVO carExtendVo) {
        if (carExtendVo == null) {
            return;
        }

        carTypeLicense.setText(carExtendVo.getCarTypeLicense());
        carAddress.setText(carExtendVo.getCarAddress());
        useNature.setText(carExtendVo.getUseNatureName());
        brandModel.setText(carExtendVo.getBrandModel());
        issueCertDate.setText(carExtendVo.getIssueCertDate());
        registerDate.setText(carExtendVo.getRegisterDate());

        // Formatting with "%s" turns the non-null number into text through its string form; a null
        // skips the setText so the old value stays.
        if (carExtendVo.getSeatNum() != null) {
            nuclearLoadNum.setText(String.format("%s", carExtendVo.getSeatNum()));
        }
        if (carExtendVo.getTotalLoad() != null) {
            totalLoad.setText(String.format("%s", carExtendVo.getTotalLoad()));
        }
        if (carExtendVo.getCurbWeight() != null) {
            curbWeight.setText(String.format("%s", carExtendVo.getCurbWeight()));
        }

        if (carExtendVo.getApprovedLoad() != null) {
            approvedLoad.setText(String.format("%s", carExtendVo.getApprovedLoad()));
        }

        overallDimensionsLicense.setText(carExtendVo.getOverallDimensionsLicense());
        forceScrapDate.setText(carExtendVo.getForceScrapDate());

        // The owner label is filled from the extended info's owner-licence value.
        ownerName.setText(carExtendVo.getOwnerLicense());
    }

    /**
     * Rebuilds the plate cells from the string one char at a time. For example, "AB12" becomes the
     * four items "A", "B", "1" and "2" in order. A null or empty plate leaves the list empty.
     */
    private void bindPlateNumber(String plateNumber) {
        // Clearing first keeps a reload from appending the new plate after the old one.
        platePlateNumbers.clear();
        if (StringUtils.isNotEmpty(plateNumber)) {
            char[] chars = plateNumber.toCharArray();
            for (char one : chars) {
                platePlateNumbers.add(String.valueOf(one));
            }
        }
        platePlateAdapter.notifyDataSetChanged();
    }

    /**
     * The plate characters are laid out horizontally in a single row.
     */
    private void initPlateNumberList() {
        platePlateNumbers = new ArrayList<>();
        platePlateAdapter = new CarPlateNumberAdapter(activity);
        platePlateAdapter.setDataList(platePlateNumbers);
        plateNumberList.setAdapter(platePlateAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        plateNumberList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so this row does not take part in the outer scroll.
        plateNumberList.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the details for the current person, entId and carId. It is called once from
     * initViews and again for each matching UpdateCarEvent, and the loading dialog is closed in
     * onFinish.
     */
    private void loadCarDetails() {
        getLoadDialog().show();
        RetrofitManager.createCarService().getNewVehicleInfo(PreferUtils.getPersonId(), entId, carId)
                .enqueue(new MegatronCallback<CarDetailsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<CarDetailsVO> response) {
                        // The response data is stored even when it is null. That keeps the
                        // attachment and delete guards active after a successful but empty
                        // response.
                        carDetails = response.getData();
                        bindCarDetails();
                    }

                    @Override
                    public void onFailure(TormevikBase<CarDetailsVO> response) {
                        showMessage(response.getMessage());
                        String errCode = response.getErrCode();
                        // Only these three error codes close the screen; any other failure shows
                        // its message and leaves the stale or empty view open. The constants come
                        // first, so a null errCode just fails the match instead of throwing.
                        if (errCodeCarNotFound.equals(errCode) || errCodeCarRemoved.equals(errCode) || errCodeNoPermission.equals(errCode)) {
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Asks the server whether the car may be deleted. It needs carDetails and its base info to be
     * non-null, which the delete menu item checks before this chain can start.
     */
    private void validateDeleteCar() {
        getLoadDialog().show();
        RetrofitManager.createCarService().validateDelCar(carDetails.getCarBaseInfoVo().getEntCarId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<ValidateDelCarVO>(activity) {

                    // This callback has no onFinish, so every branch that ends the flow must
                    // dismiss the loading dialog itself. The only exception is the hand-off to
                    // deleteCar.
                    @Override
                    public void onSuccess(TormevikBase<ValidateDelCarVO> response) {
                        ValidateDelCarVO delCarVO = response.getData();
                        if (delCarVO != null) {
                            // A work item of 1 means a driver is on duty, so the user must confirm
                            // the forced off-duty first. The loading dialog is closed here because
                            // the user now decides, and deleteCar(true) shows it again.
                            if (1 == delCarVO.getWorkItem()) {
                                showDeleteConfirmDialog();
                                getLoadDialog().dismiss();
                            } else {
                                // Passes false because the loading dialog opened in
                                // validateDeleteCar is still showing. deleteCar's onFinish closes
                                // it, which is why this branch does not dismiss it.
                                deleteCar(false);
                            }
                        } else {
                            showMessage("删除车辆异常");
                            getLoadDialog().dismiss();
                        }

                    }

                    @Override
                    public void onFailure(TormevikBase<ValidateDelCarVO> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                });

    }

    /**
     * Failure codes from the details request that close the screen; loadCarDetails compares them
     * as strings.
     */
    private static final String errCodeNoPermission = "004";
    private static final String errCodeCarRemoved = "0019";
    private static final String errCodeCarNotFound = "0017";

    /**
     * Runs on the main thread because it starts a request that shows a dialog and rebinds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        // Only the All and CAR_DETAILS scopes reload; GARAGE, which deleteCar posts, is ignored
        // here.
        if (event.getUpdateCarScope() == UpdateCarScope.All || event.getUpdateCarScope() == UpdateCarScope.CAR_DETAILS) {
            loadCarDetails();
        }
    }

    /**
     * Changes the whole activity window's alpha. It is called with 0.85 when the popup opens and
     * with 1 when it closes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The dim-behind flag is added on every call, including the restore to 1, and is never
        // cleared here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 删除前提示关联历史记录将不可查看
     */
    private void showDeleteRelatedRecordDialog() {
        // First confirmation in the delete chain, warning that the car's related history will no
        // longer be visible.
        CommonResourceDialog confirmDialog = new CommonResourceDialog(aty);
        confirmDialog.setTitle("提示");
        confirmDialog.setDialogContentText("删除后该车辆关联历史记录将不可查看，请确认");
        confirmDialog.setOkBtnText("删除");
        confirmDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // An empty carId stops the chain here with a car-info error, before any validation
                // request is sent.
                if (StringUtils.isNotEmpty(carId)) {
                    validateDeleteCar();
                } else {
                    showMessage(R.string.car_info_exception);
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Switches the other-info section between shown and hidden based on its current visibility,
     * and sets the label and arrow to match. The starting state comes from the layout.
     */
    public void drawUnFold() {
        if (otherInfoLayout.getVisibility() == View.GONE) {
            otherInfoLayout.setVisibility(View.VISIBLE);
            unFoldText.setText("收起");
            unFoldImage.setImageResource(R.drawable.icon_arrow_blue_top);
        } else {
            otherInfoLayout.setVisibility(View.GONE);
            unFoldText.setText("展开");
            unFoldImage.setImageResource(R.drawable.icon_arrow_blue_bottom);
        }
    }
}
