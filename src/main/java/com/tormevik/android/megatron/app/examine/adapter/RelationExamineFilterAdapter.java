/*
 * Binds relation-type entries into rows that show each entry's name, with exactly one row tinted
 * as selected. When no business id has been set, the first row is tinted. Otherwise the row whose
 * business id equals the stored id is tinted, and all other rows are white. A row tap goes through
 * a debounce proxy and then reaches the base adapter's item listener with that row's position. The
 * stored id is read only at bind time, so a new id shows only after rows are bound again.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class RelationExamineFilterAdapter extends CustomAdapter<ModuleRelationExamineRelationTypeVO, RelationExamineFilterAdapter.FilterItemViewHolder> {

    /**
     * Business id of the highlighted row; null or empty means the first row counts as selected.
     */
    private String selectedBusinessId;

    public RelationExamineFilterAdapter(Context mContext) {
        super(mContext, R.layout.adapter_relation_examine_filter);
    }

    public void setSelectedBusinessId(String selectedBusinessId) {
        this.selectedBusinessId = selectedBusinessId;
    }

    @Override
    public FilterItemViewHolder createViewHolder(View root) {
        return new FilterItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemViewHolder holder, int position) {
        // Taken from the holder and captured once, so the click listener below reports the
        // position this row had when it was bound.
        int adapterPosition = holder.getAdapterPosition();
        ModuleRelationExamineRelationTypeVO entity = getDataByPosition(adapterPosition);

        holder.nameView.setText(entity.getName());

        // Example: with no id set, position 0 gets the selected color and positions 1, 2 and
        // onward get white.
        if (StringUtils.isEmpty(selectedBusinessId)) {
            holder.itemLayout.setBackgroundResource(adapterPosition == 0 ? R.color.upcoming_selected : R.color.white);
        } else {
            // equals is called on the stored id, which is non-empty on this branch, so an entity
            // with a null business id is simply painted white.
            holder.itemLayout.setBackgroundResource(selectedBusinessId.equals(entity.getBusinessId()) ? R.color.upcoming_selected : R.color.white);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/RelationExamineFilterAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The listener comes from the base adapter and may be unset, in which case taps
                // that pass the debounce do nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Caches the row container, which receives the background and click listener, and the name
     * text from the row layout.
     */
    static class FilterItemViewHolder extends RecyclerView.ViewHolder {

        QMUILinearLayout itemLayout;
        TextView nameView;

        FilterItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
