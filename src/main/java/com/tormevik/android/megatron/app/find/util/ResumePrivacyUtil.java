/*
 * Turns a resume's privacy settings into a ResumeShowPrivacyVO with one show flag per section.
 * Either the whole-resume flags show everything, or each page digit present in showPrivacyPages
 * enables its section.
 */
package com.tormevik.android.megatron.app.find.util;

import com.tormevik.android.megatron.app.bean.find.ResumeShowPrivacyVO;
import com.tormevik.android.common.resource.util.StringUtils;

public class ResumePrivacyUtil {

    /**
     * 计算隐私设置每一项是否显示
     * @param showWebResume 为0时全部内容都显示
     * @param showWholeResumeStatus 为1时全部内容都显示
     * @param showPrivacyPages 显示隐私的页码，为空时隐私内容都不显示；
     *                         隐私设置页码关系：1 驾驶证信息，2 车主意向，
     *                         3 无车主工作经历， 4 学业教育经历，5 证书。
     * @return 返回计算之后的每个字段需不需显示
     */
    public static ResumeShowPrivacyVO disposeShowPrivacy(int showWebResume, int showWholeResumeStatus, String showPrivacyPages) {
        ResumeShowPrivacyVO showPrivacyVO = new ResumeShowPrivacyVO();
        // Either condition alone is enough to show every section.
        if (showWebResume == 0 || showWholeResumeStatus == 1) {
            //全部内容都显示
            showPrivacyVO.setShowDriverEducation(true);
            showPrivacyVO.setShowIntentionStatus(true);
            showPrivacyVO.setShowWorkExperience(true);
            showPrivacyVO.setShowEducationExperience(true);
            showPrivacyVO.setShowCertificate(true);
        } else {
            // When the string is empty, every flag keeps its value from the ResumeShowPrivacyVO
            // constructor.
            if (StringUtils.isEmpty(showPrivacyPages)) {
                //隐私内容都不显示
            } else {
                // These are substring tests, so separators do not matter. For example, "1,3"
                // enables driver and work experience, and "12" enables both 1 and 2.
                if (showPrivacyPages.contains("1")){
                    showPrivacyVO.setShowDriverEducation(true);
                }
                if (showPrivacyPages.contains("2")) {
                    showPrivacyVO.setShowIntentionStatus(true);
                }
                if (showPrivacyPages.contains("3")) {
                    showPrivacyVO.setShowWorkExperience(true);
                }
                if (showPrivacyPages.contains("4")) {
                    showPrivacyVO.setShowEducationExperience(true);
                }
                if (showPrivacyPages.contains("5")) {
                    showPrivacyVO.setShowCertificate(true);
                }
            }
        }

        return showPrivacyVO;
    }
}
