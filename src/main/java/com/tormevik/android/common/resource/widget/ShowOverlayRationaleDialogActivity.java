/*
 * An activity with no layout of its own that shows one dialog explaining why the overlay
 * permission is needed. Its positive button opens the permission settings through
 * FloatWindowPermissionUtil, and the activity closes together with the dialog.
 */
package com.tormevik.android.common.resource.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tormevik.android.common.resource.util.FloatWindowPermissionUtil;

/**
 * 说明需要悬浮窗权限（截屏反馈浮窗要用），可前往设置页开启；关闭对话框即结束页面
 */
public class ShowOverlayRationaleDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("需要悬浮窗权限")
                .setMessage("截屏后显示反馈入口需要“显示在其他应用的上层”权限，请在设置中开启。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatWindowPermissionUtil.openFloatWindowPermission(getApplicationContext());
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
