/*
 * Decides whether the privacy-agreement prompt must be shown, using two MMKV values kept under
 * this class's simple name: an agreed flag and the app version code saved when the user agreed.
 * The prompt stays hidden only when the flag is true and the saved version is at least 177.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.SystemTool;

/**
 * 隐私协议提示工具类
 */
public class AgreementHintUtil {

    private static final String TAG = AgreementHintUtil.class.getSimpleName();

    /**
     * 是否应该显示隐私协议提示
     */
    public static boolean showAgreeAgreementHint() {
        // 用户已同意隐私协议，并且同意时保存的版本号不低于177，则不显示提示
        return !(isAgreeAgreement() && isAgreementVersionUpToDate());
    }

    /**
     * 隐私协议版本是否最新
     */
    private static boolean isAgreementVersionUpToDate() {
        // 对比同意协议时保存的版本号，是否不低于177
        return MMKVHelper.readInt(TAG, "KEY_AGREEMENT_HINT_VERSION_CODE") >= 177;
    }

    /**
     * 是否同意了隐私协议
     */
    public static boolean isAgreeAgreement() {
        return MMKVHelper.readBoolean(TAG, "KEY_AGREEMENT_HINT", false);
    }

    /**
     * 保存已同意隐私协议的记录
     */
    public static void saveAgreeAgreementRecord(Context context){
        MMKVHelper.write(TAG, "KEY_AGREEMENT_HINT", true);
        // The version code saved here is what isAgreementVersionUpToDate compares. A stored code
        // of 176 makes showAgreeAgreementHint return true again even though the flag is set.
        MMKVHelper.write(TAG, "KEY_AGREEMENT_HINT_VERSION_CODE", SystemTool.getVersionCode(context));
    }


}
