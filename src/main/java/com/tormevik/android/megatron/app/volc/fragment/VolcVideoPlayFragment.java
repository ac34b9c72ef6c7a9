/*
 * Plays one video inside a fragment. It first fetches a play auth token for the video id passed in
 * its arguments, then hands id and token to a VideoView, while managing loading, error,
 * play-button and full-screen-button overlays. onCreateView binds the views, reads the arguments
 * and enqueues the token request, then installs the listeners. Playback begins later, from the
 * request's success callback. While the video plays, a one-second Timer pushes progress, current
 * time and duration to the host's VolcVideoPlayCallBack on the UI thread; pause, stop, error and
 * completion cancel that timer. Public methods let the host pause, resume, seek or show a single
 * frame, each gated on the player's numeric playback state.
 */
package com.tormevik.android.megatron.app.volc.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.zendara.tts.player.view.VideoView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 安全学习视频播放
 *
 */
public class VolcVideoPlayFragment extends CommonFragment {

    /**
     * Shown as the error code when no video id was supplied.
     */
    private static final String defaultErrorCode = "YM000001";

    private View rootView;
    private FrameLayout rootLayout; //全局根布局
    private QMUIRoundLinearLayout fullScreenButton; //切换全屏按钮
    private VideoView videoView; //视频播放
    private LinearLayout errorLayout; //错误异常布局
    private TextView errorHintText; //错误提示文字
    private TextView replayText; //错误布局重新播放提示
    private TextView errorCodeText; //错误码
    private TextView errorTimeText; //错误时间
    private ImageView playButton; //播放按钮
    private LinearLayout loadingLayout; //加载布局
    private ImageView loadingImage; //加载图片

    /**
     * Timer and task are kept together so that cancelTimers can stop and clear both; each
     * startProgressTimer call replaces them.
     */
    private Timer progressTimer;
    private TimerTask progressTimerTask;

    /**
     * Supplied by the host and possibly null, so every use checks it first.
     */
    private VolcVideoPlayCallBack volcVideoPlayCallBack;

    /**
     * When set, a tap on the root layout goes to this listener instead of toggling playback.
     */
    private ExternalOperateClickListener externalOperateClickListener;

    /**
     * Set in onPause and cleared in onResume. onPlaying pauses at once while it is true, so
     * playback that starts while the fragment is paused is stopped again.
     */
    private boolean inBackground;
    /**
     * Set by videoBackFirstFrameAndPause and consumed by the next onRenderStart, which pauses
     * exactly once.
     */
    private boolean firstFrameRenderPending;
    /**
     * True after the token request fails; the replay tap then requests a new token instead of
     * resuming playback.
     */
    private boolean playAuthFailed;

    /**
     * Set by onError and onVideoStatusException. A replay tap or a seek clears it, hides the error
     * layout and shows loading before playback continues.
     */
    private boolean playbackPausedByError;

    /**
     * videoId and startTimeMS are read from the arguments in initViews and reused when the token
     * request succeeds.
     */
    private String videoId;
    private int startTimeMS;

    //视频高度
    private int videoMediaHeight = -1;
    /**
     * Set only by onVideoMediaInfo, for wide video. adjustFullScreenButton uses it to re-show and
     * reposition the button after a resume or a configuration change.
     */
    private boolean needsFullScreenMargin = false; //是否需要调整切换全屏按钮的边距

    /**
     * 添加监听器
     */
    private void initListeners() {
        // An external listener takes precedence; without one, a tap toggles pause and continue.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(externalOperateClickListener != null){
                    externalOperateClickListener.onClick();
                }else {
                    videoChangePlayState();
                }
            }
        });
        // Recovery depends on which failure happened. If neither flag is set, for example on the
        // missing-source error where the replay text is hidden, the tap does nothing.
        replayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playAuthFailed) {
                    errorLayout.setVisibility(View.GONE);
                    requestPlayAuthToken();
                } else if (playbackPausedByError) {
                    playbackPausedByError = false;
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    videoView.continuePlay();
                }
            }
        });

        videoView.setVideoCallback(new VideoView.VideoCallback() {

            @Override
            public void onCompletion() {
                if (volcVideoPlayCallBack != null) {
                    volcVideoPlayCallBack.videoCompletion(videoView.getDuration());
                    // Reports the fixed progress value 10000 and the full duration, so the host's
                    // last display reflects the end instead of the last timer tick.
                    volcVideoPlayCallBack.updatePlayProgress(10000);
                    volcVideoPlayCallBack.updateCurrentPlaybackTime(SafeStudyVideoUtil.formatPlayTime(videoView.getDuration()));
                }
                // Stops the timer so that no later tick overwrites these final values.
                cancelTimers();
            }

            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {

                loadingLayout.setVisibility(View.GONE);

                cancelTimers();
                // The engine error code becomes text, and the timestamp is the moment the error
                // arrived.
                showError(error.code + "", DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                // Set after the error is shown, so the replay tap takes the continuePlay branch.
                playbackPausedByError = true;
            }

            @Override
            public void onPlayPaused() {
                // Sends one final snapshot of progress and time, then reports the paused state.
                playButton.setVisibility(View.VISIBLE);
                cancelTimers();

                if (volcVideoPlayCallBack != null) {
                    volcVideoPlayCallBack.updatePlayProgress(videoView.getPlayProgress());
                    volcVideoPlayCallBack.updateCurrentPlaybackTime(SafeStudyVideoUtil.formatPlayTime(videoView.getCurrentPlaybackTime()));
                    volcVideoPlayCallBack.changedState(false);
                }
            }

            @Override
            public void onPlayStopped() {
                cancelTimers();
                if (volcVideoPlayCallBack != null)
                    volcVideoPlayCallBack.changedState(false);
            }

            @Override
            public void onPlaying() {
                playButton.setVisibility(View.GONE);
                // startProgressTimer cancels any earlier timer first, so repeated onPlaying events
                // never stack timers.
                startProgressTimer();

                // Playback that starts after onPause, for example from a pending token response,
                // is paused again right away.
                if (inBackground) {
                    videoView.pause();
                }

                loadingLayout.setVisibility(View.GONE);
                if (volcVideoPlayCallBack != null)
                    volcVideoPlayCallBack.changedState(true);
            }

            @Override
            public void onPrepared() {
                if (volcVideoPlayCallBack != null)
                    volcVideoPlayCallBack.showPlayProgressBar();
            }

            @Override
            public void onRenderStart() {
                // Clearing the flag before pausing limits the pause to the first rendered frame;
                // later renders play on.
                if (firstFrameRenderPending) {
                    firstFrameRenderPending = false;
                    videoView.pause();
                }
                if (volcVideoPlayCallBack != null) {
                    volcVideoPlayCallBack.updatePlayProgress(videoView.getPlayProgress());
                    volcVideoPlayCallBack.updateCurrentPlaybackTime(SafeStudyVideoUtil.formatPlayTime(videoView.getCurrentPlaybackTime()));
                    volcVideoPlayCallBack.drawDurationTime(SafeStudyVideoUtil.formatPlayTime(videoView.getDuration()));
                }
            }

            @Override
            public void onVideoMediaInfo(int mediaWidth, int mediaHeight) {
                //可能在view还没有绑定activity时调用
                if (getContext() == null) {
                    return;
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Only the first usable report in portrait is recorded; later reports return
                    // here.
                    if (videoMediaHeight != -1) {
                        //如果数据已经更新完毕，不需要在重复更新
                        return;
                    }
                    //展示高度还未确定
                    if (videoView.getDisplayHeight() == -1) {
                        return;
                    }
                    videoMediaHeight = mediaHeight;
                    // For example, 1920x1080 media gives 1080 < 1920, so the button is shown; a
                    // 1080x1920 portrait video leaves it hidden.
                    if (videoMediaHeight < mediaWidth) {
                        //视频高度小于宽度时展示切换全屏按钮
                        needsFullScreenMargin = true;
                        fullScreenButton.setVisibility(View.VISIBLE);
                    }
                    // The margin is set even when the button stays hidden.
                    updateFullScreenButtonMargin(videoView.getDisplayHeight());
                }
            }

            @Override
            public void onVideoStatusException(int status) {

                // Handled exactly like onError, except that the status value is shown as the error
                // code.
                loadingLayout.setVisibility(View.GONE);

                cancelTimers();
                showError(status + "", DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                playbackPausedByError = true;
            }
        });
        // Full-screen switching is left entirely to the host callback.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(volcVideoPlayCallBack != null){
                    volcVideoPlayCallBack.onFullScreen();
                }
            }
        });
        // Resumes only from state 2; in any other state the tap has no effect.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoContinuePlay();
            }
        });
    }

    /**
     * Calling this when nothing is scheduled does nothing. Nulling the fields lets
     * startProgressTimer tell that no timer is running.
     */
    private void cancelTimers() {
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * topMargin equals half the screen height, plus half the display height, plus the status bar,
     * plus 10dp. That places the button just below the lower edge of a region of displayHeight
     * centred on the screen midpoint. For example, a 2000px screen, a 600px display, an 80px
     * status bar and 30px for 10dp give 1000 + 300 + 80 + 30 = 1410.
     */
    private void updateFullScreenButtonMargin(int displayHeight) {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fullScreenButton.getLayoutParams();
        //额外的10dp边距
        int textViewTopMargin = DensityUtils.dip2px(activity, 10.0F);
        //根布局的中心偏移距离
        int offsetDistance = DensityUtils.getScreenH(activity) / 2;
        //视频展示的中心偏移距离
        int videoShowOffsetDistance = displayHeight / 2;
        //最后需要添加状态栏的高度
        params.topMargin = offsetDistance + videoShowOffsetDistance + statusBarHeight + textViewTopMargin;
        fullScreenButton.setLayoutParams(params);
    }

    private void startLoadingAnimation() {
        // Started only when a token request is made; hiding loadingLayout is what removes it from
        // view.
        Animation roundAnimation = AnimationUtils.loadAnimation(activity, R.anim.connect_animation);
        loadingImage.startAnimation(roundAnimation);
    }

    /**
     * 展示错误信息
     *
     * @param errorCode 错误码
     * @param errorTime 错误时间
     */
    private void showError(String errorCode, String errorTime) {
        // Leaves the hint text and replay visibility as they are. The token failure path passes
        // null for both values, and TextView shows null text as empty.
        errorLayout.setVisibility(View.VISIBLE);
        errorCodeText.setText(errorCode);
        errorTimeText.setText(errorTime);
    }

    /**
     * 展示资源地址为空的错误信息
     */
    private void showVideoSourceMissingError() {
        // The replay text is made INVISIBLE, not GONE, so it keeps its space while giving no way
        // to retry.
        errorLayout.setVisibility(View.VISIBLE);
        errorHintText.setText("资源地址为空，请联系管理员");
        replayText.setVisibility(View.INVISIBLE);
        errorCodeText.setText(defaultErrorCode);
        errorTimeText.setText(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 竖屏时添加切换全屏按钮的margin
     */
    private void adjustFullScreenButton() {
        //可能在view还没有绑定activity时调用
        if (getContext() == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Acts only if onVideoMediaInfo has already found a wide video. Visibility is restored
            // before the null check, so the button shows even without a view to measure.
            if (needsFullScreenMargin) {
                fullScreenButton.setVisibility(View.VISIBLE);
                if (videoView == null) {
                    return;
                }
                updateFullScreenButtonMargin(videoView.getDisplayHeight());
            }
        }
    }

    /**
     * Must run after rootView is inflated, because findViewById searches rootView.
     */
    private void findViews() {
        rootLayout = findViewById(R.id.fltRootView);
        fullScreenButton = findViewById(R.id.lltFullScreen);
        videoView = findViewById(R.id.videoView);
        errorLayout = findViewById(R.id.lltError);
        errorHintText = findViewById(R.id.tvErrorHint);
        replayText = findViewById(R.id.tvReplay);
        errorCodeText = findViewById(R.id.tvErrorCode);
        errorTimeText = findViewById(R.id.tvErrorTime);
        playButton = findViewById(R.id.imvPlay);
        loadingLayout = findViewById(R.id.lltLoading);
        loadingImage = findViewById(R.id.imvLoading);
    }

    private void startProgressTimer() {
        // Clears any previous timer so that only one repeating task ever runs.
        cancelTimers();

        // The first tick waits for a delay computed from the view; later ticks follow every 1000
        // ms.
        int delay = SafeStudyVideoUtil.getVideoPlayingTimerDelay(videoView);

        progressTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread. It skips the tick while the activity finishes and
                // otherwise posts the view reads and callback calls to the UI thread.
                if (activity.isFinishing()) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (volcVideoPlayCallBack != null) {
                            volcVideoPlayCallBack.updatePlayProgress(videoView.getPlayProgress());
                            volcVideoPlayCallBack.updateCurrentPlaybackTime(SafeStudyVideoUtil.formatPlayTime(videoView.getCurrentPlaybackTime()));
                            volcVideoPlayCallBack.drawDurationTime(SafeStudyVideoUtil.formatPlayTime(videoView.getDuration()));
                        }

                    }
                });

            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(progressTimerTask, delay, 1000);
    }

    private void requestPlayAuthToken() {
        // The dialog is dismissed in onFinish. The flag is reset before the request, so a retry
        // starts from a clean state.
        getLoadDialog().show();
        playAuthFailed = false;
        RetrofitManager.createUnicronService().getPlayAuthToken(videoId).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                // The error layout appears with an empty code and time, and the replay tap will
                // request the token again.
                playAuthFailed = true;
                showMessage(response.getMessage());
                showError(null, null);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                // Ignores the response if the activity is gone or finishing. Otherwise it plays
                // the stored id and start time with the token from the response data.
                if (activity == null || activity.isFinishing())
                    return;
                startPlayback(videoId, response.getData(), startTimeMS);
            }
        });

    }

    private void startPlayback(String vidOrUrl, String authToken, int startTimeMS) {
        videoView.setDisplayMode(3);

        videoView.play(vidOrUrl, authToken, startTimeMS);

        // Loading stays visible until onPlaying, an error or a status exception hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Without arguments, videoId stays null and the missing-source error is shown.
        // Bundle.getInt returns 0 when the key is absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
            startTimeMS = bundle.getInt("startTimeMS");
        }

        //请求播放flag
        boolean shouldPlay = false;
        if (StringUtils.isNotEmpty(videoId)) {
            shouldPlay = true;
        }

        // Without a usable video id, no token request is made and the playback flags stay false.
        if (shouldPlay) {
            requestPlayAuthToken();
            startLoadingAnimation();
        } else {
            showVideoSourceMissingError();
        }
    }

    /**
     * 实例化片段
     *
     * @param videoId     视频id
     * @param startTimeMs 开始播放时间（毫秒）
     * @return fragment
     */
    public static VolcVideoPlayFragment newInstance(String videoId, int startTimeMs) {
        // Stores the values under the keys that initViews reads back.
        VolcVideoPlayFragment fragment = new VolcVideoPlayFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putInt("startTimeMS", startTimeMs);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works only after onCreateView has set rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 获取视频当前播放时长
     *
     * @return 视频当前播放时长
     */
    public int getVideoCurrentPlaybackTime() {
        // Returns 0 until the view exists.
        return videoView != null ? videoView.getCurrentPlaybackTime() : 0;
    }

    /**
     * 获取视频时长
     *
     * @return 视频长度
     */
    public int getVideoDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        //屏幕模式变化后竖屏添加切换全屏按钮的margin
        adjustFullScreenButton();
        // The button is repositioned before the superclass handles the configuration change.
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initViews and initListeners, because both dereference the fields
        // that findViews sets.
        rootView = inflater.inflate(R.layout.fragment_volc_video_play, container, false);
        findViews();
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, then stops the progress timer.
        videoView.release();
        cancelTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only in state 1 or 3. Setting inBackground makes any later onPlaying pause again.
        if (1 == videoView.getPlaybackState()
                || 3 == videoView.getPlaybackState()) {
            videoView.pause();
        }
        inBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the button margin, because the screen may have rotated while the fragment was
        // paused.
        inBackground = false;
        //手动旋转屏幕后竖屏添加全屏按钮的margin
        adjustFullScreenButton();
    }

    public void setExternalOperateClickListener(ExternalOperateClickListener externalOperateClickListener) {
        this.externalOperateClickListener = externalOperateClickListener;
    }

    /**
     * 设置全屏按钮展示
     *
     * @param showFullScreenBtn 是否展示
     */
    public void setShowFullScreenBtn(boolean showFullScreenBtn) {
        // Sets visibility directly. In portrait, adjustFullScreenButton will show the button again
        // on the next resume or configuration change if needsFullScreenMargin is set.
        if(showFullScreenBtn){
            fullScreenButton.setVisibility(View.VISIBLE);
        }else{
            fullScreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置回调事件
     *
     * @param volcVideoPlayCallBack 回调接口
     */
    public void setVolcVideoPlayCallBack(VolcVideoPlayCallBack volcVideoPlayCallBack) {
        this.volcVideoPlayCallBack = volcVideoPlayCallBack;
    }

    /**
     * 视频继续播放，渲染出一帧后暂停
     */
    public void videoBackFirstFrameAndPause() {
        if (videoView == null) {
            return;
        }
        // The flag must be set before continuePlay so that the next onRenderStart pauses.
        firstFrameRenderPending = true;
        videoView.continuePlay();
    }

    /**
     * 视频改变视频播放状态
     */
    public void videoChangePlayState() {
        if (videoView != null) {
            // States 1 and 3 pause, state 2 continues, and any other state is left unchanged.
            if (1 == videoView.getPlaybackState()
                    || 3 == videoView.getPlaybackState()) {
                videoView.pause();
            } else if (2 == videoView.getPlaybackState()) {
                videoView.continuePlay();
            }
        }
    }

    /**
     * 视频继续播放
     */
    public void videoContinuePlay() {
        if (videoView != null && 2 == videoView.getPlaybackState()) {
            videoView.continuePlay();
        }
    }

    /**
     * 视频暂停
     */
    public void videoPause() {
        if (videoView != null && (1 == videoView.getPlaybackState()
                || 3 == videoView.getPlaybackState())) {
            videoView.pause();
        }
    }

    /**
     * 视频播放到指定时长
     *
     * @param millisecond 播放时长（毫秒）
     */
    public void videoSeekToPlay(int millisecond) {
        if (videoView == null) {
            return;
        }
        // isSeekSuccess is not checked. In state 1 the completion restarts the progress timer; in
        // any other state it clears a pending error overlay and continues playback, so a seek also
        // resumes a paused video.
        videoView.seekTo(millisecond, new SeekCompletionListener() {
            @Override
            public void onCompletion(boolean isSeekSuccess) {
                if (volcVideoPlayCallBack != null) {
                    volcVideoPlayCallBack.updateCurrentPlaybackTime(SafeStudyVideoUtil.formatPlayTime(videoView.getCurrentPlaybackTime()));
                }
                if (1 == videoView.getPlaybackState()) {
                    startProgressTimer();
                } else {
                    if (playbackPausedByError) {
                        playbackPausedByError = false;
                        errorLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    videoView.continuePlay();
                }
            }
        });
    }

    /**
     * Lets the host take over root-layout taps in place of the built-in play toggle.
     */
    public interface ExternalOperateClickListener {

        /**
         * 点击事件
         */
        void onClick();
    }

    /**
     * 回调接口
     */
    public interface VolcVideoPlayCallBack {

        /**
         * 视频播放完成回调
         *
         * @param duration 视频时长
         */
        void videoCompletion(int duration);

        /**
         * 更新当前播放时间
         *
         * @param currentPlaybackTime 当前播放时间
         */
        void updateCurrentPlaybackTime(String currentPlaybackTime);

        /**
         * 更新播放进度
         *
         * @param progress 进度
         */
        void updatePlayProgress(int progress);

        /**
         * 绘制视频时长
         *
         * @param duration 视频时长
         */
        void drawDurationTime(String duration);

        /**
         * 展示播放进度条
         */
        void showPlayProgressBar();

        /**
         * 视频改变状态
         *
         * @param isPlay true -播放状态 false-未播放状态
         */
        void changedState(boolean isPlay);

        /**
         * Called when the full-screen button is tapped.
         */
        void onFullScreen();
    }
}
