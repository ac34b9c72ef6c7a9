/*
 * Shows locally stored images (UploadImageInfo) as thumbnails, each with a clear icon on top. The
 * clear icon and the whole item both forward taps to the inherited onItemViewClickListener with
 * the same position, so the listener tells them apart by the clicked view. Images load through
 * Universal Image Loader, and each ImageView's tag remembers the last path so that rebinding the
 * same image does not start a new load.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.megatron.app.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * “添加图片”中图片列表的适配器类
 */

public class ExaminePictureAdapter extends CustomAdapter<UploadImageInfo, ExaminePictureAdapter.ViewHolder>{

	public ExaminePictureAdapter(Context context) {
		super(context, R.layout.adapter_examine_picture);
	}

	@Override
	public ViewHolder createViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	/**
	 * Loads only when the requested path differs from the one stored in the tag. A fresh view has
	 * a null tag and always loads. The tag is updated after the request, so a recycled view that
	 * showed another image gets reloaded while a rebind with the same path is skipped.
	 */
	private void loadImage(ImageView staffIcon, String staffIconPath){
		String oldImagePath = (String) staffIcon.getTag();
		if (oldImagePath == null || !oldImagePath.equals(staffIconPath)){
			ImageLoader.getInstance().displayImage(staffIconPath, staffIcon);
			staffIcon.setTag(staffIconPath);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
		final int position = holder.getAdapterPosition();
		UploadImageInfo imageInfo = getDataByPosition(position);
		loadImage(holder.pictureView, "file://" + imageInfo.getLocalFilePath());

		// Both listeners capture the position at bind time. After items are added or removed, the
		// adapter must rebind for taps to report the current index.
		holder.clearView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				// The proxy is created on the first click and kept inside this listener instance,
				// so its state lasts across clicks until the next bind installs a new listener.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExaminePictureAdapter$1", "onClick",
						new Object[]{view});
				// When onClickProxy returns true for this call, the tap ends here and the item
				// listener is not called.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExaminePictureAdapter$2", "onClick",
						new Object[]{view});
				// This is the same gate as on the clear icon. Each listener has its own proxy, so
				// the two views are checked independently.
				if (clickProxy.onClickProxy(methodHookParam)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		});
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private RoundedImageView pictureView;
		private ImageView clearView;
		private RelativeLayout itemLayout;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			this.pictureView = findViewById(R.id.imvPicture);
			this.clearView = findViewById(R.id.imvClear);
			this.itemLayout = findViewById(R.id.rltItemView);
		}

		/**
		 * A generic wrapper over itemView.findViewById, so the constructor can assign typed fields
		 * without casts.
		 */
		public final <T extends View> T findViewById(int id) {
			return itemView.findViewById(id);
		}
	}
}
