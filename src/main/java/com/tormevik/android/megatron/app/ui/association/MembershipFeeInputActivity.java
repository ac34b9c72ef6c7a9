/*
 * Records a member's fee payment. The user picks a member, one of that member's enterable payment
 * cycles, a pay type and a date, types the amount paid, and may attach one voucher photo. Choosing
 * a member fetches cycles into cycleList, and choosing a cycle fetches the payable fee into
 * selectedFee. A member change clears the cycle and fee, and a cycle change clears the fee. On
 * confirm, validateInput gates submission, and a paid amount that differs from the payable amount
 * first requires a reason in a dialog. Submission then either posts at once or starts
 * UploadImageService and resumes in onUploadImagesFinishedEvent, finally sending the DTO built by
 * buildInputDto.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.bean.PictureLoaderListener;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeInputDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;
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
 * 缴费录入 - 输入界面
 */
public class MembershipFeeInputActivity extends CommonFragmentActivity {
    private static final int REQUEST_CODE = 1;

    private Button backButton;
    private TextView titleView;
    private TextView memberNameView;
    private LinearLayout memberLayout;
    private TextView paymentCycleView;
    private LinearLayout paymentCycleLayout;
    private TextView payableFeeView;
    private EditText paymentFeeEdit;
    private TextView feeTypeView;
    private LinearLayout feeTypeLayout;
    private TextView payTimeView;
    private LinearLayout payTimeLayout;
    private EditText remarkEdit;
    private TextView numView;
    private NestedScrollView scrollView;
    private QMUIRoundButton confirmButton;
    private PictureLoaderView pictureLoaderView;

    /**
     * Cycles the selected member can enter, as last returned by loadCycles. It is cleared and
     * refilled in place on each successful load, and the cycle picker's indexes map straight into
     * it.
     */
    private List<MembershipFeeCycleVO> cycleList = new ArrayList<>();
    /**
     * Starts as UNKNOWN, which validateInput treats as no pay type chosen. getPayTypes leaves
     * UNKNOWN out of the picker, so the user cannot choose it again.
     */
    private MembershipFeePayType payType = MembershipFeePayType.UNKNOWN;
    /**
     * Set from the launching intent or from the member picker. When built from the intent, only
     * memberId and memberName are filled.
     */
    private AssociationMemberListVO selectedMember;
    private MembershipFeeCycleVO selectedCycle;
    /**
     * Payable fee for the selected member and cycle, filled asynchronously by loadMembershipFee.
     * It stays null until that call succeeds, and while null it fails validateInput.
     */
    private MembershipFeeVO selectedFee;
    /**
     * Chosen pay date in epoch milliseconds. 0 means no date is chosen, and validateInput rejects
     * it.
     */
    private long payTime;
    /**
     * Last text typed in the fee-difference dialog's reason field. It stays null if that dialog
     * never opened, keeps its value across later openings, and is sent as-is by buildInputDto.
     */
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_fee_input);
        // Order matters here: initData and bindListeners both dereference the view fields that
        // bindViews assigns.
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the UploadImageService that submitWithImages may have started, before the base
        // class teardown runs.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        memberNameView = (TextView) findViewById(R.id.tvMemberName);
        memberLayout = (LinearLayout) findViewById(R.id.lltMember);
        paymentCycleView = (TextView) findViewById(R.id.tvPaymentCycle);
        paymentCycleLayout = (LinearLayout) findViewById(R.id.lltPaymentCycle);
        payableFeeView = (TextView) findViewById(R.id.tvPayableFee);
        paymentFeeEdit = (EditText) findViewById(R.id.edtPaymentFee);
        feeTypeView = (TextView) findViewById(R.id.tvFeeType);
        feeTypeLayout = (LinearLayout) findViewById(R.id.lltFeeType);
        payTimeView = (TextView) findViewById(R.id.tvPayTime);
        payTimeLayout = (LinearLayout) findViewById(R.id.lltPayTime);
        remarkEdit = (EditText) findViewById(R.id.edtRemark);
        numView = (TextView) findViewById(R.id.tvNum);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnConfirm);
        pictureLoaderView = (PictureLoaderView) findViewById(R.id.plvPhoto);
    }

    private void initData() {
        // Title text comes from the menu-name lookup for the given code, not from a fixed string.
        AppMenuNameUtil.drawAppMenuName(activity, "Y32C1A2", titleView);

        // 接收传入的会员
        AssociationMemberDetailsVO memberDetails = (AssociationMemberDetailsVO) getIntent().getSerializableExtra("OBJECT");
        // A caller may pass member details under "OBJECT". When present, the member is preselected
        // and its cycles are fetched at once; otherwise the user must use the member picker.
        if (memberDetails != null) {
            selectedMember = new AssociationMemberListVO();
            selectedMember.setMemberId(memberDetails.getMemberId());
            selectedMember.setMemberName(memberDetails.getMemberName());
            memberNameView.setText(selectedMember.getMemberName());
            loadCycles();
        }

        // Limits the paid amount field to a decimal value no larger than 9,999,999.99.
        EditTextUtils.setDecimalMaxValue(paymentFeeEdit, 9.99999999E06);
        EditTextUtils.emojiFilter(remarkEdit, 100);
        initPictureLoader();
        // Paints the confirm button grey at start, because at least the cycle, fee, amount, pay
        // type and date are still missing.
        refreshConfirmButton();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                hideSoftInputMethod();
                finish();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle the touch, so scrolling works
                // while the keyboard is dismissed.
                hideSoftInputMethod();
                return false;
            }
        });

        paymentFeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolours confirm on every keystroke, since an empty paid amount is one of the
                // validateInput failures.
                refreshConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length over the 100 passed to emojiFilter; for example, 37
                // characters reads "37/100".
                String remark = remarkEdit.getText().toString();
                numView.setText(String.format("%s/100", remark.length()));
            }
        });

        memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityResultCallback callback = new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picker returns the member under "OBJECT", and cycles are refetched
                        // only for a non-null result.
                        selectedMember = (AssociationMemberListVO) data.getSerializableExtra("OBJECT");

                        if (selectedMember != null) {
                            memberNameView.setText(selectedMember.getMemberName());
                            loadCycles();
                        }

                        // A new member invalidates the previous cycle and payable fee, so both are
                        // cleared and their labels blanked regardless of the result.
                        selectedCycle = null;
                        refreshCycleText();
                        selectedFee = null;
                        refreshPayableFeeText();
                    }
                };
                AppRouterTool.goToSingleSelectAssociationMemberList(activity, callback,"选择会员");
            }
        });

        paymentCycleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles depend on the member, so the picker is refused until one is chosen.
                if (selectedMember == null) {
                    showMessage("请先选择会员");
                    return;
                }

                // The names come from cycleList as it stands at the moment of the click, built by
                // getCycleNames.
                EnumUtil.showSelectNormalDialog(activity, getCycleNames(), "选择周期", new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String value, int index) {
                        // The dialog index maps one-to-one onto cycleList, because getCycleNames
                        // builds the names in the same order.
                        selectedCycle = cycleList.get(index);
                        refreshCycleText();
                        // Starts the payable-fee request for this cycle. The old fee is cleared
                        // immediately, so the previous amount is not shown while the request runs.
                        loadMembershipFee();

                        selectedFee = null;
                        refreshPayableFeeText();
                    }
                });
            }
        });

        feeTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumUtil.showSelectEnumDialog(activity, getPayTypes(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum selectedEnum) {
                        // Casts back to the pay-type enum; the list passed in holds only
                        // MembershipFeePayType values from getPayTypes.
                        payType = (MembershipFeePayType) selectedEnum;
                        if (payType != null) {
                            feeTypeView.setText(payType.getStrValue());
                        }
                    }
                });
            }
        });

        payTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the day picker at the current payTime, which is 0 when no date has been
                // chosen yet.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, payTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog dialog, long millseconds) {
                        payTime = millseconds;

                        // The label shows the date only, in the same yyyy-MM-dd form that
                        // buildInputDto sends.
                        String payTimeStr = DateUtil.convertDateFormat(new Date(payTime), "yyyy-MM-dd");
                        payTimeView.setText(payTimeStr);
                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput(true) shows the first failing message and stops the click. Images
                // are not checked at this step.
                if (validateInput(true)) {
                    // Both amounts are parsed from text, so the payable value is the displayed
                    // form written by refreshPayableFeeText, not selectedFee itself.
                    double payableFeeValue = StringUtils.toDouble(payableFeeView.getText().toString());
                    double paymentFeeValue = StringUtils.toDouble(paymentFeeEdit.getText().toString());

                    // Equal amounts submit straight away; otherwise a reason is required. For
                    // example, payable 100 and paid 120 opens the dialog with isPayOver true,
                    // while paid 80 opens it with false.
                    if(payableFeeValue == paymentFeeValue){
                        submitWithImages();
                        return;
                    }

                    showFeeDifferenceDialog(paymentFeeValue > payableFeeValue);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order (member, cycle, payable fee, paid amount, pay type, pay date),
     * and only the first failure is kept, so the message names the earliest missing step. With
     * isShowMessage false, it runs silently to colour the confirm button.
     */
    private boolean validateInput(boolean isShowMessage) {
        String failureMessage = "";

        if(selectedMember == null){
            failureMessage = "请选择会员";
        }

        if(StringUtils.isEmpty(failureMessage)){
            if(selectedCycle == null){
                failureMessage = "请选择缴费周期";
            }
        }

        if(StringUtils.isEmpty(failureMessage)){
            if(selectedFee == null){
                // A null fee means the fee lookup failed or has not finished, so the user is told
                // to pick the cycle again.
                failureMessage = "应缴金额异常，请重新选择缴费周期";
            }
        }

        if(StringUtils.isEmpty(failureMessage)){
            if(StringUtils.isEmpty(paymentFeeEdit.getText().toString())){
                failureMessage = "请输入缴费金额";
            }
        }

        if(StringUtils.isEmpty(failureMessage)){
            if(payType == null || payType == MembershipFeePayType.UNKNOWN){
                failureMessage = "请选择支付方式";
            }
        }

        if(StringUtils.isEmpty(failureMessage)){
            if(payTime == 0){
                failureMessage = "请选择支付时间";
            }
        }

        if(StringUtils.isNotEmpty(failureMessage)){
            if(isShowMessage){
                showMessage(failureMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * Only requires the reason field to be non-empty. It is used silently for the dialog button's
     * colour and with a message on the dialog's confirm click.
     */
    private boolean validateReason(EditText edReason, boolean isShowMessage){
        String failureMessage = "";

        if(StringUtils.isEmpty(edReason.getText().toString())){
            failureMessage = "请填写应缴金额与时间金额不一致原因";
        }

        if(StringUtils.isNotEmpty(failureMessage)){
            if(isShowMessage){
                showMessage(failureMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * Colour only signals readiness. The button stays clickable, and its click runs validateInput
     * again with messages.
     */
    private void refreshConfirmButton() {
        if (validateInput(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Dialog counterpart of refreshConfirmButton: it colours the given button by whether the given
     * reason field passes validateReason.
     */
    private void refreshReasonButton(QMUIRoundButton btConfirm, EditText edReason) {
        if (validateReason(edReason, false)) {
            btConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            btConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    private void refreshCycleText() {
        if(selectedCycle != null){
            // Shows the cycle as its start and end text joined by a spaced "至" separator, the same
            // form getCycleNames uses in the picker.
            String displayText = String.format("%s  至  %s", selectedCycle.getStartTime(), selectedCycle.getEndTime());
            paymentCycleView.setText(displayText);
        }else{
            // With no cycle, the label is blanked so no earlier cycle remains visible.
            paymentCycleView.setText(null);
        }
    }

    private void refreshPayableFeeText(){
        if(selectedFee != null){
            // The fee is formatted for money display and then passed through subZeroAndDot. The
            // confirm click later parses this text back into a number.
            String displayText = StringUtils.subZeroAndDot(DoubleUtil.moneyToDisplayText(selectedFee.getMembershipFee()));
            payableFeeView.setText(displayText);
        }else{
            payableFeeView.setText(null);
        }
    }

    private void initPictureLoader() {
        // Allows at most one voucher image, laid out three per row. Nested scrolling is off, so
        // the outer NestedScrollView does the scrolling.
        pictureLoaderView.setMaxCount(1);
        pictureLoaderView.setSpanCount(3);
        pictureLoaderView.setNestedScrollingEnabled(false);
        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // Camera and media-image permissions are requested first, and the chooser opens
                // only from the granted callback.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Remaining slots out of the one allowed: 1 when the loader returns no
                        // list, and 1 - 1 = 0 when an image is already there.
                        int count = 1;
                        if (getSelectedImages() != null) {
                            count = 1 - getSelectedImages().size();
                        }
                        AppRouterTool.goToMultipleImageChoice(activity, count, new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imagePaths) {
                                // Picked images are compressed and tagged with the membership-fee
                                // module and the stored personal mobile number before being added;
                                // the upload itself happens later in submitWithImages.
                                OSSPictureCompress compressUtil = new OSSPictureCompress(activity);
                                compressUtil.setModule(OSSModule.MEMBERSHIP_FEE.getValue());
                                compressUtil.setPhone(PreferUtils.getPersonMobile());
                                compressUtil.startCompress(new ArrayList<String>(imagePaths), new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                                        if (uploadImageInfoList != null) {
                                            // Added entries are what getSelectedImages later reads
                                            // for the upload check and the voucher URL.
                                            pictureLoaderView.addPictureList(uploadImageInfoList);
                                            refreshConfirmButton();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        OssCompressUtil.compressPicture(this, message);
                                    }
                                });
                            }
                        });
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> uploadImageInfoList, int position) {
                AppRouterTool.goToShowBigImage(activity, uploadImageInfoList, position);
            }

            @Override
            public void onRemovePicture(UploadImageInfo uploadImageInfo) {
                refreshConfirmButton();
            }
        });
    }

    /**
     * Builds the request from the current state. It is called only after validateInput has passed,
     * because payType is read below without a null check.
     */
    private MembershipFeeInputDTO buildInputDto(){
        MembershipFeeInputDTO inputDto = new MembershipFeeInputDTO();

        if(selectedMember != null){
            inputDto.setMemberId(selectedMember.getMemberId());
        }

        if(selectedCycle != null){
            inputDto.setRuleId(selectedCycle.getRuleId());
            inputDto.setStartTime(selectedCycle.getStartTime());
            inputDto.setEndTime(selectedCycle.getEndTime());
        }

        if(selectedFee != null){
            inputDto.setReceivableFee(selectedFee.getMembershipFee());
        }

        ArrayList<UploadImageInfo> imageInfoList = getSelectedImages();
        // Only the first image's remote URL becomes the voucher, matching the one-image cap; with
        // no images, no voucher is set.
        if(ListUtil.isNotNullList(imageInfoList)){
            inputDto.setPayVoucher(imageInfoList.get(0).getRemoteUrl());
        }

        // The paid amount is parsed again from the text field at build time rather than cached.
        inputDto.setReceivedFee(StringUtils.toDouble(paymentFeeEdit.getText().toString()));
        inputDto.setPayType(payType.getValue());
        // payTime is sent as a yyyy-MM-dd string, dropping the time of day.
        inputDto.setPayTime(DateUtil.convertDateFormat(new Date(payTime), "yyyy-MM-dd"));
        inputDto.setRemarks(remarkEdit.getText().toString());
        inputDto.setReason(reason);

        return inputDto;
    }

    /**
     * Returns every enum value except UNKNOWN, in declaration order, for the pay-type picker.
     */
    private List<MembershipFeePayType> getPayTypes() {
        List<MembershipFeePayType> result = new ArrayList<>();
        for (MembershipFeePayType type : MembershipFeePayType.values()) {
            if (MembershipFeePayType.UNKNOWN != type) {
                result.add(type);
            }
        }
        return result;
    }

    private List<String> getCycleNames() {
        List<String> result = new ArrayList<>();
        for (MembershipFeeCycleVO cycle : cycleList) {
            String displayText = String.format("%s  至  %s", cycle.getStartTime(), cycle.getEndTime());
            result.add(displayText);
        }
        return result;
    }

    /**
     * Returned as an ArrayList so submitWithImages can put it straight into the upload intent as a
     * serializable list.
     */
    private ArrayList<UploadImageInfo> getSelectedImages() {
        return (ArrayList<UploadImageInfo>) pictureLoaderView.getImageInfos();
    }

    /**
     * Fetches the cycles the selected member can enter. Success replaces cycleList, and failure
     * only shows the server message.
     */
    private void loadCycles() {
        RetrofitManager.createUnicronService().canEnterCycle(selectedMember.getMemberId())
                .enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> response) {
                List<MembershipFeeCycleVO> cycles = response.getData();
                cycleList.clear();
                // A null or empty response leaves cycleList empty after the clear above.
                if (ListUtil.isNotNullList(cycles)) {
                    cycleList.addAll(cycles);
                }
            }
        });
    }

    /**
     * Requires selectedMember and selectedCycle to be set, which the cycle click ensures. The
     * result lands in selectedFee and the payable label.
     */
    private void loadMembershipFee() {
        RetrofitManager.createUnicronService()
                .getMembershipFee(selectedMember.getMemberId(), selectedCycle.getRuleId())
                .enqueue(new MegatronCallback<MembershipFeeVO>(activity) {
            @Override
            public void onFailure(TormevikBase<MembershipFeeVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<MembershipFeeVO> response) {
                // If the data is null, selectedFee stays null and validateInput keeps failing at
                // the fee step.
                selectedFee = response.getData();
                refreshPayableFeeText();
            }
        });
    }

    /**
     * 提交缴费录入
     */
    private void submitEntry() {
        // Both callbacks below dismiss this loader, so it never stays up after the response.
        getLoadDialog().show("加载中...");

        RetrofitManager.createUnicronService()
                .membershipFeeEnter(buildInputDto())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("录入成功");
                // Broadcasts UpdateAssociationMemberEvent on the default EventBus before closing
                // the screen.
                EventBus.getDefault().post(new UpdateAssociationMemberEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 显示缴费差异对话框
     */
    private void showFeeDifferenceDialog(boolean isPayOver) {
        final CommonResourceDialog dialog = new CommonResourceDialog(activity);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_fee_unlike, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        ImageView imvClose = (ImageView) dialogView.findViewById(R.id.imvClose);
        EditText edReason = (EditText) dialogView.findViewById(R.id.edtReason);
        TextView tvNum = (TextView) dialogView.findViewById(R.id.tvNum);
        // Same emoji filter and 100 cap as the remark field, matching the counter text set below.
        EditTextUtils.emojiFilter(edReason, 100);

        final QMUIRoundButton btCancel = (QMUIRoundButton) dialogView.findViewById(R.id.btnCancel);
        final QMUIRoundButton btConfirm = (QMUIRoundButton) dialogView.findViewById(R.id.btnConfirm);

        // The title says whether the paid amount is above or below the payable amount, as decided
        // by the caller's comparison.
        if(isPayOver){
            tvTitle.setText("缴费金额大于应缴金额，确定继续录入？");
        }else{
            tvTitle.setText("缴费金额小于应缴金额，确定继续录入？");
        }

        edReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied into the reason field, so the typed text is kept even if
                // the dialog is closed without confirming.
                reason = edReason.getText().toString();
                refreshReasonButton(btConfirm, edReason);
                tvNum.setText(String.format("%s/100", reason.length()));
            }
        });

        // Sets the initial colour, which is grey because the new field starts empty.
        refreshReasonButton(btConfirm, edReason);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with an empty reason shows a message and keeps the dialog open;
                // otherwise the dialog closes and submission proceeds.
                if(validateReason(edReason, true)){
                    dialog.dismiss();
                    submitWithImages();
                }
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not submit and leaves the already-copied reason in place.
                dialog.dismiss();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves exactly like the close icon.
                dialog.dismiss();
            }
        });

        dialog.setDialogCustomView(dialogView, true);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(dialog);
        // Caps the dialog at two thirds of screen height; for example, a 1920 px screen gives
        // 1280.
        int maxHeight = DensityUtils.getScreenH(activity) * 2 / 3;
        DialogUtil.setDialogMaxHeight(dialogView, dialog, maxHeight);

        // Focuses the reason field so the keyboard opened below types into it.
        edReason.setFocusable(true);
        edReason.setFocusableInTouchMode(true);
        edReason.requestFocus();

        Window window = dialog.getWindow();
        if(window != null){
            // Asks for the keyboard to show when the dialog window appears, working with the focus
            // request above.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        dialog.show();
    }

    /**
     * If nothing needs uploading, submits now; otherwise hands the images to UploadImageService
     * and waits for onUploadImagesFinishedEvent to resume.
     */
    private void submitWithImages(){
        if (isAllImagesUploaded()) {
            // submitEntry shows the loader again with its own text right after this.
            getLoadDialog().show();
            submitEntry();
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", getSelectedImages());
            startService(intent);
        }
    }

    /**
     * Returns true for a null or empty list, so a submission without a voucher skips the upload
     * step.
     */
    private boolean isAllImagesUploaded() {
        List<UploadImageInfo> imageInfoList = getSelectedImages();

        if (imageInfoList != null && imageInfoList.size() != 0) {
            for (UploadImageInfo imageInfo : imageInfoList) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }

        Logger.d("all images is uploaded");

        return true;
    }

    /**
     * Delivered on the main thread. It marks which images the service uploaded, then either
     * submits or reports failure and hides the loader opened in submitWithImages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        pictureLoaderView.updateImageInfosUploaded(event.uploadImageInfoList);

        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitEntry();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
