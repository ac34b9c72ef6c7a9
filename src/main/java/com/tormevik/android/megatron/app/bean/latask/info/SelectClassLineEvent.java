/*
 * Carries one EntClassLineVo chosen as a route; the constructor sets it, the setter may replace
 * it, and neither rejects null.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;

/**
 * 选择路线事件
 */
public class SelectClassLineEvent {
    private EntClassLineVo entClassLineVo;

    public SelectClassLineEvent(EntClassLineVo entClassLineVo) {
        this.entClassLineVo = entClassLineVo;
    }

    public EntClassLineVo getEntClassLineVo() {
        return entClassLineVo;
    }

    public void setEntClassLineVo(EntClassLineVo entClassLineVo) {
        this.entClassLineVo = entClassLineVo;
    }
}
