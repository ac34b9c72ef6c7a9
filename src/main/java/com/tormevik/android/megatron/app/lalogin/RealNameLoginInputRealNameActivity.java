/*
 * Collects a name and ID number for real-name login, checks them locally, and asks the server
 * whether they match the phone number passed in the "phone" intent extra. Each keystroke re-runs a
 * silent check that only restyles the Next button and shows or hides the field's clear icon.
 * Tapping Next re-runs the same check with messages and, if it passes, sends the request. Only an
 * explicit true result moves on to face verification, carrying the same phone, name and ID.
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

/**
 * 实名登录-填写姓名、身份证号
 */
public class RealNameLoginInputRealNameActivity extends CommonActivity {

    private ImageView closeImage; // 关闭
    private SubmitButton nextButton; // 下一步
    private TextView phoneText; // 手机号
    private EditText nameEdit; // 姓名
    private ImageView nameClear; // 姓名清除
    private EditText idCardEdit; // 身份证号
    private ImageView idCardClear;// 身份证号清除

    /**
     * Value of the "phone" extra, or null when the extra is absent. It is shown formatted in
     * phoneText and sent unchanged with both the verify request and the face-verify route.
     */
    private String phone; // 手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_login_input_real_name);

        // Views must be looked up first, because initViews and bindListener dereference these
        // fields.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }

    private void initViews() {
        // The formatted number is shown only when the extra is non-empty. The refreshSubmitButton
        // call below sets the button style for the initially empty fields before any watcher has
        // fired.
        phone = getIntent().getStringExtra("phone");
        if (StringUtils.isNotEmpty(phone)) {
            // 处理手机号字符串，并设置
            String phoneText = StringUtils.handlePhoneSpaceDisplayText(phone);
            this.phoneText.setText(phoneText);
        }
        // 设置最多输入字符
        EditTextUtils.setMaxLength(nameEdit, 13);
        // 处理关闭按钮区域的上外边距
        drawImvCloseMarginTop();
        // 刷新提交按钮
        refreshSubmitButton();

        // 姓名输入框获取焦点
        nameEdit.post(new Runnable() {
            @Override
            public void run() {
                // Runs through post, so focus is requested after the current onCreate work
                // finishes rather than during view setup.
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
            }
        });
    }

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        nextButton = findViewById(R.id.btnNext);
        phoneText = findViewById(R.id.tvPhone);
        nameEdit = findViewById(R.id.edtName);
        nameClear = findViewById(R.id.imvNameClear);
        idCardEdit = findViewById(R.id.edtIDCardNumber);
        idCardClear = findViewById(R.id.imvIDCardNumberClear);
    }

    private void bindListener() {
        // 选择关闭
        closeImage.setOnClickListener(new View.OnClickListener() {
            // The proxy is created lazily on the first click and kept for this listener. When
            // onClickProxy returns true for the wrapped call, the click is dropped and finish() is
            // skipped.
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputRealNameActivity$2", "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // 输入框值改变
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNameClear();
                refreshSubmitButton();
            }
        });
        // 输入框清除按钮点击事件
        nameClear.setOnClickListener(new View.OnClickListener() {
            // Same proxy gate as the close button, here guarding the name-clear action.
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputRealNameActivity$4", "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                // Setting null text empties the field, which fires the watcher above, so the icon
                // hides and the button is restyled.
                nameEdit.setText(null);
            }
        });
        // 输入框值改变
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshIdCardClear();
                // Each edit, including a clear through the icon, updates this field's clear icon
                // and silently re-checks both fields.
                refreshSubmitButton();
            }
        });
        // 输入框清除按钮点击事件
        idCardClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputRealNameActivity$6", "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                idCardEdit.setText(null);
            }
        });
        // 选择了下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            // Same proxy gate, guarding submission.
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputRealNameActivity$7", "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                // Validates again with messages, since the button stays clickable while it looks
                // disabled; refreshSubmitButton only swaps its background.
                if (checkParams(true)) {
                    submitRealNameVerify();
                }
            }
        });

    }

    /**
     * 刷新提交按钮
     */
    private void refreshSubmitButton() {
        // The silent check (false) keeps typing from popping up errors. Only the drawable changes,
        // never the enabled state.
        boolean result = checkParams(false);
        if (result) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * 刷新身份证号输入框末尾清除按钮
     */
    private void refreshIdCardClear() {
        Editable editable = idCardEdit.getText();
        // The icon is visible only while the field holds at least one character; GONE also removes
        // it from the layout.
        idCardClear.setVisibility(StringUtils.isNotEmpty(editable) ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新姓名输入框末尾清除按钮
     */
    private void refreshNameClear() {
        Editable editable = nameEdit.getText();
        nameClear.setVisibility(StringUtils.isNotEmpty(editable) ? View.VISIBLE : View.GONE);
    }

    /**
     * 提交实名验证
     */
    private void submitRealNameVerify() {
        // The loading dialog is shown before enqueue. It is dismissed in the rejected branch and
        // in onFinish.
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .isVerifiedByNameAndNumber(phone, nameEdit.getText().toString(), idCardEdit.getText().toString())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> result) {
                // getData() is a boxed Boolean, so null counts as false. Name and ID are read from
                // the fields again when the route opens.
                Boolean isVerify = result.getData();
                if (isVerify != null && isVerify) {
                    AppRouterTool.goToRealNameLoginFaceVerifyActivity(RealNameLoginInputRealNameActivity.this.activity, phone, nameEdit.getText().toString(), idCardEdit.getText().toString());
                } else {
                    showMessage("实名信息验证失败，请核验后重试！");
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> error) {
                // Only shows the server message; the dialog is closed in onFinish.
                showMessage(error.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 校验输入值
     *
     * @param showMessage 是否显示错误提示
     * @return result
     */
    public boolean checkParams(boolean showMessage) {
        // Builds one message, where an empty string means valid. The ID is checked only after the
        // name passes, so at most one error is shown. Examples: name "A" (length 1) gives the
        // name-format error. A 2–13 character name with an empty ID gives the "enter name and ID"
        // prompt. The same name with a 17-character ID gives the ID-format error. Any ID of 18 or
        // more characters passes, because length is the only ID rule here.
        String errorMessage;
        // 姓名
        String name = nameEdit.getText().toString();

        if(StringUtils.isEmpty(name)) {
            errorMessage = "请输入姓名、身份证号！";
        } else {
            int nameLen = name.length();
            // Bounds are 2 to 13 inclusive; 13 matches the limit passed to setMaxLength in
            // initViews.
            if(nameLen >= 2 && nameLen <= 13) {
                errorMessage = "";
            } else {
                errorMessage = "姓名格式有误，请重新输入！";
            }
        }

        // 姓名OK， 检查身份证
        if(StringUtils.isEmpty(errorMessage)) {
            // The message is reset to the prompt, so an empty ID reports missing input rather than
            // a format error.
            errorMessage = "请输入姓名、身份证号！";
            String idCard = idCardEdit.getText().toString();

            if(!StringUtils.isEmpty(idCard)) {
                if(idCard.length() < 18) {
                    errorMessage = "身份证号码格式有误，请重新输入！";
                } else {
                    errorMessage = "";
                }
            }

        }

        boolean success = StringUtils.isEmpty(errorMessage);
        if (showMessage) {
            if (StringUtils.isNotEmpty(errorMessage)) {
                showMessage(errorMessage);
            }
        }
        return success;
    }

    /**
     * 处理关闭按钮区域的上外边距
     */
    public void drawImvCloseMarginTop() {
        // With immersion enabled, the status-bar height is added to the close icon's top margin to
        // push it down. The height is added to the current margin, so each call shifts the icon
        // again; it runs once, from initViews. The cast requires the icon's parent to be a
        // RelativeLayout.
        if (ImmersionBarUtil.enableImmersionBar()) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            rlp.topMargin = rlp.topMargin + DensityUtils.getStatusBarHeight(activity);
            closeImage.setLayoutParams(rlp);
        }
    }

}
