/*
 * A text view that opens a dropdown popup under itself and swaps its background and right-hand
 * icon between a normal look and a pressed look while the popup is open. Up to four resource ids
 * come from styled attributes, and -1 means "unset, keep the current look". setPopupView builds
 * the window once and makes a click call show, which notifies the listener and applies the pressed
 * look. Dismissal comes back through onDismiss, which restores the normal look and notifies the
 * listener. setPopHeight and setShowY only take effect if called before the first setPopupView.
 */
package com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class PopupButton extends AppCompatTextView implements PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;

    /**
     * Display size read once at construction; the width becomes the popup window's width.
     */
    private int screenWidth;
    private int screenHeight;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Used only after setPopHeight has set isCustomHeight; otherwise the popup content wraps its
     * height.
     */
    private int popHeight;
    private boolean isCustomHeight;

    /**
     * Subtracted from the popup window's height when the window is built, so it is 0 unless
     * setShowY ran first.
     */
    private int showY;
    /**
     * Drawable resource ids from the styled attributes; each is -1 when its attribute is absent,
     * and then the matching setter leaves that part of the look alone.
     */
    private int normalBg;
    private int pressBg;
    private int normalIcon;
    private int pressIcon;

    private PopupButtonListener listener;
    private Context context;

    /**
     * The context is kept because initPopupWindow builds its root layout from it later.
     */
    public PopupButton(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        context = ctx;
        initAttrs(ctx, attrs);
        initBtn(ctx);
    }

    /**
     * Every constructor reads the styled attributes and the screen size.
     */
    public PopupButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        initAttrs(ctx, attrs);
        initBtn(ctx);
    }

    /**
     * Passes null attributes, so the four ids come only from the theme or fall back to -1.
     */
    public PopupButton(Context ctx) {
        super(ctx);
        context = ctx;
        initAttrs(ctx, null);
        initBtn(ctx);
    }


    private void initAttrs(Context ctx, AttributeSet attrs) {
        // Read by position: index 0 is the normal background, 1 the normal icon, 2 the pressed
        // background and 3 the pressed icon. The array is recycled right after.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.popupbtn);
        normalBg = ta.getResourceId(0, -1);
        pressBg = ta.getResourceId(2, -1);
        normalIcon = ta.getResourceId(1, -1);
        pressIcon = ta.getResourceId(3, -1);
        ta.recycle();
    }


    private void initBtn(Context ctx) {
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Applies the normal look right away, so the button shows its resting style before any
        // popup exists.
        setNormal();
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void initPopupWindow(View popView) {
        // The window is created only once, so later calls keep the first view and the height and
        // showY values read here.
        if (popupWindow == null) {

            LinearLayout rootView = new LinearLayout(context);
            // The supplied view fills the width and takes either the custom height or its own
            // wrapped height.
            ViewGroup.LayoutParams popParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    isCustomHeight ? popHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(popParams);
            rootView.addView(popView);
            // A translucent black root (alpha 50 of 255) dims the area below the content view.
            rootView.setBackgroundColor(Color.argb(50, 0, 0, 0));
            // Height is the activity height minus any navigation bar minus showY, for example 2000
            // - 120 - 300 = 1580 pixels.
            popupWindow = new PopupWindow(rootView, screenWidth,
                    ScreenUtils.getFullActivityHeight(context) - ScreenUtils.getNavigationBarHeightIfRoom(context)  - showY);
            popupWindow.setFocusable(true);
            // A background drawable plus outside-touchable lets a touch outside the window dismiss
            // it, and focusable lets Back close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);
            // A tap on the dimmed root that the content view does not handle closes the popup.
            rootView.setOnClickListener(new OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/widget/popupbuttonlibrary/PopupButton$2",
                            "onClick", new Object[]{v});
                    // When the proxy returns true the click is dropped and the popup stays open.
                    if (clickProxy.onClickProxy(param)) {return;}
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 显示popupwindow
     */
    public void show() {
        // Does nothing until setPopupView has built the window.
        if (popupWindow != null) {
            if (listener != null) {
                listener.onShow();
            }
            setPress();
            // Anchored directly under the button with no offset.
            popupWindow.showAsDropDown(this, 0, 0);
        }
    }

    /**
     * 隐藏popupwindow
     */
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置普通状态样式
     */
    private void setNormal() {
        if (normalBg != -1) {
            this.setBackgroundResource(normalBg);
        }
        if (normalIcon != -1) {
            // The icon gets bounds of its minimum size because setCompoundDrawables draws only
            // with bounds set. It sits on the right.
            Drawable drawable = getResources().getDrawable(normalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 设置按压状态样式
     */
    private void setPress() {
        if (pressBg != -1) {
            this.setBackgroundResource(pressBg);
        }
        if (pressIcon != -1) {
            Drawable drawable = getResources().getDrawable(pressIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether from hidePopup, the dimmed root or an outside touch,
        // so the look is always reset.
        setNormal();
        if (listener != null) {
            listener.onHide();
        }
    }

    public void setListener(PopupButtonListener listener) {
        this.listener = listener;
    }

    public void setPopupView(View popView) {
        initPopupWindow(popView);
        // Replaces any earlier click listener on the button, so tapping it opens the popup.
        this.setOnClickListener(new OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/widget/popupbuttonlibrary/PopupButton$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {return;}
                show();
            }
        });
    }

    /**
     * Must be called before setPopupView, because the height is read only when the window is first
     * built.
     */
    public void setPopHeight(int height) {
        this.isCustomHeight = true;
        this.popHeight = height;
    }

    public void setShowY(int y) {
        this.showY = y;
    }

    /**
     * On API 24 and later, sets the window height to the space between the anchor's visible bottom
     * and the screen bottom. For example, a screen height of 1920 and a bottom of 400 give 1520,
     * before showing the window at the given offsets.
     */
    public void showAsDropDown(PopupWindow popWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popWindow.setHeight(height);
        }

        popWindow.showAsDropDown(anchor, xOff, yOff);
    }

}
