/*
 * Runs the IM layer's background work on one shared thread, so queued tasks execute one at a time
 * in the order they were submitted.
 */
package cn.rongcloud.im.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread for the IM layer's disk and network work.
 */
public class ThreadManager {
    private static volatile ThreadManager instance;

    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                // The volatile field and this second check under the lock let only the first
                // caller build the instance.
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
