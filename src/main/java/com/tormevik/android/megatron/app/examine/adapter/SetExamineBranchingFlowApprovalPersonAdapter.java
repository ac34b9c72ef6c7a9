/*
 * Lists the approval nodes of a branching flow, each row showing a fixed approver label and a
 * description of who approves. A node with examine type 2 shows the name of a competent level
 * taken from its role level. Any other node hands its person list to
 * ExamineUtil.drawBranchingFlowPersonInfo, which fills the same text view. The label gains an
 * anonymous marker when anonymous equals 1. Taps are debounced and reported with the row position.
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
import com.tormevik.android.megatron.app.bean.examine.CompetentLevelType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 设置审批流分支条件的审批人列表适配器
 */
public class SetExamineBranchingFlowApprovalPersonAdapter extends CustomAdapter<ExamineSetApprovalNodeVO, SetExamineBranchingFlowApprovalPersonAdapter.ApprovalPersonViewHolder> {

	public SetExamineBranchingFlowApprovalPersonAdapter(Context mContext) {
		super(mContext, R.layout.adapter_set_examine_branching_flow_list_examine_person);
	}

	@Override
	public ApprovalPersonViewHolder createViewHolder(View root) {
		return new ApprovalPersonViewHolder(root);
	}

	@Override
	public void onBindViewHolder(@NonNull ApprovalPersonViewHolder holder, int position) {
		int adapterPosition = holder.getAdapterPosition();
		ExamineSetApprovalNodeVO entity = getDataByPosition(adapterPosition);

		// Type 2 names a level rather than people; any other value falls through to the person
		// list.
		if (entity.getExamineType() == 2) {
			CompetentLevelType levelType;
			// A null role level falls back to the CURRENT level by looking up its value through
			// getEnumForId. This avoids unboxing null in the other branch.
			if (entity.getRoleLevel() == null) {
				levelType = CompetentLevelType.getEnumForId(CompetentLevelType.CURRENT.getValue());
			} else {
				// intValue unboxes the role level before the enum lookup.
				levelType = CompetentLevelType.getEnumForId(entity.getRoleLevel().intValue());
			}
			holder.approvalPersonView.setText(levelType.getStrValue());
			// The text color is set only on this branch; on the person-list branch, the styling is
			// left to ExamineUtil.
			holder.approvalPersonView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
		} else {
			List<ExamineSetPersonVO> examinePersonList = entity.getExaminePersons();
			ExamineUtil.drawBranchingFlowPersonInfo(holder.approvalPersonView, examinePersonList);
		}

		// Only a value of exactly 1 adds the anonymous marker; every other value gives the plain
		// label.
		if (entity.getAnonymous() == 1) {
			holder.nodeNameView.setText("审批人（匿名）");
		} else {
			holder.nodeNameView.setText("审批人");
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// Debounce: skip the click if the proxy consumes it
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/SetExamineBranchingFlowApprovalPersonAdapter$1",
						"onClick", new Object[]{v}))) {
					return;
				}
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(v, adapterPosition);
				}
			}
		});
	}

	/**
	 * Caches the node label and approver text views of one row.
	 */
	static class ApprovalPersonViewHolder extends RecyclerView.ViewHolder {

		TextView nodeNameView;

		TextView approvalPersonView;

		ApprovalPersonViewHolder(@NonNull View itemView) {
			super(itemView);
			nodeNameView = itemView.findViewById(R.id.tvNodeName);
			approvalPersonView = itemView.findViewById(R.id.tvApprovalPerson);
		}
	}
}
