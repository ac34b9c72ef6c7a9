/*
 * Shows a vertical menu of extra operations, one text row for each MoreButtonInfo in the list
 * given at construction. Each row reports a tap on its label with only its position. The divider
 * under the last row is hidden, so the menu has no trailing line.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.MoreButtonInfo;

import java.util.List;

/**
 * 分装更多操作的adapter
 */
public class MoreButtonOperateAdapter extends RecyclerView.Adapter<MoreButtonOperateAdapter.MoreButtonViewHolder> {

	private Context context;
	private List<MoreButtonInfo> buttonInfoList;
	/**
	 * Read when a label is tapped, so it can be set after rows are bound; with none set, taps are
	 * ignored.
	 */
	private OnItemViewClickListener itemViewClickListener;

	public MoreButtonOperateAdapter(Context context, List<MoreButtonInfo> buttonInfoList) {
		this.context = context;
		this.buttonInfoList = buttonInfoList;
	}

	@Override
	public MoreButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MoreButtonViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_more_button_operate, parent, false));
	}

	@Override
	public void onBindViewHolder(MoreButtonViewHolder holder, int position) {
		// The position is taken from the holder. In a 3-item list, position 2 is last and loses
		// its divider, while positions 0 and 1 keep theirs. Both branches set visibility because a
		// recycled holder still carries the previous row's setting.
		final int finalPosition = holder.getAdapterPosition();
		if (finalPosition == buttonInfoList.size()-1){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText(buttonInfoList.get(finalPosition).getText());
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(finalPosition);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return buttonInfoList == null ? 0 : buttonInfoList.size();
	}

	class MoreButtonViewHolder extends RecyclerView.ViewHolder{

		TextView nameText;
		View dividerView;

		public MoreButtonViewHolder(View itemView) {
			super(itemView);

			nameText = (TextView) itemView.findViewById(R.id.tvName);
			dividerView = itemView.findViewById(R.id.viewDivider);
		}
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
		this.itemViewClickListener = itemViewClickListener;
	}

	public interface OnItemViewClickListener{
		public void onItemViewClick(int position);
	}
}
