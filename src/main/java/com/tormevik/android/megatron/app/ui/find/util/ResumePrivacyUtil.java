/*
 * Decides which resume sections are visible. Everything is shown when viewType is 0 or the resume
 * is purchased; otherwise each digit from 1 to 5 found in showPrivacy turns on one section.
 */
package com.tormevik.android.megatron.app.ui.find.util;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.find.ResumeShowPrivacyVO;

public class ResumePrivacyUtil {

    /**
     * 处理查看的简历需要显示的数据
     * @param viewType      查看类型
     * @param hasPurchased  是否已经购买
     * @param showPrivacy 显示数据
     *            1：驾驶证件资料
     *            2：意向状态
     *            3：工作经验
     *            4：教育经验（学历资料）
     *            5：认证
     * @return  数据封装
     */
    public static ResumeShowPrivacyVO disposeShowPrivacy(int viewType, int hasPurchased, String showPrivacy){
        ResumeShowPrivacyVO privacyVO = new ResumeShowPrivacyVO();

        if (viewType == 0 || hasPurchased == 1) { // 全部数据可见
            privacyVO.setShowDriverEducation(true); //驾驶证件资料
            privacyVO.setShowIntentionStatus(true); //意向状态
            privacyVO.setShowWorkExperience(true); //工作经验
            privacyVO.setShowEducationExperience(true); //教育经验（学历资料）
            privacyVO.setShowCertificate(true); //认证
        } else {
            // With an empty showPrivacy, the object is returned as constructed, with no setter
            // called.
            if (StringUtils.isEmpty(showPrivacy)) {
                return privacyVO;
            }

            // These are substring checks, so "1,3" and "13" both enable driver documents and work
            // experience, and any order or separator works.
            if (showPrivacy.contains("1")) {
                privacyVO.setShowDriverEducation(true); //驾驶证件资料
            }
            if (showPrivacy.contains("2")) {
                privacyVO.setShowIntentionStatus(true); //意向状态
            }
            if (showPrivacy.contains("3")) {
                privacyVO.setShowWorkExperience(true); //工作经验
            }
            if (showPrivacy.contains("4")) {
                privacyVO.setShowEducationExperience(true); //教育经验（学历资料）
            }
            if (showPrivacy.contains("5")) {
                privacyVO.setShowCertificate(true); //认证
            }
        }
        return privacyVO;
    }
}
