/*
 * Switches the logged-in user to another enterprise: the chosen enterprise is written into the
 * stored user info and persisted, then UserUtil is told of the change and the app routes to the
 * main tab screen.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.Activity;

import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 切换企业工具类
 *
 */
public class ChangeEntUtil {

    /**
     * 切换企业具体方法
     * @param activity
     * @param chooseEnt
     */
    public static void changeEnt(Activity activity, LoginEntVO chooseEnt) {
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        userInfo.setLoginEnt(chooseEnt);
        // 先持久化用户信息，再通知切换企业
        PreferUtils.saveUserInfoCheckInfo(userInfo, activity);
        UserUtil.onUserChangeEnt(activity);
        AppRouterTool.goToTabMainByChangedEnt(activity);
    }
}
