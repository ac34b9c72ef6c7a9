/*
 * Runs each OnDataListener's doInBackground on a shared pool and posts onSuccess or onFailure to
 * the main thread. Callers only enqueue work. Results come back in the order requests finish, not
 * the order they were made.
 */
package cn.rongcloud.im.server.network.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.im.server.network.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs OnDataListener requests on a worker pool and reports their outcome on the main thread.
 */
public class AsyncTaskManager {
    /** State given to onFailure when the request failed. */
    public static final int HTTP_ERROR_CODE = -400;

    private static volatile AsyncTaskManager instance;

    /**
     * Three threads, so at most three requests run at once and later ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is neither kept nor used.
     */
    private AsyncTaskManager(Context context) {
    }

    public static AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AsyncTaskManager.class) {
                if (instance == null) {
                    instance = new AsyncTaskManager(context);
                }
            }
        }
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        // With no id given, doInBackground receives null.
        request(null, requestCode, listener);
    }

    public void request(final String id, final int requestCode, final OnDataListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result goes to onSuccess as it is, even when it is null.
                    final Object result = listener.doInBackground(requestCode, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(requestCode, result);
                        }
                    });
                } catch (HttpException | RuntimeException e) {
                    // Both HttpException and RuntimeException end in onFailure with
                    // HTTP_ERROR_CODE and a null result, so the cause is not passed on. An Error
                    // is not caught here.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(requestCode, HTTP_ERROR_CODE, null);
                        }
                    });
                }
            }
        });
    }
}
