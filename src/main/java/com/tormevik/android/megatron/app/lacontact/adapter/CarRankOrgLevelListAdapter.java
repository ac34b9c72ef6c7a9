/*
 * Shows a path of vehicle group levels in a RecyclerView. The last item is the current level: it
 * is drawn in the dark font, has no arrow, and shows a vehicle count chosen by coopType. Every
 * earlier item is drawn in the primary color with an arrow. Clicking any item's name row reports
 * its position to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆分组层级列表
 */
public class CarRankOrgLevelListAdapter extends CustomAdapter<CarRankGroupVO, CarRankOrgLevelListAdapter.CarRankViewHolder> {

	/**
	 * Selects which count the last item shows. It starts at 0, and any value that matches neither
	 * SelfCar nor FriendCar falls through to the total count.
	 */
	private int coopType = 0;
	public CarRankOrgLevelListAdapter(Context context) {
		super(context, R.layout.adapter_ready_manage_org_level_list);
	}

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	@Override
	public CarRankViewHolder createViewHolder(View view) {
		return new CarRankViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final CarRankViewHolder holder, int i) {
		// Captured at bind time; the click listener below reports this value, not a position
		// looked up at click time.
		final int position = holder.getAdapterPosition();

		CarRankGroupVO groupVo = getDataByPosition(position);

		// The count appears only on the last item; other rows clear and hide it, so recycled views
		// never keep a count.
		if(position == getItemCount() - 1){
			long num = 0;
			if(coopType == CoopType.SelfCar.getValue()){
				num = groupVo.getSelfNum();
			}else if(coopType == CoopType.FriendCar.getValue()){
				num = groupVo.getFriendNum();
			}else{
				num = groupVo.getNum();
			}
			holder.numText.setVisibility(View.VISIBLE);
			// A count of 12 is shown as "(12)".
			holder.numText.setText(String.format("(%s)", num));
		}else {
			holder.numText.setVisibility(View.GONE);
			holder.numText.setText(null);
		}
		holder.nameText.setText(groupVo.getCarRanksName());
		// Repeats the last-item test to style the row. The arrow marks the levels above the
		// current one.
		if(position == getItemCount() - 1){
			holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
			holder.arrowImage.setVisibility(View.GONE);
		}else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			holder.arrowImage.setVisibility(View.VISIBLE);
		}

		holder.nameLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy d;

			@Override
			public void onClick(View view) {
				if (d == null) {
					d = new ClickMethodProxy();
				}

				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/CarRankOrgLevelListAdapter$1", "onClick", new Object[]{view});

				if (d.onClickProxy(param)) {
					return;
				}

				// Nothing happens when no listener has been set.
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(view, position);
				}

			}
		});
	}

	static class CarRankViewHolder extends RecyclerView.ViewHolder{

		LinearLayout nameLayout;
		TextView nameText;
		TextView numText;
		ImageView arrowImage;

		public CarRankViewHolder(View view) {
			super(view);
			nameLayout = (LinearLayout) view.findViewById(R.id.lltName);
			nameText = (TextView) view.findViewById(R.id.tvName);
			numText = (TextView) view.findViewById(R.id.tvNum);
			arrowImage = (ImageView) view.findViewById(R.id.imvArrow);
		}
	}
}
