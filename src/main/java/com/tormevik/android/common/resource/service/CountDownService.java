/*
 * Keeps a list of countdown entries, each added once per id through start intents, and while the
 * service runs it ticks once a second on the main thread. Each tick checks whether every entry has
 * passed both its duration and its end time, stops the service when so, then broadcasts
 * COUNT_DOWN_ACTION so receivers can refresh. onCreate queues the first tick and onDestroy drops
 * any pending one.
 */
package com.tormevik.android.common.resource.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CountDownService extends CommonService{

    /**
     * Action of the broadcast sent on every tick; the intent carries no extras.
     */
    public static final String COUNT_DOWN_ACTION = "action.countdown";

    /**
     * Filled only by onStartCommand; entries are never removed one by one, the whole service stops
     * instead.
     */
    private List<CountDownInfo> countDownInfos = new ArrayList<>();

    Intent countDownIntent;

    /**
     * Each message runs one tick and queues the next after 1000 ms, so the loop keeps going until
     * onDestroy removes the pending message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            checkAllFinished();
            getApplication().sendBroadcast(countDownIntent);
            handler.sendEmptyMessageDelayed(0,1000);
        }
    };

    private void checkAllFinished() {
        // An entry counts as finished only when both checks pass; an empty list gives zero and
        // stops the service on its first tick.
        int unFinishedCount = 0;
        for (CountDownInfo countDownInfo : countDownInfos) {
            if (!(isDurationExceeded(countDownInfo) && isEndTimeReached(countDownInfo))){
                unFinishedCount++;
            }
        }
        if (unFinishedCount==0){
            Logger.d("CountDownService:所有任务均执行完毕。");
            stopSelf();
        }
    }

    private boolean isDurationExceeded(CountDownInfo countDownInfo){
        long startTime = countDownInfo.getStartTime();
        long duration = countDownInfo.getDuration();
        // Start time is in milliseconds and duration in seconds; elapsed time is cut to whole
        // seconds and must be strictly greater, so with duration 5 an entry started 5999 ms ago is
        // not exceeded and one started 6000 ms ago is.
        return (System.currentTimeMillis()-startTime)/1000>duration;
    }

    private boolean isEndTimeReached(CountDownInfo countDownInfo) {
        return countDownInfo.getEndTime()-System.currentTimeMillis()<=0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        countDownIntent = new Intent(COUNT_DOWN_ACTION);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        Logger.d("BizReminderIntervalService执行了onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and then nothing is added.
        if (intent!=null){
            CountDownInfo newCountDownInfo = (CountDownInfo)intent.getSerializableExtra("countDownInfo");
            // Entries without an id are ignored, and an id already in the list keeps its first
            // entry.
            if (newCountDownInfo!=null&&!TextUtils.isEmpty(newCountDownInfo.getId())){
                boolean containInList = false;
                for (CountDownInfo countDownInfo : countDownInfos) {
                    if (countDownInfo.getId().equals(newCountDownInfo.getId())){
                        containInList = true;
                        break;
                    }
                }

                if (!containInList){
                    countDownInfos.add(newCountDownInfo);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
