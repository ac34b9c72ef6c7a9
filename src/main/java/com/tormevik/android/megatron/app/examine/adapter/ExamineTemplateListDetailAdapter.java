/*
 * Shows the template entries of one group as name cells. A tap on a cell reports its position to
 * the inherited onItemViewClickListener. ExamineTemplateListAdapter builds one of these per group
 * row and turns that position back into the tapped ListDetailVO.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 模板列表的详细项的适配器类
 */

public class ExamineTemplateListDetailAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO,ExamineTemplateListDetailAdapter.DetailViewHolder>{

	public ExamineTemplateListDetailAdapter(Context context) {
		super(context, R.layout.adapter_examine_template_list_detail);
	}

	@Override
	public DetailViewHolder createViewHolder(View itemView) {
		return new DetailViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull DetailViewHolder holder, int i) {
		final int position = holder.getAdapterPosition();
		// The holder's adapter position indexes the data here and is also the value reported on
		// click.
		ExamineTemplateListVO.ListDetailVO detailVO = getDataByPosition(position);
		holder.nameView.setText(detailVO.getName());
		// The whole cell is clickable, and the captured position is the index within this group's
		// list only.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineTemplateListDetailAdapter$1", "onClick",
						new Object[]{view});
				// When onClickProxy returns true, the tap is not passed on.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		});
	}

	static class DetailViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		DetailViewHolder(View itemView) {
			super(itemView);
			this.nameView = (TextView) itemView.findViewById(R.id.tvName);
		}
	}
}
