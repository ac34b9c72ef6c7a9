/*
 * Implements the update library's HttpManager with OkHttp, with a GET, a form POST and a file
 * download. All requests go through one shared static client and run on OkHttp's threads; every
 * result, error and progress report is posted to the main looper through a Handler created on
 * first use. GET and POST share enqueue, which reads the body as text, while download streams it
 * to a file and reports progress on the way.
 */
package com.tormevik.android.common.resource.update.http;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用升级使用的网络请求（OkHttp），回调在主线程执行
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * One client for all instances, so connections and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private transient Handler mainHandler;

    /**
     * Creates the main-thread handler on first use; calls from OkHttp threads also reach this.
     */
    private Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callback) {
        // parse returns null for text that is not an http or https URL.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // This error is reported at once on the calling thread, not posted.
            callback.onError("地址错误：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters are added as encoded query pairs on top of any query the URL already
                // has.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters become a form-encoded body; a null map sends an empty form.
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final Callback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls this on a background thread; try-with-resources closes the body on
                // every path.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Any non-2xx code is an error, for example 404 gives the prefix followed
                        // by 404.
                        postError(callback, "请求失败：" + response.code());
                        return;
                    }
                    // The body is read here off the main thread, because string() blocks until the
                    // whole response arrives.
                    final String text = body.string();
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text);
                        }
                    });
                } catch (IOException e) {
                    // Reading the body can fail after a successful status; this is reported like
                    // any other failure.
                    postError(callback, e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the message to the main thread; a message from an exception may be null.
     */
    private void postError(final Callback callback, final String message) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    @Override
    public void download(String url, String fileDir, String fileName, final FileCallback fileCallback) {
        final File dir = new File(fileDir);
        final File target = new File(dir, fileName);
        // Posted before the request is enqueued, so onBefore reaches the main queue ahead of any
        // progress, result or error from this download.
        handler().post(new Runnable() {
            @Override
            public void run() {
                fileCallback.onBefore();
            }
        });
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFileError(fileCallback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFileError(fileCallback, "下载失败：" + response.code());
                        return;
                    }
                    // The directory is created only after a successful response, so a failed
                    // request leaves no new folders behind.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is −1 when the server gives no length; in that case no
                    // progress is reported.
                    final long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        // Each read of up to 8 KB posts one progress update; for example, after
                        // three full 8192-byte reads of a 32768-byte file, progress is 24576 /
                        // 32768 = 0.75.
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                final float progress = done / (float) total;
                                handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fileCallback.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    }
                    // The inner try has already closed both streams here, so the file is complete
                    // on disk before onResponse receives it.
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            fileCallback.onResponse(target);
                        }
                    });
                } catch (IOException e) {
                    // A partly written file is deleted so it is not taken for a complete download.
                    target.delete();
                    postFileError(fileCallback, e.getMessage());
                }
            }
        });
    }

    /**
     * Main-thread counterpart of postError for download callbacks.
     */
    private void postFileError(final FileCallback fileCallback, final String message) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                fileCallback.onError(message);
            }
        });
    }
}
