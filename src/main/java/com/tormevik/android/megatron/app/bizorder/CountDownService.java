/*
 * Runs a once-per-second loop on a Handler that checks a list of countdown entries and sends a
 * COUNT_DOWN_ACTION broadcast on every tick. Entries arrive through start intents, are
 * deduplicated by id and are never removed from the list. An entry counts as finished only when
 * both its duration and its end time have passed. When no entry is still running, the service
 * stops itself and onDestroy drops the pending tick.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时服务类
 */

public class CountDownService extends CommonService {

    public static final String COUNT_DOWN_ACTION = "action.countdown";///<倒计时广播
    private List<CountDownInfo> countDownInfos = new ArrayList<>();///<倒计时集合
    Intent broadcastIntent;//广播Intent

    /**
     * Each message runs tick, sends the broadcast, then schedules the next message one second
     * later, so the loop goes on until those messages are removed.
     */
    private Handler tickHandler = new Handler() {///检查的定时器
        @Override
        public void handleMessage(Message msg) {
            tick();
            getApplication().sendBroadcast(broadcastIntent);
            tickHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * 倒计时定时器调用
     */
    private void tick() {
        int executingTaskCount = 0;//执行中的任务的数量

        for (CountDownInfo countDownInfo : countDownInfos) {
            // Both checks must hold; for example, a duration of 60 with an end time already past
            // still counts as running until 61 seconds have elapsed since the start.
            boolean isExpired = isDurationExpired(countDownInfo) && isEndTimeReached(countDownInfo);

            if (!isExpired) {//未到期的任务计入正在执行的任务
                executingTaskCount++;
            }
        }

        // An empty list also gives zero, so a service started without a valid entry stops on its
        // first tick.
        if (executingTaskCount == 0) {//所有任务都执行完毕
            Logger.d("CountDownService:所有任务均执行完毕。");
            stopSelf();
        }
    }

    /**
     * 校验持续时间是否超过的整体配置时间
     *
     * @param countDownInfo 倒计时对象
     * @return true:到了
     */
    private boolean isDurationExpired(CountDownInfo countDownInfo) {
        long startTime = countDownInfo.getStartTime();
        long duration = countDownInfo.getDuration();

        // Integer division cuts the elapsed milliseconds to whole seconds and the test is strict,
        // so a duration of 60 expires once 61000 ms have passed.
        return (System.currentTimeMillis() - startTime) / 1000 > duration;
    }

    /**
     * 检查倒计时是否已经到期
     *
     * @param countDownInfo 倒计时信息
     * @return true:到期
     */
    private boolean isEndTimeReached(CountDownInfo countDownInfo) {
        long intervalTime = countDownInfo.getEndTime() - System.currentTimeMillis();
        return intervalTime <= 0;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        broadcastIntent = new Intent(COUNT_DOWN_ACTION);
        tickHandler.sendEmptyMessageDelayed(0, 1000);//定时器维持定时
    }

    @Override
    public void onDestroy() {
        tickHandler.removeMessages(0);
        Logger.d("BizReminderIntervalService执行了onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            CountDownInfo countDownInfo = (CountDownInfo) intent.getSerializableExtra("countDownInfo");
            // Null intents and entries without an id are ignored; if the id is already present,
            // the old entry is kept and the new one dropped.
            if (countDownInfo != null && StringUtils.isNotEmpty(countDownInfo.getId())) {
                boolean isExist = false;

                for (CountDownInfo info : countDownInfos) {
                    if (info.getId().equals(countDownInfo.getId())) {
                        isExist = true;
                    }
                }

                if (!isExist) {
                    countDownInfos.add(countDownInfo);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
