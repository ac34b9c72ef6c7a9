/*
 * Int codes 0 to 2; 0 is also the default of an unset int field.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface MenuButtonType {
    /**
     * 申请
     */
    int TYPE_APPLY = 0;

    /**
     * 菜单
     */
    int TYPE_MENU = 1;

    /**
     * 按钮
     */
    int TYPE_BUTTON = 2;

}
