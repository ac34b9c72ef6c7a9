/*
 * Saves the recorded line-survey locations as a JSON file, uploads it, and returns the uploaded
 * file's remote URL to the caller. onCreate shows a loading dialog and hands the file write to a
 * single-thread executor. On success, the worker fills uploadFileInfos and starts
 * UploadFileService. On failure, it posts a message and finishes on the main thread. The service
 * reports back through an EventBus event tagged with this class's simple name. The handler copies
 * upload status into uploadFileInfos by remote URL, then finishes with RESULT_OK and a url extra
 * if every entry is uploaded, or with an error message otherwise.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.bean.UploadFileInfo;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSFileUploadPrepareUtil;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.services.UploadFileService;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保存轨迹的activity
 */
public class SaveTrajectoryActivity extends CommonActivity {

    /**
     * Assigned on the worker thread in startSaveAndUpload, then read and updated on the main
     * thread; null until a write succeeds.
     */
    private List<UploadFileInfo> uploadFileInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 (API 26) gets an unspecified orientation, and every other version is locked
        // to portrait; both are set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        startSaveAndUpload();
    }

    /**
     * 开始保存并上传轨迹
     */
    private void startSaveAndUpload() {
        getLoadDialog().show();
        // Runs the file write off the main thread as a single submitted task.
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // A random UUID with dashes removed gives a 32-character hex name plus the .json
                // suffix.
                String fileName = UUID.randomUUID().toString().replace("-", "") + ".json";
                // 保存到本地文件
                File destFile = new File(FileStoragePathUtils.getDefaultDocumentsPath(activity), fileName);
                List<LineSurveyLocationInfo> segmentLatLngList = LineSurveyUtil.getLocationList(activity);
                // Serialises the whole location list as one JSON array. A false result sends the
                // flow to the failure branch.
                boolean isWriteSuccess = FileIOUtils.writeFileFromString(destFile, new Gson().toJson(segmentLatLngList));
                if (isWriteSuccess) {
                     // 上传线路轨迹文件
                    uploadFileInfos = new ArrayList<>();
                    // The path is built from the same directory and file name as destFile, joined
                    // as plain strings.
                    UploadFileInfo gpsFileInfo = OSSFileUploadPrepareUtil.createDefaultGpsUploadFileInfo(activity, OSSModule.LINE_MANAGE.getValue(), PreferUtils.getPersonMobile(), FileStoragePathUtils.getDefaultDocumentsPath(activity) + fileName);
                    uploadFileInfos.add(gpsFileInfo);
                    // Called on the worker thread. The result arrives later through
                    // onUploadFileFinishedEvent.
                    startUploadService();
                }else {
                    // Messages, dialogs and finish must run on the main thread, so the failure
                    // handling is posted to its looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showMessage("保存失败");
                            getLoadDialog().dismiss();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 开始上传服务
     */
    private void startUploadService() {
        Intent intent = new Intent(activity, UploadFileService.class);
        intent.putExtra("OBJECT", (ArrayList) uploadFileInfos);
        // This tag lets onUploadFileFinishedEvent ignore completions meant for other screens.
        intent.putExtra("sourceFrom", SaveTrajectoryActivity.class.getSimpleName());
        startService(intent);
    }

    /**
     * 判断是否都已经上传完成，都成功的话返回true
     */
    public boolean isAllFileUploaded() {
        // A null or empty list counts as all uploaded and returns true.
        if (ListUtil.isNotNullList(uploadFileInfos)) {
            for (UploadFileInfo uploadFileInfo : uploadFileInfos) {
                if (!uploadFileInfo.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all file is uploaded");
        return true;
    }

    /**
     * 接收上传完成的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFileFinishedEvent(UploadFileService.UploadFileFinishedEvent event) {
        // Events that arrive after the activity has begun finishing are ignored.
        if(isFinishing()){
            return;
        }
        if(SaveTrajectoryActivity.class.getSimpleName().equals(event.sourceFrom)){
            updateFileInfosUploaded(event.uploadFileInfos);
            finishWithUploadResult();
        }
    }

    private void finishWithUploadResult() {
        getLoadDialog().dismiss();
        if (isAllFileUploaded()) {
            // 文件上传成功
            Intent intent = new Intent();
            // Only the first entry's URL is returned; this screen adds exactly one file.
            intent.putExtra("url", this.uploadFileInfos.get(0).getRemoteUrl());
            setResult(RESULT_OK, intent);
        } else {
            // 文件上传失败
            showMessage("上传文件失败,请稍后重试");
        }
        finish();
    }

    public void updateFileInfosUploaded(List<UploadFileInfo> uploadFileInfos) {
        if (uploadFileInfos != null) {
            for (UploadFileInfo fileInfo : uploadFileInfos) {
                for (UploadFileInfo originalFileInfo : this.uploadFileInfos) {
                    // Entries are matched by remote URL. Event entries with a null URL are
                    // skipped, and every original entry with an equal URL is updated.
                    if (fileInfo.getRemoteUrl() != null && fileInfo.getRemoteUrl().equals(originalFileInfo.getRemoteUrl())) {
                        originalFileInfo.setUploaded(fileInfo.isUploaded());
                        originalFileInfo.setUploadTime(fileInfo.getUploadTime());
                    }
                }
            }
        }
    }
}
