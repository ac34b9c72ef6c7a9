/*
 * Decides where to go after a login, based on the returned UserInfo. A null user only gets a
 * toast; otherwise the info is saved first, on every remaining branch. With no login enterprise,
 * the session is marked logged in and create-or-join-team opens. An enterprise missing its id or
 * type code only gets a toast, leaving the session unmarked and the activity open. A complete one
 * marks the session logged in and opens the main tab screen.
 */
package com.tormevik.android.megatron.app.lalogin.util;

import android.app.Activity;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 登录结果Util
 */
public class LoginResultUtil {

    /**
     * 保存登录信息及跳转
     *
     * @param activity Activity
     * @param userInfo 用户信息
     */
    public static void saveLoginResultAndSkip(Activity activity, UserInfo userInfo) {
        if (userInfo == null) {
            ToastUtil.tosatMessage(activity, "用户信息异常");
            return;
        }
        PreferUtils.saveUserInfoCheckInfo(userInfo, activity);
        LoginEntVO loginEntVO = userInfo.getLoginEnt();
        if (loginEntVO == null) {
            PreferUtils.saveIsLogin();
            AppRouterTool.goToCreateAndJoinTeamActivity(activity);
            activity.finish();
        } else if (StringUtils.isEmpty(loginEntVO.getEntId()) || StringUtils.isEmpty(loginEntVO.getEntTypeCode())) {
            ToastUtil.tosatMessage(activity, "用户信息异常");
        } else {
            PreferUtils.saveIsLogin();
            AppRouterTool.goToFlutterTabMain(activity, false);
            activity.finish();
        }
    }
}
