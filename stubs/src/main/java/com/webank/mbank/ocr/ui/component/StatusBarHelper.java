// Stand-in for the WeBank cloud OCR SDK's UI helper: colours the status bar of an SDK screen.
package com.webank.mbank.ocr.ui.component;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
