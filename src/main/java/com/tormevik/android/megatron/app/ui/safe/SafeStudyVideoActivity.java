/*
 * Plays one study video in an embedded player fragment with the publisher's logo, name, issue time
 * and title, a progress bar and time labels, and returns an OnStudyVideoVO result to the caller.
 * When the video completes it submits the finish to the server, shows a dialog with a three-second
 * countdown, and then returns result code 1; leaving early saves the playback position and returns
 * code 2. The saved position is stored under the key from buildRecordKey, and addVideoFragment
 * reads it back under that key on the next open. In landscape, taps on the video show or hide the
 * title and bottom overlays, which hide again after three seconds through a background Timer. The
 * paused and finishPending flags delay the countdown's finish until the activity resumes.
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

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.CircleImageView;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.StudyDataFinishVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoDTO;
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
 * 视频课件学习页面
 */
public class SafeStudyVideoActivity extends CommonFragmentActivity {

    /**
     * Result codes placed in the returned OnStudyVideoVO; finishWithResult chooses between the
     * first two.
     */
    private static final int RESULT_FINISHED = 1;
    private static final int RESULT_UNFINISHED = 2;
    private static final int RESULT_PENDING = 3;

    private RelativeLayout titleLayout;
    private Button backButton;
    private LinearLayout bottomViewLayout;
    private LinearLayout bottomLayout;
    private ImageView playImage;
    private CircleImageView entLogoImage;
    private TextView entNameText;
    private TextView issueTimeText;
    private TextView dataNameText;
    private ProgressBar playProgressBar;
    private TextView currentPlaybackTimeText;
    private TextView durationText;

    /**
     * Created by addVideoFragment during initData. setListeners, saveRecord and the exit and
     * orientation handlers use it with no null check, so they depend on initData having run first.
     */
    private VolcVideoPlayFragment videoPlayFragment;
    /**
     * Comes from the "onStudyVideoDTO" intent extra and is null if that extra is missing; the
     * methods that read it check for null first.
     */
    private OnStudyVideoDTO studyVideo;
    /**
     * Built in setListeners but given to the fragment only in landscape, by
     * onConfigurationChanged.
     */
    private VolcVideoPlayFragment.ExternalOperateClickListener externalOperateListener;

    private CountDownTimer finishCountDownTimer;
    private TextView countDownText;
    private CommonDialog finishDialog;

    /**
     * Set in onPause and cleared in onResume; the countdown's onFinish reads it to decide whether
     * to finish now or later.
     */
    private boolean paused;
    /**
     * Set when the countdown ends while paused, so that onResume does the dismiss and finish
     * instead.
     */
    private boolean finishPending;

    private Timer hideControlsTimer;
    private TimerTask hideControlsTask;
    /**
     * Starts true so the overlays are shown on open; the tap listener, the hide task and
     * onConfigurationChanged change it, and each change is followed by updateControlsVisibility.
     */
    private boolean controlsVisible = true;

    /**
     * 展示学习资料信息
     */
    private void showStudyInfo() {
        // Without the extra, the header keeps its layout defaults.
        if (studyVideo == null) return;

        // The government icon is shown both while the logo loads and when it fails.
        Glide.with(activity)
                .load(OSSImageUrlUtil.getResizeUrl(studyVideo.getEntLogo()))
                .placeholder(R.drawable.icon_default_government)
                .error(R.drawable.icon_default_government)
                .into(entLogoImage);

        entNameText.setText(studyVideo.getEntName());

        // Reformats the issue time into the same date pattern without the seconds field.
        String issueTimeStr = DateUtil.convertDateFormat(studyVideo.getIssueTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        issueTimeText.setText(issueTimeStr);

        dataNameText.setText(studyVideo.getDataName());
    }

    /**
     * 根据 controlsVisible 状态切换控件的显示/隐藏
     */
    private void updateControlsVisibility() {
        if (controlsVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomViewLayout.setVisibility(View.VISIBLE);
            // The status bar is hidden and shown together with the overlays by switching
            // FLAG_FULLSCREEN on the window.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            titleLayout.setVisibility(View.GONE);
            bottomViewLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 添加视频Fragment
     */
    private void addVideoFragment() {
        // A null videoId is passed on to the fragment unchanged when there is no DTO.
        String videoId = null;
        if (studyVideo != null) {
            videoId = studyVideo.getVideoId();
        }
        // The start position is the one saved by saveRecord under the same key.
        videoPlayFragment = VolcVideoPlayFragment.newInstance(videoId,
                SafeStudyVideoRecordUtil.getPlaybackTimeMSStudyVideoRecord(buildRecordKey()));
        getSupportFragmentManager().beginTransaction().add(R.id.lltVideoFragment, videoPlayFragment).commit();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        bottomViewLayout = findViewById(R.id.lltBottomView);
        bottomLayout = findViewById(R.id.lltBottom);
        playImage = findViewById(R.id.imvPlay);
        entLogoImage = findViewById(R.id.imvEntLogo);
        entNameText = findViewById(R.id.tvEntName);
        issueTimeText = findViewById(R.id.tvIssueTime);
        dataNameText = findViewById(R.id.tvDataName);
        playProgressBar = findViewById(R.id.progressBar);
        currentPlaybackTimeText = findViewById(R.id.tvCurrentPlaybackTime);
        durationText = findViewById(R.id.tvDurationTime);
    }

    /**
     * 完成当前页面并返回数据
     */
    private void finishWithResult(boolean isFinished) {
        OnStudyVideoVO onStudyVideoVO = new OnStudyVideoVO();
        if (isFinished) {
            onStudyVideoVO.setResultCode(RESULT_FINISHED);
        } else {
            onStudyVideoVO.setResultCode(RESULT_UNFINISHED);
        }
        Intent intent = new Intent();
        intent.putExtra("onStudyVideoVO", onStudyVideoVO);
        // The activity result is RESULT_OK in both cases; the caller tells finished from
        // unfinished by the code in the VO.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 构建视频记录的key
     */
    private String buildRecordKey() {
        // Joins five ids with underscores, so plan "p", data "d", video "v", person "u" and
        // enterprise "e" give "p_d_v_u_e". If any id is empty, or there is no DTO, it returns
        // null.
        if (studyVideo == null) return null;
        String planId = studyVideo.getPlanId();
        String dataId = studyVideo.getDataId();
        String videoId = studyVideo.getVideoId();
        String personId = PreferUtils.getPersonId();
        String entId = PreferUtils.getEntId();
        if (StringUtils.isNotEmpty(planId) && StringUtils.isNotEmpty(dataId)
                && StringUtils.isNotEmpty(videoId) && StringUtils.isNotEmpty(personId)
                && StringUtils.isNotEmpty(entId)) {
            return String.format("%s_%s_%s_%s_%s", planId, dataId, videoId, personId, entId);
        }
        return null;
    }

    /**
     * 调整底部布局的padding(适配安卓虚拟导航键)
     */
    private void adjustBottomPadding() {
        // Adds the navigation bar height plus 30dp in portrait or 15dp in landscape to the bottom
        // padding. For example, a 48px bar with 30dp at density 2 (60px) gives 108px. The top
        // padding is kept and the left and right padding are set to 0.
        boolean hasNavBar = ImmersionBarUtil.hasNavigationBar(activity);
        if (hasNavBar) {
            int navBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
            // A reported height of 0 leaves the padding unchanged.
            if (navBarHeight == 0) return;

            int paddingTop = bottomLayout.getPaddingTop();
            int paddingBottom;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                paddingBottom = navBarHeight + DensityUtils.dip2px(activity, 30);
            } else {
                paddingBottom = navBarHeight + DensityUtils.dip2px(activity, 15);
            }
            bottomLayout.setPadding(0, paddingTop, 0, paddingBottom);
        }
    }

    /**
     * 调整标题栏的margin
     */
    private void adjustTitleMargin() {
        // The title bar is pushed below the status bar because setImmersionBar makes the bars
        // transparent. The cast requires the title layout's parent to be a FrameLayout.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * 开始自动关闭对话框的倒计时
     */
    private void startFinishCountDown() {
        // Runs for 3000ms with a tick every 1000ms. The cast applies to millisUntilFinished before
        // the division, so 2999 shows 3, 1998 shows 2 and 998 shows 1.
        finishCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) millisUntilFinished / 1000 + 1;
                if (countDownText != null) {
                    countDownText.setText(second + "");
                }
            }

            @Override
            public void onFinish() {
                // Finishing is left to onResume when the countdown ends while the activity is
                // paused.
                if (paused) {
                    finishPending = true;
                } else {
                    if (finishDialog != null) {
                        finishDialog.dismiss();
                    }
                    finishWithResult(true);
                }
            }
        };
        finishCountDownTimer.start();
    }

    /**
     * 安排控件隐藏任务，3秒后自动隐藏
     */
    private void scheduleHideControls() {
        // Any earlier hide is cancelled first, so only one hide is pending. A new Timer is made
        // each time because cancelScheduledHide cancels the old one.
        cancelScheduledHide();
        hideControlsTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the view changes are posted to the
                // UI thread, and nothing is done once the activity is finishing.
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
        hideControlsTimer = new Timer();
        hideControlsTimer.schedule(hideControlsTask, 3000);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The DTO must be read before the steps below, since each of them uses studyVideo.
        studyVideo = (OnStudyVideoDTO) getIntent().getSerializableExtra("onStudyVideoDTO");

        adjustTitleMargin();
        adjustBottomPadding();
        showStudyInfo();
        addVideoFragment();
        // With a maximum of 10000, updatePlayProgress positions are read on a 0 to 10000 scale.
        playProgressBar.setMax(10 * 1000);
    }

    /**
     * 上传学习时长
     */
    private void uploadStudyTime(int durationMS) {
        String planId = null;
        String cycleId = null;
        if (studyVideo != null) {
            planId = studyVideo.getPlanId();
            cycleId = studyVideo.getCycleId();
        }

        String personId = PreferUtils.getPersonId();
        // Integer division truncates, so 125900ms is sent as 125 seconds.
        int studyTime = durationMS / 1000;

        // Both callbacks are empty, so the upload's result does not change the page.
        RetrofitManager.createSafeService()
                .addStudyTime(planId, cycleId, studyTime, personId)
                .enqueue(new SafeCallBack<JsonElement, JsonElement>() {
            @Override
            public void onSuccess(SafeBase<JsonElement, JsonElement> data) {
            }

            @Override
            public void onFailure(SafeBase<JsonElement, JsonElement> data) {
            }
        });
    }

    /**
     * 提交学习完成
     */
    private void submitStudyFinish(int durationMS) {
        // The loading dialog is closed in the callback's onFinish.
        getLoadDialog().show();
        String planId = null;
        String cycleId = null;
        String dataId = null;
        if (studyVideo != null) {
            planId = studyVideo.getPlanId();
            cycleId = studyVideo.getCycleId();
            dataId = studyVideo.getDataId();
        }

        // Sends the finish with status 1, the duration in whole seconds, the type "ent" and the
        // stored enterprise id.
        RetrofitManager.createSafeService()
                .studyDataFinish(planId, cycleId, dataId, 1, durationMS / 1000, "ent",
                        PreferUtils.getEntId())
                .enqueue(new SafeCallBack<StudyDataFinishVO, JsonElement>() {
            @Override
            public void onSuccess(SafeBase<StudyDataFinishVO, JsonElement> data) {
                StudyDataFinishVO dataFinishVO = data.getData();
                // A planFinishStatus of 1 shows the "study finished" layout; any other value, or
                // no data, shows the "next item" layout.
                if (dataFinishVO != null && dataFinishVO.getPlanFinishStatus() == 1) {
                    showFinishedDialog(true);
                } else {
                    showFinishedDialog(false);
                }
                // Removing the saved position means addVideoFragment no longer finds it on a later
                // open.
                SafeStudyVideoRecordUtil.removeStudyVideoRecord(buildRecordKey());
            }

            @Override
            public void onFailure(SafeBase<StudyDataFinishVO, JsonElement> data) {
                showMessage("系统错误");
                // On failure the saved position is kept and the page returns as unfinished.
                finishWithResult(false);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
        // Sent right after the finish request is queued, without waiting for its result.
        uploadStudyTime(durationMS);
    }

    /**
     * 保存播放记录
     */
    private void saveRecord() {
        SafeStudyVideoRecordUtil.saveStudyVideoRecord(buildRecordKey(), videoPlayFragment.getVideoCurrentPlaybackTime());
    }

    /**
     * 显示点击返回按钮时的对话框
     */
    private void showExitDialog() {
        // The video is paused while the dialog is open. The cancel button is the one labelled as
        // exiting, so it saves the position and returns unfinished, and the OK button resumes
        // playback.
        videoPlayFragment.videoPause();
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("您的视频学习暂未完成，确定要退出吗？");
        dialog.setCancelBtnText("确定退出");
        dialog.setOkBtnText("继续学习");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickCancel() {
                saveRecord();
                finishWithResult(false);
            }

            @Override
            public void onClickOK() {
                videoPlayFragment.videoContinuePlay();
            }
        });
        dialog.show();
    }

    /**
     * 显示学习资料完成对话框
     */
    private void showFinishedDialog(boolean isStudyAllFinished) {
        // The countdown is started before the dialog is built. onTick writes to whichever
        // countDownText is set and skips writing while it is null.
        startFinishCountDown();
        finishDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_study_video_finished, null);
        countDownText = contentView.findViewById(R.id.tvCountDownTime);
        LinearLayout nextDataLayout = contentView.findViewById(R.id.lltNextData);
        LinearLayout studyFinishedLayout = contentView.findViewById(R.id.lltStudyFinished);
        if (isStudyAllFinished) {
            nextDataLayout.setVisibility(View.GONE);
            studyFinishedLayout.setVisibility(View.VISIBLE);
        } else {
            nextDataLayout.setVisibility(View.VISIBLE);
            studyFinishedLayout.setVisibility(View.GONE);
        }
        finishDialog.setDialogContentView(contentView);
        finishDialog.setBtnLayoutVisible(View.GONE);
        finishDialog.setDialogBackgroundResource(R.color.transparent);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The factor passed is 0.2 in landscape and 0.4 in portrait.
            DialogUtil.setDialogPath(finishDialog, 0.2);
        } else {
            DialogUtil.setDialogPath(finishDialog, 0.4);
        }
        // The user cannot dismiss it, so it closes through the countdown or onResume.
        finishDialog.setCancelable(false);
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.show();
    }

    /**
     * 退出页面
     */
    private void exitActivity() {
        // In landscape, back rotates to portrait and shows the full-screen button again without
        // leaving the page. Only in portrait does it open the exit dialog, so leaving from
        // landscape takes two presses.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayFragment.setShowFullScreenBtn(true);
        } else {
            showExitDialog();
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button follows the same path as the system back key.
                onBackPressed();
            }
        });
        videoPlayFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void drawDurationTime(String time) {
                // The duration label is filled once, on the first report, and later reports are
                // ignored.
                if (StringUtils.isEmpty(durationText.getText())) {
                    durationText.setText(time);
                }
            }

            @Override
            public void updateCurrentPlaybackTime(String time) {
                currentPlaybackTimeText.setText(time);
            }

            @Override
            public void updatePlayProgress(int position) {
                playProgressBar.setProgress(position);
            }

            @Override
            public void onFullScreen() {
                int orientation = getResources().getConfiguration().orientation;
                // Going full screen only works from portrait, and the button is hidden until
                // exitActivity rotates back.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoPlayFragment.setShowFullScreenBtn(false);
                }
            }

            @Override
            public void videoCompletion(int duration) {
                // Completion triggers the finish submission and the study time upload.
                submitStudyFinish(duration);
            }

            @Override
            public void showPlayProgressBar() {
                playProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void changedState(boolean play) {
                if (play) {
                    playImage.setBackgroundResource(R.drawable.icon_video_player);
                } else {
                    playImage.setBackgroundResource(R.drawable.icon_video_pause);
                }
            }
        });
        // A tap reverses the overlay state. Hiding cancels any pending hide, and showing schedules
        // a new hide, so overlays shown by a tap disappear again after three seconds.
        externalOperateListener = () -> {
            if (controlsVisible) {
                cancelScheduledHide();
            } else {
                scheduleHideControls();
            }
            controlsVisible = !controlsVisible;
            updateControlsVisibility();
        };
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayFragment != null) {
                    videoPlayFragment.videoChangePlayState();
                }
            }
        });
    }

    /**
     * Clearing the field lets a later start create a fresh timer, and a second call does nothing.
     */
    private void cancelFinishCountDown() {
        if (finishCountDownTimer != null) {
            finishCountDownTimer.cancel();
            finishCountDownTimer = null;
        }
    }

    /**
     * Cancels both the pending task and the Timer's thread, then clears the fields so
     * scheduleHideControls can start over.
     */
    private void cancelScheduledHide() {
        if (hideControlsTask != null) {
            hideControlsTask.cancel();
            hideControlsTask = null;
        }
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
            hideControlsTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        adjustBottomPadding();

        // In portrait the title is larger, the play button is hidden, taps on the video no longer
        // toggle the overlays, and no auto-hide is pending. In landscape the tap toggle is
        // attached and a hide is scheduled for three seconds later.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dataNameText.setTextSize(20);
            playImage.setVisibility(View.GONE);
            videoPlayFragment.setExternalOperateClickListener(null);
            cancelScheduledHide();
        } else {
            dataNameText.setTextSize(16);
            playImage.setVisibility(View.VISIBLE);
            videoPlayFragment.setExternalOperateClickListener(externalOperateListener);
            scheduleHideControls();
        }

        // 竖屏时始终显示控件，横屏时显示控件并启动隐藏计时
        controlsVisible = true;
        updateControlsVisibility();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_study_video);

        // Views must be bound before initData fills them, and setListeners needs the fragment that
        // initData creates.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the hide Timer so that neither acts on the destroyed activity.
        cancelFinishCountDown();
        cancelScheduledHide();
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

        // Finishes here when the countdown ended while the activity was paused.
        if (finishPending) {
            if (finishDialog != null) {
                finishDialog.dismiss();
            }
            finishWithResult(true);
        }
    }

    @Override
    protected void setImmersionBar() {
        // The transparent bars are the reason for adjustTitleMargin and the navigation bar
        // padding.
        ImmersionBarUtil.setTransparentBar(activity);
    }
}
