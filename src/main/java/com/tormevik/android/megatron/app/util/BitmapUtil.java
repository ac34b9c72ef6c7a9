package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.view.View;

/**
 * Picture helpers of the older screens.
 */
public class BitmapUtil {

	/** Shows a blurred copy of the picture as the view's background. */
	public static void imageBackgroundBlur(Context context, String imageUrl, View view) {
		BackgroundUtil.loadBackground(context, imageUrl, view);
	}
}
