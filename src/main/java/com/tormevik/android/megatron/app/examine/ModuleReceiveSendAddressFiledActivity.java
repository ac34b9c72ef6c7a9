/*
 * Edits the settings of a two-title "send/receive location" form field and shows a live preview of
 * how the field will look. The field starts from the Serializable model passed under "OBJECT", or
 * from a default instance when none is passed. Text watchers, the two switches and the submit
 * button all write into that one model, and each change redraws the preview. The form is filled
 * only after the preview row has been laid out, because its measured width decides whether the
 * tips text fits beside each title or moves to a second line. On submit, both titles must be
 * non-empty, and the edited model is returned under the same "OBJECT" key.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * @Description 模块字段-收发地 页面
 */
public class ModuleReceiveSendAddressFiledActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvPreviewTitleStar;
    private LinearLayout lltPreviewTitleText;
    private TextView tvPreviewTitle;
    private TextView tvPreviewTitleTips;
    /**
     * Each title row has an inline tips view and a "Wap" tips view, and refreshPreview shows
     * exactly one of each pair depending on the overflow check.
     */
    private TextView tvPreviewTitleTipsWap;
    private TextView tvPreviewTitle2Star;
    private TextView tvPreviewTitle2;
    private TextView tvPreviewTitle2Tips;
    private TextView tvPreviewTitle2TipsWap;

    private EditText edtTitle;
    private EditText edtTitle2;
    private EditText edtTips;
    private SwitchButton sbtnAutoCount;
    private LinearLayout lltUnit;
    private SwitchButton sbtnRequired;
    private Button btnOk;

    /**
     * The one mutable model for this page: every listener writes into it, and on submit it is sent
     * back as the result.
     */
    private ModuleReceiveSendAddressVO addressData;
    /**
     * Pixel width of the preview title row. It stays 0 until the posted runnable measures it, and
     * both overflow checks treat 0 as "never overflows".
     */
    private int contentWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_receive_send_address_filed);

        // Views must be found before initViews uses them, and initViews must create addressData
        // before any listener bound here can fire.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPreviewTitleStar = (TextView) findViewById(R.id.tvPreviewTitleStar);
        lltPreviewTitleText = (LinearLayout) findViewById(R.id.lltPreviewTitleText);
        tvPreviewTitle = (TextView) findViewById(R.id.tvPreviewTitle);
        tvPreviewTitleTips = (TextView) findViewById(R.id.tvPreviewTitleTips);
        tvPreviewTitleTipsWap = (TextView) findViewById(R.id.tvPreviewTitleTipsWap);
        tvPreviewTitle2Star = (TextView) findViewById(R.id.tvPreviewTitle2Star);
        tvPreviewTitle2 = (TextView) findViewById(R.id.tvPreviewTitle2);
        tvPreviewTitle2Tips = (TextView) findViewById(R.id.tvPreviewTitle2Tips);
        tvPreviewTitle2TipsWap = (TextView) findViewById(R.id.tvPreviewTitle2TipsWap);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtTitle2 = (EditText) findViewById(R.id.edtTitle2);
        edtTips = (EditText) findViewById(R.id.edtTips);
        sbtnAutoCount = (SwitchButton) findViewById(R.id.sbtnAutoCount);
        lltUnit = (LinearLayout) findViewById(R.id.lltUnit);
        sbtnRequired = (SwitchButton) findViewById(R.id.sbtnRequired);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        tvTitle.setText("收发地");
        EditTextUtils.emojiFilter(edtTitle, 20);
        EditTextUtils.emojiFilter(edtTitle2, 20);
        EditTextUtils.emojiFilter(edtTips, 20);

        addressData = (ModuleReceiveSendAddressVO) getIntent().getSerializableExtra("OBJECT");
        if (addressData == null) {
            addressData = ModuleReceiveSendAddressVO.generateDefaultInstance();
        }

        // Wait for layout so the preview width is known before filling the form
        lltPreviewTitleText.post(new Runnable() {
            @Override
            public void run() {
                contentWidth = lltPreviewTitleText.getWidth();
                // This runs after bindListener has attached the listeners, so the setText and
                // setChecked calls in fillForm fire the text watchers and the required-switch
                // listener. These write the same values back into addressData and also give the
                // submit button its first style.
                fillForm(addressData);
            }
        });
    }

    private void bindListener() {
        edtTitle.addTextChangedListener(new ReceiveSendAddressTextWatcher(edtTitle));
        edtTitle2.addTextChangedListener(new ReceiveSendAddressTextWatcher(edtTitle2));
        edtTips.addTextChangedListener(new ReceiveSendAddressTextWatcher(edtTips));

        // A click listener is used here instead of a checked-change listener, so setChecked in
        // fillForm does not reach this code; only a user tap changes autoCount.
        sbtnAutoCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the tap is dropped and the model is left
                // unchanged.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleReceiveSendAddressFiledActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                boolean isChecked = sbtnAutoCount.isChecked();
                int autoCount = isChecked ? 1 : 0;

                addressData.setAutoCount(autoCount);
                // The unit is set to a fixed string when counting is on and cleared to null when
                // it is off, so the model never keeps a unit while autoCount is 0.
                addressData.setUnit(isChecked ? "公里" : null);

                updateUnitVisibility(addressData);
            }
        });

        sbtnRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addressData.setRequired(isChecked ? 1 : 0);
                // Required decides both the star and how much width the overflow check allows, so
                // the whole preview is redrawn, not just the star.
                refreshPreview(addressData);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleReceiveSendAddressFiledActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                // A failed check shows its message and keeps the page open. Nothing is returned
                // until both titles are filled.
                if(!checkParams(true)){
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("OBJECT", addressData);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * Title 1 is checked first and title 2 only if title 1 passed, so at most one message is
     * produced. Tips are optional. When showMsg is false, the check only feeds the button styling.
     */
    private boolean checkParams(boolean showMsg) {
        String errorMsg = null;
        if (StringUtils.isEmpty(edtTitle.getText())) {
            errorMsg = "标题1不能为空，请知悉！";
        }
        if (StringUtils.isEmpty(errorMsg)) {
            if (StringUtils.isEmpty(edtTitle2.getText())) {
                errorMsg = "标题2不能为空，请知悉！";
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showMsg) {
                showMessage(errorMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * This only changes the background and text colour. The button stays clickable, and a tap on
     * it still goes through checkParams(true).
     */
    private void updateSubmitButton(){
        if(checkParams(false)) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Every value is pushed into the widgets from the model; the listeners then mirror the text
     * back into the same model.
     */
    private void fillForm(ModuleReceiveSendAddressVO addressData) {
        edtTitle.setText(addressData.getTitle());
        edtTitle2.setText(addressData.getTitle2());
        edtTips.setText(addressData.getTips());

        sbtnAutoCount.setChecked(addressData.getAutoCount() == 1);
        updateUnitVisibility(addressData);

        sbtnRequired.setChecked(addressData.getRequired() == 1);

        refreshPreview(addressData);
    }

    /**
     * Both rows show the same tips text, and each row chooses inline or wrapped placement on its
     * own overflow result.
     */
    private void refreshPreview(ModuleReceiveSendAddressVO addressData) {
        tvPreviewTitleStar.setVisibility(addressData.getRequired() == 1 ? View.VISIBLE : View.GONE);
        tvPreviewTitle.setText(addressData.getTitle());
        if(isTitleOverflow(addressData)){
            tvPreviewTitleTips.setVisibility(View.GONE);
            tvPreviewTitleTipsWap.setVisibility(View.VISIBLE);
            tvPreviewTitleTipsWap.setText(addressData.getTips());
        }else{
            tvPreviewTitleTips.setVisibility(View.VISIBLE);
            tvPreviewTitleTipsWap.setVisibility(View.GONE);
            tvPreviewTitleTips.setText(addressData.getTips());
        }

        tvPreviewTitle2Star.setVisibility(addressData.getRequired() == 1 ? View.VISIBLE: View.GONE);
        tvPreviewTitle2.setText(addressData.getTitle2());
        if(isTitle2Overflow(addressData)){
            tvPreviewTitle2Tips.setVisibility(View.GONE);
            tvPreviewTitle2TipsWap.setVisibility(View.VISIBLE);
            tvPreviewTitle2TipsWap.setText(addressData.getTips());
        }else{
            tvPreviewTitle2Tips.setVisibility(View.VISIBLE);
            tvPreviewTitle2TipsWap.setVisibility(View.GONE);
            tvPreviewTitle2Tips.setText(addressData.getTips());
        }
    }

    /**
     * 判断标题1是否溢出
     * @param addressData 收发地信息
     * @return true 表示溢出，false 表示不溢出
     */
    private boolean isTitleOverflow(ModuleReceiveSendAddressVO addressData){
        boolean isOverflow = false;
        // Needed width is 20dp plus the measured title and tips text. For example, where 20dp is
        // 40px, a title of 200px and tips of 350px need 590px. In a 600px row that fits when the
        // field is optional, but it overflows when required, because the limit drops to 600 minus
        // 20 (10dp), which is 580.
        if(contentWidth != 0) {
            int recommendWidth = DensityUtils.dip2px(activity, 20);
            if(StringUtils.isNotEmpty(addressData.getTitle())){
                recommendWidth += (int)tvPreviewTitleTips.getPaint().measureText(addressData.getTitle());
            }

            if(StringUtils.isNotEmpty(addressData.getTips())){
                recommendWidth += (int)tvPreviewTitleTips.getPaint().measureText(addressData.getTips());
            }

            if (addressData.getRequired() == 1) {
                // When the field is required, 10dp is subtracted from the available width to leave
                // room for the star in front of the title.
                if (recommendWidth > contentWidth - DensityUtils.dip2px(activity, 10)){
                    isOverflow = true;
                }
            } else {
                if (recommendWidth > contentWidth){
                    isOverflow = true;
                }
            }
        }
        return isOverflow;
    }

    /**
     * 判断标题2是否溢出
     * @param addressData 收发地信息
     * @return true 表示溢出，false 表示不溢出
     */
    private boolean isTitle2Overflow(ModuleReceiveSendAddressVO addressData){
        boolean isOverflow = false;
        if(contentWidth != 0) {
            // This uses the same rule and margins as isTitleOverflow, but with title 2. The text
            // is measured with the first row's tips paint.
            int recommendWidth = DensityUtils.dip2px(activity, 20);
            if(StringUtils.isNotEmpty(addressData.getTitle2())){
                recommendWidth += (int)tvPreviewTitleTips.getPaint().measureText(addressData.getTitle2());
            }

            if(StringUtils.isNotEmpty(addressData.getTips())){
                recommendWidth += (int)tvPreviewTitleTips.getPaint().measureText(addressData.getTips());
            }

            if (addressData.getRequired() == 1) {
                if (recommendWidth > contentWidth - DensityUtils.dip2px(activity, 10)){
                    isOverflow = true;
                }
            } else {
                if (recommendWidth > contentWidth){
                    isOverflow = true;
                }
            }
        }
        return isOverflow;
    }


    /**
     * The unit section is shown only while autoCount is 1; any other value hides it.
     */
    private void updateUnitVisibility(ModuleReceiveSendAddressVO addressData){
        if(addressData.getAutoCount()==1){
            lltUnit.setVisibility(View.VISIBLE);
        }else{
            lltUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes without setResult, so the caller gets a cancelled result and any edits in
     * addressData are dropped.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * One watcher class serves all three text fields and picks the model setter by comparing the
     * watched view's id.
     */
    class ReceiveSendAddressTextWatcher implements TextWatcher {

        private EditText editText;

        ReceiveSendAddressTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText.getId() == R.id.edtTitle) {
                addressData.setTitle(s.toString());
            } else if (editText.getId() == R.id.edtTitle2) {
                addressData.setTitle2(s.toString());
            } else if (editText.getId() == R.id.edtTips) {
                addressData.setTips(s.toString());
            }

            // Any edit to a title or the tips can change the measured width, so the preview and
            // the button style are both refreshed on every change.
            refreshPreview(addressData);

            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
