/*
 * Decides red-dot badges from the RemindSetting stored through IndexActivityPrefenceUtil. Every
 * query returns false when no setting is stored or the wait-send-car remind switch is off;
 * otherwise it checks whether one or more counts are positive. Each setter loads the setting,
 * changes one count only while the switch is on, and saves the whole setting back. Each method
 * does its own load, so a setter's change is visible to the next query.
 */
package com.tormevik.android.megatron.app.bizorder.util;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.bizorder.RemindSetting;
import com.tormevik.android.megatron.app.util.IndexActivityPrefenceUtil;

public class RemindSettingHelper {

    private static final String TAG = "RemindSettingHelper";

    /**
     * ORs all five counts, while isShowConsignOrderRedPoint leaves out the shipping count. For
     * example, all order counts at 0 and a shipping count of 2 make this true and the consign
     * check false.
     */
    public static boolean isShowIndexBizRedPoint(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        // The wait-send-car switch gates every count, not only the wait-send-car ones.
        if (remindSetting.isIsWaitSendCarRemind()) {
            if (remindSetting.getOrderWaitSendCarCount() > 0 ||
                    remindSetting.getOrderWaitSendCount() > 0 ||
                    remindSetting.getOrderWaitReceiveCount() > 0||
                    remindSetting.getOrderWaitCarrierCount() > 0||
                    remindSetting.getShippingWaitSendCarCount() > 0
            ) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    /**
     * Same as isShowIndexBizRedPoint minus the shipping wait-send-car count, so it reflects order
     * counts only.
     */
    public static boolean isShowConsignOrderRedPoint(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        if (remindSetting.isIsWaitSendCarRemind()) {
            if (remindSetting.getOrderWaitSendCarCount() > 0 ||
                    remindSetting.getOrderWaitSendCount() > 0 ||
                    remindSetting.getOrderWaitReceiveCount() > 0||
                    remindSetting.getOrderWaitCarrierCount() > 0) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    public static boolean isShowOrderWaitSendCarCount(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        if (remindSetting.isIsWaitSendCarRemind()) {
            // Only strictly positive counts raise the badge; zero or negative counts read as
            // nothing pending.
            if (remindSetting.getOrderWaitSendCarCount() > 0) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    public static boolean isShowOrderWaitSendCount(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        if (remindSetting.isIsWaitSendCarRemind()) {
            // Shown only when the wait-send count is positive and the switch is on.
            if (remindSetting.getOrderWaitSendCount() > 0) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    public static boolean isShowOrderWaitReceiveCount(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        if (remindSetting.isIsWaitSendCarRemind()) {
            // Shown only when the wait-receive count is positive and the switch is on.
            if (remindSetting.getOrderWaitReceiveCount() > 0) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    public static boolean isShowOrderWaitCarrierCount(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        if (remindSetting.isIsWaitSendCarRemind()) {
            // Shown only when the wait-carrier count is positive and the switch is on.
            if (remindSetting.getOrderWaitCarrierCount() > 0) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    public static boolean isShowShippingWaitSendCarCount(Context context) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return false;
        }

        boolean isRemind = false;

        if (remindSetting.isIsWaitSendCarRemind()) {
            // The shipping count feeds the index badge but not the consign-order badge.
            if (remindSetting.getShippingWaitSendCarCount() > 0) {
                isRemind = true;
            }
        }

        return isRemind;
    }

    /*************** Count部分 ******************/

    public static void setShippingWaitSendCarCount(Context context, int count) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        // With no stored setting, the count is dropped and nothing is written.
        if (remindSetting == null) {
            return;
        }
        // With the switch off, the count stays unchanged, yet the setting is still saved back
        // below.
        if (remindSetting.isIsWaitSendCarRemind()) {
            remindSetting.setShippingWaitSendCarCount(count);
        }
        // Writes the whole setting object, so the other counts are saved with the values just
        // loaded.
        IndexActivityPrefenceUtil.saveRemindSetting(context, remindSetting);
    }

    public static void setOrderWaitSendCarCount(Context context, int count) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return;
        }
        // Feeds isShowOrderWaitSendCarCount and both combined badges.
        if (remindSetting.isIsWaitSendCarRemind()) {
            remindSetting.setOrderWaitSendCarCount(count);
        }
        IndexActivityPrefenceUtil.saveRemindSetting(context, remindSetting);
    }

    public static void setOrderWaitSendCount(Context context, int count) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return;
        }
        // Feeds isShowOrderWaitSendCount and both combined badges.
        if (remindSetting.isIsWaitSendCarRemind()) {
            remindSetting.setOrderWaitSendCount(count);
        }
        IndexActivityPrefenceUtil.saveRemindSetting(context, remindSetting);
    }

    public static void setOrderWaitReceiveCount(Context context, int count) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return;
        }
        // Feeds isShowOrderWaitReceiveCount and both combined badges.
        if (remindSetting.isIsWaitSendCarRemind()) {
            remindSetting.setOrderWaitReceiveCount(count);
        }
        IndexActivityPrefenceUtil.saveRemindSetting(context, remindSetting);
    }

    public static void setOrderWaitCarrierCount(Context context, int count) {
        RemindSetting remindSetting = IndexActivityPrefenceUtil.getRemindSetting(context);
        if (remindSetting == null) {
            return;
        }
        // Feeds isShowOrderWaitCarrierCount and both combined badges.
        if (remindSetting.isIsWaitSendCarRemind()) {
            remindSetting.setOrderWaitCarrierCount(count);
        }
        IndexActivityPrefenceUtil.saveRemindSetting(context, remindSetting);
    }
}
