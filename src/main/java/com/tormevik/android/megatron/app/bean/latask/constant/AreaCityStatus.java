/*
 * Selection states of an area node: none, a child selected, or the node itself selected.
 */
package com.tormevik.android.megatron.app.bean.latask.constant;

public interface AreaCityStatus {

    /** 正常 */
    int NORMAL = 0;
    /** 子级被选中 */
    int CHILD_CHECKED = 1;
    /** 选中 */
    int CHECKED = 2;
}
