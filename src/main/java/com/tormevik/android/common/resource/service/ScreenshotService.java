/*
 * Watches the MediaStore image tables on internal and external storage and decides whether each
 * newly added image is a fresh screenshot. A MediaObserver per table runs on a dedicated handler
 * thread and, while ForegroundCallbacks reports foreground, queries the newest image row. That row
 * must pass age, screen-size and path-keyword tests, then a de-duplication list, before its path
 * goes out as a local broadcast, or, when FloatWindowPermissionUtil reports no permission, a
 * rationale activity is started instead. onCreate builds the thread, observers, screen size, path
 * list and broadcast manager; onDestroy unregisters both observers and clears the list.
 */
package com.tormevik.android.common.resource.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.common.resource.util.FloatWindowPermissionUtil;
import com.tormevik.android.common.resource.widget.ShowOverlayRationaleDialogActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：截屏事件监听
 */
public class ScreenshotService extends CommonService {
    private static final String TAG = "ScreenshotService";

    /**
     * Action of the local broadcast sent for each accepted screenshot; the file path travels in
     * the string extra "imagePath".
     */
    public static final String ACTION_NEW_SCREENSHOT = "ACTION_NEW_SCREENSHOT";

    /**
     * Upper bound in milliseconds on how long before now DATE_TAKEN may lie for the image to still
     * count as new.
     */
    private static final int MAX_AGE_MILLIS = 10000;
    /**
     * Matched as plain substrings against the lowercased file path, so any path containing one of
     * these anywhere qualifies.
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap",
            "screenshots", "截屏"};

    /**
     * Used below JELLY_BEAN, where WIDTH and HEIGHT are not requested; sizes are then read from
     * the file itself.
     */
    private static final String[] PROJECTION_LEGACY = new String[]{
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};

    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

    private HandlerThread observerThread;
    private Handler observerHandler;
    /**
     * One observer per storage table, kept so onDestroy can unregister the same instances.
     */
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private List<String> recentPaths;  // 已经截屏回调的图片路径
    /**
     * Scoped to this app's process, so only receivers registered through LocalBroadcastManager see
     * ACTION_NEW_SCREENSHOT.
     */
    private LocalBroadcastManager broadcastManager;
    // 屏幕真实尺寸
    private Point screenSize;

    /***
     * 从图片文件中读取宽高
     */
    private Point readImageSize(String filePath) {
        // inJustDecodeBounds makes decodeFile read only the header and fill outWidth/outHeight
        // without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /***
     * 获取屏幕真实尺寸
     */
    private Point getScreenRealSize() {
        // The point is allocated before any lookup, so it is returned even when a later step
        // throws; it then holds whatever was set so far.
        Point point = null;
        try {
            point = new Point();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // android 4.2以下版本获取屏幕尺寸的方法
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 通过反射进行获取
                try {
                    // Below API 17 there is no getRealSize, so the hidden getRawWidth/getRawHeight
                    // are called by reflection; on failure getWidth/getHeight are used instead.
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    int rawWidth = (Integer) mGetRawW.invoke(display);
                    int rawHeight = (Integer) mGetRawH.invoke(display);
                    point.set(rawWidth, rawHeight);
                } catch (Exception e) {
                    point.set(display.getWidth(), display.getHeight());
                    e.printStackTrace();
                }
            } else {
                // android 4.2添加的方法
                display.getRealSize(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * 查询最新的一条图片数据
     */
    private void queryLatestImage(Uri uri) {
        Cursor cursor = null;
        try {
            // Appending "limit 1" to the sort order makes the provider return only the row with
            // the newest DATE_ADDED.
            cursor = getContentResolver().query(
                    uri,
                    android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ? PROJECTION_LEGACY : PROJECTION,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " desc limit 1");

            // A null cursor or an empty table ends the check with no notification.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }

            // 获取各列的索引
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

            // -1 marks the size columns as unavailable, which routes the size lookup to
            // readImageSize.
            int widthColumn = -1;
            int heightColumn = -1;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            }

            // 获取行数据
            String filePath = cursor.getString(dataColumn);
            long dateTaken = cursor.getLong(dateTakenColumn);

            // 读取图片宽高
            int width;
            int height;
            // getColumnIndex returns -1 for a missing column, so the same fallback also covers
            // newer platforms whose result lacks these columns.
            if (widthColumn >= 0 && heightColumn >= 0) {
                width = cursor.getInt(widthColumn);
                height = cursor.getInt(heightColumn);
            } else {
                Point point = readImageSize(filePath);
                width = point.x;
                height = point.y;
            }

            handleMediaRow(filePath, dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns and exceptions, so the cursor is
            // always released.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 处理获取到的第一行数据
     */
    private void handleMediaRow(final String imagePath, long dateTaken, int width, int height) {
        // The screenshot test runs before isAlreadyCallback, so only paths that pass it are
        // recorded in recentPaths.
        Log.i(TAG, "handleMediaRowData: path=" + imagePath + ";size=" + width + "*" + height + ";date=" + dateTaken);
        // 判断是否是截图
        if (isScreenShotInfo(imagePath, dateTaken, width, height)) {
            // 判断图片路径是否已经回调了，防止多次回调
            if (!isAlreadyCallback(imagePath)) {
                // 发送截屏通知
                notifyScreenshot(imagePath);
            }
        }
    }

    /**
     * 判断是否已经回调过了
     */
    private boolean isAlreadyCallback(String imagePath) {
        // 如果已经回调了，直接返回true
        if (recentPaths.contains(imagePath)) {
            // isAlreadyCallback both tests and records: a path seen for the first time is appended
            // and false is returned.
            Log.d(TAG, "isAlreadyCallback: imagePath have been callback");
            return true;
        }
        // Trims the oldest five entries once 15 are held, e.g. 15 paths drop to 10 and the new one
        // makes 11, so the list never exceeds 15.
        if (recentPaths.size() >= 15) {
            for (int i = 0; i < 5; i++) {
                recentPaths.remove(0);
            }
        }
        recentPaths.add(imagePath);
        return false;
    }

    /***
     * 判断是否是截屏图片信息
     */
    private boolean isScreenShotInfo(String imagePath, long dateTaken, int width, int height) {
        // 判断图片时间是否在10秒内
        if (System.currentTimeMillis() - dateTaken > MAX_AGE_MILLIS) {
            // DATE_TAKEN is in epoch milliseconds; an image taken 12000 ms ago gives 12000 > 10000
            // and is rejected, while a timestamp in the future gives a negative difference and
            // passes.
            Log.e(TAG, "isScreenShotInfo: time is invalid ");
            return false;
        }

        // 判断图片尺寸是否符合手机尺寸
        if (screenSize != null) {
            // Either orientation is accepted: on a 1080*2340 screen a 2340*1080 image fails the
            // first test but passes the swapped one. Skipped entirely when screenSize is null.
            boolean isSizeValid = (width <= screenSize.x && height <= screenSize.y)
                    || (height <= screenSize.x && width <= screenSize.y);
            if (!isSizeValid) {
                Log.e(TAG, "isScreenShotInfo: size is invalid ");
                return false;
            }
        }

        // 判断图片路径是否带有截屏关键字
        imagePath = imagePath.toLowerCase();
        // For example "/Pictures/Screenshots/Screenshot_01.png" lowercases to a path containing
        // "screenshot" and returns true on the first keyword.
        for (String keyWord : SCREENSHOT_KEYWORDS) {
            if (imagePath.contains(keyWord)) {
                Log.i(TAG, "isScreenShotInfo: this is screenshot");
                return true;
            }
        }

        Log.e(TAG, "isScreenShotInfo: filePath is invalid ");
        return false;
    }

    private void notifyScreenshot(final String imagePath) {
        // Permission is checked on each notification; without it no broadcast is sent for this
        // path.
        if (FloatWindowPermissionUtil.checkFloatWindowPermission(ScreenshotService.this)) {
            Intent intent = new Intent(ACTION_NEW_SCREENSHOT);
            intent.putExtra("imagePath", imagePath);
            broadcastManager.sendBroadcast(intent);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context
            // rather than an activity.
            startActivity(new Intent(this, ShowOverlayRationaleDialogActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Carries the URI it was registered for, so each change re-queries the table that reported it.
     */
    private class MediaObserver extends ContentObserver {

        private Uri contentUri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.contentUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Changes arriving while the app is not in the foreground are logged and dropped, not
            // queued.
            if (ForegroundCallbacks.get(ScreenshotService.this).isForeground()) {
                queryLatestImage(contentUri);
            } else {
                Log.w(TAG, "onChange: app is backgroud");
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it works only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 创建一个监听线程
        observerThread = new HandlerThread("Screenshot_Observer");
        // The handler uses this thread's looper, so onChange, the query and the file decode all
        // run off the main thread.
        observerThread.start();
        observerHandler = new Handler(observerThread.getLooper());

        // 创建内外部存储的监听器
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, observerHandler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler);

        // 注册内容观察者
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        // With notifyForDescendants false, only notifications on these exact URIs or their
        // ancestors reach the observers, not those on child URIs.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);

        // 获取屏幕真实尺寸
        if (screenSize == null) {
            // The size is looked up once; a null result disables the size test in
            // isScreenShotInfo.
            screenSize = getScreenRealSize();
            if (screenSize != null) {
                Log.d(TAG, "Screen Real Size: " + screenSize.x + " * " + screenSize.y);
            } else {
                Log.w(TAG, "Get screen real size failed.");
            }
        }

        // Initial capacity matches the 15-entry threshold in isAlreadyCallback.
        recentPaths = new ArrayList<>(15);

        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销监听
        getContentResolver().unregisterContentObserver(internalObserver);
        // Unregisters the instances created in onCreate.
        getContentResolver().unregisterContentObserver(externalObserver);

        recentPaths.clear();
    }
}
