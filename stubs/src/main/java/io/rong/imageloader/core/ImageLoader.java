// Stand-in for RongCloud's bundled image loader (a copy of Universal Image Loader): shows the placeholders, local files itself, and hands other uris to the served Universal Image Loader when the app initialised it.
package io.rong.imageloader.core;

import android.net.Uri;
import android.widget.ImageView;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, new DisplayImageOptions.Builder().build());
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // A null view just returns here, unlike Universal Image Loader, which throws
        // IllegalArgumentException for a null view.
        if (imageView == null) {
            return;
        }
        DisplayImageOptions o = options == null ? new DisplayImageOptions.Builder().build() : options;
        if (uri == null || uri.length() == 0) {
            setRes(imageView, o.getImageResForEmptyUri());
            return;
        }
        if (uri.startsWith("file://") || uri.startsWith("content://") || uri.startsWith("android.resource://")) {
            imageView.setImageURI(Uri.parse(uri));
            return;
        }
        if (uri.startsWith("drawable://")) {
            try {
                imageView.setImageResource(Integer.parseInt(uri.substring("drawable://".length())));
            } catch (NumberFormatException e) {
                setRes(imageView, o.getImageResOnFail());
            }
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // If Universal Image Loader was never initialised, this stub shows the fail image, whereas
        // that library's own displayImage throws IllegalStateException in that case.
        if (!uil.isInited()) {
            setRes(imageView, o.getImageResOnFail());
            return;
        }
        uil.displayImage(uri, imageView, new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(o.getImageResOnLoading())
                .showImageForEmptyUri(o.getImageResForEmptyUri())
                .showImageOnFail(o.getImageResOnFail())
                .cacheInMemory(o.isCacheInMemory())
                .cacheOnDisk(o.isCacheOnDisk())
                .build());
    }

    private static void setRes(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
