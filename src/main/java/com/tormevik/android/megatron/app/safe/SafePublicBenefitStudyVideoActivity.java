/*
 * Plays one study video full-bleed in a player fragment, with this activity drawing the title bar,
 * play button, seek bar and time labels over it, and returns a completed or exited result to the
 * caller. The intent's video DTO gives the name and video id. The fragment reports state, progress
 * and duration through a callback and feeds a tap listener that toggles the overlay. In landscape,
 * taps show or hide the overlay and a 3-second Timer hides it again, posting back to the UI
 * thread. Back first leaves landscape, and only a back in portrait or the end of playback finishes
 * the activity.
 */
package com.tormevik.android.megatron.app.safe;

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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicBenefitStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 安全生产公益课学习视频页
 */
public class SafePublicBenefitStudyVideoActivity extends CommonFragmentActivity {

    /**
     * Result codes stored in OnStudyVideoVO; the activity result is RESULT_OK either way, so
     * callers tell completion from exit only by this code.
     */
    private static final int CODE_COMPLETED = 1;
    private static final int CODE_EXITED = 2;

    private RelativeLayout titleLayout;
    private Button backButton;

    private LinearLayout seekBarProgressLayout;
    private TextView seekBarPlayingTimeText;
    private TextView seekBarDurationTimeText;

    private LinearLayout bottomViewLayout;
    private LinearLayout bottomLayout;
    private ImageView playImageView;
    private TextView dataNameText;

    private SeekBar seekBar;
    private TextView currentPlaybackTimeText;
    private TextView durationText;

    private OnPublicBenefitStudyVideoDTO studyVideoDTO;
    /**
     * Starts true because the overlay is shown at launch; each orientation change sets it back to
     * true.
     */
    private boolean controlsVisible = true;
    /**
     * True while the user drags the seek bar, so player progress updates don't move the thumb
     * under their finger.
     */
    private boolean isSeeking;

    private VolcVideoPlayFragment videoPlayFragment;
    private VolcVideoPlayFragment.ExternalOperateClickListener externalOperateClickListener;
    /**
     * Both are null whenever no hide is pending; cancelAutoHideTimer clears them together.
     */
    private Timer autoHideTimer;
    private TimerTask autoHideTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gets the saved state before super.onCreate, which is where FragmentActivity restores
        // saved fragments; initVideoFragment adds a new player fragment on every create.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_public_benefit_study_video);
        findViews();
        initViews();
        // Must run after initViews: it registers callbacks on videoPlayFragment, which
        // initVideoFragment creates, so the reverse order throws a NullPointerException.
        bindListener();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        adjustNavigationBarPadding();
        // Reads the orientation already applied to the resources. Portrait detaches the tap
        // listener so taps no longer toggle the overlay, and stops the timer; landscape attaches
        // it and starts the 3-second hide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dataNameText.setTextSize(20);
            playImageView.setVisibility(View.GONE);
            videoPlayFragment.setExternalOperateClickListener(null);
            cancelAutoHideTimer();
        } else {
            dataNameText.setTextSize(16);
            playImageView.setVisibility(View.VISIBLE);
            videoPlayFragment.setExternalOperateClickListener(externalOperateClickListener);
            startAutoHideTimer();
        }

        // Whatever the previous state, a rotation always leaves the overlay visible and the status
        // bar shown.
        controlsVisible = true;
        updateControlsVisibility();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAutoHideTimer();
    }

    private void initViews() {
        // Null if the extra is missing; showVideoName then leaves the title empty and the fragment
        // gets a null video id.
        studyVideoDTO = (OnPublicBenefitStudyVideoDTO) getIntent().getSerializableExtra("onPublicBenefitStudyVideoDTO");

        adjustTitleTopMargin();
        adjustNavigationBarPadding();
        showVideoName();
        initVideoFragment();

        // Progress runs from 0 to 10000, and convertProgressToTime scales it to the player's
        // duration.
        seekBar.setMax(10000);
    }

    private void showVideoName() {
        if (studyVideoDTO != null) {
            dataNameText.setText(studyVideoDTO.getName());
        }
    }

    private void initVideoFragment() {
        String videoId = null;
        if (studyVideoDTO != null) {
            videoId = studyVideoDTO.getVideoId();
        }
        videoPlayFragment = VolcVideoPlayFragment.newInstance(videoId, 0);
        getSupportFragmentManager().beginTransaction().add(R.id.lltVideoFragment, videoPlayFragment).commit();
    }

    private void findViews() {
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        seekBarProgressLayout = findViewById(R.id.lltSeekBarProgressTime);
        seekBarPlayingTimeText = findViewById(R.id.tvSeekBarPlayingTime);
        seekBarDurationTimeText = findViewById(R.id.tvSeekBarDurationTime);
        bottomViewLayout = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playImageView = findViewById(R.id.imvPlay);
        dataNameText = findViewById(R.id.tvDataName);
        seekBar = findViewById(R.id.seekBar);
        currentPlaybackTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationText = findViewById(R.id.tvDurationTime);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // One proxy per listener, created on the first click, so its state carries across
                // clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafePublicBenefitStudyVideoActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Routes through onBackPressed so the on-screen button behaves like system back:
                // leave landscape first, finish only from portrait.
                onBackPressed();
            }
        });

        videoPlayFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void changedState(boolean isPlay) {
                if (isPlay) {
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
            public void updateCurrentPlaybackTime(String time) {
                currentPlaybackTimeText.setText(time);
            }

            @Override
            public void onFullScreen() {
                // Only acts from portrait: it forces landscape and hides the full-screen button;
                // exitActivity shows it again when returning to portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoPlayFragment.setShowFullScreenBtn(false);
                }
            }

            @Override
            public void videoCompletion(int duration) {
                // Natural end of playback is the only path that reports CODE_COMPLETED; the
                // duration argument is ignored.
                finishWithResult(true);
            }

            @Override
            public void drawDurationTime(String time) {
                // Only the first value is kept: once the label holds text, later calls skip both
                // writes.
                if (StringUtils.isEmpty(durationText.getText())) {
                    durationText.setText(time);
                    seekBarDurationTimeText.setText(time);
                }
            }

            @Override
            public void updatePlayProgress(int progress) {
                if (isSeeking) {
                    return;
                }
                // The value goes onto the seek bar unchanged, so it is read against the 10000
                // maximum set in initViews.
                seekBar.setProgress(progress);
            }
        });

        externalOperateClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // Visible means this tap hides the overlay, so no pending hide is needed; hidden
                // means it shows, so a new 3-second hide is scheduled.
                if (controlsVisible) {
                    cancelAutoHideTimer();
                } else {
                    startAutoHideTimer();
                }
                controlsVisible = !controlsVisible;
                updateControlsVisibility();
            }
        };

        playImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafePublicBenefitStudyVideoActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Play and pause are both toggled by the fragment; changedState then switches this
                // button's icon.
                if (videoPlayFragment != null) {
                    videoPlayFragment.videoChangePlayState();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the time bubble; programmatic setProgress calls from
                // updatePlayProgress are ignored here.
                if (fromUser) {
                    int playTime = convertProgressToTime(seekBar.getProgress());
                    updatePlayingTime(playTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the auto-hide so the overlay stays up while dragging, and fills the bubble
                // with the time at the thumb's starting position.
                cancelAutoHideTimer();
                isSeeking = true;
                seekBarProgressLayout.setVisibility(View.VISIBLE);
                int playTime = convertProgressToTime(seekBar.getProgress());
                updatePlayingTime(playTime);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is only sent to the player when the finger lifts, not on every move;
                // the hide timer restarts, though only in landscape.
                startAutoHideTimer();
                isSeeking = false;
                seekBarProgressLayout.setVisibility(View.GONE);
                int playTime = convertProgressToTime(seekBar.getProgress());
                videoPlayFragment.videoSeekToPlay(playTime);
            }
        });
    }

    private int convertProgressToTime(int progress) {
        int duration = videoPlayFragment.getVideoDuration();
        if (duration != 0) {
            // Linear scale from the 0–10000 bar to the player's duration, e.g. progress 2500 with
            // duration 600 gives 0.25 × 600 = 150.
            return (int) (progress / 10000.0F * duration);
        }
        // A duration of 0 (not known yet) maps every position to 0 and avoids a meaningless scale.
        return 0;
    }

    private void updateControlsVisibility() {
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomViewLayout.setVisibility(View.VISIBLE);
            // FLAG_FULLSCREEN hides the status bar together with the overlay and clears it again
            // when the overlay returns.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            titleLayout.setVisibility(View.GONE);
            bottomViewLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void startAutoHideTimer() {
        // Cancels first so at most one hide is ever pending; in portrait nothing is rescheduled,
        // so the call only clears.
        cancelAutoHideTimer();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoHideTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, so it skips a finishing activity and
                    // moves the view changes onto the UI thread.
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
            autoHideTimer = new Timer();
            // One-shot: fires once 3000 ms later; each start makes a new Timer because a cancelled
            // Timer can't schedule again.
            autoHideTimer.schedule(autoHideTimerTask, 3000);
        }
    }

    private void cancelAutoHideTimer() {
        // Checks each field for null, so it can be called repeatedly or when nothing was
        // scheduled.
        if (autoHideTimerTask != null) {
            autoHideTimerTask.cancel();
            autoHideTimerTask = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    private void updatePlayingTime(int second) {
        seekBarPlayingTimeText.setText(SafeStudyVideoUtil.formatPlayTime(second));
    }

    private void exitActivity() {
        // Back in landscape only rotates to portrait and restores the full-screen button; a second
        // back, in portrait, finishes with CODE_EXITED.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayFragment.setShowFullScreenBtn(true);
        } else {
            finishWithResult(false);
        }
    }

    private void adjustTitleTopMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires the title's parent to be a FrameLayout. The status-bar height becomes
        // the top margin so the title sits below the transparent bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    private void adjustNavigationBarPadding() {
        if (ImmersionBarUtil.hasNavigationBar(activity)) {
            int height = ImmersionBarUtil.getNavigationBarHeight(activity);
            // Keeps the existing top padding and clears left and right; bottom is the nav-bar
            // height plus 30dp in portrait or 15dp in landscape, e.g. 48px + 30dp at density 2
            // gives 48 + 60 = 108px.
            if (height != 0) {
                int paddingTop = bottomLayout.getPaddingTop();
                int paddingBottom;
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    paddingBottom = DensityUtils.dip2px(activity, 30) + height;
                } else {
                    paddingBottom = DensityUtils.dip2px(activity, 15) + height;
                }
                bottomLayout.setPadding(0, paddingTop, 0, paddingBottom);
            }
        }
    }

    private void finishWithResult(boolean completed) {
        OnStudyVideoVO resultVO = new OnStudyVideoVO();
        if (completed) {
            resultVO.setResultCode(CODE_COMPLETED);
        } else {
            resultVO.setResultCode(CODE_EXITED);
        }
        Intent intent = new Intent();
        intent.putExtra("onStudyVideoVO", resultVO);
        // RESULT_OK is used even on exit; the CODE_* value inside the "onStudyVideoVO" extra
        // carries the outcome.
        setResult(RESULT_OK, intent);
        finish();
    }
}
