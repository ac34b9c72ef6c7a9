/*
 * Plays one voice clip at a time through a single lazily created instance holding one MediaPlayer,
 * the Uri being played and a stop listener. startPlayer always calls stopPlayer first, then
 * prepares asynchronously and starts once prepared; completion, errors and failed setup all end in
 * stopPlayer. stopPlayer clears the shared fields before releasing the player and calling the
 * listener, so each listener fires at most once per playback. The View overload builds a listener
 * that swaps a static and an animated icon.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

/**
 * 语音播放：同一时间只播放一段语音，开始新的播放会先停止当前播放
 */
public class VoicePlayerManager {

    /**
     * 播放结束（播完、出错或被停止）的回调
     */
    public interface OnStopPlayingListener {
        void onStop();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile VoicePlayerManager instance;

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private OnStopPlayingListener stopListener;

    private VoicePlayerManager() {
    }

    public static VoicePlayerManager getInstance() {
        if (instance == null) {
            synchronized (VoicePlayerManager.class) {
                if (instance == null) {
                    instance = new VoicePlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否正在播放该语音
     */
    public boolean isPlayingVoice(Uri uri) {
        // True from startPlayer onward, including while still preparing, until stopPlayer clears
        // the fields.
        return mediaPlayer != null && playingUri != null && playingUri.equals(uri);
    }

    /**
     * 播放语音，结束时回调 listener
     */
    public void startPlayer(Context context, Uri uri, OnStopPlayingListener listener) {
        // Stopping first fires the previous listener while it is still the stored one, before the
        // new listener replaces it.
        stopPlayer();
        stopListener = listener;
        playingUri = uri;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once prepareAsync finishes, so startPlayer returns before
                // any audio plays.
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayer();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlayer();
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad Uri or failed setup stops at once, so the listener fires right away.
            stopPlayer();
        }
    }

    /**
     * 播放语音，播放时显示动态图标、隐藏静态图标，结束后恢复
     */
    public void startPlayer(Context context, Uri uri, final View staticView, final View dynamicView) {
        if (staticView != null) {
            staticView.setVisibility(View.GONE);
        }
        if (dynamicView != null) {
            dynamicView.setVisibility(View.VISIBLE);
        }
        // Its onStop runs on completion, on error, on failed setup, or when another clip starts or
        // stopPlayer is called.
        startPlayer(context, uri, new OnStopPlayingListener() {
            @Override
            public void onStop() {
                if (staticView != null) {
                    staticView.setVisibility(View.VISIBLE);
                }
                if (dynamicView != null) {
                    dynamicView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 停止当前播放（没有播放时不做任何事）
     */
    public void stopPlayer() {
        MediaPlayer player = mediaPlayer;
        OnStopPlayingListener listener = stopListener;
        // Fields are cleared before stop, release and the callback so a listener that starts a new
        // clip, or a repeated stopPlayer, sees a clean state.
        mediaPlayer = null;
        playingUri = null;
        stopListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // 尚未准备好
            }
            // release always runs, freeing the player even when stop failed.
            player.release();
        }
        if (listener != null) {
            listener.onStop();
        }
    }
}
