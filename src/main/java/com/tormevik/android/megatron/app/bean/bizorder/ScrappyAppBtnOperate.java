/*
 * Declares ten distinct int action codes, 1 through 10, for the buttons in the miscellaneous-order
 * list's more menu. Interface fields are implicitly static, so callers read them as
 * ScrappyAppBtnOperate.CARRIER without an instance.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 杂单搜索列表更多里面按钮操作
 *
 */
public interface ScrappyAppBtnOperate {

    //取消
    public final int CANCLE = 1;

    //我要承运
    public final int CARRIER = 2;

    //验收
    public final int ACCEPTANCE = 3;

    //物品删除
    public final int WPDELETE = 4;

    //编辑
    public final int EDIT = 5;

    //转运
    public final int TRANSFER = 6;

    //催单
    public final int REMINDER = 7;

    //在途物品丢失
    public final int BACK = 8;

    //删除一张单据
    public final int BDELETE = 9;

    public final int DELETE_MY_SELF = 10;
}
