/*
 * Empty event with no fields, so its type alone carries meaning.
 */
package com.tormevik.android.megatron.app.bean.flutter;

public class WaybillDetailsRefreshEvent {

    /**
     * 描述：刷新运单详情事件
     */
    public WaybillDetailsRefreshEvent(){
    }

}
