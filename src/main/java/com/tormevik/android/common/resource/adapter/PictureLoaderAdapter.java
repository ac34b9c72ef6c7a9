/*
 * Shows picked photos plus an add-photo tile, loading remote or local images through Universal
 * Image Loader. Each UploadImageInfo decides its row's mode: the take-photo entry shows the add
 * tile with optional hint and remaining-count texts, and every other entry shows its picture with
 * a delete button. The canAddNum field carries a flag from the add-tile bind to photo rows bound
 * after it, so its effect depends on bind order. Clicks on a row or on its delete button both
 * reach the single OnItemViewClickListener with the row's current position.
 */
package com.tormevik.android.common.resource.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.widget.SquareLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *	@ClassName: PictureLoaderAdapter 
 *	@Description: 照片展示Adapter
 */
public class PictureLoaderAdapter extends RecyclerView.Adapter<PictureLoaderAdapter.PictureViewHolder> {

	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private List<UploadImageInfo> dataList;
	private OnItemViewClickListener onItemViewClickListener;
	private int maxCount;//最大数量
	private boolean canAddNum;//是否展示多少可添加
	
	/**
	 *	@ClassName: ItemViewClickListener 
	 *	@Description: 列表项点击事件监听器
	 */
	public interface OnItemViewClickListener{
		
		/**
		 *	@MethodName : onItemViewClick 
		 *	@Description: 列表项点击事件处理
		 *	@param v 列表项View
		 *	@param position 列表项位置
		 */
		void onItemViewClick(View v, int position);
	}
	
	public PictureLoaderAdapter(Context context) {
		super();
		this.context = context;
		
		initOptions();
	}


	/**
	 *	@MethodName : bindItem 
	 *	@Description: 绑定item
	 *	@param holder 布局容器
	 *	@param uploadImageInfo 照片信息
	 */
	private void bindItem(PictureViewHolder holder, UploadImageInfo uploadImageInfo){

		// Take-photo mode hides the image and delete button and shows the add layout; both
		// branches set every visibility because holders are recycled between the two modes.
		if(uploadImageInfo.isShowTakePhoto()){
			holder.clearButton.setVisibility(View.GONE);
			holder.picture.setVisibility(View.GONE);

			holder.addPictureLayout.setVisibility(View.VISIBLE);
			// Remembered in the field so that photo rows bound afterwards can read it.
			canAddNum = uploadImageInfo.isShowCanAddNum();
			if(uploadImageInfo.isShowAddText()){
				holder.addText.setVisibility(View.VISIBLE);
			}else{
				holder.addText.setVisibility(View.GONE);
			}
			if(uploadImageInfo.isShowCanAddNum()){
				// The remaining count is maxCount + 1 minus the list size; with maxCount 9 and 4
				// entries in dataList the text reads 可再加6张.
				holder.canAddNumText.setText(String.format("可再加%s张",maxCount+1-dataList.size()));
				holder.canAddNumText.setVisibility(View.VISIBLE);
			}else{
				holder.canAddNumText.setVisibility(View.GONE);
			}
		}else{
			holder.clearButton.setVisibility(View.VISIBLE);
			holder.picture.setVisibility(View.VISIBLE);
			holder.addPictureLayout.setVisibility(View.GONE);
			holder.canAddNumText.setVisibility(View.GONE);

			// Uses the flag left by the most recent take-photo bind; it stays false until one has
			// been bound.
			if(canAddNum){
				holder.itemLayout.requestLayout();
			}
			String imageUrl;

			//判断是否为远程图片，优化显示效果，并显示图片
			if(uploadImageInfo.isRemoteImage()){
				String thumbRemotePath = uploadImageInfo.getRemoteUrl();
				// Remote photos load through the URL that OSSImageUrlUtil.getResizeUrl builds from
				// the stored remote address.
				imageUrl = OSSImageUrlUtil.getResizeUrl(thumbRemotePath);
			}else{
				imageUrl = "file://" + uploadImageInfo.getLocalFilePath();
			}

			loadImage(imageUrl, holder.picture);
		}
	}

	/**
	 *	@MethodName : initOptions 
	 *	@Description: 配置项初始化
	 */
	private void initOptions(){
		imageLoader = ImageLoader.getInstance();
		
		// No memory cache but a disk cache, RGB_565 bitmaps at 2 bytes per pixel instead of 4, and
		// EXIF orientation applied; one drawable shows while loading or for an empty URI, and
		// another shows on failure.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_load_default)
			.showImageForEmptyUri(R.drawable.image_load_default)
			.showImageOnFail(R.drawable.image_load_faild)
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	
	/**
	 *	@MethodName : loadImage 
	 *	@Description: 加载图片
	 *	@param picturePath 图片的地址
	 *	@param imageView 图片的容器
	 */
	private void loadImage(String picturePath,ImageView imageView){
		// The URL last loaded into the view is kept in its tag, so rebinding the same URL skips a
		// reload, while a new or missing tag starts a fresh display.
		String oldTag = (String) imageView.getTag();
		if(TextUtils.isEmpty(oldTag)||!picturePath.equals(oldTag)){
			imageView.setTag(picturePath);
			imageLoader.displayImage(picturePath, imageView, displayOptions);
		}
	}
	
	@Override
	public int getItemCount() {
		return dataList==null?0:dataList.size();
	}
	
	/**
	 *	@MethodName : setDateList 
	 *	@Description: 设置数据
	 *	@param dateList 图片信息列表
	 */
	public void setDateList(List<UploadImageInfo> dateList) {
		// Stores the reference only; the grid redraws after a notify call.
		this.dataList = dateList;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 *	@MethodName : setOnItemViewClickListener 
	 *	@Description: 设置OnItemViewClickListener
	 *	@param onItemViewClickListener 监听器
	 */
	public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}

	@Override
	public void onBindViewHolder(final PictureViewHolder holder, int position) {
		// Clicks report the row's current adapter position, read when the click happens.
		final int itemPosition = holder.getAdapterPosition();
		
		// Row data comes from the holder's adapter position rather than from the position
		// argument.
		UploadImageInfo uploadImageInfo = dataList.get(itemPosition);
		bindItem(holder, uploadImageInfo);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentPosition = holder.getAdapterPosition();
				// NO_POSITION means the holder is no longer tied to a row, so such clicks are
				// dropped.
				if(onItemViewClickListener!=null && currentPosition != RecyclerView.NO_POSITION){
					
					onItemViewClickListener.onItemViewClick(v, currentPosition);
				}
			}
		};
		
		// Both views share one listener; the receiver tells them apart by the View passed in.
		holder.itemLayout.setOnClickListener(onClickListener);
		holder.clearButton.setOnClickListener(onClickListener);
	}

	@Override
	public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_picture_loader, parent,false));
	}

	class PictureViewHolder extends RecyclerView.ViewHolder{
		
		public View rootView;				// 布局View
		public ImageView picture;			// 信息图像
		public ImageView clearButton;		// 删除图像按钮
		public SquareLinearLayout addPictureLayout;
		public ImageView addPictureImage;
		public TextView addText;
		public TextView canAddNumText;
		public RelativeLayout itemLayout;

		/**
		 * Child views are looked up once here and reused for every bind of this holder.
		 */
		public PictureViewHolder(View rootView) {
			super(rootView);
			
			this.rootView = rootView;
			picture = (ImageView)rootView.findViewById(R.id.imgPicture);
			clearButton = (ImageView)rootView.findViewById(R.id.cbClear);
			addPictureLayout = (SquareLinearLayout) rootView.findViewById(R.id.lltAddPicture);
			addPictureImage = rootView.findViewById(R.id.imvAddPicture);
			addText = rootView.findViewById(R.id.tvAddText);
			canAddNumText = rootView.findViewById(R.id.tvCanAddNum);
			itemLayout = rootView.findViewById(R.id.itemView);
		}
	}
	
	
	
}
