/*
 * Empty event with no fields, so its type alone carries meaning.
 */
package com.tormevik.android.megatron.app.bean.flutter;

public class WaybillListRefreshEvent {

    /**
     * 描述：获取刷新运单列表事件
     */
    public WaybillListRefreshEvent(){
    }

}
