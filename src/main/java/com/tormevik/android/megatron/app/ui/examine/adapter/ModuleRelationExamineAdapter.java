/*
 * Lists the approval processes linked to an evaluation, showing each one's title and a coloured
 * status line. A waiting process shows the reviewer's name in the primary colour. Passed, refused
 * and revoked processes show fixed labels in their own colours, and any other status clears the
 * text. The delete icon and the whole row both report to the same item click listener with the row
 * position.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;

/**
 * 考评关联的审批流程
 */
public class ModuleRelationExamineAdapter extends CustomAdapter<ExamineDetailsListVO, ModuleRelationExamineAdapter.RelationViewHolder> {

    public ModuleRelationExamineAdapter(Context context) {
        super(context, R.layout.adapter_module_relation_examine);
    }

    /**
     * The status int is compared with each enum value in turn, and the first match decides the
     * text and colour.
     */
    private void bindStatus(TextView statusView, ExamineDetailsListVO examineDetail) {
        if (examineDetail.getStatus() == ExamineProcessStatus.WAIT.getValue()) {
            statusView.setText(examineDetail.getReviewer());
            statusView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (examineDetail.getStatus() == ExamineProcessStatus.PASS.getValue()) {
            statusView.setText("审批通过");
            statusView.setTextColor(context.getResources().getColor(R.color.audit_color_pass));
        } else if (examineDetail.getStatus() == ExamineProcessStatus.FAILURE.getValue()) {
            statusView.setText("审批拒绝");
            statusView.setTextColor(context.getResources().getColor(R.color.audit_color_again));
        } else if (examineDetail.getStatus() == ExamineProcessStatus.REVOCATION.getValue()) {
            statusView.setText("已撤销");
            statusView.setTextColor(context.getResources().getColor(R.color.audit_color_no));
        } else {
            // Clearing the text stops a recycled row from showing the status of the item it held
            // before.
            statusView.setText(null);
        }
    }

    @Override
    public RelationViewHolder createViewHolder(View convertView) {
        return new RelationViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RelationViewHolder holder, int position) {
        // This position is captured once and shared by both click listeners below.
        int adapterPosition = holder.getAdapterPosition();

        ExamineDetailsListVO detailsListVO = getDataByPosition(adapterPosition);
        holder.titleView.setText(detailsListVO.getTitle());
        bindStatus(holder.statusView, detailsListVO);
        // The delete icon and the row call the same listener, so the caller has to tell them apart
        // by the clicked view. Clicks are ignored while no listener is set.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    static class RelationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView statusView;
        ImageView deleteIcon;

        public RelationViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            statusView = itemView.findViewById(R.id.tvStatus);
            deleteIcon = itemView.findViewById(R.id.imvDelete);
        }
    }
}
