/*
 * Shows a one-button notice whose text comes from the "content" intent extra. Confirming it logs
 * the user out and opens the login screen. After the first layout pass, the text view's contents
 * are re-wrapped to its measured width by wrapTextToWidth.
 */
package com.tormevik.android.megatron.app;

import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.diaolg.PriorityCommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

public class LAUpdateMenuAuthActivity extends PriorityCommonActivity {

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation stays unspecified on API 26 only; on every other level it is locked to
        // portrait before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setOkBtnTextAndListener("确定", new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                UserUtil.onUserLogout(activity);
                AppRouterTool.goToLogin(activity);
            }
        });

        dialog.removeCancelBtn();
        // The text is read from the intent here rather than in onCreate; a missing "content" extra
        // gives null.
        dialog.setContentText(getIntent().getStringExtra("content"));
        dialog.setBtnOkTextColor(getResources().getColor(R.color.font_color_orange));
        dialog.setContextPadding(ScreenUtils.dp2px(activity, 18));
        dialog.setButtonHeight(ScreenUtils.dp2px(activity, 45));
        dialog.setContextLineSpace(ScreenUtils.dp2px(activity, 5), 1f);
        dialog.show();
        // Set after show(). With both flags set to false, the back key and outside touches are
        // ignored, leaving the button as the exit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogUtil.setDialogPath(dialog, false, Gravity.CENTER, 0.6);

        final TextView contentView = dialog.getConTextView();
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // Before layout the width is 0, so the wrap is deferred until the view has been measured.
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = contentView.getViewTreeObserver();
                        // Removed before setText, because setting the text triggers another layout
                        // pass that would otherwise wrap the text again.
                        obs.removeOnGlobalLayoutListener(this);
                        String content = wrapTextToWidth(contentView);
                        contentView.setText(content);
                    }
                }
        );
    }

    /**
     * Splits the text on newlines after dropping carriage returns. Lines that fit the padded width
     * are copied unchanged; longer ones are filled character by character. Each character's width
     * is measured alone and added to a running sum. When the sum passes the width, a newline is
     * added, the sum restarts at 0 and i is decremented, so the same character opens the next
     * line. With width 50 and characters 20 wide, "WXYZ" becomes "WX\nYZ".
     */
    private String wrapTextToWidth(TextView tv) {
        String originStr = tv.getText().toString();
        Paint p = tv.getPaint();

        float viewWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        //去除所有的回车符
        String[] oldLines = originStr.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();

        for (String oldLine : oldLines) {

            float screenW = viewWidth;
            if (p.measureText(oldLine) <= (screenW)) {
                sb.append(oldLine);
            } else { //超过一行
                float textWidth = 0f;
                for (int i = 0; i != oldLine.length(); ++i) {
                    char c = oldLine.charAt(i);
                    textWidth += p.measureText(String.valueOf(c));
                    if (textWidth <= screenW) {
                        sb.append(c);
                    } else {
                        sb.append("\n");
                        textWidth = 0f;
                        --i;
                    }
                }
            }
            // Each source line ends with a newline here; the last one is removed below unless the
            // original text ended in "\n".
            sb.append("\n");
        }

        // Remove the last redundant enter character
        if (!originStr.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }
}
