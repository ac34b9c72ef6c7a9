// Stand-in for UpdateAppUtils (com.vector.update_app): starts the apk download.
package com.vector.update_app;

import android.content.Context;

import com.vector.update_app.service.DownloadService;

public class UpdateAppManager {

    private UpdateAppManager() {
    }

    public static void download(Context context, UpdateAppBean updateApp, DownloadService.DownloadCallback callback) {
        // Calls DownloadService directly; the library first binds to its DownloadService, an
        // Android Service.
        DownloadService.download(context, updateApp, callback);
    }
}
