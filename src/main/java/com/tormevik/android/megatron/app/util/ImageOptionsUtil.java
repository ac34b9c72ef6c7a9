package com.tormevik.android.megatron.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of head pictures (see {@link OptionsUtils}).
 */
public class ImageOptionsUtil {

	public static DisplayImageOptions getHeadIconOptions() {
		return OptionsUtils.getDefaultPersonOptions();
	}
}
