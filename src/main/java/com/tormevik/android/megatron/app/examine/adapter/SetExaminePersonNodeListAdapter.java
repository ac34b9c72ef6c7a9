/*
 * Shows the approval nodes of a custom approval flow, one row per node, each with a node label and
 * a detail area picked by the node's examine type. Type 2 nodes show a role level name resolved
 * through CompetentLevelType, with the organization icon. Type 1 nodes hand their person list to
 * ExamineUtil. Every other case falls back to the not-set hint. Each branch sets the visibility of
 * both the hint and the detail layout, so a reused holder never keeps the previous row's state.
 * Row clicks reach the inherited onItemViewClickListener with the position captured at bind time.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CompetentLevelType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 自定义审批流程设置人员节点列表Adapter
 *
 */
public class SetExaminePersonNodeListAdapter extends CustomAdapter<ExamineSetApprovalNodeVO, SetExaminePersonNodeListAdapter.PersonNodeViewHolder> {

    /**
     * Each row shows one approval node: its anonymous marker and either a role level or the chosen
     * approvers.
     */
    public SetExaminePersonNodeListAdapter(Context context) {
        // Every row is inflated from this one layout, whatever the node's type.
        super(context, R.layout.adapter_set_examine_person_node_list);
    }

    @Override
    public PersonNodeViewHolder createViewHolder(View itemView) {
        return new PersonNodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonNodeViewHolder myViewHolder, int position) {
        // The position is read from the holder instead of the parameter and is later captured by
        // the click listener, so a click reports the index this row had when it was bound.
        final int adapterPosition = myViewHolder.getAdapterPosition();
        ExamineSetApprovalNodeVO examineItemVO = getDataByPosition(adapterPosition);

        // The anonymous label is used only when the flag is exactly 1.
        if(examineItemVO.getAnonymous() == 1){
            //匿名标识（0否，1是）
            myViewHolder.nodeNameView.setText("审批人（匿名）");
        }else{
            myViewHolder.nodeNameView.setText("审批人");
        }

        // Type 2 shows a role level with the organization icon and no person count. Type 1 shows
        // the chosen persons, or the not-set hint when there are none. Any other type shows the
        // not-set hint.
        int examineType = examineItemVO.getExamineType();
        if (2 == examineType) {
            myViewHolder.noExamineHintView.setVisibility(View.GONE);
            myViewHolder.examineInfoLayout.setVisibility(View.VISIBLE);

            // A role level has no person count, so the count view is hidden. Type 1 rows leave
            // this view to ExamineUtil.
            myViewHolder.personNumView.setVisibility(View.GONE);
            myViewHolder.iconView.setImageResource(R.drawable.icon_examine_flow_org);

            int roleLevel = examineItemVO.getRoleLevel();
            // The numeric role level is mapped to an enum constant, and its string value is the
            // text shown as the approver.
            CompetentLevelType competentLevelType = CompetentLevelType.getEnumForId(roleLevel);
            String examinePersonInfo = competentLevelType.getStrValue();
            myViewHolder.nameView.setText(examinePersonInfo);
        } else if (1 == examineType) {
            List<ExamineSetPersonVO> examinePersonVOS = examineItemVO.getExaminePersons();
            if (examinePersonVOS != null && examinePersonVOS.size() > 0) {
                myViewHolder.noExamineHintView.setVisibility(View.GONE);
                myViewHolder.examineInfoLayout.setVisibility(View.VISIBLE);

                // Fills the name, icon and person-count views from the person list.
                ExamineUtil.drawSimpleFlowNodePersonInfo(myViewHolder.nameView, myViewHolder.iconView, myViewHolder.personNumView, examinePersonVOS);
            } else {
                // Type 1 with a null or empty person list counts as not set.
                myViewHolder.noExamineHintView.setVisibility(View.VISIBLE);
                myViewHolder.examineInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // This covers any type value other than 1 or 2.
            myViewHolder.noExamineHintView.setVisibility(View.VISIBLE);
            myViewHolder.examineInfoLayout.setVisibility(View.GONE);
        }

        // Reports the position captured at bind time.
        myViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * The fields are package-private, and the adapter reads them directly while binding.
     */
    static class PersonNodeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;

        TextView noExamineHintView;
        LinearLayout examineInfoLayout;
        RoundedImageView iconView;
        TextView nameView;
        TextView nodeNameView;
        TextView personNumView;

        /**
         * Views are looked up once per holder here, so binding does not repeat findViewById.
         */
        PersonNodeViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.lltItemView);
            noExamineHintView = view.findViewById(R.id.tvExamineNoSet);
            examineInfoLayout = view.findViewById(R.id.lltExamineInfo);
            iconView = view.findViewById(R.id.imvIcon);
            nameView = view.findViewById(R.id.tvName);
            nodeNameView = view.findViewById(R.id.tvNodeName);
            personNumView = view.findViewById(R.id.tvPersonNum);
        }
    }
}
