/*
 * Builds the RichAuth one-tap login page: a custom content view plus settings for the phone
 * number, login button, privacy text, checkbox and page animations. generateUIConfigBuild calls
 * buildAuthContentView each time, so every config gets a freshly inflated view. In that view the
 * close icon and the other-login text both close the auth page. Each does so through its own
 * lazily created ClickMethodProxy, which can swallow a click. Their margins grow by the status bar
 * height and, when present, the navigation bar height.
 */
package com.tormevik.android.megatron.app.lalogin.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * Description：腾讯一键登录UI配置Util类
 */
public class TencentAuthLoginUIConfigUtil {

    private static View buildAuthContentView(Activity activity) {
        // Inflated with no parent, so the root's own layout attributes from the XML are not
        // applied; child views keep theirs.
        View authContentView = LayoutInflater.from(activity).inflate(R.layout.layout_tencent_auth_login, null);
        ImageView imvClose = (ImageView) authContentView.findViewById(R.id.imvClose);
        TextView tvOtherLoginType = (TextView) authContentView.findViewById(R.id.tvOtherLoginType);
        if (imvClose != null) {
            // The cast requires the close icon to sit directly in a RelativeLayout. The margin is
            // added to the XML value, pushing the icon down by the status bar height to match the
            // transparent, non-fitting status bar set in generateUIConfigBuild.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
            layoutParams.topMargin += DensityUtils.getStatusBarHeight(activity);
            imvClose.setLayoutParams(layoutParams);
            imvClose.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // 防重复点击
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/util/TencentAuthLoginUIConfigUtil$1",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    RichAuth.getInstance().closeOauthPage();
                }
            });
        }
        if (tvOtherLoginType != null) {
            int bottomPadding = 0;
            // Without a navigation bar, bottomPadding stays 0 and the XML margin is left as is.
            // The cast below requires a LinearLayout parent.
            if (ImmersionBarUtil.hasNavigationBar(activity)) {
                bottomPadding = ImmersionBarUtil.getNavigationBarHeight(activity);
            }
            if (bottomPadding != 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOtherLoginType.getLayoutParams();
                layoutParams.bottomMargin += bottomPadding;
                tvOtherLoginType.setLayoutParams(layoutParams);
            }
            tvOtherLoginType.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // 防重复点击
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/util/TencentAuthLoginUIConfigUtil$2",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    RichAuth.getInstance().closeOauthPage();
                }
            });
        }

        return authContentView;
    }

    /**
     * 生成腾讯一键登录的UI配置
     *
     * @param activity Activity
     * @return UIConfig
     */
    public static UIConfigBuild generateUIConfigBuild(Activity activity) {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(buildAuthContentView(activity));
        builder.setStatusBar(Color.TRANSPARENT, false);//透明状态栏
        builder.setFitsSystemWindows(false);

        //配置手机号字体颜色及大小
        builder.setNumberColor(activity.getResources().getColor(R.color.text_black_color));
        builder.setNumberSize(24, true);
        builder.setNumberOffsetX(0);//配置手机号X轴的偏移量
        // The Y offsets increase from the number (340) to the login button (425) to the privacy
        // text (483). Moving one without the others can make them overlap.
        builder.setNumFieldOffsetY(340);//配置手机号Y轴的偏移量

        //登录按钮
        builder.setLoginBtnBg(R.drawable.btn_bg_primary_radius_6dp_style);
        builder.setLoginBtnText("本机号码一键注册登录");
        builder.setLoginBtnTextSize(18);
        builder.setLoginBtnTextBold(true);
        // Width is the screen width after px2dip, minus the 18 left and right margins set below.
        // If that conversion gives 360, the button is 324 wide.
        builder.setLoginBtnWidth(DensityUtils.px2dip(activity, DensityUtils.getScreenW(activity)) - 18 * 2);
        builder.setLoginBtnHight(48);
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLogBtnOffsetY(425);
        builder.setLogBtnMarginLeft(18);
        builder.setLogBtnMarginRight(18);

        //隐私协议默认不勾选
        builder.setProtocolSelected(false);
        builder.setCheckTipText("请阅读并勾选协议！");

        //set第一个隐私条款内容
        builder.setProtocol("隐私政策", "https://terms.example/privacy.html");
        //set第二个隐私条款内容
        builder.setSecondProtocol("用户服务协议", "https://terms.example/service.html");
        builder.setPrivacyContentText("未注册手机号登录后将自动生成账号，且代表你已阅读并同意$$运营商条款$$、隐私政策和用户服务协议，并授权示例平台获取本机号码");

        builder.setPrivacyBookSymbol(true);//隐私条款添加书名号
        builder.setPrivacyAnimationBoolean(false);//CheckBox动画是否启动
        builder.setPrivacyColor(activity.getResources().getColor(R.color.colorPrimary),
                activity.getResources().getColor(R.color.font_color_grey));
        builder.setPrivacyOffsetY(483);
        builder.setPrivacyMarginLeft(18);
        builder.setPrivacyMarginRight(18);
        builder.setPrivacyTextSize(12);
        // Base grey and primary color for clauses, the same pair passed to setPrivacyColor above.
        // Change both together to keep the privacy text consistent.
        builder.setClauseBaseColor(activity.getResources().getColor(R.color.font_color_grey));
        builder.setClauseColor(activity.getResources().getColor(R.color.colorPrimary));
        builder.setIsGravityCenter(false);//隐私协议居左显示
        builder.setCheckBoxLocation(1);
        builder.setCheckBoxImageWidth(22);//CheckBox图片的宽度
        builder.setCheckBoxImageheight(22);//CheckBox图片的高度

        builder.setPrivacyNavTextColor(activity.getResources().getColor(R.color.font_color_1E0B02));
        builder.setPrivacyNavTextSize(18);
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.layout_tencent_auth_privacy_title);

        builder.setAuthPageActIn("slide_in_bottom_activity", "silent_activity");//指定进入授权页面的动画
        builder.setAuthPageActOut("silent_activity", "slide_out_bottom_activity");//指定退出授权页面的动画

        builder.setAutoClosAuthPage(false);//点击登录按钮后不自动关闭授权页

        builder.setAppLanguageType(0);//APP语言类型

        return builder.build();
    }
}
