/*
 * Builds a free-text approval module whose look and limits come from a ModuleTextInputVO. initData
 * sets the required mark and the title, applies the emoji filter with the VO's max length, and
 * chooses multi-line or single-line layout. It then attaches a watcher that notifies the listener
 * on each edit and keeps an "n/max" counter current. Submission adds the text only when it is
 * non-empty, and validation rejects empty text when the module is required.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.List;

/**
 * 审批模块控件-文本
 */
public class ModuleTextInputView extends BaseModuleView {

	private View     requiredMark;     // 必填标识
	private TextView titleText;        // 标题
	private EditText contentEdit;   // 内容
	private TextView hintText;         // 底部提示

	private ModuleTextInputVO textInputVO;

	public ModuleTextInputView(CommonFragmentActivity activity, boolean isNeedEdit) {
		super(activity, isNeedEdit, R.layout.adapter_examine_module_text);
		titleText = (TextView) findViewById(R.id.tvTitle);
		contentEdit = (EditText) findViewById(R.id.edtContent);
		requiredMark = findViewById(R.id.requiredView);
		hintText = (TextView) findViewById(R.id.tvHint);
	}

	/**
	 * An empty field contributes no entry at all, even for an optional module.
	 */
	@Override
	public void addSubmitParams(List<ExamineValueDTO> examineValueList) {
		String value = contentEdit.getText().toString();
		if (StringUtils.isNotEmpty(value)) {
			ExamineValueDTO examineValue = new ExamineValueDTO();
			examineValue.setType(textInputVO.getType());
			examineValue.setTitle(textInputVO.getTitle());
			examineValue.setValue(value);
			examineValueList.add(examineValue);
		}
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		if (textInputVO != null && textInputVO.getRequired() == 1 && StringUtils.isEmpty(contentEdit.getText().toString())) {
			return String.format("%s不能为空", textInputVO.getTitle());
		}
		return super.checkParamsAndReturnErrorMsg();
	}

	@Override
	public void initData(BaseModuleVO moduleVO, OnParamsChangedListener callback) {
		super.initData(moduleVO, callback);
		if (moduleVO instanceof ModuleTextInputVO) {
			textInputVO = (ModuleTextInputVO) moduleVO;
			requiredMark.setVisibility(moduleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
			titleText.setText(textInputVO.getTitle());
			contentEdit.setGravity(Gravity.TOP);
			// A null max becomes 0, which is then passed to the filter and shown in the counter as
			// "n/0".
			int maxCount = textInputVO.getMax() == null ? 0 : textInputVO.getMax();
			EditTextUtils.emojiFilter(contentEdit, maxCount);

			// A multiLine of exactly 1 gives a wrapping field at least 3 lines tall with a visible
			// counter. Any other value gives a single horizontally scrolling line with the counter
			// hidden, though the counter is still updated.
			if (textInputVO.getMultiLine() == 1) {
				contentEdit.setMinLines(3);
				contentEdit.setSingleLine(false);
				contentEdit.setHorizontallyScrolling(false);

				hintText.setVisibility(View.VISIBLE);
			} else {
				contentEdit.setLines(1);
				contentEdit.setSingleLine(true);
				contentEdit.setHorizontallyScrolling(true);

				hintText.setVisibility(View.GONE);
			}

			contentEdit.setHint(textInputVO.getTips());
			contentEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
					sendParamsChangedCallback();
				}

				@Override
				public void afterTextChanged(Editable editable) {
					// For example, 5 characters with a max of 200 show "5/200".
					hintText.setText(String.format("%s/%s", editable.toString().length(), maxCount));
				}
			});
			// Seeds the counter before any typing, because the watcher only fires on changes.
			hintText.setText(String.format("%s/%s", 0, maxCount));
			// The watcher is attached in both modes; only editability follows isNeedEdit.
			if (isNeedEdit) {
				contentEdit.setEnabled(true);
			} else {
				contentEdit.setEnabled(false);
			}
		}
	}
}
