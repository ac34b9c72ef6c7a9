package com.zendara.tts.player.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sizes the video's display view inside its container according to the video size, its sample
 * aspect ratio and the chosen mode.
 */
public class DisplayMode {
    /** Stretch the video over the whole container. */
    public static final int DISPLAY_MODE_DEFAULT = 0;
    /** Fill the container's width, keeping the ratio. */
    public static final int DISPLAY_MODE_ASPECT_FILL_X = 1;
    /** Fill the container's height, keeping the ratio. */
    public static final int DISPLAY_MODE_ASPECT_FILL_Y = 2;
    /** Show the whole video inside the container, keeping the ratio. */
    public static final int DISPLAY_MODE_ASPECT_FIT = 3;
    /** Cover the whole container, keeping the ratio; the overflow is cut off. */
    public static final int DISPLAY_MODE_ASPECT_FILL = 4;

    private View containerView;
    private View displayView;
    private int videoWidth;
    private int videoHeight;
    private float sampleAspectRatio = 1f;
    private int displayMode = DISPLAY_MODE_DEFAULT;

    public void setContainerView(View containerView) {
        this.containerView = containerView;
        apply();
    }

    public void setDisplayView(View displayView) {
        this.displayView = displayView;
        apply();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        apply();
    }

    public void setSampleAspectRatio(float sampleAspectRatio) {
        this.sampleAspectRatio = sampleAspectRatio;
        apply();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        apply();
    }


    /**
     * The height the display view is given, or 0 before it is laid out.
     */
    public int getDisplayHeight() {
        if (displayView == null || displayView.getLayoutParams() == null) {
            return 0;
        }
        int height = displayView.getLayoutParams().height;
        return height > 0 ? height : displayView.getHeight();
    }

    /**
     * Works out the display view's size and centres it in the container. Nothing happens until
     * both views are set and the container has a size.
     */
    public void apply() {
        if (containerView == null || displayView == null) {
            return;
        }
        int containerWidth = containerView.getWidth();
        int containerHeight = containerView.getHeight();
        if (containerWidth <= 0 || containerHeight <= 0) {
            return;
        }
        int width = containerWidth;
        int height = containerHeight;
        if (displayMode != DISPLAY_MODE_DEFAULT && videoWidth > 0 && videoHeight > 0) {
            float sar = sampleAspectRatio > 0 ? sampleAspectRatio : 1f;
            float videoRatio = videoWidth * sar / videoHeight;
            float containerRatio = (float) containerWidth / containerHeight;
            boolean fillWidth;
            switch (displayMode) {
                case DISPLAY_MODE_ASPECT_FILL_X:
                    fillWidth = true;
                    break;
                case DISPLAY_MODE_ASPECT_FILL_Y:
                    fillWidth = false;
                    break;
                case DISPLAY_MODE_ASPECT_FIT:
                    fillWidth = videoRatio >= containerRatio;
                    break;
                case DISPLAY_MODE_ASPECT_FILL:
                    fillWidth = videoRatio < containerRatio;
                    break;
                default:
                    fillWidth = true;
            }
            if (fillWidth) {
                width = containerWidth;
                height = (int) (containerWidth / videoRatio);
            } else {
                height = containerHeight;
                width = (int) (containerHeight * videoRatio);
            }
        }
        ViewGroup.LayoutParams params = displayView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = android.view.Gravity.CENTER;
        }
        displayView.setLayoutParams(params);
    }
}
