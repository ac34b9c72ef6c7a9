/*
 * Edits one text-input field of an approval form. The page reads a ModuleTextInputVO from the
 * "OBJECT" extra, or uses a default instance when the extra is missing. The user changes its
 * title, tips, maximum input length, multi-line flag and required flag. Every listener writes into
 * the shared member and redraws the preview. The max-length watcher also restyles the OK button
 * through updateSubmitButton, which runs checkParams silently. The OK button returns the member
 * with RESULT_OK only when checkParams passes with a message. The preview width is captured once
 * in a runnable posted after layout, and the data is bound in that same runnable.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 配置审批-文本输入控件编辑页面
 */
public class ModuleTextInputFiledActivity extends CommonActivity {

    private TextView titleView;          // 标题
    private TextView previewStarView;    // 控件预览标题前星号
    private LinearLayout previewTextLayout;// 控件预览title文本控件所在布局
    private TextView previewTitleView;   // 控件预览标题
    private TextView previewTipsView;    // 控件预览提示文字
    private TextView previewTipsWapView; // 控件预览提示文字包裹型
    private EditText titleEdit;            // 标题输入框
    private EditText tipsEdit;             // 提示语输入框
    private EditText maxNumEdit;           // 最大输入字数输入框
    private SwitchButton multiLineSwitch;     // 是否开启多行展示按钮
    private SwitchButton requiredSwitch;     // 是否必填按钮
    private Button okButton;               // 确定按钮

    /**
     * This single object is shared by all listeners and is the one returned by the OK button.
     */
    private ModuleTextInputVO member;           // 当前编辑的文本字段

    /**
     * This stays 0 until the posted runnable runs. While it is 0, isTipsOverflow never reports
     * overflow.
     */
    private int layoutWidth;               // 控件预览title文本控件所在布局的宽度，只取第一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_text_input_filed);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        previewStarView = findViewById(R.id.tvPreviewStar);
        previewTextLayout = findViewById(R.id.lltPreviewText);
        previewTitleView = findViewById(R.id.tvPreviewTitle);
        previewTipsView = findViewById(R.id.tvPreviewTips);
        previewTipsWapView = findViewById(R.id.tvPreviewTipsWap);
        titleEdit = findViewById(R.id.edtTitle);
        tipsEdit = findViewById(R.id.edtTips);
        maxNumEdit = findViewById(R.id.edtMaxNum);
        multiLineSwitch = findViewById(R.id.sbtnMultiLine);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("文本输入");

        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);
        EditTextUtils.setIntegerMaxValue(maxNumEdit,2000);

        // With no extra, a new field is edited from default values.
        member = (ModuleTextInputVO) getIntent().getSerializableExtra("OBJECT");
        if(member ==null){
            member = ModuleTextInputVO.generateDefaultInstance();
        }


        // 布局完成后取一次预览区域宽度，再绑定数据
        previewTextLayout.post(new Runnable() {
            @Override
            public void run() {
                // The width must be read after layout, because getWidth is 0 before then. bindData
                // follows so that the first overflow check uses it.
                layoutWidth = previewTextLayout.getWidth();
                bindData(member);
            }
        });
    }

    private void bindListener() {
        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new FieldTextWatcher(tipsEdit));
        // This watcher also updates the OK button's styling whenever the max-length text changes.
        maxNumEdit.addTextChangedListener(new FieldTextWatcher(maxNumEdit));

        multiLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preview does not show the multi-line flag, so no redraw is needed.
                member.setMultiLine(isChecked?1:0);
            }
        });
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Required moves the overflow threshold and toggles the star, so the preview is
                // refreshed.
                member.setRequired(isChecked ? 1 : 0);
                refreshPreview(member);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the check fails, the message is shown, the page stays open and nothing is
                // returned.
                if(checkParams(true)){
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT", member);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Returns false only when the max-length input is empty; title and tips are not checked.
     * isShowMessage decides whether the message is shown, so updateSubmitButton can call this
     * quietly.
     */
    private boolean checkParams(boolean isShowMessage) {
        boolean result = true;
        String message = null;
        // Reads the input text directly rather than member.getMax.
        if(StringUtils.isEmpty(maxNumEdit.getText())){
            message = "最多可输入字数不能为空！";
        }
        if(StringUtils.isNotEmpty(message)){
            result = false;
            if(isShowMessage){
                showMessage(message);
            }
        }
        return result;
    }

    /**
     * Changes only the background and text colour. The button stays clickable, and its onClick
     * repeats the check.
     */
    private void updateSubmitButton() {
        if(checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * setText fires the watchers, so the member is written back with the same values.
     * updateSubmitButton runs last to style the button for the initial max value.
     */
    private void bindData(ModuleTextInputVO member) {
        titleEdit.setText(member.getTitle());
        tipsEdit.setText(member.getTips());
        maxNumEdit.setText(String.valueOf(member.getMax()));
        multiLineSwitch.setChecked(member.getMultiLine() ==1);
        requiredSwitch.setChecked(member.getRequired() == 1);
        refreshPreview(member);
        updateSubmitButton();
    }

    /**
     * 刷新控件预览
     */
    private void refreshPreview(ModuleTextInputVO member) {
        previewStarView.setVisibility(member.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitleView.setText(member.getTitle());
        // The wrapping view replaces the single-line view when the title and tips do not fit on
        // one row.
        boolean isTipsOverflow = isTipsOverflow(member);
        if (isTipsOverflow) {
            previewTipsView.setVisibility(View.GONE);
            previewTipsWapView.setVisibility(View.VISIBLE);
            previewTipsWapView.setText(member.getTips());
        } else {
            previewTipsView.setVisibility(View.VISIBLE);
            previewTipsWapView.setVisibility(View.GONE);
            previewTipsView.setText(member.getTips());
        }
    }

    /**
     * 当前的控件宽度是否放不开标题和提示语
     */
    private boolean isTipsOverflow(ModuleTextInputVO member) {
        boolean result = false;
        if (layoutWidth != 0) {

            // Example at 2x density: the 20dp allowance is 40px, a 150px title and 300px tips make
            // 490px, and layoutWidth is 500px. When required, the limit is 500 − 20 = 480, so 490
            // overflows and the wrapping view is used. When not required, 490 > 500 is false, so
            // the tips stay single-line.
            int textWidth = DensityUtils.dip2px(activity, 20);
            if (StringUtils.isNotEmpty(member.getTitle())) {
                textWidth += (int) previewTipsView.getPaint().measureText(member.getTitle());
            }
            if (StringUtils.isNotEmpty(member.getTips())) {
                textWidth += (int) previewTipsView.getPaint().measureText(member.getTips());
            }

            if (member.getRequired() == 1) {
                result = textWidth > layoutWidth - DensityUtils.dip2px(activity, 10);
            } else {
                result = textWidth > layoutWidth;
            }

        }
        return result;
    }

    /**
     * Closes without a result, so no edits reach the caller.
     */
    public void btnBarBack_Click(View v) {
        this.hideSoftInputMethod();
        finish();
    }

    class FieldTextWatcher implements TextWatcher {

        private EditText editText;

        FieldTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText.getId() == R.id.edtTitle) {
                member.setTitle(s.toString());
            }else if(editText.getId() == R.id.edtTips){
                member.setTips(s.toString());
            }else if(editText.getId() ==R.id.edtMaxNum){
                // Empty text stores null rather than 0; other text is parsed as a decimal integer.
                member.setMax(StringUtils.isEmpty(s.toString())?null:Integer.valueOf(s.toString()));
                updateSubmitButton();
            }
            // Runs for every input, including the max-length input, whose value the preview does
            // not use.
            refreshPreview(member);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
