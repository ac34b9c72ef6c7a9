/*
 * Integer codes for evaluation list filters: all, evaluated, not evaluated.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

public interface Evaluation {
    /** 全部 */
    int ALL = 0;

    /**已评价列表 */
    int EVALUATED = 1;

    /** 未评价列表 */
    int NOT_EVALUATED = 2;
}
