/*
 * Builds a bottom-sheet dialog in which an approver passes or refuses a car application, then
 * sends that decision to the server. The constructor runs createDialog, bindViews, fillData and
 * bindListeners in that order, because each step uses the dialog or views made by the step before
 * it. In agree mode the user must pick a CarRanksListVO on another screen, and the result is kept
 * in selectedCarRanks. In refuse mode a non-blank opinion is required instead. submit checks the
 * input for the current mode, and approve sends the request behind a loading dialog, shows a toast
 * with the outcome and, on success, posts an ApprovalCarEvent on the default EventBus.
 */
package com.tormevik.android.megatron.app.laapproval.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarCoopType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆审批对话框
 */
public class ApprovalCarDialog {

    /**
     * Mode value that shows the pass-info section and requires a picked CarRanksListVO before
     * submit sends anything.
     */
    public static final int MODE_AGREE = 0;

    /**
     * Mode value that shows and focuses the opinion box and requires non-blank text. With a mode
     * other than these two, both sections keep their layout visibility and submit does nothing.
     */
    public static final int MODE_REFUSE = 1;

    /**
     * Cap on the opinion, used both as the limit handed to EditTextUtils.emojiFilter and as the
     * denominator of the counter, e.g. "7/30".
     */
    private static final int MAX_OPINION_LENGTH = 30;

    /**
     * Host screen: it supplies the Context and launches the picker whose result returns through
     * ActivityResultCallback.
     */
    private BaseUI ui;

    /**
     * Taken from ui. Toasts appear only when it is an Activity; otherwise validation and server
     * messages are not shown.
     */
    private Context context;

    private CommonResourceDialog dialog;

    /**
     * Root view inflated from dialog_approval_car with no parent. Every view field below is looked
     * up inside it.
     */
    private View dialogView;

    private QMUIRadiusImageView2 carLogoView;

    private TextView plateNumberView;

    private TextView carLengthView;

    private TextView carTypeView;

    private TextView carLoadView;

    private TextView carVolumeView;

    private TextView firstDriverNameView;

    private TextView firstDriverMobileView;

    private LinearLayout passInfoLayout;

    private LinearLayout selectOrgLayout;

    private TextView orgNameView;

    private TextView typeView;

    private LinearLayout approvalOpinionLayout;

    private EditText approvalOpinionEdit;

    private TextView wordCountView;

    private QMUIRoundButton confirmButton;

    private ImageView closeButton;

    /**
     * Read by fillData for the header and by approve for the approval id and the affiliation flag.
     */
    private ApprovalCarDialogDto approvalDto;

    /**
     * MODE_AGREE or MODE_REFUSE, fixed at construction. It decides which section is visible and
     * which branch submit takes.
     */
    private int mode;

    /**
     * Set only by the picker result. It stays null until the user picks an entry, and while it is
     * null an agree submit is blocked.
     */
    private CarRanksListVO selectedCarRanks;

    /**
     * Builds the whole dialog at once but does not show it; the caller must still call showDialog.
     */
    public ApprovalCarDialog(@NonNull BaseUI ui, @NonNull ApprovalCarDialogDto approvalDto, int mode) {
        this.ui = ui;
        this.context = ui.getContext();
        this.approvalDto = approvalDto;
        this.mode = mode;
        init();
    }

    /**
     * bindViews needs dialogView from createDialog, and fillData may call focusOpinionInput, which
     * reads the dialog's window. For this reason the order cannot change.
     */
    private void init() {
        createDialog();
        bindViews();
        fillData();
        bindListeners();
    }

    /**
     * Hides the dialog's built-in button row, because the layout has its own confirm and close
     * controls. It also sets a top-rounded background before the dialog is passed to
     * DialogUtil.setBottomDialog.
     */
    private void createDialog() {
        dialog = new CommonResourceDialog(ui.getContext());
        dialogView = LayoutInflater.from(ui.getContext()).inflate(R.layout.dialog_approval_car, null);
        dialog.setDialogCustomView(dialogView, true, -1);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(dialog);
    }

    private void bindViews() {
        carLogoView = dialogView.findViewById(R.id.imvCarLogo);
        plateNumberView = dialogView.findViewById(R.id.tvPlateNumber);
        carLengthView = dialogView.findViewById(R.id.tvCarLength);
        carTypeView = dialogView.findViewById(R.id.tvCarType);
        carLoadView = dialogView.findViewById(R.id.tvCarLoad);
        carVolumeView = dialogView.findViewById(R.id.tvCarVolume);
        firstDriverNameView = dialogView.findViewById(R.id.tvFirstDriverName);
        firstDriverMobileView = dialogView.findViewById(R.id.tvFirstDriverMobile);
        passInfoLayout = dialogView.findViewById(R.id.lltPassInfo);
        selectOrgLayout = dialogView.findViewById(R.id.lltSelectOrg);
        orgNameView = dialogView.findViewById(R.id.tvOrgName);
        typeView = dialogView.findViewById(R.id.tvType);
        approvalOpinionLayout = dialogView.findViewById(R.id.lltApprovalOpinion);
        approvalOpinionEdit = dialogView.findViewById(R.id.edtApprovalOpinion);
        wordCountView = dialogView.findViewById(R.id.tvNum);
        confirmButton = dialogView.findViewById(R.id.btnConfirm);
        closeButton = dialogView.findViewById(R.id.imvClose);
    }

    /**
     * When approvalDto is null all header content is skipped, but the mode-based visibility below
     * is still applied.
     */
    private void fillData() {
        if (approvalDto != null) {
            GlideUtil.loadCarImage(context, carLogoView, approvalDto.getCarLogo());
            PlateColorUtil.drawPlateNumberColorFrame(plateNumberView, approvalDto.getPlateNumber(), approvalDto.getPlateColorCode());
            // A blank length gives null, and TextViewUtils then decides what an empty field shows;
            // e.g. "4.2" becomes "4.2米".
            String carLengthStr = StringUtils.isNotEmpty(approvalDto.getCarLengthValue()) ? approvalDto.getCarLengthValue() + "米" : null;
            TextViewUtils.setTextViewContent(carLengthView, carLengthStr);
            TextViewUtils.setTextViewContent(carTypeView, approvalDto.getCarTypeValue());
            // Zero counts as no value: 0.0 gives null, while 12.5 gives "12.5吨" through
            // double-to-string concatenation.
            String carLoadStr = approvalDto.getRatedLoad() != 0 ? approvalDto.getRatedLoad() + "吨" : null;
            TextViewUtils.setTextViewContent(carLoadView, carLoadStr);
            // Same rule for volume, e.g. 30.0 becomes "30.0方" and 0.0 becomes null.
            String carVolumeStr = approvalDto.getRatedVolume() != 0 ? approvalDto.getRatedVolume() + "方" : null;
            TextViewUtils.setTextViewContent(carVolumeView, carVolumeStr);

            firstDriverNameView.setText(approvalDto.getFirstDriverName());
            firstDriverMobileView.setText(StringUtils.handlePhoneSpaceDisplayText(approvalDto.getFirstDriverMobile()));

            // Only isAffiliated == 1 maps to AffiliationCar; 0, 2 or any other value shows
            // SelfCar. approve repeats this mapping to send the type code.
            CarCoopType carCoopType = CarCoopType.SelfCar;
            if (approvalDto.getIsAffiliated() == 1) {
                carCoopType = CarCoopType.AffiliationCar;
            }
            typeView.setText(carCoopType.getStrValue());
        }

        if (mode == MODE_AGREE) {
            passInfoLayout.setVisibility(View.VISIBLE);
            approvalOpinionLayout.setVisibility(View.GONE);
        } else if (mode == MODE_REFUSE) {
            passInfoLayout.setVisibility(View.GONE);
            approvalOpinionLayout.setVisibility(View.VISIBLE);
            // Only the refuse branch attaches the emoji filter, focuses the box and asks for the
            // soft keyboard.
            focusOpinionInput();
        }
    }

    /**
     * Wires the close, confirm and picker clicks, plus the live opinion counter.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click of each listener. When onClickProxy
                // returns true, the click is dropped and the dialog stays open.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalCarDialog$1", "onClick", new Object[]{v}))) {
                    return;
                }
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same guard as the close button, so a dropped click sends no request.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalCarDialog$2", "onClick", new Object[]{v}))) {
                    return;
                }
                submit();
            }
        });

        approvalOpinionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so "  ok " shows "2/30" even though the box holds five
                // characters.
                wordCountView.setText(String.format("%s/%s", approvalOpinionEdit.getText().toString().trim().length(), MAX_OPINION_LENGTH));
            }
        });

        selectOrgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalCarDialog$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // The chosen entry comes back as the serializable extra "carRanksListVO".
                AppRouterTool.goToSelectCarRanksActivity(ui, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // If the extra is missing, selectedCarRanks is null, so an agree submit
                        // still fails validation.
                        selectedCarRanks = (CarRanksListVO) data.getSerializableExtra("carRanksListVO");
                        if (selectedCarRanks != null) {
                            orgNameView.setText(selectedCarRanks.getCarRanksName());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reached only from the refuse branch of fillData, after createDialog, so dialog exists here.
     */
    private void focusOpinionInput() {
        EditTextUtils.emojiFilter(approvalOpinionEdit, MAX_OPINION_LENGTH);
        approvalOpinionEdit.setFocusable(true);
        approvalOpinionEdit.setFocusableInTouchMode(true);
        approvalOpinionEdit.requestFocus();

        //设置弹出软键盘
        Window window = dialog.getWindow();
        // If the dialog has no window yet, focus is still requested but the soft-input mode is not
        // set.
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validates input for the current mode. It returns after a toast without calling approve when
     * the input is missing.
     */
    private void submit() {
        if (mode == MODE_AGREE) {
            if (selectedCarRanks == null) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, "请选择所属车队");
                }
                return;
            }
            // Agree sends the picked entry's guid as the allotted id, with no opinion and
            // autoCreateOrg 0.
            approve(ApprovalStatus.PASS.getValue(), null, selectedCarRanks.getGuid(), 0);
        } else if (mode == MODE_REFUSE) {
            // Trimming first means an opinion of only spaces is rejected, e.g. "   " becomes ""
            // and fails isEmpty.
            String opinion = approvalOpinionEdit.getText().toString().trim();
            if (StringUtils.isEmpty(opinion)) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, "请输入审批意见");
                }
                return;
            }
            approve(ApprovalStatus.UNPASS.getValue(), opinion, null,0);
        }
    }

    /**
     * Sends the decision and closes both dialogs in the callback's onFinish. status is reused in
     * the success event.
     */
    private void approve(int status, String approvalOpinion, String allotCarRanksId, int autoCreateOrg) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // Falls back to an empty id when approvalDto is null.
        String approvalId = "";
        if (approvalDto != null) {
            approvalId = approvalDto.getApprovalId();
        }

        // The cooperation type is worked out again from isAffiliated so that its getValue code
        // goes out with the request.
        CarCoopType carCoopType = CarCoopType.SelfCar;
        if (approvalDto.getIsAffiliated() == 1) {
            carCoopType = CarCoopType.AffiliationCar;
        }

        // The operator person id and enterprise id come from PreferUtils, not from approvalDto.
        RetrofitManager.createUnicronService().approval(approvalId, status, approvalOpinion, PreferUtils.getPersonId(),
                allotCarRanksId, null, PreferUtils.getEntId(),autoCreateOrg, carCoopType.getValue()).enqueue(new MegatronCallback<Void>(context) {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
                // Closes the approval dialog together with the loading indicator in the callback's
                // finish hook.
                dialog.dismiss();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, response.getMessage());
                }
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, "审批成功");
                }
                // The event carries the status that was sent, so listeners can tell a pass from a
                // refusal.
                ApprovalCarEvent approvalCarEvent = new ApprovalCarEvent(true, status);
                EventBus.getDefault().post(approvalCarEvent);
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Plain holder that the caller fills. Within this class, fillData and approve only read it.
     */
    public static class ApprovalCarDialogDto {

        /**
         * 审批主键id
         */
        private String approvalId;

        /**
         * 车辆logo
         */
        private String carLogo;

        /**
         * 车牌号
         */
        private String plateNumber;

        /**
         * 车牌色值
         */
        private String plateColorCode;

        /**
         * 车长值
         */
        private String carLengthValue;

        /**
         * 车型描述
         */
        private String carTypeValue;

        /**
         * 核定载重（吨）
         */
        private double ratedLoad;

        /**
         * 核定容积（立方）
         */
        private double ratedVolume;

        /**
         * 第一司机头像
         */
        private String firstDriverLogo;

        /**
         * 第一司机姓名
         */
        private String firstDriverName;

        /**
         * 第一司机手机号
         */
        private String firstDriverMobile;

        /**
         * 是否挂靠车（1-是）
         */
        private int isAffiliated;

        private int guaranteeAuditStatus;

        public String getApprovalId() {
            return approvalId;
        }

        public void setApprovalId(String approvalId) {
            this.approvalId = approvalId;
        }

        public String getCarLogo() {
            return carLogo;
        }

        public void setCarLogo(String carLogo) {
            this.carLogo = carLogo;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getPlateColorCode() {
            return plateColorCode;
        }

        public void setPlateColorCode(String plateColorCode) {
            this.plateColorCode = plateColorCode;
        }

        public String getCarLengthValue() {
            return carLengthValue;
        }

        public void setCarLengthValue(String carLengthValue) {
            this.carLengthValue = carLengthValue;
        }

        public String getCarTypeValue() {
            return carTypeValue;
        }

        public void setCarTypeValue(String carTypeValue) {
            this.carTypeValue = carTypeValue;
        }

        public double getRatedLoad() {
            return ratedLoad;
        }

        public void setRatedLoad(double ratedLoad) {
            this.ratedLoad = ratedLoad;
        }

        public double getRatedVolume() {
            return ratedVolume;
        }

        public void setRatedVolume(double ratedVolume) {
            this.ratedVolume = ratedVolume;
        }

        public String getFirstDriverLogo() {
            return firstDriverLogo;
        }

        public void setFirstDriverLogo(String firstDriverLogo) {
            this.firstDriverLogo = firstDriverLogo;
        }

        public String getFirstDriverName() {
            return firstDriverName;
        }

        public void setFirstDriverName(String firstDriverName) {
            this.firstDriverName = firstDriverName;
        }

        public String getFirstDriverMobile() {
            return firstDriverMobile;
        }

        public void setFirstDriverMobile(String firstDriverMobile) {
            this.firstDriverMobile = firstDriverMobile;
        }

        public int getIsAffiliated() {
            return isAffiliated;
        }

        public void setIsAffiliated(int isAffiliated) {
            this.isAffiliated = isAffiliated;
        }

        public int getGuaranteeAuditStatus() {
            return guaranteeAuditStatus;
        }

        public void setGuaranteeAuditStatus(int guaranteeAuditStatus) {
            this.guaranteeAuditStatus = guaranteeAuditStatus;
        }
    }
}
