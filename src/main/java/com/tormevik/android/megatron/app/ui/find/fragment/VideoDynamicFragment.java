/*
 * Shows one video post (a serialized DynamicListVO) in three overlay layers, portrait, landscape
 * and a details panel, around a child VolcVideoPlayFragment that does the actual playback.
 * onCreateView finds the views, reads the post from the arguments and binds it (which creates and
 * adds the player), then wires every button to shared handlers. Like, collect, share and follow
 * actions go to the server through Retrofit, and on success they post a SendFlutterEvent on
 * EventBus. The subscriber onSendFlutterEvent then updates the local post data and repaints the
 * icons, so the UI changes only when that event is delivered. In landscape, a Timer hides the
 * controls after 3 seconds and toggles the window's FLAG_FULLSCREEN, and a tap on the video shows
 * them again.
 */
package com.tormevik.android.megatron.app.ui.find.fragment;

import android.content.Intent;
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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.common.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.find.VideoDynamicDetailsActivity;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.WebRouterTool;
import com.tormevik.android.megatron.app.volc.fragment.VolcVideoPlayFragment;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频动态详情Fragment
 */
public class VideoDynamicFragment extends CommonFragment {
    private LinearLayout videoFragmentLayout;  //播放视频的容器
    private VolcVideoPlayFragment videoFragment;
    /**
     * Read from the "OBJECT" argument in initViews and changed in place by onDynamicOperated and
     * onFollowChanged. Every click handler checks it for null before using it.
     */
    private DynamicListVO dynamicInfo; //服务动态数据
    private TextView playingTimeView,portraitDurationView,entNameView,titleView,issueTimeView,detailsView,likeNumView,collectNumView,shareNumView;
    private QMUIRadiusImageView2 entImage,entLandscapeImage,entDetailsImage;
    private SeekBar portraitSeekBar,landscapeSeekBar;
    private ImageView likeIcon,collectIcon,shareIcon,followIcon,backImage;
    private LinearLayout portraitContentLayout;
    private QMUIRoundLinearLayout addFollowLayout;
    private TextView titleLandscapeView,likeNumLandscapeView,collectNumLandscapeView;
    private LinearLayout likeLandscapeLayout,collectLandscapeLayout,shareLandscapeLayout,landscapeFollowLayout;
    private ImageView likeLandscapeIcon,collectLandscapeIcon,shareLandscapeIcon,quitFullScreenIcon;
    private TextView currentPlaybackTimeView,durationTimeView,titleDetailsView,serviceNameView,issueTimeDetailsView,followDetailsView,contentDetailsView,likeNumDetailsView,collectNumDetailsView,shareNumDetailsView;
    private LinearLayout detailsContentLayout;
    private RelativeLayout landscapeContentLayout;
    private QMUILinearLayout followDetailsLayout;
    private ImageView likeDetailsIcon,collectDetailsIcon,shareDetailsIcon;
    private LinearLayout likeDetailsLayout,collectDetailsLayout,shareDetailsLayout;
    private FrameLayout serviceInfoLayout;  //组织名称信息布局(竖屏)
    private LinearLayout progressTimeLayout;  //拖动进度时显示的时间布局
    private QMUIRoundLinearLayout landscapeServiceInfoLayout;  //组织名称信息布局(横屏)
    private LinearLayout detailsServiceInfoLayout;  //组织名称信息布局(动态详情)
    private LinearLayout titleLandscapeLayout;  //标题信息布局(横屏)
    private TextView landscapeFollowedView,likeDetailsView,collectDetailsView;  //横屏/详情状态下的关注/点赞/收藏文本
    private ImageView pauseIcon;  //暂停播放图标

    /**
     * Inflated in onCreateView, and every lookup in findViews reads from it, so it must be set
     * before findViews runs.
     */
    private View rootView;
    /**
     * The timer and its task are created together in scheduleHideControls and cleared together in
     * cancelHideTimer. Because scheduling always cancels first, at most one hide countdown is
     * pending.
     */
    private Timer hideTimer;
    private TimerTask hideTimerTask;
    /**
     * Whether the landscape overlay is currently visible. updateLayoutForOrientation resets it to
     * true, the hide task sets it to false, and updateFullScreenFlags turns it into overlay
     * visibility and the fullscreen flag.
     */
    private boolean isControlsShown = true;
    /**
     * True from the start to the end of a seek-bar drag, so updatePlayProgress does not move the
     * bar under the user's finger.
     */
    private boolean isSeeking;

    /**
     * Handed to the player only in landscape (updateLayoutForOrientation) and replaced with null
     * in portrait, so taps on the video toggle the controls only in full screen.
     */
    private VolcVideoPlayFragment.ExternalOperateClickListener externalClickListener;

    /**
     * Connects the matching buttons of all three layers to one shared handler each. For example,
     * the portrait icon, the portrait count, the landscape layout and the details layout all call
     * onLikeClick, so a change to a handler applies to every layer.
     */
    private void setupClickListeners() {
        externalClickListener = new VolcVideoPlayFragment.ExternalOperateClickListener() {
            @Override
            public void onClick() {
                // When the controls are visible they are about to be hidden, so any pending
                // countdown is dropped. When they are hidden they are about to be shown, so a new
                // 3-second countdown starts. Then the flag is flipped and applied.
                if (isControlsShown) {
                    cancelHideTimer();
                } else {
                    scheduleHideControls();
                }
                isControlsShown = !isControlsShown;
                updateFullScreenFlags();
            }
        };

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        quitFullScreenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        addFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        landscapeFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        followDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });

        likeNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });

        likeLandscapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });

        likeDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });

        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });

        collectNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });

        collectLandscapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });

        collectDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        shareNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        shareLandscapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        shareDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        detailsContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the details panel closes it and returns to the portrait content layer.
                if (detailsContentLayout.getVisibility() == View.VISIBLE) {
                    detailsContentLayout.setVisibility(View.GONE);
                    portraitContentLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        serviceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntClick();
            }
        });

        landscapeServiceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntClick();
            }
        });

        detailsServiceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntClick();
            }
        });

        pauseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles play or pause on the player, then restarts the hide countdown.
                // scheduleHideControls does nothing beyond cancelling in portrait.
                if(videoFragment != null){
                    videoFragment.videoChangePlayState();
                }
                scheduleHideControls();
            }
        });

        entNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service's main page directly, without restarting the hide countdown as
                // onEntClick does.
                if(dynamicInfo == null){
                    showMessage("数据异常");
                    return;
                }
                AppRouterTool.goToAssociationEntMainActivity(activity, dynamicInfo.getServiceId(), null);
            }
        });
    }

    /**
     * Cancels the task and then the timer, and nulls both so the next scheduleHideControls builds
     * fresh objects. When nothing is pending, the null checks make it a no-op.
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
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Switches the overlay layers to the new orientation before passing the change to the
        // superclass.
        updateLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Portrait shows the portrait layer, detaches the tap listener and stops the countdown.
     * Landscape shows the landscape layer, attaches the tap listener and starts the 3-second hide.
     * Both branches end with the controls marked shown, and the flags are applied (this only has
     * an effect in landscape). It also runs from onResume.
     */
    private void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            portraitContentLayout.setVisibility(View.VISIBLE);
            landscapeContentLayout.setVisibility(View.GONE);
            if (videoFragment != null) {
                videoFragment.setExternalOperateClickListener(null);
            }
            cancelHideTimer();
        } else {//横屏
            portraitContentLayout.setVisibility(View.GONE);
            landscapeContentLayout.setVisibility(View.VISIBLE);
            if (videoFragment != null) {
                videoFragment.setExternalOperateClickListener(externalClickListener);
            }
            scheduleHideControls();
        }

        isControlsShown = true;
        updateFullScreenFlags();
    }

    /**
     * 绑定服务动态数据
     * @param dynamicInfo 动态信息
     */
    private void bindDynamicInfo(DynamicListVO dynamicInfo){
        // The null check covers only the text and image binding; the player is created after it in
        // either case.
        if(dynamicInfo != null){
            entNameView.setText(String.format(Locale.getDefault(), "@%s", StringUtils.isEmptyByString(dynamicInfo.getServiceName())));
            titleView.setText(dynamicInfo.getTitle());
            titleLandscapeView.setText(dynamicInfo.getTitle());
            // The same resized service logo is loaded into the avatar of each of the three layers,
            // and the default icon shows until it arrives.
            Glide.with(fragment).load(OSSImageUrlUtil.getResizeUrl(dynamicInfo.getServiceLogo()))
                    .placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_ent)
                    .into(entImage);
            Glide.with(fragment).load(OSSImageUrlUtil.getResizeUrl(dynamicInfo.getServiceLogo()))
                    .placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_ent)
                    .into(entLandscapeImage);
            Glide.with(fragment).load(OSSImageUrlUtil.getResizeUrl(dynamicInfo.getServiceLogo()))
                    .placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_ent)
                    .into(entDetailsImage);
            // Converts the creation time from a pattern with seconds to one without, for both the
            // portrait and details views.
            issueTimeView.setText(DateUtil.convertDateFormat(dynamicInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            issueTimeDetailsView.setText(DateUtil.convertDateFormat(dynamicInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            serviceNameView.setText(dynamicInfo.getServiceName());

            updateActionStates(dynamicInfo);
        }

        // Creates the player for this post's video and adds it into the lltVideoFragment
        // container. commitAllowingStateLoss lets the add go through even if the state has already
        // been saved. setVideoPlayCallbacks must run after this, because it calls the new
        // videoFragment.
        videoFragment = VolcVideoPlayFragment.newInstance(dynamicInfo.getVideoInfo(),0);
        getChildFragmentManager().beginTransaction().add(R.id.lltVideoFragment, videoFragment).commitAllowingStateLoss();

        setVideoPlayCallbacks();
    }

    /**
     * Repaints the follow, like and collect state in all three layers from the post's flags, where
     * 1 means on. The counts are drawn through FindUtil. Share counts are not redrawn here.
     */
    private void updateActionStates(DynamicListVO dynamicInfo){
        if(dynamicInfo.getIsfollow() == 1){
            addFollowLayout.setVisibility(View.GONE);
            followIcon.setVisibility(View.VISIBLE);
            landscapeFollowLayout.setVisibility(View.GONE);
            landscapeFollowedView.setVisibility(View.VISIBLE);
            // When followed, the details button gets the grey colour at 10% alpha and "已关注" with
            // no icon. Otherwise it gets the primary colour at 10% alpha, "关注" and the attention
            // icon.
            followDetailsLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(fragment.getResources().getColor(R.color.font_color_grey), 0.1f));
            followDetailsView.setText("已关注");
            followDetailsView.setTextColor(fragment.getResources().getColor(R.color.font_color_grey));
            followDetailsView.setCompoundDrawables(null, null, null, null);
        } else {
            addFollowLayout.setVisibility(View.VISIBLE);
            followIcon.setVisibility(View.GONE);
            landscapeFollowLayout.setVisibility(View.VISIBLE);
            landscapeFollowedView.setVisibility(View.GONE);
            followDetailsLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(fragment.getResources().getColor(R.color.colorPrimary), 0.1f));
            followDetailsView.setText("关注");
            final Drawable drawable = fragment.getResources().getDrawable(R.drawable.icon_find_attention);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its intrinsic size first or the icon would not appear at its intended size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            followDetailsView.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            followDetailsView.setCompoundDrawables(drawable, null, null, null);
        }

        if(dynamicInfo.getIslikes() == 1){
            // A liked post tints the like icons red; the details icon also swaps its drawable
            // between the liked and not-liked images.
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

        if(dynamicInfo.getIscollects() == 1){
            // The collect icons follow the same pattern as the likes, using the FFB13B colour and
            // swapping the details drawable.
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

        FindUtil.drawTvLikeNum(likeNumView,dynamicInfo.getTotalLikes());
        FindUtil.drawTvLikeNum(likeNumLandscapeView,dynamicInfo.getTotalLikes());
        FindUtil.drawTvLikeNum(likeNumDetailsView,dynamicInfo.getTotalLikes());
        FindUtil.drawTvCollectNum(collectNumView,dynamicInfo.getTotalCollects());
        FindUtil.drawTvCollectNum(collectNumLandscapeView,dynamicInfo.getTotalCollects());
        FindUtil.drawTvCollectNum(collectNumDetailsView,dynamicInfo.getTotalCollects());
    }

    /**
     * 更新播放进度时间
     * @param currentTime 当前的进度时间(单位:毫秒)
     */
    private void updatePlayTime(int currentTime){
        // Writes the drag preview time only in portrait. In landscape, the drag changes no time
        // text.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            playingTimeView.setText(SafeStudyVideoUtil.formatPlayTime(currentTime));
        }
    }

    /**
     * Acts only in landscape. Shown controls make the overlay visible and clear FLAG_FULLSCREEN so
     * the status bar returns. Hidden controls remove the overlay and add the flag.
     */
    private void updateFullScreenFlags() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (isControlsShown) {
                // 显示状态栏（移除全屏标志）
                landscapeContentLayout.setVisibility(View.VISIBLE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // 隐藏状态栏（添加全屏标志）
                landscapeContentLayout.setVisibility(View.GONE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Swaps the layers for the current orientation, then asks the host to exit if it is a
     * VideoDynamicDetailsActivity. From landscape it also restores the full-screen button that
     * onFullScreen hid.
     */
    private void onBackClick(){
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            portraitContentLayout.setVisibility(View.VISIBLE);
            landscapeContentLayout.setVisibility(View.GONE);
            videoFragment.setShowFullScreenBtn(true);
        } else {//竖屏
            portraitContentLayout.setVisibility(View.GONE);
            landscapeContentLayout.setVisibility(View.VISIBLE);
        }

        if(activity instanceof VideoDynamicDetailsActivity){
            ((VideoDynamicDetailsActivity) activity).exitActivity();
        }
    }

    /**
     * Binds every view field from rootView. This must run before initViews and
     * setupClickListeners, which both use these fields.
     */
    private void findViews() {
        videoFragmentLayout = rootView.findViewById(R.id.lltVideoFragment);
        playingTimeView = rootView.findViewById(R.id.tvSeekBarPlayingTime);
        portraitDurationView = rootView.findViewById(R.id.tvSeekBarDurationTime);
        progressTimeLayout = rootView.findViewById(R.id.lltSeekBarProgressTime);
        entNameView = rootView.findViewById(R.id.tvEntName);
        titleView = rootView.findViewById(R.id.tvTitle);
        issueTimeView = rootView.findViewById(R.id.tvIssueTime);
        detailsView = rootView.findViewById(R.id.tvDetails);
        entImage = rootView.findViewById(R.id.imvEnt);
        entLandscapeImage = rootView.findViewById(R.id.imvEntLandscape);
        addFollowLayout = rootView.findViewById(R.id.lltAddFollow);
        followIcon = rootView.findViewById(R.id.imvFollow);
        likeIcon = rootView.findViewById(R.id.imvLike);
        likeNumView = rootView.findViewById(R.id.tvLikeNum);
        collectIcon = rootView.findViewById(R.id.imvCollect);
        collectNumView = rootView.findViewById(R.id.tvCollectNum);
        shareIcon = rootView.findViewById(R.id.imvShare);
        shareNumView = rootView.findViewById(R.id.tvShareNum);
        portraitSeekBar = rootView.findViewById(R.id.seekBarPortrait);
        portraitContentLayout = rootView.findViewById(R.id.lltPortraitContent);
        backImage = rootView.findViewById(R.id.imvBack);
        titleLandscapeView = rootView.findViewById(R.id.tvTitleLandscape);
        landscapeFollowLayout = rootView.findViewById(R.id.lltLandscapeFollow);
        landscapeSeekBar = rootView.findViewById(R.id.seekBarLandscape);
        likeLandscapeIcon = rootView.findViewById(R.id.imvLikeLandscape);
        likeNumLandscapeView = rootView.findViewById(R.id.tvLikeNumLandscape);
        likeLandscapeLayout = rootView.findViewById(R.id.lltLikeLandscape);
        collectLandscapeIcon = rootView.findViewById(R.id.imvCollectLandscape);
        collectNumLandscapeView = rootView.findViewById(R.id.tvCollectNumLandscape);
        collectLandscapeLayout = rootView.findViewById(R.id.lltCollectLandscape);
        shareLandscapeIcon = rootView.findViewById(R.id.imvShareLandscape);
        shareLandscapeLayout = rootView.findViewById(R.id.lltShareLandscape);
        quitFullScreenIcon = rootView.findViewById(R.id.imvQuitFullScreen);
        landscapeContentLayout = rootView.findViewById(R.id.rltLandscapeContent);
        currentPlaybackTimeView = rootView.findViewById(R.id.tvCurrentPlaybackTime);
        durationTimeView = rootView.findViewById(R.id.tvDurationTime);
        titleDetailsView = rootView.findViewById(R.id.tvTitleDetails);
        entDetailsImage = rootView.findViewById(R.id.imvEntDetails);
        serviceNameView = rootView.findViewById(R.id.tvServiceName);
        issueTimeDetailsView = rootView.findViewById(R.id.tvIssueTimeDetails);
        followDetailsView = rootView.findViewById(R.id.tvFollowDetails);
        followDetailsLayout = rootView.findViewById(R.id.lltFollowDetails);
        contentDetailsView = rootView.findViewById(R.id.tvContentDetails);
        likeDetailsIcon = rootView.findViewById(R.id.imvLikeDetails);
        likeNumDetailsView = rootView.findViewById(R.id.tvLikeNumDetails);
        likeDetailsLayout = rootView.findViewById(R.id.lltLikeDetails);
        collectDetailsIcon = rootView.findViewById(R.id.imvCollectDetails);
        collectNumDetailsView = rootView.findViewById(R.id.tvCollectNumDetails);
        collectDetailsLayout = rootView.findViewById(R.id.lltCollectDetails);
        shareDetailsIcon = rootView.findViewById(R.id.imvShareDetails);
        shareNumDetailsView = rootView.findViewById(R.id.tvShareNumDetails);
        shareDetailsLayout = rootView.findViewById(R.id.lltShareDetails);
        detailsContentLayout = rootView.findViewById(R.id.lltDetailsContent);
        serviceInfoLayout = rootView.findViewById(R.id.fltServiceInfo);
        landscapeServiceInfoLayout = rootView.findViewById(R.id.lltLandscapeServiceInfo);
        detailsServiceInfoLayout = rootView.findViewById(R.id.lltDetailsServiceInfo);
        landscapeFollowedView = rootView.findViewById(R.id.tvLandscapeFollowed);
        likeDetailsView = rootView.findViewById(R.id.tvLikeDetails);
        collectDetailsView = rootView.findViewById(R.id.tvCollectDetails);
        pauseIcon = rootView.findViewById(R.id.imvPause);
        titleLandscapeLayout = rootView.findViewById(R.id.lltTitleLandscape);
    }

    /**
     * 根据seekBar的进度获取播放进度值
     * @param progress seekBar的进度
     * @return 播放进度展示用的时间
     */
    private int progressToPosition(int progress) {
        // Maps seek-bar progress on the 0–10000 scale set in initViews to a play time in
        // milliseconds. For example, progress 2500 with a duration of 200000 gives 0.25 × 200000 =
        // 50000. A zero duration returns 0.
        int duration = videoFragment.getVideoDuration();
        if (duration != 0) {
            return (int) (progress / 10000f * duration);
        } else {
            return 0;
        }
    }

    /**
     * 调整标题头部间距
     */
    private void adjustTitleTopMargin() {
        // Uses the status bar height as the top margin of the landscape title, so the title sits
        // below the status bar when FLAG_FULLSCREEN is cleared.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        // 获取布局参数
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLandscapeLayout.getLayoutParams();
        params.topMargin = statusBarHeight;
        // 设置新的布局参数
        titleLandscapeLayout.setLayoutParams(params);
    }

    /**
     * 设置播放器回调
     */
    private void setVideoPlayCallbacks() {
        // These callbacks keep both seek bars, both time texts and the pause overlay in step with
        // the player.
        videoFragment.setVolcVideoPlayCallBack(new VolcVideoPlayFragment.VolcVideoPlayCallBack() {
            @Override
            public void videoCompletion(int completionTime) {
                //播放完毕，从头循环播放
                videoFragment.videoSeekToPlay(0);
            }

            @Override
            public void showPlayProgressBar() {
                //当开始播放视频时，显示进度条
                landscapeSeekBar.setVisibility(View.VISIBLE);
                portraitSeekBar.setVisibility(View.VISIBLE);

                // Playback can start while this fragment is not resumed (for example, paged
                // off-screen). Pausing the player here stops it from playing in the background.
                if (!fragment.isResumed() && videoFragment != null) {  //页面不在前台时暂停播放
                    videoFragment.onPause();
                }
            }

            @Override
            public void updatePlayProgress(int currentPlaybackTime) {
                //更新当前的播放进度条
                if (isSeeking) {
                    return;
                }
                landscapeSeekBar.setProgress(currentPlaybackTime);
                portraitSeekBar.setProgress(currentPlaybackTime);
            }

            @Override
            public void drawDurationTime(String formattedVideoDuration) {
                //视频播放总时长
                if (StringUtils.isEmpty(durationTimeView.getText())) {
                    durationTimeView.setText(formattedVideoDuration);
                    portraitDurationView.setText(formattedVideoDuration);
                }
            }

            @Override
            public void updateCurrentPlaybackTime(String formattedPlaybackTime) {
                //更新当前的播放进度时间
                currentPlaybackTimeView.setText(formattedPlaybackTime);
            }

            @Override
            public void onFullScreen() {
                int orientation = getResources().getConfiguration().orientation;
                // Acts only in portrait. It hides the player's full-screen button and asks the
                // host activity to go full screen, and onBackClick shows the button again.
                if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    videoFragment.setShowFullScreenBtn(false);
                    if(activity instanceof VideoDynamicDetailsActivity){
                        ((VideoDynamicDetailsActivity) activity).onFullScreen();
                    }
                }
            }

            @Override
            public void changedState(boolean showPlayIcon) {
                // When the player reports that the play icon should show (paused), the pause
                // overlay becomes visible; otherwise it is hidden.
                if (showPlayIcon) {
                    pauseIcon.setVisibility(View.VISIBLE);
                } else {
                    pauseIcon.setVisibility(View.GONE);
                }
            }
        });

        // One listener is shared by the portrait and landscape seek bars, so both behave the same
        // while dragging.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the preview time. Progress set by updatePlayProgress
                // arrives with fromUser false.
                if (fromUser) {
                    int time = progressToPosition(seekBar.getProgress());
                    updatePlayTime(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When a drag starts, the hide countdown stops so the overlay stays up, the
                // isSeeking flag is set and the time popup appears with the starting position.
                cancelHideTimer();
                isSeeking = true;
                progressTimeLayout.setVisibility(View.VISIBLE);
                int time = progressToPosition(seekBar.getProgress());
                updatePlayTime(time);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, the countdown restarts, the flag clears, the popup hides and
                // the player seeks to the position mapped from the final progress.
                scheduleHideControls();
                isSeeking = false;
                progressTimeLayout.setVisibility(View.GONE);
                int time = progressToPosition(seekBar.getProgress());
                videoFragment.videoSeekToPlay(time);
            }
        };

        landscapeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        portraitSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * 安排在3秒后自动隐藏控制按钮
     */
    private void scheduleHideControls() {
        // Cancelling first means repeated taps restart a full 3000 ms window instead of stacking
        // timers. In portrait no new timer is created.
        cancelHideTimer();
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){ //横屏执行隐藏控制按钮
            hideTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs the task on its own thread, so the UI change is posted with
                    // runOnUiThread. It is skipped when the activity is already finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isControlsShown = false;
                            updateFullScreenFlags();
                        }
                    });
                }
            };
            hideTimer = new Timer();
            hideTimer.schedule(hideTimerTask, 3000);
        }
    }

    /**
     * 收藏/取消收藏动态
     */
    private void onCollectClick(){
        // Chooses operation 2 (collect) when not collected, otherwise 5 (cancel). The icons are
        // not changed here; they update when the success event comes back through
        // onSendFlutterEvent.
        if(dynamicInfo == null){
            showMessage("数据异常");
            return;
        }

        scheduleHideControls();

        if(dynamicInfo.getIscollects() == 0){//未收藏要收藏动态
            postDynamicOperate(2);
        } else { //收藏状态，要取消收藏
            postDynamicOperate(5);
        }
    }

    /**
     * 关注/取消关注企业
     */
    private void onFollowClick(){
        if(dynamicInfo == null){
            showMessage("数据异常");
            return;
        }

        // Sends the current follow flag, and requestFollowEnt inverts it into the requested state.
        requestFollowEnt(dynamicInfo.getServiceId(), dynamicInfo.getIsfollow());
        scheduleHideControls();
    }

    /**
     * 点击企业，前往企业主页
     */
    private void onEntClick(){
        if(dynamicInfo == null){
            showMessage("数据异常");
            return;
        }

        scheduleHideControls();

        AppRouterTool.goToAssociationEntMainActivity(activity, dynamicInfo.getServiceId(), null);
    }

    /**
     * 点击点赞，执行点赞/取消点赞
     */
    private void onLikeClick(){
        if(dynamicInfo == null){
            showMessage("数据异常");
            return;
        }
        scheduleHideControls();
        // Chooses operation 1 (like) when not liked, otherwise 4 (cancel like). The UI is updated
        // later through the event path, as with collect.
        if(dynamicInfo.getIslikes() == 0){//未点赞要点赞
            postDynamicOperate(1);
        } else { //点赞状态，要取消点赞
            postDynamicOperate(4);
        }
    }

    /**
     * 分享动态
     */
    private void onShareClick(){
        if(dynamicInfo == null){
            showMessage("数据异常");
            return;
        }
        // Pauses the video before opening the share dialog so it does not keep playing behind the
        // dialog.
        if(videoFragment != null){
            videoFragment.videoPause();
        }

        scheduleHideControls();

        // Builds the share title from the service name, and the portal URL from the web host, the
        // service id and the cached person id. An empty logo becomes a null image.
        String title = String.format("分享%s主页", dynamicInfo.getServiceName());
        String url = String.format("%s/discover/servicePortal?serviceId=%s&personId=%s&pageType=ent",
                WebRouterTool.getUrlHost(), dynamicInfo.getServiceId(), CommonCacheInfoUtil.getPersonId());
        String image =
                StringUtils.isNotEmpty(dynamicInfo.getServiceLogo()) ? dynamicInfo.getServiceLogo() : null;
        AppRouterTool.goToShareLinkDialogPage(fragment, "示例云邀请", title,
                url, image, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Only an OK result from the share page counts as a share and reports
                        // operation 3 to the server.
                        postDynamicOperate(3);
                    }
                });
    }

    /**
     * 收到动态操作事件后更新本地动态数据
     * @param dynamicId 动态Id
     * @param operateType 操作类型 1.点赞；2.收藏；3.分享；4.取消点赞；5.取消收藏
     */
    private void onDynamicOperated(String dynamicId,int operateType){
        // Applies an operation to the local post only when the ids match, so events for other
        // posts are ignored. Counts change by one; for example, totalLikes 7 becomes 8 on type 1
        // and goes back to 7 on type 4. An unknown type changes no data but still repaints.
        if(dynamicInfo == null){
            return;
        }

        if(StringUtils.equals(dynamicInfo.getDynamicId(), dynamicId)){//同一条动态才更新
            switch (operateType) {
                case 1://点赞
                    dynamicInfo.setIslikes(1);
                    dynamicInfo.setTotalLikes(dynamicInfo.getTotalLikes() + 1);
                    break;
                case 2://收藏
                    dynamicInfo.setIscollects(1);
                    dynamicInfo.setTotalCollects(dynamicInfo.getTotalCollects() + 1);
                    break;
                case 3://分享
                    dynamicInfo.setTotalShare(dynamicInfo.getTotalShare() + 1);
                    break;
                case 4://取消点赞
                    dynamicInfo.setIslikes(0);
                    dynamicInfo.setTotalLikes(dynamicInfo.getTotalLikes() - 1);
                    break;
                case 5://取消收藏
                    dynamicInfo.setIscollects(0);
                    dynamicInfo.setTotalCollects(dynamicInfo.getTotalCollects() - 1);
                    break;
            }
            updateActionStates(dynamicInfo);
        }
    }

    /**
     * 收到关注事件后更新本地关注状态
     * @param serviceId 企业Id
     * @param isFollow 是否关注 1：已关注 0：未关注
     */
    private void onFollowChanged(String serviceId, int isFollow){
        // Matches by service id, not post id, so a follow change made anywhere for the same
        // service refreshes this post too.
        if(dynamicInfo == null){
            return;
        }

        if(StringUtils.equals(dynamicInfo.getServiceId(), serviceId)){//同一家企业才更新
            dynamicInfo.setIsfollow(isFollow);
            updateActionStates(dynamicInfo);
        }
    }

    /**
     * 动态操作
     * @param operateType 操作类型 1.点赞；2.收藏；3.分享；4.取消点赞；5.取消收藏
     */
    private void postDynamicOperate(final int operateType){
        // Sends the operation for the current post. Failure shows the server's message. Success
        // broadcasts a FindOperate event carrying the service id, post id and type, which is what
        // finally updates the local counts.
        if(dynamicInfo == null){
            return;
        }

        RetrofitManager.createUnicronService()
                .getDynamicOperate(PreferUtils.getPersonId(),dynamicInfo.getDynamicId(),operateType)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> baseResponse) {
                        showMessage(baseResponse.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> baseResponse) {
                        HashMap<String, Object> flutterMap = new HashMap<>();
                        flutterMap.put("type", FlutterEventType.FindOperate.getType());
                        HashMap<String, Object> arguments = new HashMap<>();
                        // The ids are read from dynamicInfo when the response arrives, not when
                        // the request is sent.
                        arguments.put("serviceId",dynamicInfo.getServiceId());
                        arguments.put("dynamicId",dynamicInfo.getDynamicId());
                        arguments.put("operateType",operateType);
                        flutterMap.put("arguments", arguments);
                        EventBus.getDefault().post(new SendFlutterEvent(flutterMap));
                    }
                });
    }

    /**
     * 关注/取消关注企业
     * @param serviceId 企业Id
     * @param isFollow 是否关注 1：已关注 0：未关注
     */
    private void requestFollowEnt(String serviceId, int isFollow) {
        // Inverts the current state: 0 requests 1 (follow) and any other value requests 0; for
        // example, isFollow 1 gives 0, which cancels the follow.
        final int followFlag = isFollow == 0 ? 1 :0;  //未关注则关注，否则取消关注
        RetrofitManager.createUnicronService()
                .followOrCancelEntService(PreferUtils.getPersonId(), serviceId, followFlag)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> baseResponse) {
                        showMessage(baseResponse.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> baseResponse) {
                        HashMap<String, Object> flutterMap = new HashMap<>();
                        flutterMap.put("type", FlutterEventType.FindFollow.getType());
                        HashMap<String, Object> arguments = new HashMap<>();
                        // The broadcast carries the requested flag, which onFollowChanged stores
                        // as the new state.
                        arguments.put("serviceId",serviceId);
                        arguments.put("isFollow",followFlag);
                        flutterMap.put("arguments", arguments);
                        EventBus.getDefault().post(new SendFlutterEvent(flutterMap));
                    }
                });
    }

    /**
     * Sets the margin and the 10000-step seek-bar scale before binding, then reads the post from
     * the arguments. Without an arguments bundle, nothing is bound and no player is created.
     */
    private void initViews() {
        //调整标题头部间距
        adjustTitleTopMargin();

        // progressToPosition divides by 10000, so this maximum and that divisor must match.
        portraitSeekBar.setMax(10000);  //设置SeekBar最大值
        landscapeSeekBar.setMax(10000);

        Bundle bundle = getArguments();
        if (bundle != null) {
            dynamicInfo = (DynamicListVO) bundle.getSerializable("OBJECT");
            bindDynamicInfo(dynamicInfo);
        }
    }


    /**
     * Stores the post as a Serializable under "OBJECT", the same key that initViews reads back.
     */
    public static VideoDynamicFragment newInstance(DynamicListVO dynamicInfo) {
        VideoDynamicFragment fragment = new VideoDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", dynamicInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds the views, binds the data and attaches the listeners in that order, since each
        // step uses what the previous one set.
        rootView = inflater.inflate(R.layout.fragment_video_dynamic, container, false);

        findViews();
        initViews();
        setupClickListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        // Forwards destruction to the child player explicitly, as with the other lifecycle calls
        // below.
        if(videoFragment != null){
            videoFragment.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("onDestroyView");
        // Stops any pending hide task so it cannot run after the views are gone.
        cancelHideTimer();
        if(videoFragment != null){
            videoFragment.onDestroyView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("onPause");
        // Pausing this fragment also pauses the child player.
        if(videoFragment != null){
            videoFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume");
        if(videoFragment != null){
            // Resumes the player, then reapplies the orientation layout. This also reattaches the
            // landscape tap listener and restarts the hide countdown.
            videoFragment.onResume();
        }
        updateLayoutForOrientation();
    }

    /**
     * 监听来自flutter的事件，刷新关注、点赞、收藏等状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFlutterEvent(SendFlutterEvent event) {
        // Dispatches on the "type" entry. The argument values are cast to String and Integer, so
        // senders must use those types, as postDynamicOperate and requestFollowEnt do with their
        // boxed int values.
        if(event.getMap().containsKey("type")){
            if(FlutterEventType.FindFollow.getType().equals(event.getMap().get("type"))){ //关注
                if(event.getMap().containsKey("arguments")){
                    HashMap map = (HashMap)event.getMap().get("arguments");
                    onFollowChanged((String) map.get("serviceId"), (Integer) map.get("isFollow"));
                }
            } else if(FlutterEventType.FindOperate.getType().equals(event.getMap().get("type"))){ //动态操作
                if(event.getMap().containsKey("arguments")){
                    HashMap map = (HashMap)event.getMap().get("arguments");
                    onDynamicOperated((String) map.get("dynamicId"), (Integer) map.get("operateType"));
                }
            }
        }
    }

    /**
     * Lets the host resume playback; it does nothing before the player has been created.
     */
    public void videoContinuePlay(){
        if(videoFragment != null) {
            videoFragment.videoContinuePlay();
        }
    }

    /**
     * Lets the host pause playback; it does nothing before the player has been created.
     */
    public void videoPause(){
        if(videoFragment != null) {
            videoFragment.videoPause();
        }
    }
}
