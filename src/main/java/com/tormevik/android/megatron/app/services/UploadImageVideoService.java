/*
 * An Android service reads lists of image and video info from its start intent and uploads each
 * item not yet marked uploaded to OSS asynchronously. When every expected callback has arrived, it
 * posts a finished event on EventBus and stops itself. onStartCommand first counts the pending
 * uploads: one per image, and up to two per video (the video and its picture). It then gives
 * images and videos each their own single-thread executor, which issues the put requests. Every
 * success or failure callback ends in onTaskFinished, which advances a shared counter under the
 * service lock. onDestroy cancels incomplete tasks and shuts down both executors.
 */
package com.tormevik.android.megatron.app.services;

import android.content.Intent;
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
import com.tormevik.android.common.resource.model.UploadVideoInfo;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.resource.util.ListUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传图片服务，只上传，不做其它操作
 */
public class UploadImageVideoService extends CommonService {

	/**
	 * Counts upload callbacks, successes and failures alike, and is compared against the number of
	 * pending uploads counted at start to decide when everything is done.
	 */
	private OSSClient    ossClient;
	private List<UploadImageInfo> uploadImageInfos;
	private List<UploadVideoInfo> uploadVideoInfos;
	/**
	 * Keeps every issued task so onDestroy can cancel unfinished ones; the copy-on-write list lets
	 * onDestroy iterate while executor threads are still adding.
	 */
	private List<OSSAsyncTask>    uploadTasks = new CopyOnWriteArrayList<>();
	/**
	 * Callbacks seen so far in the current start; reset to 0 by onStartCommand.
	 */
	private int                   finishedCount;
	/**
	 * Number of callbacks that must arrive before the finished event is posted; set from
	 * countPendingTasks.
	 */
	private int                   expectedCount;
	private ScheduledExecutorService imageExecutorService;
	private ScheduledExecutorService videoExecutorService;
	private String sourceFrom;//来源于哪个具体界面或者说来源于哪个具体活动

	/**
	 * Posted once per start. The one-argument constructor is used when nothing needed uploading,
	 * so both lists stay null.
	 */
	public static class UploadImageVideosFinishedEvent{
		public String sourceFrom;
		public List<UploadImageInfo> uploadImageInfoList;
		public List<UploadVideoInfo> uploadVideoInfoList;

		public UploadImageVideosFinishedEvent(String sourceFrom){
			this.sourceFrom = sourceFrom;
		}

		public UploadImageVideosFinishedEvent(String sourceFrom, List<UploadImageInfo> uploadImageInfoList, List<UploadVideoInfo> uploadVideoInfoList){
			this.sourceFrom = sourceFrom;
			this.uploadImageInfoList = uploadImageInfoList;
			this.uploadVideoInfoList = uploadVideoInfoList;
		}
	}

	@Override
	public void onCreate(){
		super.onCreate();
		// Created once per service instance and shared by every image, video and picture upload.
		ossClient = OSSRequestHelper.getOSSClient(this, 30*1000, 10);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is start-only and cannot be bound.
		return null;
	}

	@Override
	public void onDestroy(){
		//取消未完成的Task并关闭线程池
		for(OSSAsyncTask ossAsyncTask : uploadTasks){
			if(ossAsyncTask != null && !ossAsyncTask.isCompleted()){
				ossAsyncTask.cancel();
			}
		}
		if (imageExecutorService != null){
			// shutdownNow interrupts the submit loop if it is still issuing requests.
			imageExecutorService.shutdownNow();
		}
		if (videoExecutorService != null){
			videoExecutorService.shutdownNow();
		}
		super.onDestroy();
	}

	/**
	 * 上传文件
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		// Without an intent there are no lists to read, so the current state is left untouched.
		if (intent == null){
			return super.onStartCommand(intent, flags, startId);
		}
		// Either extra may be missing and come back null; countPendingTasks and the isNotNullList
		// checks below both tolerate that.
		uploadImageInfos = (List<UploadImageInfo>) intent.getSerializableExtra("uploadImageInfoList");
		uploadVideoInfos = (List<UploadVideoInfo>) intent.getSerializableExtra("uploadVideoInfoList");
		sourceFrom = intent.getStringExtra("sourceFrom");
		// Each start replaces the task list and resets the counter, so counting always begins from
		// this intent's lists.
		uploadTasks = new CopyOnWriteArrayList<>();
		finishedCount = 0;
		// Example: two images with one already uploaded, plus one video with neither flag set,
		// gives 1 + 2 = 3.
		expectedCount = countPendingTasks();
		if(expectedCount > 0) {
			// A non-empty list whose items are all uploaded contributes nothing to expectedCount,
			// and the loop skips those items.
			if (ListUtil.isNotNullList(uploadImageInfos)) {
				startImageUpload();
			}
			if (ListUtil.isNotNullList(uploadVideoInfos)) {
				startVideoUpload();
			}
		}else{
			if (!isDestroy) {
				//当前服务被销毁，不必传分发事件
				UploadImageVideosFinishedEvent event = new UploadImageVideosFinishedEvent(sourceFrom);
				EventBus.getDefault().post(event);
				//全部不用上传，直接关闭自己
				this.stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * This count must match the number of requests the upload methods actually issue. Each request
	 * produces exactly one onTaskFinished call, through either onSuccess or handleUploadError.
	 */
	private int countPendingTasks(){
		int count = 0;
		if (uploadImageInfos != null) {
			for (UploadImageInfo uploadImageInfo : uploadImageInfos) {
				if (!uploadImageInfo.isUploaded()) count++;
			}
		}
		if (uploadVideoInfos != null) {
			for (UploadVideoInfo uploadVideoInfo : uploadVideoInfos) {
				if (!uploadVideoInfo.isUploaded()) count++;
				if (!uploadVideoInfo.isUploadedVideoPic()) count++;
			}
		}
		return count;
	}

	/**
	 * 开始上传图片
	 */
	private void startImageUpload(){
		// The loop runs off the main thread. It only issues async requests, so it finishes quickly
		// and the results arrive later through the callbacks.
		imageExecutorService = Executors.newSingleThreadScheduledExecutor();
		imageExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				for(final UploadImageInfo uploadImageInfo : uploadImageInfos){
					if (!uploadImageInfo.isUploaded()) {
						uploadImage(uploadImageInfo);
					}
				}
			}
		});
	}

	/**
	 * 异步上传图片
	 * @param uploadImageInfo 需要上传的图片信息
	 */
	private void uploadImage(final UploadImageInfo uploadImageInfo){
		PutObjectRequest request = OSSRequestHelper.generatePutObjectRequest(uploadImageInfo);
		OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				Logger.d("UploadSuccess");
				// This changes the same objects held in uploadImageInfos, so the finished event
				// carries the updated flags and times.
				uploadImageInfo.setUploaded(true);
				uploadImageInfo.setUploadTime(new Date());
				onTaskFinished();
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				handleUploadError(clientExcepion, serviceException);
			}
		});
		// The task is added to uploadTasks only after asyncPutObject returns. The finish check
		// compares the count to the number of pending uploads counted at start.
		uploadTasks.add(task);
	}

	/**
	 * 开始上传视频
	 */
	private void startVideoUpload(){
		videoExecutorService = Executors.newSingleThreadScheduledExecutor();
		videoExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				// No filtering happens here, because uploadVideo checks the video flag and the
				// picture flag separately.
				for(final UploadVideoInfo uploadVideoInfo : uploadVideoInfos){
					uploadVideo(uploadVideoInfo);
				}
			}
		});
	}

	/**
	 * 异步上传视频
	 * @param uploadVideoInfo 需要上传的视频信息
	 */
	private void uploadVideo(final UploadVideoInfo uploadVideoInfo){
		// The video file and its picture are independent requests, so either one may be sent
		// without the other.
		if (!uploadVideoInfo.isUploaded()) {
			PutObjectRequest request = OSSRequestHelper.generatePutObjectRequest(uploadVideoInfo);
			OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					Logger.d("UploadSuccess");
					uploadVideoInfo.setUploaded(true);
					uploadVideoInfo.setUploadTime(new Date());
					onTaskFinished();
				}

				@Override
				public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
					handleUploadError(clientExcepion, serviceException);
				}
			});
			uploadTasks.add(task);
		}
		if (!uploadVideoInfo.isUploadedVideoPic()) {
			// The picture request is built by its own helper method, and its success sets only the
			// picture flag and time.
			PutObjectRequest requestForVideoPic = OSSRequestHelper.generatePutObjectRequestForVideoPic(uploadVideoInfo);
			OSSAsyncTask<PutObjectResult> taskForVideoPic = ossClient.asyncPutObject(requestForVideoPic, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					Logger.d("UploadSuccess");
					uploadVideoInfo.setUploadedVideoPic(true);
					uploadVideoInfo.setVideoPicUploadTime(new Date());
					onTaskFinished();
				}

				@Override
				public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
					handleUploadError(clientExcepion, serviceException);
				}
			});
			uploadTasks.add(taskForVideoPic);
		}
	}

	/**
	 * Logs whichever exception parts are non-null. The failure is then counted like a success, so
	 * a failed item leaves its flag false in the event.
	 */
	private void handleUploadError(ClientException clientExcepion, ServiceException serviceException){
		if (clientExcepion != null) {
			Log.e("clientExcepion", clientExcepion.getMessage());
		}
		if (serviceException != null) {
			Log.e("ErrorCode", serviceException.getErrorCode());
			Log.e("RequestId", serviceException.getRequestId());
			Log.e("HostId", serviceException.getHostId());
			Log.e("RawMessage", serviceException.getRawMessage());
		}
		//失败的任务同样计为已完成
		onTaskFinished();
	}

	/**
	 * Synchronized because callbacks may arrive on different threads. The == comparison fires
	 * exactly once; with expectedCount 3 the event is posted on the third callback. After
	 * destruction, callbacks are ignored.
	 */
	public synchronized void onTaskFinished() {
		if(isDestroy) return;
		finishedCount++;
		if (finishedCount == expectedCount) {
			UploadImageVideosFinishedEvent event = new UploadImageVideosFinishedEvent(sourceFrom, uploadImageInfos, uploadVideoInfos);
			EventBus.getDefault().post(event);
			this.stopSelf();
		}
	}
}
