/*
 * Lists the first-level category codes used to filter the capital flow list. Each code is a short
 * uppercase string, so callers compare with equals rather than by position.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface CapitalFlowListFilterOneCategoryCode {

    /**
     * 一级分类编码-充值
     */
    String CODE_FILTER_ONE_CATEGORY_CZ = "CZ";

    /**
     * 一级分类编码-提现
     */
    String CODE_FILTER_ONE_CATEGORY_TX = "TX";

    /**
     * 一级分类编码-退款
     */
    String CODE_FILTER_ONE_CATEGORY_TK = "TK";

    /**
     * 一级分类编码-网络调度
     */
    String CODE_FILTER_ONE_CATEGORY_WLDD = "WLDD";

    String CODE_FILTER_ONE_CATEGORY_XFDD = "XFDD";

    /**
     * 一级分类编码-购支调度
     */
    String CODE_FILTER_ONE_CATEGORY_GZDD = "GZDD";
}
