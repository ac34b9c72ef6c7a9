/*
 * Binds the approval nodes of one branch in a branching flow. A node of examineType 2 shows a
 * competent-level label; any other node has its approver list drawn into the same TextView by
 * ExamineUtil. The title becomes an anonymous variant when the node's anonymous flag is 1. Row
 * taps go to the inherited item-click listener with the node's position.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CompetentLevelType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;

import java.util.List;

/**
 * 设置审批分支流程章节，列表审批人适配器
 */
public class SetExamineBranchingFlowApprovalPersonAdapter extends CustomAdapter<ExamineSetApprovalNodeVO,SetExamineBranchingFlowApprovalPersonAdapter.ApprovalPersonViewHolder> {
    
    public SetExamineBranchingFlowApprovalPersonAdapter(Context context) {
        super(context, R.layout.adapter_set_examine_branching_flow_list_examine_person);
    }

    @Override
    public ApprovalPersonViewHolder createViewHolder(View convertView) {
        return new ApprovalPersonViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ApprovalPersonViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        ExamineSetApprovalNodeVO item = this.getDataByPosition(adapterPosition);

        // Type 2 nodes are described by a management level rather than by named persons.
        if (item.getExamineType() == 2) {
            Integer integer = item.getRoleLevel();
            // A missing role level falls back to CompetentLevelType.CURRENT's value, so a null
            // level still shows a label.
            int roleLevel = integer == null ? CompetentLevelType.CURRENT.getValue() : integer;
            String typeText = CompetentLevelType.getEnumForId(roleLevel).getStrValue();
            holder.approvalPersonText.setText(typeText);
            // Only this branch sets the text color here. In the person branch, the text and its
            // styling come from ExamineUtil.drawBranchingFlowPersonInfo.
            holder.approvalPersonText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
        } else {
            List<ExamineSetPersonVO> personList = item.getExaminePersons();
            ExamineUtil.drawBranchingFlowPersonInfo(holder.approvalPersonText, personList);
        }

        // Only the value 1 marks the node anonymous. Any other value shows the plain approver
        // title.
        if (item.getAnonymous() == 1) {
            holder.nodeNameText.setText("审批人（匿名）");
        } else {
            holder.nodeNameText.setText("审批人");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class ApprovalPersonViewHolder extends RecyclerView.ViewHolder{
        /**
         * Field initializers run after super(view) has set itemView, so these lookups search the
         * row's own view.
         */
        TextView nodeNameText = itemView.findViewById(R.id.tvNodeName);
        TextView approvalPersonText = itemView.findViewById(R.id.tvApprovalPerson);

        ApprovalPersonViewHolder(View view) {
            super(view);
        }
    }
}
