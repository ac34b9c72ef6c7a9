/*
 * Collects the user's name and ID card number for the phone passed in the launching intent, checks
 * them locally, then asks the server whether they match before opening the next phone-update
 * screen. onCreate inflates the layout and then runs findViews, initViews and bindListener, in
 * that order, because the later two use the views the first one looks up. Text watchers on both
 * fields keep the clear icons and the Next button's look in step with checkParams(false). Tapping
 * Next runs checkParams(true) and calls verifyRealName only if that passes.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpdatePhoneInputRealNameActivity extends CommonActivity {

    private ImageView imvClose;
    private EditText edtName;
    private ImageView imvNameClear;
    private EditText edtIdCardNumber;
    private ImageView imvIdCardNumberClear;
    private SubmitButton btnNext;
    private TextView tvPhone;

    /**
     * Phone number read from the intent extra "phone". It is null when the extra is absent, and it
     * is sent unchanged with the verification request and forwarded to the next screen.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_input_real_name);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is made transparent, so drawImvCloseMarginTop pushes the close icon down
        // to keep it out from under that bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }

    private void findViews() {
        imvClose = findViewById(R.id.imvClose);
        btnNext = findViewById(R.id.btnNext);
        tvPhone = findViewById(R.id.tvPhone);
        edtName = findViewById(R.id.edtName);
        imvNameClear = findViewById(R.id.imvNameClear);
        edtIdCardNumber = findViewById(R.id.edtIDCardNumber);
        imvIdCardNumberClear = findViewById(R.id.imvIDCardNumberClear);
    }

    private void initViews() {
        phone = getIntent().getStringExtra("phone");
        // The number is reformatted for display only when present; otherwise tvPhone keeps the
        // text the layout gives it.
        if(StringUtils.isNotEmpty(phone)){
            tvPhone.setText(StringUtils.handlePhoneSpaceDisplayText(phone));
        }
        // The limit of 13 matches the upper bound that checkParams enforces for the name length.
        EditTextUtils.setMaxLength(edtName,13);

        drawImvCloseMarginTop();
        // Runs once up front so the button starts in the disabled look while both fields are
        // empty.
        updateNextButton();

        // Focus is requested in a posted runnable, so it happens after the view is attached and
        // laid out rather than during onCreate.
        edtName.post(new Runnable() {
            @Override
            public void run() {
                edtName.setFocusable(true);
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
            }
        });
    }

    private void bindListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener creates its own proxy on its first click; the same proxy then sees
                // every later click on that view.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputRealNameActivity$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                finish();
            }
        });

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher refreshes only its own clear icon but always re-evaluates the Next
                // button, because validity depends on both fields.
                updateNameClearVisibility();
                updateNextButton();
            }
        });

        imvNameClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputRealNameActivity$4",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Clearing the text fires afterTextChanged, which hides this icon and restyles the
                // Next button.
                edtName.setText(null);
            }
        });

        edtIdCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateIdCardClearVisibility();
                updateNextButton();
            }
        });

        imvIdCardNumberClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputRealNameActivity$6",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                edtIdCardNumber.setText(null);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputRealNameActivity$7",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The button is only restyled, never disabled, so an invalid tap reaches here and
                // checkParams(true) shows the first error instead of sending a request.
                if(checkParams(true)){
                    verifyRealName();
                }
            }
        });
    }

    /**
     * Only the background drawable changes: the primary style when checkParams(false) passes, the
     * disabled style otherwise.
     */
    private void updateNextButton() {
        if(checkParams(false)){
            btnNext.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        }else{
            btnNext.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    private void updateIdCardClearVisibility() {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
        imvIdCardNumberClear.setVisibility(StringUtils.isNotEmpty(edtIdCardNumber.getText())?View.VISIBLE:View.GONE);
    }

    private void updateNameClearVisibility() {
        imvNameClear.setVisibility(StringUtils.isNotEmpty(edtName.getText())?View.VISIBLE:View.GONE);
    }

    /**
     * Shows the loading dialog and then sends phone, name and ID number to the verification
     * endpoint without blocking; onFinish dismisses the dialog.
     */
    private void verifyRealName(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().isVerifiedByNameAndNumber(phone,edtName.getText().toString(),edtIdCardNumber.getText().toString())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFinish() {
                        UpdatePhoneInputRealNameActivity.this.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> baseData) {
                        // Shows the message carried in the failed response.
                        UpdatePhoneInputRealNameActivity.this.showMessage(baseData.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> baseData) {
                        Boolean isVerified = baseData.getData();
                        // Only an explicit TRUE advances to the next screen. A null or FALSE
                        // payload shows the verification-failed message and leaves the user here
                        // to edit the fields.
                        if(isVerified !=null && isVerified){
                            AppRouterTool.goToUpdatePhoneHintActivity(UpdatePhoneInputRealNameActivity.this.activity,phone);
                        }else{
                            UpdatePhoneInputRealNameActivity.this.showMessage("实名信息验证失败，请核验后重试！");
                        }
                    }
                });
    }

    /**
     * The name is checked first, and the ID number only when the name is valid, so at most one
     * message results. An empty name gives the combined "enter name and ID" message, and a length
     * outside 2..13 gives the name-format message. An empty ID gives the combined message, and
     * fewer than 18 characters gives the ID-format message; longer values pass. Example: a
     * 2-character name with a 17-character ID fails on the ID, and with 18 characters it returns
     * true. With isShowError the message is also shown.
     */
    public boolean checkParams(boolean isShowError) {
        String nameErrorText = "";
        String name = edtName.getText().toString();
        if (StringUtils.isEmpty(name)) {
            nameErrorText = "请输入姓名、身份证号！";
        }else{
            int len = name.length();
            if (!(len >= 2 && len <= 13)) {
                nameErrorText = "姓名格式有误，请重新输入！";
            }
        }
        String errorMessage = "";
        if (StringUtils.isEmpty(nameErrorText)) {
            String idCardNumber = edtIdCardNumber.getText().toString();
            if(!StringUtils.isEmpty(idCardNumber)){
                if(idCardNumber.length() < 18){
                    errorMessage = "身份证号码格式有误，请重新输入！";
                }
            }else{
                errorMessage = "请输入姓名、身份证号！";
            }
        }else{
            errorMessage = nameErrorText;
        }

        if (isShowError && StringUtils.isNotEmpty(errorMessage)) {
            showMessage(errorMessage);
            return false;
        } else if (StringUtils.isEmpty(errorMessage)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the status-bar height to the close icon's top margin when immersion is enabled. Because
     * it uses +=, each call pushes the icon further down, so it runs once, from initViews. The
     * cast requires the icon's parent to be a RelativeLayout.
     */
    public void drawImvCloseMarginTop() {
        if (ImmersionBarUtil.enableImmersionBar()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
            params.topMargin += DensityUtils.getStatusBarHeight(activity);
            imvClose.setLayoutParams(params);
        }
    }

}
