/*
 * Edits the option strings of a radio field, one EditText per row, each with a delete icon and a
 * drag handle. Edits return to the owner through OnOptionTextWatcher along with the row index.
 * Taps on either icon go to the inherited onItemViewClickListener, and a long press on the drag
 * handle passes the whole ViewHolder to OnItemViewLongClickListener. Touches on the text field go
 * to OnItemViewTouchListener. Each EditText keeps its current PositionTextWatcher in its tag, so a
 * later bind can detach it before the view is reused for another row.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ModuleRadioFiledOptionAdapter extends CustomAdapter<String, ModuleRadioFiledOptionAdapter.MyViewHolder> {

    private OnItemViewLongClickListener longClickListener;

    private OnItemViewTouchListener touchListener;

    /**
     * Receives every text change from every row. It is looked up at change time, so it can be set
     * after rows are already bound.
     */
    private OnOptionTextWatcher textWatcher;

    public ModuleRadioFiledOptionAdapter(Context context) {
        super(context, R.layout.adapter_module_radio_filed_option);
    }

    public void setOnItemViewLongClickListener(OnItemViewLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemViewTouchListener(OnItemViewTouchListener onItemViewTouchListener) {
        this.touchListener = onItemViewTouchListener;
    }

    public void setOnOptionTextWatcher(OnOptionTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The watcher from the previous bind must be removed before setText. Otherwise filling in
        // this row's text would be reported to the owner under the old row's index.
        if (holder.optionEdit.getTag() instanceof PositionTextWatcher) {
            holder.optionEdit.removeTextChangedListener((PositionTextWatcher) holder.optionEdit.getTag());
        }
        final int adapterPosition = holder.getAdapterPosition();

        String option = getDataByPosition(adapterPosition);

        // setText runs while no watcher is attached, so binding itself never produces an
        // OnOptionTextWatcher callback.
        holder.optionEdit.setText(option);

        // The delete icon and the drag handle share one listener, and the owner tells them apart
        // by the view passed to onItemViewClick.
        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ModuleRadioFiledOptionAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        };

        holder.deleteIcon.setOnClickListener(clickListener);
        holder.dragIcon.setOnClickListener(clickListener);
        holder.dragIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onItemViewLongClick(holder);
                }
                // Returning true consumes the long press, so the drag handle's click listener does
                // not also fire.
                return true;
            }
        });

        holder.optionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (touchListener != null) {
                    touchListener.onItemViewTouch(view, adapterPosition);
                }
                // Returning false passes the event on to the EditText, so focus, cursor placement
                // and the keyboard still work; the callback only observes the touch.
                return false;
            }
        });

        // This local shadows the adapter's field of the same name; it is the per-row watcher, not
        // the owner's callback.
        PositionTextWatcher textWatcher = new PositionTextWatcher(adapterPosition);

        holder.optionEdit.addTextChangedListener(textWatcher);
        // The watcher is stored in the tag so the next bind of this holder can find it and remove
        // it.
        holder.optionEdit.setTag(textWatcher);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteIcon;
        EditText optionEdit;
        ImageView dragIcon;

        MyViewHolder(View view) {
            super(view);
            deleteIcon = view.findViewById(R.id.imvDelete);
            optionEdit = view.findViewById(R.id.edtOption);
            dragIcon = view.findViewById(R.id.imvDrag);

            // Applied once, when the holder is created, so the filtering set up by EditTextUtils
            // stays with the view across rebinds.
            EditTextUtils.setFilterListeners(optionEdit, 20);
        }
    }

    /**
     * Ties one fixed row index to the text changes of one EditText. The index is captured at bind
     * time and is not updated if rows move without a rebind.
     */
    class PositionTextWatcher implements TextWatcher {

        int position;

        public PositionTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Here textWatcher refers to the adapter's OnOptionTextWatcher field. The whole
            // current text is passed, not just the changed range.
            if (textWatcher != null) {
                textWatcher.onTextChanged(charSequence.toString(), position);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public interface OnItemViewLongClickListener {
        void onItemViewLongClick(MyViewHolder viewHolder);
    }

    public interface OnItemViewTouchListener {
        void onItemViewTouch(View itemView, int position);
    }

    public interface OnOptionTextWatcher {
        void onTextChanged(String text, int position);
    }
}
