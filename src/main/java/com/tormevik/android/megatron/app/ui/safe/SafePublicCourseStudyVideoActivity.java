/*
 * Plays one public safety course video and hands the study outcome back to the screen that
 * launched it. On creation it reads the course DTO from the intent and embeds a
 * VolcVideoPlayFragment that starts at the saved position for a key built from course, video,
 * person and ent IDs. It routes the fragment's callbacks to its own progress bar, time labels and
 * play button. When playback completes it submits the study record, shows a result dialog with a
 * 3-second countdown, clears the saved position and finishes with a result. In landscape, tapping
 * the video toggles the title and bottom bars, which a timer hides again after 3 seconds; pause
 * and resume flags hold back the final finish while the screen is paused.
 */
package com.tormevik.android.megatron.app.ui.safe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PublicCourseStudyVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicCourseStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.safe.util.SafeStudyVideoRecordUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 安全公开课视频学习页面
 */
public class SafePublicCourseStudyVideoActivity extends CommonFragmentActivity {

    /**
     * Comes from the intent extra and may be null; every reader below checks it before use,
     * falling back to null IDs.
     */
    private OnPublicCourseStudyVideoDTO publicCourseVideo;

    private RelativeLayout titleLayout;
    private LinearLayout bottomViewLayout;
    private LinearLayout bottomLayout;
    private Button backButton;
    private ImageView playButton;
    private TextView nameText;
    private ProgressBar progressBar;
    private TextView currentTimeText;
    private TextView durationText;
    private VolcVideoPlayFragment.ExternalOperateClickListener externalClickListener;
    private CommonDialog finishDialog;
    private TextView countDownText;
    private CountDownTimer finishCountDownTimer;
    /**
     * Set true in onPause and false in onResume, so the countdown's onFinish can tell that the
     * screen is not in the foreground.
     */
    private boolean isPaused;
    /**
     * Set when the countdown ends while paused; onResume then dismisses the dialog and finishes in
     * its place.
     */
    private boolean finishPending;

    /**
     * 3秒倒计时任务
     */
    private void startFinishCountDown() {
        // Runs 3000 ms with a 1000 ms tick; the cast binds before the division, so e.g. 2990 ms
        // left gives 2 + 1 = 3, then 1985 gives 2 and 980 gives 1.
        finishCountDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int i = (int) millisUntilFinished / 1000 + 1;
                // The timer is started before showFinishDialog assigns countDownText, so the label
                // may still be null or left over from an earlier dialog.
                if (countDownText != null) {
                    countDownText.setText(String.valueOf(i));
                }
            }

            @Override
            public void onFinish() {
                // Finishing while paused is postponed rather than dropped; onResume completes it
                // through finishPending.
                if (isPaused) {
                    finishPending = true;
                    return;
                }
                if (finishDialog != null) {
                    finishDialog.dismiss();
                }
                finishStudy(true);
            }
        }.start();
    }

    private void cancelFinishCountDown() {
        if (finishCountDownTimer != null) {
            finishCountDownTimer.cancel();
            finishCountDownTimer = null;
        }
    }

    /**
     * Created in initVideoFragment; bindListeners and most handlers dereference it, so it must
     * exist before they run.
     */
    private VolcVideoPlayFragment videoFragment;

    private Timer   hideTimer;
    private TimerTask hideTimerTask;
    /**
     * Starts true because both bars are visible when the layout is first shown.
     */
    private boolean controlsVisible = true;

    /**
     * Result codes placed in OnStudyVideoVO; the activity result itself is RESULT_OK in both
     * finishStudy cases.
     */
    private static final int RESULT_FINISHED   = 1;
    private static final int RESULT_UNFINISHED = 2;
    private static final int RESULT_CANCELLED  = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, which is where the fragment manager restores saved
        // fragments.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_public_course_study_video);
        // Views must be bound before initData touches them, and bindListeners must follow initData
        // because it needs the fragment that initData creates.
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews() {
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        bottomViewLayout = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playButton = findViewById(R.id.imvPlay);
        nameText = findViewById(R.id.tvDataName);
        progressBar = findViewById(R.id.progressBar);
        currentTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationText = findViewById(R.id.tvDurationTime);
    }

    private void initData() {
        publicCourseVideo = (OnPublicCourseStudyVideoDTO) getIntent().getSerializableExtra("onPublicCourseStudyVideoDTO");

        adjustTitleMargin();
        adjustBottomPadding();
        showVideoName();
        initVideoFragment();

        // Values from updatePlayProgress are measured against 10000, so 5000 fills half the bar.
        progressBar.setMax(10000);
    }

    private void showVideoName() {
        if (publicCourseVideo != null) {
            nameText.setText(publicCourseVideo.getName());
        }
    }

    private void initVideoFragment() {
        String videoId = null;
        if (publicCourseVideo != null) {
            videoId = publicCourseVideo.getVideoId();
        }

        // Resumes from the position stored under getRecordKey(), which is null when any of its IDs
        // is missing.
        int seekMs = SafeStudyVideoRecordUtil.getPlaybackTimeMSPublicCourseStudyVideoRecord(getRecordKey());
        videoFragment = VolcVideoPlayFragment.newInstance(videoId, seekMs);

        // The fragment goes into the lltVideoFragment container.
        getSupportFragmentManager().beginTransaction().add(R.id.lltVideoFragment, videoFragment).commit();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void onFullScreen() {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Only a switch from portrait is handled here; returning to portrait happens
                    // in exitActivity, which also shows the full-screen button again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoFragment.setShowFullScreenBtn(false);
                }
            }

            @Override
            public void showPlayProgressBar() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void updatePlayProgress(int videoProgress) {
                progressBar.setProgress(videoProgress);
            }

            @Override
            public void updateCurrentPlaybackTime(String videoCurrentPlaybackTime) {
                currentTimeText.setText(videoCurrentPlaybackTime);
            }

            @Override
            public void changedState(boolean isPlayer) {
                if (isPlayer) {
                    playButton.setBackgroundResource(R.drawable.icon_video_player);
                } else {
                    playButton.setBackgroundResource(R.drawable.icon_video_pause);
                }
            }

            @Override
            public void drawDurationTime(String videoDurationTime) {
                // Only the first duration value is shown; later calls leave the label unchanged
                // once it has text.
                if (StringUtils.isEmpty(durationText.getText())) durationText.setText(videoDurationTime);
            }

            @Override
            public void videoCompletion(int errorCode) {
                // Completion always triggers the submit, whatever errorCode is passed.
                submitPublicCourseStudy();
            }
        });

        // Attached to the fragment only in landscape by onConfigurationChanged; a tap that hides
        // the bars cancels the timer, and a tap that shows them starts it so they hide again after
        // 3 seconds.
        externalClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                if (controlsVisible) {
                    cancelHideTimer();
                } else {
                    startHideControlsTimer();
                }
                controlsVisible = !controlsVisible;
                updateControlsVisibility();
            }
        };

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoFragment != null) {
                    videoFragment.videoChangePlayState();
                }
            }
        });
    }

    /**
     * 显示学习结果弹窗
     */
    private void showFinishDialog(boolean isFinished) {
        // The countdown starts before the dialog is built; its onTick writes into countDownText
        // once this method has set it.
        startFinishCountDown();

        finishDialog = new CommonDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_study_video_finished, null);
        countDownText = view.findViewById(R.id.tvCountDownTime);
        View nextDataLayout = view.findViewById(R.id.lltNextData);
        View studyFinishedLayout = view.findViewById(R.id.lltStudyFinished);

        // A true result shows the study-finished layout; otherwise the next-data layout is shown.
        if (isFinished) {
            nextDataLayout.setVisibility(View.GONE);
            studyFinishedLayout.setVisibility(View.VISIBLE);
        } else {
            nextDataLayout.setVisibility(View.VISIBLE);
            studyFinishedLayout.setVisibility(View.GONE);
        }

        finishDialog.setDialogContentView(view);
        finishDialog.setBtnLayoutVisible(View.GONE);
        finishDialog.setDialogBackgroundResource(R.color.transparent);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Passes 0.2 in landscape and 0.4 in portrait to DialogUtil.setDialogPath.
            DialogUtil.setDialogPath(finishDialog, 0.2);
        } else {
            DialogUtil.setDialogPath(finishDialog, 0.4);
        }
        // The dialog cannot be cancelled by back or outside taps, so it closes only through the
        // countdown path.
        finishDialog.setCancelable(false);
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.show();
    }

    /**
     * 提交安全公开课学习记录
     */
    private void submitPublicCourseStudy() {
        // The loading dialog is dismissed in the callback's onFinish, not in the success or
        // failure branches.
        getLoadDialog().show();

        String courseId = null;
        String coursewareId = null;
        if (publicCourseVideo != null) {
            courseId = publicCourseVideo.getCourseId();
            coursewareId = publicCourseVideo.getCoursewareId();
        }

        RetrofitManager.createSafeService().publicCourseStudy(PreferUtils.getPersonId(),
                courseId, coursewareId, "ent")
                .enqueue(new SafeCallBack<PublicCourseStudyVO, JsonElement>() {
            @Override
            public void onFailure(SafeBase<PublicCourseStudyVO, JsonElement> response) {
                showMessage("系统错误");
                // On failure no result dialog appears and the saved position is kept; the screen
                // closes at once with RESULT_UNFINISHED.
                finishStudy(false);
            }

            @Override
            public void onSuccess(SafeBase<PublicCourseStudyVO, JsonElement> response) {
                PublicCourseStudyVO studyVO = response.getData();
                boolean isAllFinished = false;
                // Only planFinishStatus 1 counts as the whole plan done; a null data body or any
                // other status shows the next-data layout.
                if (studyVO != null && studyVO.getPlanFinishStatus() == 1) {
                    isAllFinished = true;
                }
                showFinishDialog(isAllFinished);

                // The saved position is cleared after a successful submit, so a later launch with
                // the same key does not resume from a stored point.
                SafeStudyVideoRecordUtil.removePublicCourseStudyVideoRecord(getRecordKey());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 保存安全公开课视频学习记录
     */
    private void saveStudyRecord() {
        // Reads the fragment's current playback time in milliseconds and stores it under the same
        // key that initVideoFragment reads back.
        int videoPlaybackTimeMS = videoFragment.getVideoCurrentPlaybackTime();

        SafeStudyVideoRecordUtil.savePublicCourseStudyVideoRecord(getRecordKey(), videoPlaybackTimeMS);
    }

    /**
     * Builds a per-user resume key; e.g. course c1, video v1, person p1 and ent e1 give
     * c1_v1_p1_e1; it is null when the DTO is missing or any part is empty.
     */
    private String getRecordKey() {
        if (publicCourseVideo == null) return null;

        String courseId = publicCourseVideo.getCourseId();
        String videoId = publicCourseVideo.getVideoId();
        String personId = PreferUtils.getPersonId();
        String entId = PreferUtils.getEntId();

        if (StringUtils.isEmpty(courseId) || StringUtils.isEmpty(videoId) ||
                StringUtils.isEmpty(personId) || StringUtils.isEmpty(entId)) {
            return null;
        }

        return String.format("%s_%s_%s_%s", courseId, videoId, personId, entId);
    }

    /**
     * Wraps code 1 for finished or 2 for unfinished in OnStudyVideoVO under the extra
     * onStudyVideoVO, sets RESULT_OK and closes the activity.
     */
    private void finishStudy(boolean result) {
        OnStudyVideoVO onStudyVideoVO = new OnStudyVideoVO();
        if (result) {
            onStudyVideoVO.setResultCode(RESULT_FINISHED);
        } else {
            onStudyVideoVO.setResultCode(RESULT_UNFINISHED);
        }

        Intent intent = new Intent();
        intent.putExtra("onStudyVideoVO", onStudyVideoVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showExitConfirmDialog() {
        // Playback is paused while the dialog is up; only the continue button resumes it.
        videoFragment.videoPause();
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("您的视频学习暂未完成，确定要退出吗？");
        dialog.setCancelBtnText("确定退出");
        dialog.setOkBtnText("继续学习");
        // The cancel button carries the exit label and the OK button the continue label, so cancel
        // is the exit path.
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickCancel() {
                // Position is saved before finishing so a later launch resumes from here.
                saveStudyRecord();
                finishStudy(false);
            }

            @Override
            public void onClickOK() {
                videoFragment.videoContinuePlay();
            }
        });
        dialog.show();
    }

    /**
     * In landscape, back only rotates to portrait; the exit confirmation appears only from
     * portrait.
     */
    private void exitActivity() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoFragment.setShowFullScreenBtn(true);
        } else {
            showExitConfirmDialog();
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    private void startHideControlsTimer() {
        // Cancelling first ensures only one pending hide task exists, so repeated taps restart the
        // 3-second delay instead of stacking timers.
        cancelHideTimer();
        hideTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view changes are posted to the
                // UI thread, and skipped once the activity is finishing.
                if (activity.isFinishing()) return;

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
        hideTimer.schedule(hideTimerTask, 3000);
    }

    private void cancelHideTimer() {
        if (hideTimerTask != null) {
            hideTimerTask.cancel();
            hideTimerTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void adjustTitleMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires titleLayout's parent to be a FrameLayout; the top margin pushes the
        // title below the transparent status bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(params);
    }

    private void adjustBottomPadding() {
        if (!ImmersionBarUtil.hasNavigationBar(activity)) {
            return;
        }

        // Bottom padding becomes navigation bar height plus 30dp in portrait or 15dp in landscape;
        // on a 3x screen with a 126 px bar, portrait gives 126 + 90 = 216 px.
        int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
        if (navigationBarHeight == 0) return;

        // Top padding is kept; left and right are reset to 0.
        int oldPaddingTop = bottomLayout.getPaddingTop();

        final int orientation = getResources().getConfiguration().orientation;
        int extraPaddingBottom = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            extraPaddingBottom = DensityUtils.dip2px(activity, 30f);
        } else {
            extraPaddingBottom = DensityUtils.dip2px(activity, 15f);
        }

        bottomLayout.setPadding(0, oldPaddingTop, 0, navigationBarHeight + extraPaddingBottom);
    }

    private void updateControlsVisibility() {
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomViewLayout.setVisibility(View.VISIBLE);
            // FLAG_FULLSCREEN hides the status bar together with the bars, and clearing it brings
            // the status bar back with them.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            titleLayout.setVisibility(View.GONE);
            bottomViewLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Padding is recomputed because the extra bottom space differs between portrait and
        // landscape.
        adjustBottomPadding();

        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            nameText.setTextSize(20);
            playButton.setVisibility(View.GONE);
            // In portrait taps on the video no longer toggle the bars and no auto-hide runs;
            // landscape enables both and the play button.
            videoFragment.setExternalOperateClickListener(null);
            cancelHideTimer();
        } else {
            nameText.setTextSize(16);
            playButton.setVisibility(View.VISIBLE);
            videoFragment.setExternalOperateClickListener(externalClickListener);
            startHideControlsTimer();
        }

        // Each orientation change starts with the bars shown, matching the timer just started or
        // cancelled.
        controlsVisible = true;
        updateControlsVisibility();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so neither the countdown's finishStudy nor a hide task runs after the
        // activity is destroyed.
        cancelFinishCountDown();
        cancelHideTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Completes a finish that the countdown deferred while the screen was paused.
        if (finishPending) {
            if (finishDialog != null) {
                finishDialog.dismiss();
            }
            finishStudy(true);
        }
    }
}
