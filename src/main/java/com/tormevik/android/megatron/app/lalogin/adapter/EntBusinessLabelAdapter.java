/*
 * Shows business-scope tags followed by one extra trailing "+custom" label that has no entry in
 * the data list. getItemCount reports one more than the data size, and onBindViewHolder treats the
 * last position as that extra label. Every tap, including one on the extra label, is passed as a
 * position to onItemViewClickListener. The listener tells the two apart by comparing the position
 * with the data size.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 经营范围适配器
 */
public class EntBusinessLabelAdapter extends CustomAdapter<String, EntBusinessLabelAdapter.EntBusinessLabelViewHolder> {

    /**
     * Tags shown as selected, matched against each data string with contains; null means nothing
     * is selected. Only the reference is stored, so a change shows once rows are rebound.
     */
    private List<String> checkedTags;

    public EntBusinessLabelAdapter(Context context) {
        super(context, R.layout.adapter_ent_business_label);
    }

    @Override
    public int getItemCount() {
        // Example: 3 tags give 4 items, and position 3 is the custom label. An empty list still
        // yields 1 item, the custom label at position 0.
        return super.getItemCount() + 1;
    }

    public void setCheckedTag(List<String> checkedTags) {
        this.checkedTags = checkedTags;
    }

    @Override
    public EntBusinessLabelViewHolder createViewHolder(View view) {
        return new EntBusinessLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntBusinessLabelViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        // The trailing label is always drawn in the unselected style and never reads dataList.
        // Each branch sets background, color and bold, so a recycled row does not keep a previous
        // look.
        if(adapterPosition == getItemCount()-1){
            holder.labelView.setBackgroundResource(R.drawable.bg_business_label_normal);
            holder.labelView.setTextColor(context.getResources().getColor(R.color.font_color_808DA1));
            holder.labelView.getPaint().setFakeBoldText(false);
            holder.labelView.setText("+自定义");
        }else{
            String tag = dataList.get(adapterPosition);

            if(checkedTags!=null && checkedTags.contains(tag)){
                holder.labelView.setBackgroundResource(R.drawable.bg_business_label_selected);
                holder.labelView.setTextColor(context.getResources().getColor(R.color.font_color_orange));
                holder.labelView.getPaint().setFakeBoldText(true);
            }else{
                holder.labelView.setBackgroundResource(R.drawable.bg_business_label_normal);
                holder.labelView.setTextColor(context.getResources().getColor(R.color.font_color_808DA1));
                holder.labelView.getPaint().setFakeBoldText(false);
            }
            holder.labelView.setText(tag);
        }

        // The listener is attached to the trailing label as well, so taps there reach the same
        // callback with position equal to the data size.
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/adapter/EntBusinessLabelAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }

    class EntBusinessLabelViewHolder extends RecyclerView.ViewHolder{
        private TextView labelView;

        public EntBusinessLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = (TextView)itemView.findViewById(R.id.tvBusinessLabel);
        }
    }
}
