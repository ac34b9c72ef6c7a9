/*
 * Plays one video item in a VideoView driven by a VideoPreviewController, and pauses or resumes it
 * as the page changes visibility and the fragment moves through its lifecycle. newInstance stores
 * the item as a Serializable argument. onCreateView finds the VideoView and gives it the item's
 * URL and the controller. loadData, the LazyFragment hook, starts playback. After that, onResume
 * and setUserVisibleHint resume only when the page is both visible and resumed, and restart
 * through the controller when playback had completed or failed.
 */
package com.tormevik.android.megatron.app.ui.imageview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.common.resource.ui.LazyFragment;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频预览界面
 */
public class VideoDetailFragment extends LazyFragment {

    private View rootView;
    private VideoView videoView;
    private VideoPreviewController controller;

    /** 标记 Fragment 是否处于 resumed 状态，用于决定可见时是否继续播放 */
    private boolean resumed = false;

    /**
     * 创建VideoDetailFragment
     *
     * @param item 视频item
     */
    public static VideoDetailFragment newInstance(SelectUploadPictureVideoVO item) {
        final VideoDetailFragment f = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT", item);
        f.setArguments(args);
        return f;
    }

    @Override
    public boolean loadData() {
        // Starts the player that onCreateView configured; when the arguments held no item, the
        // view has no URL or controller.
        videoView.start();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_detail, container, false);
        findVideoView();
        initViews();
        onViewsReady();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the fragment is destroyed, and not in onPause, so returning
        // to this page can resume from the same point.
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag first means a visibility change while paused will not restart
        // playback.
        resumed = false;
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Playback resumes only if the page is also visible, so off-screen pages kept alive by the
        // pager stay silent. A completed or failed player restarts through replay(); any other
        // state uses resume().
        if (isInited() && getUserVisibleHint()) {
            if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED
                    || videoView.getCurrentPlayState() == VideoView.STATE_ERROR) {
                controller.replay();
            } else {
                videoView.resume();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isInited()) {
            // Both conditions are required. Swiping onto this page while the activity is paused
            // leaves the video paused, and hiding the page pauses it regardless.
            if (getUserVisibleHint() && resumed) {
                if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED
                        || videoView.getCurrentPlayState() == VideoView.STATE_ERROR) {
                    controller.replay();
                } else {
                    videoView.resume();
                }
            } else {
                videoView.pause();
            }
        }
    }

    private void findVideoView() {
        videoView = rootView.findViewById(R.id.videoView);
    }

    // ---- 初始化 ----

    private void initViews() {
        // Without arguments or an item, setupVideoPlayer is skipped and the VideoView gets no URL
        // or controller.
        Bundle args = getArguments();
        if (args != null) {
            SelectUploadPictureVideoVO item = (SelectUploadPictureVideoVO) args.getSerializable("OBJECT");
            if (item != null) {
                setupVideoPlayer(item);
            }
        }
    }

    private void setupVideoPlayer(SelectUploadPictureVideoVO item) {
        videoView.setUrl(item.getUrl());
        // A new controller is created for each fragment and takes the item so it can present that
        // video.
        controller = new VideoPreviewController(activity);
        controller.setSelectUploadPictureVideoVO(item);
        videoView.setVideoController(controller);
    }

    private void onViewsReady() {
    }
}
