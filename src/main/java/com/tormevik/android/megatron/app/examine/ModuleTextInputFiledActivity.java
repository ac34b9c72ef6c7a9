/*
 * Lets the user edit a text-input form field: its title, tips, maximum character count, multi-line
 * flag and required flag, with a live one-line preview. The field arrives as a ModuleTextInputVO
 * under the "OBJECT" extra (or a default instance). Views are filled in a runnable posted to the
 * preview row once its width is known, after the listeners are bound. Each watcher and switch
 * writes into the shared memberVo; title, tips and required also refresh the preview. The max
 * field additionally restyles the OK button, and OK returns memberVo only when checkParams passes.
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
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 文本输入表单属性界面
 */
public class ModuleTextInputFiledActivity extends CommonActivity {

	private TextView titleView;
	private TextView previewStar;
	private LinearLayout previewTextLayout;
	private TextView previewTitle;
	private TextView previewTips;
	private TextView previewTipsWrap;
	private EditText titleEdit;
	private EditText tipsEdit;
	private EditText maxNumEdit;
	private SwitchButton multiLineSwitch;
	private SwitchButton requiredSwitch;
	private Button okButton;

	/**
	 * Working copy edited by all listeners and returned on OK; flags use 1 for on and 0 for off,
	 * and max becomes null while its field is empty.
	 */
	private ModuleTextInputVO memberVo;
	/**
	 * Stays 0 until the posted runnable measures the preview row; while it is 0, the tips are
	 * shown inline.
	 */
	private int previewWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_text_input_filed);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		titleView = findViewById(R.id.tvTitle);
		previewStar = findViewById(R.id.tvPreviewStar);
		previewTextLayout = findViewById(R.id.lltPreviewText);
		previewTitle = findViewById(R.id.tvPreviewTitle);
		previewTips = findViewById(R.id.tvPreviewTips);
		previewTipsWrap = findViewById(R.id.tvPreviewTipsWap);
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
		// The max-count field is limited by the helper with the value 2000.
		EditTextUtils.setIntegerMaxValue(maxNumEdit, 2000);

		memberVo = (ModuleTextInputVO) getIntent().getSerializableExtra("OBJECT");
		if (memberVo == null) {
			memberVo = ModuleTextInputVO.generateDefaultInstance();
		}

		// Deferred until layout so the row width is known. Because bindListener has already run by
		// then, the setText and setChecked calls in fillForm fire the listeners and write the same
		// values back into memberVo.
		previewTextLayout.post(new Runnable() {
			@Override
			public void run() {
				previewWidth = previewTextLayout.getWidth();
				fillForm(memberVo);
			}
		});
	}

	private void fillForm(ModuleTextInputVO moduleTeamMemberVO) {
		titleEdit.setText(moduleTeamMemberVO.getTitle());
		tipsEdit.setText(moduleTeamMemberVO.getTips());
		maxNumEdit.setText(String.valueOf(moduleTeamMemberVO.getMax()));
		multiLineSwitch.setChecked(moduleTeamMemberVO.getMultiLine() == 1);
		requiredSwitch.setChecked(moduleTeamMemberVO.getRequired() == 1);
		refreshPreview(moduleTeamMemberVO);
		// Sets the OK button's look from the filled max field, since an empty max disables it
		// visually.
		refreshOkButton();
	}

	/**
	 * 刷新预览部分的显示
	 */
	private void refreshPreview(ModuleTextInputVO memberVo) {
		previewStar.setVisibility(memberVo.getRequired() == 1 ? View.VISIBLE : View.GONE);
		previewTitle.setText(memberVo.getTitle());

		// Overflow shows the tips on their own line under the title; otherwise they sit beside it.
		// Only one of the two labels is visible.
		if (isPreviewOverflow(memberVo)) {
			previewTips.setVisibility(View.GONE);
			previewTipsWrap.setVisibility(View.VISIBLE);
			previewTipsWrap.setText(memberVo.getTips());
		} else {
			previewTips.setVisibility(View.VISIBLE);
			previewTipsWrap.setVisibility(View.GONE);
			previewTips.setText(memberVo.getTips());
		}
	}

	/**
	 * 判断预览部分是否会超出一行显示，超出一行显示，需要提示文字另起一行显示
	 */
	private boolean isPreviewOverflow(ModuleTextInputVO memberVo) {
		boolean resultOverflow = false;
		if (previewWidth != 0) {
			int totalTextWidth = DensityUtils.dip2px(activity, 20);//文字宽度的初始值20dp
			if (StringUtils.isNotEmpty(memberVo.getTitle())) {
				// Title and tips are both measured with previewTips' paint. For example, with a
				// 40px base, a 100px title and 210px tips give 350px, which overflows a 360px row
				// only when the star takes another 20px.
				totalTextWidth = totalTextWidth + (int) previewTips.getPaint().measureText(memberVo.getTitle());
			}
			if (StringUtils.isNotEmpty(memberVo.getTips())) {
				totalTextWidth = totalTextWidth + (int) previewTips.getPaint().measureText(memberVo.getTips());
			}
			// The star's 10dp is subtracted from the available width rather than added to the
			// text.
			if (memberVo.getRequired() == 1) {
				//必填时显示红色星号，宽度需减10dp
				resultOverflow = totalTextWidth > previewWidth - DensityUtils.dip2px(activity, 10);
			} else {
				resultOverflow = totalTextWidth > previewWidth;
			}
		}
		return resultOverflow;
	}

	class TextInputWatcher implements TextWatcher {
		private EditText editText;

		TextInputWatcher(@NonNull EditText editText) {
			this.editText = editText;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// One watcher class serves three fields and dispatches on the view id of the field it
			// was built for.
			if (editText.getId() == R.id.edtTitle) {
				memberVo.setTitle(s.toString());
			} else if (editText.getId() == R.id.edtTips) {
				memberVo.setTips(s.toString());
			} else if (editText.getId() == R.id.edtMaxNum) {
				// An empty field stores null, and the OK button turns grey. Any other text is
				// parsed as an integer.
				memberVo.setMax(StringUtils.isEmpty(s.toString()) ? null : Integer.valueOf(s.toString()));
				refreshOkButton();
			}
			// Runs for every field, including the max field, even though the preview shows only
			// title and tips.
			refreshPreview(memberVo);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	}

	private void bindListener() {
		titleEdit.addTextChangedListener(new TextInputWatcher(titleEdit));
		tipsEdit.addTextChangedListener(new TextInputWatcher(tipsEdit));
		maxNumEdit.addTextChangedListener(new TextInputWatcher(maxNumEdit));

		multiLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Multi-line isn't part of the preview, so nothing is refreshed.
				memberVo.setMultiLine(isChecked ? 1 : 0);
			}
		});
		requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				memberVo.setRequired(isChecked ? 1 : 0);
				refreshPreview(memberVo);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// The proxy is built on first click. A true result from onClickProxy drops the
				// click entirely.
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleTextInputFiledActivity$4",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// The button is only styled as disabled, never actually disabled, so this check
				// runs again on submit and shows the error message instead of returning.
				if (checkParams(true)) {
					Intent intent = new Intent();
					intent.putExtra("OBJECT", memberVo);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * 是否可以点击保存
	 * @param isForSubmit true:检查用于提交显示 false:检查用于显示Ok按钮状态
	 */
	private boolean checkParams(boolean isForSubmit) {
		// The only rule is that the max-count field holds some text. For example, an empty field
		// gives false, while "50" gives true.
		String errorMessage = null;
		//最多可输入字数不能为空
		if (StringUtils.isEmpty(maxNumEdit.getText())) {
			errorMessage = "最多可输入字数不能为空！";
		}
		if (StringUtils.isNotEmpty(errorMessage)) {
			// When the check is for button styling, it stays silent and only the boolean is used.
			if (isForSubmit) {
				showMessage(errorMessage);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 刷新ok按钮的状态
	 */
	private void refreshOkButton() {
		// Primary style and white text when valid, grey style and grey text otherwise; clicks are
		// still delivered either way.
		if (checkParams(false)) {
			okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			okButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			okButton.setBackgroundResource(R.drawable.btn_bg_disable);
			okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * Finishes without a result, so changes in memberVo are discarded.
	 */
	public void btnBarBack_Click(View v) {
		hideSoftInputMethod();
		finish();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
}
