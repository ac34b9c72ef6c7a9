/*
 * Wraps a GpsListUrlRequest over a list of URLs and translates its callbacks for one LoadCallback:
 * a start, one call per loaded item with its index, and a finish. Set the callback before start;
 * events that arrive while it is null are dropped. cancel marks the request destroyed through
 * setDestroy.
 */
package com.tormevik.android.megatron.app.laresource.loader;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormevik.android.megatron.app.laresource.gps.GpsListUrlRequest;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;

import java.util.List;

/**
 * 轨迹url加载器：依次加载每个轨迹文件的url，每加载完一个就回调一次，
 * 文件内容放在 RetMsgInfo 的 data 中
 */
public class TrackUrlLoader {

    private final GpsListUrlRequest request;
    /**
     * Read on each request callback, so replacing it during a load redirects the remaining events.
     */
    private LoadCallback loadCallback;

    public TrackUrlLoader(Context context, List<String> urls) {
        request = new GpsListUrlRequest(context, urls);
        request.setRequestCallback(new GpsListUrlRequest.ListUrlRequestCallback() {
            @Override
            public void onStart() {
                if (loadCallback != null) {
                    loadCallback.onStart();
                }
            }

            @Override
            public void getGpsList(JsonElement jsonElement, int index) {
                if (loadCallback != null) {
                    // Each element is wrapped as {"suc": true, "data": element} and parsed with
                    // RetMsgInfo.fromJson, so the listener sees every item as a successful reply
                    // whose data is the loaded content; index is passed on as the request gives
                    // it.
                    JsonObject object = new JsonObject();
                    object.addProperty("suc", true);
                    object.add("data", jsonElement);
                    loadCallback.onLoaded(RetMsgInfo.fromJson(object), index);
                }
            }

            @Override
            public void onEnd() {
                if (loadCallback != null) {
                    loadCallback.onFinish();
                }
            }
        });
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * 开始加载
     */
    public void start() {
        request.requestGpsList();
    }

    /**
     * 取消加载，之后不再请求后续的url
     */
    public void cancel() {
        request.setDestroy();
    }

    public interface LoadCallback {
        void onStart();

        /**
         * 一个url加载完成
         *
         * @param retMsgInfo data 为该url的内容
         * @param index      url的序号
         */
        void onLoaded(RetMsgInfo retMsgInfo, int index);

        void onFinish();
    }
}
