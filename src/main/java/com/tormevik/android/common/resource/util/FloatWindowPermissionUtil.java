/*
 * Checks and requests the floating-window permission. The public check calls
 * Settings.canDrawOverlays through reflection, and opening the permission screen is delegated to
 * OpenFloatWindowUtil. The private AppOps check is a separate reflective path that returns the
 * opposite result on failure.
 */
package com.tormevik.android.common.resource.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限管理类
 */
public class FloatWindowPermissionUtil {
    private static final String TAG = "FloatWindowPermissionUtil";

    /**
     * 通过反射调用Settings.canDrawOverlays，调用失败就返回true交给系统去判断权限
     */
    public static boolean checkFloatWindowPermission(Context context) {
        // Starts as true, so any reflection failure, such as the method being absent on an older
        // platform, reports the permission as granted.
        boolean canDraw = true;
        try {
            // The method is static, so the receiver is null. The boxed result is unboxed into
            // canDraw.
            canDraw = (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
        } catch (Exception e) {
            Logger.d(TAG, Log.getStackTraceString(e));
        }
        return canDraw;
    }

    public static void openFloatWindowPermission(Context application) {
        OpenFloatWindowUtil.start(application);
    }

    /**
     * 通过AppOps反射检查悬浮窗权限（op = 24）
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean canDrawOverlaysByAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            // Op code 24 is passed with the calling uid and this package name. Outside a binder
            // call, getCallingUid returns this process's own uid.
            arrayOfObject1[0] = 24;
            arrayOfObject1[1] = Binder.getCallingUid();
            arrayOfObject1[2] = context.getPackageName();
            int status = (Integer) method.invoke(object, arrayOfObject1);
            // Only MODE_ALLOWED counts as granted. Any other mode, or any exception, gives false.
            return status == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignore) {
            return false;
        }
    }

}
