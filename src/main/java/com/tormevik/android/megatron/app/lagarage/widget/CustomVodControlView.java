/*
 * Extends the player's VOD control bar so a page can hide its bottom strip for good.
 * showBottomContainer stores the choice and applies it at once. The player's visibility and
 * play-state callbacks apply it again after the parent has run, because the parent may change the
 * strip's visibility in those callbacks.
 */
package com.tormevik.android.megatron.app.lagarage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.R;

import xyz.doikki.videocontroller.component.VodControlView;

/**
 * 点播控制栏，可整体隐藏底部操作栏（进度、时间、全屏按钮），由页面自己的控件控制回放
 */
public class CustomVodControlView extends VodControlView {

    /**
     * Defaults to true, so the control bar behaves like the parent until the page turns the strip
     * off.
     */
    private boolean showBottomContainer = true;

    public CustomVodControlView(Context context) {
        super(context);
    }

    public CustomVodControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVodControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否显示底部操作栏
     */
    public void showBottomContainer(boolean show) {
        this.showBottomContainer = show;
        applyBottomContainer();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        // Applied after super, so the strip ends hidden whatever the parent just did to it.
        applyBottomContainer();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        applyBottomContainer();
    }

    private void applyBottomContainer() {
        if (showBottomContainer) {
            // Setting true does not make the strip visible again; the strip only returns through
            // the parent's own show logic.
            return;
        }
        View bottomContainer = findViewById(R.id.bottom_container);
        if (bottomContainer != null) {
            // Any running fade is stopped first, so an animation cannot keep drawing the strip
            // after it is set to GONE.
            bottomContainer.clearAnimation();
            bottomContainer.setVisibility(GONE);
        }
    }
}
