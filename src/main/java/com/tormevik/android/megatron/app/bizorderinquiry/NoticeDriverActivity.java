/*
 * Collects a contact name and phone number for a driver quote and passes them, with the quote id
 * from the launching intent, to the inquiry price screen. The fields start filled from the stored
 * user info. onCreate looks up views, then fills data, then wires listeners; initData writes into
 * the views and updateNextStepButton reads them, so that order is required. validateInput runs
 * silently on every text change to restyle the next-step button, and runs with messages on click
 * before goToInquiryPrice. The button is never disabled, only restyled, so a click is always
 * checked again.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 通知司机报价页面
 */
public class NoticeDriverActivity extends CommonActivity {

    private TextView tevTitle;
    private EditText edtContactName;
    private EditText edtContactPhone;
    private Button btnNentStep;

    /**
     * Read from the "quotedPriceId" extra and sent unchanged as the guid; it stays null when the
     * extra is absent.
     */
    private String quotedPriceId;//询价单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_driver);

        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        tevTitle = (TextView) findViewById(R.id.tevtitle);
        edtContactName = (EditText) findViewById(R.id.edtContactName);
        edtContactPhone = (EditText) findViewById(R.id.edtContactPhone);
        btnNentStep = (Button) findViewById(R.id.btnNextStep);
    }

    private void initData() {
        quotedPriceId = getIntent().getStringExtra("quotedPriceId");

        tevTitle.setText("通知司机");

        // When no user info is returned, both fields stay empty and the button starts in its grey
        // style.
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM(activity);
        if (userInfo != null) {
            edtContactName.setText(userInfo.getNickName());
            edtContactPhone.setText(userInfo.getMobile());
        }

        // The name field gets the emoji filter with the argument 10, after it has been prefilled.
        EditTextUtils.emojiFilter(edtContactName,10);

        // Styles the button for whatever was prefilled, before any typing fires the watcher.
        updateNextStepButton();
    }

    private void initListeners() {
        btnNentStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput(true)) {
                    goToInquiryPrice();
                }

            }
        });

        // One watcher serves both fields, and only onTextChanged acts: any edit to either field
        // re-checks the whole form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextStepButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edtContactName.addTextChangedListener(textWatcher);
        edtContactPhone.addTextChangedListener(textWatcher);
    }


    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 设置下一步按钮状态
     */
    private void updateNextStepButton() {
        // Checks with messages off, so typing only changes the button's look and never pops an
        // error.
        if (validateInput(false)) {
            btnNentStep.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            btnNentStep.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnNentStep.setBackgroundResource(R.drawable.btn_bg_disable);
            btnNentStep.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 验证输入项是否合法
     *
     * @param isShowMsg 是否提示错误信息
     * @return true-全部合法，false-存在非法数据
     */
    private boolean validateInput(boolean isShowMsg) {
        // errorMsg stays null when every rule passes. The first rule that fails wins: the name is
        // checked first, and the phone is checked only when the name passed.
        String errorMsg = null;

        // The name is trimmed before both checks: "  A " trims to "A", which is 1 character, under
        // 2, so it gets the "incorrect contact" message.
        if (StringUtils.isEmpty(edtContactName.getText().toString().trim())) {
            errorMsg = "请输入企业联系人";
        } else if (edtContactName.getText().toString().trim().length() < 2) {
            errorMsg = "请输入正确的企业联系人";
        }

        if (StringUtils.isEmpty(errorMsg)) {
            // The phone is not trimmed, unlike the name. It passes if either isPhone or
            // isTelephone accepts it.
            if (StringUtils.isEmpty(edtContactPhone.getText().toString())) {
                errorMsg = "请输入企业联系人电话";
            } else if (!StringUtils.isPhone(edtContactPhone.getText().toString())
                    && !StringUtils.isTelephone(edtContactPhone.getText().toString())) {
                errorMsg = "请输入正确手机号或座机号";
            }
        }

        // Messages are shown only when the check comes from the button click.
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowMsg) {
                showMessage(errorMsg);
            }

            return false;
        }

        return true;
    }


    private void goToInquiryPrice() {
        GoToInquiryPriceDTO inquiryPriceDTO = new GoToInquiryPriceDTO();
        inquiryPriceDTO.setGuid(quotedPriceId);
        // These match the validated values: the name is sent trimmed and the phone as typed.
        inquiryPriceDTO.setContacts(edtContactName.getText().toString().trim());
        inquiryPriceDTO.setPhone(edtContactPhone.getText().toString());

        AppRouterTool.goToInquiryPriceFromDriver(activity,inquiryPriceDTO, 3,true);
    }
}
