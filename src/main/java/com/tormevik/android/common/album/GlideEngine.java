/*
 * Supplies the album picker's ImageEngine with Glide loading through one lazily created shared
 * instance. Every load first asks ImageLoaderUtils.assertValidRequest whether the context may
 * still load, and silently skips the request if not. The loaders differ only in sizing: full size,
 * capped to a given width and height, a rounded center-cropped album cover, or a 200×200
 * center-cropped grid cell. pauseRequests and resumeRequests forward to Glide under the same
 * check.
 */
package com.tormevik.android.common.album;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册（PictureSelector）使用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {

    /**
     * Volatile, so the double-checked locking in createGlideEngine never hands another thread a
     * partly built instance.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The unlocked check keeps later calls lock-free. The second check inside the lock stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // The corner radius is 8 dp converted to pixels; for example, 8 × 3.0 density = 24 px.
        // sizeMultiplier 0.5 then asks Glide for half of the 180×180 override.
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}
