/*
 * Event carrying one DynamicOperateVO, given to the constructor or replaced by the setter; the
 * reference is kept as given with no checks, so it may be null.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 刷新数据事件
 */
public class DynamicOperateRefreshEvent {

    private DynamicOperateVO dynamicOperateVO;

    public DynamicOperateRefreshEvent(DynamicOperateVO dynamicOperateVO) {
        this.dynamicOperateVO = dynamicOperateVO;
    }

    public DynamicOperateVO getDynamicOperateVO() {
        return dynamicOperateVO;
    }

    public void setDynamicOperateVO(DynamicOperateVO dynamicOperateVO) {
        this.dynamicOperateVO = dynamicOperateVO;
    }
}
