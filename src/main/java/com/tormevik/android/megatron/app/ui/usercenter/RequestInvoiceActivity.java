/*
 * Fills in and submits an invoice application for the services passed in the "selectService"
 * extra. The "mode" extra picks where prefilled data comes from. A first submission fetches the
 * enterprise billing info from the server, and a repeat submission copies the earlier invoice
 * detail from the intent. Both paths fill the same fields and the shared moreInfoArray, then
 * refresh the summaries and the button style. Each edit revalidates silently to restyle the submit
 * button. A tap validates with messages and posts an ApplyInvoiceDTO. On success the activity
 * broadcasts InvoiceRecordUpdateEvent, opens the invoice management list and finishes.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.ApplyInvoiceDTO;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.EntBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.usercenter.util.InvoiceMoreInfoUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请发票页
 */
public class RequestInvoiceActivity extends CommonActivity {
    /**
     * Number of optional extra fields. It sizes moreInfoArray and is the total shown in the
     * extra-info summary.
     */
    private static final int MORE_INFO_TOTAL = 4;
    /**
     * Shown in place of the count summary when none of the extra fields has text.
     */
    private static final String noMoreInfoText = "备注信息（非必填）";
    private TextView titleView;
    private TextView serviceNumView;
    private TextView invoiceTypeView;
    private EditText invoiceTitleEdit;
    private EditText taxIdEdit;
    private TextView invoiceInfoView;
    private TextView invoiceAmountView;
    private TextView moreInfoView;
    private EditText recipientMobileEdit;
    private EditText recipientMailEdit;
    private LinearLayout moreInfoLayout;
    private Button submitButton;

    /**
     * Extra billing fields by fixed index: 0 registered address, 1 registered phone, 2 bank name,
     * 3 bank account. Both fill methods and buildApplyInvoiceDTO use this order. The same array
     * instance is handed to the extra-info dialog.
     */
    private String[] moreInfoArray = new String[MORE_INFO_TOTAL];
    private List<CanBillingVO> selectedServices;
    private int productType;// 产品类型
    /**
     * These are the values expected in the "mode" intent extra read by initData.
     */
    public static final int INPUT_MODE_FIRST_SUBMIT = 1;// 首次提交模式
    public static final int INPUT_MODE_AGAIN_SUBMIT = 2;// 再次提交模式
    private int inputMode;
    private InvoiceDetailVO invoiceDetail;// 发票详情
    /**
     * Billing info the form is based on. It stays null if the server lookup fails or returns no
     * data, and validateInput then always fails with its data-error message.
     */
    private EntBillingVO entBillingInfo;
    /**
     * Sum of the selected services' fees. updateServiceInfo builds it, and it is sent as the
     * invoice amount.
     */
    private double totalFee;// 总金额

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        serviceNumView = findViewById(R.id.tvServiceNum);
        invoiceTypeView = findViewById(R.id.tvInvoiceType);
        invoiceTitleEdit = findViewById(R.id.edtInvoiceTitle);
        taxIdEdit = findViewById(R.id.edtTaxID);
        invoiceInfoView = findViewById(R.id.tvInvoiceInfo);
        invoiceAmountView = findViewById(R.id.tvInvoiceAmount);
        moreInfoView = findViewById(R.id.tvMoreInfo);
        recipientMobileEdit = findViewById(R.id.edtRecipientMobile);
        recipientMailEdit = findViewById(R.id.edtRecipientMail);
        moreInfoLayout = findViewById(R.id.lltMoreInfo);
        submitButton = findViewById(R.id.btnSubmit);
    }

    private void bindListeners() {
        moreInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the array itself, so on confirm only the summary text has to be
                // recomputed from it.
                InvoiceMoreInfoUtil.showInvoiceMoreInfoDialog(activity, moreInfoArray, new InvoiceMoreInfoUtil.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateMoreInfoText();
                    }
                });
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only restyled, never disabled, so this check with messages is what
                // stops an incomplete submit.
                if(validateInput(true)){
                    submitInvoice();
                }
            }
        });
        // All four required text fields share one watcher, so any edit restyles the button.
        invoiceTitleEdit.addTextChangedListener(textWatcher);
        taxIdEdit.addTextChangedListener(textWatcher);
        recipientMobileEdit.addTextChangedListener(textWatcher);
        recipientMailEdit.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only onTextChanged acts; the other two callbacks are empty.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 校验发票信息
     * @param showErrorMessage 校验失败时，true表示弹窗提示错误信息，false没有错误提示
     * @return true表示校验通过，false表示校验不通过
     */
    private boolean validateInput(boolean showErrorMessage){
        // The checks run in a fixed order, and each one runs only while no earlier message is set.
        // Only the first failure is reported, in this order: billing info, services, title, tax
        // ID, mobile, then email.
        String errorMessage = "";
        if(entBillingInfo==null){
            errorMessage = "数据异常";
        }

        if(StringUtils.isEmpty(errorMessage)){
            if(selectedServices.size() <= 0) {
                errorMessage = "请选择服务";
            }
        }
        if(StringUtils.isEmpty(errorMessage)){
            if(StringUtils.isEmpty(invoiceTitleEdit.getText().toString())){
                errorMessage = "请填写发票抬头";
            }
        }
        if(StringUtils.isEmpty(errorMessage)){
            if(StringUtils.isEmpty(taxIdEdit.getText().toString())){
                errorMessage = "请填写税号";
            }
        }
        if(StringUtils.isEmpty(errorMessage)){
            if(StringUtils.isEmpty(recipientMobileEdit.getText().toString())){
                errorMessage =  "请填写手机号码";
            }
        }
        if(StringUtils.isEmpty(errorMessage)){
            // The format check runs only after the emptiness check passes, so an empty field gets
            // the fill-in message rather than the format one.
            if (!StringUtils.isPhone(recipientMobileEdit.getText().toString())) {
                errorMessage = "请填写正确手机号";
            }
        }
        if(StringUtils.isEmpty(errorMessage)){
            if(StringUtils.isEmpty(recipientMailEdit.getText().toString())){
                errorMessage = "请填写邮箱地址";
            }
        }
        if(StringUtils.isEmpty(errorMessage)){
            if (!StringUtils.isEmail(recipientMailEdit.getText().toString())) {
                errorMessage = "请填写正确邮箱地址";
            }
        }
        if(StringUtils.isNotEmpty(errorMessage)){
            if(showErrorMessage) {
                showMessage(errorMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton() {
        // Passing false means typing never pops up messages; only the background and text colour
        // change.
        if (validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 根据企业开票信息，填充界面数据
     */
    private void fillEntBillingInfo(EntBillingVO entBillingVO) {
        // The record is stored first so that the validation at the end of this method sees
        // non-null billing info.
        this.entBillingInfo = entBillingVO;
        invoiceInfoView.setText(entBillingVO.getInvoiceContent());
        recipientMobileEdit.setText(entBillingVO.getMobilePhone());
        recipientMailEdit.setText(entBillingVO.getEmailAddress());
        invoiceTitleEdit.setText(entBillingVO.getInvoiceTitle());
        taxIdEdit.setText(entBillingVO.getDutyParagraph());
        recipientMobileEdit.setText(entBillingVO.getMobilePhone());
        recipientMailEdit.setText(entBillingVO.getEmailAddress());

        moreInfoArray[0] = entBillingVO.getRegisteredAddress();
        moreInfoArray[1] = entBillingVO.getRegisteredPhone();
        moreInfoArray[2] = entBillingVO.getBankName();
        moreInfoArray[3] = entBillingVO.getBankAccount();

        // Refreshes the service summary, the extra-info text and the button style from the data
        // just stored.
        updateServiceInfo();
        updateMoreInfoText();
        updateSubmitButton();
    }

    /**
     * 再次申请时，根据发票详情，填充界面数据
     */
    private void fillInvoiceDetail(InvoiceDetailVO invoiceDetail) {
        // This runs inside initData, before bindListeners has attached the text watcher. These
        // setText calls therefore restyle nothing, and updateSubmitButton is called explicitly
        // below.
        invoiceTitleEdit.setText(invoiceDetail.getInvoiceTitle());
        taxIdEdit.setText(invoiceDetail.getDutyParagraph());
        recipientMobileEdit.setText(invoiceDetail.getMobilePhone());
        recipientMailEdit.setText(invoiceDetail.getEmailAddress());
        invoiceInfoView.setText(invoiceDetail.getInvoiceContent());
        moreInfoArray[0]=invoiceDetail.getRegisteredAddress();
        moreInfoArray[1]=invoiceDetail.getRegisteredPhone();
        moreInfoArray[2]=invoiceDetail.getBankName();
        moreInfoArray[3]=invoiceDetail.getBankAccount();

        // A repeat submission has no server billing record, so a new EntBillingVO holding only the
        // earlier invoice's type and content is kept. This lets validateInput pass its
        // billing-info check and supplies those two values to buildApplyInvoiceDTO.
        EntBillingVO entBillingVO = new EntBillingVO();
        entBillingVO.setInvoiceType(invoiceDetail.getInvoiceType());
        entBillingVO.setInvoiceContent(invoiceDetail.getInvoiceContent());
        this.entBillingInfo = entBillingVO;

        updateServiceInfo();
        updateMoreInfoText();
        updateSubmitButton();
    }

    /**
     * 更新补充信息的文本
     */
    private void updateMoreInfoText() {
        // Counts the non-empty extra fields. For example, with only address and bank name filled
        // the count is 2, and it is formatted with the total 4 into the summary string. A count of
        // 0 shows the placeholder instead.
        int hasMoreInfoCount = 0;
        if(StringUtils.isNotEmpty(moreInfoArray[0])){
            hasMoreInfoCount++;
        }
        if(StringUtils.isNotEmpty(moreInfoArray[1])){
            hasMoreInfoCount++;
        }
        if(StringUtils.isNotEmpty(moreInfoArray[2])){
            hasMoreInfoCount++;
        }
        if(StringUtils.isNotEmpty(moreInfoArray[3])){
            hasMoreInfoCount++;
        }
        if(hasMoreInfoCount==0){
            moreInfoView.setText(noMoreInfoText);
        }else {
            String moreInfoText = String.format(getResources().getString(R.string.invoice_more_info_text),
                    MORE_INFO_TOTAL, hasMoreInfoCount);
            moreInfoView.setText(moreInfoText);
        }
    }

    /**
     * 更新服务信息
     */
    private void updateServiceInfo() {
        // Does nothing when no services were passed, leaving the summary views and totalFee
        // unchanged.
        if (selectedServices != null && selectedServices.size() > 0) {
            for (CanBillingVO temp : selectedServices) {
                // Adds each fee onto totalFee through DoubleUtil.doubleAdd. For example, fees
                // 100.5 and 20 starting from zero give 120.5.
                totalFee = DoubleUtil.doubleAdd(totalFee, temp.getFee());
            }

            String serviceText = String.format(getResources().getString(R.string.invoice_service_num1), selectedServices.size());
            serviceNumView.setText(serviceText);

            // With billing info, the type line shows its invoice type plus the service count.
            // Without it, a resource string with only the count is used. Both fill methods set
            // entBillingInfo before calling here.
            if(entBillingInfo!=null){
                invoiceTypeView.setText(String.format("%s（共%s个服务）", entBillingInfo.getInvoiceType(), selectedServices.size()));
            }
            else {
                String serviceText2 = String.format(getResources().getString(R.string.invoice_service_num2), selectedServices.size());
                invoiceTypeView.setText(serviceText2);
            }
            // The total is formatted by DoubleUtil and prefixed with the currency sign.
            invoiceAmountView.setText(String.format("¥%s", DoubleUtil.moneyToFormatDisplayText(totalFee)));
        }
    }

    /**
     * 构建申请发票DTO
     */
    private ApplyInvoiceDTO buildApplyInvoiceDTO() {
        ApplyInvoiceDTO applyInvoiceDTO = new ApplyInvoiceDTO();
        applyInvoiceDTO.setEntId(PreferUtils.getEntId());
        // Only a repeat submission with a stored invoice detail carries that invoice's guid. A
        // first submission leaves the guid unset.
        if (inputMode == INPUT_MODE_AGAIN_SUBMIT && invoiceDetail != null) {
            applyInvoiceDTO.setGuid(invoiceDetail.getGuid());
        }
        // After a repeat fill, entBillingInfo holds the earlier invoice's type and content, so
        // those values are resent.
        if (entBillingInfo != null) {
            applyInvoiceDTO.setInvoiceContent(entBillingInfo.getInvoiceContent());
        }
        if (entBillingInfo != null) {
            applyInvoiceDTO.setInvoiceType(entBillingInfo.getInvoiceType());
        }
        applyInvoiceDTO.setInvoiceTitle(invoiceTitleEdit.getText().toString());
        applyInvoiceDTO.setDutyParagraph(taxIdEdit.getText().toString());
        // The amount is the summed totalFee, not anything typed by the user.
        applyInvoiceDTO.setInvoiceAmount(totalFee);
        applyInvoiceDTO.setRegisteredAddress(moreInfoArray[0]);
        applyInvoiceDTO.setRegisteredPhone(moreInfoArray[1]);
        applyInvoiceDTO.setBankName(moreInfoArray[2]);
        applyInvoiceDTO.setBankAccount(moreInfoArray[3]);
        applyInvoiceDTO.setMobilePhone(recipientMobileEdit.getText().toString());
        applyInvoiceDTO.setEmailAddress(recipientMailEdit.getText().toString());
        applyInvoiceDTO.setPurchaseServiceId(joinServiceIds());// 申请的服务ID集合, 多个逗号分隔
        applyInvoiceDTO.setProductType(productType);
        return applyInvoiceDTO;
    }

    /**
     * Prefixes every guid with a comma, then removes the first comma. For example, guids a and b
     * give ",a,b" and then "a,b". An empty list gives an empty string, and a null list gives null.
     */
    private String joinServiceIds() {
        if (selectedServices != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (CanBillingVO temp : selectedServices) {
                stringBuilder.append(",").append(temp.getGuid());
            }
            return stringBuilder.toString().replaceFirst(",", "");
        }
        return null;
    }

    private void initData() {
        titleView.setText("申请发票");
        // If these extras are missing, the safe product type and first-submission mode are used.
        productType = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
        inputMode = getIntent().getIntExtra("mode", INPUT_MODE_FIRST_SUBMIT);
        // The caller must put an ArrayList of CanBillingVO under "selectService"; if the extra is
        // absent, selectedServices is null.
        selectedServices = (ArrayList<CanBillingVO>) getIntent().getSerializableExtra("selectService");

        // A repeat submission fills the form synchronously from the intent. A first submission
        // fills it later, in the network callback.
        if (inputMode == INPUT_MODE_AGAIN_SUBMIT) {
            invoiceDetail = (InvoiceDetailVO) getIntent().getSerializableExtra("invoiceDetail");
            fillInvoiceDetail(invoiceDetail);
        }
        else{
            loadEntBillingInfo();
        }

        // In first-submission mode the billing info has not arrived yet, so the button starts in
        // the disabled style.
        updateSubmitButton();
    }

    //region 网络相关

    /**
     * 申请发票
     */
    private void submitInvoice() {
        // Both callbacks dismiss this dialog before showing the server message.
        getLoadDialog().show();
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> base) {
                getLoadDialog().dismiss();
                showMessage(base.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> base) {
                getLoadDialog().dismiss();
                showMessage(base.getMessage());
                // SelectServiceActivity finishes itself on this event. This activity then opens
                // the invoice management list and finishes too.
                EventBus.getDefault().post(new InvoiceRecordUpdateEvent());
                AppRouterTool.goToInvoiceManageListActivity(activity);
                finish();
            }
        };

        // The mode picks the endpoint. Both endpoints get the same DTO, which has a guid only in
        // repeat mode.
        if (inputMode == INPUT_MODE_FIRST_SUBMIT) {
            RetrofitManager.createUnicronService().applyInvoicing(buildApplyInvoiceDTO()).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().applyInvoicingAgain(buildApplyInvoiceDTO()).enqueue(callback);
        }
    }

    /**
     * 加载企业开票信息
     */
    private void loadEntBillingInfo(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().queryEntBillingInfo(PreferUtils.getEntId(),productType)
                .enqueue(new MegatronCallback<EntBillingVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<EntBillingVO> base) {
                        showMessage(base.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntBillingVO> base) {
                        // Null data leaves the form unfilled and entBillingInfo null, so
                        // submitting keeps reporting the data-error message.
                        if(base.getData() != null){
                            fillEntBillingInfo(base.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    //endregion

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_invoice);
        // findViews must run first. initData runs before bindListeners, so the synchronous
        // repeat-mode fill does not go through the text watcher.
        findViews();
        initData();
        bindListeners();
    }
}
