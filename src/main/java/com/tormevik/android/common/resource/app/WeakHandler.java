/*
 * A main-looper Handler that keeps its target through a WeakReference. It passes each message to
 * handleMessage(target, msg) while the target is reachable and drops the message otherwise.
 */
package com.tormevik.android.common.resource.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只弱引用目标的主线程 Handler，目标被回收后消息被丢弃，避免内存泄露
 *
 * @param <T> 目标类型
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> targetRef;

    public WeakHandler(T target) {
        super(Looper.getMainLooper());
        targetRef = new WeakReference<>(target);
    }

    /**
     * Final, so subclasses cannot bypass the null check.
     */
    @Override
    public final void handleMessage(Message msg) {
        T target = targetRef.get();
        if (target != null) {
            handleMessage(target, msg);
        }
    }

    protected abstract void handleMessage(T target, Message msg);
}
