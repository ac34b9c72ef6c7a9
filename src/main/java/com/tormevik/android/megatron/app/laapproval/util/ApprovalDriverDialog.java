/*
 * Builds a bottom-sheet dialog in which an approver passes or refuses a driver application, then
 * sends that decision to the server. The constructor runs createDialog, bindViews, fillData and
 * bindListeners in that order, because each step uses what the one before produced. Agree mode
 * shows the CarRanksListVO picker and requires a pick, held in selectedCarRanks. Refuse mode shows
 * a focused opinion box and requires non-blank text. submit validates for the mode, and approve
 * sends the request behind a loading dialog, shows a toast with the result and, on success, posts
 * an ApprovalDriverEvent on the default EventBus.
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
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

public class ApprovalDriverDialog {

    /**
     * Mode value that shows the picker row and hides the opinion box. submit then requires a
     * picked entry.
     */
    public static final int MODE_AGREE = 0;

    /**
     * Mode value that hides the picker row, shows and focuses the opinion box, and requires
     * non-blank text. With any other mode, submit does nothing.
     */
    public static final int MODE_REFUSE = 1;

    /**
     * Limit passed to EditTextUtils.emojiFilter, also shown as the counter's denominator, e.g.
     * "12/30".
     */
    private static final int MAX_OPINION_LENGTH = 30;

    private BaseUI ui;

    /**
     * Taken from ui. Toasts are shown only when it is an Activity.
     */
    private Context context;

    private CommonResourceDialog dialog;

    /**
     * Read by fillData for the header and by approve for the approval id; it may be null in both
     * places.
     */
    private ApprovalDriverDialogDto approvalDto;

    /**
     * Root view inflated from dialog_approval_driver with no parent. All view fields are found
     * inside it.
     */
    private View dialogView;

    private QMUIRadiusImageView2 driverLogoView;

    private TextView driverNameView;

    private TextView driverMobileView;

    private LinearLayout selectOrgLayout;

    private TextView orgNameView;

    private LinearLayout approvalOpinionLayout;

    private EditText approvalOpinionEdit;

    private TextView wordCountView;

    private QMUIRoundButton confirmButton;

    private ImageView closeButton;

    /**
     * MODE_AGREE or MODE_REFUSE, set once in the constructor.
     */
    private int mode;

    /**
     * Filled only by the picker result and null until then, which blocks an agree submit.
     */
    private CarRanksListVO selectedCarRanks;

    /**
     * Builds everything right away but does not show the dialog; call showDialog afterwards.
     */
    public ApprovalDriverDialog(@NonNull BaseUI ui, @NonNull ApprovalDriverDialogDto approvalDto, int mode) {
        this.ui = ui;
        this.context = ui.getContext();
        this.approvalDto = approvalDto;
        this.mode = mode;
        init();
    }

    /**
     * fillData may call focusOpinionInput, which needs the dialog from createDialog, and bindViews
     * needs dialogView. For this reason the order is fixed.
     */
    private void init() {
        createDialog();
        bindViews();
        fillData();
        bindListeners();
    }

    /**
     * Hides the built-in button row because the layout has its own confirm and close buttons, then
     * passes the dialog to DialogUtil.setBottomDialog.
     */
    private void createDialog() {
        dialog = new CommonResourceDialog(ui.getContext());
        dialogView = LayoutInflater.from(ui.getContext()).inflate(R.layout.dialog_approval_driver, null);
        dialog.setDialogCustomView(dialogView, true, -1);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(dialog);
    }

    private void bindViews() {
        driverLogoView = dialogView.findViewById(R.id.imvDriverLogo);
        driverNameView = dialogView.findViewById(R.id.tvDriverName);
        driverMobileView = dialogView.findViewById(R.id.tvDriverMobile);
        selectOrgLayout = dialogView.findViewById(R.id.lltSelectOrg);
        orgNameView = dialogView.findViewById(R.id.tvOrgName);
        approvalOpinionLayout = dialogView.findViewById(R.id.lltApprovalOpinion);
        approvalOpinionEdit = dialogView.findViewById(R.id.edtApprovalOpinion);
        wordCountView = dialogView.findViewById(R.id.tvNum);
        confirmButton = dialogView.findViewById(R.id.btnConfirm);
        closeButton = dialogView.findViewById(R.id.imvClose);
    }

    /**
     * When approvalDto is null, the avatar, name and mobile are left as laid out, but visibility
     * still follows the mode.
     */
    private void fillData() {
        if (approvalDto != null) {
            GlideUtil.loadPersonImage(context, driverLogoView, approvalDto.getDriverLogo());
            driverNameView.setText(approvalDto.getDriverName());
            // The mobile is shown after StringUtils.handlePhoneSpaceDisplayText formats it.
            driverMobileView.setText(StringUtils.handlePhoneSpaceDisplayText(approvalDto.getDriverMobile()));
        }

        // Unlike the car dialog, the picker row itself is toggled here.
        if (mode == MODE_AGREE) {
            selectOrgLayout.setVisibility(View.VISIBLE);
            approvalOpinionLayout.setVisibility(View.GONE);
        } else if (mode == MODE_REFUSE) {
            selectOrgLayout.setVisibility(View.GONE);
            approvalOpinionLayout.setVisibility(View.VISIBLE);
            // Only the refuse branch attaches the emoji filter and requests the keyboard.
            focusOpinionInput();
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its proxy on the first click. A true result from
                // onClickProxy drops the click.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalDriverDialog$1", "onClick", new Object[]{v}))) {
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
                // A dropped confirm click never reaches submit, so no request is sent.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalDriverDialog$2", "onClick", new Object[]{v}))) {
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
                // The length is counted after trim, so "a b " shows "3/30".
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalDriverDialog$4", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSelectCarRanksActivity(ui, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Reads the "carRanksListVO" extra. A missing extra leaves
                        // selectedCarRanks null and orgNameView untouched.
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
     * Runs only in refuse mode, after createDialog has made the dialog.
     */
    private void focusOpinionInput() {
        EditTextUtils.emojiFilter(approvalOpinionEdit, MAX_OPINION_LENGTH);
        approvalOpinionEdit.setFocusable(true);
        approvalOpinionEdit.setFocusableInTouchMode(true);
        approvalOpinionEdit.requestFocus();

        //设置弹出软键盘
        Window window = dialog.getWindow();
        // With no window, focus is requested but the soft-input mode is not set.
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validates according to the mode. On missing input it shows a toast (when possible) and
     * returns without a request.
     */
    private void submit() {
        if (mode == MODE_AGREE) {
            if (selectedCarRanks == null) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, "请选择所属车队");
                }
                return;
            }

            // Agree sends the picked entry's guid as the allotted id and no opinion.
            approve(ApprovalStatus.PASS.getValue(), null, selectedCarRanks.getGuid());
        } else if (mode == MODE_REFUSE) {
            // Trimming means an opinion of only spaces counts as empty and is rejected.
            String opinion = approvalOpinionEdit.getText().toString().trim();
            if (StringUtils.isEmpty(opinion)) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, "请输入审批意见");
                }
                return;
            }
            approve(ApprovalStatus.UNPASS.getValue(), opinion, null);
        }
    }

    /**
     * Sends the decision, closes the loading and approval dialogs in onFinish, and reuses status
     * in the success event.
     */
    private void approve(int status, String approvalOpinion, String allotCarRanksId) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // An empty id is sent when approvalDto is null.
        String approvalId = "";
        if (approvalDto != null) {
            approvalId = approvalDto.getApprovalId();
        }

        // Unlike the car dialog, this passes 0 for autoCreateOrg and null for the cooperation type
        // code. The operator and enterprise ids come from PreferUtils.
        RetrofitManager.createUnicronService().approval(approvalId, status, approvalOpinion, PreferUtils.getPersonId(),
                allotCarRanksId, null, PreferUtils.getEntId(),0, null).enqueue(new MegatronCallback<Void>(context) {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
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
                // The event carries the status that was sent, so a listener can tell a pass from a
                // refusal.
                ApprovalDriverEvent approvalDriverEvent = new ApprovalDriverEvent(true, status);
                EventBus.getDefault().post(approvalDriverEvent);
            }
        });
    }


    public void showDialog() {
        dialog.show();
    }

    /**
     * Plain holder that the caller fills. fillData reads the logo, name and mobile, and approve
     * reads the id.
     */
    public static class ApprovalDriverDialogDto {

        private String approvalId;

        private String driverLogo;

        private String driverName;

        private String driverMobile;

        public String getApprovalId() {
            return approvalId;
        }

        public void setApprovalId(String approvalId) {
            this.approvalId = approvalId;
        }

        public String getDriverLogo() {
            return driverLogo;
        }

        public void setDriverLogo(String driverLogo) {
            this.driverLogo = driverLogo;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }
    }
}
