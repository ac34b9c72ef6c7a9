/*
 * Renders custom controls over a video player: a full-area tap target that toggles or restarts
 * playback, a seek bar, and overlays for loading, replay, failure and the cover picture. The
 * player reports each state through onPlayStateChanged, which stores it in playState and shows or
 * hides overlays. onClick and replay read that stored state to choose between toggling and
 * restarting. The seek bar callbacks and setProgress share the tracking flag and lastSeekProgress.
 * While the user drags, progress updates are ignored, and after a drag the bar only moves forward
 * once playback passes the dropped position.
 */
package com.tormevik.android.megatron.app.ui.imageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPreviewController extends GestureVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Full-area tap target, and the only view whose clicks onClick acts on.
     */
    private FrameLayout videoContainer;
    /**
     * Holds the seek bar. It is hidden on error and completion, shown again on PLAYING, and lifted
     * above the navigation bar by adjustBottomMargin.
     */
    private LinearLayout bottomContainer;
    private SeekBar seekBar;
    /**
     * Shown only while paused, or after buffering ends without playback running; it has no click
     * listener of its own.
     */
    private ImageView playButton;
    /**
     * 重新播放
     */
    private LinearLayout replayLayout;
    /**
     * 播放失败
     */
    private LinearLayout playFailedLayout;
    /**
     * 视频图片
     */
    private ImageView videoPicView;
    /**
     * 加载布局
     */
    private LinearLayout loadingLayout;
    /**
     * 加载中图片
     */
    private ImageView loadingImage;
    /**
     * 当前播放状态
     */
    private int playState;
    /**
     * 是否正在缓冲
     */
    private boolean buffering;
    /**
     * 是否正在拖动
     */
    private boolean tracking;
    /**
     * 上次拖动后SeekBar的进度，播放进度未超过该值时不更新进度条
     */
    private int lastSeekProgress = -1;

    /**
     * Supplies the cover picture URL. It stays null until setSelectUploadPictureVideoVO is called,
     * and updateVideoPic returns early while it is null.
     */
    private SelectUploadPictureVideoVO selectedVideo;

    public VideoPreviewController(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, or findViewById returns null and
        // later callbacks fail.
        return R.layout.layout_video_preview_control_view;
    }

    @Override
    protected void initView() {
        super.initView();
        videoContainer = findViewById(R.id.fltView);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        playButton = findViewById(R.id.imvPlay);
        replayLayout = findViewById(R.id.lltReplay);
        playFailedLayout = findViewById(R.id.lltPlayFailed);
        videoPicView = findViewById(R.id.imvVideoPic);
        loadingLayout = findViewById(R.id.lltLoading);
        loadingImage = findViewById(R.id.imvLoading);

        // Only the container gets a click listener, so every tap on the preview reaches onClick
        // through it.
        videoContainer.setOnClickListener(this);
        // Runs once at setup; nothing else in this class recalculates the margin.
        adjustBottomMargin();
        startLoadingAnimation();
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fltView) {
            // After completion or an error, a tap restarts playback through replay instead of
            // toggling play and pause.
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_ERROR) {
                replay();
            } else {
                mControlWrapper.togglePlay();
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Stored so onClick and replay can branch on the last state reported.
        this.playState = playState;
        // This first switch only drives the loading layout. Once BUFFERING sets the flag, the
        // layout stays visible through PREPARED, PLAYING and PAUSED until BUFFERED or ERROR clears
        // it. IDLE and PLAYBACK_COMPLETED hide it without touching the flag.
        switch (playState) {
            case VideoView.STATE_IDLE:
                loadingLayout.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                loadingLayout.setVisibility(VISIBLE);
                if (playState == VideoView.STATE_BUFFERING) {
                    buffering = true;
                }
                break;
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERED:
                if (playState == VideoView.STATE_BUFFERED || playState == VideoView.STATE_ERROR) {
                    buffering = false;
                }
                if (!buffering) {
                    loadingLayout.setVisibility(GONE);
                }
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                loadingLayout.setVisibility(GONE);
                break;
            default:
                break;
        }
        // This second switch drives the other overlays; for example, PLAYING shows the bottom bar,
        // hides the play, failure, replay and cover views, and starts progress polling.
        switch (playState) {
            case VideoView.STATE_IDLE:
                seekBar.setProgress(0);
                break;
            case VideoView.STATE_ERROR:
                playFailedLayout.setVisibility(VISIBLE);
                bottomContainer.setVisibility(GONE);
                // Reset so a seek made before the error cannot hold the bar back on the next run.
                lastSeekProgress = -1;
                break;
            case VideoView.STATE_PREPARING:
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                bottomContainer.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                playFailedLayout.setVisibility(GONE);
                replayLayout.setVisibility(GONE);
                // Restarted on each PLAYING so setProgress receives updates again after a pause or
                // a drag.
                mControlWrapper.startProgress();
                videoPicView.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                playButton.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERING:
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // The bar returns to zero and lastSeekProgress to -1, so the restarted run begins
                // from the left with no seek floor.
                seekBar.setProgress(0);
                replayLayout.setVisibility(VISIBLE);
                bottomContainer.setVisibility(GONE);
                lastSeekProgress = -1;
                break;
            case VideoView.STATE_BUFFERED:
                // When buffering ends, the play button appears only if the player is not actually
                // playing.
                if (!mControlWrapper.isPlaying()) {
                    playButton.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting tracking and stopping progress polling keeps setProgress from moving the bar
        // under the user's finger.
        tracking = true;
        mControlWrapper.stopProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps the dropped position to a time. With a 60000 ms duration, progress 250 and max
        // 1000, the target is 60000*250/1000 = 15000 ms. The multiplication comes first so integer
        // division does not truncate the ratio to zero.
        long duration = mControlWrapper.getDuration() * seekBar.getProgress() / this.seekBar.getMax();
        // Remembered so setProgress does not pull the bar back to a position reported before the
        // seek takes effect.
        lastSeekProgress = seekBar.getProgress();
        mControlWrapper.seekTo((int) duration);
        tracking = false;
        mControlWrapper.startProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void replay() {
        // The cover picture is shown again only when restarting after completion, not after an
        // error. PLAYING hides it again.
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            videoPicView.setVisibility(VISIBLE);
        }
        replayLayout.setVisibility(GONE);
        playFailedLayout.setVisibility(GONE);
        mControlWrapper.replay(false);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Player updates are dropped during a drag so the bar stays where the finger put it.
        if (tracking) {
            return;
        }
        // seekBar is null until initView binds it, so calls arriving earlier are skipped.
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position to bar units in floating point. For example, 15000 of 60000
                // ms with max 1000 gives 250.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                //播放进度超过上次拖动的进度时才更新进度条
                if (pos > lastSeekProgress) {
                    seekBar.setProgress(pos);
                }
            } else {
                // A duration of zero or less gives no scale, so the bar is disabled rather than
                // dividing by it.
                seekBar.setEnabled(false);
            }
        }
    }

    private void adjustBottomMargin() {
        // Casts the context to Activity, so this view must be created with an Activity context or
        // the cast throws.
        if (ImmersionBarUtil.hasNavigationBar((Activity) getContext())) {
            FrameLayout.LayoutParams bottomContainerLayoutParams = (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
            // The margin is 18dp plus the navigation bar height. At density 3 with a 126px bar,
            // that is 54 + 126 = 180px.
            bottomContainerLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 18) +
                    ImmersionBarUtil.getNavigationBarHeight((Activity) getContext());
            bottomContainer.setLayoutParams(bottomContainerLayoutParams);
        }
    }

    private void startLoadingAnimation() {
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.connect_animation);
        loadingImage.startAnimation(loadingAnimation);
    }

    private void updateVideoPic() {
        if (selectedVideo == null) {
            return;
        }
        // An empty URL leaves whatever picture the view already shows.
        if (StringUtils.isNotEmpty(selectedVideo.getVideoPicUrl())) {
            GlideUtil.loadUnknownImage(getContext(), videoPicView, selectedVideo.getVideoPicUrl());
        }
    }

    private void loadVideoCover() {
        // Loads the cover at its original size into a hand-written target. The target sets the
        // drawable on success and a fallback image on failure.
        Glide.with(getContext())
                .load(selectedVideo.getVideoPicUrl())
                .into(new Target<Drawable>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        videoPicView.setImageResource(com.tormevik.android.common.resource.R.drawable.image_load_faild);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        videoPicView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                        // Requests the image's original dimensions instead of measuring the view.
                        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }
                });
    }

    public void setSelectUploadPictureVideoVO(SelectUploadPictureVideoVO selectedVideo) {
        this.selectedVideo = selectedVideo;
        // The cover is loaded as soon as the video is set, so the picture is in place before
        // playback starts.
        updateVideoPic();
    }
}
