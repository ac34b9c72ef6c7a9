package com.tormevik.android.megatron.app.lacontact.util;

import java.util.ArrayList;

/**
 * Multiple-result dispatch for single-select business callbacks: both methods ignore all their
 * arguments, including null.
 */
public final class BusinessResultDispatcher {

    public static void dispatchMultipleSuccess(EntPersonSelectBusinessManage.BusinessCallback businessCallback,
                                               ArrayList selectedPersonnelList,
                                               ArrayList selectedOrganizeList,
                                               ArrayList finalSelectedPersonnelList) {
    }

    public static void emptyCallback(EntPersonSelectBusinessManage.BusinessCallback businessCallback) {
    }

}
