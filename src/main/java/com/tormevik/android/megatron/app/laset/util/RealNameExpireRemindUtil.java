/*
 * Decides whether to remind the user that the ID card behind their real-name check is close to
 * expiring or has expired. It keeps two "yyyy-MM-dd" strings in an MMKV store: the card's expiry
 * date and the date of the last reminder. judgeRealNameExpireRemind is the entry point. It
 * requests the person's audit data when the cached expiry is missing, cannot be parsed or falls
 * within 29 days. After a passed audit the new expiry is saved and checkRemind chooses a dialog,
 * and for any other status both records are cleared. An expired card is reminded at most once a
 * day, and a card near expiry is reminded once per band of remaining days.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;

/**
 * 证件过期相关逻辑处理工具类
 *
 */
public class RealNameExpireRemindUtil {

    /**
     * Each band limit is the constant minus one, which gives bands of at most 2 days, 3 to 14 days
     * and 15 to 29 days before expiry.
     */
    private static final int MAX_REMIND_DAYS = 30; //证件距离过期30天内才进行提醒
    private static final int MID_REMIND_DAYS = 15; //证件距离过期14到29天内只再次提醒一次
    private static final int MIN_REMIND_DAYS = 3;  //证件距离过期3到14天内只再次提醒一次

    //存放到MMKV的key
    private static final String store = "RealNameExpireRemindUtil";
    private static final String key_real_name_remind_time = "key_real_name_remind_time";
    private static final String key_real_name_expired_time = "key_real_name_expired_time";

    /**
     * 设置过期时间
     */
    static void saveExpiredTime(String expiredTime) {
        //保存过期时间记录
        writeExpiredTime(expiredTime);
    }

    /**
     * Removes only the expiry and reminder keys, whereas clearAll wipes the whole store.
     */
    static void clearCache() {
        clearRecords();
    }

    /**
     * 清除个人实名过期相关缓存数据
     */
    public static void clearAll() {
        MMKVHelper.removeAll(store);
    }

    /**
     * 清除提醒时间记录
     */
    private static void clearRemindTime() {
        MMKVHelper.remove(store, key_real_name_remind_time);
    }

    /**
     * 清除个人实名过期提醒相关记录
     */
    private static void clearRecords() {
        MMKVHelper.remove(store, new String[]{key_real_name_expired_time, key_real_name_remind_time});
    }

    /**
     * 获取证件过期时间
     */
    private static String getExpiredTime() {
        return MMKVHelper.readString(store, key_real_name_expired_time);
    }

    /**
     * 获取提醒时间
     */
    private static String getRemindTime() {
        return MMKVHelper.readString(store, key_real_name_remind_time);
    }

    /**
     * 验证是否需要提醒
     */
    private static void checkRemind(Context context, String expiredTime) {
        // The expired case is tested first, so a date that cannot be parsed takes the once-a-day
        // expired path.
        String remindTime = getRemindTime();   //已经提醒的时间

        //需要计算当前时间与过期时间的天数差
        if (hasExpired(expiredTime)) {
            //已过期
            if (needRemindToday(remindTime)) {
                showExpireDialog(context, true);
            }
        } else {
            //未过期
            if (isCertificateExpire(expiredTime)) {
                //在一个月内（29天）到期
                if (shouldRemindAgain(remindTime, expiredTime)) {
                    showExpireDialog(context, false);
                }
            } else {
                //没过安全期，清除提醒时间
                clearRemindTime();
            }
        }
    }

    /**
     * 证件是否已经过期，日期无法解析时视为过期
     */
    private static boolean hasExpired(String expiredTime) {
        // A date that cannot be parsed counts as expired. Otherwise the card is expired only when
        // the current time in milliseconds is later than the parsed date.
        Date expiredDate = DateUtil.strToDate(expiredTime, "yyyy-MM-dd");
        if (expiredDate == null) {
            return true;
        } else {
            Date currentDate = new Date();
            return currentDate.getTime() > expiredDate.getTime();
        }
    }

    /**
     * 证件是否即将到期（29天内），日期无法解析时视为到期
     */
    public static boolean isCertificateExpire(String expiredTime) {
        Date expiredDate = DateUtil.strToDate(expiredTime, "yyyy-MM-dd");
        if (expiredDate == null) {
            return true;
        } else {
            // Passes 29 as the window, so the 30-day constant becomes a 29-day check.
            return DateUtil.isInSomeDays(expiredDate, (MAX_REMIND_DAYS - 1));
        }
    }

    /**
     * 判断今天是否提醒
     *
     * @param remindTime 提醒时间
     */
    private static boolean needRemindToday(String remindTime) {
        // With no reminder on record, a reminder is always due.
        if (StringUtils.isEmpty(remindTime)) {
            return true;
        } else {
            Date date = DateUtil.strToDate(remindTime, "yyyy-MM-dd");

            // Reminds again only when the last reminder was not dated today.
            return !DateUtil.isSameDayWithToday(date);
        }
    }

    /**
     * 验证是否是可预提醒
     */
    public static void judgeRealNameExpireRemind(Context context) {
        // Reads the expiry cached by an earlier fetch, which may be empty on first use.
        String expiredTime = getExpiredTime();
        if (StringUtils.isNotEmpty(expiredTime)) {
            Date expiredDate = DateUtil.strToDate(expiredTime, "yyyy-MM-dd");
            if (expiredDate != null) {
                // A parsable cached date more than 29 days away skips the request entirely, so the
                // stored expiry is not refreshed until that window is reached.
                if (isCertificateExpire(expiredTime)) {
                    //离过期时间差小于30天
                    //需要比较
                    fetchAuditAndRemind(context);
                }
            } else {
                //获取时间格式不对，进行请求再进行判断
                fetchAuditAndRemind(context);
            }
        } else {
            //未获取到过期时间，进行请求再进行判断
            fetchAuditAndRemind(context);
        }
    }

    /**
     * 验证是否需要再次进行提醒
     *
     * @param remindTime 已提醒时间
     * @param expiredTime 证件过期时间
     */
    private static boolean shouldRemindAgain(String remindTime, String expiredTime) {
        //未提醒过，需要提醒
        if (StringUtils.isEmpty(remindTime)) {
            // With no reminder on record, a reminder is always due. Otherwise the current band is
            // compared with the band of the last reminder.
            return true;
        } else {
            //第一个日期
            Date date1 = new Date();
            //第二个日期
            Date date2 = DateUtil.strToDate(expiredTime, "yyyy-MM-dd");
            //当前时间与过期时间的天数差值
            int betweenDay1 = DateUtil.getBetweenDay(date1, date2);
            //上一次提醒时间与过期时间的天数差值
            int betweenDay2 = DateUtil.getBetweenDay(DateUtil.strToDate(remindTime, "yyyy-MM-dd"), DateUtil.strToDate(expiredTime, "yyyy-MM-dd"));
            //若当前时间与过期时间小于等于2天，天数差变化时提醒
            if (betweenDay1 <= (MIN_REMIND_DAYS - 1)) {
                // In the last band the reminder repeats whenever the day count changes. For
                // example, 2 days left against a reminder at 2 returns false, and 1 day left
                // against 2 returns true.
                return (betweenDay1 != betweenDay2);
            }

            //若当前时间与过期时间小于等于14天
            if (betweenDay1 <= (MID_REMIND_DAYS - 1)) {
                //上一次提醒不在(2,14]区间内的，需要提醒
                return betweenDay2 <= (MIN_REMIND_DAYS - 1) || betweenDay2 > (MID_REMIND_DAYS - 1);
            }

            //若当前时间与过期时间小于等于29天(1个月内)
            if (betweenDay1 <= (MAX_REMIND_DAYS - 1)) {
                //上一次提醒不在(14,29]区间内的，需要提醒
                return betweenDay2 <= (MID_REMIND_DAYS - 1) || betweenDay2 > (MAX_REMIND_DAYS - 1);
            }

        }

        // Reached when more than 29 days remain, so no reminder is given.
        return false;
    }

    /**
     * 请求个人认证数据
     */
    private static void fetchAuditAndRemind(final Context context) {
        // The audit request is keyed by the person id from PreferUtils.
        RetrofitManager.createUnicronService().getPersonAudit(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<RealNameAuditVO>(context) {

                    @Override
                    public void onSuccess(TormevikBase<RealNameAuditVO> baseInfo) {
                        RealNameAuditVO realNameAuditVO = baseInfo.getData();

                        AuditStatus auditStatus = AuditStatus.getEnumForId(realNameAuditVO.getPersonAuditStatus());
                        // Only a passed audit is taken as proof that the returned expiry date is
                        // valid.
                        if (auditStatus == AuditStatus.Pass) {
                            //登录账号状态为已认证状态，接收到的证件过期时间是有效的
                            String expiredTime = realNameAuditVO.getIdCardExpireDate();
                            //记录过期时间,作为再次判断提醒的依据
                            saveExpiredTime(expiredTime);
                            //进行提醒逻辑判断
                            checkRemind(context, expiredTime);
                        } else {
                            //账号未认证，证件过期则没有意义
                            clearCache();
                        }
                    }

                    // A failed request changes no stored records and shows nothing.
                    @Override
                    public void onFailure(TormevikBase<RealNameAuditVO> baseInfo) {
                    }
                });
    }

    /**
     * 保存证件过期时间
     *
     * @param expiredTime 过期时间
     */
    private static void writeExpiredTime(String expiredTime) {
        MMKVHelper.write(store, key_real_name_expired_time, expiredTime);
    }

    /**
     * 保存提醒时间
     */
    private static void saveRemindTime() {
        // Stores today's date in the same "yyyy-MM-dd" format that needRemindToday and
        // shouldRemindAgain parse.
        MMKVHelper.write(store, key_real_name_remind_time, DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd"));
    }

    /**
     * 显示证件过期提示对话框
     *
     * @param isExpired 是否过期
     */
    private static void showExpireDialog(Context context, boolean isExpired) {
        //记录今天为提醒时间
        saveRemindTime();

        // The date is recorded before the dialog opens, so another check on the same day stays
        // silent.
        AppRouterTool.goToIdentityCardExpiredDialog(context, isExpired);

    }
}
