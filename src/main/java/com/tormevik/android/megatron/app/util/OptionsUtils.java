package com.tormevik.android.megatron.app.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tormevik.android.megatron.app.R;

/**
 * The image loader's display options: one placeholder per kind of picture (person, enterprise, car,
 * bank, app...), shown while loading, for an empty url and on failure. Images are cached in memory
 * and on disk.
 */
public class OptionsUtils {

	private static DisplayImageOptions.Builder builder(int defaultRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	private static DisplayImageOptions rounded(int defaultRes, int cornerRadiusPixels) {
		return builder(defaultRes).displayer(new RoundedBitmapDisplayer(cornerRadiusPixels)).build();
	}

	/** Options for any picture: loading and empty url share one image, failures show another. */
	public static DisplayImageOptions getImageLoadOptions() {
		return builder(R.drawable.image_load_default)
				.showImageOnFail(R.drawable.image_load_faild)
				.build();
	}

	/** A photo picked or taken by the user (local file), not kept in the memory cache. */
	public static DisplayImageOptions getPhotoOptions() {
		return builder(R.drawable.image_load_default)
				.showImageOnFail(R.drawable.image_load_faild)
				.cacheInMemory(false)
				.build();
	}

	public static DisplayImageOptions getDefaultPersonOptions() {
		return builder(R.drawable.icon_default_primary_person).build();
	}

	/** A person's head picture with rounded corners. */
	public static DisplayImageOptions getDefaultPersonAngleOptions() {
		return rounded(R.drawable.icon_person_default_angle, 8);
	}

	/** The large head picture of the person details screen. */
	public static DisplayImageOptions getDefaultPersonDetailOptions() {
		return builder(R.drawable.icon_default_primary_person).cacheInMemory(false).build();
	}

	public static DisplayImageOptions getDefaultEntOptions() {
		return builder(R.drawable.icon_default_primary_ent).build();
	}

	public static DisplayImageOptions getDefaultEntRectOptions() {
		return rounded(R.drawable.icon_default_primary_ent, 8);
	}

	public static DisplayImageOptions getDefaultEntTypeOptions() {
		return builder(R.drawable.icon_default_primary_ent).build();
	}

	/** A licence or qualification picture. */
	public static DisplayImageOptions getEntQualificationOptions() {
		return builder(R.drawable.icon_qualification_verify).build();
	}

	public static DisplayImageOptions getDefaultGovernmentOptions() {
		return builder(R.drawable.icon_default_government).build();
	}

	public static DisplayImageOptions getDefaultAppOptions() {
		return builder(R.drawable.icon_default_app).build();
	}

	public static DisplayImageOptions getDefaultBankOptions() {
		return builder(R.drawable.image_load_default).build();
	}

	public static DisplayImageOptions getDefaultCarOptions() {
		return builder(R.drawable.icon_default_primary_car).build();
	}

	public static DisplayImageOptions getNewDefaultCarOptions() {
		return builder(R.drawable.icon_default_primary_car).build();
	}

	public static DisplayImageOptions getDefaultCarRectOptions() {
		return rounded(R.drawable.icon_default_primary_car, 8);
	}

	public static DisplayImageOptions getDefaultCarRoundOptions() {
		return rounded(R.drawable.icon_default_primary_car, 100);
	}

	public static DisplayImageOptions getDefaultNoticeRectOptions() {
		return builder(R.drawable.icon_default_notice_rectangle).build();
	}
}
