/*
 * Static helpers that set a Dialog's window position, size, cancel behaviour and animation. Each
 * method reads the window's LayoutParams, changes gravity, width or height, and writes them back
 * with setAttributes so the window uses the new values. The shorter overloads delegate to the
 * fuller ones and fill in fixed defaults. Only setBottomDialog checks getWindow() for null; the
 * other methods expect the dialog to already have a window.
 */
package com.tormevik.android.common.resource.ui.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tormevik.android.common.resource.R;

/**
 * 窗口设置工具类
 */
public class DialogUtil {
    /**
     * Width fraction used by the short setDialogPath overloads, e.g. a 1080 px wide display gives
     * 810 px. The field is public and not final, so assigning it changes every later default call.
     */
    public static double WIDTH_DEF_PERCENT = 0.75;

    /**
     * 将dialog显示在底部，宽度占手机屏幕100%，使用底部弹出动画
     */
    public static void setBottomDialog(Dialog dialog){
        // Zero for both sizes selects the fallbacks below: full width and wrap-content height.
        setBottomDialog(dialog,0,0);
    }

    /**
     * 将dialog显示在底部,自行设置宽度和高度，使用底部弹出动画
     */
    public static void setBottomDialog(Dialog dialog, int width ,int height){
        // Both the back key and a tap outside the window dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // With no window, only the cancel flags above take effect.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Only 0 is a sentinel; any other value, including the negative MATCH_PARENT or
            // WRAP_CONTENT constants, is used as given.
            lp.height = height==0?WindowManager.LayoutParams.WRAP_CONTENT:height;
            lp.width = width==0?WindowManager.LayoutParams.MATCH_PARENT:width;
            // The size change applies only once the params are written back here.
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.bottom_common_dialog_style);
        }
    }

    /**
     * 设置dialog最大高度
     * @param content   dialog的根布局view
     * @param height 最大高度
     */
    public static void setDialogMaxHeight(View content, Dialog dialog, int height){
        Window dialogWindow = dialog.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // An UNSPECIFIED spec lets the content measure its natural height, unconstrained by the
        // screen, so it can be compared with the cap.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(spec, spec);
        int measuredHeight = content.getMeasuredHeight();
        // For example, a cap of 800 px with content measuring 1200 px fixes the height at 800,
        // while content measuring 500 px wraps. Width is full in both cases.
        if(measuredHeight >= height){
            lp.height = height;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置dialog默认大小
     * @param dialog 需要设置的dialog
     */
    public static void setDialogPath(Dialog dialog){
        // Cancelable, centred, WIDTH_DEF_PERCENT of the display width, wrap-content height.
        setDialogPath(dialog,true, Gravity.CENTER,WIDTH_DEF_PERCENT);
    }

    /**
     * 设置dialog大小百分比
     * @param dialog 需要设置的dialog
     * @param widthPercent 宽度百分比
     */
    public static void setDialogPath(Dialog dialog,double widthPercent){
        setDialogPath(dialog,true, Gravity.CENTER,widthPercent);
    }

    /**
     * 设置dialog大小百分比
     * @param dialog 需要设置的dialog
     * @param cancelable    是否可取消
     * @param gravity   显示位置
     * @param widthPercent 宽度百分比
     */
    public static void setDialogPath(Dialog dialog,boolean cancelable,int gravity,double widthPercent){
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        Display windowDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // The display width in pixels times the fraction, truncated, e.g. 720 * 0.5 = 360.
        lp.width = (int) (windowDisplay.getWidth() * widthPercent);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置dialog大小百分比，小于0的值直接作为宽高使用
     * @param dialog 需要设置的dialog
     * @param cancelable    是否可取消
     * @param gravity   显示位置
     * @param heightPercent 高度百分比
     * @param widthPercent 宽度百分比
     */
    public static void setDialogPath(Dialog dialog, double widthPercent, double heightPercent, boolean cancelable, int gravity){
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        Display windowDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A negative value is cast and used directly, so -1 and -2 act as MATCH_PARENT and
        // WRAP_CONTENT. A value of 0 or more is a fraction of the display size.
        if(widthPercent < 0) {
            lp.width = (int) widthPercent;
        }else{
            lp.width = (int) (windowDisplay.getWidth() * widthPercent);
        }
        if(heightPercent < 0) {
            lp.height = (int) heightPercent;
        }else{
            // For example, a 1920 px tall display with 0.5 gives 960 px.
            lp.height = (int) (windowDisplay.getHeight() * heightPercent);
        }
        dialogWindow.setAttributes(lp);
    }
}
