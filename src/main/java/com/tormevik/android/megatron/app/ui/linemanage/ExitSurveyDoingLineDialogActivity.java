/*
 * Hosts a single dialog that warns the user a line survey is still in progress and offers to go
 * and view it. Pressing OK requests fine location permission. Once it is granted,
 * LineSurveyUtil.checkLineSurveyingRecordAndUpdate is asked whether the survey still exists, and
 * the result either opens the add-trajectory page or shows a toast that the line was deleted.
 * Dismissing the dialog finishes the activity.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.dialog.PriorityCommonActivity;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

public class ExitSurveyDoingLineDialogActivity extends PriorityCommonActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On Android 8.0 (API 26) exactly, the orientation is left unspecified; every other
        // version is locked to portrait. Both are set before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(activity);
        commonResourceDialog.setDialogContentText("有正在勘测中的路线轨迹，是否继续，点击前往查看");
        commonResourceDialog.setOkBtnText("前往查看");
        commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Read before the request is made, so the callback can tell whether the permission
                // was only just granted by this request.
                final boolean hasLocationPermission = PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

                PermissionCallback callback = new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        LineSurveyUtil.CheckLineSurveyingResult result = new LineSurveyUtil.CheckLineSurveyingResult(){
                            @Override
                            public void onResult(boolean isLineSurveying, boolean isRecoverSurveying) {
                                if(isLineSurveying){
                                    // The location service is stopped and started again only when
                                    // the permission did not exist before this request.
                                    if(!hasLocationPermission){
                                        LineSurveyUtil.stopLocationService();
                                        LineSurveyUtil.startLocationService();
                                    }

                                    // 如果有线路正在勘测中，则跳转到线路轨迹添加页
                                    AppRouterTool.goToAddLineTrajectoryActivity(activity);
                                }else{
                                    // The stored survey no longer counts as in progress, so the
                                    // user is told the line was deleted.
                                    Toast.makeText(activity, R.string.line_deleted, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        };
                        LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, result);
                    }
                };
                // Only onPermissionGranted is overridden, so nothing further happens here unless
                // the permission is granted.
                requestPermissions(callback, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            @Override
            public void onDialogDismiss() {
                // The activity exists only to show this dialog, so it closes when the dialog is
                // dismissed.
                finish();
            }
        });
        commonResourceDialog.show();
    }
}
