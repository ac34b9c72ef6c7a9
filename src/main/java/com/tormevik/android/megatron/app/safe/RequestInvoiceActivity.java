/*
 * Collects the details for an invoice request covering a set of billable services and submits it
 * to the server. onCreate binds the views, then initData reads the product type, submit mode and
 * selected services from the Intent. In the again-submit mode the form is prefilled from a passed
 * invoice detail; otherwise the company billing info is fetched and fills it asynchronously. Each
 * fill stores the billing info, writes the four optional extra values into moreInfoValues,
 * recomputes the service summary and refreshes the submit button. Text watchers rerun a silent
 * validation so the button's look follows the form's validity, and submit builds an
 * ApplyInvoiceDTO and sends it to the first or the again endpoint by mode.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.ApplyInvoiceDTO;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.safe.EntBillingVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.util.InvoiceMoreInfoUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票申请信息填写页
 */
public class RequestInvoiceActivity extends CommonActivity {

    private TextView titleView;//标题
    private TextView serviceNumView;//显示服务总数
    private TextView invoiceTypeView;//发票类型
    private EditText invoiceTitleInput;//发票抬头
    private EditText taxIdInput;//税号
    private TextView invoiceContentView;//发票内容
    private TextView amountView;//发票金额
    private TextView moreInfoView;//更多信息展示
    private EditText mobileInput;//收票人手机号
    private EditText mailInput;//收票人邮箱
    private LinearLayout moreInfoLayout;//更多信息布局
    private Button submitButton;//提交按钮

    private InvoiceDetailVO invoiceDetail;//发票信息详情
    private List<CanBillingVO> canBillingList;//可开票的服务列表
    /**
     * Sum of the selected services' fees, built up by updateServiceSummary and sent as the invoice
     * amount.
     */
    private double totalFee;//总金额
    /**
     * Stays null until billing data arrives or is built from an invoice detail; while null,
     * validateInput fails with its first check.
     */
    private EntBillingVO entBillingInfo;//企业开票信息：发票类型、发票内容等

    private int productType;//开票产品类型
    private int invoiceMode;//提交模式 1：首次提交，2：再次提交
    private final static int MORE_INFO_ITEM_COUNT = 4;//用于显示文字(已填写/总数的“总数”)
    public static final int INPUT_MODE_FIRST_SUBMIT = 1;//首次提交
    public static final int INPUT_MODE_AGAIN_SUBMIT = 2;//再次提交

    /**
     * Slot order is fixed: 0 registered address, 1 registered phone, 2 bank name, 3 bank account;
     * the fill methods, the more-info dialog, updateMoreInfoText and buildApplyInvoiceDTO all use
     * these indices.
     */
    private String[] moreInfoValues = new String[MORE_INFO_ITEM_COUNT];

    /**
     * 输入变更监听器
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit in any of the four inputs reruns the silent validation, so the submit
            // button's colours change while the user types.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_invoice);

        // Views must be bound first, because initData and the fill methods write into them
        // straight away.
        findViews();

        initData();

        bindListeners();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        serviceNumView = findViewById(R.id.tvServiceNum);
        invoiceTypeView = findViewById(R.id.tvInvoiceType);
        invoiceTitleInput = findViewById(R.id.edtInvoiceTitle);
        taxIdInput = findViewById(R.id.edtTaxID);
        invoiceContentView = findViewById(R.id.tvInvoiceInfo);
        amountView = findViewById(R.id.tvInvoiceAmount);
        moreInfoView = findViewById(R.id.tvMoreInfo);
        mobileInput = findViewById(R.id.edtRecipientMobile);
        mailInput = findViewById(R.id.edtRecipientMail);
        moreInfoLayout = findViewById(R.id.lltMoreInfo);
        submitButton = findViewById(R.id.btnSubmit);
    }

    private void initData() {
        titleView.setText("申请发票");
        // A missing "type" extra falls back to the safe product type, and a missing "mode" extra
        // to first submit.
        productType = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
        invoiceMode = getIntent().getIntExtra("mode", INPUT_MODE_FIRST_SUBMIT);
        // The selected services come from the "selectService" extra; updateServiceSummary and
        // joinServiceIds skip their work when this is null.
        canBillingList = (ArrayList<CanBillingVO>) getIntent().getSerializableExtra("selectService");
        if (invoiceMode == INPUT_MODE_AGAIN_SUBMIT) { // 再次提交模式：用已有发票信息填充
            invoiceDetail = (InvoiceDetailVO) getIntent().getSerializableExtra("invoiceDetail");
            fillFromInvoiceDetail(invoiceDetail);
        } else {
            // The request is asynchronous, so entBillingInfo is still null here and the button
            // starts in the disabled look until the response fills the form.
            loadEntBillingInfo();
        }

        // In again-submit mode this repeats the check after the synchronous prefill; in
        // first-submit mode it sets the disabled look while loading.
        updateSubmitButton();
    }

    private void bindListeners() {
        moreInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created once per listener and kept in the anonymous class, so the proxy keeps
                // its state from one click to the next.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is given this listener's class and method identity plus the clicked
                // view; when it returns true the click is dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/RequestInvoiceActivity$1",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog is handed the same moreInfoValues array; on confirm the label is
                // recounted from that array.
                InvoiceMoreInfoUtil.showInvoiceMoreInfoDialog(activity, moreInfoValues, new InvoiceMoreInfoUtil.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateMoreInfoText();
                    }
                });
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/RequestInvoiceActivity$2",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Validation runs again with messages, so only the first failing rule is shown and
                // the request is sent only when all rules pass.
                if (validateInput(true)) {
                    submitInvoice();
                }
            }
        });

        // All four editable fields share one watcher, so any of them can change the button state.
        invoiceTitleInput.addTextChangedListener(inputWatcher);
        taxIdInput.addTextChangedListener(inputWatcher);
        mobileInput.addTextChangedListener(inputWatcher);
        mailInput.addTextChangedListener(inputWatcher);
    }

    /**
     * 验证所有输入是否合法
     * @param showMsg 验证失败时是否提示对应错误信息
     */
    private boolean validateInput(boolean showMsg) {
        // An empty message means valid so far; each later check runs only while no earlier one has
        // failed. For example, with an empty title and a malformed mobile number, only the title
        // message is reported.
        String message = "";
        if (entBillingInfo == null) {
            message = "数据异常";
        }
        if (StringUtils.isEmpty(message) && canBillingList.size() <= 0) {
            message = "请选择服务";
        }
        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(invoiceTitleInput.getText().toString())) {
            message = "请填写发票抬头";
        }
        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(taxIdInput.getText().toString())) {
            message = "请填写税号";
        }
        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(mobileInput.getText().toString())) {
            message = "请填写手机号码";
        }
        if (StringUtils.isEmpty(message) && !StringUtils.isPhone(mobileInput.getText().toString())) {
            message = "请填写正确手机号";
        }
        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(mailInput.getText().toString())) {
            message = "请填写邮箱地址";
        }
        if (StringUtils.isEmpty(message) && !StringUtils.isEmail(mailInput.getText().toString())) {
            message = "请填写正确邮箱地址";
        }

        // A non-empty message means some rule failed; showMsg only controls whether it is
        // displayed, and the result is false either way.
        if (StringUtils.isNotEmpty(message)) {
            if (showMsg) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * 更新提交按钮
     */
    private void updateSubmitButton() {
        // Only the background and text colour change here; the button stays clickable, and its
        // click handler validates again.
        if (validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void fillFromEntBilling(EntBillingVO entBilling) {
        // Storing the billing info first lets validateInput pass its data check and lets
        // updateServiceSummary show the invoice type.
        this.entBillingInfo = entBilling;
        invoiceContentView.setText(entBilling.getInvoiceContent());
        mobileInput.setText(entBilling.getMobilePhone());
        mailInput.setText(entBilling.getEmailAddress());
        invoiceTitleInput.setText(entBilling.getInvoiceTitle());
        taxIdInput.setText(entBilling.getDutyParagraph());
        mobileInput.setText(entBilling.getMobilePhone());
        mailInput.setText(entBilling.getEmailAddress());
        // The server's optional extras fill the four fixed slots used by the dialog and the
        // request body.
        moreInfoValues[0] = entBilling.getRegisteredAddress();
        moreInfoValues[1] = entBilling.getRegisteredPhone();
        moreInfoValues[2] = entBilling.getBankName();
        moreInfoValues[3] = entBilling.getBankAccount();

        // Summary, extra-info label and button are refreshed in this order after all fields are
        // set, so each one reads the values just filled.
        updateServiceSummary();
        updateMoreInfoText();
        updateSubmitButton();
    }

    /**
     * 再次申请页面填充信息
     * @param invoiceDetail 发票信息
     */
    private void fillFromInvoiceDetail(InvoiceDetailVO invoiceDetail) {
        invoiceTitleInput.setText(invoiceDetail.getInvoiceTitle());
        taxIdInput.setText(invoiceDetail.getDutyParagraph());
        mobileInput.setText(invoiceDetail.getMobilePhone());
        mailInput.setText(invoiceDetail.getEmailAddress());
        invoiceContentView.setText(invoiceDetail.getInvoiceContent());

        moreInfoValues[0] = invoiceDetail.getRegisteredAddress();
        moreInfoValues[1] = invoiceDetail.getRegisteredPhone();
        moreInfoValues[2] = invoiceDetail.getBankName();
        moreInfoValues[3] = invoiceDetail.getBankAccount();

        // A minimal billing object holding only type and content stands in for the fetched one, so
        // the data check passes and buildApplyInvoiceDTO sends the same type and content.
        entBillingInfo = new EntBillingVO();
        entBillingInfo.setInvoiceType(invoiceDetail.getInvoiceType());
        entBillingInfo.setInvoiceContent(invoiceDetail.getInvoiceContent());

        updateServiceSummary();
        updateMoreInfoText();
        updateSubmitButton();
    }

    //更新附加信息显示内容
    private void updateMoreInfoText() {
        // Counts the filled slots; for example, an address and a bank name give selectCount 2,
        // formatted with the total 4 into the template, while 0 shows the fixed "optional" label.
        int selectCount = 0;
        if (StringUtils.isNotEmpty(moreInfoValues[0])) selectCount++;
        if (StringUtils.isNotEmpty(moreInfoValues[1])) selectCount++;
        if (StringUtils.isNotEmpty(moreInfoValues[2])) selectCount++;
        if (StringUtils.isNotEmpty(moreInfoValues[3])) selectCount++;

        if (selectCount == 0) {
            moreInfoView.setText("备注信息（非必填）");
        } else {
            String template = getResources().getString(R.string.invoice_more_info_text);
            moreInfoView.setText(String.format(template, MORE_INFO_ITEM_COUNT, selectCount));
        }
    }

    //更新服务项总数，开票总数，开票总金额
    private void updateServiceSummary() {
        // With a null or empty service list nothing is recomputed, and the labels keep whatever
        // they already show.
        if (canBillingList!=null && canBillingList.size()>0) {
            for (CanBillingVO billingVO : canBillingList) {
                // Fees are added onto the current totalFee with DoubleUtil.doubleAdd and the total
                // is not cleared first; starting from 0, fees 10.5 and 20 give 30.5.
                totalFee = DoubleUtil.doubleAdd(totalFee, billingVO.getFee());
            }

            // 发票服务总数
            String serviceNumStr = String.format(getResources().getString(R.string.invoice_service_num1), canBillingList.size());
            serviceNumView.setText(serviceNumStr);

            // 发票类型
            if (entBillingInfo != null) {
                // Once billing info exists, the invoice type name is followed by the service
                // count, e.g. the type text plus "（共3个服务）" for three services.
                String invoiceTypeStr = String.format("%s（共%s个服务）", entBillingInfo.getInvoiceType(), canBillingList.size());
                invoiceTypeView.setText(invoiceTypeStr);
            } else {
                // Without billing info, a string resource formatted with the count is shown
                // instead of a type name.
                String invoiceTypeStr = String.format(getResources().getString(R.string.invoice_service_num2), canBillingList.size());
                invoiceTypeView.setText(invoiceTypeStr);
            }

            // 发票金额
            String moneyStr = String.format("¥%s", DoubleUtil.moneyToFormatDisplayText(totalFee));
            amountView.setText(moneyStr);
        }
    }

    private ApplyInvoiceDTO buildApplyInvoiceDTO() {
        ApplyInvoiceDTO applyInvoiceDTO = new ApplyInvoiceDTO();
        applyInvoiceDTO.setEntId(PreferUtils.getEntId());
        // The guid of the earlier invoice is sent only when resubmitting and a detail was
        // received.
        if (invoiceMode == INPUT_MODE_AGAIN_SUBMIT && invoiceDetail != null) {
            applyInvoiceDTO.setGuid(invoiceDetail.getGuid());
        }
        // Type and content come from the billing info, whether it was fetched or built from the
        // invoice detail; they are left unset if it is null.
        if (entBillingInfo != null) {
            applyInvoiceDTO.setInvoiceContent(entBillingInfo.getInvoiceContent());
            applyInvoiceDTO.setInvoiceType(entBillingInfo.getInvoiceType());
        }
        applyInvoiceDTO.setInvoiceTitle(invoiceTitleInput.getText().toString());
        applyInvoiceDTO.setDutyParagraph(taxIdInput.getText().toString());
        // The amount is the total fee computed for the summary, not a value the user typed.
        applyInvoiceDTO.setInvoiceAmount(totalFee);
        applyInvoiceDTO.setRegisteredAddress(moreInfoValues[0]);
        applyInvoiceDTO.setRegisteredPhone(moreInfoValues[1]);
        applyInvoiceDTO.setBankName(moreInfoValues[2]);
        applyInvoiceDTO.setBankAccount(moreInfoValues[3]);
        applyInvoiceDTO.setMobilePhone(mobileInput.getText().toString());
        applyInvoiceDTO.setEmailAddress(mailInput.getText().toString());
        // The selected services are sent as one comma-separated guid string.
        applyInvoiceDTO.setPurchaseServiceId(joinServiceIds());
        applyInvoiceDTO.setProductType(productType);

        return applyInvoiceDTO;
    }

    private String joinServiceIds() {
        if (canBillingList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (CanBillingVO canBillingVO : canBillingList) {
                // A comma is written before each guid and the first one is removed afterwards:
                // guids a and b give ",a,b" and then "a,b". An empty list gives an empty string,
                // and a null list gives null.
                stringBuilder.append(",");
                stringBuilder.append(canBillingVO.getGuid());
            }
            return stringBuilder.toString().replaceFirst(",", "");
        }
        return null;
    }

    /**
     * 提交发票申请信息
     */
    private void submitInvoice() {
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        getLoadDialog().show();
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                getLoadDialog().dismiss();
                // The server's message is shown on success as well as on failure.
                showMessage(result.getMessage());
                //通知开票记录已更新
                EventBus.getDefault().post(new InvoiceRecordUpdateEvent());
                //跳转开票记录列表
                AppRouterTool.goToInvoiceManageListActivity(RequestInvoiceActivity.this.activity);
                // The form closes after the record list is opened.
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                getLoadDialog().dismiss();
                showMessage(result.getMessage());
            }
        };
        // The mode picks the endpoint; both endpoints receive the same DTO shape and share one
        // callback.
        if (invoiceMode == INPUT_MODE_FIRST_SUBMIT) {
            RetrofitManager.createUnicronService().applyInvoicing(buildApplyInvoiceDTO()).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().applyInvoicingAgain(buildApplyInvoiceDTO()).enqueue(callback);
        }
    }

    /**
     * 加载开票信息
     */
    private void loadEntBillingInfo() {
        getLoadDialog().show();
        String entId = PreferUtils.getEntId();
        MegatronCallback<EntBillingVO> callBack = new MegatronCallback<EntBillingVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntBillingVO> result) {
                // A success without data leaves the form empty and entBillingInfo null, so
                // submitting reports "数据异常".
                if (result.getData() != null) {
                    fillFromEntBilling(result.getData());
                }
            }

            @Override
            public void onFailure(TormevikBase<EntBillingVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissing the dialog is left to onFinish rather than to each result branch.
                getLoadDialog().dismiss();
            }
        };
        RetrofitManager.createUnicronService()
                .queryEntBillingInfo(entId, productType)
                .enqueue(callBack);
    }

    public void btnBarBack_Click(View v) {
        // Closes the form without submitting anything.
        finish();
    }

}
