/*
 * Builds a prompt dialog entirely in code, with a title, a content text or a custom view, and a
 * row holding a cancel button and an OK button. The constructor creates the whole view tree and
 * wires the button and dismiss listeners, so the chained setters only change text, visibility or
 * layout on views that already exist. Clicks and dismissals are reported through one
 * OnCommonDialogListener, which can be set at any time before the user acts. onCreate then sizes
 * the centred window to a fraction of the screen width.
 */
package com.tormevik.android.common.resource.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.LoadingDialog;

/**
 * 通用提示对话框：标题、内容文字（或自定义内容）、取消/确定按钮
 * <p>
 * 点击按钮后对话框关闭，再回调 {@link OnCommonDialogListener}
 */
public class CommonResourceDialog extends Dialog {

    /**
     * Views created once in the constructor and stacked in rootLayout from top to bottom: title,
     * content text, custom container, button row.
     */
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView contentView;
    private final FrameLayout customLayout;
    private final LinearLayout btnLayout;
    private final TextView cancelButton;
    private final TextView okButton;

    /**
     * May stay null; every callback site checks it before use.
     */
    private OnCommonDialogListener onCommonDialogListener;
    /**
     * Created lazily by getLoadDialog, so a dialog that never needs it never builds one.
     */
    private LoadingDialog loadDialog;
    /**
     * 点击取消/确定按钮时是否自动关闭对话框
     */
    private boolean clickBtnDialogDismiss = true;

    public CommonResourceDialog(Context context) {
        super(context);
        // Must run before setContentView, because a window feature can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Base spacing of 16 dp in pixels; for example a density of 3 gives 48 px, used for the
        // title and content padding and, through createButton, for the button height.
        int padding = (int) (16 * density);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // A white shape with 8 dp corners; it only shows as rounded because the window background
        // is made transparent further down.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        rootLayout.setBackground(background);

        titleView = new TextView(context);
        // Default title text, shown until setTitle or setDialogTitle replaces it.
        titleView.setText("提示");
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        rootLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        // Gives the content text a fixed id, so callers can find it through
        // getDialogBaseView().findViewById.
        contentView.setId(R.id.tvContent);
        contentView.setTextColor(0xFF666666);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, padding, padding, padding);
        rootLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        customLayout = new FrameLayout(context);
        // Hidden until setDialogCustomView puts a view in it, so by default the dialog shows only
        // the title, the text and the buttons.
        customLayout.setVisibility(View.GONE);
        rootLayout.addView(customLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = createButton(context, "取消", 0xFF666666, padding);
        okButton = createButton(context, "确定", 0xFF2F7BF5, padding);
        // Zero width with weight 1 on each button splits the row evenly; if one button is made
        // GONE the other takes the whole width.
        btnLayout.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnLayout.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rootLayout.addView(btnLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog is dismissed first when clickBtnDialogDismiss is true, and then the listener
        // is told; with the flag false the dialog stays open and the listener decides when to
        // close it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickBtnDialogDismiss) {
                    dismiss();
                }
                if (onCommonDialogListener != null) {
                    onCommonDialogListener.onClickCancel();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickBtnDialogDismiss) {
                    dismiss();
                }
                if (onCommonDialogListener != null) {
                    onCommonDialogListener.onClickOK();
                }
            }
        });
        // Raises onDialogDismiss for every dismissal, whether from a button, the back key or an
        // outside touch. Dialog keeps only one dismiss listener, so a later setOnDismissListener
        // call replaces this one and the callback stops.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onCommonDialogListener != null) {
                    onCommonDialogListener.onDialogDismiss();
                }
            }
        });
        // Attaches the finished tree; all fields already point at their views, so the setters work
        // even before show.
        setContentView(rootLayout);
        // A transparent window background lets the rounded corners of rootLayout show instead of a
        // rectangular frame behind them.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * 设置点击取消/确定按钮时是否自动关闭对话框（默认关闭）
     */
    public CommonResourceDialog setClickBtnDialogDismiss(boolean clickBtnDialogDismiss) {
        // Read on each click, so it can be changed while the dialog is showing.
        this.clickBtnDialogDismiss = clickBtnDialogDismiss;
        return this;
    }

    /**
     * Builds a plain text button; the vertical padding is three quarters of the base padding, for
     * example (32 × 3) / 4 = 24 px at density 2, multiplied before dividing so less is lost to
     * integer division.
     */
    private static TextView createButton(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding * 3 / 4, 0, padding * 3 / 4);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Resizes only when the width is still WRAP_CONTENT and the gravity is not exactly
        // Gravity.BOTTOM; a combined value such as BOTTOM | CENTER_HORIZONTAL does not match and
        // is resized too.
        if (window != null && window.getAttributes().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && window.getAttributes().gravity != Gravity.BOTTOM) {
            // 居中显示时宽度为屏幕的 75%
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * DialogUtil.WIDTH_DEF_PERCENT);
            // If the ratio is 0.75, a 1080 px wide screen gives an 810 px wide window; the height
            // still follows the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 标题（显示在对话框内）
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty or null title hides the title view, so the content moves up to the top of the
        // dialog.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence version, so the
        // hide-on-empty rule applies here too.
        setTitle(getContext().getText(titleId));
    }

    public CommonResourceDialog setDialogTitle(String title) {
        // Chainable form of setTitle, with the same hide-on-empty behaviour.
        setTitle(title);
        return this;
    }

    public CommonResourceDialog setDialogContentText(CharSequence content) {
        // Changes only the text; if setDialogCustomView has hidden the content view, the new text
        // is set but not shown.
        contentView.setText(content);
        return this;
    }

    public CommonResourceDialog setOkBtnText(String text) {
        okButton.setText(text);
        return this;
    }

    public CommonResourceDialog setCancelBtnText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public String getOkBtnText() {
        return okButton.getText().toString();
    }

    public String getCancelBtnText() {
        return cancelButton.getText().toString();
    }

    public String getContentText() {
        return contentView.getText().toString();
    }

    /**
     * Replaces any earlier listener; passing null silences all three callbacks.
     */
    public CommonResourceDialog setOnCommonDialogListener(OnCommonDialogListener listener) {
        this.onCommonDialogListener = listener;
        return this;
    }

    /**
     * 去掉取消按钮，只保留确定按钮
     */
    public CommonResourceDialog removeCancelBtn() {
        // GONE removes the button from the weighted row, so the OK button spreads over the full
        // width.
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * 去掉确定按钮，只保留取消按钮
     */
    public CommonResourceDialog removeOkBtn() {
        // Same as removeCancelBtn, but the cancel button keeps the full row.
        okButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * 对话框的根布局，内容文字的 id 为 R.id.tvContent
     */
    public View getDialogBaseView() {
        // Returns the live root layout, so any change made to it shows in the dialog.
        return rootLayout;
    }

    /**
     * 隐藏底部按钮栏
     */
    public CommonResourceDialog setBtnLayoutHide() {
        btnLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * 以自定义 View 替换内容文字，标题和按钮保留
     */
    public CommonResourceDialog setDialogCustomView(View view) {
        // Keeps the title and uses WRAP_CONTENT for the height.
        return setDialogCustomView(view, false);
    }

    /**
     * @param hideTitle true 时标题也隐藏，整个对话框内容由自定义 View 提供
     */
    public CommonResourceDialog setDialogCustomView(View view, boolean hideTitle) {
        // Uses WRAP_CONTENT for the height.
        return setDialogCustomView(view, hideTitle, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param hideTitle true 时标题也隐藏
     * @param height    自定义 View 的高度（px 或 LayoutParams 常量）
     */
    public CommonResourceDialog setDialogCustomView(View view, boolean hideTitle, int height) {
        // The text and the custom view never show together; once a custom view is set, the content
        // text stays hidden for the life of the dialog.
        contentView.setVisibility(View.GONE);
        if (hideTitle) {
            // Passing false does not bring back a title hidden by an earlier call.
            titleView.setVisibility(View.GONE);
        }
        // Drops any earlier custom view, so each call replaces the custom content.
        customLayout.removeAllViews();
        // A view that already has a parent cannot be added to another one, so it is detached from
        // its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The same height goes to the child and to its container; for example 300 gives a 300 px
        // custom area, and WRAP_CONTENT lets the view size itself.
        customLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        customLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        customLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 对话框背景
     */
    public CommonResourceDialog setDialogBackgroundResource(int resId) {
        // Replaces the rounded white shape set in the constructor, so the new resource has to
        // supply any rounding it needs.
        rootLayout.setBackgroundResource(resId);
        return this;
    }

    public LoadingDialog getLoadDialog() {
        // One LoadingDialog per dialog, built on first request with the same context.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(getContext());
        }
        return loadDialog;
    }
}
