package com.tormevik.android.megatron.app.bean.laset.info;

/**
 *  
 * 类描述：区分网点、地址、路线 
 */
public interface AddressDBType {
    /**父类型*/
    public static final String KEY = "type";
    /**网点*/
    public static final int  NETWORK = 1;
    /**地址*/
    public static final int ADDRESS = 2;
    /**路线*/
    public static final int  LINE = 3;
}
