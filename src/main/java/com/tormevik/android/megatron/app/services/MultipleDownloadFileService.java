/*
 * Queues file downloads by URL and runs a bounded number of them at once through FileDownloader,
 * inside a foreground service. Each start command adds one file and resets the concurrency limit;
 * the file's info joins the static downloadFileInfos list with status 2, and it starts at once if
 * a slot is free. Listener callbacks update status and progress on those shared info objects and
 * post a copy of the list on EventBus. Completion, error and pause each free a slot and call
 * startNextDownload, which stops the service once no task and no info remain. Pause requests
 * arrive as EventBus events on the main thread.
 */
package com.tormevik.android.megatron.app.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ServiceUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormevik.android.common.resource.model.MultipleDownloadFileEvent;
import com.tormevik.android.common.resource.model.MultipleDownloadFileInfo;
import com.tormevik.android.common.resource.model.MultipleDownloadPauseEvent;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.NotificationManagerUtil;
import com.tormevik.android.common.resource.util.OpenAPPUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.MultipleDownloadFileUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多个文件下载并管理的服务
 */
public class MultipleDownloadFileService extends CommonService {

    /**
     * Used when the start intent carries no limit or a limit of zero or less.
     */
    private static final int DEFAULT_MAX_SAME_DOWNLOAD_COUNT = 3; // 默认同时下载任务数

    /**
     * Identifier of the foreground notification posted in onCreate.
     */
    private static final int NOTIFICATION_ID = 10388;

    /**
     * Static, so getDownloadFileInfoByTaskTag can read it without an instance. It holds waiting
     * and running entries, each with a distinct URL. Entries leave on completion, error or pause,
     * and releaseDownloads empties it.
     */
    private static List<MultipleDownloadFileInfo> downloadFileInfos = new ArrayList<>();

    /**
     * Overwritten by every start command, so the most recent caller's limit governs later
     * scheduling.
     */
    private int maxSameDownloadCount; // 允许同时下载的任务数

    /**
     * Tasks started and not yet finished or paused, keyed by URL, which is also each task's tag.
     * Its size is what the limit is checked against.
     */
    private HashMap<String, BaseDownloadTask> downloadTasks = new HashMap<>();

    /**
     * Holds -1 until the first post, so the first progress callback always posts.
     */
    private long lastNotifyTime = -1;

    /**
     * 添加要下载的文件
     */
    public static void startServiceForAdd(Context context, MultipleDownloadFileInfo fileInfo, int maxSameDownloadCount) {
        // Each call adds one file; the limit passed here replaces the one the running service
        // uses.
        Intent intent = new Intent(context, MultipleDownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.putExtra("maxSameDownloadCount", maxSameDownloadCount);
        ServiceUtils.startService(intent);
    }

    /**
     * 停止服务
     */
    public static void stopService() {
        // Stops only when the service is running, so a call at any other time does nothing.
        if(ServiceUtils.isServiceRunning(MultipleDownloadFileService.class)){
            ServiceUtils.stopService(MultipleDownloadFileService.class);
        }
    }

    /**
     * 下载监听
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("pending task tag: " + task.getTag());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            String taskTag = String.valueOf(task.getTag());
            // Integer percentage from float division: 512 of 2048 bytes gives 0.25 * 100 = 25. A
            // totalBytes of 0 yields NaN or infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            int currentProgress = (int) (((float) soFarBytes / totalBytes) * 100);
            Logger.d("progress task tag: " + taskTag + ", progress: " + currentProgress + "%");
            // 更新下载进度
            if (isDestroy) {
                return;
            }

            // The info object is the same one held in the list, so later posted copies carry this
            // status and progress.
            MultipleDownloadFileInfo currentTaskInfo = getDownloadFileInfoByTaskTag((String) task.getTag());
            if (currentTaskInfo != null) {
                // 3：下载中
                currentTaskInfo.setStatus(3);
                currentTaskInfo.setDownloadProgress(currentProgress);
            }

            // Posts are throttled to roughly one per 900 ms across all tasks, since they share
            // lastNotifyTime. With a last post at 10 000 ms, a callback at 10 500 posts nothing,
            // and one at 10 900 posts.
            if (lastNotifyTime == -1 || (System.currentTimeMillis() - lastNotifyTime) >= 900) {
                postDownloadListChanged();
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.d("completed task tag: " + task.getTag());
            if (isDestroy) {
                return;
            }

            MultipleDownloadFileInfo currentTaskInfo = getDownloadFileInfoByTaskTag((String) task.getTag());
            if (currentTaskInfo != null) {
                // 5：下载完成
                currentTaskInfo.setStatus(5);
                currentTaskInfo.setLocalFilePath(task.getTargetFilePath());
            }

            // The post comes before the removal, so subscribers receive one list that still
            // contains this entry with status 5 and its file path. Later posts no longer include
            // it.
            postDownloadListChanged();
            removeDownloadTask((String) task.getTag());
            startNextDownload();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("paused task tag: " + task.getTag());
            if (isDestroy) {
                return;
            }

            // The pause event handler has already removed this task and its info, so this only
            // refills the freed slot, or stops the service when nothing is left.
            startNextDownload();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.d("error task tag: " + task.getTag());
            if (isDestroy) {
                return;
            }

            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
            MultipleDownloadFileInfo currentTaskInfo = getDownloadFileInfoByTaskTag((String) task.getTag());
            if (currentTaskInfo != null) {
                // 还原下载状态，查询本地的下载状态
                currentTaskInfo.setStatus(MultipleDownloadFileUtil.getDownloadFileFromLocal(currentTaskInfo.getUrl()).getStatus());
            }

            // As on completion, the entry is posted with its restored status and then dropped from
            // both collections. startNextDownload then starts the next waiting entry.
            postDownloadListChanged();
            removeDownloadTask((String) task.getTag());
            startNextDownload();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.d("warn task tag: " + task.getTag());
        }
    };

    /**
     * 根据taskTag，获取文件下载任务信息
     */
    public static MultipleDownloadFileInfo getDownloadFileInfoByTaskTag(String taskTag) {
        // Linear scan that returns the first entry whose URL equals the tag, or null when none
        // matches.
        for (MultipleDownloadFileInfo item : downloadFileInfos) {
            if (StringUtils.equals(taskTag, item.getUrl())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 新增一个要下载的任务信息
     */
    private void addDownloadFileInfo(MultipleDownloadFileInfo downloadFileInfo) {
        // A start intent without a "fileInfo" extra lands here and adds nothing.
        if (downloadFileInfo == null) {
            return;
        }

        // 重复下载过滤
        MultipleDownloadFileInfo currentDownloadFileInfo = getDownloadFileInfoByTaskTag(downloadFileInfo.getUrl());
        // A URL that is already waiting or running is ignored, and the status of the existing
        // entry is left as it is.
        if (currentDownloadFileInfo != null) {
            return;
        }

        // 设置下载状态为等待下载（2）
        downloadFileInfo.setStatus(2);

        downloadFileInfos.add(downloadFileInfo);
        postDownloadListChanged();

        // 下载中任务数和任务列表数都未超过允许同时下载的任务数时，才开始下载当前任务
        if (downloadTasks.size() < maxSameDownloadCount && downloadFileInfos.size() <= maxSameDownloadCount) {
            startDownloadTask(downloadFileInfo);
        }
    }

    /**
     * 发送下载列表变更的通知
     */
    private void postDownloadListChanged() {
        // 发送列表的副本，不直接交出下载列表本身
        List<MultipleDownloadFileInfo> tempList = new ArrayList<>(downloadFileInfos);
        // The list copy is shallow, so subscribers see the same info objects, and later status
        // changes show through them.
        EventBus.getDefault().post(new MultipleDownloadFileEvent(tempList));
        lastNotifyTime = System.currentTimeMillis();
    }

    /**
     * 根据任务列表构造出任务，并且开始下载
     */
    private void startDownloadTask(MultipleDownloadFileInfo downloadFileInfo) {
        // The same URL is never started twice while its task is tracked.
        if (downloadTasks.containsKey(downloadFileInfo.getUrl())) {
            return;
        }
        MultipleDownloadFileUtil.createDownloadFileDirectory();

        String url = downloadFileInfo.getUrl();
        // FileDownloader is set up and its thread limit is set on every start, so a changed limit
        // takes effect for new tasks.
        FileDownloader.setup(this);
        FileDownloader fdimpl = FileDownloader.getImpl();
        fdimpl.setMaxNetworkThreadCount(maxSameDownloadCount);
        // The URL doubles as tag, which is how callbacks find the entry again. Progress callbacks
        // come at most once per 1000 ms per task.
        BaseDownloadTask task = fdimpl.create(url)
                .setPath(MultipleDownloadFileUtil.getDownloadFilePath(url))
                .setListener(downloadListener)
                .setTag(url)
                .setCallbackProgressMinInterval(1000);
        task.asInQueueTask().enqueue();
        // Starts the queued tasks bound to this listener in parallel mode (false means not
        // serial).
        fdimpl.start(downloadListener, false);

        // 缓存下载任务，避免重复下载
        downloadTasks.put(url, task);
    }

    /**
     * 移除下载任务
     *
     * @param taskTag taskTag
     */
    private void removeDownloadTask(String taskTag) {
        // Removes the task and its info, so neither startNextDownload nor later posts see this
        // URL.
        downloadTasks.remove(taskTag);
        MultipleDownloadFileInfo downloadFileInfo = getDownloadFileInfoByTaskTag(taskTag);
        if (downloadFileInfo != null) {
            downloadFileInfos.remove(downloadFileInfo);
        }
    }

    /**
     * 开始下一任务的下载
     */
    private void startNextDownload() {
        // Reached from the completion, error and pause callbacks: once the last tracked download
        // ends, the service stops itself.
        if (downloadTasks.isEmpty() && downloadFileInfos.isEmpty()) {
            // 任务列表为空时，则停止当前的服务
            stopSelf();
            return;
        }

        MultipleDownloadFileInfo nextInfo = null;

        // 寻找下一个当前未在下载的任务
        for (MultipleDownloadFileInfo downloadFileInfo : downloadFileInfos) {
            if (!downloadTasks.containsKey(downloadFileInfo.getUrl())) {
                nextInfo = downloadFileInfo;
                break;
            }
        }

        // At most one task starts per call. Each finished task triggers one call, so slots refill
        // one at a time.
        if (nextInfo != null && downloadTasks.size() < maxSameDownloadCount) {
            startDownloadTask(nextInfo);
        }
    }

    /**
     * 启动前台服务
     */
    private void startForegroundNotification() {
        // Tapping the notification opens the app. An immutable PendingIntent is used, as Android
        // 12 and later require a mutability flag.
        Intent intent = OpenAPPUtil.getOpenEntAppIntent(service);
        PendingIntent pendingIntent = PendingIntent.getActivity(service,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = NotificationManagerUtil.getNotificationBuilder(service,
                R.mipmap.ic_launcher,
                getResources().getString(getApplicationInfo().labelRes),
                "正在下载", pendingIntent);
        // Clears default sound, vibration and lights for this ongoing notification.
        builder.setDefaults(0);
        Notification notification = builder.build();
        NotificationManagerUtil.createForegroundNotificationChannel(this);

        // From Android 14 on, startForeground must name a service type, so dataSync is passed
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }

    /**
     * service被多次启动，onCreate只会执行一次
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The service goes to the foreground before any download starts, and it registers for
        // pause events.
        startForegroundNotification();
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Pauses the running tasks and empties the static list, so a later instance of the service
        // starts with no stale entries.
        releaseDownloads();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MultipleDownloadFileInfo downloadFileInfo = (MultipleDownloadFileInfo) intent.getSerializableExtra("fileInfo");
        // Every start replaces the limit, and values of zero or less fall back to 3.
        maxSameDownloadCount = intent.getIntExtra("maxSameDownloadCount", DEFAULT_MAX_SAME_DOWNLOAD_COUNT);
        if (maxSameDownloadCount <= 0) {
            maxSameDownloadCount = DEFAULT_MAX_SAME_DOWNLOAD_COUNT;
        }
        addDownloadFileInfo(downloadFileInfo);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 反注册EventBus
     */
    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultipleDownloadPauseEvent(MultipleDownloadPauseEvent event) {
        // Acts only when the event's info has status 2 or 3; paused or completed entries are
        // ignored.
        MultipleDownloadFileInfo downloadFileInfo = event.getFileInfo();
        String taskTag = downloadFileInfo.getUrl();
        // 2：等待下载，3：下载中
        if (downloadFileInfo.getStatus() == 2
                || downloadFileInfo.getStatus() == 3) {

            MultipleDownloadFileInfo currentFileInfo = getDownloadFileInfoByTaskTag(taskTag);

            if (currentFileInfo != null) {
                // 4：暂停
                currentFileInfo.setStatus(4);
                // The copy is posted while the entry is still listed, so subscribers see it with
                // status 4. It is then dropped and no longer appears in later posts.
                postDownloadListChanged();
                downloadFileInfos.remove(currentFileInfo);
            }

            // A waiting entry has no task, so only its info is removed. For a running entry,
            // pausing the task triggers the paused callback, which fills the freed slot.
            BaseDownloadTask task = downloadTasks.get(taskTag);
            if (task != null) {
                downloadTasks.remove(taskTag);
                task.pause();
            }

        }
    }

    /**
     * 释放下载
     */
    private void releaseDownloads() {
        // 停止下载
        if (!downloadTasks.isEmpty()) {
            // Each tracked task is paused and then the map is cleared.
            for (BaseDownloadTask task : downloadTasks.values()) {
                task.pause();
            }
            downloadTasks.clear();
        }

        // 结束服务时，将下载集合里元素中全部清空
        if (ListUtil.isNotNullList(downloadFileInfos)) {
            downloadFileInfos.clear();
        }
    }
}
