/*
 * Static helpers for third-party login and the agreement text shown beside it. Alipay login starts
 * through AlipayAuthUtil with the class's app id, and alipayAuthResult turns the returned code
 * into an auth code or a toast. WeChat login goes through the Umeng share API, and only a complete
 * profile is handed to the caller's callback as a filled WechatLoginVO. autoSplitText and
 * getContentTextSpan work on text alone: one inserts manual line breaks measured with a TextView's
 * paint, and the other colors bracketed passages orange. The methods share no state besides the
 * app id constant.
 */
package com.tormevik.android.megatron.app.lalogin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.example.ailpay.AlipayAuthUtil;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.PreferenceHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginAuthCallback;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：三方登录SDK的Util
 */
public class OtherLoginSDKUtil {
    /**
     * 支付宝app_id
     */
    private static final String appId = "YOUR_ALIPAY_APP_ID";

    /**
     * 处理支付宝授权结果
     *
     * @param activity   Activity
     * @param resultCode resultCode
     * @param memo       提示信息
     * @param extras     结果数据
     * @return 返回授权码
     */
    public static String alipayAuthResult(Activity activity, int resultCode, String memo, Bundle extras) {
        // Stays null for every outcome except code 9000 with extras holding "auth_code". Codes not
        // in the switch return null without a toast.
        String authCode = null;
        switch (resultCode) {
            case 9000:
                // 获取authCode
                if (extras != null) {
                    authCode = extras.getString("auth_code");
                }
                break;
            case 4000:
                // 授权错误
                ToastUtil.tosatMessage(activity, "授权失败");
                break;
            case 4001:
                // 支付宝客户端错误
                ToastUtil.tosatMessage(activity, "您还没安装支付宝客户端");
                break;
            case 5000:
                // 重复请求
                ToastUtil.tosatMessage(activity, "3s内快速发起了多次授权调用。请稍后重试");
                break;
        }
        return authCode;
    }

    /**
     * 支付宝登录授权
     *
     * @param activity Activity
     * @param callback 回调
     */
    public static void alipayLoginAuth(Activity activity, OpenAuthTask.Callback callback) {
        AlipayAuthUtil.alipayAuth(activity, appId, callback);
    }

    /**
     * 注册协议文本自适应
     *
     * @param textView TextView
     * @return 协议文本
     */
    public static String autoSplitText(TextView textView) {
        // Call this after layout, so getWidth() is the real width. A character wider than the
        // usable width stays alone on its own line.
        final String rawText = textView.getText().toString(); // 原始文本
        final Paint tvPaint = textView.getPaint(); // paint，包含字体等信息
        // Usable width excludes horizontal padding. A width of zero or less puts every character
        // on its own line, through the lineWidth == charWidth case below.
        final float tvWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight(); // 控件可用宽度

        // 将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    // The second test always accepts the first character after a break, even one
                    // wider than tvWidth, so the loop always advances. Example with tvWidth 100
                    // and characters 30 wide: the first three sum to 90 and are appended, and the
                    // fourth brings the sum to 120, so a newline goes in.
                    if (lineWidth <= tvWidth || lineWidth == charWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Resetting the width and stepping cnt back makes the loop re-measure the
                        // same character as the first one on the new line, where the width starts
                        // at that character's own width.
                        --cnt;
                    }
                }
            }
            // Every source line, wrapped or not, ends with a newline here. The check below removes
            // the last one unless the original text ended with a newline, so "a" comes back as "a"
            // and empty input as an empty string.
            sbNewText.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

    /**
     * 高亮部分文本
     *
     * @param context     context
     * @param contentText 内容文本
     * @return SpannableString
     */
    public static SpannableString getContentTextSpan(Context context, String contentText) {
        List<String> leftOffsetList = new ArrayList<>();
        List<String> rightOffsetList = new ArrayList<>();

        int leftBracketStartOffset = 0;
        while (true) {
            // Records the index of every 【 by searching again one past each hit. Offsets are kept
            // as strings and parsed back below.
            int offset = contentText.indexOf("【", leftBracketStartOffset);
            if (offset == -1) {
                break;
            } else {
                leftOffsetList.add(offset + "");
                leftBracketStartOffset = offset + 1;
            }
        }

        int rightBracketStartOffset = 0;
        while (true) {
            int offset = contentText.indexOf("】", rightBracketStartOffset);
            if (offset == -1) {
                break;
            } else {
                rightOffsetList.add(offset + "");
                rightBracketStartOffset = offset + 1;
            }
        }

        Logger.i("leftOffsetList-------" + new Gson().toJson(leftOffsetList));
        Logger.i("rightOffsetList-------" + new Gson().toJson(rightOffsetList));
        SpannableString ellipsizeString = new SpannableString(contentText);

        // Both spans need at least two 【 and two 】; with fewer, the text comes back uncolored. The
        // first span runs from just after the first 【 to the second-to-last 】, and the second from
        // just after the last 【 to the last 】, so the outer brackets are not colored. Example: for
        // "同意【A】和【B】" the brackets sit at 2, 4, 6 and 8, giving spans 3 to 4 over A and 7 to 8
        // over B.
        if (leftOffsetList.size() >= 2 && rightOffsetList.size() >= 2) {
            int leftCount = Integer.valueOf(leftOffsetList.get(0)) + 1;
            int rightCount = Integer.valueOf(rightOffsetList.get(rightOffsetList.size() - 2));

            ellipsizeString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_orange)), leftCount, rightCount,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            int leftCount2=Integer.valueOf(leftOffsetList.get(leftOffsetList.size() - 1)) + 1;
            int rightCount2=Integer.valueOf(rightOffsetList.get(rightOffsetList.size() - 1));
            ellipsizeString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_orange)), leftCount2, rightCount2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ellipsizeString;
    }

    /**
     * 微信登录
     *
     * @param activity           Activity
     * @param wechatLoginAuthCallback 微信授权回调
     */
    public static void wechatLoginAuth(Activity activity, final WechatLoginAuthCallback wechatLoginAuthCallback) {
        UMShareAPI mShareAPI = UMShareAPI.get(activity);

        // Stops with a toast when WeChat is not installed, before any stored data is cleared or
        // the share config is changed.
        if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.tosatMessage(activity, "您还没安装微信客户端");
            return;
        }
        PreferenceHelper.clean(activity, "weixinsimple");

        // 获取用户信息时每次都重新授权，不使用本地保存的平台信息
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);

        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {


            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Any failure, whether null data or a missing unionid or openid, ends in a toast,
                // and the callback is never called. Errors and cancel below also only show a
                // toast, so the callback reports success alone.
                if (data == null) {
                    ToastUtil.tosatMessage(activity, "登录失败");
                    return;
                } else {
                    Logger.i("gioToWechatLogin onComplete----" + new Gson().toJson(data.keySet()));
                    String unionid = data.get("unionid");
                    String openid = data.get("openid");
                    if (StringUtils.isEmpty(unionid) || StringUtils.isEmpty(openid)) {
                        ToastUtil.tosatMessage(activity, "登录失败");
                        return;
                    }

                    WechatLoginVO wechatLoginVO = new WechatLoginVO();
                    // Fields are copied from the profile map by key. Keys other than unionid and
                    // openid may be absent, and then null is set.
                    wechatLoginVO.setUnionid(data.get("unionid"));
                    wechatLoginVO.setOpenid(data.get("openid"));
                    wechatLoginVO.setName(data.get("name"));
                    wechatLoginVO.setCity(data.get("city"));
                    wechatLoginVO.setProvince(data.get("province"));
                    wechatLoginVO.setCountry(data.get("country"));
                    wechatLoginVO.setGender(data.get("gender"));
                    wechatLoginVO.setIconurl(data.get("iconurl"));

                    if (wechatLoginAuthCallback != null) {
                        wechatLoginAuthCallback.onAuthSucceed(wechatLoginVO);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.i(String.format("gioToWechatLogin onError msg:%s", t.getMessage()));
                ToastUtil.tosatMessage(activity, "登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.tosatMessage(activity, "登录已取消");
            }

        });
    }
}
