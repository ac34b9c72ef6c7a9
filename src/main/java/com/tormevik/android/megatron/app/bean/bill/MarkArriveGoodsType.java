/*
 * Four int codes for goods outcomes, implicitly public static final.
 */
package com.tormevik.android.megatron.app.bean.bill;

public interface MarkArriveGoodsType {

    int TYPE_GOODS_ACTUAL_DELIVERY = 1; //实际送达
    int TYPE_GOODS_MISS_DELIVERY = 2; //遗漏
    int TYPE_GOODS_BREAK = 3; //破损
    int TYPE_GOODS_REJECT = 4; //拒收
}
