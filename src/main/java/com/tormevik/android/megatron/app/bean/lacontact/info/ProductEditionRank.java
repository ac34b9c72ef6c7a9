package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 系统版本等级
 */
public interface ProductEditionRank {
    /**其它版本*/
    public static final int OTHER = 0;
    
    /**标准免费版*/
    public static final int FREE = 1;
    
    /**标准基础版*/
    public static final int BASE = 2;
    
    /**标准普通版*/
    public static final int STANDARD = 3;

    /**标准专业版*/
    public static final int SPECIALITY = 4;
}
