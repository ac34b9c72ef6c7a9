/*
 * When run by the request's handler, requests the failed callback's index again.
 */
package com.tormevik.android.megatron.app.laresource.gps;

class RetryRunnable implements Runnable {

    final GpsPageCallback callback;

    RetryRunnable(GpsPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.request.requestGpsAt(callback.index);
    }
}
