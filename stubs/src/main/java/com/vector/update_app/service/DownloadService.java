// Stand-in for UpdateAppUtils (com.vector.update_app): downloads the apk through the bean's
// HttpManager (or HttpURLConnection when none is set) and reports to the callback on the main
// thread. Not an Android Service here.
package com.vector.update_app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {

    public static volatile boolean isRunning = false;

    public interface DownloadCallback {
        void onStart();

        /** @param progress 0..1 */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** @return true to install at once (here the caller installs) */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }

    private DownloadService() {
    }

    public static void download(Context context, final UpdateAppBean updateApp, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = updateApp.getApkFileUrl();
        if (url == null || url.isEmpty()) {
            callback.onError("新版本下载路径错误");
            return;
        }
        final File dir = new File(updateApp.getTargetPath() + File.separator + updateApp.getNewVersion());
        final String fileName = AppUpdateUtils.getApkName(updateApp);
        isRunning = true;
        HttpManager.FileCallback fileCallback = new HttpManager.FileCallback() {
            private boolean maxSent;

            @Override
            public void onBefore() {
                // No download notification is shown; the library's service also shows progress in
                // a notification.
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final long total) {
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        if (!maxSent) {
                            maxSent = true;
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                isRunning = false;
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        // The value onFinish returns is ignored and onInstallAppAndAppOnForeground
                        // is never called, so this stub installs nothing; the library's service
                        // goes on to install the apk when onFinish returns true.
                        callback.onFinish(file);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                isRunning = false;
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        };
        if (!dir.exists()) {
            dir.mkdirs();
        }
        HttpManager manager = updateApp.getHttpManager();
        if (manager != null) {
            manager.download(url, dir.getAbsolutePath(), fileName, fileCallback);
        } else {
            // Without an HttpManager this stub downloads by itself over HttpURLConnection; the
            // library has no such fallback and always downloads through the HttpManager set on the
            // bean.
            plainDownload(url, new File(dir, fileName), fileCallback);
        }
    }

    private static void post(Handler main, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    private static void plainDownload(final String url, final File target, final HttpManager.FileCallback callback) {
        callback.onBefore();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() / 100 != 2) {
                        callback.onError("HTTP " + conn.getResponseCode());
                        return;
                    }
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    int lastPercent = -1;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    out.close();
                    in.close();
                    callback.onResponse(target);
                } catch (Exception e) {
                    callback.onError(String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
