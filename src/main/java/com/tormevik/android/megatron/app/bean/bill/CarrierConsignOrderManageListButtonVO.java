/*
 * Holds one boolean flag, read by isShowDelete. It starts false and stays false until
 * setShowDelete(true) is called.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 功能：委托单管理-我承运的委托单列表-分页 操作按钮（记录表）
 */
public class CarrierConsignOrderManageListButtonVO {

    /**
     * 是否显示删除操作
     */
    private boolean showDelete;

    /**
     * 是否显示删除操作
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * 是否显示删除操作
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
