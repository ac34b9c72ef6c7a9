/*
 * Edits a list of option strings, one row per option, each with a text field, a delete icon and a
 * drag icon. Before every bind, the text watcher left from the previous bind is taken off the
 * field through its tag. Only then is the new text set, so filling the field is not reported as an
 * edit and an old watcher cannot report under a stale position. A fresh watcher tied to the
 * current position is attached afterwards. Icon clicks, long presses on the drag icon, touches on
 * the field and text changes are each passed to their own listener. The adapter does not write
 * edited text back into its own data.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.EditTextUtils;

public class ModuleRadioFiledOptionAdapter extends CustomAdapter<String, ModuleRadioFiledOptionAdapter.MyViewHolder> {
    public ModuleRadioFiledOptionAdapter(Context context) {
        super(context, R.layout.adapter_module_radio_filed_option);
    }

    /**
     * Stays null until set. Long presses are still consumed even without a listener, as
     * onLongClick shows.
     */
    private OnItemViewLongClickListener longClickListener;

    /**
     * 设置长按事件监听类
     *
     * @param listener 监听类
     */
    public void setOnItemViewLongClickListener(OnItemViewLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * The callback receives the holder itself rather than a position.
     */
    public interface OnItemViewLongClickListener {
        void onItemViewLongClick(ModuleRadioFiledOptionAdapter.MyViewHolder holder);
    }

    private OnItemViewTouchListener touchListener;

    /**
     * 设置触摸事件监听类
     * @param touchListener 监听类
     */
    public void setOnItemViewTouchListener(OnItemViewTouchListener touchListener){
        this.touchListener = touchListener;
    }

    public interface OnItemViewTouchListener {
        void onItemViewTouch(View view, int position);
    }

    private OnOptionTextWatcher optionTextWatcher;

    public void setOnOptionTextWatcher(OnOptionTextWatcher optionTextWatcher) {
        this.optionTextWatcher = optionTextWatcher;
    }

    /**
     * The callback receives the field's full current text and the position captured when the row
     * was bound.
     */
    public interface OnOptionTextWatcher {
        void onTextChanged(String text, int position);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleRadioFiledOptionAdapter.MyViewHolder holder, int position) {
        // The old watcher must be detached before setText below. Otherwise setText would fire it
        // and send this item's text to the position it was created for.
        if (holder.optionEditText.getTag() instanceof PositionTextWatcher) {
            holder.optionEditText.removeTextChangedListener((PositionTextWatcher) holder.optionEditText.getTag());
        }
        int adapterPosition = holder.getAdapterPosition();
        String item = getDataByPosition(adapterPosition);
        // This setText triggers no callback, because the old watcher is gone and the new one is
        // not yet attached.
        holder.optionEditText.setText(item);

        // The delete and drag icons share one listener, so the caller can only tell them apart by
        // the view that is passed in.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        };
        holder.deleteIcon.setOnClickListener(listener);
        holder.dragIcon.setOnClickListener(listener);

        holder.dragIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onItemViewLongClick(holder);
                }

                // Returning true consumes the long press, so no click follows it even when no
                // long-click listener is set.
                return true;
            }
        });

        holder.optionEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    touchListener.onItemViewTouch(v, adapterPosition);
                }

                // Returning false lets the text field go on handling the touch for focus and
                // cursor placement.
                return false;
            }
        });

        PositionTextWatcher textWatcher = new PositionTextWatcher(adapterPosition);
        holder.optionEditText.addTextChangedListener(textWatcher);
        // The watcher is stored in the tag so that the next bind of this holder can find it and
        // remove it.
        holder.optionEditText.setTag(textWatcher);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteIcon;
        EditText optionEditText;
        ImageView dragIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.imvDelete);
            optionEditText = itemView.findViewById(R.id.edtOption);
            dragIcon = itemView.findViewById(R.id.imvDrag);

            // The filter setup runs once per holder here, not on every bind, because holders are
            // reused.
            EditTextUtils.setFilterListeners(optionEditText, 20);
        }
    }

    /**
     * As an inner class, it reads the adapter's current optionTextWatcher when each change
     * happens, while its position stays fixed from construction.
     */
    class PositionTextWatcher implements TextWatcher{
        int position;

        public PositionTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing is reported unless an option text watcher has been set.
            if (optionTextWatcher != null) {
                optionTextWatcher.onTextChanged(s.toString(), position);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
