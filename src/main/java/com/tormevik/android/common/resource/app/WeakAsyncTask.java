/*
 * An AsyncTask base that holds its target only through a WeakReference. It forwards each lifecycle
 * callback to a matching overload that takes the target, and only while the target is still
 * reachable. Subclasses implement doInBackground(target, params) and may override the other target
 * overloads. If the target has been collected, the background step returns null without running
 * and the UI callbacks are skipped.
 */
package com.tormevik.android.common.resource.app;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 只弱引用目标（Activity / Fragment 等）的 AsyncTask，目标被回收后不再回调，避免内存泄露
 *
 * @param <Params>   参数类型
 * @param <Progress> 进度类型
 * @param <Result>   结果类型
 * @param <T>        目标类型
 */
public abstract class WeakAsyncTask<Params, Progress, Result, T> extends AsyncTask<Params, Progress, Result> {

    /**
     * Read again in every callback, because the target can be collected between the background
     * work and onPostExecute.
     */
    private final WeakReference<T> targetRef;

    public WeakAsyncTask(T target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    protected void onPreExecute() {
        T target = targetRef.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    /**
     * Suppresses the unchecked warning raised by generic varargs.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Result doInBackground(Params... params) {
        T target = targetRef.get();
        if (target == null) {
            // This null still reaches onPostExecute, which then also finds no target and does
            // nothing.
            return null;
        }
        return doInBackground(target, params);
    }

    @Override
    protected void onPostExecute(Result result) {
        T target = targetRef.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onProgressUpdate(Progress... values) {
        T target = targetRef.get();
        if (target != null) {
            onProgressUpdate(target, values);
        }
    }

    @Override
    protected void onCancelled(Result result) {
        T target = targetRef.get();
        if (target != null) {
            onCancelled(target, result);
        }
    }

    protected void onPreExecute(T target) {
    }

    /**
     * Runs on the background thread, holding a strong local reference to the target only for the
     * length of this call.
     */
    protected abstract Result doInBackground(T target, Params... params);

    protected void onPostExecute(T target, Result result) {
    }

    protected void onProgressUpdate(T target, Progress... values) {
    }

    protected void onCancelled(T target, Result result) {
    }
}
