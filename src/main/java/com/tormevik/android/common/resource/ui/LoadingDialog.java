/*
 * Dialog that builds its own view in code: a rounded translucent panel with a spinner above a
 * white message line. The text lives in message and is pushed to messageView by applyMessage.
 * show(text) before onCreate therefore only stores the text, and onCreate applies it once the view
 * exists. show does nothing unless the Context unwraps to an Activity that is neither finishing
 * nor destroyed. dismiss tolerates a window that is already gone.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，不可点外部取消
 */
public class LoadingDialog extends Dialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private TextView messageView;
    private CharSequence message = DEFAULT_MESSAGE;

    public LoadingDialog(Context context) {
        super(context);
        // Only outside touches are blocked. The dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with display density. At a density of 3.0 the padding is 60 px and the
        // corner radius 24 px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, that is 204 of 255 or about 80 percent opacity over black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Half the padding above the text separates it from the spinner, for example 30 px at
        // density 3.0.
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);
        setContentView(layout);

        // A transparent window background leaves only the rounded panel visible, and a dim amount
        // of 0 keeps the screen behind it undimmed.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0f);
        }
        applyMessage();
    }

    /**
     * 以默认文字显示
     */
    @Override
    public void show() {
        show(DEFAULT_MESSAGE);
    }

    /**
     * 以指定文字显示
     */
    public void show(String text) {
        // Null or empty text falls back to the default, so a dialog reused after show(text) resets
        // its text on a plain show().
        message = TextUtils.isEmpty(text) ? DEFAULT_MESSAGE : text;
        applyMessage();
        Context context = getContext();
        Activity activity = findActivity(context);
        // 对话框只能显示在页面上；不是页面的 Context 或页面已关闭时不显示
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The isShowing check means repeated show calls on a visible dialog only update the text.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已随页面销毁
            }
        }
    }

    private void applyMessage() {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the getBaseContext chain until an Activity appears. Activity is itself a
        // ContextWrapper, so it is caught inside the loop. An application context ends the walk
        // with null, so the dialog is not shown.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
