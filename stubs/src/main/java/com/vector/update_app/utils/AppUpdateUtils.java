// Stand-in for UpdateAppUtils (com.vector.update_app): apk name and install intent.
package com.vector.update_app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.vector.update_app.UpdateAppBean;

import java.io.File;

public class AppUpdateUtils {

    private AppUpdateUtils() {
    }

    /** The last path segment of the apk url (query removed), with ".apk" added when missing. */
    public static String getApkName(UpdateAppBean updateApp) {
        String url = updateApp.getApkFileUrl();
        String name = "update.apk";
        if (url != null) {
            int q = url.indexOf('?');
            String path = q >= 0 ? url.substring(0, q) : url;
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (!last.isEmpty()) {
                name = last;
            }
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    /** Opens the system installer for the apk (through a FileProvider "<package>.fileProvider" on N+). */
    public static boolean installApp(Context context, File appFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", appFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(appFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
