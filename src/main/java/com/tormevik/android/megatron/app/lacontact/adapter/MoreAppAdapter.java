/*
 * Lists further mini apps with logo and name, and in edit mode shows an add or already-added
 * marker on each item. setDataList, setIsEditing and setOnItemViewClickListener only store values,
 * so the caller refreshes the list after changing them. Apps that are already showing get a mask
 * overlay in both modes. The add button and the row share one listener that reports the bound
 * position.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 功能：更多应用列表adapter
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {
	private Context context;
	private List<MiniappInfo> appList;
	private boolean isEditing; // 是否处于编辑态
	private OnItemViewClickListener clickListener;

	public MoreAppAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The tag holds the original logo URL, not the resized one, so the comparison on rebinding
	 * matches what the caller passes in. Only a changed URL, or a tag that StringUtils treats as
	 * empty, triggers a new resized load through OSSImageUrlUtil.
	 */
	private void loadLogo(String logo, ImageView holdLogoView) {
		String oldLogo = (String) holdLogoView.getTag();
		if (StringUtils.isEmpty(oldLogo) || !oldLogo.equals(logo)) {
			holdLogoView.setTag(logo);
			logo = OSSImageUrlUtil.getResizeUrl(logo);
			ImageLoader.getInstance().displayImage(logo, holdLogoView, OptionsUtils.getDefaultAppOptions());
		}

	}

	@Override
	public int getItemCount() {
		return appList == null ? 0 : appList.size();
	}

	public void setDataList(List<MiniappInfo> moreAppList) {
		this.appList = moreAppList;
	}

	public void setIsEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	public void setOnItemViewClickListener(OnItemViewClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onBindViewHolder(MoreAppViewHolder viewHolder, final int position) {
		final int adapterPosition = viewHolder.getAdapterPosition();
		final MiniappInfo miniappInfo = appList.get(adapterPosition);
		loadLogo(miniappInfo.getLogo(), viewHolder.logoView);
		viewHolder.nameView.setText(miniappInfo.getName());

		// In edit mode, exactly one of the already-added and add icons is visible, chosen by
		// getIsAlreadyShowing. Outside edit mode both are hidden and the row gets the common
		// selector background.
		if (isEditing) {
			// 编辑状态
			if (miniappInfo.getIsAlreadyShowing()) {
				viewHolder.alreadyView.setVisibility(View.VISIBLE);
				viewHolder.addView.setVisibility(View.GONE);
			} else {
				viewHolder.alreadyView.setVisibility(View.GONE);
				viewHolder.addView.setVisibility(View.VISIBLE);
			}

			viewHolder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
		} else {
			viewHolder.addView.setVisibility(View.GONE);
			viewHolder.alreadyView.setVisibility(View.GONE);

			viewHolder.itemView.setBackgroundResource(R.drawable.item_common_selector);
		}

		// The mask depends only on getIsAlreadyShowing, not on the edit mode.
		if (miniappInfo.getIsAlreadyShowing()) {
			viewHolder.maskingView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.maskingView.setVisibility(View.GONE);
		}

		// One listener serves both the add icon and the whole row, so a caller that needs to tell
		// them apart has to check the view it receives.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					clickListener.onItemViewClick(view, adapterPosition);
				}
			}
		};
		viewHolder.addView.setOnClickListener(onClickListener);
		viewHolder.itemView.setOnClickListener(onClickListener);
	}

	@Override
	public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MoreAppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_miniapp, parent, false));
	}

	public interface OnItemViewClickListener {
		void onItemViewClick(View view, int position);
	}

	class MoreAppViewHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public ImageView logoView;
		public TextView nameView;
		public ImageView addView;
		public ImageView alreadyView;
		public ImageView maskingView;

		public MoreAppViewHolder(View view) {
			super(view);
			rootView = view;
			logoView =  view.findViewById(R.id.imvAppLogo);
			nameView = view.findViewById(R.id.tvFunctionName);
			addView = view.findViewById(R.id.imvAdd);
			alreadyView = view.findViewById(R.id.imvAlready);
			maskingView = view.findViewById(R.id.imvMasking);
		}
	}
}
