/*
 * Numeric input for one form module configured by a ModuleNumberInputVO. initData builds the title
 * with an optional unit and sets the input cap through EditTextUtils. It reports text changes both
 * as a general params change, through setEditViewParamsChanged, and as a number change keyed by
 * numInputKey. addSubmitParams sends a non-empty value under the same unit-qualified title.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 模块-数字输入框
 */
public class ModuleNumberInputView extends BaseModuleView {

    private TextView titleView; // 标题
    private EditText contentEdit; // 输入框
    private View requiredView; // 必填标记

    private ModuleNumberInputVO numberInputVO;

    public ModuleNumberInputView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_number);
        titleView = findViewById(R.id.tvTitle);
        contentEdit = findViewById(R.id.edtContent);
        requiredView = findViewById(R.id.requiredView);
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> params) {
        // The title becomes "title（unit）" when a unit exists, so Cost with kg gives Cost（kg）,
        // matching the label shown. The value passes through StringUtils.subZeroAndDot and carries
        // numInputKey.
        String value = contentEdit.getText().toString();

        if (StringUtils.isNotEmpty(value)) {
            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(numberInputVO.getType());
            if(StringUtils.isNotEmpty(numberInputVO.getUnit())){
                valueDTO.setTitle(String.format("%s（%s）", numberInputVO.getTitle(), numberInputVO.getUnit()));
            }else{
                valueDTO.setTitle(numberInputVO.getTitle());
            }
            valueDTO.setNumInputKey(numberInputVO.getNumInputKey());
            valueDTO.setValue(StringUtils.subZeroAndDot(value));
            params.add(valueDTO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Only a required, empty field produces its own message; otherwise the base check decides.
        if(numberInputVO != null && numberInputVO.getRequired() == 1){
            if(StringUtils.isEmpty(contentEdit.getText().toString())){
                return String.format("%s不能为空", numberInputVO.getTitle());
            }
        }
        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener listener) {
        super.initData(baseModuleVO, listener);

        if(baseModuleVO instanceof ModuleNumberInputVO){
            this.numberInputVO = (ModuleNumberInputVO) baseModuleVO;
            requiredView.setVisibility(baseModuleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);

            String title = numberInputVO.getTitle();
            if(StringUtils.isNotEmpty(numberInputVO.getUnit())){
                title = title + "（" + numberInputVO.getUnit() + "）";
            }
            titleView.setText(title);

            EditTextUtils.OnMaxValueListener maxValueListener = new EditTextUtils.OnMaxValueListener() {
                @Override
                public void showMaxValueHint(double maxValue) {
                    showMessage("仅允许输入最大值为" + StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(maxValue)));
                }
            };
            // A positive max sets an integer cap when isInteger is 1, else a decimal cap; a null
            // or non-positive max passes 0 as the integer cap. intValue drops the fraction, so a
            // max of 12.7 with isInteger 1 becomes 12.
            Double max = numberInputVO.getMax();
            if(max != null && max > 0){
                if(numberInputVO.getIsInteger() == 1){
                    EditTextUtils.setIntegerMaxValue(contentEdit, max.intValue(), maxValueListener);
                }else{
                    EditTextUtils.setDecimalMaxValue(contentEdit, max, maxValueListener);
                }
            }else{
                EditTextUtils.setIntegerMaxValue(contentEdit, 0, maxValueListener);
            }

            contentEdit.setHint(numberInputVO.getTips());
            setEditViewParamsChanged(contentEdit);

            // View mode only disables the field; the watchers below are still attached.
            if(isNeedEdit){
                contentEdit.setEnabled(true);
            }else{
                contentEdit.setEnabled(false);
            }

            // 输入框监听
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    sendNumberChangedCallback(numberInputVO.getNumInputKey(), StringUtils.toDouble(s.toString()));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
