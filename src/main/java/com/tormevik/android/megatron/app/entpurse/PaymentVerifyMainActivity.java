/*
 * Lets the user confirm a small test deposit by entering the amount received. onCreate looks up
 * the views, then initViews installs a decimal filter, requests the account details asynchronously
 * and sets the submit button's look. bindListener then makes each text change restyle the button
 * and makes a debounced click submit the amount after checkParams validates it. The server's
 * errorStatus picks the outcome: 1 opens a retry dialog that requests a new deposit, 2 shows a
 * toast and keeps the screen, and any other value opens the result screen, posts
 * PaymentVerifyEvent and closes this one.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountInfo;
import com.tormevik.android.megatron.app.bean.entpurse.PaymentVerifyEvent;
import com.tormevik.android.megatron.app.bean.entpurse.PaymentVerifyInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 打款验证
 */
public class PaymentVerifyMainActivity extends CommonActivity {

    private TextView titleText;
    private TextView bankAccountText;
    private TextView bankAccountNameText;
    private TextView accountBankText;
    private EditText moneyEdit;
    private Button submitButton;
    private ImageView bankPhotoImage;

    /**
     * 绑定监听器
     */
    private void bindListener() {
        // Only onTextChanged acts, so the button style follows each edit. refreshSubmitState
        // changes only the background and text colour, so the button stays clickable and every
        // click still goes through checkParams(true).
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            // The proxy is created on the first click and then kept for this listener, so it can
            // compare each later click with the earlier ones.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PaymentVerifyMainActivity$2",
                        "onClick", new Object[]{v});
                // A true result marks the click as a repeat, and the click is dropped before any
                // validation or request.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (checkParams(true)) {
                    submitPaymentVerify();
                }
            }
        });
    }

    /**
     * 校验输入金额(showToast为true时提示错误)
     */
    private boolean checkParams(boolean showToast) {
        // A null errorMsg means the input is valid; only the first rule that fails sets it.
        String errorMsg = null;

        if (StringUtils.isEmpty(moneyEdit.getText())) {
            errorMsg = "请输入提现金额";
        } else if (StringUtils.toDouble(moneyEdit.getText().toString()) == 0d) {
            errorMsg = "请输入有效的提现金额";
        }

        // Both callers rely on this result: refreshSubmitState passes false so typing stays
        // silent, and the click passes true so the reason appears as a toast.
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showToast) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * 查找页面中的视图控件
     */
    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        bankAccountText = findViewById(R.id.tvBankAccount);
        bankAccountNameText = findViewById(R.id.tvBankAccountName);
        accountBankText = findViewById(R.id.tvAccountBank);
        bankPhotoImage = findViewById(R.id.imvBankPhoto);
        moneyEdit = findViewById(R.id.edtMoney);
        submitButton = findViewById(R.id.btnSubmit);
    }

    /**
     * 初始化页面中的视图控件
     */
    private void initViews() {
        titleText.setText("打款验证");

        // setFilters replaces the whole filter array, so a filter declared in the layout, such as
        // a length limit, would not survive this call.
        InputFilter[] filters = {new DecimalFilter()};
        moneyEdit.setFilters(filters);

        // This returns at once; the labels and bank image are filled in only when the callback
        // runs showAccountInfo.
        loadOpenAccountInfo();

        // The field is empty at this point, so the button starts in the grey, inactive style.
        refreshSubmitState();
    }

    /**
     * 刷新提交按钮状态
     */
    private void refreshSubmitState(){
        if(checkParams(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }

    }

    /**
     * 显示开户行信息
     */
    private void showAccountInfo(OpenAccountInfo accountInfo) {
        bankAccountText.setText(String.format("账号：%s", accountInfo.getAcctNo()));
        bankAccountNameText.setText(String.format("户名：%s", accountInfo.getUserName()));
        accountBankText.setText(String.format("开户行：%s", accountInfo.getBankName()));

        // The bank photo loads asynchronously, using the default bank display options from
        // OptionsUtils.
        ImageLoader.getInstance().displayImage(accountInfo.getBankPhotoUrl(), bankPhotoImage, OptionsUtils.getDefaultBankOptions());
    }

    /**
     * 申请打款
     */
    private void applyForPayment(){
        // onFinish dismisses the loading dialog after either outcome, so the show and the dismiss
        // stay paired.
        getLoadDialog().show();

        // The deposit request is keyed by the enterprise id stored in preferences, the same key
        // loadOpenAccountInfo uses.
        Call<TormevikBase<JsonElement>> call = RetrofitManager.createTradeService().makeMoneyApply(PreferUtils.getEntId());

        call.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {

            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载开户行信息
     */
    private void loadOpenAccountInfo() {
        // No loading dialog is shown for this lookup; a failed request only shows its message as a
        // toast.
        Call<TormevikBase<OpenAccountInfo>> call = RetrofitManager.createTradeService().getOpenAccountInfo(PreferUtils.getEntId());

        call.enqueue(new MegatronCallback<OpenAccountInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OpenAccountInfo> tormevikBase) {
                OpenAccountInfo accountInfo = tormevikBase.getData();
                // When the data is null, the labels keep whatever text the layout gives them.
                if (accountInfo != null) {
                    showAccountInfo(accountInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<OpenAccountInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 提交打款验证
     */
    private void submitPaymentVerify() {
        getLoadDialog().show();

        // The amount is parsed again from the current text, which checkParams has just accepted as
        // non-empty and non-zero.
        Call<TormevikBase<PaymentVerifyInfo>> call = RetrofitManager.createTradeService().paymentVerify(StringUtils.toDouble(moneyEdit.getText().toString()));

        call.enqueue(new MegatronCallback<PaymentVerifyInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<PaymentVerifyInfo> tormevikBase) {
                PaymentVerifyInfo paymentVerifyInfo = tormevikBase.getData();
                if (paymentVerifyInfo != null) {
                    // With errorStatus 1 the user may request a new deposit, and with 2 only the
                    // message is shown. Any other value, including 0, counts as success.
                    if(paymentVerifyInfo.getErrorStatus() == 1){
                        showRetryDialog(paymentVerifyInfo.getMessage());
                    }else if(paymentVerifyInfo.getErrorStatus() == 2){
                        showMessage(paymentVerifyInfo.getMessage());
                    }else{
                        // The screen navigates first, then notifies subscribers through EventBus,
                        // and only then closes itself.
                        AppRouterTool.goToPaymentVerifyResultActivity(activity);
                        EventBus.getDefault().post(new PaymentVerifyEvent());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<PaymentVerifyInfo> tormevikBase) {
                // A failed request ends the flow: the dialog's only button closes the screen,
                // while errorStatus 2 leaves it open for another try.
                showFailDialogAndExit(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示重试对话框
     */
    private void showRetryDialog(String message){
        CommonDialog dialog = new CommonDialog(activity);

        dialog.removeCancelBtn();

        dialog.setTitle("小额打款验证未成功");
        dialog.setContentText(message);
        dialog.setOkBtnTextAndListener("申请打款", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Clearing the text fires onTextChanged, which returns the submit button to the
                // inactive style for the new deposit.
                applyForPayment();
                moneyEdit.setText("");
            }
        });
        dialog.show();
    }

    /**
     * 显示失败对话框并退出页面
     */
    private void showFailDialogAndExit(String message) {
        CommonDialog dialog = new CommonDialog(activity);

        dialog.removeCancelBtn();

        dialog.setTitle("小额打款验证未成功");
        dialog.setContentText(message);
        dialog.setOkBtnTextAndListener("确定", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.show();
    }

    public void btnBarBack_Click(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_verify_main);

        // findViews must run first, because initViews and bindListener dereference the view fields
        // it assigns.
        findViews();
        initViews();

        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
