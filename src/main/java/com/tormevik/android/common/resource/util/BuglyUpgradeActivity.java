/*
 * Shows the upgrade screen for the Bugly Beta library's pending update and keeps its confirm
 * button label in step with the current DownloadTask status through updateBtn. onCreate calls
 * initViews, then initData, then bindListeners; initData needs the views already found, and the
 * listeners are bound last. The forced flag from the launching Intent decides whether the cancel
 * button shows and whether back or starting a download can close the screen. While open, the
 * screen registers itself with BuglyUpgradeUtil for download callbacks. On destroy it unregisters
 * and posts AppUpgradeEvent(2).
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.info.enumdata.AppUpgradeEvent;
import com.tormevik.android.common.resource.widget.NoWiFiDialog;
import com.tormevik.android.common.retrofit.response.ErrorInfo;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadTask;

import org.greenrobot.eventbus.EventBus;

public class BuglyUpgradeActivity extends Activity {

    private TextView titleView;
    private TextView upgradeInfoView;
    private TextView featureView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Read only in initData; when true, the screen stays open after a download starts and the back
     * key is swallowed.
     */
    private boolean forcedUpdate;//是否是强制升级，由上个页面传参过来

    private DownloadTask downloadTask = null;

    private void bindListeners(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check is skipped when the label reads the install text, because
                // installing uses the file that has already been downloaded.
                if (!SystemTool.checkNet(BuglyUpgradeActivity.this) && !confirmButton.getText().toString().equals("安装")) {
                    ToastUtil.tosatMessage(BuglyUpgradeActivity.this, ErrorInfo.NETWORK_CONNECT_ERROR.getStrValue());
                } else {
                    //判断当前网络是不是wifi
                    if (!SystemTool.isWiFi(BuglyUpgradeActivity.this) && confirmButton.getText().toString().equals("开始下载")) {
                        showNoWifiDialog();
                    } else {
                        // Keeps the returned task and redraws the button at once, before any
                        // listener callback arrives.
                        downloadTask = Beta.startDownload();

                        updateBtn(downloadTask);

                        if (!forcedUpdate) {
                            finish();//如果不是强制升级，按开始下载直接关闭页面
                        }
                    }
                }



            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops a running download as well as closing the screen.
                Beta.cancelDownload();

                finish();
            }
        });

        // Replaces any listener held in BuglyUpgradeUtil's static field, so progress now goes to
        // this screen until onDestroy clears it.
        BuglyUpgradeUtil.registerIDownloadListener(new BuglyUpgradeUtil.IDownloadListener() {
            @Override
            public void onIDownloadStatus(DownloadTask task) {
                updateBtn(task);
            }
        });
    }
    /**
     * 方法作用 设置当前网络还是WiFi 的弹框
     */
    private void showNoWifiDialog() {
        // Confirming here repeats the confirm button's download path: start, redraw, then close
        // unless the update is forced.
        final NoWiFiDialog dialog = new NoWiFiDialog(BuglyUpgradeActivity.this);
        dialog.setOnConfirmClickListener(new NoWiFiDialog.OnConfirmClickListener() {
            @Override
            public void onClick() {
                downloadTask = Beta.startDownload();
                updateBtn(downloadTask);
                dialog.dismiss();

                if (!forcedUpdate) {
                    finish();//如果不是强制升级，按开始下载直接关闭页面
                }
            }
        });
        dialog.setOnCancelClickListener(new NoWiFiDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tvTitle);
        upgradeInfoView = (TextView) findViewById(R.id.tvUpgradeInfo);
        featureView = (TextView) findViewById(R.id.tvUpgradeFeature);
        confirmButton = (TextView) findViewById(R.id.tvConfirmButton);
        cancelButton = (TextView) findViewById(R.id.tvCancelButton);
    }

    private void initData(){
        forcedUpdate = getIntent().getBooleanExtra(BuglyUpgradeUtil.FORCED_UPDATE, false);

        if(!forcedUpdate){
            cancelButton.setVisibility(View.VISIBLE);
        } else{
            cancelButton.setVisibility(View.GONE);
        }

        // Sets the first label from the strategy task's status before any download callback
        // arrives.
        updateBtn(Beta.getStrategyTask());

        titleView.setText(Beta.getUpgradeInfo().title);
        featureView.setText(Beta.getUpgradeInfo().newFeature);

        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 exactly the orientation is left unspecified; every other version locks
        // portrait. Both run before super.onCreate.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){//Android 8.0 上不指定屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bugly_upgrade);

        initViews();
        initData();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuglyUpgradeUtil.unRegisterIDownloadListener();
        // Posts the same event type that BuglyUpgradeUtil posts with code 1, here with code 2, to
        // tell subscribers the screen has closed.
        EventBus.getDefault().post(new AppUpgradeEvent(2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!forcedUpdate){
                return super.onKeyDown(keyCode, event);
            } else{
                // Returning true consumes back, so a forced update cannot be dismissed that way.
                return true;
            }

        } else {

            return super.onKeyDown(keyCode, event);

        }

    }


    public void updateBtn(DownloadTask task) {
        int status = task.getStatus();
        switch (status) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            case DownloadTask.FAILED: {
                confirmButton.setText("开始下载");
            }
            break;
            case DownloadTask.COMPLETE: {
                confirmButton.setText("安装");
            }
            break;
            case DownloadTask.DOWNLOADING: {
                // Multiplies by 100 as a long before dividing, so the percent is not truncated to
                // 0. For example, 3,000,000 saved bytes of a 12,000,000-byte file gives 25, shown
                // as "25%".
                long receiveDataLength = task.getSavedLength() * 100L / Beta.getUpgradeInfo().fileSize;
                confirmButton.setText(String.format("%s%%", "" + receiveDataLength));
            }
            break;
            case DownloadTask.PAUSED: {
                confirmButton.setText("继续下载");
            }
        }
    }
}
