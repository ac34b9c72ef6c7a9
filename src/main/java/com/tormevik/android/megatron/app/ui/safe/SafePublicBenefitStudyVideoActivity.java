/*
 * Plays one study video in an embedded player fragment and returns to the caller whether it was
 * watched to the end or left early. onCreate reads the passed DTO, adds the fragment and wires its
 * callbacks to a custom title bar, play button and 0–10000 seek bar: the fragment pushes progress
 * and time texts into the bar, and the bar sends seeks back. Orientation changes swap between a
 * portrait layout and a landscape one where tapping the video toggles the controls and a
 * three-second Timer hides them. The seeking and controlsVisible flags and the timer pair are
 * shared across callbacks, and cancelTimers runs before any new timer is scheduled.
 */
package com.tormevik.android.megatron.app.ui.safe;

import android.content.Intent;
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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicBenefitStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment.ExternalOperateClickListener;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：公益学习视频播放
 */
public class SafePublicBenefitStudyVideoActivity extends CommonFragmentActivity {

    /**
     * Placed in the OnStudyVideoVO by finishWithResult; the Activity result is RESULT_OK either
     * way, so a caller tells completion from early exit only by this code.
     */
    private static final int RESULT_CODE_COMPLETED = 1;//已完成
    private static final int RESULT_CODE_EXITED = 2;//已退出

    private RelativeLayout titleLayout;//标题布局
    private Button backButton;
    private LinearLayout seekBarProgressLayout;//播放进度提示布局
    private TextView playingTimeText;//播放进度提示，当前播放时长
    private TextView seekBarDurationTimeText;//播放进度提示，视频时长
    private LinearLayout bottomViewLayout;//底部布局
    private LinearLayout bottomLayout;//底部内容布局
    private ImageView playImageView;
    private TextView dataNameText;
    private SeekBar seekBar;
    private TextView currentPlaybackTimeText;//当前播放时长
    private TextView durationTimeText;//视频时长

    private OnPublicBenefitStudyVideoDTO publicBenefitStudyVideoDTO;//传递过来的对象

    /**
     * Created in initVideoFragment during initData, so setListeners, which registers callbacks on
     * it, must run afterwards.
     */
    private VolcVideoPlayFragment videoPlayFragment;//视频
    /**
     * Built once in setListeners but attached to the fragment only in landscape by
     * onConfigurationChanged, and detached again in portrait.
     */
    private ExternalOperateClickListener externalOperateClickListener;

    /**
     * startHideControlsTimer cancels the old pair before scheduling a new one, so at most one hide
     * task is pending.
     */
    private Timer timer;//定时器
    private TimerTask timerTask;//定时任务

    /**
     * True while the user drags the bar, so progress pushed by the player does not pull the thumb
     * away from the finger mid-drag.
     */
    private boolean seeking;//是否正在拖拽进度
    /**
     * Starts true because the controls are shown at launch; flipped by the tap listener, set false
     * by the hide task and reset to true on each orientation change.
     */
    private boolean controlsVisible = true;//是否显示控制面板

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where fragments saved in savedInstanceState are
        // recreated.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_public_benefit_study_video);
        // Order matters: initData reads the views found here, and setListeners needs the fragment
        // that initData creates.
        findViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending hide task from firing after the activity is gone.
        cancelTimers();
    }

    /**
     * 获取视图控件
     */
    private void findViews() {
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        seekBarProgressLayout = findViewById(R.id.lltSeekBarProgressTime);
        playingTimeText = findViewById(R.id.tvSeekBarPlayingTime);
        seekBarDurationTimeText = findViewById(R.id.tvSeekBarDurationTime);
        bottomViewLayout = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playImageView = findViewById(R.id.imvPlay);
        dataNameText = findViewById(R.id.tvDataName);
        seekBar = findViewById(R.id.seekBar);
        currentPlaybackTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationTimeText = findViewById(R.id.tvDurationTime);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The extra key must match the one the caller used; a missing extra leaves this null,
        // which showDataName and initVideoFragment both tolerate.
        publicBenefitStudyVideoDTO = (OnPublicBenefitStudyVideoDTO) intent.getSerializableExtra("onPublicBenefitStudyVideoDTO");
        updateTitleMargin();
        updateBottomPadding();

        showDataName();
        initVideoFragment();
        // Progress is kept in 10000 steps and convertProgressToTime scales it to the video
        // duration.
        seekBar.setMax(10000);
    }

    private void initVideoFragment() {
        // A missing DTO hands a null video id to the fragment instead of failing here.
        String videoId = publicBenefitStudyVideoDTO != null
                ? publicBenefitStudyVideoDTO.getVideoId() : null;

        videoPlayFragment = VolcVideoPlayFragment.newInstance(videoId, 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.lltVideoFragment, videoPlayFragment);
        fragmentTransaction.commit();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoPlayFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void videoCompletion(int videoId) {
                // Reaching the end finishes with the completed code at once, in either
                // orientation.
                finishWithResult(true);
            }

            @Override
            public void onFullScreen() {
                int currentOrientation = getResources().getConfiguration().orientation;
                // Only acts in portrait; the fullscreen button is then hidden until exitActivity
                // rotates back and shows it again.
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoPlayFragment.setShowFullScreenBtn(false);
                }
            }

            @Override
            public void changedState(boolean isPlaying) {
                if (isPlaying) {
                    playImageView.setBackgroundResource(R.drawable.icon_video_player);
                } else {
                    playImageView.setBackgroundResource(R.drawable.icon_video_pause);
                }
            }

            @Override
            public void showPlayProgressBar() {
                seekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void drawDurationTime(String text) {
                // Only the first call fills both duration labels, because afterwards
                // durationTimeText is no longer empty and later values are ignored.
                if (StringUtils.isEmpty(durationTimeText.getText())) {
                    durationTimeText.setText(text);
                    seekBarDurationTimeText.setText(text);
                }
            }

            @Override
            public void updateCurrentPlaybackTime(String text) {
                currentPlaybackTimeText.setText(text);
            }

            @Override
            public void updatePlayProgress(int progress) {
                // Ignores player updates during a drag; the bar resumes following the player after
                // release.
                if (seeking) {
                    return;
                }
                seekBar.setProgress(progress);
            }
        });

        externalOperateClickListener = new ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // Visible means the tap hides them, so any pending hide is cancelled; hidden means
                // the tap shows them and schedules the auto-hide again.
                if (controlsVisible) {
                    cancelTimers();
                } else {
                    startHideControlsTimer();
                }
                controlsVisible = !controlsVisible;
                updateControlsVisibility();
            }
        };

        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayFragment != null) {
                    videoPlayFragment.videoChangePlayState();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags refresh the floating time label; programmatic setProgress calls
                // from updatePlayProgress are skipped.
                if (fromUser) {
                    int playTime = convertProgressToTime(seekBar.getProgress());
                    updatePlayingTime(playTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the controls from auto-hiding while the finger is on the bar.
                cancelTimers();
                seeking = true;
                seekBarProgressLayout.setVisibility(View.VISIBLE);
                int playTime = convertProgressToTime(seekBar.getProgress());
                updatePlayingTime(playTime);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The auto-hide restarts and the player seeks only on release, not on each
                // intermediate move.
                startHideControlsTimer();
                seeking = false;
                seekBarProgressLayout.setVisibility(View.GONE);

                // 将播放器移动到对应时间点
                int playTime = convertProgressToTime(seekBar.getProgress());
                videoPlayFragment.videoSeekToPlay(playTime);
            }
        });
    }

    /**
     *  将进度转换为时间
     */
    private int convertProgressToTime(int progress) {
        // Example: progress 2500 with duration 120000 gives 2500 / 10000 * 120000 = 30000, in the
        // fragment's duration unit; while the duration is still 0 every position maps to 0, so an
        // early seek goes to the start.
        int duration = videoPlayFragment.getVideoDuration();
        if (duration != 0) {
            return (int) (progress / 10000.0f * duration);
        } else {
            return 0;
        }
    }

    /**
     * 取消定时器相关
     */
    private void cancelTimers() {
        // A cancelled Timer cannot schedule again, which is why startHideControlsTimer builds a
        // fresh Timer each time.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 更新标题布局顶部边距
     */
    private void updateTitleMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires titleLayout's parent to be a FrameLayout; the status-bar-height margin
        // keeps the title below the transparent status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;

        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * 更新底部padding
     */
    private void updateBottomPadding() {
        // With no navigation bar, or one of zero height, the layout keeps its current padding.
        if (!ImmersionBarUtil.hasNavigationBar(activity)) {
            return;
        }

        int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
        if (navigationBarHeight == 0) {
            return;
        }

        // Keeps the top padding, zeroes the sides and sets the bottom to the navigation bar height
        // plus 30dp in portrait or 15dp in landscape; e.g. a 48px bar at density 3 gives 48 + 90 =
        // 138px in portrait.
        int top = bottomLayout.getPaddingTop();
        int bottom = navigationBarHeight;

        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            bottom += DensityUtils.dip2px(activity, 30);
        } else {
            bottom += DensityUtils.dip2px(activity, 15);
        }
        bottomLayout.setPadding(0, top, 0, bottom);
    }

    /**
     * 显示数据名称
     */
    private void showDataName() {
        if (publicBenefitStudyVideoDTO != null) {
            dataNameText.setText(publicBenefitStudyVideoDTO.getName());
        }
    }

    /**
     * 根据时间更新当前播放时间
     */
    private void updatePlayingTime(int playTime) {
        playingTimeText.setText(SafeStudyVideoUtil.formatPlayTime(playTime));
    }

    /**
     * 更新控制面板的显示状态
     */
    private void updateControlsVisibility() {
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomViewLayout.setVisibility(View.VISIBLE);
            // The status bar is shown and hidden together with the controls.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 退出全屏

        } else {
            titleLayout.setVisibility(View.GONE);
            bottomViewLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        }
    }

    /**
     * 开始隐藏控制面板的定时任务
     */
    private void startHideControlsTimer() {
        // 先取消相关定时器
        cancelTimers();

        int currentOrientation = getResources().getConfiguration().orientation;
        // In portrait nothing is scheduled, so the controls stay visible.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 开始隐藏控制面板的定时任务
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so view changes are posted to the
                    // UI thread, and it does nothing once the activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            controlsVisible = false;
                            updateControlsVisibility();
                        }
                    });
                }
            };
            timer = new Timer();
            // One-shot hide, three seconds after scheduling.
            timer.schedule(timerTask, 3000);
        }
    }

    /**
     * 退出界面
     */
    private void exitActivity() {
        int currentOrientation = getResources().getConfiguration().orientation;
        // Back in landscape only rotates to portrait and restores the fullscreen button; a second
        // back in portrait finishes with the exited code.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayFragment.setShowFullScreenBtn(true);
        } else {
            finishWithResult(false);
        }
    }

    /**
     * 结束当前界面并传递结果
     */
    private void finishWithResult(boolean completed) {
        OnStudyVideoVO studyVideoVO = new OnStudyVideoVO();

        if (completed) {
            studyVideoVO.setResultCode(RESULT_CODE_COMPLETED);
        } else {
            studyVideoVO.setResultCode(RESULT_CODE_EXITED);
        }
        Intent intent = new Intent();
        intent.putExtra("onStudyVideoVO", studyVideoVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Deliberately skips super so the default finish does not bypass exitActivity's result.
        exitActivity();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Recomputed because the extra bottom offset depends on the new orientation.
        updateBottomPadding();

        // Reads the current resources configuration rather than newConfig to decide the layout.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            dataNameText.setTextSize(20);
            playImageView.setVisibility(View.GONE);
            // In portrait taps on the video no longer toggle the controls and no auto-hide is
            // pending.
            videoPlayFragment.setExternalOperateClickListener(null);
            cancelTimers();

        } else {
            dataNameText.setTextSize(16);
            playImageView.setVisibility(View.VISIBLE);
            // In landscape taps toggle the controls and the controls hide three seconds after
            // rotating.
            videoPlayFragment.setExternalOperateClickListener(externalOperateClickListener);
            startHideControlsTimer();
        }

        // Every rotation starts with the controls shown, including the status bar.
        controlsVisible = true;
        updateControlsVisibility();

        // The framework method is called last, after the views have been adjusted.
        super.onConfigurationChanged(newConfig);
    }
}
