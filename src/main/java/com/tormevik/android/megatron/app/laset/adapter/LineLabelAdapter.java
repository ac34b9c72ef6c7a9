/*
 * Shows plain string labels as chips and highlights every label found in selectLabelList. Binding
 * checks each label against that list by string equality and sets the chip background and text
 * colour. A tap goes through the debounce proxy and reports the label to the OnSelectListener. The
 * adapter changes neither the selection nor the display on click, so the caller must update the
 * list and refresh the adapter before the highlight changes.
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
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class LineLabelAdapter extends CustomAdapter<String, LineLabelAdapter.LineLabelViewHolder> {

    private LineLabelAdapter.OnSelectListener onSelectListener;
    /**
     * Starts empty, so no label is highlighted until the caller adds some; the getter returns this
     * same list, so edits made through it show at the next bind.
     */
    private List<String> selectLabelList = new ArrayList<>();

    public LineLabelAdapter(Context context) {
        super(context, R.layout.adapter_line_style_type);
    }

    public LineLabelAdapter.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public List<String> getSelectLabelList() {
        return selectLabelList;
    }

    public void setOnSelectListener(LineLabelAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Stores the given reference as is; a null list would throw at the next bind, when contains is
     * called on it.
     */
    public void setSelectLabelList(List<String> selectLabelList) {
        this.selectLabelList = selectLabelList;
    }

    @Override
    public LineLabelAdapter.LineLabelViewHolder createViewHolder(View view) {
        return new LineLabelAdapter.LineLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineLabelAdapter.LineLabelViewHolder holder, int i) {
        String label = dataList.get(holder.getAdapterPosition());
        holder.labelText.setText(label);
        // contains uses equals, so equal labels appearing twice in dataList are highlighted
        // together.
        if (selectLabelList.contains(label)) {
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/LineLabelAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onSelectListener != null) {
                    // Reports only the label text, not its position in the list.
                    onSelectListener.onSelect(label);
                }
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(String label);
    }

    class LineLabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private RelativeLayout itemLayout;

        public LineLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tevLineStyleTypeItem);
            itemLayout = itemView.findViewById(R.id.rltLineStyleTypeItem);
        }
    }
}
