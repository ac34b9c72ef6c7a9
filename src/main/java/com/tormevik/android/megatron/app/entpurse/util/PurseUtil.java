/*
 * Formats wallet display text and keeps one wallet preference. Bank names with a card tail, masked
 * phone numbers and a two-part clickable agreement line are written straight into a caller's
 * TextView. The balance visibility flag is read and written through MMKVHelper. The drawing
 * methods hold no state; the two preference methods share the store name and key below.
 */
package com.tormevik.android.megatron.app.entpurse.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 *  钱包相关util类
 */
public class PurseUtil {

    /**
     * The store name is the class's simple name, "PurseUtil", so renaming the class points reads
     * at a new, empty store and the saved flag falls back to its default.
     */
    private static final String storeName = PurseUtil.class.getSimpleName();

    private static final String PURSE_BALANCE_SHOW_KEY = "purseBalanceShow";

    /**
     * 绘制 “招商银行（6673）” 格式的银行卡名称，括号内为卡号后四位
     */
    public static void drawBankName(TextView textView, String bankName, String lastDigits) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(bankName)) {
            sb.append(bankName);
        }

        // A card number shorter than four characters adds no bracket at all; a longer one keeps
        // only its last four, so "6222021234" becomes "（1234）" in full-width parentheses, and with
        // an empty bank name the text is just that bracket.
        if (StringUtils.isNotEmpty(lastDigits) && lastDigits.length()>=4) {
            sb.append("（");
            sb.append(lastDigits.substring(lastDigits.length() - 4));
            sb.append("）");
        }
        textView.setText(sb);
    }

    /**
     * 绘制  手机号显示，中间4位隐藏
     */
    public static void drawPhone(TextView textView, String phone) {
        // A value that fails isPhone leaves the TextView's existing text untouched.
        if (StringUtils.isPhone(phone)) {
            // Keeps the first three characters and everything from index 7, replacing indices 3 to
            // 6, so an 11-character number such as 13812345678 shows as 138****5678.
            String leftPhone = phone.substring(0, 3);
            String rightPhone = phone.substring(7);
            StringBuilder priceSB = new StringBuilder();
            priceSB.append(leftPhone);
            priceSB.append("****");
            priceSB.append(rightPhone);
            textView.setText(priceSB);
        }
    }

    /**
     * 设置 “已阅读并同意《网商银行订单账款合同》”
     */
    public static void drawProtocolTextView(Context context, TextView textView, CheckBox agreeCbx) {
        String str1 = "已阅读并同意《网商银行订单账款合同》";
        // The first 6 characters are the agreement phrase and the remaining 12, from index 6 to
        // the end, are the bracketed contract title; every span range below depends on that split,
        // so changing the text means changing the indices.
        SpannableStringBuilder ssb = new SpannableStringBuilder(str1);
        // 设置单击事件
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // 切换勾选状态
                agreeCbx.setChecked(!agreeCbx.isChecked());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 链接颜色
                ds.setColor(ds.linkColor);
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new StyleSpan(Typeface.BOLD),0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_1E0B02)),
                0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 设置单击事件
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the contract title opens its page through WebRouterTool instead of
                // toggling the checkbox.
                WebRouterTool.goToBankOrderPrivacy(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 链接颜色
                ds.setColor(ds.linkColor);
            }
        }, 6, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new StyleSpan(Typeface.NORMAL),6, str1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_orange)),
                6, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 设置 Movement Method
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The LinkMovementMethod set just above is what lets taps reach the ClickableSpan onClick
        // methods; without it both spans render but do nothing.
        textView.setText(ssb);
    }

    /**
     * 钱包款项余额是否显示
     */
    public static boolean getPurseBalanceShow(){
        // Defaults to true, so the balance is shown until setPurseBalanceShow(false) has been
        // stored.
        return MMKVHelper.readBoolean(storeName,PURSE_BALANCE_SHOW_KEY, true);
    }

    /**
     * 设置钱包款项余额是否显示
     */
    public static void setPurseBalanceShow(boolean show){
        MMKVHelper.write(storeName,PURSE_BALANCE_SHOW_KEY,show);
    }
}
