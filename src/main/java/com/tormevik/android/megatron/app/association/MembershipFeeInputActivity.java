/*
 * Records a membership fee payment for an association member. The user picks a member, then one of
 * the payment cycles fetched for that member, and picking a cycle requests the payable amount from
 * the server. The user then types the amount paid, picks a payment method and a date, and may
 * attach one voucher image. Validation sets the confirm button's colour and gates its click; if
 * the typed amount differs from the payable amount, a bottom dialog asks for a reason first.
 * Submitting starts UploadImageService when images are not yet uploaded and resumes on its
 * finished event, then posts a DTO built from the shared selection fields, broadcasts
 * UpdateAssociationMemberEvent and closes.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonElement;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeInputDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录入缴费
 */
public class MembershipFeeInputActivity extends CommonFragmentActivity {

    private static final int requestCode = 1;

    private Button btnBack;
    private TextView tvTitle;
    private TextView tvMemberName;
    private LinearLayout lltMember;
    private TextView tvPaymentCycle;
    private LinearLayout lltPaymentCycle;
    private TextView tvPayableFee;
    private EditText edtPaymentFee;
    private TextView tvFeeType;
    private LinearLayout lltFeeType;
    private TextView tvPayTime;
    private LinearLayout lltPayTime;
    private EditText edtRemark;
    private TextView tvRemarkCount;

    private QMUIRoundButton btnConfirm;

    private PictureLoaderView pictureLoaderView;
    private NestedScrollView scrollView;

    /**
     * Member chosen in the picker or passed in through the "OBJECT" intent extra. Picking a member
     * clears the chosen cycle and the payable fee.
     */
    private AssociationMemberListVO selectedMember;
    /**
     * Element of cycleList chosen in the cycle picker. It is null until a choice is made and is
     * reset whenever a member is picked.
     */
    private MembershipFeeCycleVO selectedCycle;
    /**
     * Payable amount the server returned for the current member and cycle. It is null while a new
     * cycle's request is pending and after the member or cycle changes.
     */
    private MembershipFeeVO membershipFee;
    /**
     * Payment date in epoch milliseconds. Zero means no date has been chosen, and validateInput
     * rejects it.
     */
    private long payTime;
    /**
     * Mismatch reason, copied from the dialog's text watcher on every edit and sent in the DTO. It
     * stays null if the mismatch dialog never received text.
     */
    private String reason;

    /**
     * Cycles for the current member, in the order the server returned them. Picker positions index
     * straight into this list.
     */
    private List<MembershipFeeCycleVO> cycleList = new ArrayList<>();
    /**
     * UNKNOWN stands for no choice yet and is left out of the payment-method picker.
     */
    private MembershipFeePayType payType = MembershipFeePayType.UNKNOWN;

    /**
     * Checks the required fields in a fixed order and keeps only the first failure: member, cycle,
     * payable fee, typed amount, payment method, then date. With showMessage false it only returns
     * the result, which updateSubmitButton uses for colouring. The remark and voucher image are
     * never required.
     */
    private boolean validateInput(boolean showMessage) {
        String message = "";
        if (selectedMember == null) {
            message = "请选择会员";
        }
        if (StringUtils.isEmpty(message) && selectedCycle == null) {
            message = "请选择缴费周期";
        }
        if (StringUtils.isEmpty(message) && membershipFee == null) {
            message = "应缴金额异常，请重新选择缴费周期";
        }
        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(edtPaymentFee.getText().toString())) {
            message = "请输入缴费金额";
        }
        if (StringUtils.isEmpty(message) && (payType == null || payType == MembershipFeePayType.UNKNOWN)) {
            message = "请选择支付方式";
        }
        if (StringUtils.isEmpty(message) && payTime == 0) {
            message = "请选择支付时间";
        }

        // A non-empty message means one of the checks above failed.
        if (StringUtils.isNotEmpty(message)) {
            if (showMessage) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * Passes when the reason field holds any text. It uses the same showMessage convention as
     * validateInput.
     */
    private boolean validateReason(EditText edtReason, boolean showMessage) {
        String message = "";
        if (StringUtils.isEmpty(edtReason.getText().toString())) {
            message = "请填写应缴金额与时间金额不一致原因";
        }

        if (StringUtils.isNotEmpty(message)) {
            if (showMessage) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * Changes only the button's colour. The click handler validates again, so tapping a grey
     * button still shows the first failing message.
     */
    private void updateSubmitButton() {
        if (validateInput(false)) {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Applies the same colour rule to the mismatch dialog's confirm button, based on the reason
     * text.
     */
    private void updateReasonButton(QMUIRoundButton button, EditText edtReason) {
        if (validateReason(edtReason, false)) {
            button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else {
            button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Uses the same "start 至 end" format as getCycleTexts, so the label matches the entry that was
     * picked.
     */
    private void showPaymentCycle() {
        if (selectedCycle != null) {
            tvPaymentCycle.setText(String.format("%s  至  %s", selectedCycle.getStartTime(), selectedCycle.getEndTime()));
        }else {
            tvPaymentCycle.setText(null);
        }
    }

    /**
     * The text shown here is parsed back into a double by the confirm handler to compare it with
     * the typed amount.
     */
    private void showPayableFee() {
        if (membershipFee != null) {
            tvPayableFee.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToDisplayText(membershipFee.getMembershipFee())));
        }else {
            tvPayableFee.setText(null);
        }
    }

    /**
     * Allows one voucher image in a three-column grid. Nested scrolling is off because the view
     * sits inside the NestedScrollView.
     */
    private void initPictureLoader() {
        pictureLoaderView.setMaxCount(1);
        pictureLoaderView.setSpanCount(3);
        pictureLoaderView.setNestedScrollingEnabled(false);
        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // Camera and media-image permissions must be granted before the image picker
                // opens.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Free slots are 1 minus the images already held. With one image present
                        // the picker gets 0.
                        int maxCount = 1;
                        if (getImageInfos() != null) {
                            maxCount = 1 - getImageInfos().size();
                        }
                        AppRouterTool.goToMultipleImageChoice(activity, maxCount, new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imageList) {
                                // The chosen paths go to OSSPictureCompress. Only its success
                                // callback adds results to the view and recolours the button.
                                OSSPictureCompress pictureUpload = new OSSPictureCompress(activity);
                                pictureUpload.setModule(OSSModule.FEEDBACK.getValue());
                                pictureUpload.setPhone(PreferUtils.getPersonMobile());
                                // Passes a new list to the compressor instead of the list the
                                // picker delivered.
                                List<String> strList = new ArrayList<>(imageList);
                                pictureUpload.startCompress(strList, new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onSucceed(List<UploadImageInfo> imageInfoList) {
                                        if (imageInfoList != null) {
                                            pictureLoaderView.addPictureList(imageInfoList);
                                            updateSubmitButton();
                                        }
                                    }
                                });

                            }
                        });
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> imageInfoList, int index) {
                AppRouterTool.goToShowBigImage(activity, imageInfoList, index);
            }

            @Override
            public void onRemovePicture(UploadImageInfo imageInfo) {
                updateSubmitButton();
            }
        });
    }

    /**
     * Builds the request from the shared selection state; fields guarded by a null check stay
     * unset. Only the first image's remote URL is sent as the voucher, which fits the one-image
     * limit. Callers run it after validateInput has passed, since payType is used directly.
     */
    private MembershipFeeInputDTO buildFeeInput() {
        MembershipFeeInputDTO feeInput = new MembershipFeeInputDTO();
        if (selectedMember != null) {
            feeInput.setMemberId(selectedMember.getMemberId());
        }
        if (selectedCycle != null) {
            feeInput.setRuleId(selectedCycle.getRuleId());
            feeInput.setStartTime(selectedCycle.getStartTime());
            feeInput.setEndTime(selectedCycle.getEndTime());
        }
        if (membershipFee != null) {
            feeInput.setReceivableFee(membershipFee.getMembershipFee());
        }
        // The remote URL is read after submit has made sure every image reports itself uploaded.
        ArrayList<UploadImageInfo> imageInfos = this.getImageInfos();
        if (ListUtil.isNotNullList(imageInfos)) {
            feeInput.setPayVoucher(imageInfos.get(0).getRemoteUrl());
        }
        // The typed amount is parsed as a double, the same way the confirm handler parses it for
        // the comparison.
        feeInput.setReceivedFee(StringUtils.toDouble(edtPaymentFee.getText().toString()));
        feeInput.setPayType(payType.getValue());
        // The server receives only the calendar day of payTime, in yyyy-MM-dd form.
        feeInput.setPayTime(DateUtil.convertDateFormat(new Date(payTime), "yyyy-MM-dd"));
        feeInput.setRemarks(edtRemark.getText().toString());
        // Stays null unless text was typed into the mismatch dialog.
        feeInput.setReason(reason);
        return feeInput;
    }

    /**
     * Returns every enum constant except UNKNOWN, in declaration order, for the payment-method
     * picker.
     */
    private List<MembershipFeePayType> getPayTypeList() {
        List<MembershipFeePayType> payTypeList = new ArrayList<>();
        for(MembershipFeePayType payType :MembershipFeePayType.values()) {
            if (payType != MembershipFeePayType.UNKNOWN) {
                payTypeList.add(payType);
            }
        }
        return payTypeList;
    }

    /**
     * Builds one label per cycle in cycleList order, so the position the picker returns maps back
     * through cycleList.get(position).
     */
    private List<String> getCycleTexts() {
        List<String> textList = new ArrayList<>();
        for(MembershipFeeCycleVO cycle : cycleList) {
            String text = String.format("%s  至  %s", cycle.getStartTime(), cycle.getEndTime());
            textList.add(text);
        }
        return textList;
    }

    /**
     * Returns an ArrayList so that submit can put it in an Intent as a serializable extra.
     */
    private ArrayList<UploadImageInfo> getImageInfos() {
        return (ArrayList<UploadImageInfo>) pictureLoaderView.getImageInfos();
    }

    /**
     * Needs a non-null selectedMember; both callers make sure of this. On success it replaces
     * cycleList's contents, and a null or empty result leaves the list empty.
     */
    private void loadMembershipCycles() {
        RetrofitManager.createUnicronService().canEnterCycle(selectedMember.getMemberId())
                .enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> result) {
                        List<MembershipFeeCycleVO> cycles = result.getData();
                        cycleList.clear();
                        if (ListUtil.isNotNullList(cycles)) {
                            cycleList.addAll(cycles);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * Needs both selectedMember and selectedCycle; only the cycle picker calls it, right after
     * setting the cycle. On success it stores the fee and refreshes the payable label.
     */
    private void loadMembershipFee() {
        RetrofitManager.createUnicronService().getMembershipFee(selectedMember.getMemberId(), selectedCycle.getRuleId())
                .enqueue(new MegatronCallback<MembershipFeeVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<MembershipFeeVO> result) {
                        membershipFee = result.getData();
                        showPayableFee();
                    }

                    @Override
                    public void onFailure(TormevikBase<MembershipFeeVO> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * Builds the DTO when called, from whatever the form holds at that moment. On success it posts
     * UpdateAssociationMemberEvent so subscribers can refresh member data, then closes the screen.
     * On failure it shows the server message and keeps the form as it is.
     */
    private void submitFee() {
        getLoadDialog().show("加载中...");

        MembershipFeeInputDTO feeInput = buildFeeInput();
        RetrofitManager.createUnicronService().membershipFeeEnter(feeInput)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        showMessage("录入成功");
                        EventBus.getDefault().post(new UpdateAssociationMemberEvent());
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Bottom sheet shown when the typed amount differs from the payable amount; the flag only
     * chooses which title is shown. Its confirm button calls submit only after validateReason
     * passes. The close icon and the cancel button just dismiss it, and reason keeps whatever was
     * last typed.
     */
    private void showAmountMismatchDialog(boolean isReceivedFeeGreater) {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_fee_unlike, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView imvClose = view.findViewById(R.id.imvClose);
        EditText edtReason = view.findViewById(R.id.edtReason);
        TextView tvNum = view.findViewById(R.id.tvNum);
        // The limit of 100 passed here matches the "n/100" counter that the watcher below updates.
        EditTextUtils.emojiFilter(edtReason, 100);
        QMUIRoundButton btnCancel = view.findViewById(R.id.btnCancel);
        // This local btnConfirm hides the activity's field of the same name; here it means the
        // dialog's own button.
        QMUIRoundButton btnConfirm = view.findViewById(R.id.btnConfirm);

        if (isReceivedFeeGreater) {
            tvTitle.setText("缴费金额大于应缴金额，确定继续录入？");
        }else {
            tvTitle.setText("缴费金额小于应缴金额，确定继续录入？");
        }

        edtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the text into reason on every edit, so the DTO always carries the latest
                // text.
                reason = edtReason.getText().toString();
                updateReasonButton(btnConfirm, edtReason);
                tvNum.setText(String.format("%s/100", reason.length()));
            }
        });

        // Sets the starting colour before any typing; the reason is empty, so the button starts
        // grey.
        updateReasonButton(btnConfirm, edtReason);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateReason(edtReason, true)) {
                    dialog.dismiss();
                    // Calls submit rather than submitFee, so the image-upload check still runs.
                    submit();
                }
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setDialogCustomView(view, true);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        // Anchors the dialog at the bottom and caps its height at two thirds of the screen. On a
        // 1920 px tall screen the cap is 1920 * 2 / 3 = 1280 px.
        DialogUtil.setBottomDialog(dialog);
        DialogUtil.setDialogMaxHeight(view, dialog, DensityUtils.getScreenH(activity) * 2 / 3);

        // Focusing the reason field and setting SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard
        // as soon as the dialog shows.
        edtReason.setFocusable(true);
        edtReason.setFocusableInTouchMode(true);
        edtReason.requestFocus();
        Window window = dialog.getWindow();
        if (null != window) {
            //显示软键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        dialog.show();
    }

    /**
     * Wires the back button, the text fields and the four pickers to the shared state, and the
     * confirm button to validation and submission.
     */
    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                finish();
            }
        });

        // Returns false so the touch still reaches the scroll view and scrolling works while the
        // keyboard hides.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        // Recolours the confirm button on each change to the amount.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edtPaymentFee.addTextChangedListener(watcher);

        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the remark counter, whose limit of 100 is the one set in initViews.
                String remark = edtRemark.getText().toString();
                tvRemarkCount.setText(String.format("%s/100", remark.length()));
            }
        });

        // The member picker returns the chosen member in the "OBJECT" extra. Cycle and fee are
        // cleared whatever the result, because they belonged to the previous member; cycles are
        // reloaded only when a member came back.
        lltMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSingleSelectAssociationMemberList(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        selectedMember = (AssociationMemberListVO) intent.getSerializableExtra("OBJECT");
                        if (selectedMember != null) {
                            tvMemberName.setText(selectedMember.getMemberName());
                            loadMembershipCycles();
                        }
                        selectedCycle = null;
                        showPaymentCycle();
                        membershipFee = null;
                        showPayableFee();
                    }
                }, "选择会员");
            }
        });

        lltPaymentCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cycle list depends on the member, so the picker refuses to open without one.
                if (selectedMember == null) {
                    showMessage("请先选择会员");
                    return;
                }
                EnumUtil.showSelectNormalDialog(activity, getCycleTexts(), "选择周期", new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String content, int position) {
                        // position indexes cycleList because the labels were built from it in the
                        // same order. loadMembershipFee is sent before membershipFee is cleared:
                        // enqueue returns without waiting for a response, so the clear removes the
                        // old cycle's fee, and the new value arrives later.
                        selectedCycle = cycleList.get(position);
                        showPaymentCycle();
                        loadMembershipFee();
                        membershipFee = null;
                        showPayableFee();
                    }
                });
            }
        });

        lltFeeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumUtil.showSelectEnumDialog(activity, getPayTypeList(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum selectedEnum) {
                        payType = (MembershipFeePayType) selectedEnum;
                        if (payType != null) {
                            tvFeeType.setText(payType.getStrValue());
                        }
                    }
                });
            }
        });

        lltPayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker at the current payTime, which is 0 until a date has been
                // chosen.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, payTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        payTime = millseconds;
                        String timeStr = DateUtil.convertDateFormat(new Date(payTime), "yyyy-MM-dd");
                        tvPayTime.setText(timeStr);
                        updateSubmitButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After validation, compares the payable label and the typed amount as doubles.
                // With payable 200 and typed 200 it submits at once. With typed 150 the test 150 >
                // 200 is false, so the dialog opens with the "less than" title.
                if (validateInput(true)) {
                    double payableFee = StringUtils.toDouble(tvPayableFee.getText().toString());
                    double receivedFee = StringUtils.toDouble(edtPaymentFee.getText().toString());
                    if (payableFee == receivedFee) {
                        submit();
                    }else {
                        boolean isReceivedFeeGreater = receivedFee > payableFee;
                        showAmountMismatchDialog(isReceivedFeeGreater);
                    }
                }
            }
        });
    }

    /**
     * Binds every view used elsewhere; this must run before initViews and bindListener use them.
     */
    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMemberName = (TextView) findViewById(R.id.tvMemberName);
        lltMember = (LinearLayout) findViewById(R.id.lltMember);
        tvPaymentCycle = (TextView) findViewById(R.id.tvPaymentCycle);
        lltPaymentCycle = (LinearLayout) findViewById(R.id.lltPaymentCycle);
        tvPayableFee = (TextView) findViewById(R.id.tvPayableFee);
        edtPaymentFee = (EditText) findViewById(R.id.edtPaymentFee);
        tvFeeType = (TextView) findViewById(R.id.tvFeeType);
        lltFeeType = (LinearLayout) findViewById(R.id.lltFeeType);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        lltPayTime = (LinearLayout) findViewById(R.id.lltPayTime);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        // The remark counter is the view with id tvNum.
        tvRemarkCount = (TextView) findViewById(R.id.tvNum);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        btnConfirm = (QMUIRoundButton) findViewById(R.id.btnConfirm);
        pictureLoaderView = (PictureLoaderView) findViewById(R.id.plvPhoto);
    }

    /**
     * If an AssociationMemberDetailsVO arrives in the "OBJECT" extra, its id and name are copied
     * into a list-style VO, the member is shown as already chosen, and cycles load at once.
     */
    private void initViews() {
        // 设置菜单栏名称
        AppMenuNameUtil.drawAppMenuName(activity, "y19a2", tvTitle);

        AssociationMemberDetailsVO member = (AssociationMemberDetailsVO) getIntent().getSerializableExtra("OBJECT");
        if (member != null) {
            selectedMember = new AssociationMemberListVO();
            selectedMember.setMemberId(member.getMemberId());
            selectedMember.setMemberName(member.getMemberName());
            tvMemberName.setText(selectedMember.getMemberName());

            loadMembershipCycles();
        }

        // Limits the amount field to 9999999.99 and the remark to 100 characters.
        EditTextUtils.setDecimalMaxValue(edtPaymentFee, 9999999.99);
        EditTextUtils.emojiFilter(edtRemark, 100);
        initPictureLoader();
        // No cycle is chosen yet, so validateInput fails and the button starts grey.
        updateSubmitButton();
    }

    /**
     * A null or empty list counts as fully uploaded, so a submission without a voucher goes
     * straight to submitFee. Returns false at the first image not marked uploaded.
     */
    private boolean isAllImagesUploaded(){
        List<UploadImageInfo> uploadImageList = getImageInfos();

        if(uploadImageList != null && uploadImageList.size() != 0){
            //循环判断所有图片是否都已上传
            for(UploadImageInfo imageInfo : uploadImageList){
                if(!imageInfo.isUploaded()){
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * Either submits now, or starts UploadImageService with the current image list and leaves the
     * loading dialog up. In the second case the flow continues in onUploadImagesFinishedEvent.
     */
    private void submit() {
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFee();
        }else {
            getLoadDialog().show("正在上传图片...");
            // Service上传
            Intent intent = new Intent(this,UploadImageService.class);
            intent.putExtra("OBJECT",this.getImageInfos());
            startService(intent);
        }
    }

    /**
     * The order matters: the content view first, then findViews, then initViews, which uses those
     * views, then bindListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_membership_fee_input);
        findViews();
        initViews();
        bindListener();

    }

    /**
     * Stops the upload service that submit may have started, when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        Intent intent = new Intent(this, UploadImageService.class);
        stopService(intent);
        super.onDestroy();
    }

    /**
     * Runs on the main thread through EventBus. It merges the upload results into the loader, then
     * checks again: if every image is uploaded it submits; otherwise it shows a failure message
     * and dismisses the loading dialog so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        pictureLoaderView.updateImageInfosUploaded(event.uploadImageInfoList);

        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFee();
        }else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
