/*
 * Plays one video in an embedded VolcVideoPlayFragment and surrounds it with a title bar, name and
 * time details, a 0–10000 seek bar and a play button. The fragment reports play state, duration,
 * progress and completion through a callback that updates those views. Seek bar drags are
 * converted back to a play time and sent to the fragment. A full-screen request rotates to
 * landscape, where a tap on the video toggles the controls and a three-second Timer hides them
 * again. Back presses first return from landscape to portrait and finish the activity only from
 * portrait.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnVideoDetailsDTO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频详情页
 */
public class VideoDetailsActivity extends CommonFragmentActivity {

    private RelativeLayout titleLayout;
    private Button backButton;
    private LinearLayout bottomViewLayout;
    private LinearLayout bottomLayout;
    private TextView dataNameText;
    private TextView dataTimeText;
    private ImageView playImage;
    private SeekBar seekBar;
    private LinearLayout seekBarProgressLayout;
    private TextView playingTimeText;
    private TextView durationTimeText;
    private TextView currentPlaybackTimeText;
    private TextView durationText;
    private VolcVideoPlayFragment videoPlayFragment;
    /**
     * Set from onStartTrackingTouch until onStopTrackingTouch; while true, progress pushed by the
     * fragment is ignored so it does not pull the thumb away from the user's finger.
     */
    private boolean seeking;// 是否正在拖动进度条

    /**
     * Tap-on-video handler; onConfigurationChanged hands it to the fragment only in landscape and
     * removes it again in portrait.
     */
    private VolcVideoPlayFragment.ExternalOperateClickListener externalOperateClickListener;

    /**
     * The Timer and its task are created together and cleared together by cancelHideTimer; at most
     * one hide is pending because startHideTimer cancels before scheduling.
     */
    private Timer hideTimer;
    private TimerTask hideTimerTask;
    /**
     * Whether the title bar and bottom view are shown; starts true and is reset to true on every
     * configuration change.
     */
    private boolean controlsVisible = true;

    /**
     * Read from the "onVideoDetailsDTO" intent extra; if it is null the details stay blank and the
     * fragment gets a null video id.
     */
    private OnVideoDetailsDTO detailsDTO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The order matters: initViews needs the views found here, and bindListener needs the
        // fragment that initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending hide so the timer thread does not post UI work after the activity is
        // gone.
        cancelHideTimer();
    }

    private void findViews(){
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        seekBarProgressLayout = findViewById(R.id.lltSeekBarProgressTime);
        playingTimeText = findViewById(R.id.tvSeekBarPlayingTime);
        durationTimeText = findViewById(R.id.tvSeekBarDurationTime);
        bottomViewLayout = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playImage = findViewById(R.id.imvPlay);
        dataNameText = findViewById(R.id.tvDataName);
        dataTimeText = findViewById(R.id.tvDataTime);
        seekBar = findViewById(R.id.seekBar);
        currentPlaybackTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationText = findViewById(R.id.tvDurationTime);
    }

    private void initViews(){
        detailsDTO = (OnVideoDetailsDTO) getIntent().getSerializableExtra("onVideoDetailsDTO");
        adjustTitleMargin();
        adjustBottomPadding();
        fillDetails();
        createVideoFragment();
        // Progress runs from 0 to 10000, the same scale convertProgressToTime divides by, so a
        // drag position is finer than a whole percent.
        seekBar.setMax(10000);
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/VideoDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Goes through onBackPressed, so in landscape this button rotates back to portrait
                // instead of closing the screen.
                onBackPressed();
            }
        });

        videoPlayFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void changedState(boolean isPlaying) {
                if (isPlaying) {
                    playImage.setBackgroundResource(R.drawable.icon_video_player);// 播放
                } else{
                    playImage.setBackgroundResource(R.drawable.icon_video_pause);// 暂停
                }
            }

            @Override
            public void videoCompletion(int playingSecond) {
                // On completion the video is rewound to its first frame and paused rather than
                // left on its last frame.
                videoPlayFragment.videoBackFirstFrameAndPause();
            }
            
            @Override
            public void drawDurationTime(String durationTime) {
                // Only the first reported duration is shown; once the text is set, later calls
                // change nothing.
                if (StringUtils.isEmpty(durationText.getText())) {
                    durationText.setText(durationTime);
                    durationTimeText.setText(durationTime);
                }
            }

            @Override
            public void onFullScreen() {
                // Acts only in portrait; the fullscreen button is hidden because the view is
                // already landscape, and exitActivity shows it again on the way back to portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置设备横屏播放
                    videoPlayFragment.setShowFullScreenBtn(false);
                }
            }

            @Override
            public void showPlayProgressBar() {
                seekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void updatePlayProgress(int progress) {
                if (seeking) { return; }
                seekBar.setProgress(progress);
            }

            @Override
            public void updateCurrentPlaybackTime(String playTime) {
                currentPlaybackTimeText.setText(playTime);
            }
        });

        // 设置进度条监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging cancels the auto-hide so the controls stay up while the thumb is held;
                // the floating time starts at the position the drag began from.
                cancelHideTimer();
                seeking = true;
                seekBarProgressLayout.setVisibility(View.VISIBLE);
                int duration = seekBar.getProgress();
                int time = convertProgressToTime(duration);
                updatePlayTimeText(time);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Auto-hide is rearmed (landscape only) and the video seeks once on release, not
                // on every move; onProgressChanged only updates the floating time.
                startHideTimer();
                seeking = false;
                seekBarProgressLayout.setVisibility(View.GONE);
                int duration = seekBar.getProgress();
                int time = convertProgressToTime(duration);
                videoPlayFragment.videoSeekToPlay(time);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the floating time; progress set through
                // updatePlayProgress arrives with fromUser false.
                if (fromUser) {
                    // 用户拖拽，更新播放时间
                    int duration = seekBar.getProgress();
                    int time = convertProgressToTime(duration);
                    updatePlayTimeText(time);
                }
            }

        });

        externalOperateClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // When hiding, the timer is cancelled because nothing is left to hide; when
                // showing, it is armed so the controls disappear again after three seconds.
                if (controlsVisible) {
                    cancelHideTimer();
                } else{
                    startHideTimer();
                }
                controlsVisible = !controlsVisible;
                updateControlsVisibility();
            }
        };

        playImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/VideoDetailsActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (videoPlayFragment != null) {
                    videoPlayFragment.videoChangePlayState();
                }
            }
        });
    }

    private void exitActivity(){
        // A back press in landscape returns to portrait and restores the fullscreen button; only a
        // back press in portrait closes the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置设备竖屏播放
            videoPlayFragment.setShowFullScreenBtn(true);
        } else{
            finish();
        }
    }

    /**
     * 横屏时开启隐藏控件的计时器，三秒之后自动隐藏控件
     */
    private void startHideTimer() {
        // Cancelling first keeps a single pending task, so repeated calls restart the three-second
        // countdown rather than stacking.
        cancelHideTimer();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it returns if the activity is
                    // finishing and moves the view changes to the UI thread.
                    if (activity.isFinishing()) {return;}
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            controlsVisible = false;
                            updateControlsVisibility();
                        }
                    });
                }
            };
            hideTimer = new Timer();
            // One-shot delay of 3000 ms; each Timer carries one task and is discarded by
            // cancelHideTimer.
            hideTimer.schedule(hideTimerTask,3000);
        }
    }

    /**
     * 取消自动隐藏控件的定时器
     */
    private void cancelHideTimer(){
        // Both references are nulled, so calling this again, or before any timer was started, does
        // nothing.
        if(hideTimerTask != null){
            hideTimerTask.cancel();
            hideTimerTask = null;
        }

        if(hideTimer != null){
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * 进度条的进度转换为时间
     */
    private int convertProgressToTime(int progress) {
        int second = 0;
        // Maps progress back to a time in the fragment's duration units; for example, progress
        // 2500 with a duration of 120 gives 0.25 × 120 = 30. A duration of 0 yields 0.
        int totalTime = videoPlayFragment.getVideoDuration();     // 获取视频总时长
        if(totalTime != 0){
            float durationFloat = (float) progress / 10000f;
            second = (int) (durationFloat * totalTime);
        }
        return second;
    }

    /**
     * 更新播放时间
     *
     * @param second 进度条进度对应的播放时间
     */
    private void updatePlayTimeText(int second) {
        playingTimeText.setText(SafeStudyVideoUtil.formatPlayTime(second));
    }

    /**
     * 根据控件标识更新控件的显示和隐藏
     */
    private void updateControlsVisibility(){
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomViewLayout.setVisibility(View.VISIBLE);
            // FLAG_FULLSCREEN is cleared while the controls are shown and set while they are
            // hidden, so the status bar appears and disappears with the title bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else{
            titleLayout.setVisibility(View.GONE);
            bottomViewLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void fillDetails() {
        if (detailsDTO != null) {
            dataNameText.setText(detailsDTO.getName());
            dataTimeText.setText(detailsDTO.getCreateTime());
        }
    }

    private void createVideoFragment(){
        String videoId = null;
        if (detailsDTO != null) {
            videoId = detailsDTO.getVideoId();
        }
        videoPlayFragment = VolcVideoPlayFragment.newInstance(videoId, 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.lltVideoFragment, videoPlayFragment);
        // commit() runs asynchronously, so the fragment may not be attached yet when bindListener
        // sets its callback right after; the callback is set on the instance held here.
        ft.commit();
    }

    /**
     * 调整底部视图的填充
     */
    private void adjustBottomPadding(){
        // Bottom padding adds the navigation bar height so the controls are not covered: 30 dp
        // plus the bar in portrait, 15 dp plus the bar otherwise, and the top padding is kept.
        // Without a navigation bar, or with a height of 0, the padding is left unchanged.
        if (ImmersionBarUtil.hasNavigationBar(activity)) {
            int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
            if (navigationBarHeight != 0) {
                int top = bottomLayout.getPaddingTop();
                int bottomPadding = DensityUtils.dip2px(activity, 30) + navigationBarHeight;
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    bottomPadding = DensityUtils.dip2px(activity, 15) + navigationBarHeight;
                }
                bottomLayout.setPadding(0,top,0,bottomPadding);
            }
        }
    }

    /**
     * 调整标题栏和屏幕顶端的距离
     */
    private void adjustTitleMargin(){
        int statusHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires the title layout's parent to be a FrameLayout; the top margin equals
        // the status bar height because setImmersionBar makes that bar transparent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Recomputed because the bottom padding depends on orientation.
        adjustBottomPadding();

        // Portrait has no play button, no tap-to-toggle and no auto-hide; landscape shows the play
        // button, enables the tap listener and starts the three-second hide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dataNameText.setTextSize(20);
            playImage.setVisibility(View.GONE);
            videoPlayFragment.setExternalOperateClickListener(null);
            cancelHideTimer();
        } else{
            dataNameText.setTextSize(16);
            playImage.setVisibility(View.VISIBLE);
            videoPlayFragment.setExternalOperateClickListener(externalOperateClickListener);
            startHideTimer();
        }

        // Every rotation starts with the controls visible, whatever state they were in before.
        controlsVisible = true;
        updateControlsVisibility();
        super.onConfigurationChanged(newConfig);
    }
}
