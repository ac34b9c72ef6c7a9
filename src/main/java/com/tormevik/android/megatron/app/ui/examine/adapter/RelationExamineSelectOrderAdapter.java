/*
 * Binds the second-level rows of the approval-type picker. Each row shows a name and a filled or
 * empty circle, depending on whether the row's business id is in a set handed in by the caller.
 * This adapter only reads that set; the first-level adapter adds and removes ids in it. Row taps
 * go to the inherited item-click listener, with the position shifted when the offset flag is on.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;

import java.util.HashSet;

/**
 * 关联审批，选择审批类型二级列表适配器
 */
public class RelationExamineSelectOrderAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO,RelationExamineSelectOrderAdapter.OrderViewHolder> {

    /**
     * Held by reference, so changes the owner makes show up on the next bind. When it is null,
     * every row draws the unselected circle.
     */
    private HashSet<String> selectedBusinessIds;
    /**
     * When true, one slot before the data is skipped. For example, adapter position 3 then reads
     * data index 2, and the click reports index 2.
     */
    private boolean offset;

    public RelationExamineSelectOrderAdapter(Context context) {
        super(context, R.layout.adapter_relation_examine_select_order);
    }

    /**
     * Derives the data index from the holder's live adapter position rather than the bind position
     * argument.
     */
    private int getAdjustedPosition(OrderViewHolder holder){
        return offset ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    public void setSelectedExamineOrderSet(HashSet<String> selectedExamineOrderSet) {
        this.selectedBusinessIds = selectedExamineOrderSet;
    }

    @Override
    public OrderViewHolder createViewHolder(View convertView) {
        return new OrderViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        int adjustedPosition = getAdjustedPosition(holder);

        ExamineTemplateListVO.ListDetailVO item = this.getDataByPosition(adjustedPosition);

        if (selectedBusinessIds != null && selectedBusinessIds.contains(item.getBusinessId())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.nameText.setText(item.getName());

        // The listener captures the index computed at bind time, so a click reports the index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(view, adjustedPosition);
                }
            }
        });
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        ImageView selectImage;
        TextView nameText;

        OrderViewHolder(View view) {
            super(view);
            selectImage = view.findViewById(R.id.imvSelect);
            nameText = view.findViewById(R.id.tvName);
        }
    }
}
