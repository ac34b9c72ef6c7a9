/*
 * Binds the operands of a calculation formula as editable number rows. Each row shows the
 * operand's title, hint, operator sign and current value. An input limit comes from the operand's
 * number-input settings. Every edit is reported as (position, text) through a value-changed
 * listener. Each EditText keeps its active watcher in its tag. On rebind the old watcher is
 * removed before new text is set, and the new watcher is attached only afterward. This order keeps
 * recycled rows from reporting edits for the wrong position, and keeps rebinds from sending
 * spurious change events.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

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
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ComputationSymbolType;
import com.tormevik.android.megatron.app.bean.examine.FormulaObjectVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 计算公式选项的适配器
 *
 */
public class FormulaObjectAdapter extends CustomAdapter<FormulaObjectVO, FormulaObjectAdapter.ViewHolder> {

    /**
     * Receives every text change as the row position and raw text, including an empty string when
     * the field is cleared.
     */
    private OnValueChangedListener valueChangedListener;

    public FormulaObjectAdapter(Context context) {
        super(context, R.layout.adapter_formula_object);
    }

    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder still carries the watcher for its old position. Removing it first
        // keeps the setText below from reporting under that old position. It also stops watchers
        // from piling up on one EditText.
        if(holder.valueView.getTag() instanceof  ValueChangeWatcher){
            holder.valueView.removeTextChangedListener((ValueChangeWatcher)holder.valueView.getTag());
        }
        final int adapterPosition = holder.getAdapterPosition();
        FormulaObjectVO formulaObjectVO = getDataList().get(adapterPosition);
        ModuleNumberInputVO moduleNumberInputVO = formulaObjectVO.getModuleNumberInputVO();
        // An operand whose number input is not in the form shows as an untitled row.
        if (moduleNumberInputVO == null) {
            moduleNumberInputVO = new ModuleNumberInputVO();
        }
        holder.titleView.setText(moduleNumberInputVO.getTitle());
        // The context is cast to Activity for the toast, so this adapter expects to be built with
        // an Activity context.
        EditTextUtils.OnMaxValueListener maxValueListener = new EditTextUtils.OnMaxValueListener() {
            @Override
            public void showMaxValueHint(double maxValue) {
                ToastUtil.showCustomShortToast((Activity) context,
                        "仅允许输入最大值为" + StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(maxValue)));
            }
        };
        // A positive max picks an integer or decimal limit from getIsInteger. For example, max
        // 99.5 with isInteger 1 becomes an integer limit of 99 through intValue. A null, zero or
        // negative max goes to the else branch, which sets an integer limit of 0.
        Double max = moduleNumberInputVO.getMax();
        if (max != null && max > 0) {
            if (moduleNumberInputVO.getIsInteger() == 1) {
                EditTextUtils.setIntegerMaxValue(holder.valueView,max.intValue(),maxValueListener);
            }else{
                EditTextUtils.setDecimalMaxValue(holder.valueView,max,maxValueListener);
            }
        }else{
            EditTextUtils.setIntegerMaxValue(holder.valueView, 0,maxValueListener);
        }

        holder.valueView.setHint(moduleNumberInputVO.getTips());
        // An unrecognized symbol id maps to UNKNOWN. The sign is then hidden but keeps its layout
        // space, sized by the plus-sign text, so the value fields stay aligned with rows that show
        // a symbol.
        ComputationSymbolType symbolType = ComputationSymbolType.getEnumForId(formulaObjectVO.getSymbol());
        if(ComputationSymbolType.UNKNOWN!=symbolType){
           holder.symbolView.setVisibility(View.VISIBLE);
           holder.symbolView.setText(symbolType.getStrValue());
        }else{
            holder.symbolView.setText(ComputationSymbolType.ADDITION_SIGN.getStrValue());
            holder.symbolView.setVisibility(View.INVISIBLE);
        }
        // Null text clears a value left in a reused holder when this operand has none.
        if (StringUtils.isNotEmpty(formulaObjectVO.getValue())) {
            holder.valueView.setText(formulaObjectVO.getValue());
        }else{
            holder.valueView.setText(null);
        }
        // The watcher is attached only after the text is set, so binding does not fire onChanged.
        // The tag keeps it for removal on the next bind.
        ValueChangeWatcher changeWatcher = new ValueChangeWatcher(adapterPosition,holder.valueView);
        holder.valueView.addTextChangedListener(changeWatcher);
        holder.valueView.setTag(changeWatcher);
    }

    /**
     * Holds the fixed position captured at bind time. It stays valid only until the holder is
     * rebound, when onBindViewHolder detaches it.
     */
    class ValueChangeWatcher implements TextWatcher{

        int position;
        EditText editText;
        public ValueChangeWatcher(int position,EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Reports the full text after each edit, not the change alone.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if(valueChangedListener!= null){
                valueChangedListener.onChanged(position,s.toString());
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(itemView), so itemView is available to findViewById.
         */
        private EditText valueView = findViewById(R.id.edtValue);
        private TextView titleView = findViewById(R.id.tvTitle);
        private TextView symbolView = findViewById(R.id.tvSymbol);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * newValue is the raw field text and may be empty or not a number.
     */
    public interface OnValueChangedListener {
        void onChanged(int position, String newValue);
    }
}
