/*
 * Plays one safety-study video passed in the launching intent and reports to the server when
 * playback completes. The intent's OnStudyVideoDTO fills the header views and gives the player
 * fragment its video id. It also builds a per-user record key, which stores a resume position.
 * Player callbacks drive the progress bar, the time labels and the play icon. In landscape, taps
 * on the player toggle the title and bottom bars, which hide three seconds later. Completion shows
 * a dialog and closes after a three-second countdown; backing out asks first, saves the position
 * and closes as unfinished.
 */
package com.tormevik.android.megatron.app.safe;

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

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.StudyDataFinishVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.safe.util.SafeStudyVideoRecordUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 安全学习视频播放界面
 */
public class SafeStudyVideoActivity extends CommonFragmentActivity {

    /**
     * 学习完成时的返回码
     */
    private static final int RESULT_CODE_FINISHED = 1;
    /**
     * 学习未完成时的返回码
     */
    private static final int RESULT_CODE_UNFINISHED = 2;
    private static final int RESULT_CODE_OTHER = 3;

    private RelativeLayout titleLayout;
    private Button backButton;
    private LinearLayout bottomView;
    private LinearLayout bottomLayout;
    private ImageView playImage;
    private CircleImageView entLogoView;
    private TextView entNameText;
    private TextView issueTimeText;
    private TextView dataNameText;
    private ProgressBar progressBar;
    private TextView currentTimeText;
    private TextView durationText;

    private VolcVideoPlayFragment videoFragment;
    private OnStudyVideoDTO studyVideo;

    private VolcVideoPlayFragment.ExternalOperateClickListener operateListener;
    /**
     * True while the title and bottom bars are shown. Taps on the player in landscape flip it, the
     * hide timer sets it to false, and every rotation resets it to true.
     */
    private boolean controlsVisible = true;
    private Timer hideTimer;
    private TimerTask hideTask;
    /**
     * True between onPause and onResume, so the end of the finish countdown does not close the
     * activity while it is in the background.
     */
    private boolean paused;
    /**
     * Set when the finish countdown ends while paused; onResume then dismisses the dialog and
     * finishes as completed.
     */
    private boolean finishPending;
    private CommonDialog finishDialog;
    private CountDownTimer finishCountDown;
    private TextView countDownText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, the step in which FragmentActivity restores fragments
        // from saved state; initVideoFragment adds a new player fragment afterwards either way.
        this.clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_study_video);

        // Order matters: initViews reads the intent and creates videoFragment, which bindListener
        // then dereferences.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so neither the auto-hide nor the auto-finish fires after
        // destruction.
        cancelFinishCountDown();
        cancelHideTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Handles a countdown that ended while the activity was in the background; finishing here
        // reports the study as complete.
        if (finishPending) {
            if (finishDialog != null) {
                finishDialog.dismiss();
            }
            finishWithResult(true);
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Bottom padding is recomputed because its base differs by orientation, 30 dp in portrait
        // and 15 dp in landscape.
        adjustBottomPadding();
        // Portrait hides the play button, detaches the tap-to-toggle listener and drops any
        // pending hide, so the bars stay on screen. Landscape shows the play button, attaches the
        // listener and starts the three-second hide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dataNameText.setTextSize(20);
            playImage.setVisibility(View.GONE);
            videoFragment.setExternalOperateClickListener(null);
            cancelHideTimer();
        } else {
            dataNameText.setTextSize(16);
            playImage.setVisibility(View.VISIBLE);
            videoFragment.setExternalOperateClickListener(operateListener);
            scheduleHideControls();
        }
        // Each rotation starts with the bars visible, matching the hide timer that was just
        // scheduled or cancelled.
        controlsVisible = true;
        updateControlsVisibility();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; only back in portrait leads to the exit
        // confirmation.
        exitActivity();
    }

    private void findViews() {
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        bottomView = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playImage = findViewById(R.id.imvPlay);
        entLogoView = findViewById(R.id.imvEntLogo);
        entNameText = findViewById(R.id.tvEntName);
        issueTimeText = findViewById(R.id.tvIssueTime);
        dataNameText = findViewById(R.id.tvDataName);
        progressBar = findViewById(R.id.progressBar);
        currentTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationText = findViewById(R.id.tvDurationTime);
    }

    private void initViews() {
        // May be null; every later use of studyVideo checks for that and falls back to null
        // values.
        studyVideo = (OnStudyVideoDTO) getIntent().getSerializableExtra("onStudyVideoDTO");
        adjustTitleMargin();
        adjustBottomPadding();
        bindStudyInfo();
        initVideoFragment();
        // Values from updatePlayProgress are read against this maximum, so 2500 fills a quarter of
        // the bar.
        progressBar.setMax(10000);
    }

    private void bindStudyInfo() {
        if (studyVideo != null) {
            Glide.with(activity)
                    .load(OSSImageUrlUtil.getResizeUrl(studyVideo.getEntLogo()))
                    .placeholder(R.drawable.icon_default_government)
                    .error(R.drawable.icon_default_government)
                    .into(entLogoView);

            entNameText.setText(studyVideo.getEntName());
            // Reformats the issue time to drop its seconds field, keeping date, hour and minute.
            issueTimeText.setText(DateUtil.convertDateFormat(studyVideo.getIssueTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            dataNameText.setText(studyVideo.getDataName());
        }
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the click is dropped and the back handling does not
                // run.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeStudyVideoActivity$1", "onClick", new Object[]{v})))
                    return;

                onBackPressed();
            }
        });
        videoFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void videoCompletion(int videoLength) {
                reportStudyFinish(videoLength);
            }

            @Override
            public void drawDurationTime(String drawString) {
                // Only the first duration string is shown; once the label has text, later calls
                // leave it unchanged.
                if(StringUtils.isEmpty(durationText.getText())){
                    durationText.setText(drawString);
                }
            }

            @Override
            public void changedState(boolean isPlaying) {
                if (isPlaying) {
                    playImage.setBackgroundResource(R.drawable.icon_video_player);
                } else {
                    playImage.setBackgroundResource(R.drawable.icon_video_pause);
                }
            }

            @Override
            public void showPlayProgressBar() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateCurrentPlaybackTime(String currentTime) {
                currentTimeText.setText(currentTime);
            }

            @Override
            public void updatePlayProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFullScreen() {
                // Entering full screen forces landscape and hides the full-screen button;
                // exitActivity restores portrait and the button.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoFragment.setShowFullScreenBtn(false);
                }
            }
        });

        operateListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // A tap while the bars show cancels the pending hide and hides them now. A tap
                // while they are hidden shows them and schedules the next hide.
                if (controlsVisible) {
                    cancelHideTimer();
                } else {
                    scheduleHideControls();
                }
                controlsVisible = !controlsVisible;
                updateControlsVisibility();
            }
        };

        playImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeStudyVideoActivity$4", "onClick", new Object[]{v})))
                    return;

                if (videoFragment != null) {
                    videoFragment.videoChangePlayState();
                }
            }
        });
    }

    private void adjustBottomPadding() {
        // Padding changes only when a navigation bar exists and its height is nonzero. Example: if
        // dip2px gives 90 px for 30 dp in portrait and the bar is 126 px tall, bottom padding
        // becomes 216 px. Side padding is set to 0 and top padding is kept.
        if (ImmersionBarUtil.hasNavigationBar(activity)) {
            int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
            if (navigationBarHeight != 0) {
                int paddingTop = bottomLayout.getPaddingTop();
                int bottomPadding;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    bottomPadding = DensityUtils.dip2px(activity, 30);
                } else {
                    bottomPadding = DensityUtils.dip2px(activity, 15);
                }
                bottomPadding += navigationBarHeight;
                bottomLayout.setPadding(0, paddingTop, 0, bottomPadding);
            }
        }
    }

    private void adjustTitleMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires the title's parent to be a FrameLayout. A top margin equal to the
        // status bar height puts the title below the transparent status bar set in
        // setImmersionBar.
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(titleParams);
    }

    private void initVideoFragment() {
        String videoId;
        if (studyVideo != null) {
            videoId = studyVideo.getVideoId();
        } else {
            videoId = null;
        }
        String recordKey = buildRecordKey();
        // The saved playback position for this record key is given to the player as its start
        // point; a null key is passed through as it is.
        videoFragment = VolcVideoPlayFragment.newInstance(videoId, SafeStudyVideoRecordUtil.getPlaybackTimeMSStudyVideoRecord(recordKey));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltVideoFragment, videoFragment)
                .commit();
    }

    private void updateControlsVisibility() {
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            // The fullscreen window flag is cleared when the bars show and set when they hide, so
            // the status bar follows the controls.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            titleLayout.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void scheduleHideControls() {
        // Cancelling first keeps at most one hide task pending.
        cancelHideTimer();
        hideTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view change is posted to
                // the UI thread; it is skipped once the activity is finishing.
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
        hideTimer = new Timer();
        // The bars hide 3000 ms after this call unless a tap or a rotation to portrait cancels it.
        hideTimer.schedule(hideTask, 3000L);
    }

    private void cancelHideTimer() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void reportStudyFinish(int videoLength) {
        // The load dialog stays up until the callback's onFinish, which runs on both success and
        // failure.
        getLoadDialog().show();
        String token = null;
        String planId = null;
        String cycleId = null;
        String dataId = null;
        if (studyVideo != null) {
            token = studyVideo.getToken();
            planId = studyVideo.getPlanId();
            cycleId = studyVideo.getCycleId();
            dataId = studyVideo.getDataId();
        }
        // The length arrives in milliseconds and is truncated to whole seconds, e.g. 125900 ms
        // gives 125.
        int studySeconds = videoLength / 1000;
        String freeCoId = PreferUtils.getEntId();
        RetrofitManager.createSafeService()
                .studyDataFinish(token, planId, cycleId, dataId, 1, studySeconds, "ent", freeCoId)
                .enqueue(new SafeCallBack<StudyDataFinishVO, JsonElement>() {
                    @Override
                    public void onFailure(SafeBase<StudyDataFinishVO, JsonElement> baseData) {
                        showMessage("系统错误");
                        // On failure the saved resume record is kept, and the caller gets the
                        // unfinished code.
                        finishWithResult(false);
                    }

                    @Override
                    public void onSuccess(SafeBase<StudyDataFinishVO, JsonElement> baseData) {
                        StudyDataFinishVO finishVO = baseData.getData();
                        // A planFinishStatus of 1 selects the all-finished layout; any other
                        // value, or a null body, shows the next-data layout.
                        if (finishVO != null && finishVO.getPlanFinishStatus() == 1) {
                            showFinishDialog(true);
                        } else {
                            showFinishDialog(false);
                        }
                        String recordKey = buildRecordKey();
                        // Only a successful report clears the saved position for this key.
                        SafeStudyVideoRecordUtil.removeStudyVideoRecord(recordKey);
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void exitActivity() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoFragment.setShowFullScreenBtn(true);
        } else {
            confirmExit();
        }
    }

    private void confirmExit() {
        // Playback pauses while the dialog is up. The OK button resumes it; the cancel button
        // saves the position and closes as unfinished.
        videoFragment.videoPause();
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogContentText("您的视频学习暂未完成，确定要退出吗？");
        commonDialog.setCancelBtnText("确定退出");
        commonDialog.setOkBtnText("继续学习");
        commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                videoFragment.videoContinuePlay();
            }

            @Override
            public void onClickCancel() {
                saveProgress();
                finishWithResult(false);
            }
        });
        commonDialog.show();
    }

    /**
     * 保存学习进度
     */
    private void saveProgress() {
        String recordKey = buildRecordKey();
        // Stores the player's current position under the record key; initVideoFragment reads it
        // back the next time the same plan, data, video, person and enterprise are opened.
        SafeStudyVideoRecordUtil.saveStudyVideoRecord(recordKey, videoFragment.getVideoCurrentPlaybackTime());
    }

    private void showFinishDialog(boolean isAllFinish) {
        // The countdown starts before countDownText is looked up, which is why onTick checks that
        // view for null.
        startFinishCountDown();
        finishDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_study_video_finished, null);
        countDownText = contentView.findViewById(R.id.tvCountDownTime);
        LinearLayout nextLayout = contentView.findViewById(R.id.lltNextData);
        LinearLayout finishedLayout = contentView.findViewById(R.id.lltStudyFinished);
        if (isAllFinish) {
            nextLayout.setVisibility(View.GONE);
            finishedLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.VISIBLE);
            finishedLayout.setVisibility(View.GONE);
        }
        finishDialog.setDialogContentView(contentView);
        finishDialog.setBtnLayoutVisible(View.GONE);
        finishDialog.setDialogBackgroundResource(R.color.transparent);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DialogUtil.setDialogPath(finishDialog, 0.2);
        }else {
            DialogUtil.setDialogPath(finishDialog, 0.4);
        }
        // The dialog cannot be cancelled by back or an outside touch, so only the countdown closes
        // it.
        finishDialog.setCancelable(false);
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.show();
    }

    /**
     * 播放完成后，会有个3秒的倒计时，用户可以等待超时自动关闭页面
     */
    private void startFinishCountDown() {
        finishCountDown = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so remaining seconds round down and then
                // add one, e.g. 2400 ms shows 3 and 900 ms shows 1.
                int showTime = (int) millisUntilFinished / 1000 + 1;
                if (countDownText != null) {
                    countDownText.setText(showTime + "");
                }
            }

            @Override
            public void onFinish() {
                // When in the background, closing waits for onResume through finishPending.
                if (paused) {
                    finishPending = true;
                    return;
                }
                if (finishDialog != null) {
                    finishDialog.dismiss();
                }
                finishWithResult(true);
            }
        };
        finishCountDown.start();
    }

    private void cancelFinishCountDown() {
        if (finishCountDown != null) {
            finishCountDown.cancel();
            finishCountDown = null;
        }
    }

    /**
     * 关闭页面并传递返回值
     * @param isFinish 是否学习完成
     */
    private void finishWithResult(boolean isFinish) {
        OnStudyVideoVO onStudyVideoVO = new OnStudyVideoVO();
        if (isFinish) {
            onStudyVideoVO.setResultCode(RESULT_CODE_FINISHED);
        } else {
            onStudyVideoVO.setResultCode(RESULT_CODE_UNFINISHED);
        }
        Intent intent = new Intent();
        intent.putExtra("onStudyVideoVO", onStudyVideoVO);
        // RESULT_OK is sent for both outcomes. Callers read the result code inside the
        // OnStudyVideoVO extra: 1 for finished, 2 for unfinished.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 生成本地视频记录的key值
     * @return key值，信息不全时返回null
     */
    private String buildRecordKey() {
        if (studyVideo != null) {
            String planId = studyVideo.getPlanId();
            String dataId = studyVideo.getDataId();
            String videoId = studyVideo.getVideoId();
            String personId = PreferUtils.getPersonId();
            String entId = PreferUtils.getEntId();
            // All five parts must be non-empty, otherwise null is returned. Example: plan "p1",
            // data "d2", video "v3", person "u4" and enterprise "e5" give "p1_d2_v3_u4_e5".
            if (StringUtils.isNotEmpty(planId) && StringUtils.isNotEmpty(dataId)
                    && StringUtils.isNotEmpty(videoId) && StringUtils.isNotEmpty(personId)
                    && StringUtils.isNotEmpty(entId)) {
                return String.format("%s_%s_%s_%s_%s", planId, dataId, videoId, personId, entId);
            }
        }
        return null;
    }
}
