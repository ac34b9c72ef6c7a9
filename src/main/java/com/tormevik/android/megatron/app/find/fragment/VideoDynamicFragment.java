/*
 * Shows one video post: it reads the post from its arguments, fills the portrait, landscape and
 * details views with its title, text, logo, time and like/collect/follow state, and adds a child
 * VolcVideoPlayFragment into the layout to play the video. The player reports play state,
 * duration, current time and progress back through a callback, while two SeekBars on a 0–10000
 * scale drive seeking. In landscape a Timer hides the overlay after three seconds without
 * interaction and sets the window's fullscreen flag; taps relayed from the player toggle the
 * overlay back. Like, collect, share and follow taps call the server and, on success, post
 * EventBus events. The @Subscribe handlers apply those events to the shared dynamicListVO and
 * redraw every copy of the counts and icons.
 */
package com.tormevik.android.megatron.app.find.fragment;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.find.VideoDynamicDetailsActivity;
import com.tormevik.android.megatron.app.find.dialog.EntDetailsShareDialog;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create it through newInstance so the post travels in the arguments Bundle. Pause, resume and
 * destroy calls are forwarded by hand to the child player.
 */
public class VideoDynamicFragment extends CommonFragment {

    private View rootView;
    /**
     * The post being shown, read from the arguments in initViews. applyFollowUpdate and
     * applyOperateUpdate change it in place. When it is null, each action handler shows "数据异常" and
     * returns before any request is made.
     */
    private DynamicListVO dynamicListVO;

    /**
     * Container with the same id that bindDynamicData uses when it adds the player fragment.
     */
    private LinearLayout videoFragmentLayout;
    
    private TextView entName;
    private LinearLayout detailsServiceInfoLayout;
    private TextView title;
    private TextView titleLandscape;
    private TextView issueTime;
    private TextView details;
    private QMUIRadiusImageView2 entImage;
    private QMUIRadiusImageView2 entLandscapeImage;
    /**
     * Shown instead of addFollowLayout when the post's service is followed; updateOperateState
     * swaps the two.
     */
    private ImageView followIcon;
    private QMUIRoundLinearLayout addFollowLayout;
    private LinearLayout landscapeFollowLayout;
    private TextView landscapeFollowed;
    private ImageView likeIcon;
    private TextView likeNum;
    private LinearLayout likeLandscapeLayout;
    private ImageView likeLandscapeIcon;
    private TextView likeNumLandscape;
    private ImageView collectIcon;
    private TextView collectNum;
    private LinearLayout collectLandscapeLayout;
    private ImageView collectLandscapeIcon;
    private TextView collectNumLandscape;
    private ImageView shareIcon;
    private TextView shareNum;
    private ImageView shareLandscapeIcon;
    /**
     * Both bars share one listener, both get max 10000, and both are set to the same progress, so
     * the two orientations stay in step.
     */
    private SeekBar portraitSeekBar;
    private SeekBar landscapeSeekBar;
    /**
     * Shown in portrait and hidden in landscape, the opposite of landscapeContent.
     */
    private LinearLayout portraitContentLayout;


    private ImageView backIcon;
    private ImageView quitFullScreenIcon;
    private RelativeLayout landscapeContent;

    private TextView currentPlaybackTime;
    private TextView durationTime;
    private TextView seekBarPlayingTime;
    private TextView seekBarDurationTime;
    /**
     * Visible only between onStartTrackingTouch and onStopTrackingTouch, to show the drag position
     * as a time.
     */
    private LinearLayout seekBarProgressTimeLayout;

    private TextView titleDetails;
    private QMUIRadiusImageView2 entDetailsImage;
    private TextView serviceNameText;
    private TextView issueTimeDetails;
    private TextView followDetails;
    private QMUILinearLayout followDetailsLayout;
    private TextView contentDetails;
    private ImageView likeDetailsIcon;
    private TextView likeNumDetails;
    private LinearLayout likeDetailsLayout;
    private TextView likeDetailsText;
    private ImageView collectDetailsIcon;
    private TextView collectNumDetails;
    private LinearLayout collectDetailsLayout;
    private TextView collectDetailsText;
    private ImageView shareDetailsIcon;
    private TextView shareNumDetails;
    private LinearLayout shareDetailsLayout;
    private LinearLayout shareLandscapeLayout;
    /**
     * Tapping this panel hides it and brings portraitContentLayout back.
     */
    private LinearLayout detailsContentLayout;
    private FrameLayout serviceInfoFrame;
    private QMUIRoundLinearLayout landscapeServiceInfo;
    private LinearLayout titleLandscapeLayout;
    private ImageView pauseIcon;
    /**
     * Built in bindListener and handed to the player only in landscape, so taps on the video
     * toggle the overlay only in that orientation.
     */
    private VolcVideoPlayFragment.ExternalOperateClickListener externalOperateClickListener;


    /**
     * Null until bindDynamicData creates it, which is why most calls on it are guarded.
     */
    private VolcVideoPlayFragment videoPlayFragment;

    /**
     * Whether the landscape overlay is showing. Each orientation update resets it to true, the
     * hide task sets it to false, and taps on the player flip it.
     */
    private boolean controlsVisible = true;


    /**
     * True while the user drags a SeekBar. updatePlayProgress checks it so the player's progress
     * reports don't pull the thumb away from the finger.
     */
    private boolean isSeeking;


    /**
     * There is at most one pending hide at a time. Each schedule cancels the old Timer first, and
     * the task runs on the Timer's own thread, which is why it hops to the UI thread.
     */
    private Timer hideTimer;
    private TimerTask hideTimerTask;

    // 取消定时隐藏计时器
    private void cancelHideTimer() {
        // A cancelled Timer cannot be reused, so both fields are cleared and scheduleHideControls
        // builds a fresh Timer each time. The null checks make repeated calls harmless.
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
     * Called from onResume and onConfigurationChanged. Portrait shows the portrait content,
     * detaches the tap listener and stops any pending hide. Landscape shows the overlay, attaches
     * the listener and starts the three-second countdown.
     */
    private void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitContentLayout.setVisibility(View.VISIBLE);
            landscapeContent.setVisibility(View.GONE);
            if (videoPlayFragment != null) videoPlayFragment.setExternalOperateClickListener(null);
            cancelHideTimer();
        } else {
            portraitContentLayout.setVisibility(View.GONE);
            landscapeContent.setVisibility(View.VISIBLE);
            if (videoPlayFragment != null) videoPlayFragment.setExternalOperateClickListener(externalOperateClickListener);
            scheduleHideControls();
        }
        // The overlay starts visible after every rotation or resume. updateFullScreenFlags then
        // clears FLAG_FULLSCREEN in landscape and does nothing in portrait.
        controlsVisible = true;
        updateFullScreenFlags();
    }

    // 显示/隐藏控件
    private void updateFullScreenFlags() {
        // Acts only in landscape. Visible controls clear FLAG_FULLSCREEN so the status bar
        // returns; hidden controls set the overlay GONE and add the flag.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (controlsVisible) {
                landscapeContent.setVisibility(View.VISIBLE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                landscapeContent.setVisibility(View.GONE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Shared by the back and quit-fullscreen icons. It swaps the two content layouts for the
     * current orientation, then asks the host to exit, but only when the host is a
     * VideoDynamicDetailsActivity.
     */
    private void onBackClicked() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            portraitContentLayout.setVisibility(View.VISIBLE);
            landscapeContent.setVisibility(View.GONE);
            // onFullScreen hid the player's fullscreen button when entering landscape, so it is
            // shown again here.
            videoPlayFragment.setShowFullScreenBtn(true);
        } else {
            portraitContentLayout.setVisibility(View.GONE);
            landscapeContent.setVisibility(View.VISIBLE);
        }
        if (activity instanceof VideoDynamicDetailsActivity) {
            ((VideoDynamicDetailsActivity) activity).exitActivity();
        }
    }

    // 将进度条进度（0~10000）换算为播放时间
    private int convertProgressToTime(int progress) {
        // Scales a bar position in 0–10000 to a time in the player's duration units. For example,
        // progress 2500 with duration 120000 gives 0.25 × 120000 = 30000. The float cast keeps
        // 2500/10000 from truncating to 0.
        int totalDuration = videoPlayFragment.getVideoDuration();
        if (totalDuration != 0) {
            float newProgress = ((float) progress / 10000) * totalDuration;
            return (int) newProgress;
        } else {
            // While the duration is still unknown (0), every position maps to 0, so a drag before
            // that point seeks to the start.
            return 0;
        }
    }

    // 适配沉浸式状态栏
    private void applyStatusBarPadding() {
        // Moves the landscape title row down by the status bar height so the bar does not cover
        // it. The cast requires the row's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLandscapeLayout.getLayoutParams();
        params.topMargin = statusBarHeight;
        titleLandscapeLayout.setLayoutParams(params);
    }
    
    /**
     * Must run after videoPlayFragment has been created, which bindDynamicData does just before
     * calling it. It wires the player's callbacks to the views and connects both SeekBars to a
     * single listener.
     */
    private void setupPlayer() {

        videoPlayFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void changedState(boolean isPlaying) {
                // The icon is visible while playing and gone otherwise. Tapping it calls
                // videoChangePlayState.
                if (isPlaying) pauseIcon.setVisibility(View.VISIBLE);
                else pauseIcon.setVisibility(View.GONE);
            }

            @Override
            public void drawDurationTime(String time) {
                // Only the first reported duration is written. Later calls are ignored once the
                // label has text.
                if (StringUtils.isEmpty(durationTime.getText())) {
                    durationTime.setText(time);
                    seekBarDurationTime.setText(time);
                }
            }

            @Override
            public void onFullScreen() {
                // Only acts in portrait: it hides the player's own fullscreen button and hands the
                // switch to the host activity, if that host is a VideoDynamicDetailsActivity.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    videoPlayFragment.setShowFullScreenBtn(false);
                    if (activity instanceof VideoDynamicDetailsActivity) {
                        ((VideoDynamicDetailsActivity) activity).onFullScreen();
                    }
                }
            }

            @Override
            public void showPlayProgressBar() {
                landscapeSeekBar.setVisibility(View.VISIBLE);
                portraitSeekBar.setVisibility(View.VISIBLE);
                // Playback can become ready after this fragment has already been paused. Pausing
                // the player here keeps a fragment that isn't resumed from playing.
                if (!fragment.isResumed()) {
                    if (videoPlayFragment != null) {
                        videoPlayFragment.onPause();
                    }
                }
            }

            @Override
            public void updateCurrentPlaybackTime(String strTime) {
                currentPlaybackTime.setText(strTime);
            }

            @Override
            public void updatePlayProgress(int progress) {
                // Skips player progress while the user drags, so the thumb stays under the finger;
                // the bars resume following the player after onStopTrackingTouch.
                if (isSeeking) return;
                landscapeSeekBar.setProgress(progress);
                portraitSeekBar.setProgress(progress);
            }

            @Override
            public void videoCompletion(int duration) {
                // On completion the video is sent back to position 0 through videoSeekToPlay.
                videoPlayFragment.videoSeekToPlay(0);
            }
        });

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from updatePlayProgress arrive with fromUser
                // false and leave the drag label alone. Only real drags convert the position to a
                // time for the label.
                if (fromUser) {
                    progress = convertProgressToTime(seekBar.getProgress());
                    updatePlayTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 拖动时取消隐藏计时器
                cancelHideTimer();
                // Set before the label is shown so that player progress reports arriving during
                // the drag are ignored.
                isSeeking = true;
                seekBarProgressTimeLayout.setVisibility(View.VISIBLE);
                // Fills the drag label right away, before any movement, using the current thumb
                // position.
                int time = convertProgressToTime(seekBar.getProgress());
                updatePlayTime(time);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动完成后重启隐藏计时器
                scheduleHideControls();
                isSeeking = false;
                seekBarProgressTimeLayout.setVisibility(View.GONE);
                int time = convertProgressToTime(seekBar.getProgress());
                videoPlayFragment.videoSeekToPlay(time);
            }
        };
        landscapeSeekBar.setOnSeekBarChangeListener(listener);
        portraitSeekBar.setOnSeekBarChangeListener(listener);
    }

    // 竖屏时显示拖动中的播放时间
    private void updatePlayTime(int msec) {
        // Only the portrait drag label is updated; in landscape nothing is written.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekBarPlayingTime.setText(SafeStudyVideoUtil.formatPlayTime(msec));
        }
    }

    // 调度隐藏控件
    private void scheduleHideControls() {
        // 取消旧的计时器
        cancelHideTimer();

        // 只有在横屏时启动新计时器
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Returns early when the activity is finishing, so no UI work is posted to
                    // views that are being torn down.
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Views and window flags must be touched on the main thread, and TimerTask.run
                    // executes on the Timer's background thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            controlsVisible = false;
                            updateFullScreenFlags();
                        }
                    });
                }
            };
        
            hideTimer = new Timer();
            // A one-shot delay of 3000 ms. After it the overlay hides and the window goes
            // fullscreen.
            hideTimer.schedule(hideTimerTask, 3000);
        }
    }

    /**
     * 收藏，取消收藏
     */
    private void onCollectClicked() {
        if (dynamicListVO == null) {
            showMessage("数据异常");
            return;
        }
        scheduleHideControls();
        // Operate type 2 collects and type 5 uncollects; the same codes are handled in
        // applyOperateUpdate. Local state changes only after the server succeeds and the event
        // comes back.
        if (dynamicListVO.getIscollects() == 0) {
            // 收藏
            requestOperate(2);
        } else {
            // 取消收藏
            requestOperate(5);
        }
    }

    private void onFollowClicked() {
        if (dynamicListVO == null) {
            showMessage("数据异常");
            return;
        }
        // 关注 取消关注
        requestFollow(dynamicListVO.getServiceId(), dynamicListVO.getIsfollow());
        scheduleHideControls();
    }

    private void onEntClicked() {
        if (dynamicListVO == null) {
            showMessage("数据异常");
            return;
        }
        scheduleHideControls();
        // Restarts the hide countdown before opening the service's page with this post's
        // serviceId.
        AppRouterTool.goToAssociationEntMainActivity(activity, dynamicListVO.getServiceId(), null);
    }

    private void onLikeClicked() {
        if (dynamicListVO == null) {
            showMessage("数据异常");
            return;
        }
        scheduleHideControls();
        // Operate type 1 likes and type 4 unlikes. As with collect, the icon and count change only
        // after the success event arrives.
        if (dynamicListVO.getIslikes() == 0) {
            // 点赞
            requestOperate(1);
        } else {
            // 取消点赞
            requestOperate(4);
        }
    }

    private void onShareClicked() {
        if (dynamicListVO == null) {
            showMessage("数据异常");
            return;
        }
        // Pauses playback before the share dialog opens. The share is reported to the server (type
        // 3) only when the dialog calls back onClick.
        if (videoPlayFragment != null) videoPlayFragment.videoPause();
        scheduleHideControls();
        new EntDetailsShareDialog(activity,dynamicListVO.getServiceId(),
                dynamicListVO.getServiceName(),dynamicListVO.getServiceLogo(),
                new EntDetailsShareDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        // 分享
                        requestOperate(3);
                    }
                }).show();
    }

    /**
     * The "OBJECT" key must match the one initViews reads. The post is stored as Serializable, so
     * DynamicListVO must implement Serializable.
     */
    public static VideoDynamicFragment newInstance(DynamicListVO dynamicListVO) {
        VideoDynamicFragment videoDynamicFragment = new VideoDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", dynamicListVO);
        videoDynamicFragment.setArguments(bundle);
        return videoDynamicFragment;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Android calls this only when the host handles rotation itself instead of being
        // recreated. The layout is re-applied for the new orientation.
        updateLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run first because initViews binds data to the found views. bindListener
        // runs last and builds externalOperateClickListener, which onResume later hands to the
        // player.
        rootView = inflater.inflate(R.layout.fragment_video_dynamic, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * 动态 follows 改变刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        // Runs on the main thread, as its annotation requests, and ignores events with no payload.
        if (event != null && event.getDynamicFollowVO() != null) {
            applyFollowUpdate(event.getDynamicFollowVO());
        }
    }

    /**
     * 动态 点赞收藏 分享 改变刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent event) {
        if (event != null && event.getDynamicOperateVO() != null) {
            applyOperateUpdate(event.getDynamicOperateVO());
        }
    }

    /**
     * Matches on serviceId, not dynamicId, so following from one post also updates any other post
     * by the same service that receives the event.
     */
    private void applyFollowUpdate(DynamicFollowVO dynamicFollowVO) {
        if(dynamicListVO != null){
            if(StringUtils.equals(dynamicListVO.getServiceId(), dynamicFollowVO.getServiceId())){
                dynamicListVO.setIsfollow(dynamicFollowVO.getIsfollow());
                updateOperateState(dynamicListVO);
            }
        }
    }

    private void applyOperateUpdate(DynamicOperateVO dynamicOperateVO) {
        if(dynamicListVO != null){
            // Only an event for this post's dynamicId changes it. Each type flips one flag and
            // moves its counter by one; share only adds to totalShare.
            if(StringUtils.equals(dynamicListVO.getDynamicId(),dynamicOperateVO.getDynamicId())){
                switch (dynamicOperateVO.getOperateType()) {
                    case 1: // 点赞
                        dynamicListVO.setIslikes(1);
                        // For example, totalLikes 12 with type 1 becomes islikes 1 and 13, and a
                        // later type 4 brings it back to 0 and 12.
                        dynamicListVO.setTotalLikes(dynamicListVO.getTotalLikes() + 1);
                        break;
                    case 2: // 收藏
                        dynamicListVO.setIscollects(1);
                        dynamicListVO.setTotalCollects(dynamicListVO.getTotalCollects() + 1);
                        break;
                    case 3: // 分享
                        dynamicListVO.setTotalShare(dynamicListVO.getTotalShare() + 1);
                        break;
                    case 4: // 取消点赞
                        dynamicListVO.setIslikes(0);
                        dynamicListVO.setTotalLikes(dynamicListVO.getTotalLikes() - 1);
                        break;
                    case 5: // 取消收藏
                        dynamicListVO.setIscollects(0);
                        dynamicListVO.setTotalCollects(dynamicListVO.getTotalCollects() - 1);
                        break;
                }
                // Runs after any matching event, even one whose type is outside 1–5 and changed
                // nothing.
                updateOperateState(dynamicListVO);
            }
        }
    }

    /**
     * Redraws the portrait, landscape and details copies of the follow, like and collect state
     * from one object. The parameter shadows the field, and every call passes the field.
     */
    private void updateOperateState(DynamicListVO dynamicListVO){
        // isfollow 1 means followed. Any other value is drawn as not followed and shows the
        // add-follow controls.
        if (dynamicListVO.getIsfollow() == 1) {
            addFollowLayout.setVisibility(View.GONE);
            followIcon.setVisibility(View.VISIBLE);
            landscapeFollowLayout.setVisibility(View.GONE);
            landscapeFollowed.setVisibility(View.VISIBLE);
            // The follow pill gets a 10%-alpha tint of the text color: grey when followed, primary
            // when not.
            followDetailsLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(fragment.getResources().getColor(R.color.font_color_grey),0.1f));
            followDetails.setText("已关注");
            followDetails.setTextColor(fragment.getResources().getColor(R.color.font_color_grey));
            // Drops the left icon that the not-followed branch attaches.
            followDetails.setCompoundDrawables(null,null, null,null);
        } else {
            addFollowLayout.setVisibility(View.VISIBLE);
            followIcon.setVisibility(View.GONE);
            landscapeFollowLayout.setVisibility(View.VISIBLE);
            landscapeFollowed.setVisibility(View.GONE);
            followDetailsLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(fragment.getResources().getColor(R.color.colorPrimary),0.1f));
            followDetails.setText("关注");
            Drawable drawable= fragment.getResources().getDrawable(R.drawable.icon_find_attention);
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            followDetails.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            followDetails.setCompoundDrawables(drawable,null, null,null);
        }

        if(dynamicListVO.getIslikes() == 1){
            // Liked icons are tinted FF3B3B in all three views. The details icon also switches its
            // background resource between the liked and unliked drawables.
            likeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3B3B)));
            likeLandscapeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3B3B)));
            likeDetailsIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3B3B)));
            likeDetailsIcon.setBackgroundResource(R.drawable.icon_video_like);
        } else {
            likeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            likeLandscapeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            likeDetailsIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_darkgrey)));
            likeDetailsIcon.setBackgroundResource(R.drawable.icon_dynamic_no_like);
        }

        if(dynamicListVO.getIscollects() == 1){
            // Collect follows the same pattern as like: FFB13B when collected, white or dark grey
            // when not.
            collectIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
            collectLandscapeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
            collectDetailsIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
            collectDetailsIcon.setBackgroundResource(R.drawable.icon_video_collect);
        } else {
            collectIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            collectLandscapeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            collectDetailsIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_darkgrey)));
            collectDetailsIcon.setBackgroundResource(R.drawable.icon_dynamic_no_collect);
        }

        // Each count is written to three TextViews through FindUtil, so all three orientations and
        // panels show the same value.
        FindUtil.drawTvLikeNum(likeNum,dynamicListVO.getTotalLikes());
        FindUtil.drawTvLikeNum(likeNumLandscape,dynamicListVO.getTotalLikes());
        FindUtil.drawTvLikeNum(likeNumDetails,dynamicListVO.getTotalLikes());

        FindUtil.drawTvCollectNum(collectNum,dynamicListVO.getTotalCollects());
        FindUtil.drawTvCollectNum(collectNumLandscape,dynamicListVO.getTotalCollects());
        FindUtil.drawTvCollectNum(collectNumDetails,dynamicListVO.getTotalCollects());
    }

    /**
     * Fills the views only when the post is non-null. The player is then created from the post's
     * video info, added to lltVideoFragment and wired up through setupPlayer.
     */
    private void bindDynamicData(DynamicListVO dynamicListVO) {
        if (dynamicListVO != null) {
            // The service name is shown with a leading "@".
            entName.setText(String.format(Locale.getDefault(), "@%s", StringUtils.isEmptyByString(dynamicListVO.getServiceName())));
            title.setText(dynamicListVO.getTitle());
            titleLandscape.setText(dynamicListVO.getTitle());
            titleDetails.setText(dynamicListVO.getTitle());
            contentDetails.setText(dynamicListVO.getContent());
            // The same resized logo URL is loaded into three image views, each showing the default
            // placeholder until it loads.
            Glide.with(fragment)
                    .load(OSSImageUrlUtil.getResizeUrl(dynamicListVO.getServiceLogo()))
                    .placeholder(R.drawable.icon_default_primary_ent)
                    .into(entImage);

            Glide.with(fragment)
                    .load(OSSImageUrlUtil.getResizeUrl(dynamicListVO.getServiceLogo()))
                    .placeholder(R.drawable.icon_default_primary_ent)
                    .into(entLandscapeImage);

            Glide.with(fragment)
                    .load(OSSImageUrlUtil.getResizeUrl(dynamicListVO.getServiceLogo()))
                    .placeholder(R.drawable.icon_default_primary_ent)
                    .into(entDetailsImage);

            // Reformats the creation time from seconds precision to minutes, for the portrait and
            // details labels.
            issueTime.setText(DateUtil.convertDateFormat(dynamicListVO.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            issueTimeDetails.setText(DateUtil.convertDateFormat(dynamicListVO.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

            serviceNameText.setText(dynamicListVO.getServiceName());

            updateOperateState(dynamicListVO);

        }

        // The child player is created with the post's video info and 0, then added with
        // commitAllowingStateLoss, which does not throw if the state has already been saved.
        videoPlayFragment = VolcVideoPlayFragment.newInstance(dynamicListVO.getVideoInfo(), 0);
        getChildFragmentManager().beginTransaction()
                .add(R.id.lltVideoFragment, this.videoPlayFragment)
                .commitAllowingStateLoss();
        setupPlayer();
    }

    private void requestOperate(int operateType) {
        if (dynamicListVO == null) return;
        // Sends the person id, this post's id and the operate type. A failure shows the server's
        // message. A success posts DynamicOperateRefreshEvent and changes nothing directly, so the
        // UI updates only through onDynamicOperateRefreshEvent.
        RetrofitManager.createUnicronService().getDynamicOperate(PreferUtils.getPersonId(), dynamicListVO.getDynamicId(),operateType)
                .enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> resultData) {
                showMessage(resultData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> resultData) {
                DynamicOperateVO dynamicOperateVO = new DynamicOperateVO();
                // Reads the dynamicListVO field when the response arrives, not when the request
                // was sent.
                dynamicOperateVO.setDynamicId(dynamicListVO.getDynamicId());
                dynamicOperateVO.setOperateType(operateType);
                dynamicOperateVO.setServiceId(dynamicListVO.getServiceId());
                EventBus.getDefault().post(new DynamicOperateRefreshEvent(dynamicOperateVO));
            }
        });
    }

    /**
     * 关注，取消关注
     *
     * @param serviceId 服务圈ID
     * @param follow    关注状态
     */
    private void requestFollow(String serviceId, int follow) {
        // The requested state is the inverse of the current one: 0 becomes 1, and any non-zero
        // value becomes 0.
        boolean isFollow = follow == 0;
        follow = isFollow ? 1 : 0; // 关注后0变1，取消关注后1变0
        // The anonymous callback can only capture effectively final locals, and follow is
        // reassigned, so its value is copied here.
        int finalFollow = follow;
        RetrofitManager.createUnicronService().followOrCancelEntService(PreferUtils.getPersonId(), serviceId, follow)
                .enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> resultData) {
                showMessage(resultData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> resultData) {
                DynamicFollowVO dynamicFollowVO = new DynamicFollowVO();
                dynamicFollowVO.setServiceId(serviceId);
                dynamicFollowVO.setIsfollow(finalFollow);
                // The event carries the service id and the new state. applyFollowUpdate then
                // updates every matching post that receives it.
                EventBus.getDefault().post(new DynamicFollowRefreshEvent(dynamicFollowVO));
            }
        });
    }

    // 点击事件均经由 ClickMethodProxy 防抖，被拦截时直接返回
    private void bindListener(){
        // Toggles the landscape overlay when the player reports a tap. Hiding cancels the
        // countdown and showing restarts it; then the flag flips and the window flags follow.
        externalOperateClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // 切换控件显示状态
                if (controlsVisible) {
                    cancelHideTimer();
                } else {
                    scheduleHideControls();
                }
                controlsVisible = !controlsVisible;
                updateFullScreenFlags();
            }
        };
        backIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its own ClickMethodProxy on first click. A true result
                // from onClickProxy ends the click before the action runs; the same pattern
                // repeats in every listener below.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onBackClicked();
            }
        });
        // Quitting fullscreen takes the same path as the back icon.
        quitFullScreenIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onBackClicked();
            }
        });
        // Follow can be triggered from three places: this portrait button, the landscape button
        // and the details pill. All three call onFollowClicked.
        addFollowLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onFollowClicked();
            }
        });
        landscapeFollowLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onFollowClicked();
            }
        });
        followDetailsLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onFollowClicked();
            }
        });
        // Like has four tap targets: the icon, the count, the landscape layout and the details
        // layout. All four go through onLikeClicked.
        likeIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onLikeClicked();
            }
        });
        likeNum.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onLikeClicked();
            }
        });
        likeLandscapeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onLikeClicked();
            }
        });
        likeDetailsLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onLikeClicked();
            }
        });
        // Collect has the same four tap targets as like, all routed to onCollectClicked.
        collectIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onCollectClicked();
            }
        });
        collectNum.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onCollectClicked();
            }
        });
        collectLandscapeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$13",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onCollectClicked();
            }
        });
        collectDetailsLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$14",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onCollectClicked();
            }
        });
        // Share has the icon, count, landscape and details targets, all routed to onShareClicked.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$15",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onShareClicked();
            }
        });
        shareNum.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$16",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onShareClicked();
            }
        });
        shareLandscapeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$17",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onShareClicked();
            }
        });
        shareDetailsLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$18",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onShareClicked();
            }
        });
        detailsContentLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$19",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Only acts while the details panel is visible: it hides the panel and shows the
                // portrait content again.
                if (detailsContentLayout.getVisibility() == View.VISIBLE) {
                    detailsContentLayout.setVisibility(View.GONE);
                    portraitContentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The three service-info areas all open the service page through onEntClicked.
        serviceInfoFrame.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$20",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onEntClicked();
            }
        });
        landscapeServiceInfo.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$21",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onEntClicked();
            }
        });
        detailsServiceInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$22",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onEntClicked();
            }
        });
        pauseIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$23",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Toggles play or pause when the player exists, and restarts the hide countdown in
                // either case.
                if(videoPlayFragment != null){
                    videoPlayFragment.videoChangePlayState();
                }
                scheduleHideControls();
            }
        });
        entName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/VideoDynamicFragment$24",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the same service page as onEntClicked, but without restarting the hide
                // countdown.
                if (dynamicListVO == null) {
                    showMessage("数据异常");
                    return;
                }
                AppRouterTool.goToAssociationEntMainActivity(activity, dynamicListVO.getServiceId(), null);
            }
        });
    }

    /**
     * Looks up every view from rootView. It must run before any other method touches these fields;
     * a view id missing from the layout leaves its field null.
     */
    private void findViews() {

        videoFragmentLayout = (LinearLayout) rootView.findViewById(R.id.lltVideoFragment);

        seekBarPlayingTime = (TextView) rootView.findViewById(R.id.tvSeekBarPlayingTime);
        seekBarDurationTime = (TextView) rootView.findViewById(R.id.tvSeekBarDurationTime);
        seekBarProgressTimeLayout = (LinearLayout) rootView.findViewById(R.id.lltSeekBarProgressTime);

        entName = (TextView) rootView.findViewById(R.id.tvEntName);
        title = (TextView) rootView.findViewById(R.id.tvTitle);
        issueTime = (TextView) rootView.findViewById(R.id.tvIssueTime);
        details = (TextView) rootView.findViewById(R.id.tvDetails);
        entImage = (QMUIRadiusImageView2) rootView.findViewById(R.id.imvEnt);
        entLandscapeImage = (QMUIRadiusImageView2) rootView.findViewById(R.id.imvEntLandscape);

        addFollowLayout = (QMUIRoundLinearLayout) rootView.findViewById(R.id.lltAddFollow);
        followIcon = (ImageView) rootView.findViewById(R.id.imvFollow);

        likeIcon = (ImageView) rootView.findViewById(R.id.imvLike);
        likeNum = (TextView) rootView.findViewById(R.id.tvLikeNum);
        collectIcon = (ImageView) rootView.findViewById(R.id.imvCollect);
        collectNum = (TextView) rootView.findViewById(R.id.tvCollectNum);
        shareIcon = (ImageView) rootView.findViewById(R.id.imvShare);
        shareNum = (TextView) rootView.findViewById(R.id.tvShareNum);
        portraitSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarPortrait);

        portraitContentLayout = (LinearLayout) rootView.findViewById(R.id.lltPortraitContent);
        backIcon = (ImageView) rootView.findViewById(R.id.imvBack);
        titleLandscape = (TextView) rootView.findViewById(R.id.tvTitleLandscape);
        landscapeFollowLayout = (LinearLayout) rootView.findViewById(R.id.lltLandscapeFollow);
        landscapeSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarLandscape);
        likeLandscapeIcon = (ImageView) rootView.findViewById(R.id.imvLikeLandscape);
        likeNumLandscape = (TextView) rootView.findViewById(R.id.tvLikeNumLandscape);
        likeLandscapeLayout = (LinearLayout) rootView.findViewById(R.id.lltLikeLandscape);
        collectLandscapeIcon = (ImageView) rootView.findViewById(R.id.imvCollectLandscape);
        collectNumLandscape = (TextView) rootView.findViewById(R.id.tvCollectNumLandscape);
        collectLandscapeLayout = (LinearLayout) rootView.findViewById(R.id.lltCollectLandscape);
        shareLandscapeIcon = (ImageView) rootView.findViewById(R.id.imvShareLandscape);
        shareLandscapeLayout = (LinearLayout) rootView.findViewById(R.id.lltShareLandscape);

        quitFullScreenIcon = (ImageView) rootView.findViewById(R.id.imvQuitFullScreen);
        landscapeContent = (RelativeLayout) rootView.findViewById(R.id.rltLandscapeContent);
        currentPlaybackTime = (TextView) rootView.findViewById(R.id.tvCurrentPlaybackTime);
        durationTime = (TextView) rootView.findViewById(R.id.tvDurationTime);

        titleDetails = (TextView) rootView.findViewById(R.id.tvTitleDetails);
        entDetailsImage = (QMUIRadiusImageView2) rootView.findViewById(R.id.imvEntDetails);
        serviceNameText = (TextView) rootView.findViewById(R.id.tvServiceName);
        issueTimeDetails = (TextView) rootView.findViewById(R.id.tvIssueTimeDetails);
        followDetails = (TextView) rootView.findViewById(R.id.tvFollowDetails);
        followDetailsLayout = (QMUILinearLayout) rootView.findViewById(R.id.lltFollowDetails);
        contentDetails = (TextView) rootView.findViewById(R.id.tvContentDetails);

        likeDetailsIcon = (ImageView) rootView.findViewById(R.id.imvLikeDetails);
        likeNumDetails = (TextView) rootView.findViewById(R.id.tvLikeNumDetails);
        likeDetailsLayout = (LinearLayout) rootView.findViewById(R.id.lltLikeDetails);
        collectDetailsIcon = (ImageView) rootView.findViewById(R.id.imvCollectDetails);
        collectNumDetails = (TextView) rootView.findViewById(R.id.tvCollectNumDetails);
        collectDetailsLayout = (LinearLayout) rootView.findViewById(R.id.lltCollectDetails);
        shareDetailsIcon = (ImageView) rootView.findViewById(R.id.imvShareDetails);
        shareNumDetails = (TextView) rootView.findViewById(R.id.tvShareNumDetails);
        shareDetailsLayout = (LinearLayout) rootView.findViewById(R.id.lltShareDetails);
        detailsContentLayout = (LinearLayout) rootView.findViewById(R.id.lltDetailsContent);
        serviceInfoFrame = (FrameLayout) rootView.findViewById(R.id.fltServiceInfo);
        landscapeServiceInfo = (QMUIRoundLinearLayout) rootView.findViewById(R.id.lltLandscapeServiceInfo);

        detailsServiceInfoLayout = (LinearLayout) rootView.findViewById(R.id.lltDetailsServiceInfo);
        landscapeFollowed = (TextView) rootView.findViewById(R.id.tvLandscapeFollowed);
        likeDetailsText = (TextView) rootView.findViewById(R.id.tvLikeDetails);
        collectDetailsText = (TextView) rootView.findViewById(R.id.tvCollectDetails);

        pauseIcon = (ImageView) rootView.findViewById(R.id.imvPause);

        titleLandscapeLayout = (LinearLayout) rootView.findViewById(R.id.lltTitleLandscape);
    }

    private void initViews() {
        applyStatusBarPadding();
        // Both maxima must equal the 10000 divisor in convertProgressToTime, or seek times will be
        // scaled wrongly.
        portraitSeekBar.setMax(10000);
        landscapeSeekBar.setMax(10000);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, dynamicListVO stays null, no player is created, and the action
            // handlers fall back to their "数据异常" message.
            dynamicListVO = (DynamicListVO) arguments.getSerializable("OBJECT");
            bindDynamicData(dynamicListVO);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        // Forwards destruction to the child player as well.
        if (videoPlayFragment != null) videoPlayFragment.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("onDestroyView");
        // Cancelling here stops a pending hide task from posting work after the views are gone.
        cancelHideTimer();
        if (videoPlayFragment != null) videoPlayFragment.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("onPause");
        // Playback pauses whenever this fragment pauses.
        if (videoPlayFragment != null) videoPlayFragment.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume");
        if (videoPlayFragment != null) videoPlayFragment.onResume();
        // Re-applies the orientation layout on every resume. This is also the first point where
        // the landscape tap listener reaches the player.
        updateLayoutForOrientation();
    }

    /**
     * 继续播放视频
     */
    public void videoContinuePlay() {
        // Entry point for the host; it does nothing until bindDynamicData has created the player.
        if (videoPlayFragment != null) videoPlayFragment.videoContinuePlay();
    }

    /**
     * 暂停视频
     */
    public void videoPause() {
        // Entry point for the host; like videoContinuePlay, it does nothing before the player
        // exists.
        if (videoPlayFragment != null) videoPlayFragment.videoPause();
    }
}
