/*
 * Plays one video in a fragment and lays its own title bar, seek bar, play button and time labels
 * over it. onCreate must run bindViews, then initData, then bindListeners, because initData reads
 * the serialized details extra and creates the fragment that bindListeners attaches its callback
 * to. The fragment reports progress, duration and play state through that callback, and the seek
 * bar sends the user's seeks back to it. In landscape, taps on the video toggle the overlay and a
 * timer hides it after three seconds. In portrait the overlay stays shown. Back returns from
 * landscape to portrait before it finishes the activity.
 */
package com.tormevik.android.megatron.app.ui.safe;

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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnVideoDetailsDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频详情
 */
public class VideoDetailsActivity extends CommonFragmentActivity {

    private RelativeLayout titleLayout;
    private Button backButton;
    private LinearLayout progressTimeLayout;
    private TextView playingTimeText;
    private TextView seekBarDurationText;
    private LinearLayout bottomViewLayout;
    private LinearLayout  bottomLayout;
    private ImageView playImage;
    private TextView dataNameText;
    private TextView dataTimeText;
    private SeekBar progressSeekBar;
    private TextView currentPlaybackTimeText;
    private TextView durationText;

    private VolcVideoPlayFragment videoPlayFragment;
    private OnVideoDetailsDTO details;
    /**
     * Created in bindListeners but handed to the fragment only in landscape by
     * onConfigurationChanged, so taps on the video toggle the overlay only there.
     */
    private VolcVideoPlayFragment.ExternalOperateClickListener externalClickListener;

    /**
     * Whether the title and bottom overlays are shown; refreshControlsVisibility applies it to the
     * views and the window flag.
     */
    private boolean controlsVisible = true;
    /**
     * Pending auto-hide task and its timer; both are non-null only between scheduleHideControls
     * and cancelHideControls.
     */
    private TimerTask hideTask;
    private Timer hideTimer;
    /**
     * True while the user drags the seek bar, so fragment progress updates do not move the thumb
     * out from under the finger.
     */
    private boolean isTrackingTouch;

    private void bindViews() {
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        progressTimeLayout = findViewById(R.id.lltSeekBarProgressTime);
        playingTimeText = findViewById(R.id.tvSeekBarPlayingTime);
        seekBarDurationText = findViewById(R.id.tvSeekBarDurationTime);
        bottomViewLayout = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playImage = findViewById(R.id.imvPlay);
        dataNameText = findViewById(R.id.tvDataName);
        dataTimeText = findViewById(R.id.tvDataTime);
        progressSeekBar = findViewById(R.id.seekBar);
        currentPlaybackTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationText = findViewById(R.id.tvDurationTime);
    }

    /**
     * Maps a seek bar position on the 0..10000 scale set in initData to the fragment's duration
     * units, e.g. progress 2500 with duration 200000 gives 50000; a zero duration gives 0.
     */
    private int progressToDuration(int progress) {
        int duration = videoPlayFragment.getVideoDuration();
        return duration == 0 ? 0 : (int) (progress / 10000f * duration);
    }

    /**
     * details must be read before showVideoInfo and addVideoFragment, which both use it; a missing
     * extra leaves it null, so the labels stay unset and the fragment gets a null id.
     */
    private void initData() {
        details = (OnVideoDetailsDTO) getIntent().getSerializableExtra("onVideoDetailsDTO");
        applyStatusBarMargin();
        applyNavigationBarPadding();
        showVideoInfo();
        addVideoFragment();
        // Sets the 10000 scale that progressToDuration divides by.
        progressSeekBar.setMax(10000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    /**
     * 根据底部是否有虚拟键设置间距
     */
    private void applyNavigationBarPadding() {
        // Bottom padding is 30dp in portrait or 15dp in landscape, plus the navigation bar height;
        // top padding is kept. At density 2 with a 48px bar in portrait this gives 60 + 48 =
        // 108px. It runs again on each configuration change, so the padding follows the
        // orientation.
        if (ImmersionBarUtil.hasNavigationBar(activity)) {
            int virtualKeyHeight = ImmersionBarUtil
                    .getNavigationBarHeight(activity);
            if (virtualKeyHeight != 0) {
                int paddingTop = bottomLayout.getPaddingTop();
                Configuration mConfiguration = getResources()
                        .getConfiguration();
                int ori = mConfiguration.orientation;
                int paddingBottom;
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    paddingBottom = DensityUtils.dip2px(activity, 30);
                    bottomLayout
                            .setPadding(
                                    0,
                                    paddingTop,
                                    0,
                                    paddingBottom + virtualKeyHeight
                            );
                } else {
                    paddingBottom = DensityUtils.dip2px(activity, 15);
                    bottomLayout.setPadding(0, paddingTop, 0, paddingBottom + virtualKeyHeight);
                }
            }
        }
    }

    /**
     * 给title区块设置顶部距离，使其不被状态栏覆盖
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires the title's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void showPlayProgressBar() {
                progressSeekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateCurrentPlaybackTime(String currentTime) {
                currentPlaybackTimeText.setText(currentTime);
            }

            @Override
            public void drawDurationTime(String timeStr) {
                // Writes the duration only while the label is empty, so later calls never replace
                // the first value.
                if (StringUtils.isEmpty(durationText.getText())) {
                    durationText.setText(timeStr);
                    seekBarDurationText.setText(timeStr);
                }
            }

            @Override
            public void changedState(boolean isPlay) {
                if (isPlay) {
                    playImage.setBackgroundResource(R.drawable.icon_video_player);
                } else {
                    playImage.setBackgroundResource(R.drawable.icon_video_pause);
                }
            }

            @Override
            public void onFullScreen() {
                //横屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoPlayFragment.setShowFullScreenBtn(false);
                }
            }

            @Override
            public void updatePlayProgress(int progress) {
                // Drops fragment progress while the user drags; the thumb resumes following
                // playback after onStopTrackingTouch clears the flag.
                if (isTrackingTouch) {
                    return;
                }
                progressSeekBar.setProgress(progress);
            }

            @Override
            public void videoCompletion(int state) {
                // On completion the video returns to its first frame, paused; the state argument
                // is not used.
                videoPlayFragment.videoBackFirstFrameAndPause();
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags refresh the preview time; setProgress from updatePlayProgress
                // reports fromUser as false.
                if (fromUser) {
                    int targetDuration = progressToDuration(seekBar.getProgress());
                    updateCurrentTime(targetDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops any pending auto-hide so the overlay stays up while dragging, and shows
                // the preview time for the current thumb position.
                cancelHideControls();
                isTrackingTouch = true;
                progressTimeLayout.setVisibility(View.VISIBLE);
                int targetDuration = progressToDuration(seekBar.getProgress());
                updateCurrentTime(targetDuration);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-arms auto-hide, which has an effect only in landscape, then seeks the
                // fragment once at release rather than on every drag step.
                scheduleHideControls();
                isTrackingTouch = false;
                progressTimeLayout.setVisibility(View.GONE);
                int targetDuration = progressToDuration(seekBar.getProgress());
                videoPlayFragment.videoSeekToPlay(targetDuration);
            }
        });
        externalClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // A visible overlay is hidden with its timer cancelled; a hidden one is shown with
                // a new timer, so a shown overlay hides itself again after three seconds.
                if (controlsVisible) {
                    cancelHideControls();
                } else {
                    scheduleHideControls();
                }
                controlsVisible = !controlsVisible;
                refreshControlsVisibility();
            }
        };

        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayFragment != null) {
                    videoPlayFragment.videoChangePlayState();
                }
            }
        });
    }

    /**
     * 取消隐藏控制界面
     */
    private void cancelHideControls() {
        // Cancels and clears both task and timer; it does nothing when nothing is scheduled, so
        // callers may invoke it freely.
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * 更新seekbar上显示的时间
     * */
    private void updateCurrentTime(int targetDuration) {
        playingTimeText.setText(SafeStudyVideoUtil.formatPlayTime(targetDuration));
    }

    /**
     * 根据状态显示或隐藏界面控制条件
     */
    private void refreshControlsVisibility() {
        // FLAG_FULLSCREEN hides the status bar together with the overlays, and clearing it shows
        // the bar again.
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomViewLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            titleLayout.setVisibility(View.GONE);
            bottomViewLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 显示视频名称、时间
     * */
    private void showVideoInfo() {
        if (details != null) {
            dataNameText.setText(details.getName());
            dataTimeText.setText(details.getCreateTime());
        }
    }


    /**
     * 根据视频id，添加视频界面
     * */
    private void addVideoFragment() {
        String videoId = null;
        if (details != null) {
            videoId = details.getVideoId();
        }
        // The second argument is passed as 0; the fragment fills R.id.lltVideoFragment and is
        // added once per creation.
        videoPlayFragment = VolcVideoPlayFragment.newInstance(videoId, 0);
        getSupportFragmentManager().beginTransaction().
                add(R.id.lltVideoFragment, videoPlayFragment)
                .commit();
    }


    @Override
    public void onBackPressed() {
        exitActivity();
    }

    private void exitActivity() {
        // In landscape, back only rotates to portrait and restores the fragment's full screen
        // button; the activity finishes only from portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayFragment.setShowFullScreenBtn(true);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Android calls this only for changes the activity handles itself; otherwise it recreates
        // the activity. Orientation is read from the resources, which already hold the new
        // configuration.
        applyNavigationBarPadding();
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            dataNameText.setTextSize(20);
            playImage.setVisibility(View.GONE);
            videoPlayFragment.setExternalOperateClickListener(null);
            cancelHideControls();
        } else {
            dataNameText.setTextSize(16);
            playImage.setVisibility(View.VISIBLE);
            videoPlayFragment.setExternalOperateClickListener(externalClickListener);
            scheduleHideControls();
        }
        // Either orientation starts with the overlay shown; in landscape the timer set just above
        // hides it after three seconds.
        controlsVisible = true;
        refreshControlsVisibility();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so a pending task cannot touch views of the destroyed activity.
        cancelHideControls();
    }

    /**
     * Cancels first so at most one hide timer exists. It schedules only in landscape, so a
     * portrait call just clears any pending hide.
     */
    private void scheduleHideControls() {
        cancelHideControls();
        Configuration configuration = getResources().getConfiguration();
        int ori = configuration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            hideTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's thread, so the view changes are posted to the
                    // UI thread; it is skipped when the activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            controlsVisible = false;
                            refreshControlsVisibility();
                        }
                    });
                }
            };
            hideTimer = new Timer();
            hideTimer.schedule(hideTask, 3000);
        }
    }
}
