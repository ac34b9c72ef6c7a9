package com.tormevik.android.megatron.app.lalogin.helper;

import android.app.Activity;
import android.content.Context;

import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.UserInfoUtil;

/**
 * The enterprise the user is logged into, for the older login and verification screens.
 */
public class CurrentEntHelper {

    /**
     * Keeps the enterprise chosen at login as the one logged into.
     */
    public static void saveCurrentEnt(Context context, EntShortInfoVo entShortInfo) {
        PreferUtils.saveLoginEntInfo(context, toLoginEnt(entShortInfo));
        // saveLoginEntInfo replaces the whole enterprise; its type is set again afterwards.
        UserInfoUtil.saveEntTypeCode(context, entShortInfo.getEntTypeCode());
    }

    /**
     * The enterprise of the enterprise list as the enterprise logged into.
     */
    public static LoginEntVO toLoginEnt(EntShortInfoVo entShortInfo) {
        LoginEntVO loginEnt = new LoginEntVO();
        loginEnt.setEntId(entShortInfo.getEntId());
        loginEnt.setEntName(entShortInfo.getName());
        loginEnt.setEntLogo(entShortInfo.getImgPath());
        return loginEnt;
    }

    /**
     * Switches to an enterprise of the enterprise list and opens the main screen with it.
     */
    public static void switchToEnt(Activity activity, EntShortInfoVo entShortInfo) {
        ChangeEntUtil.changeEnt(activity, toLoginEnt(entShortInfo));
        // LoginEntVO carries no type setter; the type is set in the kept login answer before the
        // main screen starts.
        UserInfoUtil.saveEntTypeCode(activity, entShortInfo.getEntTypeCode());
    }

    /**
     * Switches to the enterprise and opens the main screen with it.
     */
    public static void switchToEnt(Activity activity, String entId, String entName) {
        LoginEntVO loginEnt = new LoginEntVO();
        loginEnt.setEntId(entId);
        loginEnt.setEntName(entName);
        ChangeEntUtil.changeEnt(activity, loginEnt);
    }
}
