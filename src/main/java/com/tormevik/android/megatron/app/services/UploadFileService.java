/*
 * Uploads a list of files with the OSS client and tells subscribers when every started upload has
 * reported back. Each start command replaces the list, the source tag and the counters. A
 * background AsyncTask starts one asynchronous upload per file not yet uploaded, and onPostExecute
 * then marks all tasks as added. Success and failure callbacks both count as finished. Whichever
 * of onPostExecute or the last callback sees the count match the task list, under the service's
 * monitor, posts UploadFileFinishedEvent with the list and stops the service.
 */
package com.tormevik.android.megatron.app.services;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tormevik.android.common.resource.aliyunoss.OSSRequestHelper;
import com.tormevik.android.common.resource.bean.UploadFileInfo;
import com.tormevik.android.common.resource.service.CommonService;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传文件后台服务
 */
public class UploadFileService extends CommonService {

    /**
     * Created once in onCreate and shared by every upload of every start command.
     */
    private OSSClient ossClient;

    /**
     * sourceFrom echoes the start intent's "sourceFrom" extra. The list stays null when the start
     * carried no files.
     */
    public static class UploadFileFinishedEvent {
        public String sourceFrom;
        public List<UploadFileInfo> uploadFileInfos;

        public UploadFileFinishedEvent(String sourceFrom){
            this.sourceFrom  = sourceFrom;
        }

        public UploadFileFinishedEvent(String sourceFrom, List<UploadFileInfo> uploadFileInfos){
            this.sourceFrom  = sourceFrom;
            this.uploadFileInfos = uploadFileInfos;
        }
    }

    /**
     * Incremented by both success and failure callbacks, under the service's monitor.
     */
    private int finishedCount;
    private List<OSSAsyncTask> uploadTasks = new ArrayList<>();
    /**
     * Stays false until the background loop has started every upload. Until then uploadTasks may
     * still grow, so a matching count must not finish the job.
     */
    private boolean allTasksAdded;

    private String sourceFrom;
    private List<UploadFileInfo> fileInfos;

    public UploadFileService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ossClient = OSSRequestHelper.getOSSClient(this);
    }

    @Override
    public void onDestroy() {
        // Uploads still running when the service is destroyed are cancelled.
        for (OSSAsyncTask task : uploadTasks) {
            if (task != null && !task.isCompleted()) {
                task.cancel();
            }
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        fileInfos = (List<UploadFileInfo>) intent.getSerializableExtra("OBJECT");
        sourceFrom = intent.getStringExtra("sourceFrom");
        uploadTasks = new ArrayList<>();
        finishedCount = 0;
        allTasksAdded = false;
        // A missing or empty list finishes at once with an event that carries no list.
        if (fileInfos == null || fileInfos.size() == 0) {
            if (!isDestroy) {
                EventBus.getDefault().post(new UploadFileFinishedEvent(sourceFrom));
                stopSelf();
            }

            return super.onStartCommand(intent, flags, startId);
        }

        new UploadFileTask().execute();

        return super.onStartCommand(intent, flags, startId);
    }

    private class UploadFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (fileInfos == null || fileInfos.size() == 0) {
                return null;
            }

            // Files already marked uploaded get no task, so uploadTasks may end up smaller than
            // fileInfos.
            for (UploadFileInfo fileInfo : fileInfos) {
                if (fileInfo.isUploaded()) {
                    continue;
                } else {
                    uploadFile(fileInfo);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This block shares the service's monitor with onTaskFinished and the add in
            // uploadFile. If every callback already arrived, the counts match here and the event
            // is posted from here. If no file needed uploading, both counts are 0 and it is posted
            // with the list unchanged.
            synchronized (UploadFileService.this) {
                allTasksAdded = true;
                if (!isDestroy && finishedCount == uploadTasks.size()) {
                    EventBus.getDefault().post(new UploadFileFinishedEvent(sourceFrom, fileInfos));
                    stopSelf();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadFile(final UploadFileInfo fileInfo) {
        PutObjectRequest putObjectRequest = OSSRequestHelper.generatePutObjectRequest(fileInfo);

        OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("UploadSuccess");
                // The flag and time are set on the object held in fileInfos, so the posted list
                // shows which uploads succeeded.
                fileInfo.setUploaded(true);
                fileInfo.setUploadTime(new Date());
                onTaskFinished();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.e("clientExcepion", clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

                // A failure counts as finished too, so one failed upload does not block the final
                // event.
                onTaskFinished();
            }
        });

        // Tasks are added on the background thread while callbacks read the list size, so the add
        // takes the same monitor.
        synchronized (this) {
            uploadTasks.add(task);
        }
    }

    public synchronized void onTaskFinished() {
        // Callbacks that arrive after destruction neither count nor post.
        if (isDestroy) {
            return;
        }

        finishedCount++;

        // Done when all tasks are started and every one has reported, whether it succeeded or failed.
        if (allTasksAdded && finishedCount == uploadTasks.size()) {
            UploadFileFinishedEvent event = new UploadFileFinishedEvent(sourceFrom,fileInfos);
            event.uploadFileInfos = fileInfos;
            EventBus.getDefault().post(event);
            stopSelf();
        }
    }
}
