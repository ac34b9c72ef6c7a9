/*
 * A PopupWindow that is shown through PopupCompatManager and can dim its host activity's window
 * while it is open. When translucence is on, each showAsDropDown sets the window alpha to 0.6 with
 * the dim-behind flag, and dismiss sets alpha back to 1 and clears the flag. The host activity is
 * found by unwrapping ContextWrapper base contexts from a view's context. A counter that is reset
 * before each search limits how deep the unwrapping goes.
 */
package com.tormevik.android.common.resource.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通过PopupCompatManager兼容显示的PopupWindow
 */
public class CompatPopup extends PopupWindow {
    private static final String TAG = "CompatPopup";
    private static final int MAX_SCAN_ACTIVITY_COUNT = 50;
    private View view;
    /**
     * Must be set before showing. Only the shows and dismiss that run while it is true change the
     * window.
     */
    private boolean isTranslucenceBack;// 是否设置半透明背景

    /**
     * Counts wrapper unwraps of one scan; setBackgroundAlpha resets it before each scan. Once it
     * passes 50, the scan returns null.
     */
    private volatile int tryScanActivityCount = 0;

    public CompatPopup(Context context) {
        super(context);
    }


    public CompatPopup(View view, int width, int height) {
        super(view, width, height);
        this.view = view;
        // Only this constructor sets a background drawable; the Context constructor leaves the
        // default.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    // 设置所在窗口的背景透明度
    private void setBackgroundAlpha(View view, Float bgAlpha) {
        resetTryScanActivityCount();
        Activity activity = scanForActivity(view.getContext());
        // If no activity is reachable from the context, the window is left unchanged.
        if (activity == null) return;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        // Only full opacity clears the dim flag; any other value adds it.
        if (bgAlpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        View target = view != null ? view : getContentView();
        if (isTranslucenceBack && target != null) {
            // Restores full opacity, using the context of the view given to the constructor,
            // or of the content view when no view was given.
            setBackgroundAlpha(target, 1f);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        PopupCompatManager.showAsDropDown(this, anchor, 0, 0, Gravity.NO_GRAVITY);
        if (isTranslucenceBack) {
            // The dimming uses the window of the anchor's activity, applied after the popup is
            // shown.
            setBackgroundAlpha(anchor, 0.6f);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        PopupCompatManager.showAsDropDown(this, anchor, xoff, yoff, Gravity.NO_GRAVITY);
        if (isTranslucenceBack) {
            setBackgroundAlpha(anchor, 0.6f);
        }
    }

    void resetTryScanActivityCount() {
        tryScanActivityCount = 0;
    }

    /**
     * Walks the chain one step at a time: an Activity is returned directly, a ContextWrapper is
     * unwrapped, and any other context gives null. The check comes before the increment, so counts
     * 0 through 50 pass, which allows 51 unwraps before null.
     */
    Activity scanForActivity(Context context) {
        if (context == null){
            return null;
        }else if(context instanceof Activity) {
            return (Activity)context;
        }else if(context instanceof ContextWrapper) {
            if(tryScanActivityCount > MAX_SCAN_ACTIVITY_COUNT) {  //防止递归层次太深
                return null;
            }
            tryScanActivityCount++;
            ContextWrapper contextWrapper = (ContextWrapper)context;
            return scanForActivity(contextWrapper.getBaseContext());
        }return null;


    }

    /**
     * Changing this while the popup is open also decides whether dismiss restores the window.
     */
    public void setTranslucenceBack(boolean translucenceBack) {
        isTranslucenceBack = translucenceBack;
    }
}
