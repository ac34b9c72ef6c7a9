/*
 * Hides the operation buttons on rate setting rows when the authority list lacks the matching
 * permission code, changing each row in place.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.bizorderrate.RateSetListVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.List;

/**
 * 运价设置权限
 */
public class RateSetAuthorityUtil {

    /**
     * 依据权限配置运价列表中操作按钮是否显示
     *
     * @param context     上下文
     * @param rateList    运价设置列表
     * @param authorityList 菜单按钮权限
     */
    public static void handleRateSetListButtonsAuthority(Context context, List<RateSetListVO> rateList, List<EntMenuButtonAuthority> authorityList) {
        // A null or empty rate list is left as it is.
        if (rateList != null && rateList.size() > 0) {
            for (RateSetListVO rate : rateList) {
                // Null rows in the list are skipped inside removeUnauthorizedButtons.
                removeUnauthorizedButtons(rate, authorityList);
            }
        }
    }

    /**
     * 移除没有权限的操作按钮
     *
     * @param rate          运价设置项
     * @param authorityList 菜单按钮权限
     */
    private static void removeUnauthorizedButtons(RateSetListVO rate, List<EntMenuButtonAuthority> authorityList) {
        // Each of the four buttons is checked on its own and can only be switched off, never on. A
        // button that is already hidden stays hidden, and its code is not looked up. Example: if
        // modify and delete are shown and authorityList holds only the modify code, modify stays
        // shown and delete is hidden.
        if (rate == null) return;

        if (rate.isUpdBtn()) {//修改按钮显示时判断是否有修改权限
            boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("BUTTON_YJSZ_XGYJ", authorityList);
            if (!isHaveAuthority) {
                rate.setUpdBtn(false);
            }
        }

        if (rate.isStopBtn()) {//停用按钮显示时判断是否有停用权限
            boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("BUTTON_YJSZ_TYYJ", authorityList);
            if (!isHaveAuthority) {
                rate.setStopBtn(false);
            }
        }

        if (rate.isStartBtn()) {//启用按钮显示时判断是否有启用权限
            boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("BUTTON_YJSZ_QYYJ", authorityList);
            if (!isHaveAuthority) {
                rate.setStartBtn(false);
            }
        }

        if (rate.isDelBtn()) {//删除按钮显示时判断是否有删除权限
            boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("BUTTON_YJSZ_SCYJ", authorityList);
            if (!isHaveAuthority) {
                rate.setDelBtn(false);
            }
        }
    }
}
