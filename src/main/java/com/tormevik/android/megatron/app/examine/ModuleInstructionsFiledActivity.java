/*
 * Edits a text instructions field with a live preview. initViews takes a ModuleInstructionsVO from
 * the "OBJECT" extra, or a default instance when it is absent, and shows its text in both the edit
 * box and the preview. The watcher then copies each change into that object and refreshes the
 * preview. OK returns the object under "OBJECT" with RESULT_OK; back finishes without a result.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * <pre>
 * 文本输入字段类型编辑界面
 * </pre>
 *
 */
public class ModuleInstructionsFiledActivity extends CommonActivity {


	private TextView plTitle;
	private TextView tvPreviewText;
	private EditText edtText;
	private Button btnOk;


	/**
	 * Non-null once initViews has run; the watcher mutates it in place and the OK button returns
	 * it.
	 */
	private ModuleInstructionsVO instructions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_instructions_filed);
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
		tvPreviewText = (TextView) findViewById(R.id.tvPreviewText);
		edtText = (EditText) findViewById(R.id.edtText);
		btnOk = (Button) findViewById(R.id.btnOk);
	}

	private void bindListener()
	{
		edtText.addTextChangedListener(new InstructionTextWatcher(edtText));
		btnOk.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleInstructionsFiledActivity$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("OBJECT", instructions);
				ModuleInstructionsFiledActivity.this.setResult(RESULT_OK, intent);
				ModuleInstructionsFiledActivity.this.finish();
			}
		});
	}

	/**
	 * Runs before bindListener attaches the watcher, so the setText here does not trigger it and
	 * the preview is filled by the explicit call.
	 */
	private void bindText(ModuleInstructionsVO instructions){
		edtText.setText(instructions.getText());
		updatePreview(instructions);
	}

	private void updatePreview(ModuleInstructionsVO instructions){
		tvPreviewText.setText(instructions.getText());
	}

	/**
	 * 进行数据的初始化
	 */
	private void initViews() {
		plTitle.setText("文本输入");
		EditTextUtils.emojiFilter(edtText,50);

		instructions = (ModuleInstructionsVO) getIntent().getSerializableExtra("OBJECT");
		if (instructions == null) {
			instructions = ModuleInstructionsVO.generateDefaultInstance();
		}

		bindText(instructions);
	}

	class InstructionTextWatcher implements TextWatcher {

		private EditText editText;

		InstructionTextWatcher(@NonNull EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (editText.getId() == R.id.edtText){
				instructions.setText(s.toString());
			}
			// The preview is refreshed outside the id check; since this watcher is only attached
			// to edtText, the preview always follows the same text that is stored.
			updatePreview(instructions);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
