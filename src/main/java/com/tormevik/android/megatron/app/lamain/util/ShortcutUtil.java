/*
 * Routes a shortcut's skip result code to a screen: only code 1002 is handled, opening the
 * association enterprise main screen with relationValue, and any other code does nothing.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.content.Context;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 描述：处理快捷方式业务类
 */
public class ShortcutUtil {

    public static void disposeSkipResult(Context context, int skipResult, String relationValue) {
        switch (skipResult) {
            case 1002: // 加盟中心
                AppRouterTool.goToAssociationEntMainActivity(context, relationValue, null);
                break;
        }
    }
}
