package com.tormevik.android.megatron.app.ui.person.util;

import java.util.ArrayList;

/**
 * Both methods ignore all their arguments, including null.
 */
public final class BusinessCallbackUtils {

    public static void emptyMultipleCallback(EntPersonSelectBusinessManage.BusinessCallback businessCallback,
                                             ArrayList selectedPersonnelList,
                                             ArrayList selectedOrganizeList,
                                             ArrayList finalSelectedPersonnelList) {
    }

    public static void emptyCallback(EntPersonSelectBusinessManage.BusinessCallback businessCallback) {
    }

}
