// Stand-in for the Volcengine video engine: no video cloud or decoder here, so nothing is shown, but the engine keeps its source, options and playback state (play/pause/stop, seek position) and reports state changes.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.ss.ttvideoengine.source.VidPlayAuthTokenSource;

import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {

    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    private final Context context;
    private final int type;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VidPlayAuthTokenSource source;
    private Surface surface;
    private Resolution resolution;
    private SARChangeListener sarChangeListener;
    private VideoEngineSimpleCallback callback;
    private VideoInfoListener videoInfoListener;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int startTime;
    private int position;
    private boolean released;

    /** type 0 is the engine's own player, 1 the system player. */
    public TTVideoEngine(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSARChangeListener(SARChangeListener listener) {
        this.sarChangeListener = listener;
    }

    public void setVideoEngineSimpleCallback(VideoEngineSimpleCallback callback) {
        this.callback = callback;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    /** Position in ms the next play of a new source starts from. */
    public void setStartTime(int startTimeMs) {
        this.startTime = startTimeMs;
    }

    public void setStrategySource(VidPlayAuthTokenSource source) {
        this.source = source;
        this.position = startTime;
        this.startTime = 0;
    }

    public void play() {
        if (released || source == null) {
            return;
        }
        setPlaybackState(PLAYBACK_STATE_PLAYING);
    }

    public void pause() {
        if (released || playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        setPlaybackState(PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        if (released) {
            return;
        }
        position = 0;
        setPlaybackState(PLAYBACK_STATE_STOPPED);
    }

    public void seekTo(int timeMs, final SeekCompletionListener listener) {
        final boolean success = !released && source != null;
        if (success) {
            position = Math.max(0, timeMs);
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompletion(success);
                }
            });
        }
    }

    /** Releases the engine; it can't be used afterwards. */
    public void releaseAsync() {
        if (released) {
            return;
        }
        playbackState = PLAYBACK_STATE_STOPPED;
        released = true;
        callback = null;
        sarChangeListener = null;
        videoInfoListener = null;
        surface = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Duration in ms; 0 while no stream information has been fetched. */
    public int getDuration() {
        // This stub never fetches stream information, so the duration is always 0; the real engine
        // reports the prepared video's length in ms.
        return 0;
    }

    public int getCurrentPlaybackTime() {
        return position;
    }

    public Resolution[] supportedResolutionTypes() {
        // Always empty in this stub, whereas the real engine lists the definitions the fetched
        // video offers.
        return new Resolution[0];
    }

    public void configResolution(Resolution resolution) {
        // Only stored in this stub; the real engine switches the stream to that definition.
        this.resolution = resolution;
    }

    public boolean isSystemPlayer() {
        return type == 1;
    }

    public int getVideoWidth() {
        // Always 0 in this stub, and getVideoHeight likewise, unlike the real engine, which
        // reports the decoded video's size.
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    private void setPlaybackState(final int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        final VideoEngineSimpleCallback cb = callback;
        if (cb != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onPlaybackStateChanged(TTVideoEngine.this, state);
                }
            });
        }
    }
}
