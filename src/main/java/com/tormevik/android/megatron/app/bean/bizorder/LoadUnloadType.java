/*
 * Int constants for load and unload service, with 0 as unknown.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public interface LoadUnloadType {

    // 未知
    int TYPE_UNKNOWN = 0;
    // 装车服务
    int TYPE_LOAD = 1;
    // 卸车服务
    int TYPE_UNLOAD = 2;
}
