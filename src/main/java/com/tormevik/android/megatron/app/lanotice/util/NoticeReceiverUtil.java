/*
 * Enforces a cap of 100 notice receivers. The selected count is the total number of entries across
 * the selection's org, receiver and type lists, so an org or type counts as one however many
 * people it covers. That count plus the number being added is compared with the cap; going over
 * shows a toast and returns true. One isOverMaxNum overload takes the added count directly. The
 * other derives it from a receiver list, leaving out people who are already selected.
 */
package com.tormevik.android.megatron.app.lanotice.util;

import android.app.Activity;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiveType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.orhanobut.logger.Logger;

import java.util.List;

public class NoticeReceiverUtil {
    /**
     * The cap is inclusive: a total of exactly 100 passes, and 101 fails.
     */
    private final static int MAX_RECEIVER_NUM = 100;

    private final static int countSelectedReceivers(NoticeSelectedReceiver noticeSelectedReceiver) {
        // A null selection, or any null list inside it, adds nothing, so the count starts from
        // zero.
        int selectedNum = 0;
        if (noticeSelectedReceiver != null) {
            List<NoticeReceiverOrg> selectedOrgList = noticeSelectedReceiver.getReceiveOrgList();
            List<NoticeReceiver> selectedReceiverList = noticeSelectedReceiver.getReceiverList();
            List<NoticeReceiveType> selectedTypeList = noticeSelectedReceiver.getReceiveTypeList();
            if (selectedOrgList != null) {
                selectedNum += selectedOrgList.size();
            }
            if (selectedReceiverList != null) {
                selectedNum += selectedReceiverList.size();
            }

            if (selectedTypeList != null) {
                selectedNum += selectedTypeList.size();
            }
        }

        return selectedNum;
    }

    private final static boolean containsReceiver(List<NoticeReceiver> selectedReceiverList, NoticeReceiver receiver) {
        for (NoticeReceiver selectedReceiver : selectedReceiverList) {
            // A receiver is identified by personId plus coopType, so the same person with a
            // different coopType counts as a separate receiver. Selected entries must have a
            // non-null personId.
            if (selectedReceiver.getPersonId().equals(receiver.getPersonId())
                    && selectedReceiver.getCoopType() == receiver.getCoopType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a receiverList of 5 people, of whom 2 are already selected, yields 3. A null list
     * yields 0, and an empty or null selected list leaves the full size.
     */
    private final static int countUnselectedReceivers(NoticeSelectedReceiver noticeSelectedReceiver, List<NoticeReceiver> receiverList) {
        int unselectedNum = 0;
        if (receiverList != null) {
            unselectedNum = receiverList.size();
            if (noticeSelectedReceiver != null) {
                List<NoticeReceiver> selectedReceiverList = noticeSelectedReceiver.getReceiverList();
                if (selectedReceiverList != null && selectedReceiverList.size()>0 ) {
                    for (NoticeReceiver receiver : receiverList) {
                        if (containsReceiver(selectedReceiverList, receiver)) {
                            unselectedNum -= 1;
                        }
                    }
                }
            }
        }
        return unselectedNum;
    }

    private final static boolean checkOverMaxNum(Activity activity, int selectedNum, int overNum) {
        Logger.i("selectedNum : " + selectedNum);
        Logger.i("addNum : " + overNum);
        // Example: 98 selected plus 3 added gives 101, which is over the cap, so the toast shows
        // and the method returns true. 97 plus 3 gives 100 and returns false.
        if ((selectedNum + overNum) > MAX_RECEIVER_NUM) {
            ToastUtil.tosatMessage(activity, "接收对象不能超过100个");
            return true;
        }
        return false;
    }

    /**
     * The caller supplies addNum as is; no overlap with the current selection is removed.
     */
    public static boolean isOverMaxNum(Activity activity, NoticeSelectedReceiver noticeSelectedReceiver, int addNum) {
        return checkOverMaxNum(activity, countSelectedReceivers(noticeSelectedReceiver), addNum);
    }

    public static boolean isOverMaxNum(Activity activity, NoticeSelectedReceiver noticeSelectedReceiver, List<NoticeReceiver> receiverList) {
        return checkOverMaxNum(
                activity,
                countSelectedReceivers(noticeSelectedReceiver),
                countUnselectedReceivers(noticeSelectedReceiver, receiverList));
    }
}
