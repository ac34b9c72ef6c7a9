/*
 * Lets the user build an addition and subtraction formula from a set of number inputs, then
 * returns it to the calling screen. The caller passes the formula and the candidate inputs as the
 * "OBJECT" and "LIST" extras. The expression is parsed into formulaTokens, which each button
 * handler edits and then redraws through refreshFormula. The OK button joins the tokens into a
 * comma-separated expression, stores it on the formula and finishes with RESULT_OK, carrying the
 * formula back under "OBJECT".
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.TagCloudView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ComputationSymbolType;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ComputationalFormulaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditComputationalFormulaActivity extends CommonActivity {

	private TextView titleView;
	private TagCloudView formulaTags;
	private TextView clearLastView;
	private TextView clearAllView;

	private TagCloudView computingObjectTags;
	private ImageView additionSignView;
	private ImageView subtractionSignView;

	private Button okButton;

	private ModuleComputationalFormulaVO formula;
	private ArrayList<ModuleNumberInputVO> numberInputs;

	/**
	 * Input keys and symbol values as strings, in the order they were entered; this one list feeds
	 * both the display and the saved expression.
	 */
	private List<String> formulaTokens;//该字段用于处理公式的逻辑

	private void bindListener() {
		computingObjectTags.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int position) {
				// A computing object may only start the formula or follow a symbol, so two
				// operands are never adjacent. The tag position indexes numberInputs directly
				// because initComputingObjects builds the tags in list order.
				if (formulaTokens.size() == 0 || isLastTokenSymbol()) {
					ModuleNumberInputVO numberInput = numberInputs.get(position);

					formulaTokens.add(numberInput.getNumInputKey());

					refreshFormula();
				} else {
					showMessage("请先添加计算符号！");
				}
			}
		});

		//添加按钮
		additionSignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A sign needs an operand before it, so the formula never begins with a sign or
				// holds two in a row. Example: [keyA] accepts the sign, but [keyA, sign] refuses
				// another.
				if (formulaTokens.size() == 0 || isLastTokenSymbol()) {
					showMessage("请先添加计算对象！");
				} else {
					formulaTokens.add(ComputationSymbolType.ADDITION_SIGN.getValue() + "");

					refreshFormula();
				}
			}
		});

		//减按钮
		subtractionSignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formulaTokens.size() == 0 || isLastTokenSymbol()) {
					showMessage("请先添加计算对象！");
				} else {
					formulaTokens.add(ComputationSymbolType.SUBTRACTION_SIGN.getValue() + "");

					refreshFormula();
				}
			}
		});

		//删除上一个
		clearLastView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the last token leaves a prefix of a list that already alternated, so
				// the alternation still holds; on an empty list nothing happens.
				if (formulaTokens.size() > 0) {
					formulaTokens.remove(formulaTokens.size()-1);

					refreshFormula();
				}
			}
		});

		//清空
		clearAllView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				formulaTokens.clear();

				refreshFormula();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a formula that ComputationalFormulaUtil accepts is written back; the new
				// expression replaces whatever the incoming formula held.
				if (checkParams(true)) {
					formula.setExpression(buildExpression());

					Intent intent = new Intent();
					intent.putExtra("OBJECT", formula);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

				if (!isFormulaValid()) {
					showMessage("编辑的公式不符合算法规则，无法计算！");
				}
			}
		});
	}

	/**
	 * The OK handler calls this with messages and updateOkButtonState calls it silently, so the
	 * button style and the commit check follow the same rule.
	 */
	private boolean checkParams(boolean showMessage) {
		String errorMessage = null;

		if (!isFormulaValid()) {
			errorMessage = "编辑的公式不符合算法规则，无法计算！";
		}

		if (StringUtils.isNotEmpty(errorMessage)) {
			if (showMessage) {
				showMessage(errorMessage);
			}
			return false;
		}

		return true;
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		formulaTags = (TagCloudView) findViewById(R.id.tagFormula);
		clearLastView = (TextView) findViewById(R.id.tvClearLast);
		clearAllView = (TextView) findViewById(R.id.tvClearAll);

		computingObjectTags = (TagCloudView) findViewById(R.id.tagComputingObject);
		additionSignView = (ImageView) findViewById(R.id.imvSymbolAdditionSign);
		subtractionSignView = (ImageView) findViewById(R.id.imvSymbolSubtractionSign);

		okButton = (Button) findViewById(R.id.btnOk);
	}

	private void initViews() {
		titleView.setText("编辑计算公式");

		// A missing formula extra falls back to a default instance, so later code needs no null
		// check on formula; numberInputs can still be null.
		formula = (ModuleComputationalFormulaVO) getIntent().getSerializableExtra("OBJECT");
		numberInputs = (ArrayList<ModuleNumberInputVO>) getIntent().getSerializableExtra("LIST");

		if (null == formula) {
			formula = ModuleComputationalFormulaVO.generateDefaultInstance();
		}

		initFormula();

		initComputingObjects();

		// The button is styled here as well, because an empty expression never reaches
		// refreshFormula during setup.
		updateOkButtonState();
	}

	private void updateOkButtonState() {
		if (checkParams(false)) {
			okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			okButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			okButton.setBackgroundResource(R.drawable.btn_bg_disable);
			okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void initFormula() {
		if (StringUtils.isNotEmpty(formula.getExpression())) {
			formulaTokens = ComputationalFormulaUtil.parseExpression(formula.getExpression());

			refreshFormula();
		} else {
			formulaTags.setTags(null);
		}

		if (null == formulaTokens) {
			formulaTokens = new ArrayList<>();
		}
	}

	private void initComputingObjects() {
		if (null != numberInputs && numberInputs.size() > 0) {
			List<String> objectTagNames = new ArrayList<>();
			for (ModuleNumberInputVO numberInput : numberInputs) {
				objectTagNames.add(numberInput.getTitle());
			}

			computingObjectTags.setTags(objectTagNames);
		} else {
			computingObjectTags.setTags(null);
		}
	}

	/**
	 * Redraws the whole formula from formulaTokens. Operand positions are marked selected and
	 * symbol positions unselected, and the shown text comes from transformExpression applied to
	 * the number inputs rather than from the raw keys.
	 */
	private void refreshFormula() {
		List<String> displayedFormulaTokens = ComputationalFormulaUtil.transformExpression(formulaTokens, numberInputs);
		HashMap<Integer, Boolean> formulaTagsSelectedStates = new HashMap<>();
		for (int i = 0; i < formulaTokens.size(); i++) {
			if (ComputationalFormulaUtil.isSymbol(formulaTokens.get(i))) {
				formulaTagsSelectedStates.put(i, false);
			} else {
				formulaTagsSelectedStates.put(i, true);
			}
		}

		formulaTags.setTagsByPosition(formulaTagsSelectedStates, displayedFormulaTokens);

		updateOkButtonState();
	}

	/**
	 * Puts a comma before each token, then drops the first one. Example: [keyA, sign, keyB] gives
	 * ",keyA,sign,keyB", then "keyA,sign,keyB"; an empty list gives an empty string.
	 */
	private String buildExpression() {
		StringBuilder sb = new StringBuilder();
		for (String formulaToken : formulaTokens) {
			sb.append(",");
			sb.append(formulaToken);
		}

		return sb.toString().replaceFirst(",", "");
	}

	private boolean isLastTokenSymbol() {
		if (formulaTokens.size() > 0) {
			return ComputationalFormulaUtil.isSymbol(formulaTokens.get(formulaTokens.size() - 1));
		}

		return false;
	}

	private boolean isFormulaValid() {
		return ComputationalFormulaUtil.isComputationalRight(formulaTokens);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_computational_formula_filed);
		findViews();
		initViews();
		bindListener();
	}

	public void btnBarBack_Click(View v) {
		finish();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
}
