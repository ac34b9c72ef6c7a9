/*
 * Remembers in an MMKV store whether the user accepted the agreement: a flag that reads false
 * until saveAgreeAgreementRecord sets it true, with nothing here to clear it.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;

public class AgreementHintUtil {

    /**
     * 用户协议提示框的本地保存数据名称
     */
    private final static String preferenceName = AgreementHintUtil.class.getSimpleName();

    private final static String keyAgreementHint = "KEY_AGREEMENT_HINT";

    public static boolean isAgreeAgreement() {
        return MMKVHelper.readBoolean(preferenceName, keyAgreementHint, false);
    }

    public static void saveAgreeAgreementRecord(Context context) {
        MMKVHelper.write(preferenceName, keyAgreementHint, true);
    }

}
