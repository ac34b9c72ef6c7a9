/*
 * Binds supplementary-info rows, each either a free-text field or a single-choice option list, and
 * reports every edit or choice to one OnValueChangedListener with the row's position. Each bind
 * removes the ValueWatcher kept in the EditText tag and fills the text before attaching a fresh
 * watcher. Rows whose rules value is 2 hide the text field and build a nested
 * SupplementOptionAdapter for their choices. labelMaxWords is read only when a holder is created,
 * so it must be set before the list first lays out rows.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 补充信息列表Adapter
 */
public class SupplementExtraInfoAdapter
        extends CustomAdapter<SupplementExtraInfoVO, SupplementExtraInfoAdapter.MyViewHolder> {

    /**
     * Shared by every row's ValueWatcher and every option click; while null, edits and choices are
     * simply not reported.
     */
    private OnValueChangedListener valueChangedListener;

    /**
     * Passed to each MyViewHolder at construction; changing it later does not resize holders that
     * already exist.
     */
    private int labelMaxWords;

    public SupplementExtraInfoAdapter(Context context) {
        super(context, R.layout.adapter_supplemet_extra_info);
    }

    public void setLabelMaxWords(int labelMaxWords) {
        this.labelMaxWords = labelMaxWords;
    }

    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view, labelMaxWords);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The watcher from this view's previous binding is detached first. Otherwise the setText
        // below would report the new item's text under the old item's position, and recycled views
        // would pile up watchers.
        if (holder.valueEdit.getTag() instanceof ValueWatcher) {
            holder.valueEdit.removeTextChangedListener((ValueWatcher) holder.valueEdit.getTag());
        }

        // This position is captured into both the watcher and the option click handler, so later
        // reports carry the index as of this bind.
        int itemPos = holder.getBindingAdapterPosition();

        final SupplementExtraInfoVO vo = getDataByPosition(itemPos);
        if (StringUtils.isNotEmpty(vo.getValue())) {
            holder.valueEdit.setText(vo.getValue());
        } else {
            holder.valueEdit.setText("");
        }
        holder.labelText.setText(vo.getName());

        // A required value of 0 shows the marker and any other value hides it. INVISIBLE keeps the
        // marker's space in the layout, so the label does not shift between rows.
        if (vo.getRequired() == 0) {
            holder.requiredText.setVisibility(View.VISIBLE);
        } else {
            holder.requiredText.setVisibility(View.INVISIBLE);
        }

        // The watcher is attached only after setText, so filling the field does not fire
        // onChanged. It is stored in the tag so the next bind of this view can find and remove it.
        ValueWatcher watcher = new ValueWatcher(itemPos, holder.valueEdit);
        holder.valueEdit.addTextChangedListener(watcher);
        holder.valueEdit.setTag(watcher);

        // For rules 2 the watcher stays attached to the hidden EditText, so it reports only text
        // set on that field.
        if (vo.getRules() == 2) {
            holder.optionList.setVisibility(View.VISIBLE);
            holder.valueEdit.setVisibility(View.GONE);
            bindOptions(holder.optionList, vo, itemPos);
        } else {
            holder.optionList.setVisibility(View.GONE);
            holder.valueEdit.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only on the last row.
        if (itemPos == getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new option adapter on every bind and marks as checked the option whose name equals
     * vo.getValue(). A click updates only this inner adapter and the listener. vo itself is not
     * written here, so the selection shown after a rebind depends on whoever handles onChanged.
     */
    private void bindOptions(RecyclerView optionList, final SupplementExtraInfoVO vo, final int position) {
        final SupplementOptionAdapter optionAdapter = new SupplementOptionAdapter(context);
        optionAdapter.setDataList(vo.getOptionList());
        optionAdapter.setValue(vo.getValue());

        optionList.setLayoutManager(new FlexboxLayoutManager(context));
        optionList.setAdapter(optionAdapter);
        // Nested scrolling is turned off so the inner option grid does not scroll on its own
        // inside the outer list.
        optionList.setNestedScrollingEnabled(false);

        optionAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int optionPos) {
                SupplementExtraInfoVO.OptionList option = optionAdapter.getDataByPosition(optionPos);
                optionAdapter.setValue(option.getName());
                optionAdapter.notifyDataSetChanged();

                if (valueChangedListener != null) {
                    valueChangedListener.onChanged(position, option.getName());
                }
            }
        });
    }

    /**
     * Receives the outer row position and either the full current text or the chosen option's
     * name.
     */
    public interface OnValueChangedListener {
        void onChanged(int position, String value);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView requiredText;
        TextView labelText;
        EditText valueEdit;
        RecyclerView optionList;
        View lineView;
        private int maxWords;

        MyViewHolder(View view, int maxWords) {
            super(view);
            this.maxWords = maxWords;

            requiredText = itemView.findViewById(R.id.tvRequired);
            labelText = itemView.findViewById(R.id.tvLabel);
            valueEdit = itemView.findViewById(R.id.edtValue);
            optionList = itemView.findViewById(R.id.rcyOptionList);
            lineView = itemView.findViewById(R.id.lineView);

            EditTextUtils.emojiFilter(valueEdit, 20);
            adjustLabelWidth();
        }

        /**
         * Label width is maxWords clamped to the range 2 to 7, times DensityUtils.dip2px(context,
         * 14). For example, maxWords 10 uses 7 units, 0 or 1 uses 2, and 5 uses 5. Every row
         * therefore gets the same width.
         */
        private void adjustLabelWidth() {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelText.getLayoutParams();
            int labelWidth = 0;
            if (maxWords > 7) {
                labelWidth = 7 * DensityUtils.dip2px(itemView.getContext(), 14);
            } else if (maxWords < 2) {
                labelWidth = 2 * DensityUtils.dip2px(itemView.getContext(), 14);
            } else {
                labelWidth = maxWords * DensityUtils.dip2px(itemView.getContext(), 14);
            }
            labelParams.width = labelWidth;
            labelText.setLayoutParams(labelParams);
        }
    }

    /**
     * Holds the row position fixed at bind time; only afterTextChanged does any work.
     */
    class ValueWatcher implements TextWatcher {

        int position;
        EditText edit;

        public ValueWatcher(int position, EditText edit) {
            this.position = position;
            this.edit = edit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every change, including each typed character, and always passes the whole
            // current text rather than the delta.
            if (valueChangedListener != null) {
                valueChangedListener.onChanged(position, s.toString());
            }
        }

    }
}
