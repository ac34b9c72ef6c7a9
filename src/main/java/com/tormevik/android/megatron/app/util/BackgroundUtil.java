package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A blurred copy of a picture (e.g. a person's head picture) as the background of a view.
 */
public class BackgroundUtil {

	/** How much the picture is shrunk before it is stretched back, which blurs it. */
	private static final int BLUR_SCALE = 16;

	public static void loadBackground(final Context context, String imageUrl, final View view) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return;
		}
		ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
				if (loadedImage == null) {
					return;
				}
				int width = Math.max(1, loadedImage.getWidth() / BLUR_SCALE);
				int height = Math.max(1, loadedImage.getHeight() / BLUR_SCALE);
				Bitmap small = Bitmap.createScaledBitmap(loadedImage, width, height, true);
				view.setBackground(new BitmapDrawable(context.getResources(), small));
			}
		});
	}
}
