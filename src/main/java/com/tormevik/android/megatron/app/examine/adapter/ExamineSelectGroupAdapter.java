/*
 * Shows organisation groups (ExamineGroupVO) as a list of names. A tap anywhere on a row reports
 * that row's position to the inherited onItemViewClickListener. Only the first row shows a divider
 * above it, which gives the list a single top border.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * “审核单选择组织机构”界面中，组织机构列表的适配器类
 */

public class ExamineSelectGroupAdapter extends CustomAdapter<ExamineGroupVO,ExamineSelectGroupAdapter.GroupViewHolder>{

	public ExamineSelectGroupAdapter(Context context) {
		super(context, R.layout.adapter_examine_select_group);
	}

	@Override
	public GroupViewHolder createViewHolder(View itemView) {
		return new GroupViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull GroupViewHolder holder, int i) {
		final int adapterPosition = holder.getAdapterPosition();
		// The bind uses the holder's adapter position both to look up the group and for the click
		// callback below, so both refer to the same row.
		ExamineGroupVO group = getDataByPosition(adapterPosition);
		holder.nameView.setText(group.getGroupName());
		// Both branches are set explicitly because holders are recycled. A holder that was at
		// position 0 would otherwise carry its visible divider into a lower row.
		if(adapterPosition == 0){
			holder.topDividerView.setVisibility(View.VISIBLE);
		}else{
			holder.topDividerView.setVisibility(View.GONE);
		}
		// The whole row is the click target. adapterPosition is final so the anonymous listener
		// can capture the value from this bind.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineSelectGroupAdapter$1", "onClick",
						new Object[]{view});
				// When onClickProxy returns true, the tap is discarded and the listener is not
				// notified.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view, adapterPosition);
				}
			}
		});
	}

	static class GroupViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The divider shown only on the first row; its visibility is set on every bind.
		 */
		View topDividerView;
		TextView nameView;

		GroupViewHolder(View itemView) {
			super(itemView);
			this.topDividerView = itemView.findViewById(R.id.viewTopDivider);
			this.nameView = (TextView) itemView.findViewById(R.id.tvName);
		}
	}
}
