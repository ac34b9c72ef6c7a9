// Stand-in for uCrop, PictureSelector fork (com.yalantis.ucrop): no crop screen; start() crops
// the source image at once to the largest centred area of the requested aspect ratio (the whole
// image when free-form), writes it as JPEG to the destination and returns the result to the
// fragment's onActivityResult with the extras PictureSelector reads.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "output";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private static final int MAX_SIZE = 2048;

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private float aspectRatioX;
    private float aspectRatioY;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options == null ? new Options() : options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /**
     * Unlike uCrop, which opens its own crop screen and lets the user place the crop, this returns
     * at once and does the whole crop on a new background thread, using the image engine's bitmap
     * when an engine is set and otherwise decoding the source through the content resolver.
     */
    public void start(Context context, final Fragment fragment, final int requestCode) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        if (imageEngine != null) {
            imageEngine.loadImage(context, source, MAX_SIZE, MAX_SIZE, new UCropImageEngine.OnCallbackListener<Bitmap>() {
                private boolean done;

                @Override
                public void onCall(final Bitmap bitmap) {
                    if (done) {
                        return;
                    }
                    done = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            deliver(main, fragment, requestCode, crop(appContext, bitmap != null ? bitmap : decode(appContext)));
                        }
                    }).start();
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deliver(main, fragment, requestCode, crop(appContext, decode(appContext)));
                }
            }).start();
        }
    }

    private Bitmap decode(Context context) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            while (bounds.outWidth / sample > MAX_SIZE || bounds.outHeight / sample > MAX_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the result intent, or an Exception when the crop failed. */
    private Object crop(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return new IllegalStateException("Cannot load the image " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = h;
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = aspectRatioX / aspectRatioY;
            if (w / (float) h > ratio) {
                cropW = Math.round(h * ratio);
            } else {
                cropH = Math.round(w / ratio);
            }
        }
        // With no crop frame for the user to move, the area is always centred: a 4000x3000 source
        // decodes at sample 2 to 2000x1500, and a 1:1 ratio then gives cropW 1500, cropH 1500,
        // offsetX 250 and offsetY 0.
        int offsetX = (w - cropW) / 2;
        int offsetY = (h - cropH) / 2;
        try {
            Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, cropW, cropH);
            OutputStream out = context.getContentResolver().openOutputStream(destination);
            if (out == null) {
                return new IllegalStateException("Cannot write " + destination);
            }
            cropped.compress(options.compressFormat, options.compressQuality, out);
            out.close();
            Intent data = new Intent();
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            data.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropW / (float) cropH);
            data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropW);
            data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropH);
            data.putExtra(EXTRA_OUTPUT_OFFSET_X, offsetX);
            data.putExtra(EXTRA_OUTPUT_OFFSET_Y, offsetY);
            return data;
        } catch (Exception e) {
            return e;
        }
    }

    private static void deliver(Handler main, final Fragment fragment, final int requestCode, final Object result) {
        main.post(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                // Unlike uCrop, whose result comes back through the activity result of its crop
                // screen, the result here reaches the fragment by a direct onActivityResult call,
                // so a fragment that is no longer added hears nothing at all.
                if (!fragment.isAdded()) {
                    return;
                }
                if (result instanceof Intent) {
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, (Intent) result);
                } else {
                    Intent error = new Intent();
                    error.putExtra(EXTRA_ERROR, (Throwable) result);
                    fragment.onActivityResult(requestCode, RESULT_ERROR, error);
                }
            }
        });
    }

    /** Look of the crop screen (there is none here, so the colours are only kept); output is JPEG. */
    public static class Options {
        private boolean darkStatusBarBlack;
        private int statusBarColor;
        private int toolbarColor;
        private int toolbarWidgetColor;
        private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private final int compressQuality = 90;

        public void isDarkStatusBarBlack(boolean darkStatusBarBlack) {
            this.darkStatusBarBlack = darkStatusBarBlack;
        }

        public void setStatusBarColor(int color) {
            this.statusBarColor = color;
        }

        public void setToolbarColor(int color) {
            this.toolbarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            this.toolbarWidgetColor = color;
        }
    }
}
