/*
 * Handles each stage of an XXPermissions request. Launch starts the system request fragment. If
 * any requested permission is still denied and has an explanation, launch also schedules a popup
 * at the top of the screen that lists those explanations. Granted results and ordinary denials go
 * straight to the caller's callback, while a permanent denial opens a dialog that leads to the
 * app's system settings page. Finish clears the requestInProgress flag and dismisses the popup.
 * Because a scheduled popup checks this flag before it appears, a request that ends before the
 * delay runs out shows nothing.
 */
package com.tormevik.android.permission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.tormevik.android.permission.adapter.PermissionRequestAdapter;
import com.tormevik.android.permission.bean.PermissionRequestExplainListVO;
import com.tormevik.android.permission.view.OpenAppSettingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请拦截器
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    private static final String logTag = PermissionInterceptor.class.getSimpleName();
    /**
     * Static, so all instances share it; it runs the delayed popup on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否请求中
     */
    private boolean requestInProgress;

    /**
     * 立即解释权限的PopupWindow
     */
    private PopupWindow explainPopup;

    /**
     * 请求权限之后回调
     * @param activity          请求权限的Activity对象
     * @param allPermissions    本次请求的权限
     * @param deniedPermissions 本次请求被拒绝的权限
     * @param never             有该项为true时，表示有权限被永久拒绝
     * @param callback          权限申请回调对象
     */
    @Override
    public void deniedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> deniedPermissions, boolean never, @Nullable OnPermissionCallback callback) {
        Log.d(logTag, "deniedPermissionRequest");
        // Only a permanent denial goes through the settings dialog, and the callback then gets its
        // result from that dialog's buttons rather than from here.
        if (never) {// 如果用户勾选了不再提醒，就提示跳转到系统权限设置
            showOpenAppSettingDialog(activity, allPermissions, deniedPermissions, callback);
        } else {
            // 授权失败
            if (callback != null) {
                callback.onDenied(deniedPermissions, false);
            }
        }
    }

    /**
     * 权限申请结束后回调
     * @param activity          请求权限的Activity对象
     * @param allPermissions    本次请求的权限
     * @param callback          权限申请回调对象
     */
    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, boolean changedSuperUser, @Nullable OnPermissionCallback callback) {
        Log.d(logTag, "finishPermissionRequest");
        // Cleared before dismissing so that a popup still waiting in the delayed post sees false
        // and never appears after the request has ended.
        this.requestInProgress = false;
        dismissPopup();
    }

    /**
     * 权限已被授予时回调
     * @param activity          请求权限的Activity对象
     * @param allPermissions    本次请求的权限
     * @param grantedPermissions 本次请求授予的权限
     * @param callback          权限申请回调对象
     */
    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedPermissions, boolean changedSuperUser, @Nullable OnPermissionCallback callback) {
        Log.d(logTag, "grantedPermissionRequest");
        // With no callback the grant goes unreported, and nothing else happens.
        if(callback == null){
            return;
        }
        callback.onGranted(grantedPermissions, changedSuperUser);
    }

    /**
     * 启动权限申请之前回调
     * @param activity       请求权限的Activity对象
     * @param allPermissions 本次请求的权限
     * @param callback       权限申请回调对象
     */
    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        Log.d(logTag, "launchPermissionRequest");
        final Activity finalActivity = activity;
        // Set before launching so that the delayed check in showPopupIfActive treats this request
        // as live.
        this.requestInProgress = true;
        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), this, callback);
        // Explanations cover only permissions still denied at launch, so already granted ones and
        // permissions without a mapping add no rows.
        final List<PermissionRequestExplainListVO> explainList = PermissionNameConvert.generateRequestExplainList(activity, XXPermissions.getDenied(activity, allPermissions));
        if(explainList.isEmpty()){
            return;
        }
        final ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        // The post runs after the decor view's pending work. The main handler then waits another
        // 300 ms, during which the request may already finish.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.postDelayed(() -> showPopupIfActive(finalActivity, decorView, explainList), 300);
            }
        });
    }

    private void showPopupIfActive(Activity activity, ViewGroup decorView, List<PermissionRequestExplainListVO> explainList) {
        // Skips showing when finishPermissionRequest has already run, or when the Activity is
        // closing, since a popup needs a live window.
        if (!requestInProgress) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        showPopup(activity, decorView, explainList);
    }

    private void showPopup(Activity activity,ViewGroup decorView, List<PermissionRequestExplainListVO> explainList){
        // Created once per interceptor and reused on later calls. The layout is inflated against
        // decorView only for layout params and is not attached to it.
        if(explainPopup == null){
            View layout = LayoutInflater.from(activity).inflate(R.layout.popup_permission_description, decorView, false);
            explainPopup = new PopupWindow(activity);
            explainPopup.setContentView(layout);
            explainPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            explainPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            explainPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            explainPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            explainPopup.setTouchable(true);
            explainPopup.setOutsideTouchable(true);
        }
        RecyclerView rcyPermissionRequest = explainPopup.getContentView().findViewById(R.id.rcyPermissionRequest);
        // On the path from launchPermissionRequest this list is never empty, because that method
        // returns early on an empty list.
        if(explainList.size() > 0){
            PermissionRequestAdapter requestExplainPopupAdapter = new PermissionRequestAdapter(activity);
            requestExplainPopupAdapter.setDataList(explainList);
            rcyPermissionRequest.setAdapter(requestExplainPopupAdapter);
            rcyPermissionRequest.setLayoutManager(new LinearLayoutManager(activity));
            rcyPermissionRequest.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rcyPermissionRequest.getLayoutParams();
            // Adds the status bar height so the list starts below the status bar, since the popup
            // is placed at the very top with offset 0.
            params.topMargin += BarUtils.getStatusBarHeight();
            rcyPermissionRequest.setLayoutParams(params);
        }else{
            rcyPermissionRequest.setVisibility(View.GONE);
        }

        // Anchored to the top of the window at x 0 and y 0, and stretched to full width by the
        // MATCH_PARENT set above.
        explainPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

    private void dismissPopup(){
        if(explainPopup == null){
            return;
        }

        // Dismissing is a no-op when the popup was never built or isn't showing, so finish can
        // call this unconditionally.
        if(!explainPopup.isShowing()){
            return;
        }
        explainPopup.dismiss();
    }

    public void showOpenAppSettingDialog(Activity activity, List<String> allPermissions, List<String> deniedPermissions, OnPermissionCallback permissionCallback) {
        String dialogMessage = PermissionNameConvert.generateOpenAppSettingDialogMessage(deniedPermissions);
        OpenAppSettingDialog dialog = new OpenAppSettingDialog(activity, dialogMessage);
        // Back presses and outside touches can't close the dialog. Only its two buttons can, and
        // each one reports a result.
        dialog.setCancelable(false);
        dialog.setOnCancelClickListener(new OpenAppSettingDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (permissionCallback != null) {
                    // The true flag tells the caller that the denial is permanent.
                    permissionCallback.onDenied(deniedPermissions, true);
                }
            }
        });

        dialog.setOnOkClickListener(new OpenAppSettingDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // Sends the user to the system permission page for the denied permissions only. On
                // return, a grant reports every permission of the request with true, and a denial
                // reports the denied list with true.
                XXPermissions.startPermissionActivity(activity, deniedPermissions, new OnPermissionPageCallback() {
                    @Override
                    public void onGranted() {
                        if(permissionCallback == null){
                            return;
                        }

                        permissionCallback.onGranted(allPermissions, true);
                    }

                    @Override
                    public void onDenied() {
                        if(permissionCallback == null){
                            return;
                        }

                        permissionCallback.onDenied(deniedPermissions, true);
                    }
                });
            }
        });
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_white_radius_12dp);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Applied after show(). The dialog is 75% of the app screen width, so 1080 px gives 810.
        layoutParams.width = (int)(ScreenUtils.getAppScreenWidth() * 0.75);
        dialogWindow.setAttributes(layoutParams);
    }

}
