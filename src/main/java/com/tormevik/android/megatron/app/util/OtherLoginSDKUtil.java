/*
 * Provides third-party login helpers and one text-wrapping helper, all static and sharing no
 * state. alipayLoginAuth starts Alipay authorization through AlipayAuthUtil. alipayAuthResult
 * turns a result code and bundle into success or failure on an AlipayLoginAuthCallback.
 * wechatLoginAuth checks that WeChat is installed, clears the stored WeChat preferences, and asks
 * the Umeng share API for the WeChat profile; its listener later reports a WechatLoginVO or a
 * failure message. autoSplitText rewraps a TextView's text by measured width.
 */
package com.tormevik.android.megatron.app.util;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.dcloud.android.annotation.NonNull;
import com.tormevik.android.common.ailpay.AlipayAuthUtil;
import com.tormevik.android.common.resource.util.PreferenceHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.login.AlipayLoginAuthCallback;
import com.tormevik.android.megatron.app.bean.login.WechatLoginAuthCallback;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方SDK登录工具
 */
public class OtherLoginSDKUtil {

    /**
     * App id passed to AlipayAuthUtil.alipayAuth on every alipayLoginAuth call.
     */
    private static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    /**
     * 处理支付宝授权响应结果
     * @param activity  上下文Activity
     * @param resultCode    授权响应码
     * @param resultStatus  授权响应状态
     * @param alarm 授权成功后额外的信息载体
     * @param callback  回调
     */
    public static void alipayAuthResult(Activity activity, int resultCode, String resultStatus, Bundle alarm, @NonNull AlipayLoginAuthCallback callback){
        // Only the four codes below reach the callback; any other resultCode returns without
        // calling it. resultStatus and activity are not read.
        switch (resultCode){
            case 9000:
                // 9000 counts as success only when a bundle came with it; its auth_code string is
                // passed on, and that is null if the key is absent.
                if(alarm != null){
                    callback.onAuthSucceed(alarm.getString("auth_code"));
                }else {
                    callback.onAuthFailed("授权失败");
                }
                break;
            case 5000:
                callback.onAuthFailed("3s内快速发起了多次授权调用。请稍后重试");
                break;
            case 4000:
                callback.onAuthFailed("授权失败");
                break;
            case 4001:
                callback.onAuthFailed("您还没安装支付宝客户端");
                break;
        }
    }

    /**
     * 支付宝登录授权
     * @param activity  上下文Activity
     * @param callback  回调
     */
    public static void alipayLoginAuth(Activity activity, OpenAuthTask.Callback callback){
        AlipayAuthUtil.alipayAuth(activity, ALIPAY_APP_ID, callback);
    }

    /**
     * 处理文字换行
     * @param tv 文本容器TextView
     * @return result
     */
    public static String autoSplitText(final TextView tv) {

        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // Before layout the width is 0, so this goes negative after padding, and every character
        // then lands on its own line through the branches below.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度


        //将原始文本按行拆分
        String [] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // The loop tests with != and steps cnt back on a break, so one character can be
                // visited twice. With width 100 and each character 40 wide, a and b fit (80), c
                // makes 120, so a newline is added, the width is reset and c is retried; "abcde"
                // becomes "ab\ncd\ne".
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else if (lineWidth == charWidth) {
                        //单个字符已超出可用宽度时直接放在本行，避免反复换行
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Steps back so the overflowing character starts the new line; the
                        // lineWidth == charWidth branch stops this looping when one character
                        // alone is wider than the line.
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // split drops trailing empty strings, so "a\n" and "a\n\n" both give "a\n", which is
            // kept. For "a", the added newline is removed here. For empty text, the single empty
            // line adds only a newline, which this removes, giving "".
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }


        return sbNewText.toString();
    }

    /**
     * 微信登录授权
     * @param activity  上下文Activity
     * @param callback  回调
     */
    public static void wechatLoginAuth(Activity activity, @NonNull final WechatLoginAuthCallback callback){
        //判断当前手机是否安装微信
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            // Fails with the not-installed message and returns before the preferences are cleared
            // or any request is made.
            callback.onAuthFailed(activity.getResources().getString(R.string.hint_not_install_weixin));
            return;
        }

        //清空手机sp微信信息
        PreferenceHelper.clean(activity, "weixinsimple");
        //调用获取微信信息
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        //在获取微信用户信息时是否需要进行授权, true即表示使用微信时每次都重新授权
        UMShareAPI.get(activity).setShareConfig(config);
        // The result comes later through this listener: each of onComplete, onError and onCancel
        // ends in one call to the callback, while onStart does nothing.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null) {
                    Logger.i("gioToWechatLogin onComplete----" + map.keySet());
                    String unionid = map.get("unionid");
                    String openid = map.get("openid");
                    // Both ids must be non-empty; the other profile fields are copied as given and
                    // are null when the map lacks them.
                    if (StringUtils.isNotEmpty(unionid) && StringUtils.isNotEmpty(openid)) {
                        WechatLoginVO wechatLogin = new WechatLoginVO();
                        wechatLogin.setUnionid(unionid);
                        wechatLogin.setOpenid(openid);
                        wechatLogin.setName(map.get("name"));
                        wechatLogin.setCity(map.get("city"));
                        wechatLogin.setProvince(map.get("province"));
                        wechatLogin.setCountry(map.get("country"));
                        wechatLogin.setGender(map.get("gender"));
                        wechatLogin.setIconurl(map.get("iconurl"));
                        callback.onAuthSucceed(wechatLogin);
                    } else {
                        callback.onAuthFailed("登录失败");
                    }
                }else {
                    callback.onAuthFailed("登录失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Logger.i(String.format("gioToWechatLogin onError msg:%s", throwable.getMessage()));
                callback.onAuthFailed("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancelling is reported through onAuthFailed as well, told apart only by its
                // message.
                callback.onAuthFailed("登录已取消");
            }
        });
    }
}
