/*
 * Handles the reply for one URL index of a GpsListUrlRequest. On success it reports the data and
 * moves on to the next index. On failure it retries the same index after one second.
 */
package com.tormevik.android.megatron.app.laresource.gps;

import com.google.gson.JsonElement;
import com.tormevik.android.megatron.app.retrofit.ALiOSSCallBack;

class GpsPageCallback extends ALiOSSCallBack<JsonElement> {

    final GpsListUrlRequest request;
    final int index;

    GpsPageCallback(GpsListUrlRequest request, int index) {
        this.request = request;
        this.index = index;
    }

    @Override
    public void onSuccess(JsonElement response) {
        if (request.destroyed) {
            return;
        }
        request.callback.getGpsList(response, index);
        request.requestGpsAt(index + 1);
    }

    @Override
    public void onFailure() {
        request.handler.postDelayed(new RetryRunnable(this), 1000);
    }
}
