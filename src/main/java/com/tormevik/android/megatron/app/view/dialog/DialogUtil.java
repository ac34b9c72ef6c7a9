/*
 * Static helpers that set a dialog window's gravity, size and cancelability, and for bottom
 * dialogs a window animation style. Each one edits the window's current attributes and writes them
 * back with setAttributes. Sizes given as fractions are scaled from the default display's pixel
 * width or height and truncated to int. CommonDialog's constructor uses the one-argument
 * setDialogPath.
 */
package com.tormevik.android.megatron.app.view.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tormevik.android.megatron.app.resources.R;

/**
 * 为Dialog设置各种布局
 *
 */
public class DialogUtil {
    
    /**
     * Default width fraction for setDialogPath(Dialog); it is public and not final, so a change
     * here affects every dialog sized through that overload afterwards.
     */
    public static double WIDTH_DEF_PERCENT = 0.88;
    
    public static double HEIGHT_DEF_PERCENT = 0.88;

	/**
	 * 设置在Dialog底部显示，并带有进入动画 无缩放显示
	 *
	 * @param dialog
	 */
	public static void setBottomDialog(Dialog dialog) {
		// Zero width and height select MATCH_PARENT width and WRAP_CONTENT height in the
		// three-argument overload.
		setBottomDialog(dialog, 0, 0);
	}
    
    /**
     * 设置Dialog的最大高度
     * @param contentView 对话框的布局，用于测测布局的真实高度
     * @param dialog 对话框对象
     * @param MaxHeight 对话框的最大高度
     */
    public static void setDialogMaxHeight(View contentView,Dialog dialog,int MaxHeight){
        Window window = dialog.getWindow();
        WindowManager windowManager = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
 
        // Measuring with UNSPECIFIED in both directions gives the content's unbounded natural
        // height. For example, 1200 against MaxHeight 800 caps the window at 800, while 500 leaves
        // it WRAP_CONTENT; the width is MATCH_PARENT either way.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if(contentView.getMeasuredHeight() >= MaxHeight){
            lp.height = MaxHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);
    }
	
	public static void setDialogPath(Dialog dlg, double widhPrecent, double heightPrecent, boolean cancleALL, int gravity) {
        dlg.setCancelable(cancleALL);
		// 设置可以被取消
		Window window = dlg.getWindow();
		// 将属性设置给窗体
		window.setGravity(gravity);
		WindowManager wm = window.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		
		// A negative fraction is passed through as a raw value, so -1.0 gives MATCH_PARENT and
		// -2.0 gives WRAP_CONTENT. Otherwise the display size is scaled and truncated, for example
		// 1080 × 0.88 = 950.4 gives 950.
		if(widhPrecent<0){
		    lp.width = (int) widhPrecent;
		} else{
            lp.width = (int) (display.getWidth() * widhPrecent); // 宽度
        }
		
		// Height follows the same rule as width.
		if(heightPrecent<0){
            lp.height = (int) heightPrecent;
        }else{
            lp.height = (int) (display.getHeight() * heightPrecent); // 高度
        }

		window.setAttributes(lp);
	}

	/**
	 * 设置居中的MiddleDialog
	 *
	 * @param dialog
	 */
	public static void setMiddleDialog(Dialog dialog) {
		dialog.setCancelable(true);
		// 设置可以被取消
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// 将属性设置给窗体
		window.setGravity(Gravity.CENTER);
		WindowManager wm = window.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		// Both sides wrap, so the content alone decides the size, with no display fraction.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * 设置在Dialog底部显示，并带有进入动画
	 * @param dialog
     * @param width 宽度 0代表自适应
     * @param height 高度 0代表自适应
     */
	public static void setBottomDialog(Dialog dialog,int width,int height) {
		dialog.setCancelable(true);
		// 设置可以被取消
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// With no window, only the cancel settings are applied.
		if (window != null) {
			// 将属性设置给窗体
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
			// 0 selects WRAP_CONTENT height and MATCH_PARENT width; any other value is used
			// directly, as pixels or as a LayoutParams constant.
			lp.height = height == 0?WindowManager.LayoutParams.WRAP_CONTENT:height;
			lp.width = width == 0?WindowManager.LayoutParams.MATCH_PARENT:width;
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.bottom_commondialog_style);
		}
	}

	public static void setBottomDialog(Dialog dlg, double widhPrecent, double heightPrecent, boolean cancleALL) {
		dlg.setCancelable(cancleALL);
		// 设置可以被取消
		Window window = dlg.getWindow();
		// 将属性设置给窗体
		window.setGravity(Gravity.BOTTOM);
		WindowManager wm = window.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		// A height fraction of 0 keeps the window's current height. The width is always scaled, so
		// a width fraction of 0 gives a zero-width window.
		if (heightPrecent != 0) {
			lp.height = (int) (display.getHeight() * heightPrecent); // 高度
		}
		lp.width = (int) (display.getWidth() * widhPrecent); // 宽度
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.bottom_commondialog_style);
	}

	public static void setDialogPath(Dialog dlg, boolean cancleALL, int gravity, double widhPrecent) {
		dlg.setCancelable(cancleALL);
		// 设置可以被取消
		Window window = dlg.getWindow();
		// 将属性设置给窗体
		window.setGravity(gravity);
		WindowManager wm = window.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		// Height always wraps the content; only the width comes from the display fraction.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (display.getWidth() * widhPrecent); // 宽度
		window.setAttributes(lp);
	}

    public static void setDialogPath(Dialog dlg,double widhPrecent) {
        // Cancelable and centered, with the given width fraction.
        setDialogPath(dlg, true, Gravity.CENTER, widhPrecent);
    }

    public static void setDialogPath(Dialog dlg){
        setDialogPath(dlg, WIDTH_DEF_PERCENT);
    }
}
