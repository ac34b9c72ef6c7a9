/*
 * Builds and shows a consent dialog whose sentence holds two coloured, clickable links that open
 * the privacy policy page and the user service agreement page. Pressing agree dismisses the dialog
 * and calls CallBack.onAgreed. Pressing disagree only dismisses it, so the caller receives no
 * notice.
 */
package com.tormevik.android.megatron.app.ui.login.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AgreeUserPrivacyHintDialogUtil {
    public static void showAgreeUserPrivacyHintDialog(Context context,CallBack callBack){
        final CommonResourceDialog dialog = new CommonResourceDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_agree_user_privacy_hint, null);
        QMUIRoundButton btnAgree = dialogView.findViewById(R.id.btnAgree);
        TextView tvDisagree = dialogView.findViewById(R.id.tvDisagree);
        TextView tvContent = dialogView.findViewById(R.id.tvContent);

        String text = "我已阅读并同意《隐私政策》和《用户服务协议》";
        SpannableString spannableString = new SpannableString(text);
        // Offsets 7 to 13 (end exclusive) cover 《隐私政策》 and 14 to 22 cover 《用户服务协议》, including the
        // brackets. The offsets must be changed if the text changes.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebRouterTool.goToYMPrivacy(context);
            }

            // The empty override replaces ClickableSpan's default link colour and underline, so
            // the ForegroundColorSpan colour is shown without an underline.
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {

            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebRouterTool.goToYMUserPrivacy(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {

            }
        }, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);
        // Without LinkMovementMethod, taps never reach the ClickableSpans. The transparent
        // highlight hides the pressed background.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.onAgreed();
            }
        });

        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDialogCustomView(dialogView,true);
        dialog.setBtnLayoutHide();
        // Because the dialog cannot be cancelled, back presses and outside touches do not close
        // it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only agreement is reported through this callback; declining produces no call.
     */
    public interface CallBack{
        /**
         * 同意隐私政策的回调操作
         */
        void onAgreed();
    }
}
