/*
 * Uploads a list of images with the OSS client and reports completion on two EventBus
 * implementations. Each start command replaces the list and source and counts the images not yet
 * uploaded before any upload starts. A background AsyncTask then starts one asynchronous upload
 * per such image. Success and failure callbacks both count toward that number. When the count
 * reaches it, or at once when the list is empty or needs no uploads, the finish events are posted
 * and the service stops itself.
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
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.service.CommonService;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传图片后台服务
 */
public class UploadImageService extends CommonService {

    /**
     * Created once in onCreate and reused by every start command.
     */
    private OSSClient ossClient;

    /**
     * Posted once per start command: with the list when all started uploads have reported or every
     * image was uploaded already, or with none when the list was empty. It goes out on both buses:
     * screens subscribe to it on either.
     */
    public static class UploadImagesFinishedEvent {
        public String sourceFrom;
        public List<UploadImageInfo> uploadImageInfoList;

        public UploadImagesFinishedEvent(String sourceFrom){
            this.sourceFrom  = sourceFrom;
        }

        public UploadImagesFinishedEvent(String sourceFrom, List<UploadImageInfo> uploadImageInfoList){
            this.sourceFrom  = sourceFrom;
            this.uploadImageInfoList = uploadImageInfoList;
        }
    }

    /**
     * The same finish, for subscribers on the de.greenrobot bus (e.g. LAEntVerificationActivity).
     * It is posted there together with UploadImagesFinishedEvent; images is null when the list was
     * empty.
     */
    public static class UploadFinishedEvent {
        public String sourceFrom;
        public List<UploadImageInfo> images;

        public UploadFinishedEvent(String sourceFrom, List<UploadImageInfo> images) {
            this.sourceFrom = sourceFrom;
            this.images = images;
        }
    }

    /**
     * Counts both success and failure callbacks toward uploadCount.
     */
    private int finishedCount;
    /**
     * The uploads a start command starts, counted before any of them starts: a callback may come
     * before the last one is started.
     */
    private int uploadCount;
    /**
     * Filled on the background thread and read only by onDestroy, to cancel unfinished uploads.
     */
    private List<OSSAsyncTask> uploadTasks = new ArrayList<>();

    private String sourceFrom;
    private List<UploadImageInfo> imageInfos;

    public UploadImageService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ossClient = OSSRequestHelper.getOSSClient(this);
    }

    @Override
    public void onDestroy() {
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

        // Each start replaces the image list, the source and the task list, and restarts the count.
        // A null intent returns early.
        imageInfos = (List<UploadImageInfo>) intent.getSerializableExtra("OBJECT");
        sourceFrom = intent.getStringExtra("sourceFrom");
        uploadTasks = new ArrayList<>();
        finishedCount = 0;
        uploadCount = 0;
        if (imageInfos == null || imageInfos.size() == 0) {
            if (!isDestroy) {
                EventBus.getDefault().post(new UploadImagesFinishedEvent(sourceFrom));
                // Here each bus gets its own UploadImagesFinishedEvent object, while the other
                // finish paths post one shared object to both buses.
                de.greenrobot.event.EventBus.getDefault().post(new UploadImagesFinishedEvent(sourceFrom));
                de.greenrobot.event.EventBus.getDefault().post(new UploadFinishedEvent(sourceFrom, null));
                stopSelf();
            }

            return super.onStartCommand(intent, flags, startId);
        }

        // Counts the images that will get a task. Of 5 images with 2 already uploaded, uploadCount
        // is 3, and the finish fires on the third callback.
        for (UploadImageInfo imageInfo : imageInfos) {
            if (!imageInfo.isUploaded()) {
                uploadCount++;
            }
        }
        // Every image already uploaded means no task starts: the event goes out right away with the
        // list.
        if (uploadCount == 0) {
            if (!isDestroy) {
                UploadImagesFinishedEvent event = new UploadImagesFinishedEvent(sourceFrom, imageInfos);
                EventBus.getDefault().post(event);
                de.greenrobot.event.EventBus.getDefault().post(event);
                de.greenrobot.event.EventBus.getDefault().post(new UploadFinishedEvent(sourceFrom, imageInfos));
                stopSelf();
            }

            return super.onStartCommand(intent, flags, startId);
        }

        // The uploads start off the main thread. uploadCount is already fixed, so early callbacks
        // cannot finish the job too soon.
        new UploadImageTask().execute();

        return super.onStartCommand(intent, flags, startId);
    }

    private class UploadImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (imageInfos == null || imageInfos.size() == 0) {
                return null;
            }

            // Skips the same already-uploaded images the count skipped, so exactly uploadCount
            // uploads are started.
            for (UploadImageInfo imageInfo : imageInfos) {
                if (imageInfo.isUploaded()) {
                    continue;
                } else {
                    uploadImage(imageInfo);
                }
            }

            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadImage(final UploadImageInfo imageInfo) {
        PutObjectRequest putObjectRequest = OSSRequestHelper.generatePutObjectRequest(imageInfo);

        OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("UploadSuccess");
                // Set on the object held in imageInfos, so subscribers see which images succeeded
                // and when.
                imageInfo.setUploaded(true);
                imageInfo.setUploadTime(new Date());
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

                onTaskFinished();
            }
        });

        // Added without locking; the list only serves cancellation in onDestroy.
        uploadTasks.add(task);
    }

    public synchronized void onTaskFinished() {
        // Callbacks after destruction are ignored, so no finish event is posted.
        if (isDestroy) {
            return;
        }

        finishedCount++;

        // Success and failure both count, so the events go out once the last started upload
        // reports, whatever its outcome.
        if (finishedCount == uploadCount) {
            UploadImagesFinishedEvent event = new UploadImagesFinishedEvent(sourceFrom, imageInfos);
            EventBus.getDefault().post(event);
            de.greenrobot.event.EventBus.getDefault().post(event);
            de.greenrobot.event.EventBus.getDefault().post(new UploadFinishedEvent(sourceFrom, imageInfos));
            stopSelf();
        }
    }
}
