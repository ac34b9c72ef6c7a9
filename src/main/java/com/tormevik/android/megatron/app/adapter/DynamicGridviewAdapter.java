/*
 * Shows a list of image URLs as a grid of thumbnails and opens a full-screen pager when one is
 * tapped. Either constructor copies the URLs into imageUrls, which getCount, getItem and getView
 * read by position. getView recycles rows through a PhotoHolder kept in the row's tag and loads a
 * resized URL through loadImage. It also binds a click listener that starts ImagePagerActivity
 * with the tapped index and either the previewImages list given to setPreviewImages or the grid's
 * own URLs.
 */
package com.tormevik.android.megatron.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.ui.imageview.ImagePagerActivity;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class DynamicGridviewAdapter extends BaseAdapter{

	/**
	 * Backing list for the grid: its size is the item count, and its order fixes each position.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions displayOptions;
	private String[] imageArray;
	private ArrayList<String> previewImages;//用于预览图片的url
	PhotoHolder holder;
	int pendingPosition;

	/**
	 * Cached in the row view's tag, so findViewById runs only when a row is first inflated.
	 */
	private class PhotoHolder{
		ImageView imageView;
	}

	public DynamicGridviewAdapter(Context context, String[] imageArray){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.imageArray = imageArray;
		int length = imageArray.length;
		for (int i = 0; i < length; i++) {
			imageUrls.add(imageArray[i]);
		}
		displayOptions = OptionsUtils.getImageLoadOptions();
	}

	/**
	 * The ImageView's tag holds the URL last requested for it, so a recycled view already showing
	 * imgurl is not reloaded. A null tag or a different URL starts a new display and updates the
	 * tag.
	 */
	private void loadImage(ImageView imageView,String imgurl){
		String oldPath = (String) imageView.getTag();
		if(oldPath == null || !oldPath.equals(imgurl)){
			ImageLoader.getInstance().displayImage(imgurl, imageView, displayOptions);
			imageView.setTag(imgurl);
		}
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(convertView == null){
			holder = new PhotoHolder();
			convertView = inflater.inflate(R.layout.item_dynamic_gridview, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imvPhoto);
			convertView.setTag(holder);
		}else{
			holder = (PhotoHolder) convertView.getTag();
		}
		String imgUrl = imageUrls.get(position);

		// The thumbnail uses the resized form of the URL, while the pager receives the unmodified
		// URLs.
		loadImage(holder.imageView, OSSImageUrlUtil.getResizeUrl(imgUrl));

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/adapter/DynamicGridviewAdapter$1",
						"onClick", new Object[]{view});
				// When the proxy's check returns true, the click is dropped and no pager opens.
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("image_index", position);
				// Previews are used only when they are set and long enough to hold position. With
				// three previews, position 2 passes because 3-1 is not below 2, while position 3
				// falls back to imageUrls.
				if(!(previewImages == null || previewImages.size()-1<position)) {
					//有预览图地址并且当前的下标在范围内则使用预览图集合
					intent.putExtra("image_urls", previewImages);
				} else {
					intent.putExtra("image_urls", imageUrls);
				}
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	public void setPreviewImages(ArrayList<String> previewImages){
		this.previewImages = previewImages;
	}

	/**
	 * Copies the elements of imgList into imageUrls, so later changes to imgList do not reach the
	 * grid. imgList must not be null.
	 */
	public DynamicGridviewAdapter(Context context, List<String> imgList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageUrls.addAll(imgList);
		displayOptions = OptionsUtils.getImageLoadOptions();	}
}
