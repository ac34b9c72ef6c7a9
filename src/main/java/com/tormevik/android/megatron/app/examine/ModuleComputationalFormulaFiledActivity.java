/*
 * Edits a computational-formula field and hands it back to the caller. initViews reads the field
 * object and the list of number inputs from the launching intent's "OBJECT" and "LIST" extras. It
 * substitutes a default instance when no object is passed, then fills the title, tips and
 * expression tag views from it. Watchers write every title or tips change straight into that same
 * object, while tapping the formula row or a tag opens the expression editor and copies back only
 * the returned expression. Confirming returns the whole object under "OBJECT" with RESULT_OK; the
 * back button finishes without setting a result.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.examine.util.ComputationalFormulaUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TagCloudView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * <pre>
 * 计算公式字段类型编辑界面
 * </pre>
 *
 */
public class ModuleComputationalFormulaFiledActivity extends CommonActivity {


	private TextView plTitle;
	private EditText edtTitle;
	private EditText edtTips;
	private LinearLayout lltFormula;
	private TagCloudView tagFormula;
	private Button btnOk;

	/**
	 * The single mutable object that the text watchers and the expression editor callback both
	 * modify; it is what the OK button returns, and it is non-null once initViews has run.
	 */
	private ModuleComputationalFormulaVO formula;
	/**
	 * Passed unchanged to the expression editor and to transformExpression; it stays null if the
	 * intent carried no "LIST" extra.
	 */
	private ArrayList<ModuleNumberInputVO> allNumberInputs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_computational_formula_filed);
		// Order matters: initViews dereferences the views found here, and bindListener runs after
		// bindData so the initial setText calls do not reach the watchers.
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	/**
	 * 标题栏返回按钮点击事件
	 */
	public void btnBarBack_Click(View v) {
		hideSoftInputMethod();
		finish();
	}

	private void findViews() {
		plTitle = (TextView) findViewById(R.id.tvTitle);
		edtTitle = (EditText) findViewById(R.id.edtTitle);
		edtTips = (EditText) findViewById(R.id.edtTips);
		lltFormula = (LinearLayout) findViewById(R.id.lltFormula);
		tagFormula = (TagCloudView) findViewById(R.id.tagFormula);
		btnOk = (Button) findViewById(R.id.btnOk);
	}

	private void bindData(){
		edtTitle.setText(formula.getTitle());
		edtTips.setText(formula.getTips());
		tagFormula.setEnabled(false);
		refreshFormulaTags();
	}

	private void bindListener()
	{
		edtTitle.addTextChangedListener(new FormulaTextWatcher(edtTitle));
		edtTips.addTextChangedListener(new FormulaTextWatcher(edtTips));
		lltFormula.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleComputationalFormulaFiledActivity$1",
						"onClick", new Object[]{v});
				// A true result means this click is swallowed and the editor is not opened.
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToEditComputationalFormulaActivity(activity, formula, allNumberInputs, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// This local shadows the field, hence the qualified access below; only the
						// expression is taken, so title and tips typed on this screen survive the
						// round trip.
						ModuleComputationalFormulaVO formula = (ModuleComputationalFormulaVO) data.getSerializableExtra("OBJECT");
						if (formula != null){
							ModuleComputationalFormulaFiledActivity.this.formula.setExpression(formula.getExpression());
							refreshFormulaTags();
						}
					}
				});
			}
		});
		tagFormula.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int position) {
				// Tag taps go through the row's listener, so they share its debounce and open the
				// same editor.
				lltFormula.callOnClick();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleComputationalFormulaFiledActivity$3",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("OBJECT", formula);
				ModuleComputationalFormulaFiledActivity.this.setResult(RESULT_OK, intent);
				ModuleComputationalFormulaFiledActivity.this.finish();
			}
		});
	}

	/**
	 * 进行数据的初始化
	 */
	private void initViews() {
		plTitle.setText("计算公式");
		EditTextUtils.emojiFilter(edtTitle, 20);
		EditTextUtils.emojiFilter(edtTips, 20);

		formula = (ModuleComputationalFormulaVO) getIntent().getSerializableExtra("OBJECT");
		allNumberInputs = (ArrayList<ModuleNumberInputVO>) getIntent().getSerializableExtra("LIST");
		// With no incoming object a default instance is used, so bindData, the watchers and the OK
		// result all have a non-null formula to work on.
		if (formula == null){
			formula = ModuleComputationalFormulaVO.generateDefaultInstance();
		}
		bindData();
	}

	private void refreshFormulaTags()
	{
		// An empty expression clears the tags with null instead of calling transformExpression;
		// otherwise the expression is mapped to tags against allNumberInputs.
		if (StringUtils.isNotEmpty(formula.getExpression())){
			tagFormula.setTags(ComputationalFormulaUtil.transformExpression(formula.getExpression(), allNumberInputs));
		}
		else {
			tagFormula.setTags(null);
		}
	}

	/**
	 * One watcher class serves both edit boxes and picks the field to update by the bound view's
	 * id. It writes on every onTextChanged, so the object is current whenever OK is tapped.
	 */
	class FormulaTextWatcher implements TextWatcher {

		private EditText editText;

		FormulaTextWatcher(@NonNull EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (editText.getId() == R.id.edtTitle){
				formula.setTitle(s.toString());
			}
			else if (editText.getId() == R.id.edtTips){
				formula.setTips(s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
