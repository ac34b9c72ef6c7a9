package com.tormevik.android.megatron.app.ui.person.fragment;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

/**
 * 选中组织通知器
 */

public final class CheckedOrgNotifier {

    /**
     * 空实现，不做任何处理
     *
     * @param listener     监听器
     * @param entOrganize 选中的组织信息
     */
    public static void notifyCheckedOrg(SelectEntPersonFragment.OnCheckedListeners listener, EntOrganizeVo entOrganize) {
    }
}
