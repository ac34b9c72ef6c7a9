// Stand-in for UpdateAppUtils (com.vector.update_app): the network layer an app plugs in
// (same shape as the in-tree copy com.tormevik.android.megatron.app.retrofit.HttpManager).
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Downloads url into fileDir/fileName and reports through fileCallback. */
    void download(String url, String fileDir, String fileName, FileCallback fileCallback);

    interface Callback {
        void onResponse(String response);

        void onError(String message);
    }

    interface FileCallback {
        void onError(String message);

        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);
    }
}
