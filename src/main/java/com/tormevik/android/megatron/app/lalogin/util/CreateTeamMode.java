package com.tormevik.android.megatron.app.lalogin.util;

/**
 * Description: 创建团队来源
 */
public interface CreateTeamMode {

    /**
     * 无企业创建团队
     */
    int SOURCE_NO_HAVE_ENT = 0;

    /**
     * 已有企业，通过设置创建团队
     */
    int SOURCE_HAVE_ENT_BY_SET = 1;

}
