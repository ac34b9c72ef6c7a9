/*
 * Shows one single-choice field of an approval form and keeps the chosen option as the text of a
 * TextView. initData binds the module's title, hint and required marker, and attaches the click
 * handlers only in edit mode. The option dialog and the clear icon both go through updateValue,
 * which refreshes the clear icon and notifies the change listener. When the form is submitted,
 * addSubmitParams and checkParamsAndReturnErrorMsg read the choice back from that same TextView.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRadioVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.dialog.ExamineRadioDialog;

import java.util.List;

/**
 * <p>Title: 单选模块View</p>
 */
public class ModuleRadioView extends BaseModuleView {

	/**
	 * Set only when initData receives a ModuleRadioVO. It stays null otherwise, so no listeners
	 * are bound and validation falls through to the superclass.
	 */
	private ModuleRadioVO radioData;

	/**
	 * These lookups run as field initializers, which Java executes after the superclass
	 * constructor that receives the layout id has returned.
	 */
	private View requiredView = findViewById(R.id.requiredView);
	private TextView titleView = findViewById(R.id.tvTitle);
	private TextView contentView = findViewById(R.id.tvContent);
	private ImageView clearView = findViewById(R.id.imvClear);
	private LinearLayout radioLayout = findViewById(R.id.lltRadio);

	public ModuleRadioView(CommonFragmentActivity activity, boolean isNeedEdit) {
		super(activity, isNeedEdit, R.layout.adapter_examine_module_radio);
	}

	/**
	 * The dialog is built with the module's options on every tap. A picked value and a tap on the
	 * clear icon both end in updateValue, so display and notification stay in one place.
	 */
	private void bindClickListeners() {
		radioLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExamineRadioDialog radioDialog = new ExamineRadioDialog(activity, radioData.getSelectOption());
				radioDialog.setOnCheckedListener(new ExamineRadioDialog.OnCheckedListener() {
					@Override
					public void onChecked(String checkedValue) {
						updateValue(checkedValue);
					}
				});
				radioDialog.show();
			}
		});
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateValue(null);
			}
		});
	}

	/**
	 * The TextView is the only store of the selection. The clear icon is shown only for a
	 * non-empty value, and INVISIBLE keeps its space in the layout. Listeners are notified on
	 * clearing as well.
	 */
	private void updateValue(String value) {
		contentView.setText(value);
		if (StringUtils.isNotEmpty(value)) {
			clearView.setVisibility(View.VISIBLE);
		} else {
			clearView.setVisibility(View.INVISIBLE);
		}
		sendParamsChangedCallback();
	}

	@Override
	public void addSubmitParams(List<ExamineValueDTO> paramsList) {
		// An empty text means nothing was chosen, and in that case no entry is added.
		String selectedContent = contentView.getText().toString();
		if (StringUtils.isNotEmpty(selectedContent)) {
			ExamineValueDTO paramsDTO = new ExamineValueDTO();
			paramsDTO.setType(radioData.getType());
			paramsDTO.setTitle(radioData.getTitle());
			paramsDTO.setValue(selectedContent);
			paramsList.add(paramsDTO);
		}
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		if (radioData != null) {
			// Only a required flag of exactly 1 makes the choice mandatory. The prompt is built by
			// inserting the module title into a format string.
			if (radioData.getRequired() == 1) {
				if (StringUtils.isEmpty(contentView.getText().toString())) {
					return String.format("请选择%s", radioData.getTitle());
				}
			}
		}
		return super.checkParamsAndReturnErrorMsg();
	}

	@Override
	public void initData(BaseModuleVO baseModuleData, OnParamsChangedListener onParamsChangedListener) {
		super.initData(baseModuleData, onParamsChangedListener);

		if (baseModuleData instanceof ModuleRadioVO) {
			this.radioData = (ModuleRadioVO) baseModuleData;
			requiredView.setVisibility(radioData.getRequired() == 1 ? View.VISIBLE : View.GONE);
			titleView.setText(radioData.getTitle());
			contentView.setHint(radioData.getTips());
			if (isNeedEdit) {
				bindClickListeners();
			}
		}
	}
}
