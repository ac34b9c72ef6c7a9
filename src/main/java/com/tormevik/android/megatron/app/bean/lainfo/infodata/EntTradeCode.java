/*
 * Three lowercase trade-type codes; CODE_CSHW holds hwgs, which does not follow its name.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 企业行业表类型枚举类
 * 
 */
public interface EntTradeCode {
    String CODE_BXYW = "bxyw";
    String CODE_KDKY = "kdky";
    String CODE_CSHW = "hwgs";

}
