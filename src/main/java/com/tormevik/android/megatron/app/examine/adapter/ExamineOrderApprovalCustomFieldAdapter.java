/*
 * Binds a list of BaseModuleVO custom fields into numbered title rows, each inflated from the
 * layout passed to the CustomAdapter constructor. Numbering starts at 1, and every row except the
 * first shows a separator line above its title.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * “审核单审批”界面中自定义字段列表的适配器类
 */

public class ExamineOrderApprovalCustomFieldAdapter extends CustomAdapter<BaseModuleVO,ExamineOrderApprovalCustomFieldAdapter.CustomFieldViewHolder>{

	public ExamineOrderApprovalCustomFieldAdapter(Context context) {
		super(context, R.layout.adapter_examine_order_approval_custon_field);
	}

	@Override
	public CustomFieldViewHolder createViewHolder(View itemView) {
		return new CustomFieldViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull CustomFieldViewHolder holder, int position) {
		// The position comes from the holder rather than the parameter. The else branch is needed
		// because recycled holders keep whatever visibility their previous row set, so a row
		// reused from position 0 would otherwise stay without its line.
		int adapterPosition = holder.getAdapterPosition();
		if (adapterPosition == 0){
			holder.lineView.setVisibility(View.GONE);
		}else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		BaseModuleVO moduleVO = getDataByPosition(adapterPosition);
		// Builds "n、title" with n = position + 1, so the row at position 2 reads "3、" followed by
		// the title after it passes through StringUtils.isEmptyByString.
		holder.titleView.setText(String.format("%s、%s",adapterPosition + 1, StringUtils.isEmptyByString(moduleVO.getTitle())));
	}

	static class CustomFieldViewHolder extends RecyclerView.ViewHolder{
		public View lineView;
		public TextView titleView;

		CustomFieldViewHolder(View itemView) {
			super(itemView);
			this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			this.lineView = itemView.findViewById(R.id.lineView);
		}
	}
}
