/*
 * Shows a drop-down PopupWindow under a text button and switches the button between a normal and a
 * pressed look. The constructors read four optional drawable resource ids from XML and apply the
 * normal look. setPopHeight and setShowY must be called before setPopupView, which builds the
 * window and makes a click on the button call show. show switches to the pressed look and notifies
 * the listener. Every dismissal, whether by a tap on the dimmed area, a touch outside or
 * hidePopup, ends in onDismiss, which restores the normal look and reports onHide.
 */
package com.tormevik.android.common.resource.ui.popupbuttonlibrary;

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

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.util.ScreenUtils;

/**
 * 自定义button
 */
public class PopupButton extends AppCompatTextView implements PopupWindow.OnDismissListener {

    private Context context;

    private int normalBg;// 默认背景
    private int pressBg;// 选中背景
    private int normalIcon;// 默认图标
    private int pressIcon;// 选中图标

    private int paddingTop; // 上内边距
    private int paddingLeft; // 左内边距
    private int paddingRight; // 右内边距
    private int paddingBottom; // 下内边距

    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度

    private PopupWindow popupWindow;// 弹出窗
    private PopupButtonListener listener;
    /**
     * Set only by setPopHeight; until then the popup content wraps its own height.
     */
    private boolean isCustomHeight;
    private int popHeight;
    /**
     * Subtracted from the window height when the window is built, so changing it later does not
     * resize a window that already exists.
     */
    private int showY;

    public PopupButton(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
        initBtn(context);
    }

    /**
     * Every constructor reads the XML attributes, captures padding and screen size, and applies
     * the normal state.
     */
    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initBtn(context);
    }

    public PopupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        initBtn(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // 从xml里面获取到控件属性值，赋值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.popupbtn);
        // getResourceId returns the default -1 when an attribute is absent, and setNormal and
        // setPress skip any -1 id, leaving that part of the look unchanged.
        normalBg = a.getResourceId(R.styleable.popupbtn_normalBg, -1);
        pressBg = a.getResourceId(R.styleable.popupbtn_pressBg, -1);
        normalIcon = a.getResourceId(R.styleable.popupbtn_normalIcon, -1);
        pressIcon = a.getResourceId(R.styleable.popupbtn_pressIcon, -1);
        // The TypedArray is recycled after the four reads and must not be read after this point.
        a.recycle();
    }

    private void initBtn(Context context) {
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Padding is read before setNormal runs, because setting a background whose drawable
        // carries padding can change the view's padding.
        setNormal();
        // Screen size is captured once, here, and screenWidth later becomes the popup window's
        // width.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Builds the window only on the first call; later calls keep the existing window and its
     * content, so a second popup view passed in is not shown.
     */
    private void initPopupWindow(View popView) {
        if (popupWindow == null) {
            LinearLayout layout = new LinearLayout(context);
            // The content fills the container's width; its height is popHeight if setPopHeight was
            // called, otherwise wrap content.
            popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isCustomHeight ? popHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(popView);
            // The area of the container behind the content is a translucent black overlay at alpha
            // 50 of 255.
            layout.setBackgroundColor(Color.argb(50, 0, 0, 0));
            // Window height is the full-activity height minus the navigation-bar height, both from
            // ScreenUtils, minus showY; for example 2000 − 120 − 300 = 1580 px.
            int height = ScreenUtils.getFullActivityHeight(context)-ScreenUtils.getNavigationBarHeightIfRoom(context)-showY;
            popupWindow = new PopupWindow(layout, screenWidth, height);
            // Focusable together with outside-touchable lets a touch outside the window, or the
            // back key, dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);// 为了让图标（箭头）恢复默认状态

            // Taps on the container that the content view does not consume land here and dismiss
            // the window, which then runs onDismiss.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    private void setNormal() {
        if (normalBg != -1) {
            setBackgroundResource(normalBg);
        }
        if (normalIcon != -1) {
            // The icon goes on the right; setCompoundDrawables draws a drawable at the bounds it
            // is given, so the bounds are set to its minimum size first.
            Drawable drawable = getResources().getDrawable(normalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void setPress() {
        if (pressBg != -1) {
            setBackgroundResource(pressBg);
        }
        if (pressIcon != -1) {
            Drawable drawable = getResources().getDrawable(pressIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Does nothing when no window has been built or the window is not showing.
     */
    public void hidePopup(){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // PopupWindow calls this on every dismissal path, so the button returns to its normal look
        // however the window closed.
        setNormal();
        if(listener != null){
            listener.onHide();
        }
    }

    public void setListener(PopupButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only if called before setPopupView builds the window.
     */
    public void setPopHeight(int popHeight) {
        isCustomHeight = true;
        this.popHeight = popHeight;
    }

    public void setPopupView(View popupView){
        initPopupWindow(popupView);
        // Replaces any earlier click listener on the button with one that opens the popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setShowY(int showY) {
        this.showY = showY;
    }

    /**
     * Does nothing until setPopupView has built the window. onShow fires before the window
     * appears, and offsets 0,0 place the window directly below this button.
     */
    public void show() {
        if (popupWindow != null) {
            if (listener != null) {
                listener.onShow();
            }
            setPress();
            popupWindow.showAsDropDown(this, 0, 0);
        }
    }

    /**
     * Android 7.0 及以上先按锚点控件下方的可见高度设置弹窗高度，再显示在控件下方
     */
    public void showAsDropDown(PopupWindow popupWindow,View anchorView, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchorView.getGlobalVisibleRect(visibleFrame);
            // Height is the display height minus the bottom edge of the anchor's visible area; for
            // example 1920 − 400 = 1520 px when the anchor ends at y 400.
            int height = anchorView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        }
    }
}
