/*
 * Shows a notice about an unfinished line survey in a dialog-style activity that finishes itself
 * when the dialog is dismissed. Confirming first requests fine location permission. After the
 * grant, LineSurveyUtil checks the surveying record, and the code either opens the trajectory
 * screen or shows a toast saying the line was deleted.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.diaolg.PriorityCommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

public class ExitSurveyDoingLineDialogActivity extends PriorityCommonActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        // API level 26 (O) gets an unspecified orientation and every other level is locked to
        // portrait; this is set before super.onCreate.
        if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
        }
        super.onCreate(savedInstanceState);
        final CommonResourceDialog noticeDialog = new CommonResourceDialog(activity);
        noticeDialog.setDialogContentText("有正在勘测中的路线轨迹，是否继续，点击前往查看");
        noticeDialog.setOkBtnText("前往查看");
        noticeDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Permission state is read before the request, so the callback can tell whether
                // this request is what granted it.
                boolean hasPermission = PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, new LineSurveyUtil.CheckLineSurveyingResult() {
                            @Override
                            public void onResult(boolean isValid, boolean isActivated) {
                                if (isValid) {

                                    // If permission was missing before this request, the location
                                    // service is stopped and started again before the trajectory
                                    // screen opens.
                                    if (!hasPermission) {// 若权限不存在
                                        LineSurveyUtil.stopLocationService();// 停止服务
                                        LineSurveyUtil.startLocationService();// 开始服务
                                    }

                                    AppRouterTool.goToAddLineTrajectoryActivity(activity);
                                } else {
                                    Toast.makeText(activity, R.string.line_deleted, Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Errors from the record check are ignored; the activity stays open
                            // until the dialog is dismissed.
                            @Override
                            public void onError() {

                            }
                        });
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            @Override
            public void onDialogDismiss() {
                // Every dismissal of the dialog ends this activity.
                finish();//弹窗被关闭后结束activity
            }
        });
        noticeDialog.show();
    }

}
