/*
 * Builds a black full-screen container holding one VideoView with a standard controller. It sets
 * the scale type from the intent and starts playback if a URL is given. The activity's pause,
 * resume, destroy and back events are all forwarded to the player.
 */
package com.tormevik.android.common.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 全屏播放视频：extra "url" 为视频地址，"screenScaleType" 为 VideoView 的显示比例
 * （VideoView.SCREEN_SCALE_*，默认 SCREEN_SCALE_DEFAULT）
 */
public class FullScreenVideoActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("", false);
        videoView.setVideoController(controller);
        // A missing extra falls back to SCREEN_SCALE_DEFAULT.
        videoView.setScreenScaleType(getIntent().getIntExtra("screenScaleType", VideoView.SCREEN_SCALE_DEFAULT));

        String url = getIntent().getStringExtra("url");
        // With a missing or empty URL the player is set up but never started.
        if (!TextUtils.isEmpty(url)) {
            videoView.setUrl(url);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the player's resources once the activity is destroyed.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player handles the back key first, and the activity closes only when the player
        // reports that it did not handle it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
