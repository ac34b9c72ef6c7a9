/*
 * An EditText that shows a clear icon at its right end only while it is editable, focused and
 * non-empty, and empties the field when a touch is released over that icon. A text watcher and the
 * focus callback both call updateClearIcon, so the icon follows every edit and focus change.
 * setCanNotEdit turns editing off and hides the icon.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class ClearTextEditView extends EditText {

    private Drawable clearDrawable;
    private boolean editable = true;

    public ClearTextEditView(Context context) {
        super(context);
        init();
    }

    public ClearTextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearTextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The icon is a square 1.2 times the text size, e.g. 40px text gives a 48px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // onFocusChanged is an override that may run before init has loaded the drawable, and this
        // guard skips such early calls.
        if (clearDrawable == null) {
            return;
        }
        boolean show = editable && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is swapped, and the other three compound drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently shown, so taps are only caught
        // while it is visible.
        if (editable && event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the right padding, e.g. width 300,
            // right padding 20 and a 48px icon give 232.
            int clearStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= clearStart) {
                // Clearing the text fires the watcher, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设为不可编辑（只显示内容，不显示清除图标）
     */
    public void setCanNotEdit() {
        editable = false;
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
        setKeyListener(null);
        updateClearIcon();
    }
}
