/*
 * Event carrying one DynamicFollowVO, given to the constructor or replaced by the setter; the
 * reference is kept as given with no checks, so it may be null.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 刷新数据事件
 */
public class DynamicFollowRefreshEvent {

    private DynamicFollowVO dynamicFollowVO;

    public DynamicFollowRefreshEvent(DynamicFollowVO dynamicFollowVO) {
        this.dynamicFollowVO = dynamicFollowVO;
    }

    public DynamicFollowVO getDynamicFollowVO() {
        return dynamicFollowVO;
    }

    public void setDynamicFollowVO(DynamicFollowVO dynamicFollowVO) {
        this.dynamicFollowVO = dynamicFollowVO;
    }
}
