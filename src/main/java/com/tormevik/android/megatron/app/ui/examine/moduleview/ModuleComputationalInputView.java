/*
 * A read-only approval field that shows a result computed from a formula over other numeric
 * fields. initData stores the config and validates the expression once. The owner later calls
 * drawComputationalValue with current values keyed the way the expression expects. The displayed
 * text is what validation and submit read back.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ComputationalFormulaUtil;

import java.util.List;
import java.util.Map;

/**
 * 审批模块的计算公式View
 * 
 */
public class ModuleComputationalInputView extends BaseModuleView {


	/**
	 * Set only in initData. It stays false before initData runs or when the expression is invalid,
	 * and in both cases drawComputationalValue does nothing.
	 */
	private boolean formulaValid; // 公式是否合法


	private ModuleComputationalFormulaVO formulaVO;


	private TextView titleView;
	private TextView contentView;

	public ModuleComputationalInputView(CommonFragmentActivity activity, boolean isNeedEdit){
		super(activity,isNeedEdit,R.layout.adapter_examine_module_computational);

		titleView = findViewById(R.id.tvTitle);
		contentView = findViewById(R.id.tvContent);
	}

	@Override
	public void addSubmitParams(List<ExamineValueDTO> submitParams) {
		String inputValue = contentView.getText().toString();
		if (StringUtils.isNotEmpty(inputValue)) {
			ExamineValueDTO paramValue = new ExamineValueDTO();
			paramValue.setType(formulaVO.getType());
			paramValue.setTitle(formulaVO.getTitle());
			paramValue.setValue(inputValue);
			submitParams.add(paramValue);
		}
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		if (formulaVO != null && formulaVO.getRequired() == 1) {
			String valueStr = contentView.getText().toString();
			if (StringUtils.isEmpty(valueStr)) {
				return String.format("%s不能为空", formulaVO.getTitle());
			}
		}
		return super.checkParamsAndReturnErrorMsg();
	}


	/**
	 * 绘制计算公式的内容
	 */
	public void drawComputationalValue(Map<String,Double> numberValues){
		if(!formulaValid){
			return;
		}
		// Evaluation is delegated to the utility. Setting the text does not call
		// sendParamsChangedCallback, so recomputing does not trigger a new change round.
		String inputValue = ComputationalFormulaUtil.getComputationalContent(numberValues, formulaVO.getExpression());
		contentView.setText(inputValue);
	}

	@Override
	public void initData(BaseModuleVO value, BaseModuleView.OnParamsChangedListener listener) {
		super.initData(value,listener);

		if(value instanceof ModuleComputationalFormulaVO){
			formulaVO = (ModuleComputationalFormulaVO) value;
			titleView.setText(formulaVO.getTitle());
			contentView.setHint(formulaVO.getTips());

			formulaValid = ComputationalFormulaUtil.isComputationalRight(formulaVO.getExpression());
			// Overwrites the constructor's flag: it becomes true only when the expression is
			// non-empty and passes validation.
			isNeedEdit = StringUtils.isNotEmpty(formulaVO.getExpression()) && formulaValid;

		}
	}

}
