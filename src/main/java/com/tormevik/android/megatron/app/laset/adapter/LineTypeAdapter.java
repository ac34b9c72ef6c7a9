/*
 * Shows line types as single-choice chips, built like the style type chips: the row whose LineType
 * value equals selectItem gets the primary background and white text. A debounced tap hands the
 * bound LineType to the OnSelectListener. The adapter never moves the highlight by itself; the
 * caller has to set selectItem and notify the adapter.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.LineType;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LineTypeAdapter extends CustomAdapter<LineType, LineTypeAdapter.LineTypeViewHolder> {

    /**
     * Compared with each item's getValue(), not with its position. It starts at 0, so a LineType
     * with value 0 shows as selected until setSelectItem is called.
     */
    private int selectItem;
    private LineTypeAdapter.OnSelectListener onSelectListener;

    public LineTypeAdapter(Context context) {
        super(context, R.layout.adapter_line_style_type);
    }

    public LineTypeAdapter.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setOnSelectListener(LineTypeAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Only stores the value; no rebind happens here, so the caller refreshes the adapter to show
     * the new choice.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public LineTypeAdapter.LineTypeViewHolder createViewHolder(View view) {
        return new LineTypeAdapter.LineTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineTypeViewHolder holder, int i) {
        LineType lineStyleType = dataList.get(holder.getAdapterPosition());
        holder.labelText.setText(lineStyleType.getStrValue());
        // An exact int match chooses the selected style; every other row is reset to the grey
        // frame and black text, so recycled holders lose any old highlight.
        if (lineStyleType.getValue() == selectItem) {
            holder.itemLayout.setBackgroundResource(R.drawable.btn_bg_primary_frame);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/LineTypeAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onSelectListener != null) {
                    // The LineType captured at bind time is passed on, and the listener decides
                    // what to do with it.
                    onSelectListener.onSelect(lineStyleType);
                }
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(LineType lineStyleType);
    }

    class LineTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private RelativeLayout itemLayout;

        public LineTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tevLineStyleTypeItem);
            itemLayout = itemView.findViewById(R.id.rltLineStyleTypeItem);
        }
    }
}
