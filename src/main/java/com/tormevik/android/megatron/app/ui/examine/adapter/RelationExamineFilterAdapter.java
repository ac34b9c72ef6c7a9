/*
 * Renders the relation-type filter list with at most one highlighted row. Highlighting follows
 * selectedBusinessId, which the caller sets before rows are rebound. Clicks only report the
 * position to onItemViewClickListener and do not change the selection.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class RelationExamineFilterAdapter extends CustomAdapter<ModuleRelationExamineRelationTypeVO, RelationExamineFilterAdapter.FilterViewHolder> {

    /**
     * Null or empty means no choice has been made yet.
     */
    private String selectedBusinessId;

    public RelationExamineFilterAdapter(Context context) {
        super(context, R.layout.adapter_relation_examine_filter);
    }

    public void setSelectedBusinessId(String selectedBusinessId) {
        this.selectedBusinessId = selectedBusinessId;
    }

    @Override
    public FilterViewHolder createViewHolder(View view) {
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        ModuleRelationExamineRelationTypeVO data = getDataByPosition(adapterPosition);

        holder.nameText.setText(data.getName());
        // With no chosen id, row 0 is highlighted as the default. Otherwise only the row whose
        // business id equals the chosen id is highlighted, so an id matching no row highlights
        // none. Calling equals on the chosen id keeps a null business id in the data from
        // throwing.
        if (StringUtils.isEmpty(selectedBusinessId)){
            holder.itemLayout.setBackgroundResource(adapterPosition == 0 ?
                    R.color.upcoming_selected : R.color.white);
        }else {
            holder.itemLayout.setBackgroundResource(selectedBusinessId.equals(data.getBusinessId()) ?
                    R.color.upcoming_selected : R.color.white);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    // Reports the position captured when this row was bound.
                    onItemViewClickListener.onItemViewClick(v,adapterPosition);
                }
            }
        });

    }

    static class FilterViewHolder extends RecyclerView.ViewHolder{
        QMUILinearLayout itemLayout;
        TextView nameText;

        FilterViewHolder(View itemView) {
            super(itemView);
            itemLayout = (QMUILinearLayout) itemView.findViewById(R.id.lltItemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
