/*
 * Shows a read-only value computed from other fields by a formula expression. initData stores the
 * ModuleComputationalFormulaVO, shows the title and hint, and checks the expression once.
 * drawComputationalValue then fills in the text from a map of field values through
 * ComputationalFormulaUtil, but only when that check passed. The text on screen is what gets
 * validated and submitted.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.examine.util.ComputationalFormulaUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 计算值展示框
 *
 */
public class ModuleComputationalInputView extends BaseModuleView {

    private TextView titleView;
    private TextView contentView;

    /**
     * Null until initData receives a ModuleComputationalFormulaVO.
     */
    private ModuleComputationalFormulaVO formulaVO;
    /**
     * Caches the isComputationalRight result so redraws skip the check. It is false by default, so
     * a redraw before initData does nothing.
     */
    private boolean formulaValid;

    public ModuleComputationalInputView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_computational);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> valueList) {
        // Submits the last drawn result as text. If nothing has been drawn, no entry is added.
        String computationalStr = contentView.getText().toString();
        if (StringUtils.isNotEmpty(computationalStr)) {
            ExamineValueDTO value = new ExamineValueDTO();
            value.setType(formulaVO.getType());
            value.setTitle(formulaVO.getTitle());
            value.setValue(computationalStr);
            valueList.add(value);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // 校验必填
        if (formulaVO != null && formulaVO.getRequired() == 1) {
            if (StringUtils.isEmpty(contentView.getText().toString())) {
                return String.format(TOAST_PARAM_NULL, formulaVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    /**
     * 展示计算值
     */
    public void drawComputationalValue(Map<String, Double> valueMap) {
        // With an invalid expression the text keeps its current content, so an empty required
        // field still fails validation.
        if (!formulaValid) {
            return;
        }
        // The whole map and the expression go to the util, and the string it returns is shown as
        // is.
        String computationalStr = ComputationalFormulaUtil.getComputationalContent(valueMap, formulaVO.getExpression());
        contentView.setText(computationalStr);
    }

    @Override
    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener paramsChangedListener) {
        super.initData(baseModuleVO, paramsChangedListener);

        if (baseModuleVO instanceof ModuleComputationalFormulaVO) {
            formulaVO = (ModuleComputationalFormulaVO) baseModuleVO;
            titleView.setText(formulaVO.getTitle());
            contentView.setHint(formulaVO.getTips());

            formulaValid = ComputationalFormulaUtil.isComputationalRight(formulaVO.getExpression());
            // Overwritten to true only for a non-empty, valid expression, whatever the constructor
            // was given.
            isNeedEdit = StringUtils.isNotEmpty(formulaVO.getExpression()) && formulaValid;
        }
    }
}
