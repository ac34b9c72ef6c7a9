/*
 * A non-focusable PopupWindow that animates its content and an operation view as it opens and
 * closes. The four-argument showAsDropDown shows the window and then starts a fade-in on the
 * content and a scale-in on the operation view. dismiss does not close the window at once. It
 * starts a fade-out and a scale-out, and the real dismiss runs only when the content fade ends.
 */
package com.tormevik.android.common.resource.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.tormevik.android.common.resource.R;

/**
 * 右上角下拉操作控件
 */
public class RightTopPopupWindow extends PopupWindow {

    private Context context;
    private View operationView;

    public RightTopPopupWindow(View contentView, int width, int height, View operationView) {
        // The false passed to the parent constructor makes the window non-focusable.
        super(contentView, width, height, false);
        this.operationView = operationView;
        this.context = contentView.getContext();
        // The check comes after the parent constructor has already built the window, so a null
        // view fails only at this point.
        if(operationView==null){
            throw new NullPointerException("operationView不能为空");
        }
    }

    @Override
    public void dismiss() {
        // The window stays open until the fade-out ends. Calling dismiss again restarts both exit
        // animations.
        startDismissAnimation();
    }

    private void startDismissAnimation(){
        //背景逐渐消失
        Animation contentOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_top_pop_content_alpha_out);
        this.getContentView().startAnimation(contentOutAnim);
        //控件缩放效果
        Animation operateOutAmin = AnimationUtils.loadAnimation(context, R.anim.right_top_pop_operation_scale_out);
        operationView.startAnimation(operateOutAmin);
        contentOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Only the content fade ends the popup; a scale-out longer than the fade is cut off
            // when the window closes.
            @Override
            public void onAnimationEnd(Animation animation) {
                //背景渐隐动画结束后，执行消失操作
                RightTopPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The animations start only after the window is shown, so the views are attached.
        startShowAnimation();
    }

    /**
     * 执行显示动画
     */
    public void startShowAnimation(){
        //整体背景逐渐显示
        Animation contentInAnim = AnimationUtils.loadAnimation(context, R.anim.right_top_pop_content_alpha_in);
        // Public, so callers can replay the entrance on a popup that is already showing.
        this.getContentView().startAnimation(contentInAnim);
        //控件缩放动画
        Animation operateInAmin = AnimationUtils.loadAnimation(context, R.anim.right_top_pop_operation_scale_in);
        operationView.startAnimation(operateInAmin);
    }
}
