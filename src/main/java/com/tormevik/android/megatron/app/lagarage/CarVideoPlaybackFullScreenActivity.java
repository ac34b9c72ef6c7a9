/*
 * Plays back one channel of recorded vehicle video full screen over a fixed time window, with a
 * seek bar across that window, and hands the final position back to the caller. onCreate fills the
 * views, reads the VideoPlayBackFullScreenVO extra, sets up the player and seek bar, then
 * loadPlayBackData asks the server for a playback URL starting at the passed position; when it
 * arrives, startPlayback feeds it to the VideoView. Dragging never calls seekTo: each drag end
 * requests a fresh URL from the chosen time, and seekOffset keeps the seek bar and clock label in
 * step with the player's position, which is counted from the start of the current stream. Back
 * press releases the player and returns the seek bar progress and the current absolute time as the
 * result.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.video.player.XingRuanIjkPlayerFactory;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoPlayBackFullScreenVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.lagarage.widget.CustomVodControlView;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 查看行车视频全屏播放页面
 */
public class CarVideoPlaybackFullScreenActivity extends CommonActivity {

    /**
     * playType is checked in the URL response: only PLAY_TYPE_SELECT_TIME lets a response replace
     * the time window and seek bar range, while PLAY_TYPE_SEEKBAR keeps the window and only
     * restarts playback.
     */
    public static final int PLAY_TYPE_SELECT_TIME = 1; // 主动播放类型, 选择视频时间播放
    public static final int PLAY_TYPE_SEEKBAR = 2;  // 主动播放类型 拖动seek bar播放

    private RelativeLayout barBackLayout;

    private Button backButton;
    private TextView titleText;
    private VideoView videoPlayer;

    private ImageView playButton;                   // 播放按钮
    private RelativeLayout playControlLayout;       // 暂停和全屏按钮布局
    private LinearLayout stopPlayLayout;            // 暂停按钮总体布局
    private ImageView stopPlayButton;               // 暂停播放按钮
    private LinearLayout seekBarLayout;               // seek布局
    private TextView startTimeView;                 // 显示视频开始时间
    private SeekBar seekBar;
    private TextView endTimeView;                   // 显示视频结束时间

    private StandardVideoController videoController;

    private VideoServersVO videoServers;
    private PlayBackUrlVO playBackUrl;      // 回放的url数据
    private String startTimeText;           // 开始播放的时间
    private String endTimeText;
    /**
     * Together with endTimeMillis this is the absolute window in epoch milliseconds that the seek
     * bar spans; seek bar progress is milliseconds after this value.
     */
    private long startTimeMillis;           // 开始播放的时间
    private long endTimeMillis;             // 结束播放的时间
    private int playType = PLAY_TYPE_SELECT_TIME; // 播放类型
    private int channelId = -1;             // 通道号
    /**
     * Milliseconds from startTimeMillis to where the current stream begins, so progress = player
     * position + seekOffset. Example: the window starts at 10:00:00 and the bar is dropped at
     * 60000, so a stream from 10:01:00 is requested; a player position of 5000 then shows as
     * progress 65000 and 10:01:05.
     */
    private long seekOffset = 0;            // seekbar的相对偏移量
    /**
     * Updated on every progress tick and on drag end; sent back in onBackPressed so the caller can
     * resume from this time.
     */
    private long currentPositionMillis; // 当前播放的绝对时间(回放的和seek拖动的)
    /**
     * True while a finger is on the seek bar, so player progress ticks do not move the thumb
     * during a drag.
     */
    private boolean isSeeking = false;
    private String vehicleNo;
    /**
     * Incoming state from the caller; loadPlayBackData is the only place that reads it.
     */
    private VideoPlayBackFullScreenVO playBackInfo;
    private boolean pausedInBackground = false; // 离开页面时暂停的播放, 返回时恢复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_car_video_playback_full_screen);
        // findViews must run first because initViews and bindListener dereference the view fields
        // it fills.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hide flags are reapplied each time the window regains focus, so the system bars stay
        // hidden after focus returns.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * 隐藏底部导航栏和顶部导航栏
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int systemUIVisibility = decorView.getSystemUiVisibility();
        // 隐藏底部导航栏
        systemUIVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // 沉浸式粘性模式
        systemUIVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(systemUIVisibility);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置播放器
     */
    private void setupPlayer() {
        videoController = new StandardVideoController(this);
        CustomVodControlView controlView = new CustomVodControlView(this);
        // The stock bottom progress and bottom container are hidden because this page shows its
        // own seek bar and time labels.
        controlView.showBottomProgress(false); // 隐藏底部进度条
        controlView.showBottomContainer(false); // 隐藏底部
        videoController.addControlComponent(controlView);
        videoPlayer.setVideoController(videoController);
        videoPlayer.setPlayerFactory(XingRuanIjkPlayerFactory.create());

        // A component with no view (getView returns null), added only to receive play state
        // changes, which are logged, and progress ticks, which drive the seek bar and time label.
        videoController.addControlComponent(new IControlComponent() {
            @Override
            public void attach(@NonNull ControlWrapper controlWrapper) {

            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void onVisibilityChanged(boolean isVisible, Animation anim) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        Logger.i("通道 videoView playState: STATE_IDLE");
                        break;
                    case VideoView.STATE_PREPARING:
                        Logger.i("通道 videoView playState: STATE_PREPARING");
                        break;
                    case VideoView.STATE_PREPARED:
                        Logger.i("通道 videoView playState: STATE_PREPARED");
                        break;
                    case VideoView.STATE_PLAYING:
                        Logger.i("通道 videoView playState: STATE_PLAYING");
                        break;
                    case VideoView.STATE_PAUSED:
                        Logger.i("通道 videoView playState: STATE_PAUSED");
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        Logger.i("通道 videoView playState: STATE_PLAYBACK_COMPLETED");
                        break;
                    case VideoView.STATE_ERROR:
                        Logger.i("通道 videoView playState: STATE_ERROR");
                        break;
                    case VideoView.STATE_BUFFERING:
                        Logger.i("通道 videoView playState: STATE_BUFFERING");
                        break;
                    case VideoView.STATE_BUFFERED:
                        Logger.i("通道 videoView playState: STATE_BUFFERED");
                        break;

                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void setProgress(int duration, int position) {
                Logger.i("addControlComponent setProgress：" + duration + " position：" + position);
                // Ticks are ignored while dragging; otherwise the thumb would jump back to the
                // playing position mid-drag.
                if (!isSeeking) {
                    seekBar.setProgress((int) (position + seekOffset));
                    long pos = startTimeMillis + position + seekOffset;
                    updateSeekTime(pos);
                    // Checked on every tick so the controls switch back to the play button once
                    // the labels meet.
                    updatePlayControlVisibility();
                    currentPositionMillis = pos; // 记录开始时间
                }
            }

            @Override
            public void onLockStateChanged(boolean isLocked) {

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.i("seekBarCar onProgressChanged：" + progress);
                // Runs for user drags and for programmatic setProgress calls alike, so the label
                // always shows the absolute clock time of the thumb.
                long pos = startTimeMillis + progress;
                updateSeekTime(pos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.i("onStopTrackingTouch：" + seekBar.getProgress());
                int seekValue = seekBar.getProgress();
                playType = PLAY_TYPE_SEEKBAR; // 修改播放类型
                isSeeking = false;
                // The drop point becomes the new offset because the next stream starts here and
                // reports its positions from zero.
                seekOffset = seekValue; // 记录偏移量
                long pos = startTimeMillis + seekValue;
                updateSeekTime(pos);
                currentPositionMillis = pos; // 记录开始时间

                // 需要重新根据播放的时间调取播放url 不能直接使用videoPlayer.seekTo
                if (pos < endTimeMillis) {
                    // A new URL from the drop point to the window end is requested instead of
                    // seeking within the current stream.
                    requestPlayBackUrl(channelId, currentPositionMillis, endTimeMillis);
                } else if (pos == endTimeMillis) {
                    // A drop exactly at the window end leaves nothing to play, so the stream is
                    // stopped rather than requesting an empty range.
                    stopPlayback();
                }
            }
        });
    }

    private void updatePlayControlVisibility() {
        // Finished means both labels show the same HH:mm:ss text, so this also fires within the
        // last second: 10:04:59.200 against an end of 10:04:59.900 both read 10:04:59.
        if (this.startTimeView.getText().toString().equals(this.endTimeView.getText().toString())) { // 播放完成
            this.playButton.setVisibility(View.VISIBLE);
            this.playControlLayout.setVisibility(View.GONE);
        }
    }

    private void updateSeekTime(long pos) {
        // Times past the window end are ignored, so the label never reads later than the end
        // label.
        if (pos <= endTimeMillis) {
            startTimeText = DateUtil.convertDateFormat(new Date(pos), "HH:mm:ss");
            startTimeView.setText(startTimeText);
        }
    }

    private void stopCarVideo(String strurl, String sessionKey) {
        // Asks the server at the given address to end the stream identified by sessionKey; success
        // needs no action and failure only shows the server message.
        RetrofitManager.createCarService().carVideoStopPlay(strurl, sessionKey, vehicleNo)
                .enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<PlayViewUrlVO> tormevikBase) {

            }

            @Override
            public void onFailure(TormevikBase<PlayViewUrlVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 更新数据后请求播放的视频Url
     *
     * @param channelId      通道号
     * @param startTimeMill  开启的时间
     * @param endTimeMillis  结束的时间
     */
    private void requestPlayBackUrl(int channelId, final long startTimeMill, final long endTimeMillis) {
        // The first server entry supplies the address, port, video id and brand; the request
        // covers channelId from startTimeMill to endTimeMillis.
        VideoServersVO.VideoServerResultBean videoInfo = videoServers.getVideoServerResult().get(0);
        String strUrl = videoInfo.getIpAddress() + ":" + videoInfo.getPort();
        PlayBackUrlDTO playBackUrlDTO = new PlayBackUrlDTO();
        playBackUrlDTO.setUrl(strUrl);
        playBackUrlDTO.setUrlType(5);
        playBackUrlDTO.setVideoId(videoInfo.getVideoId());
        playBackUrlDTO.setChannelId(channelId);
        playBackUrlDTO.setCarBrand(videoInfo.getCarBrand());
        playBackUrlDTO.setVideoType(0);
        playBackUrlDTO.setStreamType(0);
        // The request carries whole seconds, so milliseconds are truncated: 90500 ms becomes 90.
        playBackUrlDTO.setStartTime(startTimeMill / 1000);
        playBackUrlDTO.setEndTime(endTimeMillis / 1000);

        RetrofitManager.createCarService().getPlayBackUrl(playBackUrlDTO)
                .enqueue(new MegatronCallback<PlayBackUrlVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<PlayBackUrlVO> tormevikBase) {
                PlayBackUrlVO data = tormevikBase.getData();
                playBackUrl = data;
                if (playBackUrl != null) {
                    if (StringUtils.isNotEmpty(playBackUrl.getUrl())) {
                        // Only here does the requested range become the window, with the seek bar
                        // max set to its length, e.g. a five-minute range gives 300000. In
                        // PLAY_TYPE_SEEKBAR the range starts mid-window, and replacing
                        // startTimeMillis while seekOffset is kept would count the offset twice.
                        if (playType == PLAY_TYPE_SELECT_TIME) {
                            startTimeMillis = startTimeMill;
                            CarVideoPlaybackFullScreenActivity.this.endTimeMillis = endTimeMillis;
                            // 更新seekBar的value
                            seekBar.setMax((int) (endTimeMillis - startTimeMill));
                            startTimeText = DateUtil.convertDateFormat(new Date(startTimeMill), "HH:mm:ss");
                            endTimeText = DateUtil.convertDateFormat(new Date(endTimeMillis), "HH:mm:ss");
                        }

                        // Reached only with a non-null body and a non-empty URL; otherwise the
                        // current player state is left as it is.
                        startPlayback();
                    }
                }
            }

            @Override
            public void onFinish() {
                // The loading dialog is dismissed in onFinish rather than in the success or
                // failure branches.
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<PlayBackUrlVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });

    }


    /**
     * The incoming progress is used both as seekOffset and as the thumb position, and the URL is
     * requested from getRequestPlayBackUrlTime rather than the window start, so playback resumes
     * where the caller left off.
     */
    private void loadPlayBackData() {
        videoServers = playBackInfo.getVideoServersVO();
        startTimeMillis = playBackInfo.getVideoPlayStartTime();
        endTimeMillis = playBackInfo.getVideoPlayEndTime();
        startTimeText = DateUtil.convertDateFormat(new Date(startTimeMillis), "HH:mm:ss");
        endTimeText = DateUtil.convertDateFormat(new Date(endTimeMillis), "HH:mm:ss");
        channelId = playBackInfo.getChannelId();
        seekOffset = playBackInfo.getSeekBarCurrentTime();
        this.seekBar.setMax((int) (endTimeMillis - startTimeMillis));
        this.seekBar.setProgress((int) playBackInfo.getSeekBarCurrentTime());
        // Set before the request so its response does not shrink the window to begin at the resume
        // time.
        this.playType = PLAY_TYPE_SEEKBAR; // 直接切换到直接拖动进度tiao播放
        requestPlayBackUrl(channelId, playBackInfo.getRequestPlayBackUrlTime(), endTimeMillis);

    }

    /**
     * 重置播放状态, 重新从开始时间或者滚动条0的位置开始播放
     */
    private void resetPlayState() {
        // With SEEKBAR type and a zero offset, the next response replays the whole window and
        // progress counts from the window start.
        playType = PLAY_TYPE_SEEKBAR; // 修改播放类型
        seekOffset = 0; // 滚动条的偏移量设置为0
        isSeeking = false;
        seekBar.setProgress(0); // 滚动条拖动到0
    }


    private void initViews() {
        // loadPlayBackData requires this extra to be present, since it reads every window value
        // from it.
        playBackInfo = (VideoPlayBackFullScreenVO) getIntent().getSerializableExtra("videoPlayBackFullScreenVO");
        vehicleNo = getIntent().getStringExtra("vehicle");
        // setupPlayer runs before loadPlayBackData so the controller exists when startPlayback
        // attaches it.
        setupPlayer();
        loadPlayBackData();

    }

    @Override
    public void onBackPressed() {
        // The player is released before finishing; the result carries the same two fields
        // loadPlayBackData reads, seek bar progress and current absolute time, so reopening the
        // page resumes at the same spot.
        videoPlayer.release();
        VideoPlayBackFullScreenVO playBackVO = new VideoPlayBackFullScreenVO();
        playBackVO.setSeekBarCurrentTime(seekBar.getProgress());
        playBackVO.setRequestPlayBackUrlTime(currentPositionMillis);
        Intent intent = new Intent();
        intent.putExtra("videoPlayBackFullScreenVO", playBackVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pause made here sets pausedInBackground, so onResume does not restart a video the
        // user paused.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            pausedInBackground = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedInBackground) {
            pausedInBackground = false;
            videoPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Release also runs here, covering ways of leaving other than the back button.
        videoPlayer.release();
        super.onDestroy();
    }

    private void findViews() {
        barBackLayout = (RelativeLayout) findViewById(R.id.rltBarBack);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        videoPlayer = (VideoView) findViewById(R.id.videoView);
        playButton = (ImageView) findViewById(R.id.imvPlayVideo); // 播放按钮
        playControlLayout = (RelativeLayout) findViewById(R.id.rltPlayAndFullScreen);
        stopPlayLayout = (LinearLayout) findViewById(R.id.lltStopPlay); // 暂停按钮总体布局
        stopPlayButton = (ImageView) findViewById(R.id.imvStopPlay);    // 暂停播放按钮
        seekBarLayout = (LinearLayout) findViewById(R.id.lltSeekBarCar);
        startTimeView = (TextView) findViewById(R.id.tvSeekBarStartTime);
        seekBar = (SeekBar) findViewById(R.id.seekBarCar);
        endTimeView = (TextView) findViewById(R.id.tvSeekBarEndTime);
    }

    /**
     * bind listener for UI
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Identifies the guarded method by its listener class path, method name and
                // arguments.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarVideoPlaybackFullScreenActivity$1",
                        "onClick", new Object[]{v});
                // A true result marks a repeated click, which is dropped; each listener lazily
                // creates its own proxy on first click.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                onBackPressed();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarVideoPlaybackFullScreenActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // An idle player has no stream to resume, so the whole window is replayed with a
                // fresh URL; otherwise the button only toggles pause and play.
                if (videoPlayer.getCurrentPlayState() == VideoView.STATE_IDLE) { // 播放器已释放
                    resetPlayState(); // 重置播放状态
                    requestPlayBackUrl(channelId, startTimeMillis, endTimeMillis);
                } else {
                    togglePlay();
                }
            }
        });

        stopPlayLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarVideoPlaybackFullScreenActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The pause area is debounced the same way and only toggles, never requesting a
                // new URL.
                togglePlay();
            }
        });
    }

    private void startPlayback() {
        // The old player is released first so the new URL replaces any running stream, and the
        // controller is set again after release; both labels are refreshed from the cached texts.
        if (hasVideoInfo(videoServers) && playBackUrl != null) {
            videoPlayer.release();
            videoPlayer.setUrl(playBackUrl.getUrl());
            videoPlayer.setVideoController(videoController);
            videoPlayer.start();
            playButton.setVisibility(View.GONE);
            playControlLayout.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            startTimeView.setText(startTimeText);
            endTimeView.setText(endTimeText);
        }
    }

    private void stopPlayback() {
        // Ends the server session, then pauses and releases locally; the player is then idle,
        // which the play button checks to restart from the window start.
        if (hasVideoInfo(videoServers) && playBackUrl != null) {
            // 获取后台返回数据
            VideoServersVO.VideoServerResultBean videoInfo = videoServers.getVideoServerResult().get(0);
            String strUrl = videoInfo.getIpAddress() + ":" + videoInfo.getPort();
            stopCarVideo(strUrl, playBackUrl.getSessionKey());
            videoPlayer.pause();
            videoPlayer.release();
            playButton.setVisibility(View.VISIBLE);
            playControlLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
        }
    }

    public void togglePlay() {
        // The controls follow the player state: paused shows only the play button, playing shows
        // the pause and full-screen layout.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            playButton.setVisibility(View.VISIBLE);
            playControlLayout.setVisibility(View.GONE);
        } else {
            videoPlayer.start();
            playButton.setVisibility(View.GONE);
            playControlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否有视频信息
     */
    private boolean hasVideoInfo(VideoServersVO videoInfo) {
        // True only when the object is non-null, its result list passes ListUtil.isNotNullList,
        // and the first entry's video info list passes it too; later entries are not checked.
        boolean hasInfo = false;
        if (videoInfo != null) {
            List<VideoServersVO.VideoServerResultBean> infoList = videoInfo.getVideoServerResult();
            if (ListUtil.isNotNullList(infoList)) {
                hasInfo = ListUtil.isNotNullList(infoList.get(0).getVideoInfoList());
            }
        }
        return hasInfo;
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base activity's bar setup to use a transparent status bar and white
        // navigation bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
