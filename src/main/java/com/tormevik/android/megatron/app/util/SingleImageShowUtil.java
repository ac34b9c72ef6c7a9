/*
 * Shows one remote image in an ImageView and makes a tap on it open ImagePagerActivity. The view
 * loads a copy of the URL resized by height, while the tap passes the original URL.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.ui.imageview.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SingleImageShowUtil {

	public static void showSingleImage(final Context context, final ImageView imageView, String imageUrl) {
		ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrlByHeight(imageUrl, SystemTool.pixelsFromDP(context, 150)), imageView, OptionsUtils
				.getImageLoadOptions());
		// The list holds only the original, unresized URL, so the pager gets the full image and
		// not the thumbnail. It is final so the click listener can capture it.
		final ArrayList<String> imgUrllist = new ArrayList<String>();
		imgUrllist.add(imageUrl);
		// Setting the listener replaces any earlier one on this view, so calling this method again
		// rebinds the tap to the new URL.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toImagePager = new Intent(context, ImagePagerActivity.class);
				toImagePager.putExtra("image_urls", imgUrllist);
				context.startActivity(toImagePager);
			}
		});
	}
}
