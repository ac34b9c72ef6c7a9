/*
 * Lets the user edit a team-member form field's title, tips, multiple-choice flag and required
 * flag, with a one-line preview that updates as they type. onCreate finds the views, sets input
 * filters and loads the ModuleTeamMemberVO passed under the "OBJECT" extra (or a default
 * instance), then binds listeners. The form itself is filled only in a runnable posted to the
 * preview row, once that row's width is known. Every listener writes into the shared memberVo, and
 * most then call refreshPreview, which picks an inline or a wrapped tips label. OK hands memberVo
 * back under the same "OBJECT" key with RESULT_OK.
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
import com.tormevik.android.megatron.app.bean.examine.ModuleTeamMemberVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 团队人员表单属性界面
 */
public class ModuleTeamMemberFiledActivity extends CommonActivity {

	private TextView titleView;
	private TextView previewStar;
	private LinearLayout previewTextLayout;
	private TextView previewTitle;
	private TextView previewTips;
	private TextView previewTipsWrap;
	private EditText titleEdit;
	private EditText tipsEdit;
	private SwitchButton multipleChoiceSwitch;
	private SwitchButton requiredSwitch;
	private Button okButton;

	/**
	 * Single working copy that every listener edits and that OK sends back; its flag fields use 1
	 * for on and 0 for off.
	 */
	private ModuleTeamMemberVO memberVo;
	/**
	 * Pixel width of the preview row. It stays 0 until the posted runnable reads it, and
	 * isPreviewOverflow treats 0 as "no overflow".
	 */
	private int previewWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_team_member_filed);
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
		multipleChoiceSwitch = findViewById(R.id.sbtnMultipleChoice);
		requiredSwitch = findViewById(R.id.sbtnRequired);
		okButton = findViewById(R.id.btnOk);
	}

	private void initViews() {
		titleView.setText("团队人员");

		EditTextUtils.emojiFilter(titleEdit, 20);
		EditTextUtils.emojiFilter(tipsEdit, 20);

		// A caller editing an existing field passes it under "OBJECT". A missing extra yields
		// null, and a default instance is used instead.
		memberVo = (ModuleTeamMemberVO) getIntent().getSerializableExtra("OBJECT");
		if (memberVo == null) {
			memberVo = ModuleTeamMemberVO.generateDefaultInstance();
		}
		// The row's width is 0 before layout, so reading it and filling the form are deferred to a
		// posted runnable. By then bindListener has run, so the setText and setChecked calls in
		// fillForm fire the watchers and switch listeners, which write the same values back into
		// memberVo and refresh the preview.
		previewTextLayout.post(new Runnable() {
			@Override
			public void run() {
				previewWidth = previewTextLayout.getWidth();
				fillForm(memberVo);
			}
		});
	}

	private void fillForm(ModuleTeamMemberVO moduleTeamMemberVO) {
		titleEdit.setText(moduleTeamMemberVO.getTitle());
		tipsEdit.setText(moduleTeamMemberVO.getTips());
		multipleChoiceSwitch.setChecked(moduleTeamMemberVO.getMultipleChoice() == 1);
		requiredSwitch.setChecked(moduleTeamMemberVO.getRequired() == 1);
		refreshPreview(moduleTeamMemberVO);
	}

	/**
	 * 刷新预览部分的显示
	 */
	private void refreshPreview(ModuleTeamMemberVO moduleTeamMemberVO) {
		// The red star appears only when required is 1, and isPreviewOverflow reserves room for it
		// in that case.
		previewStar.setVisibility(moduleTeamMemberVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
		previewTitle.setText(moduleTeamMemberVO.getTitle());

		// After each call exactly one tips label is visible: the wrapped one below the title when
		// the row overflows, otherwise the inline one.
		if (isPreviewOverflow(moduleTeamMemberVO)) {
			previewTips.setVisibility(View.GONE);
			previewTipsWrap.setVisibility(View.VISIBLE);
			previewTipsWrap.setText(moduleTeamMemberVO.getTips());
		} else {
			previewTips.setVisibility(View.VISIBLE);
			previewTipsWrap.setVisibility(View.GONE);
			previewTips.setText(moduleTeamMemberVO.getTips());
		}
	}

	/**
	 * 判断预览部分是否会超出一行显示，超出一行显示，需要提示文字另起一行显示
	 */
	private boolean isPreviewOverflow(ModuleTeamMemberVO moduleTeamMemberVO) {
		boolean resultOverflow = false;
		// Before the width is known, this returns false, so the tips start inline.
		if (previewWidth != 0) {
			int totalTextWidth = DensityUtils.dip2px(activity, 20);//文字宽度的初始值20dp
			if (StringUtils.isNotEmpty(moduleTeamMemberVO.getTitle())) {
				// Both title and tips are measured with previewTips' paint. Null or empty strings
				// add nothing to the 20dp base.
				totalTextWidth = totalTextWidth + (int) previewTips.getPaint().measureText(moduleTeamMemberVO.getTitle());
			}
			if (StringUtils.isNotEmpty(moduleTeamMemberVO.getTips())) {
				totalTextWidth = totalTextWidth + (int) previewTips.getPaint().measureText(moduleTeamMemberVO.getTips());
			}
			// Example, if 20dp and 10dp convert to 40px and 20px: title 100px plus tips 210px
			// gives 350px. In a 360px row that fits when not required, but when required the limit
			// drops to 340px, so the tips wrap.
			if (moduleTeamMemberVO.getRequired() == 1) {
				//必填时显示红色星号，宽度需减10dp
				resultOverflow = totalTextWidth > previewWidth - DensityUtils.dip2px(activity, 10);
			} else {
				resultOverflow = totalTextWidth > previewWidth;
			}
		}
		return resultOverflow;
	}

	private void bindListener() {
		// One watcher class serves both fields and tells them apart by view id.
		titleEdit.addTextChangedListener(new TitleTipsWatcher(titleEdit));
		tipsEdit.addTextChangedListener(new TitleTipsWatcher(tipsEdit));

		multipleChoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The preview doesn't show multiple choice, so nothing is refreshed here.
				memberVo.setMultipleChoice(isChecked ? 1 : 0);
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
				// The proxy is created on first click. When onClickProxy returns true, the click
				// is dropped and no result is set.
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleTeamMemberFiledActivity$4",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				Intent intent = new Intent();
				// No validation is done, so the title and tips may be empty.
				intent.putExtra("OBJECT", memberVo);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	class TitleTipsWatcher implements TextWatcher {
		private EditText editText;

		TitleTipsWatcher(@NonNull EditText editText) {
			this.editText = editText;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every edit, including the programmatic setText in fillForm, keeping memberVo
			// in step with the field.
			if (editText.getId() == R.id.edtTitle) {
				memberVo.setTitle(s.toString());
			} else if (editText.getId() == R.id.edtTips) {
				memberVo.setTips(s.toString());
			}
			refreshPreview(memberVo);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Closes without setting a result, so edits made to memberVo are not returned.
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
