package com.tormevik.android.megatron.app.bean.find;

/**
 * 查询人员是否已购的type
 */
public interface BuyCheckedType {

    /** 普通简历，无任何限制，可直接下载 */
    int TYPE_NORMAL = 0;

    /** 正在付费下载中 */
    int TYPE_BUYING = 1;

    /** 在付费日期内，可直接下载 */
    int TYPE_BUY_IN_INDATE = 2;
}
