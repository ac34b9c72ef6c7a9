/*
 * Static helpers that size and place a Dialog's window by editing its WindowManager.LayoutParams
 * and writing them back with setAttributes. The setDialogPath overloads derive the width, and in
 * one overload also the height, as a fraction of the default display's size. setBottomDialog and
 * setMiddleDialog instead fix the gravity and use MATCH_PARENT or WRAP_CONTENT. Each helper
 * dereferences dialog.getWindow(), so the dialog must have a window.
 */
package cn.rongcloud.im.ui.widget;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

	/**
	 * This field is public and not final, so callers can change the default width fraction used by
	 * the one-argument setDialogPath.
	 */
	public static double WIDTH_DEF_PERCENT = 0.88;
	public static double HEIGHT_DEF_PERCENT = 0.88;

	/**
	 * 设置宽度的百分比
	 * 
	 * @param dialog
	 * @param widthPercent
	 */
	public static void setDialogPath(Dialog dialog, double widthPercent) {
		// Delegates with cancelable set to true and centered gravity.
		setDialogPath(dialog, true, Gravity.CENTER, widthPercent);
	}
	
	public static void setBottomDialog(Dialog dialog){
		// A bottom sheet: it spans the full width, is as tall as its content, and is cancelled by
		// back or an outside tap.
		dialog.setCancelable(true);  
        dialog.setCanceledOnTouchOutside(true);  
        Window window = dialog.getWindow();  
        window.setGravity(Gravity.BOTTOM);
  
        WindowManager m = window.getWindowManager();  
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用  
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值  
        p.height = LayoutParams.WRAP_CONTENT; //设置高度  
        p.width = LayoutParams.MATCH_PARENT;   
        window.setAttributes(p);  
	}

	
	public static void setMiddleDialog(Dialog dialog){
		// Same as the bottom variant, but centered and sized to the content in both directions.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		p.height = LayoutParams.WRAP_CONTENT; // 高度设置为内容高度
		p.width = LayoutParams.WRAP_CONTENT; // 宽度设置为内容宽度
		window.setAttributes(p);
	}
	
	/**
	 * 设置宽度的百分比
	 * 
	 * @param dialog
	 * @param widthPercent
	 */
	public static void setDialogPath(Dialog dialog, boolean cancelable, int gravity, double widthPercent) {
		// Unlike the bottom and middle helpers, this overload leaves setCanceledOnTouchOutside as
		// it is.
		dialog.setCancelable(cancelable);
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		// 获取屏幕宽、高用
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = window.getAttributes();
		 // 高度设置为内容高度
		p.height = LayoutParams.WRAP_CONTENT;
		// 宽度设置为屏幕宽度的百分比
		p.width = (int) (d.getWidth() * widthPercent);
		window.setAttributes(p);
	}
	
	/**
	 * 设置高度和宽度的百分比
	 * 
	 * @param dialog
	 * @param widthPercent
	 * @param heightPercent
	 */
	public static void setDialogPath(Dialog dialog, double widthPercent, double heightPercent, boolean cancelable, int gravity) {
		dialog.setCancelable(cancelable);
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		// 获取屏幕宽、高用
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = window.getAttributes();
		// 负值直接作为宽度使用，否则按屏幕宽度的百分比
		if (widthPercent < 0) {
			p.width = (int)widthPercent;
		} else {
			// For example, 0.5 on a 720-pixel-wide display gives 360.
			p.width = (int) (d.getWidth() * widthPercent);
		}
		// 负值直接作为高度使用，否则按屏幕高度的百分比
		if (heightPercent < 0) {
			p.height = (int)heightPercent;
		} else {
			// Height follows the same rule against the display height; a fraction above 1 makes
			// the window taller than the screen.
			p.height = (int) (d.getHeight() * heightPercent);
		}
		window.setAttributes(p);
	}

	/**
	 * 设置宽度，默认宽度为屏幕宽度的88%，高度为内容高度
	 * @param dialog
	 */
	public static void setDialogPath(Dialog dialog) {
		setDialogPath(dialog, true, Gravity.CENTER, WIDTH_DEF_PERCENT);
	}

}
