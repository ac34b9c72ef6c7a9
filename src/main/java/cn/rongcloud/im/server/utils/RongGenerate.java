package cn.rongcloud.im.server.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Default avatars for users and groups without a portrait: the first character of the name on a
 * colour picked from the id, saved once as a PNG under the app's cache.
 */
public class RongGenerate {
    private static final int SIZE = 120;
    private static final int[] COLORS = {0xFFE97FFB, 0xFF00B8D4, 0xFF82B2FF, 0xFFF3DB73, 0xFFF0857C, 0xFF60C988};
    private static final String AVATAR_DIR = "avatar";

    /**
     * @return the avatar file's uri text, or an empty text when it could not be written
     */
    public static String generateDefaultAvatar(String name, String id) {
        Context context = Utils.getApp();
        String text = (name == null || name.length() == 0) ? "#" : name.substring(0, 1);
        String key = (id == null ? "" : id) + "_" + Integer.toHexString(text.hashCode());
        File dir = new File(context.getCacheDir(), AVATAR_DIR);
        File file = new File(dir, key.replaceAll("[^A-Za-z0-9_]", "_") + ".png");
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int index = id == null ? 0 : Math.abs(id.hashCode() % COLORS.length);
        canvas.drawColor(COLORS[index]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (SIZE - bounds.width()) / 2f - bounds.left, (SIZE + bounds.height()) / 2f - bounds.bottom, paint);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
