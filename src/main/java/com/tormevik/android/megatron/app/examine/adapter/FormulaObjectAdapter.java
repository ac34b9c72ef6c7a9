/*
 * Binds formula operands as rows, each showing an operator symbol, a title and a number input.
 * Edits are reported through OnValueChangedListener as the row position plus the full text. Each
 * EditText keeps its current ValueTextWatcher in its tag, so a rebind can remove the old watcher
 * before new text is written. The input limits and hint come from the operand's
 * ModuleNumberInputVO and are applied through EditTextUtils.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ComputationSymbolType;
import com.tormevik.android.megatron.app.bean.examine.FormulaObjectVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;

public class FormulaObjectAdapter extends CustomAdapter<FormulaObjectVO, FormulaObjectAdapter.ViewHolder>{

	/**
	 * Read in afterTextChanged at edit time, so it can be set or replaced after rows are bound.
	 */
	private OnValueChangedListener valueChangedListener;

	public FormulaObjectAdapter(Context context) {
		super(context, R.layout.adapter_formula_object);
	}

	public void setOnValueChangedListener(OnValueChangedListener valueChangedListener){
		this.valueChangedListener = valueChangedListener;
	}

	@Override
	public ViewHolder createViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
		// Detach the watcher of the previously bound item before setting the new text
		if(holder.valueView.getTag() instanceof ValueTextWatcher){
			// Without this removal, a recycled EditText would keep its previous row's watcher, and
			// the setText below would report that text against the old position.
			holder.valueView.removeTextChangedListener((ValueTextWatcher)holder.valueView.getTag());
		}
		int position = holder.getAdapterPosition();
		FormulaObjectVO formulaObjectVO = getDataList().get(position);
		ModuleNumberInputVO inputVO = formulaObjectVO.getModuleNumberInputVO();
		// An operand whose number input is not in the form shows as an untitled row.
		if(inputVO == null){
			inputVO = new ModuleNumberInputVO();
		}
		holder.titleView.setText(inputVO.getTitle());
		EditTextUtils.OnMaxValueListener maxValueListener = new EditTextUtils.OnMaxValueListener() {
			@Override
			public void showMaxValueHint(double maxValue) {
				// The context is cast to Activity, so this adapter must be built with an Activity
				// context for the limit toast to work. The limit text passes through
				// doubleToDisplayText and subZeroAndDot before being shown.
				ToastUtil.tosatMessage((Activity)context, "仅允许输入最大值为" + StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(maxValue)));
			}
		};
		Double max = inputVO.getMax();
		// A positive max with isInteger == 1 sets an integer limit from max.intValue(), so 99.9
		// becomes 99. A positive non-integer max sets a decimal limit. A null max or one at or
		// below zero calls setIntegerMaxValue with 0.
		if(max != null && max > 0){
			if(inputVO.getIsInteger() == 1){
				EditTextUtils.setIntegerMaxValue(holder.valueView, max.intValue(), maxValueListener);
			}else{
				EditTextUtils.setDecimalMaxValue(holder.valueView, max, maxValueListener);
			}
		} else {
			EditTextUtils.setIntegerMaxValue(holder.valueView, 0, maxValueListener);
		}
		holder.valueView.setHint(inputVO.getTips());
		// An unknown symbol still gets the addition sign as text but is INVISIBLE. The row
		// therefore keeps the same width as rows that show a symbol.
		ComputationSymbolType symbolType = ComputationSymbolType.getEnumForId(formulaObjectVO.getSymbol());
		if(ComputationSymbolType.UNKNOWN != symbolType){
			holder.symbolView.setVisibility(View.VISIBLE);
			holder.symbolView.setText(symbolType.getStrValue());
		}else{
			holder.symbolView.setText(ComputationSymbolType.ADDITION_SIGN.getStrValue());
			holder.symbolView.setVisibility(View.INVISIBLE);
		}
		// Empty values are set to null explicitly so a recycled field does not keep the previous
		// row's text.
		if(StringUtils.isNotEmpty(formulaObjectVO.getValue())){
			holder.valueView.setText(formulaObjectVO.getValue());
		}else{
			holder.valueView.setText(null);
		}
		// The watcher is attached only after the text is set, so filling the field during bind
		// does not fire onChanged. It is stored in the tag for the next bind to remove.
		ValueTextWatcher valueTextWatcher = new ValueTextWatcher(position, holder.valueView);
		holder.valueView.addTextChangedListener(valueTextWatcher);
		holder.valueView.setTag(valueTextWatcher);
	}

	/**
	 * Holds a fixed position from the bind that created it. Only afterTextChanged reports, and it
	 * always reports the complete current text.
	 */
	class ValueTextWatcher implements TextWatcher {

		int position;
		EditText editText;

		public ValueTextWatcher(int position, EditText editText) {
			this.position = position;
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(valueChangedListener != null){
				// For example, typing "12.5" into row 1 ends with onChanged(1, "12.5"), and
				// clearing the field reports an empty string.
				valueChangedListener.onChanged(position, s.toString());
			}
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder{

		private EditText valueView;
		private TextView titleView;
		private TextView symbolView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			this.valueView = findViewById(R.id.edtValue);
			this.titleView = findViewById(R.id.tvTitle);
			this.symbolView = findViewById(R.id.tvSymbol);
		}

		/**
		 * The unchecked cast lets each field take the type it is assigned to. A wrong type only
		 * fails with a ClassCastException at that assignment.
		 */
		public final <T extends View> T findViewById(int id){
			//noinspection unchecked
			return (T) itemView.findViewById(id);
		}
	}

	/**
	 * The caller implements this to store each operand's text by position, for example to
	 * recompute the formula result.
	 */
	public interface OnValueChangedListener{
		/**
		 * 输入的当前项值改变回调接口
		 * @param position 改变的当前项下标
		 * @param value 当前项值
		 */
		void onChanged(int position, String value);
	}
}
