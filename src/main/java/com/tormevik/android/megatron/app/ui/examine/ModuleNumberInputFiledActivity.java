/*
 * Edits a number-input form item: title, tips, unit, maximum, an integer-only flag and a required
 * flag. The item comes from the "OBJECT" extra or a default instance. The fields are filled only
 * after the preview layout has been laid out, because the tips-wrap test needs its measured width.
 * Text watchers and switches write straight into the shared vo; the text watchers also rebuild the
 * preview, and edits to the maximum update how the OK button looks. OK returns vo through
 * setResult only if checkParams passes, which needs a non-empty maximum field.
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
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 表单项数字输入设置界面
 */
public class ModuleNumberInputFiledActivity extends CommonActivity {

    private TextView    titleView;                  // 标题
    private TextView    starView;                   // 必填提示星号
    private LinearLayout    previewLayout;          // 预览布局
    private TextView    previewTitleView;           // 标题预览文本
    private TextView    previewTipsView;            // 提示预览文本
    /**
     * The second tips view, shown when the tips are judged to wrap. After updatePreview exactly
     * one of the two tips views is visible.
     */
    private TextView    previewTipsWapView;         // 提示预览文本
    private EditText    titleEdit;                  // 标题输入框
    private EditText    tipsEdit;                   // 提示输入框
    private EditText    unitEdit;                   // 单位输入框
    private EditText    maxEdit;                    // 最大值输入框
    private SwitchButton    integerSwitch;          // 整数开关
    private SwitchButton    requiredSwitch;         // 必填开关
    private Button      okButton;                   // 确定按钮

    private ModuleNumberInputVO vo;                 //显示的数据
    /**
     * Stays 0 until the runnable posted in initViews runs. isTipsWrapped treats 0 as not wrapped.
     */
    private int previewWidth;    // 预览区域的宽度


    /**
     * One class serves all four text fields. It dispatches on the id of the field it was built
     * with, so each field must get its own instance.
     */
    class NumberInputTextWatcher implements TextWatcher{

        private EditText editText;

        NumberInputTextWatcher(@NonNull EditText editText){this.editText = editText;}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(editText.getId() == R.id.edtTitle){
                vo.setTitle(s.toString());
            }else if(editText.getId() == R.id.edtTips){
                vo.setTips(s.toString());
            }else if(editText.getId() == R.id.edtUnit){
                vo.setUnit(s.toString());
            }else if(editText.getId() == R.id.edtMaxNum){
                // The maximum is stored as parsed from the current text, so vo.getMax() can become
                // null while the field is being edited. updateOkButton then updates the button's
                // look to match.
                vo.setMax(StringUtils.toDoubleOrNull(s.toString()));
                updateOkButton();
            }
            updatePreview(vo);
        }
        @Override
        public void afterTextChanged(Editable s) {}
    }

    private void bindListener() {
        titleEdit.addTextChangedListener(new NumberInputTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new NumberInputTextWatcher(tipsEdit));
        unitEdit.addTextChangedListener(new NumberInputTextWatcher(unitEdit));
        maxEdit.addTextChangedListener(new NumberInputTextWatcher(maxEdit));
        // Stores 1 or 0. Neither switch redraws the preview here, so the required star updates on
        // the next text edit.
        integerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vo.setIsInteger(isChecked ? 1 : 0);
            }
        });
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vo.setRequired(isChecked ? 1 : 0);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With true, a failed check shows its message as a toast and the screen stays
                // open.
                if(!checkParams(true)){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("OBJECT", vo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Checks the maximum field's text, not vo.getMax(). For example, an empty field sets msg, so
     * the method returns false. updateOkButton calls this with false so the check runs without a
     * toast.
     */
    private boolean checkParams(boolean isShowToast) {
        String msg = null;
        if(StringUtils.isEmpty(maxEdit.getText())){
            msg = "最大值不能为空！";
        }

        if(StringUtils.isNotEmpty(msg)){
            if(isShowToast){
                showMessage(msg);
            }
            return false;
        }

        return true;
    }


    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        starView = findViewById(R.id.tvPreviewStar);
        previewLayout = findViewById(R.id.lltPreviewText);
        previewTitleView = findViewById(R.id.tvPreviewTitle);
        previewTipsView = findViewById(R.id.tvPreviewTips);
        previewTipsWapView = findViewById(R.id.tvPreviewTipsWap);
        titleEdit = findViewById(R.id.edtTitle);
        tipsEdit = findViewById(R.id.edtTips);
        unitEdit = findViewById(R.id.edtUnit);
        maxEdit = findViewById(R.id.edtMaxNum);
        integerSwitch = findViewById(R.id.sbtnIsInteger);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }


    /**
     * This runs from the posted runnable after bindListener has attached the listeners. Each
     * setText and setChecked here therefore fires its listener and writes the shown value back
     * into vo. The maximum is stored as the re-parsed display text.
     */
    private void fillFields(ModuleNumberInputVO vo) {
        titleEdit.setText(vo.getTitle());
        tipsEdit.setText(vo.getTips());
        unitEdit.setText(vo.getUnit());
        // If there is no maximum, the field stays empty, so updateOkButton below applies the
        // disabled style.
        if(vo.getMax() != null){
            maxEdit.setText(StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(vo.getMax())));
        }
        integerSwitch.setChecked(vo.getIsInteger() == 1);
        requiredSwitch.setChecked(vo.getRequired() == 1);

        updatePreview(vo);
        updateOkButton();
    }

    private void updatePreview(ModuleNumberInputVO vo) {
        starView.setVisibility(vo.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitleView.setText(buildPreviewTitle(vo));
        if(isTipsWrapped(vo)){
            previewTipsView.setVisibility(View.GONE);
            previewTipsWapView.setVisibility(View.VISIBLE);
            previewTipsWapView.setText(vo.getTips());
        }else{
            previewTipsView.setVisibility(View.VISIBLE);
            previewTipsWapView.setVisibility(View.GONE);
            previewTipsView.setText(vo.getTips());
        }
    }

    /**
     * Adds the unit in full-width parentheses only when it is not empty. For example, title
     * "Weight" and unit "kg" give "Weight（kg）"; an empty unit gives just the title part.
     */
    private String buildPreviewTitle(ModuleNumberInputVO numberInputVO) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.isEmptyByString(numberInputVO.getTitle()));
        if(StringUtils.isNotEmpty(numberInputVO.getUnit())){
            sb.append("（").append(numberInputVO.getUnit()).append("）");
        }
        return sb.toString();
    }

    private void initViews() {
        titleView.setText("数字输入");

        EditTextUtils.emojiFilter(titleEdit,20);
        EditTextUtils.emojiFilter(tipsEdit,20);
        EditTextUtils.emojiFilter(unitEdit,10);
        // Caps the maximum field at 999999999.99.
        EditTextUtils.setDecimalMaxValue(maxEdit, 999999999.99);

        vo = (ModuleNumberInputVO) getIntent().getSerializableExtra("OBJECT"); //要填充的数据
        if(vo == null){
            vo = ModuleNumberInputVO.generateDefaultInstance();
        }

        // Posting defers the work until the layout has been measured, so getWidth returns the real
        // width and not 0.
        previewLayout.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = previewLayout.getWidth();
                fillFields(vo);
            }
        });
    }

    // 更新确定按钮的状态
    private void updateOkButton(){
        // Changes only the background and text colour; the button stays clickable. A click on the
        // grey button still runs checkParams(true), which shows the toast.
        if(checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Estimates the width of one line: 20dp of padding, plus the measured preview title (including
     * the unit), plus the tips. If the item is required, 10dp is kept back for the star. For
     * example, with 20dp = 60px, title 300px, tips 560px and previewWidth 900: 920 > 900 means it
     * wraps. A required item wraps from 871px up, because 900 minus 30.
     */
    private boolean isTipsWrapped(ModuleNumberInputVO vo){  //判断文本是否折行
        if(previewWidth == 0){ // 如果预览区域未初始化出来
            return false;
        }

        int offset = DensityUtils.dip2px(activity, 20);
        String titleStr = buildPreviewTitle(vo);
        if(StringUtils.isNotEmpty(titleStr)){
            // Both strings are measured with the tips view's paint.
            offset += (int)previewTipsView.getPaint().measureText(titleStr);
        }
        if(StringUtils.isNotEmpty(vo.getTips())){
            offset += (int) previewTipsView.getPaint().measureText(vo.getTips());
        }
        if (vo.getRequired() == 1){
            return offset > previewWidth - DensityUtils.dip2px(activity, 10);
        }else {
            return offset > previewWidth;
        }
    }

    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_number_input_filed);
        findViews();
        initViews();
        bindListener();
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
