/*
 * Event object carrying which list button was pressed, as one of the four int codes DELETE,
 * UPDATE, SEND_ENT or BACK.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 零担-列表-按钮操作事件
 *
 */
public class GoodsBreakBulkBtnOperateEvent{
    /**
     * 删除
     */
    public static final int DELETE = 1;

    /**
     * 更新
     */
    public static final int UPDATE = 2;

    /**
     * 发车
     */
    public static final int SEND_ENT = 3;

    /**
     * 返空
     */
    public static final int BACK = 4;

    private int btnOperate;

    /**
     * No range check is made: any int is stored and returned unchanged by getBtnOperate.
     */
    public GoodsBreakBulkBtnOperateEvent(int btnOperate) {
        this.btnOperate = btnOperate;
    }

    public int getBtnOperate() {
        return btnOperate;
    }
}
