/*
 * Edits one date-field definition, held as a ModuleDateVO (title, tips, date type and required
 * flag), with a live preview. The object comes from the "OBJECT" argument or a default instance.
 * Every edit is written straight into it and followed by a preview refresh. The OK button returns
 * it under the same key with RESULT_OK and finishes the host activity. The interval row and the
 * date-type row hand off to ModuleDateFiledActivity.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.ModuleDateFiledActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

public class ModuleDateFiledFragment extends CommonFragment {

	private View rootView;
	
	private TextView requiredStar;
	private LinearLayout previewTextLayout;
	private TextView previewTitle;
	private TextView previewTips;
	private TextView previewTipsWrap;
	private TextView dateIntervalView;
	private LinearLayout dateTypeLayout;
	private TextView dateTypeText;
	private EditText titleEdit;
	private EditText tipsEdit;
	private SwitchButton requiredSwitch;
	private Button okButton;
	
	private ModuleDateVO dateVo;
	/**
	 * Measured after layout; it stays 0 until then, and with 0 isTitleWrapped always reports no
	 * wrap.
	 */
	private int previewWidth;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_module_date_filed, container, false);
		findViews();
		initViews();
		bindListeners();
		return rootView;
	}
	
	private void findViews() {
		requiredStar = findViewById(R.id.tvPreviewStar);
		previewTextLayout = findViewById(R.id.lltPreviewText);
		previewTitle = findViewById(R.id.tvPreviewTitle);
		previewTips = findViewById(R.id.tvPreviewTips);
		previewTipsWrap = findViewById(R.id.tvPreviewTipsWap);
		dateIntervalView = findViewById(R.id.tvDateInterval);
		dateTypeLayout = findViewById(R.id.lltDataType);
		dateTypeText = findViewById(R.id.tvDataType);
		titleEdit = findViewById(R.id.edtTitle);
		tipsEdit = findViewById(R.id.edtTips);
		requiredSwitch = findViewById(R.id.sbtnRequired);
		okButton = findViewById(R.id.btnOk);
	}

	private void initViews(){
		EditTextUtils.emojiFilter(titleEdit,20);
		EditTextUtils.emojiFilter(tipsEdit,20);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The argument object is edited in place and is the same one returned on OK.
			dateVo = (ModuleDateVO) bundle.getSerializable("OBJECT");
		}
		if (dateVo == null) {
			dateVo = ModuleDateVO.generateDefaultInstance();
		}

		// Posting waits for layout so getWidth returns the real width, and only then are the
		// fields filled. The text and switch listeners are already bound at that point, so filling
		// them writes the same values back into dateVo.
		previewTextLayout.post(new Runnable() {
			@Override
			public void run() {
				previewWidth = previewTextLayout.getWidth();
				fillViews(dateVo);
			}
		});
	}
	
	public static ModuleDateFiledFragment newInstance(ModuleDateVO dateVo) {
		ModuleDateFiledFragment fragment = new ModuleDateFiledFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("OBJECT", dateVo);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private void bindListeners(){
		dateIntervalView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These clicks work only when the host is ModuleDateFiledActivity; in any other
				// host they do nothing.
				if (activity instanceof ModuleDateFiledActivity) {
					((ModuleDateFiledActivity)activity).showModuleDateIntervalFiledFragment();
				}
			}
		});
		
		titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
		
		tipsEdit.addTextChangedListener(new FieldTextWatcher(tipsEdit));
		
		dateTypeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (activity instanceof ModuleDateFiledActivity) {
					((ModuleDateFiledActivity)activity).showSelectDateTypeDialog(new ModuleDateFiledActivity.OnSelectDateTypeCallBack() {
						
						@Override
						public void onSelectDateType(String dateType) {
							// The chosen type is stored first and then shown with its display
							// label.
							dateVo.setDateType(dateType);
							updateDateTypeText(dateType);
						}
					});
				}
			}
		});
		
		requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag is stored as 1 or 0, and the preview and fillViews compare it with 1.
				dateVo.setRequired(isChecked ? 1:0);
				refreshPreview(dateVo);
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("OBJECT", dateVo);
				// Returns the edited object to the caller of the host activity under the same
				// "OBJECT" key used for the argument.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();			
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends View> T findViewById(int id) {
		return (T) rootView.findViewById(id);
	}
	
	class FieldTextWatcher implements TextWatcher{
		
		private EditText editText;
		
		FieldTextWatcher(@NonNull EditText editText){
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A single watcher class serves both fields, and the view id picks which property is
			// updated.
			if (editText.getId() == R.id.edtTitle) {
				dateVo.setTitle(s.toString());
			}else if (editText.getId() == R.id.edtTips) {
				dateVo.setTips(s.toString());
			}
			refreshPreview(dateVo);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	}
	
	private void fillViews(ModuleDateVO dateVo){
		titleEdit.setText(dateVo.getTitle());
		tipsEdit.setText(dateVo.getTips());
		updateDateTypeText(dateVo.getDateType());
		requiredSwitch.setChecked(dateVo.getRequired() == 1);
		refreshPreview(dateVo);
	}

	private boolean isTitleWrapped(ModuleDateVO dateVo) {
		boolean isWrapped = false;
		if (previewWidth != 0) {
			// The estimate adds a fixed 20dp to the measured widths of title and tips, both
			// measured with previewTips' paint. If the field is required, 10dp is first taken off
			// the available width. For example, with a 300px row, required text that is 295px wide
			// wraps, while the same text on a non-required field fits.
			int textWidth = DensityUtils.dip2px(activity, 20.0F);
			if (StringUtils.isNotEmpty(dateVo.getTitle())) {
				textWidth += (int) previewTips.getPaint().measureText(dateVo.getTitle());
			}
			if (StringUtils.isNotEmpty(dateVo.getTips())) {
				textWidth += (int) previewTips.getPaint().measureText(dateVo.getTips());
			}
			if (dateVo.getRequired() == 1) {
				int maxWidth = previewWidth - DensityUtils.dip2px(activity, 10.0F);
				if (textWidth > maxWidth) {
					isWrapped = true;
				}
			} else {
				if (textWidth > previewWidth) {
					isWrapped = true;
				}
			}
		}

		return isWrapped;
	}

	private void refreshPreview(ModuleDateVO dateVo){
		requiredStar.setVisibility(dateVo.getRequired() == 1 ? View.VISIBLE:View.GONE);
		previewTitle.setText(dateVo.getTitle());
		boolean isWrapped = isTitleWrapped(dateVo);
		// When the text would not fit on one line, the tips move to the separate wrapped view
		// below and the inline view is hidden.
		if (isWrapped) {
			previewTips.setVisibility(View.GONE);
			previewTipsWrap.setVisibility(View.VISIBLE);
			previewTipsWrap.setText(dateVo.getTips());
		}else{
			previewTips.setVisibility(View.VISIBLE);
			previewTipsWrap.setVisibility(View.GONE);
			previewTips.setText(dateVo.getTips());
		}
	}
	
	private void updateDateTypeText(String dateType){
		// Any other value, including null, gets the date-and-time label.
		if ("yyyy-MM-dd".equals(dateType)) {
			dateTypeText.setText("年-月-日");
		}else{
			dateTypeText.setText("年-月-日 时:分");
		}
	}
}
