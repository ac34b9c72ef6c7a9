/*
 * Side codes for an ID card image: 1 front, 2 back, 3 general.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public interface IdCardType {

    /**
     * 正面
     */
    int IdCardFrontSide = 1;

    /**
     * 反面
     */
    int IdCardBackSide = 2;

    /**
     * 通用
     */
    int IdCardNormal = 3;
}
