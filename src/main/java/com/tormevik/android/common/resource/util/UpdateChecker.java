/*
 * Starts an update check for the default channel on the topmost Activity through UpdateAppUtil.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;

import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.update.util.UpdateAppUtil;

/**
 * 检查应用新版本（默认渠道），在当前最上层的页面上提示
 */
public class UpdateChecker {

    /**
     * @param showResult 已是最新版本或检查失败时是否提示
     */
    public static void checkUpdate(boolean showResult) {
        Activity activity = ActivityStack.create().topActivity();
        // With no top Activity, or one that is finishing, the check is skipped without any notice,
        // even when showResult is true.
        if (activity != null && !activity.isFinishing()) {
            UpdateAppUtil.checkUpdateApp(activity, showResult, UpdateAppUtil.DEFAULT_CHANNEL);
        }
    }
}
