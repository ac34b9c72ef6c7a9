package com.tormevik.android.megatron.app.lamain.util;

import com.tormevik.android.common.resource.util.MMKVHelper;

public class AgencyUtil {

    /**
     * Values live in a store named after this class. Every view mode reads as 1 when nothing is
     * stored.
     */
    private static final String prefName = AgencyUtil.class.getSimpleName();
    private static final String orderViewModeKey = "orderViewMode"; // 默认为1
    private static final String examineViewModeKey = "examineViewMode"; //默认为1
    private static final String approvalViewModeKey = "approvalViewMode"; //默认为1

    public static int getOrderViewMode() {
        return MMKVHelper.readInt(prefName,orderViewModeKey,1);
    }
    public static int getExamineViewMode() {
        return MMKVHelper.readInt(prefName,examineViewModeKey,1);
    }
    public static int getApprovalViewMode() {
        return MMKVHelper.readInt(prefName,approvalViewModeKey,1);
    }
}
