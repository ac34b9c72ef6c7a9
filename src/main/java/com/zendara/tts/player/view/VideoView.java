/*
 * Video player view that wraps a TTVideoEngine. The constructor adds a full-size TextureView,
 * registers it and this container with DisplayMode, then creates the engine and binds its
 * listeners. Once the texture's surface is available it is handed to the engine. Engine events
 * update DisplayMode's video size and aspect ratio and are forwarded to an optional VideoCallback.
 * play loads a vid and auth token and starts playback, pause and continuePlay toggle it, and
 * release drops the engine, after which play, pause and continuePlay do nothing.
 */
package com.zendara.tts.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SARChangeListener;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineSimpleCallback;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource;

public class VideoView extends FrameLayout {
    /**
     * Upper end of getPlayProgress's scale: 10000 means playback has reached the duration.
     */
    public final static int MAX_VIDEO_PLAY_PROGRESS = 10000;
    private static final String TAG = "VideoView";
    private final DisplayMode displayMode = new DisplayMode();
    /**
     * Created in the constructor and nulled by release; methods without a null check require it to
     * be live.
     */
    private TTVideoEngine engine;
    /**
     * Optional listener; every forward checks it for null, so passing null to setVideoCallback
     * stops notifications.
     */
    private VideoCallback callback;
    private TextureView textureView;

    public VideoView(@NonNull Context context) {
        this(context, null, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textureView = new TextureView(context);
        // Index 0 keeps the video surface beneath any other children added to this frame.
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        displayMode.setContainerView(this);
        displayMode.setDisplayView(textureView);

        // Keeps the screen awake while this view is visible in a window.
        setKeepScreenOn(true);
        // Engine creation runs in the constructor, so listeners are bound before any surface or
        // play call arrives.
        setup();
    }

    private void bindEngineListeners() {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // If the engine has already been released, the new Surface is not used.
                if (engine != null) {
                    engine.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        engine.setSARChangeListener(new SARChangeListener() {
            @Override
            public void onSARChanged(int width, int height) {
                // Guards against division by zero and non-positive ratios; for example, 4 and 3
                // give 1.333.
                if (width > 0 && height > 0) {
                    displayMode.setSampleAspectRatio((float) width / height);
                }
            }
        });
        engine.setVideoEngineSimpleCallback(new VideoEngineSimpleCallback() {
            @Override
            public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int playbackState) {
                Log.v(TAG, "onPlaybackStateChanged " + ttVideoEngine + " " + playbackState);
                switch (playbackState) {
                    // The stopped, playing and paused states each map to one callback method.
                    case TTVideoEngine.PLAYBACK_STATE_STOPPED:
                        Log.v(TAG, "playbackState stop");
                        if (callback != null) {
                            callback.onPlayStopped();
                        }
                        break;
                    case TTVideoEngine.PLAYBACK_STATE_PLAYING:
                        Log.v(TAG, "playbackState playing");
                        if (callback != null) {
                            callback.onPlaying();
                        }
                        break;
                    case TTVideoEngine.PLAYBACK_STATE_PAUSED:
                        Log.v(TAG, "playbackState paused");
                        if (callback != null) {
                            callback.onPlayPaused();
                        }
                        break;
                    // Errors are not forwarded here; callers learn of them through onError.
                    case TTVideoEngine.PLAYBACK_STATE_ERROR:
                        Log.v(TAG, "playbackState error");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int loadState) {
                Log.v(TAG, "onLoadStateChanged " + ttVideoEngine + " " + loadState);
            }

            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {
                super.onError(error);
                Log.v(TAG, "onError " + error);
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onPrepare(TTVideoEngine ttVideoEngine) {
                Log.v(TAG, "onPrepare " + ttVideoEngine);
            }

            @Override
            public void onPrepared(TTVideoEngine ttVideoEngine) {
                Log.v(TAG, "onPrepared " + ttVideoEngine + " isSystem " + ttVideoEngine.isSystemPlayer());
                // DisplayMode gets the video's dimensions before the callback runs.
                displayMode.setVideoSize(ttVideoEngine.getVideoWidth(), ttVideoEngine.getVideoHeight());

                if (callback != null) {
                    callback.onPrepared();
                }
            }

            @Override
            public void onCompletion(TTVideoEngine ttVideoEngine) {
                Log.v(TAG, "onCompletion " + ttVideoEngine);
                if (callback != null) {
                    callback.onCompletion();
                }
            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
                Log.v(TAG, "onVideoSizeChanged " + ttVideoEngine + " " + width + " " + height);
                // Keeps DisplayMode in step with resolution changes mid-stream.
                displayMode.setVideoSize(width, height);
                if (callback != null) {
                    callback.onVideoMediaInfo(width, height);
                }
            }

            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                Log.v(TAG, "onRenderStart " + ttVideoEngine);
                if (callback != null) {
                    callback.onRenderStart();
                }
            }

            @Override
            public void onStreamChanged(TTVideoEngine ttVideoEngine, int type) {
                Log.v(TAG, "onStreamChanged " + ttVideoEngine + " " + type);

            }

            @Override
            public void onSARChanged(int width, int height) {
                Log.v(TAG, "onSARChanged " + width + ", " + height);

            }

            @Override
            public void onBufferStart(int videoCachedDuration, int useCache, int playSpeed) {
            }

            @Override
            public void onBufferEnd(int useCache) {
                Log.v(TAG, "onBufferEnd " + useCache);
            }

            @Override
            public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
                Log.v(TAG, "onBufferingUpdate " + ttVideoEngine + " " + percent);
            }

            @Override
            public void onVideoStatusException(int status) {
                Log.v(TAG, "onVideoStatusException " + status);
                if (callback != null) {
                    callback.onVideoStatusException(status);
                }
            }
        });

        engine.setVideoInfoListener(new VideoInfoListener() {
            @Override
            public boolean onFetchedVideoInfo(VideoModel videoModel) {
                Resolution[] resolutions = engine.supportedResolutionTypes();
                // A null or empty list leaves the engine's own resolution choice in place.
                if (resolutions != null && resolutions.length > 0) {
                    // 选用第一个支持的分辨率
                    engine.configResolution(resolutions[0]);
                }
                return false;
            }
        });
    }

    /**
     * Order matters: bindEngineListeners dereferences engine, so createEngine must run first.
     */
    private void setup() {
        createEngine();
        bindEngineListeners();
    }

    void createEngine() {
        this.engine = new TTVideoEngine(getContext(), 0);
        // The same option is set again in play.
        engine.setIntOption(160, 1);
    }

    public void setDisplayMode(int mode) {
        displayMode.setDisplayMode(mode);
    }

    /**
     * Does nothing after release. Each call replaces the engine's source with a new vid and token
     * source and starts playback from it.
     */
    public void play(@NonNull String vid, @NonNull String playAuthToken, int startTimeMs) {
        if (engine == null) {
            return;
        }
        engine.setIntOption(160, 1);
        engine.setIntOption(21, 1);
        // A start time of 0 or less is skipped, leaving the engine's default start position.
        if (startTimeMs > 0) {
            engine.setStartTime(startTimeMs);
        }
        final VidPlayAuthTokenSource videoModel = new VidPlayAuthTokenSource.Builder()
                .setVid(vid)
                .setPlayAuthToken(playAuthToken)
                .build();
        engine.setStrategySource(videoModel);
        engine.play();
    }

    /**
     * Resumes the current source without rebuilding it, unlike play.
     */
    public void continuePlay() {
        if (engine != null) {
            engine.play();
        }
    }

    public void pause() {
        if (engine != null) {
            engine.pause();
        }
    }

    public void release() {
        // 释放
        if (engine != null) {
            engine.releaseAsync();
        }
        // Nulling the field turns later play, pause and continuePlay calls into no-ops. seekTo and
        // the getters below dereference engine directly and throw NullPointerException after this.
        engine = null;
    }

    /**
     * Requires a live engine; the listener, if any, is passed to the engine unchanged.
     */
    public void seekTo(int time, @Nullable SeekCompletionListener listener) {
        engine.seekTo(time, listener);
    }

    /**
     * This and getCurrentPlaybackTime feed getPlayProgress, and both need a live engine.
     */
    public int getDuration() {
        return engine.getDuration();
    }

    public int getCurrentPlaybackTime() {
        return engine.getCurrentPlaybackTime();
    }

    /**
     * Maps the position onto 0..10000 of the duration: position 30000 with duration 120000 gives
     * 0.25 * 10000 = 2500. A zero duration returns 0 instead of dividing by zero.
     */
    public int getPlayProgress() {
        int currentPosition = getCurrentPlaybackTime();
        int totalDuration = getDuration();
        if (totalDuration != 0) {
            return (int) (currentPosition / (float) totalDuration * MAX_VIDEO_PLAY_PROGRESS);
        }
        return 0;
    }

    /**
     * Returns the engine's raw state, comparable with the TTVideoEngine.PLAYBACK_STATE_ constants
     * used in the callback switch.
     */
    public int getPlaybackState() {
        return engine.getPlaybackState();
    }

    public void setVideoCallback(@Nullable VideoCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the display layout so the video fits the new view size.
        displayMode.apply();
    }

    /**
     * Delegates to DisplayMode, which holds the container, display view and video sizes set above.
     */
    public int getDisplayHeight() {
        return displayMode.getDisplayHeight();
    }

    /**
     * Receives the engine events this view forwards. onPlaying, onPlayPaused and onPlayStopped map
     * playback state changes, and the rest map engine callbacks with matching names.
     */
    public interface VideoCallback {

        void onError(com.ss.ttvideoengine.utils.Error error);

        void onCompletion();

        void onVideoMediaInfo(int width, int height);

        void onPrepared();

        void onRenderStart();

        void onVideoStatusException(int status);

        void onPlaying();

        void onPlayPaused();

        void onPlayStopped();
    }
}
