/*
 * Shows a consent screen that must be answered with one of two buttons. The back key is ignored,
 * and the window uses a transparent bar. The hint text from the layout is restyled with spans: one
 * bold marker and two clickable links that open the privacy policy and the user service agreement.
 * Agreeing saves the consent record, sets RESULT_OK and finishes. Declining exits the app. After
 * layout, the content block is capped at 80% of the screen height.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.util.AgreementHintUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LAAgreementHintActivity extends CommonActivity {

    private TextView hintView;
    private Button notAgreeButton;
    private Button agreeButton;
    private TextView legalHintView;
    private LinearLayout contentLayout;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    private void bindListener() {
        notAgreeButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){ clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAAgreementHintActivity$2", "onClick", new Object[]{v});
                // When the proxy's onClickProxy returns true, the click is dropped and the app
                // does not exit.
                if (clickProxy.onClickProxy(param)) {return;}

                // 不同意就退出应用
                AppRouterTool.exitApp(activity);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){ clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAAgreementHintActivity$3", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {return;}

                // The record is saved before the result is set and the activity finishes.
                AgreementHintUtil.saveAgreeAgreementRecord(activity);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 设置协议文本
     */
    private void setupAgreementText() {
        // Spans are placed with indexOf over the layout text, and the lengths 5, 6 and 8 are the
        // character counts of the three markers. The text must contain each marker, because
        // indexOf returns -1 for a missing one and setSpan rejects a negative start.
        String hintContent = hintView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintContent);

        int hintIndex = hintContent.indexOf("【请注意】");
        // 【请注意】加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableStringBuilder.setSpan(styleSpan, hintIndex, hintIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 隐私政策点击事件
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebRouterTool.goToYMPrivacy(activity);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super sets only the link color, so the link is drawn
                // without the default underline.
                ds.setColor(ds.linkColor);
            }
        };
        int privacyIndex = hintContent.indexOf("《隐私政策》");
        spannableStringBuilder.setSpan(privacyClickSpan, privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策颜色
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange));
        spannableStringBuilder.setSpan(privacyColorSpan, privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 用户服务协议点击事件
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebRouterTool.goToYMUserPrivacy(activity);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
            }
        };
        int userIndex = hintContent.indexOf("《用户服务协议》");
        spannableStringBuilder.setSpan(userSpan, userIndex, userIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 用户服务协议颜色
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange));
        spannableStringBuilder.setSpan(userColorSpan, userIndex, userIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpans. Without it
        // the links do not respond.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        hintView.setText(spannableStringBuilder);
    }

    private void findViews() {
        hintView = (TextView)findViewById(R.id.tvHint);
        notAgreeButton = (Button)findViewById(R.id.btnNotAgree);
        agreeButton = (Button)findViewById(R.id.btnAgree);
        legalHintView = (TextView)findViewById(R.id.tvLegalHint);
        contentLayout = (LinearLayout)findViewById(R.id.lltContent);
    }

    private void initViews() {
        setupAgreementText();
        // Posted so that it runs after layout, when getHeight returns the measured height.
        // Example: on a 2000 px screen the cap is 1600, so a height of 1800 is cut to 1600 and
        // 1500 is left unchanged. The cast requires that the parent is a RelativeLayout.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {

               int maxHeight = (int) (DensityUtils.getScreenH(aty) * 0.8);
               int currentHeight = contentLayout.getHeight();
               if (currentHeight > maxHeight) {
                   RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                   layoutParams.height = maxHeight;
                   contentLayout.setLayoutParams(layoutParams);
               }

            }
        });
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the orientation is left unspecified, and on every other level it is locked to
        // portrait. This is done before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_hint);
        findViews();
        initViews();
        bindListener();
    }
}
