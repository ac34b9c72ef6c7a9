// Stand-in for the Umeng share SDK: an image to share, kept in the form it was given (bitmap, file, url, bytes or resource id).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private final Context context;
    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.source = bitmap;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.source = url;
    }

    public UMImage(Context context, byte[] data) {
        this.context = context;
        this.source = data;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.source = resId;
    }

    /** The Bitmap, File, url String, byte[] or Integer resource id this image was made from. */
    public Object getSource() {
        return source;
    }

    public String toUrl() {
        return source instanceof String ? (String) source : null;
    }

    public File asFileImage() {
        return source instanceof File ? (File) source : null;
    }

    public Context getContext() {
        return context;
    }
}
