/*
 * Loads an image URL into an ImageView with Glide and shows a drawable resource while it loads.
 * The person, car, ent and unknown variants differ only in which drawable they pass to loadImage.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.R;

public class GlideUtil {

    public static void loadPersonImage(Context context, ImageView imageView, String imgUrl) {
        loadImage(context, imageView, imgUrl, R.drawable.icon_default_primary_person);
    }

    public static void loadCarImage(Context context, ImageView imageView, String imgUrl) {
        loadImage(context, imageView, imgUrl, R.drawable.icon_default_primary_car);
    }

    public static void loadEntImage(Context context, ImageView imageView, String imgUrl) {
        loadImage(context, imageView, imgUrl, R.drawable.icon_default_primary_ent);
    }

    public static void loadUnknownImage(Context context, ImageView imageView, String imgUrl) {
        loadUnknownImage(context, imageView, imgUrl, R.drawable.image_load_faild);
    }

    public static void loadUnknownImage(Context context, ImageView imageView, String imgUrl, int defaultResId) {
        loadImage(context, imageView, imgUrl, defaultResId);
    }

    /**
     * Skips the load when context is null or is an Activity that is already destroyed, because
     * Glide.with rejects a destroyed Activity. Other contexts, such as an Application, always
     * load. No error drawable is set, so on failure Glide keeps showing the placeholder.
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultResId) {
        // 仅在Activity已销毁时跳过加载
        if (context != null && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            Glide.with(context).load(imgUrl).placeholder(defaultResId).into(imageView);
        }
    }
}
