/*
 * Asks the user for the runtime permissions passed in the launching intent, reports the outcome to
 * one static listener, then finishes. onCreate reads the permission array and starts a combined
 * RxPermissions request. A grant or a plain denial is reported at once. A denial with "don't ask
 * again" shows a dialog that can open the settings page, and onActivityResult then checks the
 * permissions again. setPermissionListener must be called before the activity starts.
 */
package com.tormevik.android.permission;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class PermissionActivity extends FragmentActivity {

    private static final int REQUEST_CODE = 0x6e4;
    static final String EXTRA_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    /**
     * Shared by all instances and read in each callback. Only the null-input and Rx error paths
     * reset it to null, so after a grant or an ordinary denial it stays set for the next request.
     */
    private static PermissionListener permissionListener;

    RxPermissions rxPermissions;

    String[] permissions;


    /**
     * Returns true below API 23, where permissions are granted at install, or when no permission
     * in the array is denied. An empty array therefore counts as granted.
     */
    private boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {

        // The combined request emits one Permission for the whole array. It is granted only if all
        // were granted, and its rationale flag is set if any may still be asked again, so this
        // single callback decides the outcome.
        rxPermissions.requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if(permissionListener != null)permissionListener.onGranted();
                            finish();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，但未勾选不再询问
                            if(permissionListener != null)permissionListener.onDenied();
                            finish();
                        } else {
                            //用户拒绝了该权限，并且选中『不再询问』
                            showOpenAppSettingDialog();
                        }
                    }
                });

    }

    public static void setPermissionListener(PermissionListener permissionListener) {
        PermissionActivity.permissionListener = permissionListener;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (permissionListener != null) {
            // A result with any other request code, or with a permission still missing after
            // returning from settings, is reported as denied.
            if (requestCode == REQUEST_CODE && hasPermissions(permissions)) {
                permissionListener.onGranted();
            } else {
                permissionListener.onDenied();
            }
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Orientation is set before super.onCreate. On API 26 exactly it is left unspecified,
        // while every other level locks the screen to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // 禁止掉屏幕旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        // This replaces the process-wide RxJava error handler. An undeliverable error from any
        // stream in the app, not only this request, then reports a denial, clears the listener and
        // finishes this activity.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) { // 不崩溃，转成本地回调
                if(permissionListener != null){
                    permissionListener.onDenied();
                    permissionListener = null;
                }
                finish();
            }
        });


        // Without this extra no request can start, so the caller gets a denial and the listener is
        // cleared.
        permissions = getIntent().getStringArrayExtra(EXTRA_INPUT_PERMISSIONS);
        if (permissions == null) {
            if(permissionListener != null){
                permissionListener.onDenied();
                permissionListener = null;
            }
            finish();
            return;
        }

        requestPermissions();
        ImmersionBarUtil.setTransparentBar(this);
    }



    /**
     * 显示提示设置页面弹框
     */
    public void showOpenAppSettingDialog(){

        // The dialog is not cancelable, so the user must pick a button. Settings hands SettingPage
        // the same REQUEST_CODE that onActivityResult checks and keeps this activity open. Cancel
        // reports a denial and finishes.
        new AlertDialog.Builder(PermissionActivity.this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingPage settingPage = new SettingPage(PermissionActivity.this);
                        settingPage.startActivity(REQUEST_CODE);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(permissionListener != null){
                            permissionListener.onDenied();
                        }
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * Package-private, so only classes in this package can supply a listener.
     */
    interface PermissionListener {
        void onGranted();
        void onDenied();
    }
}
