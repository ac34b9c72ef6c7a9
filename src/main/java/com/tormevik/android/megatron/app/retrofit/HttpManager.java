/*
 * Contract for string-based GET and POST requests with parameter maps, and for file downloads.
 * Results arrive through Callback (response text or an error message) or through FileCallback,
 * whose onBefore, onProgress, onResponse and onError report download state.
 */
package com.tormevik.android.megatron.app.retrofit;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {

    void asyncGet(@NonNull String url, @NonNull Map<String, String> para, @NonNull Callback callback);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> para, @NonNull Callback callback);

    void download(@NonNull final String url, @NonNull final String fileDir, @NonNull String fileName,
                  @NonNull FileCallback fileCallback);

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
