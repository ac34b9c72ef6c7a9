/*
 * Builds the UIConfigBuild that styles the one-tap phone-number login page. generateUIConfigBuild
 * sets a custom content view from createAuthView, then sets the number field, login button,
 * protocol text and checkbox, privacy title bar, transitions and language on one builder. The
 * status bar is transparent and windows are not fitted, so createAuthView pushes the close icon
 * below the status bar and lifts the other-login text above the navigation bar. A click on either
 * view calls TencentAuthLoginUtil.closeOauthPage. Each call inflates a new view.
 */
package com.tormevik.android.megatron.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.rich.oauth.core.UIConfigBuild;
import com.tencent.auth.login.TencentAuthLoginUtil;

/**
 * 腾讯云一键登录授权页面UI配置生成工具
 */
public class TencentAuthLoginUIConfigUtil {

    /**
     * 创建授权页自定义内容视图
     * @param activity 上下文Activity
     * @return  result
     */
    private static View createAuthView(Activity activity){
        // Inflated without a parent; the casts below rely on the layout params the children get
        // from their own parents in this layout.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_tencent_auth_login, null);
        ImageView imvClose = rootView.findViewById(R.id.imvClose);
        TextView tvOtherLoginType = rootView.findViewById(R.id.tvOtherLoginType);

        // The null checks let the layout omit either view without failing.
        if(imvClose != null){
            // This throws ClassCastException if the close icon's parent in the layout is not a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
            // Adds to the margin from XML instead of replacing it; for example, 16 plus a 24-pixel
            // status bar gives 40.
            layoutParams.topMargin += ScreenUtils.getStatusBarHeight();
            imvClose.setLayoutParams(layoutParams);

            imvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TencentAuthLoginUtil.closeOauthPage();
                }
            });
        }

        if(tvOtherLoginType != null){
            // Stays 0 when the device reports no navigation bar, so the margin is left untouched.
            int navigationBarHeight = 0;
            if(ImmersionBarUtil.hasNavigationBar(activity)){
                navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
            }
            if(navigationBarHeight != 0){
                // Needs the text's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOtherLoginType.getLayoutParams();
                layoutParams.bottomMargin += navigationBarHeight;
                tvOtherLoginType.setLayoutParams(layoutParams);
            }

            tvOtherLoginType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TencentAuthLoginUtil.closeOauthPage();
                }
            });
        }

        return rootView;
    }

    /**
     * 获取网页授权页面登录的UIConfigBuild对象
     * @param activity  上下文Activity
     * @param isPrivacyCheck    隐私协议勾选
     * @return result
     */
    public static UIConfigBuild generateUIConfigBuild(Activity activity, boolean isPrivacyCheck){
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();

        //授权页自定义内容视图
        builder.setAuthContentView(createAuthView(activity));

        //状态栏设置
        builder.setStatusBar(Color.TRANSPARENT,false);

        //窗口不避让
        builder.setFitsSystemWindows(false);

        // 手机号码样式设置
        builder.setNumberColor(activity.getResources().getColor(R.color.text_black_color));//号码文字颜色
        builder.setNumberSize(24,true);//号码字体大小
        builder.setNumberOffsetX(0);    //关于屏幕中心点的X轴偏移
        // Vertical offsets stack the page. The number field is at 340 and the login button at 425;
        // with its height of 48 the button ends at 473. The privacy text sits at 483, 10 below the
        // button, so moving one of them means rechecking the others.
        builder.setNumFieldOffsetY(340);    //号码栏Y轴偏移

        /*
         * 登录按钮样式设置
         * */
        builder.setLoginBtnBg(R.drawable.btn_bg_primary_radius_6dp_style); //授权页登录按钮的背景设置
        builder.setLoginBtnText("本机号码一键注册登录");  //授权页登录按钮文字的设置
        builder.setLoginBtnTextSize(18); //授权页登录按钮文字的大小
        builder.setLoginBtnTextBold(true);

        // The width is the screen width converted to dp minus 36, matching the 18 + 18 side
        // margins set below. For example, a screen that converts to 360 gives a button 324 wide.
        builder.setLoginBtnWidth(ScreenUtils.px2dp(activity, ScreenUtils.getScreenW(activity)) - 36);
        builder.setLoginBtnHight(48);
        builder.setLoginBtnTextColor(Color.WHITE);//授权页登录按钮的文字颜色
        builder.setLogBtnOffsetY(425);//登录按钮Y轴偏移
        builder.setLogBtnMarginLeft(18);    //登录按钮左右距离
        builder.setLogBtnMarginRight(18);

        //隐私协议勾选框是否默认勾选
        builder.setProtocolSelected(isPrivacyCheck);

        //协议勾选框提示语
        builder.setCheckTipText("请阅读并勾选协议！");

        builder.setProtocol("隐私政策", WebRouterTool.getCompleteUrl("%s/privacy/ent-privacyPolicy.html"));
        builder.setSecondProtocol("用户服务协议", WebRouterTool.getCompleteUrl("%s/privacy/ent-userAgreement.html"));

        // The text names the same two documents as the protocol titles set just above.
        builder.setPrivacyContentText("未注册手机号登录后将自动生成账号，且代表你已阅读并同意$$运营商条款$$、隐私政策和用户服务协议，并授权星桥平台获取本机号码");
        builder.setPrivacyBookSymbol(true);

        builder.setPrivacyAnimationBoolean(true);

        // These two colors reappear as the clause colors below.
        builder.setPrivacyColor(activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getColor(R.color.font_color_grey));
        //隐私协议条文的Y轴偏移量
        builder.setPrivacyOffsetY(483);

        builder.setPrivacyMarginLeft(18);//左右margin
        builder.setPrivacyMarginRight(18);
        builder.setPrivacyTextSize(12);//隐私协议字体大小

        //隐私协议的普通字体和点击字体
        builder.setClauseBaseColor(activity.getResources().getColor(R.color.font_color_grey));
        builder.setClauseColor(activity.getResources().getColor(R.color.colorPrimary));

        builder.setIsGravityCenter(false);

        //协议栏的勾选框位置
        // setCheckBoxLocation(0) checkbox在协议前面
        // setCheckBoxLocation(1) checkbox在协议后面
        builder.setCheckBoxLocation(1);

        //协议栏的勾选框的大小
        builder.setCheckBoxImageWidth(22);
        builder.setCheckBoxImageheight(22);

        //隐私设置页标题栏
        //字体黑色
        builder.setPrivacyNavTextColor(activity.getResources().getColor(R.color.text_black_color));
        builder.setPrivacyNavTextSize(18);
        //自定义标题栏
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.layout_tencent_auth_privacy_title);

        //Activity跳转动画
        builder.setAuthPageActIn("slide_in_bottom_activity","silent_activity");
        builder.setAuthPageActOut("silent_activity", "slide_out_bottom_activity");

        // The page is not closed automatically here; the custom view's clicks close it explicitly.
        builder.setAutoClosAuthPage(false);

        //授权页面语言类型//0:中文简体 1：中文繁体 2：英文
        builder.setAppLanguageType(0);

        return builder.build();
    }
}
