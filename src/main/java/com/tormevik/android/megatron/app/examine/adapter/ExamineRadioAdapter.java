/*
 * Lists the plain-string options of a single-choice editor as tappable text rows. A tap on an
 * option's text reports its position to the inherited onItemViewClickListener, unless the
 * ClickMethodProxy check stops it first.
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
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * “编辑单选”界面中选项列表的适配器类
 */

public class ExamineRadioAdapter extends CustomAdapter<String, ExamineRadioAdapter.ViewHolder>{

	public ExamineRadioAdapter(Context context) {
		super(context, R.layout.adapter_examine_radio);
	}

	@Override
	public ViewHolder createViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
		final int position = holder.getAdapterPosition();
		// Reads straight from getDataList() by the holder's adapter position, so the list must
		// still hold that index when the bind happens.
		String option = getDataList().get(position);
		holder.optionView.setText(option);
		// Only the option's text view is clickable, not the whole row, and the position captured
		// here is the one reported later.
		holder.optionView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineRadioAdapter$1", "onClick",
						new Object[]{view});
				// A true result from onClickProxy drops the tap before it reaches
				// onItemViewClickListener.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		});
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView optionView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			this.optionView = findViewById(R.id.tvOptionContent);
		}

		/**
		 * Generic lookup in itemView that lets optionView be assigned without a cast.
		 */
		public final <T extends View> T findViewById(int id) {
			return itemView.findViewById(id);
		}
	}
}
