/*
 * Gives the display options of each kind of picture. Most methods hand back OptionsUtils options:
 * head and avatar get the person options, the two logo methods get the enterprise options, and the
 * three picture methods get the general options. The verification pictures get options built here.
 */
package com.tormevik.android.megatron.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tormevik.android.megatron.app.R;

/**
 * The image loader's display options of the older screens: each kind of picture gets the
 * placeholder of its kind from {@link OptionsUtils}.
 */
public class ImageOptions {

	public static DisplayImageOptions getHeadOptions() {
		return OptionsUtils.getDefaultPersonOptions();
	}

	public static DisplayImageOptions getAvatarOptions() {
		return OptionsUtils.getDefaultPersonOptions();
	}

	public static DisplayImageOptions getLogoOptions() {
		return OptionsUtils.getDefaultEntOptions();
	}

	public static DisplayImageOptions entLogoOptions() {
		return OptionsUtils.getDefaultEntOptions();
	}

	public static DisplayImageOptions getPictureOptions() {
		return OptionsUtils.getImageLoadOptions();
	}

	public static DisplayImageOptions picOptions() {
		return OptionsUtils.getImageLoadOptions();
	}

	public static DisplayImageOptions remoteImageOptions() {
		return OptionsUtils.getImageLoadOptions();
	}

	/** The pictures of the enterprise verification (identity card, licence, authorisation). */
	private static DisplayImageOptions licenceOptions(int emptyRes) {
		// Unlike the OptionsUtils options, these keep pictures on disk only, not in memory, and
		// set no bitmap config. The loading and failure images are the same for every kind; only
		// the empty-url image changes.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_load_default)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(R.drawable.image_load_faild)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/**
	 * With no url, each side of the identity card shows its own scan background.
	 */
	public static DisplayImageOptions idCardFrontOptions() {
		return licenceOptions(R.drawable.bg_scan_idcard_front);
	}

	public static DisplayImageOptions idCardBackOptions() {
		return licenceOptions(R.drawable.bg_scan_idcard_back);
	}

	/**
	 * The business licence and the authorisation both show the qualification image when their url
	 * is empty.
	 */
	public static DisplayImageOptions businessLicenseOptions() {
		return licenceOptions(R.drawable.icon_qualification_verify);
	}

	public static DisplayImageOptions proxyCertificateOptions() {
		return licenceOptions(R.drawable.icon_qualification_verify);
	}
}
