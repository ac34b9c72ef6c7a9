/*
 * Lists related approvals by title, and a tap on a row opens the detail screen for that approval's
 * examineId through AppRouterTool. Each row holds one RelationExamineDTO, looked up by its adapter
 * position at bind time.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.RelationExamineDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 查看审批详情，相关审批Adapter
 */
public class ExamineDetailsRelationExamineAdapter extends CustomAdapter<RelationExamineDTO, ExamineDetailsRelationExamineAdapter.ViewHolder> {

    public ExamineDetailsRelationExamineAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_relation_examine);
    }

    @Override
    public ExamineDetailsRelationExamineAdapter.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks up the item by adapter position; the click handler keeps this same item.
        final RelationExamineDTO relationExamine = getDataByPosition(holder.getAdapterPosition());

        holder.title.setText(relationExamine.getTitle());

        // The listener is replaced on each bind, so a recycled row opens the approval it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToExamineDetailsActivity(context, relationExamine.getExamineId());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Resolved in the field initializer, after super has set itemView.
         */
        TextView title = findViewById(R.id.tvTitle);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
