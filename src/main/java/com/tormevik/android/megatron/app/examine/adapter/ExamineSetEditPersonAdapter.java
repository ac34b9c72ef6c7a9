/*
 * Shows a row of person tiles (icon, name and a delete badge) followed by one extra tile that uses
 * an add icon. getItemCount reports one more item than the data holds, and the last position is
 * drawn as that add tile. Taps on the icon or the delete badge go to the inherited
 * onItemViewClickListener with the position, so a caller sees position == data size for the add
 * tile.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ExamineSetEditPersonAdapter extends CustomAdapter<ExamineSetPersonVO,ExamineSetEditPersonAdapter.PersonViewHolder>{

	public ExamineSetEditPersonAdapter(Context context) {
		super(context, R.layout.adapter_examine_set_edit_copy_person);
	}

	/**
	 * Skips the load when the tag already holds this URL. A null tag always triggers a load
	 * through ImageLoader with the default person display options.
	 */
	private void loadPersonImage(SquareImageView imageView, String imgUrl){
		String oldUrl = (String) imageView.getTag();
		if (oldUrl == null || !oldUrl.equals(imgUrl)) {
			ImageLoader.getInstance().displayImage(imgUrl, imageView, OptionsUtils.getDefaultPersonAngleOptions());
			imageView.setTag(imgUrl);
		}
	}

	// The last item is the "add person" button
	@Override
	public int getItemCount() {
		// For example, 3 persons give 4 rows: positions 0–2 are persons and position 3 is the add
		// tile. An empty list still gives one row, the add tile.
		return super.getItemCount() + 1;
	}

	@Override
	public PersonViewHolder createViewHolder(View itemView) {
		return new PersonViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull PersonViewHolder holder, int i) {
		final int position = holder.getAdapterPosition();

		// The trailing slot. INVISIBLE hides the name and delete badge while keeping their space,
		// so the tile stays the same size as person tiles.
		if(position == getItemCount() - 1){
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.deleteView.setVisibility(View.INVISIBLE);
			holder.logoView.setImageResource(R.drawable.icon_examine_add_blue);
			// Clearing the tag means that when this holder is later bound to a person,
			// loadPersonImage sees null and loads the icon instead of keeping the add drawable.
			holder.logoView.setTag(null);
		}else{
			ExamineSetPersonVO person = getDataByPosition(position);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(person.getName());
			holder.deleteView.setVisibility(View.VISIBLE);

			// The person's icon URL goes through OSSImageUrlUtil.getResizeUrl before loading, so
			// the tag caches the resized URL.
			loadPersonImage(holder.logoView, OSSImageUrlUtil.getResizeUrl(person.getIcon()));
		}
		// One listener instance serves both the logo and the delete badge. The callback receives
		// the clicked view, so the caller must check it and the position, including the add-tile
		// position, before indexing the data.
		View.OnClickListener clickListener = new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineSetEditPersonAdapter$1", "onClick",
						new Object[]{view});
				// When onClickProxy returns true, the tap stops here.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		};

		holder.deleteView.setOnClickListener(clickListener);
		holder.logoView.setOnClickListener(clickListener);
	}

	static class PersonViewHolder extends RecyclerView.ViewHolder {
		SquareImageView logoView;
		TextView nameView;
		ImageView deleteView;

		PersonViewHolder(View itemView) {
			super(itemView);
			this.logoView = (SquareImageView) itemView.findViewById(R.id.imvPersonLogo);
			this.nameView = (TextView) itemView.findViewById(R.id.tvPersonName);
			this.deleteView = (ImageView) itemView.findViewById(R.id.imvDeletePerson);
		}
	}
}
