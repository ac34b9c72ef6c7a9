/*
 * Plays one public-course study video full screen and reports back to the caller whether it was
 * completed. The launching intent supplies the course data; from it the activity builds a per-user
 * record key, resumes playback from any saved position, and adds the video fragment. The
 * fragment's callbacks drive the title, progress bar, time labels and play icon. When playback
 * completes, a study request goes to the server and a completion dialog with a 3-second countdown
 * is shown. After that the activity finishes with a result code. Exiting early saves the playback
 * position and returns an unfinished result.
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

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PublicCourseStudyVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicCourseStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.safe.util.SafeStudyVideoRecordUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Timer;
import java.util.TimerTask;

public class SafePublicCourseStudyVideoActivity extends CommonFragmentActivity {

    /**
     * Only the RESULT_FINISHED comparison in finishWithResult distinguishes these codes; any other
     * value is reported as code 2.
     */
    private static final int RESULT_FINISHED = 1; // 学习完成
    private static final int RESULT_UNFINISHED = 2; // 学习未完成
    private static final int RESULT_EXIT = 3;

    private RelativeLayout rltTitle;
    private Button btnBarBack;
    private LinearLayout llttBottomView;
    private LinearLayout lltBottom;
    private ImageView imvPlayer;
    private TextView tvDataName;
    private ProgressBar progressBar;
    private TextView tvCurrentPlaybackTime;
    private TextView tvDurationTime;

    /**
     * Starts true so the title and bottom bars show on entry, and is reset to true on every
     * orientation change.
     */
    private boolean controlsVisible = true;  // 工具栏是否可见
    private Timer hideTimer;
    private TimerTask hideTimerTask;
    private OnPublicCourseStudyVideoDTO studyVideoDto;

    private VolcVideoPlayFragment videoFragment;
    private VolcVideoPlayFragment.ExternalOperateClickListener operateClickListener;

    /**
     * Set in onPause and cleared in onResume so the countdown's onFinish can defer finishing while
     * the activity is in the background.
     */
    private boolean paused;  // 页面是否暂停
    private boolean finishPending; // 是否有挂起的完成逻辑

    private CommonDialog finishedDialog;// 提示完成的弹出框
    private TextView tvCountDownTime; // 剩余的倒计时时间
    private CountDownTimer finishCountDownTimer;  // 完成后的倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, ahead of any fragment work in this
        // method.
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_public_course_study_video);

        // The order matters: views must be found before initViews uses them, and initViews creates
        // videoFragment, which bindListener dereferences.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    /**
     * 监听配置改变（如屏幕旋转）以全屏刷新UI
     * */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reads the configuration already in effect, so the bottom padding switches between the
        // portrait and landscape values.
        adjustNavigationBarPadding();
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){  // 设置显示为竖屏
            tvDataName.setTextSize(20);
            imvPlayer.setVisibility(View.GONE);
            // In portrait, tapping the video no longer toggles the bars and no auto-hide runs. In
            // landscape, the tap listener and the 3-second auto-hide are installed.
            videoFragment.setExternalOperateClickListener(null);
            cancelHideTimer();
        }else{  // 设置显示为全屏
            tvDataName.setTextSize(16);
            imvPlayer.setVisibility(View.VISIBLE);
            videoFragment.setExternalOperateClickListener(operateClickListener);
            scheduleHideControls();
        }
        // Whichever orientation was entered, the bars are forced visible so a rotation never
        // leaves them hidden.
        controlsVisible = true;
        updateControlsVisibility();
        super.onConfigurationChanged(newConfig);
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
        // 倒计时在暂停期间结束时，恢复后再关闭弹窗并退出
        if (finishPending) {
            if (finishedDialog != null) {
                finishedDialog.dismiss();
            }
            finishWithResult(RESULT_FINISHED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so neither can act on the destroyed activity; a cancelled countdown
        // never reaches onFinish.
        cancelFinishCountDown();
        cancelHideTimer();
    }

    private void findViews(){
        rltTitle = (RelativeLayout)findViewById(R.id.rltTitle);
        btnBarBack = (Button)findViewById(R.id.btnBarBack);
        llttBottomView = (LinearLayout)findViewById(R.id.lltBottomView);
        lltBottom = findViewById(R.id.lltBottom);
        imvPlayer = (ImageView) findViewById(R.id.imvPlay);
        tvDataName = (TextView) findViewById(R.id.tvDataName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvCurrentPlaybackTime = (TextView) findViewById(R.id.tvCurrentPlaybackTime);
        tvDurationTime = (TextView) findViewById(R.id.tvDurationTime);
    }

    private void initViews(){
        // May be null if the intent lacks the extra. Later methods then fall back to a null name,
        // null video id, null request fields and a null record key.
        studyVideoDto = (OnPublicCourseStudyVideoDTO) getIntent().getSerializableExtra("onPublicCourseStudyVideoDTO");

        adjustTitleTopMargin();
        adjustNavigationBarPadding();
        showVideoName();
        initVideoFragment();
        // Progress values from the fragment are read against a max of 10000, so a value of 5000
        // fills half the bar.
        progressBar.setMax(10000);
    }

    private void bindListener(){
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理，重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafePublicCourseStudyVideoActivity$1",
                        "onClick", new Object[]{v});
                // The proxy is created lazily and kept per listener. When it reports true, the
                // click is dropped before onBackPressed runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                onBackPressed();
            }
        });

        videoFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void changedState(boolean isPauseState) {
                if(isPauseState){
                    imvPlayer.setBackgroundResource(R.drawable.icon_video_player);
                }else{
                    imvPlayer.setBackgroundResource(R.drawable.icon_video_pause);
                }
            }

            @Override
            public void showPlayProgressBar() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void drawDurationTime(String durationTimeStr) {
                // Only the first duration string is shown; later calls leave the label unchanged
                // once it has text.
                if (StringUtils.isEmpty(tvDurationTime.getText())) {
                    tvDurationTime.setText(durationTimeStr);
                }
            }

            @Override
            public void updateCurrentPlaybackTime(String currentPlaybackTimeStr) {
                tvCurrentPlaybackTime.setText(currentPlaybackTimeStr);
            }

            @Override
            public void updatePlayProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFullScreen() {
                // Full-screen only acts from portrait. It forces landscape and hides the
                // full-screen button, which exitActivity restores when returning to portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    videoFragment.setShowFullScreenBtn(false);
                }
            }

            /**
             * 视频播放完成回调接口
             * */
            @Override
            public void videoCompletion(int finishPlanChapter) {
                // The chapter argument is ignored; completion always triggers the server study
                // request.
                requestPublicCourseStudy();
            }
        });

        operateClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // Hiding by tap cancels the pending auto-hide. Showing by tap restarts the
                // 3-second countdown to hide again.
                if (controlsVisible) {
                    cancelHideTimer();
                } else {
                    scheduleHideControls();
                }
                controlsVisible = !controlsVisible;
                updateControlsVisibility();
            }
        };

        imvPlayer.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理，重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafePublicCourseStudyVideoActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Guarded against a null fragment, though bindListener already requires it to
                // exist.
                if(videoFragment != null){
                    videoFragment.videoChangePlayState();
                }
            }
        });
    }

    /**
     * 根据导航栏显示与否，适配界面
     * */
    private void adjustNavigationBarPadding() {
        // 判断是否显示导航栏
        if(ImmersionBarUtil.hasNavigationBar(activity)) {
            // 获取导航栏高度
            int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
            // A zero height leaves the layout's padding untouched.
            if(navigationBarHeight != 0){
                // 获取layout的原始padding值
                int paddingTop = lltBottom.getPaddingTop();
                int paddingBottom = 0;
                // The existing top padding is kept, the side padding is set to 0, and the bottom
                // padding is rebuilt from scratch on each call. For example, at a density where 30
                // dp is 90 px with a 126 px navigation bar, the portrait bottom padding is 216.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    paddingBottom = DensityUtils.dip2px(activity, 30);
                } else {
                    paddingBottom = DensityUtils.dip2px(activity, 15);
                }
                // 设置padding值
                lltBottom.setPadding(0, paddingTop, 0, paddingBottom + navigationBarHeight);
            }
        }
    }

    /**
     * 调整标题布局的距离顶部高度
     * */
    private void adjustTitleTopMargin(){
        // 获取状态栏高度
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // The cast requires rltTitle's parent to be a FrameLayout; any other parent type would
        // throw ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rltTitle.getLayoutParams();
        lp.topMargin = statusBarHeight;
        rltTitle.setLayoutParams(lp);
    }

    /**
     * 返回键事件处理
     * */
    @Override
    public void onBackPressed() {
        // Back never finishes directly: it either leaves landscape or asks for confirmation.
        exitActivity();
    }

    /**
     * 退出当前Activity
     * */
    private void exitActivity(){
        // In landscape, back only returns to portrait and shows the full-screen button again; a
        // second back in portrait opens the exit dialog.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // 设置显示为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoFragment.setShowFullScreenBtn(true);
        }else{
            // 显示退出提醒弹窗
            showExitConfirmDialog();
        }
    }

    /**
     * 显示退出提示弹窗
     * */
    private void showExitConfirmDialog(){
        // 弹窗前，需要先暂停视频的播放
        this.videoFragment.videoPause();

        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogContentText("您的视频学习暂未完成，确定要退出吗？");
        // The labels are swapped relative to the callbacks: the cancel button is the exit action,
        // and OK resumes playback.
        commonDialog.setCancelBtnText("确定退出");
        commonDialog.setOkBtnText("继续学习");
        commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickCancel() {
                // 保存播放记录
                savePlaybackRecord();
                // 直接退出，但标记未完成
                finishWithResult(RESULT_UNFINISHED);
            }

            @Override
            public void onClickOK() {
                // 继续播放视频
                videoFragment.videoContinuePlay();
            }
        });
        commonDialog.show();
    }

    /**
     * 3秒后隐藏工具栏
     */
    private void scheduleHideControls() {
        // Cancelling first ensures at most one pending hide task, so repeated calls restart the
        // 3-second delay instead of stacking timers.
        cancelHideTimer();
        hideTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so the view changes are posted
                // to the UI thread via runOnUiThread.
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

    /**
     * 取消隐藏的计时器任务
     */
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

    /**
     * 更新工具栏的显示与否
     */
    private void updateControlsVisibility() {
        if (controlsVisible) {
            rltTitle.setVisibility(View.VISIBLE);
            llttBottomView.setVisibility(View.VISIBLE);
            // Hiding the bars also adds the window full-screen flag so the status bar goes with
            // them; showing clears it again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            rltTitle.setVisibility(View.GONE);
            llttBottomView.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 显示视频名称
     * */
    private void showVideoName(){
        if(studyVideoDto != null){
            tvDataName.setText(studyVideoDto.getName());
        }
    }

    /**
     * 初始化视频播放Fragment
     * */
    private void initVideoFragment(){
        // Without a DTO the fragment gets a null video id.
        String videoModelId = studyVideoDto != null ? studyVideoDto.getVideoId() : null;
        // 获取播放记录
        int playbackTimeMS = SafeStudyVideoRecordUtil.getPlaybackTimeMSPublicCourseStudyVideoRecord(buildRecordKey());

        videoFragment = VolcVideoPlayFragment.newInstance(videoModelId, playbackTimeMS);
        // The fragment fills the lltVideoFragment container.
        getSupportFragmentManager().beginTransaction().add(R.id.lltVideoFragment, videoFragment).commit();
    }

    /**
     * 提交指定课程课件的学习，获取学习计划完成状态
     */
    private void requestPublicCourseStudy() {
        // The load dialog is dismissed in onFinish on either outcome.
        getLoadDialog().show();
        String token = null;
        String courseId = null;
        String coursewareId = null;
        if (studyVideoDto != null) {
            token = studyVideoDto.getToken();
            courseId = studyVideoDto.getCourseId();
            coursewareId = studyVideoDto.getCoursewareId();
        }

        // Without a DTO, token, course id and courseware id are sent as null; the final argument
        // is the fixed string "ent".
        RetrofitManager.createSafeService().publicCourseStudy(token,
                PreferUtils.getPersonId(),
                courseId,
                coursewareId,
                "ent").enqueue(new SafeCallBack<PublicCourseStudyVO, JsonElement>() {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(SafeBase<PublicCourseStudyVO, JsonElement> result) {

                PublicCourseStudyVO responseVO = result.getData();
                // A missing body counts as not finished, and only a plan status of exactly 1
                // counts as finished.
                boolean isFinished = responseVO != null && responseVO.getPlanFinishStatus() == 1;
                // 显示完成提示弹窗
                showFinishedDialog(isFinished);
                // 删除掉播放记录
                SafeStudyVideoRecordUtil.removePublicCourseStudyVideoRecord(buildRecordKey());
            }

            @Override
            public void onFailure(SafeBase<PublicCourseStudyVO, JsonElement> result) {
                // On failure the saved position is kept, and the caller receives the unfinished
                // code.
                showMessage("系统错误");
                // 直接退出，但标记未完成
                finishWithResult(RESULT_UNFINISHED);
            }
        });
    }

    /**
     * 保存视频播放记录
     */
    private void savePlaybackRecord() {
        SafeStudyVideoRecordUtil.savePublicCourseStudyVideoRecord(buildRecordKey(),
            this.videoFragment.getVideoCurrentPlaybackTime());
    }

    /**
     * 构建播放记录的key
     */
    private String buildRecordKey(){
        // Returns null unless there is a DTO and all four parts are non-empty. For example, course
        // c1, video v9, person p3 and enterprise e2 give the key c1_v9_p3_e2.
        String result = null;
        if (studyVideoDto != null) {
            String scourseId = studyVideoDto.getCourseId();
            String videoId = studyVideoDto.getVideoId();
            String personId = PreferUtils.getPersonId();
            String entId = PreferUtils.getEntId();
            if (StringUtils.isNotEmpty(scourseId) && StringUtils.isNotEmpty(videoId) && StringUtils.isNotEmpty(personId) && StringUtils.isNotEmpty(entId)) {
                result = String.format("%s_%s_%s_%s", scourseId, videoId, personId, entId);
            }
        }
        return result;
    }

    /**
     * 显示完成的提示弹窗
     * @param isFinished 课程是否完成
     */
    private void showFinishedDialog(boolean isFinished) {
        // 开始完成的倒计时任务
        startFinishCountDown();

        // The countdown starts before this dialog is built, so tvCountDownTime can still be null
        // when a tick arrives; onTick checks for that.
        finishedDialog = new CommonDialog(activity);
        View contentview = LayoutInflater.from(activity).inflate(R.layout.dialog_study_video_finished, null);
        tvCountDownTime = contentview.findViewById(R.id.tvCountDownTime);
        LinearLayout lltNextData = contentview.findViewById(R.id.lltNextData);
        LinearLayout lltStudyFinished = contentview.findViewById(R.id.lltStudyFinished);
        // Finished shows the completed panel. Otherwise the next-item panel is shown, yet the
        // countdown still ends with RESULT_FINISHED either way.
        if (isFinished) {
            lltNextData.setVisibility(View.GONE);
            lltStudyFinished.setVisibility(View.VISIBLE);
        } else {
            lltNextData.setVisibility(View.VISIBLE);
            lltStudyFinished.setVisibility(View.GONE);
        }

        finishedDialog.setDialogContentView(contentview);
        finishedDialog.setBtnLayoutVisible(View.GONE);
        finishedDialog.setDialogBackgroundResource(R.color.transparent);

        // A smaller factor is passed in landscape than in portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // 横屏时的弹出框尺寸
            DialogUtil.setDialogPath(finishedDialog,0.2);
        }else{
            // 竖屏时的弹出框尺寸
            DialogUtil.setDialogPath(finishedDialog,0.4);
        }
        // 不允许点击空白处隐藏
        finishedDialog.setCancelable(false);
        // With both cancel paths disabled, the dialog closes only through the countdown or through
        // onResume handling a pending finish.
        finishedDialog.setCanceledOnTouchOutside(false);

        finishedDialog.show();
    }

    /**
     * 开始完成倒计时任务
     */
    private void startFinishCountDown() {
        // Runs 3000 ms with a tick every 1000 ms.
        finishCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so a tick at 2995 ms shows 2 + 1 = 3, and
                // one at 1990 ms shows 2.
                int leftTime = (int) millisUntilFinished / 1000 + 1;
                if (tvCountDownTime != null) {
                    tvCountDownTime.setText(leftTime + "");
                }
            }

            @Override
            public void onFinish() {
                // Finishing is deferred while paused; onResume completes it.
                if (paused) {
                    finishPending = true;
                } else {
                    if (finishedDialog != null) {
                        finishedDialog.dismiss();
                    }
                    finishWithResult(RESULT_FINISHED);
                }
            }
        };
        finishCountDownTimer.start();
    }

    /**
     * 取消完成后的倒计时任务
     */
    private void cancelFinishCountDown() {
        // Nulling the field lets a repeated call, such as from onDestroy, return without doing
        // anything.
        if (finishCountDownTimer != null) {
            finishCountDownTimer.cancel();
            finishCountDownTimer = null;
        }
    }

    /**
     * 退出界面并回传结果
     * @param resultType 结果类型
     */
    private void finishWithResult(int resultType) {
        // Maps the internal result to code 1 for finished and 2 for everything else.
        OnStudyVideoVO responseVO = new OnStudyVideoVO();
        if (resultType == RESULT_FINISHED) {
            responseVO.setResultCode(1);
        } else {
            responseVO.setResultCode(2);
        }
        Intent data = new Intent();
        data.putExtra("onStudyVideoVO", responseVO);
        // The activity result is RESULT_OK in every case; the caller must read the finished state
        // from the onStudyVideoVO extra.
        setResult(RESULT_OK, data);
        finish();
    }
}
