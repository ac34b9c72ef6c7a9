/*
 * Shows an announcement passed as the "OBJECT" extra on a dialog-style screen with an optional
 * title, content text, a row of buttons styled by the server and an optional background image.
 * initViews fills the text and buttons first. After layout it caps the content height and only
 * then starts the background load, so the image does not set the height. Each button either opens
 * its link in the web view and closes, or just closes, and Back is ignored while any button is
 * shown.
 */
package com.tormevik.android.megatron.app.lamain;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementButtonVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementDetailsVO;
import com.tormevik.android.megatron.app.diaolg.PriorityCommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 功能：公告弹窗界面
 */
public class AnnouncementDialogActivity extends PriorityCommonActivity {

    private QMUILinearLayout contentLayout;
    private TextView titleText;
    private TextView contentText;
    private LinearLayout buttonLayout;

    private void findViews(){
        this.contentLayout = findViewById(R.id.lltBaseContent);
        this.titleText = findViewById(R.id.tvTitle);
        this.contentText = findViewById(R.id.tvContent);
        this.buttonLayout = findViewById(R.id.lltButton);
    }

    private void initViews(){
        // Without the extra there is nothing to show, so the screen closes before touching any
        // view.
        final AnnouncementDetailsVO noticeDetail = (AnnouncementDetailsVO)getIntent().getSerializableExtra("OBJECT");
        if(noticeDetail==null){
            finish();
            return;
        }

        if(StringUtils.isNotEmpty(noticeDetail.getTitle())){
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(noticeDetail.getTitle());
        }else {
            titleText.setVisibility(View.GONE);
        }

        contentText.setText(noticeDetail.getNoticeContent());
        addButtons(noticeDetail.getButtonList());
        // Runs after layout so adjustDialogHeight sees the measured height of the text and
        // buttons; the background is requested only after the height is fixed.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustDialogHeight();
                loadBackground(noticeDetail.getBackGroundImage());
            }
        });
    }

    private void addButtons(List<AnnouncementButtonVO> buttonList){
        if(ListUtil.isNotNullList(buttonList)){
            int screenW = DensityUtils.getScreenW(aty);
            // Buttons share the screen width minus 96dp equally: at 1080px wide and density 3,
            // 96dp is 288px, so two buttons get (1080-288)/2 = 396px each.
            int buttonW = (screenW-DensityUtils.dip2px(activity, 96))/buttonList.size();
            int buttonH = DensityUtils.dip2px(activity, 40);
            for(AnnouncementButtonVO buttonVO : buttonList){
                View buttonView = createButtonView(buttonVO);
                buttonLayout.addView(buttonView, buttonW, buttonH);
            }
        }
    }

    private View createButtonView(final AnnouncementButtonVO buttonVO){
        View buttonView = LayoutInflater.from(activity).inflate(R.layout.layout_announcement_dialog_button, null);
        QMUIRoundButton button = buttonView.findViewById(R.id.button);

        // A missing or malformed colour string makes the parse throw, and the button falls back to
        // a white background.
        try {
            button.setBgData(ColorStateList.valueOf(Color.parseColor(buttonVO.getButtonColour())));
        }catch (Exception e){
            e.printStackTrace();
            button.setBgData(ColorStateList.valueOf(Color.WHITE));
        }
        try {
            // Same fallback for the text colour, here black.
            button.setTextColor(ColorStateList.valueOf(Color.parseColor(buttonVO.getStyleColour())));
        }catch (Exception e){
            e.printStackTrace();
            button.setTextColor(ColorStateList.valueOf(Color.BLACK));
        }
        button.setText(buttonVO.getLinkScript());

        button.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AnnouncementDialogActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Operate type 2 opens the link URL in the web view before closing; any other type
                // only closes.
                if (buttonVO.getOperateType() == 2) {
                    WebRouterTool.goToWebView(
                            activity,
                            buttonVO.getLinkUrl());

                    finish();
                }else {
                    finish();
                }
            }
        });
        return buttonView;
    }

    private void loadBackground(String backgroundUrl){
        // With no URL no load starts and the layout keeps its own background.
        if(StringUtils.isNotEmpty(backgroundUrl)){
            Glide.with(activity)
                    .load(backgroundUrl)
                    .into(new CustomViewTarget<LinearLayout, Drawable>(contentLayout) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // 加载成功设置背景
                            view.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // 加载失败设置默认背景
                            contentLayout.setBackgroundResource(R.color.white);
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                            // 加载被清理，设置默认背景
                            contentLayout.setBackgroundResource(R.color.white);
                        }
                    });
        }
    }

    private void adjustDialogHeight(){
        // Caps the content at two thirds of the real screen height, e.g. 1600px on a 2400px
        // screen; shorter content is pinned to its current height.
        int maxHeight = ScreenUtils.getScreenRealHeight(activity)*2/3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        if(contentLayout.getMeasuredHeight()>=maxHeight){
            layoutParams.height = maxHeight;
        }else{
            layoutParams.height = contentLayout.getHeight();
        }
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Back is ignored while buttons are shown, so the dialog then only closes through one of them.
     */
    @Override
    public void onBackPressed() {
        // 不允许返回
        if (buttonLayout != null && buttonLayout.getChildCount() == 0) {
            // A null buttonLayout also leaves Back ignored; only an empty button row lets it
            // through.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android 8.0 exactly no orientation is requested; on every other version the screen is
        // locked to portrait. Both happen before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_dialog);
        findViews();
        initViews();
    }

    /**
     * Replaces the inherited status bar setup with a transparent bar.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }
}
