/*
 * Background service that turns text into speech with the SDK's synthesizer and replays each text
 * as many times as requested. onStartCommand speaks a request at once when idle. When busy, it
 * either appends the request to the queue or drops it. The listener counts completions, schedules
 * a replay after REPEAT_INTERVAL until the count is reached, and then starts the next queued
 * entry. The service stops itself once no queued, pending or ongoing speech remains. speak,
 * onStartCommand and the handler callbacks all share the current entry, the queue and
 * pendingReplay.
 */
package com.tormevik.android.xunfeisdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;

import java.io.File;
import java.util.LinkedList;

public class XunfeiService extends Service {

    public static final String KEY_TEXT = "KEY_TEXT";
    public static final String KEY_PLAY_COUNT = "KEY_PLAY_COUNT";
    public static final String KEY_JOIN_QUEUE = "KEY_JOIN_QUEUE";

    /**
     * Delay in milliseconds between the end of one play and the start of the next repeat of the
     * same text.
     */
    public static final int REPEAT_INTERVAL = 1 * 1000;

    private static String TAG = XunfeiService.class.getSimpleName();

    private SpeechSynthesizer synthesizer;
    private Handler handler = new Handler();
    private TtsSynthesizerListener synthesizerListener = new TtsSynthesizerListener();
    /**
     * Holds waiting requests in arrival order. Only onCompleted takes from it, so a queued entry
     * starts only when the previous entry has finished all its plays.
     */
    private LinkedList<PlayTextEntity> queue;
    /**
     * True from the moment a repeat is scheduled until speech actually begins. It covers the gap
     * in which isSpeaking() is false but the service is not really idle.
     */
    private boolean pendingReplay;

    /**
     * 准备播放文本实体
     */
    private class PlayTextEntity {
        String text;
        int playCount;

        @Override
        public String toString() {
            return "PlayTextEntity{" +
                    "text='" + text + '\'' +
                    ", playCount=" + playCount +
                    '}';
        }
    }

    /**
     * The synthesizer reports readiness asynchronously, and its parameters are applied only when
     * initialization succeeds.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(getTag(), "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.e(getTag(), "初始化失败,错误码：" + code);
            } else {
                // 初始化成功，配置合成参数
                Log.d(getTag(), "初始化成功");
                configureSynthesizer();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static String getTag() {
        return TAG;
    }

    private String getTtsFilePath(String fileName) {
        return FileStoragePathUtils.getDefaultAlarmsPath(this) + File.separator + fileName;
    }
    /**
     * Records the entry on the listener first, so onCompleted can count plays against the right
     * entry.
     */
    private void speak(PlayTextEntity playTextEntity) {
        synthesizerListener.setCurrentEntry(playTextEntity);
        int responseCode = synthesizer.startSpeaking(playTextEntity.text, synthesizerListener);
        if (responseCode != ErrorCode.SUCCESS) {
            Log.e(TAG, "语音合成失败,错误码: " + responseCode);
        }
    }

    /**
     * Selects the cloud engine, the voice, speed, pitch, volume, stream type and audio focus. It
     * also saves the synthesized audio as a wav file under the app's alarms storage path.
     */
    private void configureSynthesizer() {
        // 设置参数
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        // 使用云端引擎
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        synthesizer.setParameter("tts_data_notify", "1");

        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan"); //设置发音人
        synthesizer.setParameter(SpeechConstant.SPEED, "50");//设置语速
        synthesizer.setParameter(SpeechConstant.PITCH, "50");//设置音调
        synthesizer.setParameter(SpeechConstant.VOLUME, "50");//设置音量
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");//设置播放器音频流类型

        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存格式
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        // 设置音频保存路径
        Log.d(TAG, getTtsFilePath("tts.wav"));
        // Each synthesis writes to the same tts.wav, so each call overwrites the previous file.
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, getTtsFilePath("tts.wav"));
    }
    /**
     * Tracks how many times the current entry has played and decides after each completion whether
     * to repeat it, start the next queued entry or wind the service down.
     */
    private class TtsSynthesizerListener implements SynthesizerListener {

        PlayTextEntity currentEntry;
        private int completedCount;

        public PlayTextEntity getCurrentEntry() {
            return currentEntry;
        }

        public void setCurrentEntry(PlayTextEntity currentEntry) {
            this.currentEntry = currentEntry;
        }

        @Override
        public void onCompleted(SpeechError error) {
            Log.d(getTag(), "onCompleted");
            if (error == null) {
                Log.d(getTag(), "播放完成");
            } else {
                Log.e(getTag(), error.getPlainDescription(true));
            }
            // Each completion counts as a play, including one that ends with an error.
            completedCount++;
            Log.d(getTag(), "onCompleted: "+ currentEntry.text +"已播放次数："+completedCount);
            // Worked case with playCount 3: after plays 1 and 2 the check fails and a repeat is
            // scheduled 1000 ms later. After play 3, 3 <= 3 holds, so the counter resets and the
            // queue is served.
            if (currentEntry.playCount <= completedCount) {
                // 已播放完成
                currentEntry = null;
                completedCount = 0;
                if (queue.size() != 0) {
                    // 有等待播放的文本，开始播放其中一个
                    PlayTextEntity entity = queue.removeFirst();
                    speak(entity);
                } else {
                    // 无待播放文本，播放完全部，停止自身
                    stopSelfIfFree();
                }
            } else {
                // 未达到连播次数
                pendingReplay = true;
                // The repeat runs on the main-thread handler and speaks the current entry again,
                // not a new copy, so the counter keeps accumulating.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speak(currentEntry);
                    }
                }, REPEAT_INTERVAL);
            }
        }

        @Override
        public void onSpeakBegin() {
            // Once speech has really started, isSpeaking() covers the busy state, so the flag can
            // be cleared.
            pendingReplay = false;
            Log.d(getTag(), "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.d(getTag(), "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.d(getTag(), "继续播放");
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        final XunfeiService getOuterService() {
            return XunfeiService.this;
        }
    }

    private void placeholder(){
    }

    /**
     * Waits 2000 ms and stops only if nothing is speaking and no repeat is pending, so a request
     * that starts in that window keeps the service alive.
     */
    private void stopSelfIfFree(){
        Log.d(TAG, "stopSelfIfFree");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!synthesizer.isSpeaking() && !pendingReplay) {
                    stopSelf();
                }
            }
        }, 2000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // 创建 SpeechSynthesizer 对象
        synthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
        queue = new LinkedList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Halts any speech in progress before the synthesizer is released.
        synthesizer.stopSpeaking();
        synthesizer.destroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String text = intent.getStringExtra(KEY_TEXT);
            boolean joinQueue = intent.getBooleanExtra(KEY_JOIN_QUEUE, false);
            // A request with null or empty text is ignored, and the service is not stopped.
            if (!TextUtils.isEmpty(text)) {
                PlayTextEntity entity = new PlayTextEntity();
                entity.text = text;
                entity.playCount = intent.getIntExtra(KEY_PLAY_COUNT, 1);
                // A missing extra defaults to 1, and an explicit 0 is also raised to 1, so each
                // accepted request plays at least once.
                if (entity.playCount == 0) {
                    // 未给定播放次数，播放一次
                    entity.playCount = 1;
                }
                Log.d(TAG, "onStartCommand: joinQueue:"+joinQueue+"\n"+entity);
                // Both checks are needed: between repeats isSpeaking() is false, but pendingReplay
                // marks the service as busy, so a new request is not spoken over the entry being
                // repeated.
                if (!synthesizer.isSpeaking() && !pendingReplay) {
                    // 空闲时直接播放
                    speak(entity);
                } else {
                    // 正在播放：可加入队列则排队等待，否则直接放弃
                    if (joinQueue) {
                        // The request is appended to the end of the queue, and onCompleted later
                        // takes entries from the front, so queued requests play in arrival order.
                        queue.addLast(entity);
                        Log.d(TAG, "onStartCommand: 加入队列中等待："+entity.text);
                    } else {
                        Log.w(TAG, "onStartCommand:正在播放，被废弃："+text);
                    }
                }
            } else {
                Log.e(TAG, "onStartCommand: text is empty");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
