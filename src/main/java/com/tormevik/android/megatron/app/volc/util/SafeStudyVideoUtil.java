/*
 * Turns a millisecond playback position into a minutes:seconds label and computes the wait until
 * the player reaches its next whole second.
 */
package com.tormevik.android.megatron.app.volc.util;

import com.zendara.tts.player.view.VideoView;

/**
 * 安全学习视频util类
 *
 */
public class SafeStudyVideoUtil {

    /**
     * 格式化毫秒时间为播放时间
     * @param videoTime 视频时间(毫秒)
     * @return 返回格式：XX:XX
     */
    public static String formatPlayTime(int videoTime){
        int currentTimeSecond = videoTime/1000;//获取到秒
        StringBuilder sb = new StringBuilder();

        //拼接分钟
        int minute = currentTimeSecond/60;
        // For example, 125000 ms gives 125 s, which is minute 2 and second 5, formatted as 02:05;
        // a minute count above 99 prints all of its digits.
        if(minute >= 10){
            sb.append(minute);
        }else if(minute > 0){
            sb.append("0");
            sb.append(minute);
        }else{
            sb.append("00");
        }

        //拼接分隔
        sb.append(":");

        //拼接秒钟
        int second = currentTimeSecond - minute*60;
        if(second >= 10){
            sb.append(second);
        }else if(second > 0){
            sb.append("0");
            sb.append(second);
        }else{
            sb.append("00");
        }

        return sb.toString();
    }

    public static int getVideoPlayingTimerDelay(VideoView videoView) {
        int mod = videoView.getCurrentPlaybackTime() % 1000;
        // Aligns a timer to second boundaries. At 2350 ms, mod is 350, so the delay is 650 and the
        // tick lands at 3000. An exact boundary waits a full 1000.
        return mod == 0 ? 1000 : 1000 - mod;
    }
}
